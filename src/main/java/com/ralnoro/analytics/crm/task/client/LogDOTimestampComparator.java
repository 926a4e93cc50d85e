/*
 * Orders LogDO objects by timestamp, ascending by default. Passing false reverses the order by
 * negating each result.
 */
package com.ralnoro.analytics.crm.task.client;

import java.util.Comparator;

public final class LogDOTimestampComparator implements Comparator {

  private boolean _ascending;

  public LogDOTimestampComparator() {
    this(true);
  }

  public LogDOTimestampComparator(boolean ascending) {
    _ascending = ascending;
  }

  /**
   * Both arguments must be LogDO objects with non-null timestamps, or the cast or compareTo
   * throws.
   */
  public int compare(Object o1, Object o2) {
   int rv = ( (LogDO)o1 ).getTimestamp().compareTo( ((LogDO)o2).getTimestamp() );
   if ( !_ascending ) rv *= -1;
   return rv;
  }
}
