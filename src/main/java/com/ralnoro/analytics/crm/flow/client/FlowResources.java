package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.ResourceBundle;

/* Class: FlowResources
 * Description: provides resource bundle resolution for this package
 */
public class FlowResources {
  /**
   * This is the bundle base name, which must match the properties files on the classpath.
   */
  public static final java.lang.String BUNDLE_NAME = "com.ralnoro.analytics.crm.flow.client.FlowResources";
  private static ResourceHelper _helper = new ResourceHelper(BUNDLE_NAME);

  /*
   * Sort, add copyrights and description when adding new key 
   */
  public static final String DOCREPORT_AND  = "MapNodeDocReport.And.txt";		
  public static final String DOCREPORT_OR = "MapNodeDocReport.Or.txt";
  public static final String DOCREPORT_NOT = "SelectNodeDocReport.Operator.Not.txt";
  public static final String DATETYPE_DAY = "IntervalLineItem.dateType.day.txt";
  public static final String DATETYPE_MONTH = "IntervalLineItem.dateType.month.txt";
  public static final String DATETYPE_YEAR = "IntervalLineItem.dateType.year.txt";
  public static final String DATETYPE_TODAY = "IntervalLineItem.dateType.today.txt";

  //Description:  string resource for documentation of string expression
  public static final String MANODEDOC_EXPRESSION = "MANodeDocReport.ItemExpression.txt";		

  public static ResourceBundle getResourceBundle() {
	return _helper.getResourceBundle();
  }
  public static java.lang.String getResource(String key) {
    return _helper.getResource(key);
  }
  
  /**
   * The values array fills the placeholders in the message found for the key.
   */
  public static java.lang.String getResource(String key, Object[] values) {
    return _helper.getResource(key, values);
  }
  public static boolean keyExists(String key) {
    return _helper.keyExists(key);
  }

  /**
   * Description:  dump all pairs of key=value for a given base plus extent
   * @param target
   * @param baseKey
   * @param count
   */
  public static void dumpRangeKey(@NonNull StringBuilder target, @NonNull String baseKey, int count) {
    // All of the work is handed to ResourceHelper; count sets how many keys are dumped, starting
    // from baseKey.
    _helper.dumpRangeKey(target, baseKey, count);
	return;
  }

} /* end of FlowResources class */
