/*
 * Checks that combining two equals filters on the same date variable keeps both dates and both
 * formatted values in the combined node. The helper builds each filter with one value and its
 * matching formatted text.
 */
package com.ralnoro.analytics.crm.sql.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.Test;

import com.ralnoro.analytics.crm.flow.client.VarRefDO;

public class FilterNodeDOTest {

    private static FilterNodeDO filter(Date value, String formatted) {
        VarRefDO var = new VarRefDO();
        var.setVarInfoId("birthDate");
        FilterNodeDO node = new FilterNodeDO();
        node.setVarRef(var);
        node.setOperator("equals");
        node.setValues(Arrays.asList(value));
        node.setFormattedValues(Arrays.asList(formatted));
        return node;
    }

    @Test
    public void filtersOnDatesCombineKeepingTheDates() {
        // 86400000 ms is one day, so the second date lies one day after the epoch, matching the
        // second formatted string.
        Date first = new Date(0L), second = new Date(86400000L);
        FilterNodeDO node = filter(first, "01JAN1970");

        // combineWith must report true, meaning the second filter was merged into node rather than
        // refused.
        assertTrue(node.combineWith(filter(second, "02JAN1970"), false));
        // Compared as sets, so the order in which the merged values end up does not matter.
        assertEquals(new HashSet<Object>(Arrays.asList(first, second)), new HashSet<Object>(node.getValues()));
        assertEquals(new HashSet<Object>(Arrays.asList("01JAN1970", "02JAN1970")), new HashSet<Object>(node.getFormattedValues()));
    }
}
