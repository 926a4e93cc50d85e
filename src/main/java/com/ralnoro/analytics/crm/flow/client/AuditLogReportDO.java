package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Properties;

/**
 * Report type "auditLog" produced as html; it has no properties to save or load.
 */
public class AuditLogReportDO extends BaseDO implements ReportInterface {

  private static final long serialVersionUID = 1L;

  public String getReportType() {
    return "auditLog";
  }

  public String getDataType() {
    return "html";
  }

  public void saveProperties( Properties props ) {
  }

  public void loadProperties( Properties props ) {
  }
}
