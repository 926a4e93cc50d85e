/*
 * Declares the monitor service's operations. Submitting a job returns a long id, which the job,
 * status and statistics lookups take back. The rest cover flow listing, clearing realtime data,
 * switching statistics collection and querying that switch, system statistics over several time
 * windows, and an echo. Every operation reports failure by throwing FaultHolder.
 */
package com.ralnoro.dcsv.monitor.webservice.ws;

import com.ralnoro.dcsv.monitor.common.jaxb.EchoMessageType;
import com.ralnoro.dcsv.monitor.common.jaxb.JobDescriptionType;
import com.ralnoro.dcsv.monitor.common.jaxb.JobStatisticsType;
import com.ralnoro.dcsv.monitor.common.jaxb.JobStatusType;
import com.ralnoro.dcsv.monitor.common.jaxb.JobType;
import com.ralnoro.dcsv.monitor.common.jaxb.SystemStatisticsType;

import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

public interface MonitorSoap
{
	// ----------------------------------------------------------------------------
	// Monitor WebService Methods - Jobs
	// ----------------------------------------------------------------------------
	public long submitJob(
			JobDescriptionType jobDescription) throws FaultHolder;

	public JobType getJob(long jobId)
			throws FaultHolder;

	public JobStatusType getJobStatus(long jobId)
			throws FaultHolder;

	public JobStatisticsType getJobStatistics(
			long jobId) throws FaultHolder;

	public List<String> getActiveFlowNames()
			throws FaultHolder;

	public void clearAllRealtimeData()
			throws FaultHolder;

	public boolean isStatisticsCollectionEnabled()
			throws FaultHolder;

	public void enableStatisticsCollection(
			boolean enable) throws FaultHolder;

	/**
	 * Returns the same SystemStatisticsType as the windowed variants below, but is called with no
	 * time bound.
	 */
	public SystemStatisticsType getSystemStatistics()
			throws FaultHolder;

	public SystemStatisticsType getSystemStatisticsSince(
			XMLGregorianCalendar since) throws FaultHolder;

	/**
	 * The window is given as two XML calendar values, whereas getSystemStatisticsSinceMinutes
	 * takes a relative span counted in minutes.
	 */
	public SystemStatisticsType getSystemStatisticsBetween(
			XMLGregorianCalendar start,
			XMLGregorianCalendar end) throws FaultHolder;

	public SystemStatisticsType getSystemStatisticsSinceMinutes(
			int minutes) throws FaultHolder;

	// ----------------------------------------------------------------------------
	// Monitor WebService Methods - Miscellaneous
	// ----------------------------------------------------------------------------
	public EchoMessageType Echo(
			EchoMessageType echoMessage) throws FaultHolder;
}
