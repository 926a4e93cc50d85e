/*
 * Integer codes for the objective's direction: minimize (1), maximize (2) or prioritization (5).
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import java.io.Serializable;

public class ObjectiveOperatorProxyConst implements Serializable
{
   public static final long serialVersionUID = 1L;
   
   public static final int MIN_CODE = 1;
   public static final int MAX_CODE = 2;
   public static final int PRIORITIZATION_CODE = 5;
}
