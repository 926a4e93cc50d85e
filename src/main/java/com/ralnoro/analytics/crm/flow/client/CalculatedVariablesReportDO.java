/*
 * Describes a report of calculated variables with fixed report and data types and no settings of
 * its own, so loading or saving properties leaves the given Properties object untouched.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Properties;

/**
 * Report showing calculated variables.
 * 
 */
public class CalculatedVariablesReportDO extends BaseDO implements ReportInterface {

    private static final long serialVersionUID = 0x00000001;

    @Override
    public String getReportType() {
        // Both type strings are constants, so every instance reports the same values whatever its
        // state.
        return "calculatedVariables";
    }

    @Override
    public String getDataType() {
        return "html";
    }

    @Override
    public void loadProperties(Properties properties) {
        // noop
    }

    @Override
    public void saveProperties(Properties properties) {
        // noop
    }
}
