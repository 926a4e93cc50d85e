package com.ralnoro.scheduler.api.oma;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.scheduler.api.servers.FlowHistory;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DailyRecurrence;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.SchedulerServerInfo;

/**
 * Example of the scheduling API doing the host's part: it defines an operating system scheduling
 * server and a batch server in a metadata store, deploys a job as a batch job in a flow of its own,
 * schedules the flow daily at 02:30, lists the deployed jobs and flows back, and deletes them.
 */
public class SchedulingExample {

	public static void main(String[] args) throws Exception {
		String user = args.length > 0 ? args[0] : "sasdemo";
		String repositoryId = null;

		// The metadata: a scheduling server and a batch server.
		MdFactory factory = new MdFactoryImpl();
		MdObjectStore store = factory.createObjectStore();
		ServerComponent schedulingServer = (ServerComponent) factory.createComplexMetadataObject(store, "Operating System Services", "ServerComponent", null);
		schedulingServer.mdSetAttr("ClassIdentifier", SchedulerServerInfo.TYPE_OPERATING_SYSTEM);
		ServerComponent batchServer = (ServerComponent) factory.createComplexMetadataObject(store, "Java Batch Server", "ServerComponent", null);
		batchServer.mdSetAttr("ClassIdentifier", BatchServerInfo.BATCHSERVER_JavaServerID);
		store.updatedMetadataAll();

		// Deploy the job as a batch job, in a flow of its own.
		Job job = MetaUtilities.createJobObject("Nightly load", store, repositoryId);
		BatchJob batchJob = new BatchJob();
		String name = BatchJob.createUniqueName(job, user);
		// check stops the example at the first failing step, so later steps never run against a
		// job that was not created.
		check("create the batch job " + name, batchJob.createJob(job, batchServer, name, "-load all", null, null));

		// Schedule it daily at 02:30.
		Scheduler scheduler = MetaUtilities.getSchedulingServer(schedulingServer);
		check("connect to " + schedulingServer.getName(), batchJob.setSchedulerInfo(scheduler, user, null));
		check("set the time event", batchJob.setTimeEvent(new DailyRecurrence(), "2", "30", 5));
		check("schedule the flow", batchJob.runRecurring());
		System.out.println("Trigger: " + batchJob.getTimeEvent().toString(Locale.getDefault()));
		// The range starts today at 02:30:00, the time the flow is scheduled for.
		Calendar from = Calendar.getInstance();
		from.set(Calendar.HOUR_OF_DAY, 2);
		from.set(Calendar.MINUTE, 30);
		from.set(Calendar.SECOND, 0);
		// This is a clone, so adding the month to the end of the range does not move its start.
		Calendar to = (Calendar) from.clone();
		to.add(Calendar.MONTH, 1);
		System.out.println("Next runs:");
		for (Calendar date : new DailyRecurrence().getNextDates(from, to, 3)) {
			System.out.println("  " + date.getTime());
		}
		FlowHistory history = batchJob.getScheduler().getFlowHistory(batchJob.getFlow());
		// The scheduling servers here give a submitted flow a first run in the waiting state. That
		// run stays waiting unless it is killed, held or released.
		System.out.println("Flow " + history.getInstanceName()
				+ (history.getState() == FlowHistory.STATE_WAITING ? " is waiting for its next run" : " is in state " + history.getState()));

		// List the deployed jobs and flows back.
		List<?> jobs = MetaUtilities.getDeployedJobs(store, repositoryId, true);
		System.out.println("Deployed jobs: " + jobs.size());
		for (Object o : jobs) {
			System.out.println("  " + ((DisplayInfo) o).getName());
		}
		System.out.println("Deployed flows: ");
		for (Object o : MetaUtilities.getFlowsFromRepository(0, store, repositoryId, true)) {
			FlowInfo flow = (FlowInfo) o;
			System.out.println("  " + flow.getName() + " (" + flow.getJobs().size() + " job, submitted "
					+ DeployedFlow.isFlowSubmitted(MetaUtilities.getJFJob(flow.getId(), store, repositoryId)) + ")");
		}

		// The job is deleted only after both listings, so they still show it. The count printed
		// next shows what the deletion left.
		check("delete the batch job", batchJob.deleteJob());
		System.out.println("Deployed flows left: " + MetaUtilities.getFlowsInRepository(store, repositoryId).size());
	}

	private static void check(String step, int status) {
		// Each step is printed before any failure is thrown, so the output names the step that
		// failed.
		System.out.println(step + ": " + (status == BatchJob.SUCCESS ? "done" : "failed (" + status + ")"));
		if (status != BatchJob.SUCCESS) {
			throw new IllegalStateException(step + " failed with status " + status);
		}
	}
}
