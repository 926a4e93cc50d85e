package com.ralnoro.analytics.crm.sql.client;

/**
 * enables logging of SQL expression trees
 */
public interface SQLExpressionLogInterface {
  /**
   * for a standard message
   * @param message
   */
  public void logMessage(String message);
  /**
   * Variant that takes an explicit log level.
   */
  public void logMessage(int logLevel, String message);


}
