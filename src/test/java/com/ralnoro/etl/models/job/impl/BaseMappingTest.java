/*
 * Checks that IMapping.replaceTargetColumn updates the mapping's text expression when its target
 * TOTAL is also the expression's only source. AMOUNT becomes that source and replaces the column
 * name in the text, so TOTAL + 1 reads AMOUNT + 1.
 */
package com.ralnoro.etl.models.job.impl;

import static org.junit.Assert.assertEquals;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITextExpression;

import java.util.Arrays;

import org.junit.Test;

/**
 * A mapping's expression follows its target column when the column is replaced.
 */
public class BaseMappingTest {

    @Test
    public void replacingTheTargetPutsTheNewColumnInTheExpression() throws Exception {
        BaseDesignTimeModel model = new BaseDesignTimeModel();
        IObjectFactory factory = model.getObjectFactory();
        IColumn total = column(factory, "TOTAL");
        IColumn amount = column(factory, "AMOUNT");
        IMapping mapping = factory.createNewMapping(null);
        mapping.addTarget(total);
        ITextExpression expression = factory.createNewTextExpression(mapping.getID());
        // The array lists the objects the text refers to, here only TOTAL, which is the target
        // that gets replaced.
        expression.setText("TOTAL + 1", new IObject[] { total });
        mapping.setExpression(expression);

        mapping.replaceTargetColumn(total, amount);

        // Comparing as lists checks that the sources hold exactly AMOUNT, with TOTAL gone and no
        // second entry.
        assertEquals(Arrays.asList(amount), Arrays.asList(expression.getSources()));
        assertEquals("AMOUNT + 1", expression.getText(null, false));
    }

    private static IColumn column(IObjectFactory factory, String sName) {
        IColumn column = factory.createNewColumn(null);
        column.setName(sName);
        return column;
    }
}
