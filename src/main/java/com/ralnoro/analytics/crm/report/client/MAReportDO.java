package com.ralnoro.analytics.crm.report.client;

import com.ralnoro.analytics.crm.client.CIReferenceDO;
import com.ralnoro.analytics.crm.client.LockableDO;
import com.ralnoro.analytics.crm.client.UUID;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

public class MAReportDO extends LockableDO
{
    /**
     * Bump when persisted fields change.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Filter ids are opaque keys handed to the report manager's filtered query.
     */
    public static final String     FILTER_ALL =            "CannedFilter1";
    public static final String     FILTER_IOWN =           "CannedFilter2";
    public static final String     FILTER_ICANEDIT =       "CannedFilter3";
    public static final String     FILTER_ICANNOTEDIT =    "CannedFilter4";
    public static final String     FILTER_OPEN =           "CannedFilter5";
 private String              _owner = "";
 private CIReferenceDO       _target;
 /**
  * New reports default to a cell-sizing HTML report until a type is set.
  */
 private String 	         _reportType = MAReportConst.REPORT_TYPE_CELL_SIZING;
 private String              _dataType = MAReportConst.DATA_TYPE_HTML;
 private Date                _dateGenerated;
 private Properties          _properties = new Properties();
 /**
  * Empty rather than null so getPdfUrl can derive a value without a null check.
  */
 private String              _reportUrl = "";
 private String              _businessContextId;

//Cache the list of fields that are part of the conciseDO
private static List<String> fieldsInConciseDO = Arrays.asList(new String[]
{
    "owner", "target", "reportType", "dataType", "dateGenerated", "properties", "reportUrl", "pdfUrl", "businessContextId"
});

 /**
  * Returns the list of fields that must be saved into this object's conciseDO.
  */
 public List<String> getFieldsInConciseDO()
 {
     // Appends to the list the superclass returns, so that list must be a fresh, mutable one or
     // the shared base list would grow on each call.
     final List<String> list = super.getFieldsInConciseDO();
     list.addAll(fieldsInConciseDO);
     return list;
 }

 public MAReportDO()
 {
     super();
     // A fresh UUID per default-constructed report; the id constructor skips this and does not
     // call super explicitly.
     setId(new UUID().getUUID());
 }

 public MAReportDO (String id)
 {
     setId(id);
 }

 public String getReportName()
 {
     return getName();
 }

 public void setReportName(String reportName)
 {
     setName(reportName);
 }

 public CIReferenceDO getTarget()
 {
     return _target;
 }

 public void setTarget(CIReferenceDO target)
 {
     _target = target;
 }

 public String getOwner()
 {
     return _owner;
 }

 public void setOwner(String owner)
 {
     _owner = owner;
 }

 public String getReportType()
 {
     return _reportType;
 }

 public void setReportType(String reportType)
 {
     _reportType = reportType;
 }

 public String getDataType()
 {
     return _dataType;
 }

 public void setDataType(String dataType)
 {
     _dataType = dataType;
 }

 public Date getDateGenerated()
 {
     return _dateGenerated;
 }

 public void setDateGenerated(Date dateGenerated)
 {
     _dateGenerated = dateGenerated;
 }

 public Properties getProperties()
 {
     return _properties;
 }

 public void setProperties(Properties properties)
 {
     _properties = properties;
 }

 /**
  * Convenience accessor for getting a property.
  */
 public String getProperty(String key)
 {
     // Throws NullPointerException if setProperties was given null.
     return _properties.getProperty(key);
 }

 /**
  * Convenience accessor for setting a property.
  */
 public void setProperty(String key, String value)
 {
     _properties.setProperty(key, value);
 }

 public String getReportUrl()
 {
     return _reportUrl;
 }

 public void setReportUrl(String reportUrl)
 {
     _reportUrl = reportUrl;
 }
 
 /**
  * A derived accessor that returns the url for the PDF version of the report.
  */
 public String getPdfUrl()
 {
     // Each replacement affects only the first match, and ".htm" or ".html" is matched by a regex
     // with the dot escaped. For example "x/HTMLReport/r.html" becomes "x/PDFReport/r.pdf".
     // A null reportUrl throws.
     return getReportUrl().replaceFirst("\\.html?","\\.pdf").replaceFirst("HTMLReport", "PDFReport");
 }

 public String getBusinessContextId() 
 {
     return _businessContextId;
 }

 public void setBusinessContextId(String businessContextId) 
 {
     _businessContextId = businessContextId;
 }

}
