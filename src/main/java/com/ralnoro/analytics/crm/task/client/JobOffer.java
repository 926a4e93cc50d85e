/*
 * Describes one job unit offered for running, with counters and times about its job, and a method
 * to accept the offer.
 */
package com.ralnoro.analytics.crm.task.client;

public interface JobOffer {

  public static final int PROPERTY_SID=0;

  Object getProperty(int propType);

  long getConcurrentRunningUnits();

  long getNumReadyUnits();

  long getTimeLastStartedUnit();

  long getLastCompletedUnit();

  int getMaximumConcurrentProcess();

  JobUnit getOfferedUnit();

  void acceptJobOffer();
}
