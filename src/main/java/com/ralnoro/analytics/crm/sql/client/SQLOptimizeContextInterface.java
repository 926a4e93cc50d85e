/*
 * Context handed to expression optimization. optimizeNode returns the node that should replace the
 * one given, getOptimizationPhase reports a phase code, and isAggregateVar answers per variable
 * name.
 */
package com.ralnoro.analytics.crm.sql.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

public interface SQLOptimizeContextInterface {

  /**
   * The phase codes run from 0 through 4 in the order declared.
   */
  public static final int OPHASE_COLLAPSE_LOGIC         = 0;
  public static final int OPHASE_SELECT_WORKAROUNDS     = 1;
  public static final int OPHASE_TABLE_WORKAROUNDS      = 2;
  public static final int OPHASE_DATATYPE_WORKAROUNDS   = 3;
  public static final int OPHASE_PERFORMANCE_ENHANCEMENTS = 4;

  public static final String SOURCE_OPTIMIZER = "OPTIMIZER";
  public static final String SOURCE_MAIQFILTER = "MAIQFILTER";

  /**
   * determines if the named variable is an aggregate variable
   * @param varName
   */
  public boolean isAggregateVar(String varName);

  public int getOptimizationPhase();
  public AbstractNodeDO optimizeNode(AbstractNodeDO node) throws ApplicationException;

}
