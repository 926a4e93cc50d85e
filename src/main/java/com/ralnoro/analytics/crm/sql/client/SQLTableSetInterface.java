/*
 * Setters for two flags on a table set: forbid optimization and force select-in.
 */
package com.ralnoro.analytics.crm.sql.client;

public interface SQLTableSetInterface {
  void setForbidOptimization(boolean forbidOptimization);

  void setForceSelectIn(boolean forceSelectIn);
}
