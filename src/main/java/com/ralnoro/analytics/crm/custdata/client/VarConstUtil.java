/*
 * Maps free-text method names to VarConst's Method and UnivariateMethod enums by case-insensitive
 * match on each constant name, returning a caller-chosen fallback when none matches.
 */
package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.custdata.client.VarConst.Method;
import com.ralnoro.analytics.crm.custdata.client.VarConst.UnivariateMethod;

public class VarConstUtil {
  
  public static UnivariateMethod univariateMethod(String method) {
    return univariateMethod(method, UnivariateMethod.Default);
  }
  
  /**
   * Null matches nothing, since equalsIgnoreCase returns false for null; "indatabase" gives
   * InDatabase.
   */
  public static UnivariateMethod univariateMethod(String method, UnivariateMethod unknownValue) {
    for (UnivariateMethod m : UnivariateMethod.values()) {
      if (m.name().equalsIgnoreCase(method)) {
        return m;
      }
    }
    return unknownValue;
  }
  

  public static Method generationMethod(String method, Method unknownValue) {
    for (Method m : Method.values()) {
      if (m.name().equalsIgnoreCase(method)) {
        return m;
      }
    }
    return unknownValue;
  }
}
