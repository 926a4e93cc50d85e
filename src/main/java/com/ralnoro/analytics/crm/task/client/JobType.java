package com.ralnoro.analytics.crm.task.client;

/**
 * Category used to route a job to the appropriate runner.
 */
public enum JobType {
  STORED_PROCESS, // E.g. stored process, ODS print, SAS code
  QUERY           // E.g. a SQL query to the server
}
