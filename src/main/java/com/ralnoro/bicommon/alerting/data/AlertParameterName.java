/*
 * Maps each alert condition parameter to the attribute name stored in alert metadata and an
 * integer type code. lookup matches by stored name, not by constant name, and isValid reports
 * whether lookup found a match.
 */
package com.ralnoro.bicommon.alerting.data;

/**
 * It's an enum list of possible web alerting condition parameters stored in the
 * Alerts metadata
 */
public enum AlertParameterName {
  createdBy("createdBy", 12),
  createdDate("createdDate", 12),
  /**
   * The stored name is "path", so lookup("path") returns pathName while lookup("pathName") returns
   * null.
   */
  pathName("path", 12),
  uniqueUser("uniqueUser", 12),
  alertableState("alertableStateName", 12),
  evaluationControl("evalControl", 12),
  fixedInterval("fixedEvalInterval", 8),
  fixedUnit("fixedEvalUnit", 12),
  holdUnit("holdUnit", 12),
  holdInterval("holdInterval", 8),
  metadataObjId("metadataObjId", 12),
  metadataObjType("metadataObjType", 12),
  timeBasedQuery("timeBased", 12),
  destinations("destinations", 12);

  private final String _parameterName;
  private final int _parameterType;

  AlertParameterName(String parameterName, int parameterType) {
    _parameterName = parameterName;
    _parameterType = parameterType;
  }

  public String getParameterName() {
    return _parameterName;
  }

  // Numeric SQL type code of the parameter value
  public int getParameterType() {
    return _parameterType;
  }

  public static boolean isValid(String value) {
    return (lookup(value) != null);
  }

  /**
   * Scans constants in declaration order with case-sensitive equals; null or unknown input falls
   * through to null.
   */
  public static AlertParameterName lookup(String parameterName) {
    for (AlertParameterName type : AlertParameterName.values()) {
      if (type._parameterName.equals(parameterName)) {
        return type;
      }
    }
    return null;
  }
}
