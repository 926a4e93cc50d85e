/*
 * Report descriptor naming the report type "executionHistory" and the data type "html".
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Properties;

public class ExecutionHistoryReportDO extends BaseDO implements ReportInterface {

  private static final long serialVersionUID = 1L;

  public String getReportType() {
    return "executionHistory";
  }


  public String getDataType() {
    return "html";
  }
  
  /**
   * Saving and loading properties do nothing, so this report keeps no settings through Properties.
   */
  public void saveProperties( Properties props ) {
  }

  public void loadProperties( Properties props ) {
  }
  
}
