/* Stand-in for JobExecutionServiceInterface (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.jobexecution.client;

public interface JobExecutionServiceInterface {
}
