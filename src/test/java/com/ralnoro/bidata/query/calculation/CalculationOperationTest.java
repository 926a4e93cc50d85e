package com.ralnoro.bidata.query.calculation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.query.NamedColumnInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Calculated items as a report writes them: what a calculation outputs and which data items it refers to.
 */
public class CalculationOperationTest {

    private static CalculationOperation parse(String expression) {
        return CalculationExpressionParser.internalParse(expression, false, new DataErrorHandler());
    }

    @Test
    public void aValueOfTextOutputsCharacters() {
        // a string constant operand makes the output character
        assertTrue(parse("value('High')").outputsCharacterColumnRecursive(new ArrayList<NamedColumnInterface>()));
    }

    @Test
    public void aMembershipTestRefersToTheDataItemsOfItsList() {
        // data items inside the ordered list are referenced too
        List<String> names = new ArrayList<String>();
        // The list mixes a constant and a data item. Only data items are returned, in the order
        // they appear.
        for (ReferencedDataItem item : parse("in(${region},['East',${product}])").getReferencedDataItemIdentifiers(false)) {
            names.add(item.getIdentifier());
        }
        assertEquals("[region, product]", names.toString());
    }

    @Test
    public void intKeepsTheIntegerPartAndRoundRoundsHalfUp() {
        // int drops the fraction; round works on the decimal value, not its binary expansion
        PostAggregateAnalysisSet noResult = new PostAggregateAnalysisSet(new DataErrorHandler());
        assertEquals(2.0, parse("int(2.7)").evaluatePostAggregateResult(noResult), 0);
        // 1.005 as a double lies just below 1.005, so rounding the binary value would give 1.0.
        // Rounding the decimal value gives 1.01.
        assertEquals(1.01, parse("round(1.005, 0.01)").evaluatePostAggregateResult(noResult), 0);
    }
}
