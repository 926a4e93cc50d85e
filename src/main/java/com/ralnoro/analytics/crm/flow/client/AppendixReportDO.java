package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Properties;

/**
 * Report type "appendix" (the custom code of the flow) produced as html; it has no properties to
 * save or load.
 */
public class AppendixReportDO extends BaseDO implements ReportInterface {

  private static final long serialVersionUID = 1L;

  public String getReportType() {
    return "appendix";
  }

  public String getDataType() {
    return "html";
  }

  public void saveProperties( Properties props ) {
  }

  public void loadProperties( Properties props ) {
  }
}
