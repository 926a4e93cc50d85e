/*
 * Converts identifiers to and from a time-series form by appending or removing a fixed #timeSeries
 * suffix.
 */
package com.ralnoro.bidata.query;

public class TimeSeriesHelper {

  public static String getNewIdentifierForTimeSeriesItem(final String timeSeriesItem) {
    return timeSeriesItem + getSuffixForTimeSeriesItem();
  }

  private static String getSuffixForTimeSeriesItem() {
    return "#timeSeries";
  }

  public static String getOriginalIdentifierForTimeSeriesItem(final String originalItemIdentifier) {
    String returnValue = originalItemIdentifier;
    // Null or unsuffixed input is returned unchanged, and only one suffix is removed; for example,
    // sales#timeSeries gives sales.
    if (originalItemIdentifier != null && originalItemIdentifier.endsWith(getSuffixForTimeSeriesItem())) {
      returnValue = originalItemIdentifier.substring(0, originalItemIdentifier.length() - getSuffixForTimeSeriesItem().length());
    }
    return returnValue;
  }

}
