/*
 * Integer codes for a limit's direction, at least (0) or at most (1); ConstraintVO and
 * ContactPolicyVO both default to at most.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import java.io.Serializable;

public class ConstraintLimitOperatorProxyConst implements Serializable
{
   private static final long serialVersionUID = 1L;
   
   public static final int AT_LEAST_CODE = 0;
   public static final int AT_MOST_CODE = 1;
}
