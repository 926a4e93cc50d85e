/*
 * A report descriptor with a fixed report type and HTML data type; it holds no settings, so saving
 * and loading properties do nothing.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Properties;

public class GlobalContactRulesReportDO extends BaseDO implements ReportInterface
{
   private static final long serialVersionUID = 1L;

   public String getReportType()
   {
      return "globalContactRules";
   }
   
   public String getDataType()
   {
      return "html";
   }

   public void saveProperties(Properties props) { }
   public void loadProperties(Properties props) { }
}
