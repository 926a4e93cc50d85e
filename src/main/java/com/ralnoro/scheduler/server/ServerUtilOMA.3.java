package com.ralnoro.scheduler.server;
import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryListener;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Person;
import com.ralnoro.metadata.remote.ResponsibleParty;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.TCPIPConnection;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.oma.SubmitFlow;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.SortedSet;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.PortableServer.CurrentPackage.NoContext;

public class ServerUtilOMA implements ServerUtilInterface, MdFactoryListener {
	private static ResourceBundle	m_bundle					= MetaUtilities.getMyResourceBundle(ServerUtilOMA.class);

	private MdFactory				m_defaultMdFactory			= null;

	private MdObjectStore			m_defaultMdStore			= null;
	private String					m_defaultMdRepository		= null;
	private String					m_defaultMdRepositoryId		= null;

	/**
	 * A cached deployed object is used when present; otherwise the job is fetched from the
	 * metadata server with the template below. Any failure is printed and yields null, as does an
	 * info of another type.
	 */
	@Override
	public String getDateCreatedStr(ServerInfoInterface serverinfo, boolean localformat) {
		String rc = null;
		if (serverinfo instanceof ServerFlowInfo) {
			DeployedFlow dflow = null;
			ServerFlowInfo flow = (ServerFlowInfo) serverinfo;
			Object obj = flow.m_object;
			if (obj instanceof DeployedFlow) {
				dflow = (DeployedFlow) obj;
			}
			if (dflow != null) {
				rc = dflow.getDateCreated(localformat);
			} else {
				// get the Flow XML from the server
				try {
					JFJob jfjob = MetaUtilities.getJFJob(flow.getId(), "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>", getDefaultMdStore(), getDefaultMdRepository());
					rc = DeployedFlow.getDateCreated(jfjob, localformat);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (MdException e) {
					e.printStackTrace();
				} catch (SchedulerException e) {
					e.printStackTrace();
				}
			}
		} else if (serverinfo instanceof ServerJobInfo) {
			DeployedJob djob = null;
			ServerJobInfo job = (ServerJobInfo) serverinfo;
			Object obj = job.m_object;
			if (obj instanceof DeployedJob) {
				djob = (DeployedJob) obj;
			}
			if (djob != null) {
				rc = djob.getDateCreated(localformat);
			} else {
				// get the JOB XML from the server
				try {
					JFJob jfjob = MetaUtilities.getJFJob(job.getId(), "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>", getDefaultMdStore(), getDefaultMdRepository());
					rc = DeployedJob.getDateCreated(jfjob, localformat);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (MdException e) {
					e.printStackTrace();
				} catch (SchedulerException e) {
					e.printStackTrace();
				}
			}
		}

		return rc;
	}

	@Override
	public Date getDateModified(ServerInfoInterface serverinfo) {
		Date rc = null;
		if (serverinfo instanceof ServerFlowInfo) {
			DeployedFlow dflow = null;
			ServerFlowInfo flow = (ServerFlowInfo) serverinfo;
			Object obj = flow.m_object;
			if (obj instanceof DeployedFlow) {
				dflow = (DeployedFlow) obj;
			}
			if (dflow != null) {
				rc = dflow.getDateModified();
			} else {
				try {
					JFJob jfjob = MetaUtilities.getJFJob(flow.getId(), "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>", getDefaultMdStore(), getDefaultMdRepository());
					rc = DeployedFlow.getDateModified(jfjob, null);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (MdException e) {
					e.printStackTrace();
				} catch (SchedulerException e) {
					e.printStackTrace();
				}
			}
		} else if (serverinfo instanceof ServerJobInfo) {
			DeployedJob djob = null;
			ServerJobInfo job = (ServerJobInfo) serverinfo;
			Object obj = job.m_object;
			if (obj instanceof DeployedJob) {
				djob = (DeployedJob) obj;
			}
			if (djob != null) {
				rc = djob.getDateModified();
			} else {
				// get the JOB XML from the server
				try {
					JFJob jfjob = MetaUtilities.getJFJob(job.getId(), "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>", getDefaultMdStore(), getDefaultMdRepository());
					rc = DeployedJob.getDateModified(jfjob);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (MdException e) {
					e.printStackTrace();
				} catch (SchedulerException e) {
					e.printStackTrace();
				}
			}
		}

		return rc;
	}

	@Override
	public String getDateModifiedStr(ServerInfoInterface serverinfo, boolean localformat) {
		String rc = null;
		if (serverinfo instanceof ServerFlowInfo) {
			DeployedFlow dflow = null;
			ServerFlowInfo flow = (ServerFlowInfo) serverinfo;
			Object obj = flow.m_object;
			if (obj instanceof DeployedFlow) {
				dflow = (DeployedFlow) obj;
			}
			if (dflow != null) {
				rc = dflow.getDateModified(localformat);
			} else {
				try {
					JFJob jfjob = MetaUtilities.getJFJob(flow.getId(), "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>", getDefaultMdStore(), getDefaultMdRepository());
					rc = DeployedFlow.getDateModified(jfjob, null, localformat);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (MdException e) {
					e.printStackTrace();
				} catch (SchedulerException e) {
					e.printStackTrace();
				}
			}
		} else if (serverinfo instanceof ServerJobInfo) {
			DeployedJob djob = null;
			ServerJobInfo job = (ServerJobInfo) serverinfo;
			Object obj = job.m_object;
			if (obj instanceof DeployedJob) {
				djob = (DeployedJob) obj;
			}
			if (djob != null) {
				rc = djob.getDateModified(localformat);
			} else {
				// get the JOB XML from the server
				try {
					JFJob jfjob = MetaUtilities.getJFJob(job.getId(), "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>", getDefaultMdStore(), getDefaultMdRepository());
					rc = DeployedJob.getDateModified(jfjob, localformat);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (MdException e) {
					e.printStackTrace();
				} catch (SchedulerException e) {
					e.printStackTrace();
				}
			}
		}
		return rc;
	}

	@Override
	public String errorConditions(ServerInfoInterface serverinfo) throws SchedulerException {
		if (serverinfo instanceof ServerFlowInfo) {
			ServerFlowInfo info = (ServerFlowInfo) serverinfo;
			if (info.m_object == null) {
				this.generateAllInformation(info);
			}
			DeployedFlow dflow = (DeployedFlow) info.m_object;
			if (dflow != null) {
				try {
					return dflow.errorConditions();
				} catch (RemoteException e) {
					SchedulerException se = new SchedulerException(e.toString());
					se.initCause(e);
					throw se;
				}
			}
		} else if (serverinfo instanceof ServerJobInfo) {
			ServerJobInfo info = (ServerJobInfo) serverinfo;
			if (info.m_object == null) {
				generateAllInformation(info);
			}
			DeployedJob djob = (DeployedJob) info.m_object;
			if (djob != null) {
				try {
					// Jobs are rechecked before their error text is read; flows return their
					// stored conditions without a recheck.
					djob.checkErrors();
					return djob.errorConditions();
				} catch (RemoteException e) {
					SchedulerException se = new SchedulerException(e.toString());
					se.initCause(e);
					throw se;
				}
			}
		}
		// Returned for other info types, or when no deployed object could be built.
		return "";
	}

	@Override
	public void reevaluateErrors(ServerInfoInterface serverinfo) throws SchedulerException {
		// Unlike the other error methods, this never builds missing information; an info without a
		// deployed object is left unchanged.
		if (serverinfo instanceof ServerFlowInfo) {
			ServerFlowInfo info = (ServerFlowInfo) serverinfo;
			DeployedFlow dflow = (DeployedFlow) info.m_object;
			if (dflow != null) {
				dflow.reevaluateErrors();
				// Cached error state is cleared only when reevaluation finds no errors; remaining
				// errors stay as they were.
				if (!dflow.hasErrors()) {
					FlowInfo finfo = info.getInfo();
					finfo.clearErrors();
				}
			}
		} else if (serverinfo instanceof ServerJobInfo) {
			ServerJobInfo info = (ServerJobInfo) serverinfo;
			DeployedJob djob = (DeployedJob) info.m_object;
			if (djob != null) {
				djob.reevaluateErrors();
				if (!djob.hasErrors()) {
					JobInfo jinfo = (JobInfo) info.getJobInfo();
					jinfo.clearError();
				}
			}
		}
	}

	@Override
	public void checkAssociatedInfoForErrors(ServerFlowInfo sflow, ServerInfoInterface info) throws SchedulerException {
		DeployedFlow main = null;
		if (sflow.m_object instanceof DeployedFlow) {
			main = (DeployedFlow) sflow.m_object;
		}
		// Nothing is checked unless the main flow already holds a deployed flow; this method never
		// builds it.
		if (main != null) {
			if (info instanceof ServerFlowInfo) {
				ServerFlowInfo flow = (ServerFlowInfo) info;
				if (flow.m_object == null) {
					this.generateAllInformation(info);
				}
				DeployedFlow dflow = (DeployedFlow) flow.m_object;
				if (dflow != null) {
					main.checkAssociatedSubflowForErrors(dflow);
				}
			} else if (info instanceof ServerJobInfo) {
				ServerJobInfo job = (ServerJobInfo) info;
				if (job.m_object == null) {
					this.generateAllInformation(info);
				}
				DeployedJob djob = (DeployedJob) job.m_object;
				if (djob != null) {
					main.checkAssociatedJobForErrors(djob);
				}
			}
		}
	}

	@Override
	public boolean hasCriticalErrors(ServerFlowInfo flow) throws SchedulerException {
		// Deployed information is built on first use, so this may reach the metadata server. If it
		// still cannot be built, the flow counts as having no critical errors.
		if (flow.m_object == null) {
			this.generateAllInformation(flow);
		}
		DeployedFlow dflow = (DeployedFlow) flow.m_object;
		if (dflow != null) {
			return dflow.hasCriticalErrors();
		} else {
			return false;
		}
	}

	@Override
	public boolean isJobAssociatedError(ServerJobInfo job) throws SchedulerException {
		if (job.m_object == null) {
			generateAllInformation(job);
		}
		DeployedJob djob = (DeployedJob) job.m_object;
		if (djob != null) {
			// bit 1 of the error flag marks an association error
			return (djob.getErrorFlag() & 1) != 0;
		} else {
			return false;
		}
	}

	@Override
	public List<ServerFlowInfo> getFlows(FilterSelector filter, List<?> itemsList) {
		List<ServerFlowInfo> returnList = new ArrayList<ServerFlowInfo>();
		try {
			// Only entries of itemsList whose id matches a flow in the repository are returned, in
			// the repository's sorted order. Each repository flow adds at most the first matching
			// item. Every entry of itemsList must be a ServerFlowInfo.
			SortedSet<?> jfjoblist = ServerUtilOMA.getFlowsFromRepository(filter, m_defaultMdStore, m_defaultMdRepositoryId, true);
			Iterator<?> i = jfjoblist.iterator();
			while (i.hasNext()) {
				FlowInfo flow = (FlowInfo) i.next();
				int numItems = itemsList.size();
				for (int x = 0; x < numItems; x++) {
					ServerFlowInfo info = (ServerFlowInfo) itemsList.get(x);
					if (flow.getId().compareTo(info.getId()) == 0) {
						returnList.add(info);
						break;
					}
				}
			}
			return returnList;
		} catch (RemoteException e) {
			return returnList;
		} catch (MdException e) {
			return returnList;
		}
	}

	@Override
	public SortedSet<?> getFlowsFromRepository(int select, boolean displayOnly) {
		try {
			return MetaUtilities.getFlowsFromRepository(select, this.m_defaultMdStore, this.m_defaultMdRepositoryId, displayOnly);
		} catch (MdException e) {
			return null;
		} catch (RemoteException e) {
			return null;
		}
	}

	@Override
	public SortedSet<FlowInfo> getFlowsFromRepository(FilterSelector filter, boolean displayOnly) throws SchedulerException {
		try {
			return ServerUtilOMA.getFlowsFromRepository(filter, m_defaultMdStore, m_defaultMdRepositoryId, displayOnly);
		} catch (MdException ex) {
			SchedulerException se = new SchedulerException(ex.toString());
			se.initCause(ex);
			throw se;
		} catch (RemoteException ex) {
			SchedulerException se = new SchedulerException(ex.toString());
			se.initCause(ex);
			throw se;
		}
	}

	@Override
	public List<FlowInfo> getSubmittedFlows(String message, String title, List<FlowInfo> notscheduled) throws SchedulerException {
		try {
			// With a list, only the submitted state of the given flows is looked up; with null,
			// all submitted flows in the default repository are returned.
			if (notscheduled != null) {
				return SubmitFlow.getSubmittedFlowInfos(notscheduled, this.m_defaultMdStore, this.m_defaultMdRepositoryId);
			} else {
				return SubmitFlow.getSubmittedFlowInfos(this.m_defaultMdStore, this.m_defaultMdRepositoryId);
			}
		} catch (RemoteException ex) {
			SchedulerException se = new SchedulerException(ex.toString());
			se.initCause(ex);
			throw se;
		}
	}

	@Override
	public List<FlowInfo> getFlowsByParty(String party) throws SchedulerException {
		List<FlowInfo> flows = new ArrayList<FlowInfo>();
		try {
			List<DeployedFlow> dflows = MetaUtilities.getFlowsInRepository(m_defaultMdStore, m_defaultMdRepositoryId);
			int num = dflows.size();
			for (int x = 0; x < num; x++) {
				DeployedFlow dflow = dflows.get(x);
				// A flow matches when any person holding the owner role has a name equal to party,
				// ignoring case. A flow with several such persons is added once per match, so
				// duplicates are possible.
				List<?> parties = dflow.getMetadataObject().getResponsibleParties(true);
				int partyCount = parties.size();
				for (int partyIndex = 0; partyIndex < partyCount; partyIndex++) {
					Object obj = parties.get(partyIndex);
					if (obj instanceof ResponsibleParty) {
						ResponsibleParty p = (ResponsibleParty) obj;
						// Throws NullPointerException for a responsible party with no role set.
						if (p.getRole().equals("Reporting_Scheduler_Job_Owner")) {
							List<?> persons = p.getPersons();
							int personCount = persons.size();
							for (int personIndex = 0; personIndex < personCount; personIndex++) {
								Object personObj = persons.get(personIndex);
								if (personObj instanceof Person) {
									Person person = (Person) personObj;
									if (person.getName().compareToIgnoreCase(party) == 0) {
										flows.add(dflow.getInfo());
									}
								}
							}
						}
					}
				}
			}
			return flows;
		} catch (MdException ex) {
			SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
			se.initCause(ex);
			throw se;
		} catch (RemoteException ex) {
			SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
			se.initCause(ex);
			throw se;
		}
	}

	@Override
	public ServerFlowInfo getFlow(String id, ServerUtilities utilities) {
		ServerFlowInfo flow = null;
		try {
			FlowInfo info = MetaUtilities.getFlowFromRepository(id, m_defaultMdStore, m_defaultMdRepositoryId, false);
			// Null is returned when the flow is absent or on any metadata error; the message is
			// printed only in debug mode.
			if (info != null) {
				flow = new ServerFlowInfo(info, utilities, null);
			} else {
				if (MetaUtilities.isDebug()) {
					System.err.println("Null FLOWINFO returned from SAS Metadata.");
				}
			}
			return flow;
		} catch (RemoteException e) {
			return flow;
		} catch (MdException e) {
			return flow;
		}
	}

	@Override
	public FlowInfo createFlow(FlowInfo info) throws SchedulerException {
		MdObjectStore store = null;
		try {
			// A private store is created for this write and disposed in the finally block whether
			// the commit succeeds or throws.
			store = m_defaultMdFactory.createObjectStore(null, "createFlow");
			String repos = m_defaultMdRepository;
			try {
				Tree folder = MetaUtilities.getFolder(info.getLocation(), store, m_defaultMdRepository);
				if (folder != null) {
					// The first eight characters of the folder id name the repository the flow is
					// written to; a missing folder leaves the default repository in place.
					repos = folder.getId().substring(0, 8);
				}
			} catch (NotFound nf) {
				if (MetaUtilities.isDebug()) {
					nf.printStackTrace();
				}
			} catch (NoContext nc) {
				if (MetaUtilities.isDebug()) {
					nc.printStackTrace();
				}
			}
			DeployedFlow flow = new DeployedFlow(info, store, repos);
			// A failed commit is reported with the bundle's write error text; the store is still
			// disposed.
			if (!flow.commitChanges()) {
				throw new SchedulerException(m_bundle.getString("ServerUtilities.ErrorMsg.UnableToWrite.txt"));
			}

			return flow.getInfo();
		} catch (RemoteException e) {
			SchedulerException se = new SchedulerException(e.toString());
			se.initCause(e);
			throw se;
		} catch (MdException e) {
			SchedulerException se = new SchedulerException(e.toString());
			se.initCause(e);
			throw se;
		} finally {
			if (store != null) {
				try {
					// Disposal errors are swallowed so they never hide the commit result or an
					// earlier exception.
					store.dispose();
				} catch (Exception e) {
					if (MetaUtilities.isDebug()) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
    public boolean updateScheduler(SchedulerServerInfo ssi) throws SchedulerException {
		try {
			boolean update = false;
			// default metadata store
			ServerComponent server = MetaUtilities.getSchedulerServer(ssi.getId(), m_defaultMdStore, this.m_defaultMdRepositoryId);
			// A missing server component surfaces as an unchecked exception, not a
			// SchedulerException.
			if (server == null) {
				throw new RuntimeException("MetaUtilities.updateSASJFScheduler()");
			}
			String name = ssi.getName();
			// A blank or null name leaves the stored name as is, but a non-blank one marks an
			// update even if it already matches.
			if (name != null && name.trim().length() > 0) {
				// do this in all cases so that the metadata matches the
				// scheduler server info
				server.setName(name);
				update = true;
			}
			String host = ssi.getHost();
			List connections = server.getSourceConnections();
			if (connections != null && connections.size() > 0) {
				// only the first connection is updated
				TCPIPConnection connection = (TCPIPConnection) connections.get(0);
				if (connection != null) {
					String old_host = connection.getHostName();
					// Throws NullPointerException if either the stored host name or the requested
					// host is null. When the hosts match, only the port is checked.
					if (old_host.compareTo(host) != 0) {
						// scheduler server was changed so metadata needs to
						// reflect this.
						System.out.println("Info: fixing the host for TCPIP connection");
						connection.setHostName(host);
						update = true;
						String cname = connection.getName();
						// Unlike the server name, the connection name gets the full new host in
						// place of the full old host.
						if (cname.contains(old_host)) {
							System.out.println("Info: fixing the name for TCPIP connection");
							String newName = MetaUtilities.replaceString(cname, old_host, host);
							connection.setName(newName);
						}
						// Re-read from the server, so a name just set from the scheduler info is
						// the one searched for the old host.
						name = server.getName();
						String short_old_host = old_host;
						// An index of 0 (a leading dot) leaves the name whole, so the short form
						// is never empty.
						if (old_host.indexOf('.') > 0) {
							short_old_host = old_host.substring(0, old_host.indexOf('.'));
						}
						String short_host = host;
						if (host.indexOf('.') > 0) {
							short_host = host.substring(0, host.indexOf('.'));
						}
						if (name.contains(old_host)) {
							System.out.println("Info: fixing the name for ServerComponent");
							// A full host in the server name is swapped for the short host, not
							// the full one: with old host "a.b.com" and new "c.b.com", "Sched
							// a.b.com" becomes "Sched c".
							String newName = MetaUtilities.replaceString(name, old_host, short_host);
							server.setName(newName);
						} else if (name.contains(short_old_host)) {
							System.out.println("Info: fixing the name for ServerComponent");
							String newName = MetaUtilities.replaceString(name, short_old_host, short_host);
							server.setName(newName);
						}
					}
					String port = ssi.getPort();
					int old_port = connection.getPort();
					// Throws NumberFormatException, which neither catch below handles, when the
					// port string is null or not a plain integer; the value is compared and stored
					// as an int.
					int neoport = Integer.valueOf(port);
					if (old_port != neoport) {
						// scheduler server was changed so metadata needs to
						// reflect this.
						System.out.println("Info: fixing the port for TCPIP connection");
						connection.setPort(neoport);
						update = true;
					}
				}
			}
			// Metadata is written once, and only if the name, host or port was set; the return
			// value tells the caller whether a write happened.
			if (update) {
				server.updateMetadataAll();
			}
			return update;
		} catch (MdException e) {
			// The cause is not attached here, so the original stack trace is lost.
			throw new SchedulerException(e.getMessage());
		} catch (RemoteException e) {
			throw new SchedulerException(e.getMessage());
		}
	}
}
