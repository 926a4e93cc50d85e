/*
 * Checks that an export definition whose line item list is set but empty is not treated as a
 * caller-supplied value export.
 */
package com.ralnoro.analytics.crm.export.client;

import static org.junit.Assert.assertFalse;

import java.util.ArrayList;

import org.junit.Test;

public class ExportDefinitionDOTest {

    @Test
    public void anExportWithNoFieldsIsNoCallerSuppliedValueExport() {
        ExportDefinitionDO definition = new ExportDefinitionDO("1");
        definition.setLineItems(new ArrayList<ExportDefinitionLineItemDO>());

        assertFalse(definition.isCallerSuppliedValueExport());
    }
}
