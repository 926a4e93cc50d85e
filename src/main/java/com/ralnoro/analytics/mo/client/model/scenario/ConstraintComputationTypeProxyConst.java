/*
 * Integer codes for how a constraint value is computed: by counting offers, summing, averaging or
 * taking a ratio; ConstraintVO defaults to counting offers (0).
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import java.io.Serializable;

public class ConstraintComputationTypeProxyConst implements Serializable
{
   public static final long serialVersionUID = 1L;

   public static final int NUMBER_OF_OFFERS_CODE = 0;
   public static final int SUM_CODE = 1;
   public static final int AVERAGE_CODE = 2;
   public static final int RATIO_CODE = 3;
}
