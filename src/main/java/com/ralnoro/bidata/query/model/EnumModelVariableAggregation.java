/*
 * Names the summary statistics a model variable can be aggregated by, and parses them from text.
 * getInstance accepts only the exact constant names and returns null instead of throwing, so a
 * missing or unknown aggregation comes back as null.
 */
package com.ralnoro.bidata.query.model;

public enum EnumModelVariableAggregation {
  sum, average, min, max, count, countDistinct, totalCount, totalCountPercent  ,
  coefficientOfVariation, correctedSumOfSquares, countMissing, firstQuartile,
  median, pValue, standardDeviation, standardErrorStatistic, thirdQuartile,
  tStatistic, uncorrectedSumOfSquares, variance, kurtosis, mode, skew;

  /**
   * Matching is case-sensitive through a string switch, so "median" gives median while "Median" or
   * " median" reach the default and give null. Every constant has a case spelled exactly like its
   * name, so for a non-null value the result matches valueOf(value) whenever valueOf succeeds. A
   * new constant needs a new case here, or its name will parse as null.
   */
  public static EnumModelVariableAggregation getInstance(String value) {
    EnumModelVariableAggregation retval;

    // The null test has to come before the switch, because switching on a null String throws
    // NullPointerException; the empty string also maps to null here.
    if ((value == null) || value.isEmpty()) {
      retval = null;
    } else {
      switch (value) {
        case "sum":
          retval = EnumModelVariableAggregation.sum;
          break;
        case "average":
          retval = EnumModelVariableAggregation.average;
          break;
        case "min":
          retval = EnumModelVariableAggregation.min;
          break;
        case "max":
          retval = EnumModelVariableAggregation.max;
          break;
        case "count":
          retval = EnumModelVariableAggregation.count;
          break;
        case "countDistinct":
          retval = EnumModelVariableAggregation.countDistinct;
          break;
        case "totalCount":
          retval = EnumModelVariableAggregation.totalCount;
          break;
        case "totalCountPercent":
          retval = EnumModelVariableAggregation.totalCountPercent;
          break;
        case "coefficientOfVariation":
          retval = EnumModelVariableAggregation.coefficientOfVariation;
          break;
        case "correctedSumOfSquares":
          retval = EnumModelVariableAggregation.correctedSumOfSquares;
          break;
        case "countMissing":
          retval = EnumModelVariableAggregation.countMissing;
          break;
        case "firstQuartile":
          retval = EnumModelVariableAggregation.firstQuartile;
          break;
        case "median":
          retval = EnumModelVariableAggregation.median;
          break;
        case "pValue":
          retval = EnumModelVariableAggregation.pValue;
          break;
        case "standardDeviation":
          retval = EnumModelVariableAggregation.standardDeviation;
          break;
        case "standardErrorStatistic":
          retval = EnumModelVariableAggregation.standardErrorStatistic;
          break;
        case "thirdQuartile":
          retval = EnumModelVariableAggregation.thirdQuartile;
          break;
        case "tStatistic":
          retval = EnumModelVariableAggregation.tStatistic;
          break;
        case "uncorrectedSumOfSquares":
          retval = EnumModelVariableAggregation.uncorrectedSumOfSquares;
          break;
        case "variance":
          retval = EnumModelVariableAggregation.variance;
          break;
        case "kurtosis":
          retval = EnumModelVariableAggregation.kurtosis;
          break;
        case "mode":
          retval = EnumModelVariableAggregation.mode;
          break;
        case "skew":
          retval = EnumModelVariableAggregation.skew;
          break;
        // Unknown text yields null, where valueOf would throw IllegalArgumentException.
        default:
          retval = null;
      }
    }

    return retval;
  }
}
