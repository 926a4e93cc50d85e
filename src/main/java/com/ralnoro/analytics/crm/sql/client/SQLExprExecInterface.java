/*
 * Callback run against an expression tree node, with an abort flag.
 */
package com.ralnoro.analytics.crm.sql.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

public interface SQLExprExecInterface {
  void executeOn(AbstractNodeDO node) throws ApplicationException;
  boolean isAbort();
}
