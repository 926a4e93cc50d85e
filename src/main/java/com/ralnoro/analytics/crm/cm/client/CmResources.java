/*
 * Exposes one resource bundle through static methods that all delegate to a single shared
 * ResourceHelper built from BUNDLE_NAME. It also declares the keys that the properties files
 * define. Callers look up text by passing one of these key constants to getResource or
 * getFormattedResource.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;

import java.util.ResourceBundle;

public class CmResources {

  public static final String BUNDLE_NAME = "com.ralnoro.analytics.crm.cm.client.CmResources";
    
  /**
   * Created once when the class loads and shared by every static accessor, so all lookups go
   * through the same bundle.
   */
  private static ResourceHelper _helper = new ResourceHelper(BUNDLE_NAME);    
    
  public static ResourceBundle getResourceBundle() {
      return _helper.getResourceBundle();
  }
    
  public static String getResource( String key ){
      return _helper.getResource(key);
  }
    
  public static String getResource( String key, Object [] args){
      return _helper.getResource(key, args);
  }
  
  /**
   * The varargs form packs its arguments into an array and routes to the two-argument getResource,
   * so both forms return the same text for the same key and values.
   */
  public static String getFormattedResource(String key, Object ... args) {
      return getResource(key, args);
  }
    
  public static boolean keyExists( String key ){
      return _helper.keyExists(key);
  }     
    
  /**
   * ==================================================================
   * Constants defined in properties files
   * ================================================================== 
   */
  
  // ====================== LockReason messages ===================
  public static final String LOCKREASON_OPENSESSION = "LockReason.SessionOpen.fmt.txt";
  public static final String LOCKREASON_EXECUTION = "LockReason.Execution.fmt.txt";
  public static final String LOCKREASON_ORPHANED = "LockReason.Orphaned.fmt.txt";
  
  // ====================== Export tree ===================
  public static final String EXPORT_TREE_CELL = "Export.tree.cell.txt";
  public static final String EXPORT_TREE_PACKAGE = "Export.tree.package.txt";
  
  // ====================== LockUser messages ===================
  public static final String LOCKUSER_EXECUTION_ON_BEHALF_OF = "LockUser.BackgroundExecution.fmt.txt";
  
}
