/*
 * Integer codes for what a constraint applies to: the aggregate (0, the ConstraintVO default),
 * each customer, or each household.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import java.io.Serializable;

public class ConstraintScopeProxyConst implements Serializable
{
   public static final long serialVersionUID = 1L;

   public static final int AGGREGATE_CODE = 0;
   public static final int CUSTOMER_CODE = 1;
   public static final int HOUSEHOLD_CODE = 2;
}
