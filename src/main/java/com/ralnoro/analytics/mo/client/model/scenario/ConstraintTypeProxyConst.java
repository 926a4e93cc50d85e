/*
 * Integer codes 0 to 5 for constraint categories, from budget to report-only; ConstraintVO
 * defaults to the miscellaneous code, 3.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import java.io.Serializable;

public class ConstraintTypeProxyConst implements Serializable
{
   public static final long serialVersionUID = 1L;

   public static final int BUDGET_CODE = 0;
   public static final int CELLSIZE_CODE = 1;
   public static final int CHANNEL_CODE = 2;
   public static final int MISC_CODE = 3;
   public static final int ROI_CODE = 4;
   public static final int REPORT_ONLY_CODE = 5;
}
