package com.ralnoro.scheduler.server;
import com.ralnoro.filter.model.FilterRule;
import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryEvent;
import com.ralnoro.metadata.remote.MdFactoryListener;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.SyncStep;
import com.ralnoro.metadata.remote.TCPIPConnection;
import com.ralnoro.metadata.remote.TransformationActivity;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.net.crypto.SealedString;
import com.ralnoro.scheduler.api.oma.CommandUtilities;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.JobEvent;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.oma.SubmitFlow;
import com.ralnoro.scheduler.api.servers.IWorkspaceServer;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.CompareDisplayInfoObjects;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobColumnSelectorModel;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.services.user.CallbackCancelledException;
import com.ralnoro.services.user.UserContextInterface;
import java.net.PasswordAuthentication;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.security.acl.NotOwnerException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.SortedSet;
import java.util.TreeSet;

public class ServerUtilOMA implements ServerUtilInterface, MdFactoryListener {
	
	private static ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(ServerUtilOMA.class);

	private MdFactory m_defaultMdFactory = null;
	private MdObjectStore m_defaultMdStore = null;
	private String m_defaultMdRepositoryId = null;

	private boolean m_bListeningToFactory = false;
	private ServerUtilitiesListener m_listener = null;

	/**
	 * Reads the jobs and sub-flows of one deployed flow, applies the filter rules and turns each
	 * survivor into a FlowInfo or JobInfo. Entries with any other transform role are left out of
	 * the result.
	 */
	protected static SortedSet<DisplayInfo> getJobsFromRepository(FilterSelector filter, String flowId, MdStore store, String repos,
													boolean displayOnly) throws MdException, RemoteException {
		// The comparator decides both the order and what counts as a duplicate; entries it judges
		// equal are added only once.
		TreeSet<DisplayInfo> joblist = new TreeSet<DisplayInfo>(new CompareDisplayInfoObjects());

		//get the job objects of the flow
		ArrayList<JFJob> jobs = new ArrayList<JFJob>();
		try {
			JFJob flow = null;

			String strSelect = new StringBuilder().append("<XMLSELECT search=\"*[@Id='").append(flowId).append("']\" />")
				.append("<Templates><JFJob><TargetSpecifications/><Properties/><Trees/></JFJob></Templates>").toString();
			
			MdFactory factory = store.getFactory();
			List<?> list = factory.getOMIUtil().getMetadataObjectsSubset(store, repos, "JFJob", 8588, strSelect);
			// An unknown flow id yields no match, leaving the job list empty and the result an
			// empty set.
			if(list.size() > 0) {
				flow = (JFJob)list.get(0);
				
				// Only the first job activity of the flow is read; its steps hold the member jobs
				// and flows.
				TransformationActivity activity = (TransformationActivity)flow.getJobActivities().get(0);
				for (Iterator<?> i = activity.getSteps().iterator() ; i.hasNext() ;) {
					TransformationStep step = (TransformationStep)i.next();
					//ignore the SyncSteps
					if (step instanceof SyncStep)
						continue;
					try {
						JFJob jfjob = (JFJob)step.getTransformations().get(0);
						String role = jfjob.getTransformRole();
						//skip deleted flows and jobs
						if(role.compareTo("SCHEDULER_FLOW_DELETE") == 0 ||
							role.compareTo("SCHEDULER_JOB_DELETE") == 0)
							continue;
						// The step takes the job's display name as a side effect of reading it.
						step.setName(JobEvent.getName(jfjob));
						jobs.add(jfjob );
					} catch(ArrayIndexOutOfBoundsException ex) {}
				}
				// Rules are applied one after another to the same list, so a job survives only if
				// it passes every rule; with no rules every non-deleted job is kept.
				int numRules = filter.getRuleCount();
				for(int n=0;n<numRules;n++) {
					FilterRule rule = filter.getRule(n);
					String column = rule.getColumnName();
					int columnID = JobColumnSelectorModel.getColumnKeyFromName(column);
					switch (columnID) {
						case 0:
							// Walks backwards so that removing an element never shifts an index
							// still to be visited; every filter case below relies on this order.
							for(int x=jobs.size()-1;x>=0;x--) {
								JFJob job = jobs.get(x);
								// Condition 0 keeps exact matches, 1 keeps names starting with the
								// rule value, 2 keeps names ending with it and 3 keeps names
								// containing it; any other condition removes nothing.
								switch(rule.getCondition()) {
								case 0:
									if(job.getName().compareTo(rule.getValue())!=0)
										jobs.remove(x);
									break;
								case 1:
									if(!job.getName().startsWith(rule.getValue()))
										jobs.remove(x);
									break;
								case 2:
									if(!job.getName().endsWith(rule.getValue()))
										jobs.remove(x);
									break;
								case 3:
									if(job.getName().indexOf(rule.getValue()) < 0)
										jobs.remove(x);
									break;
								}
							}
							break;
						case 1:
							for(int x=jobs.size()-1;x>=0;x--) {
								JFJob job = jobs.get(x);
								switch(rule.getCondition()) {
								case 0:
									if(job.getId().compareTo(rule.getValue())!=0)
										jobs.remove(x);
									break;
								case 1:
									if(!job.getId().startsWith(rule.getValue()))
										jobs.remove(x);
									break;
								case 2:
									if(!job.getId().endsWith(rule.getValue()))
										jobs.remove(x);
									break;
								case 3:
									if(job.getId().indexOf(rule.getValue()) < 0)
										jobs.remove(x);
									break;
								}
							}
							break;
						case 2:
							for(int x=jobs.size()-1;x>=0;x--) {
								JFJob job = jobs.get(x);
								Date server = DeployedJob.getDateCreated(job);
								if (!ServerUtilities.matchTimeCriteria(server,rule))
									jobs.remove(x);
							}
							break;
						case 3:
							for(int x=jobs.size()-1;x>=0;x--) {
								JFJob job = jobs.get(x);
								Date server = DeployedJob.getDateModified(job);
								if (!ServerUtilities.matchTimeCriteria(server,rule))
									jobs.remove(x);
							}
							break;
						case 4:
							for(int x=jobs.size()-1;x>=0;x--) {
								JFJob job = jobs.get(x);
								try {
									String bserverName = DeployedJob.getBatchServer(job).getName();
									switch(rule.getCondition()) {
									case 0:
										if(bserverName.compareTo(rule.getValue())!=0)
											jobs.remove(x);
										break;
									case 1:
										if(!bserverName.startsWith(rule.getValue()))
											jobs.remove(x);
										break;
									case 2:
										if(!bserverName.endsWith(rule.getValue()))
											jobs.remove(x);
										break;
									case 3:
										if(bserverName.indexOf(rule.getValue()) < 0)
											jobs.remove(x);
										break;
									}
								} catch(RuntimeException ex) {
									jobs.remove(x);
								}
							}
							break;
						case 6:
							for(int x=jobs.size()-1;x>=0;x--) {
								JFJob job = jobs.get(x);
								try {
									String username = DeployedJob.getRunAs(job);
									switch(rule.getCondition()) {
									case 0:
										if(username.compareTo(rule.getValue())!=0)
											jobs.remove(x);
										break;
									case 1:
										if(!username.startsWith(rule.getValue()))
											jobs.remove(x);
										break;
									case 2:
										if(!username.endsWith(rule.getValue()))
											jobs.remove(x);
										break;
									case 3:
										if(username.indexOf(rule.getValue()) < 0)
											jobs.remove(x);
										break;
									}
								} catch(RuntimeException ex) {
									jobs.remove(x);
								}
							}
							break;
						case 7:
							for(int x=jobs.size()-1;x>=0;x--) {
							}
							break;
						case 8:
							for(int x=jobs.size()-1;x>=0;x--) {
								JFJob job = jobs.get(x);
								switch(rule.getCondition()) {
								case 0:
									if(job.getId().compareTo(rule.getValue())!=0)
										jobs.remove(x);
									break;
								case 1:
									if(!job.getId().startsWith(rule.getValue()))
										jobs.remove(x);
									break;
								case 2:
									if(!job.getId().endsWith(rule.getValue()))
										jobs.remove(x);
									break;
								case 3:
									if(job.getId().indexOf(rule.getValue()) < 0)
										jobs.remove(x);
									break;
								}
							}
							break;
						case 9:
							for(int x=jobs.size()-1;x>=0;x--) {
								JFJob job = jobs.get(x);
								try {
									String username = DeployedJob.getResponsiblePartyForDeployment(job);
									switch(rule.getCondition()) {
									case 0:
										if(username.compareTo(rule.getValue())!=0)
											jobs.remove(x);
										break;
									case 1:
										if(!username.startsWith(rule.getValue()))
											jobs.remove(x);
										break;
									case 2:
										if(!username.endsWith(rule.getValue()))
											jobs.remove(x);
										break;
									case 3:
										if(username.indexOf(rule.getValue()) < 0)
											jobs.remove(x);
										break;
									}
								} catch(RuntimeException ex) {
									jobs.remove(x);
								}
							}
							break;
					}
				}
			}
		} catch (MdException mde) {
			// return an empty list
			jobs = new ArrayList<JFJob>();
		}

		for (int x = 0; x < jobs.size(); x++) {
			JFJob job = jobs.get(x);

			if (job.getTransformRole().equalsIgnoreCase("SCHEDULER_FLOW")) {
				DeployedFlow sflow = new DeployedFlow(job, (MdObjectStore)store);
				FlowInfo info = null;
				try {
					info = sflow.getInfo();
				} catch (SchedulerException ex) {
					info = new FlowInfo(job.getName(), null, null);
					info.setDescription(job.getDesc());
					info.setId(job.getFQID());
					Tree folder = DeployedJob.getFolder(job);
					if (folder != null) {
						info.setLocation(MetaUtilities.getFolderLocation(folder));
						info.setLocationId(folder.getId());
					}
				}
				joblist.add(info);
			} else if (job.getTransformRole().equalsIgnoreCase("SCHEDULER_JOB")) {
				JobInfo info = null;
				try {
					DeployedJob djob = new DeployedJob(job);
					djob.checkJCLGeneration();
					info = djob.getInfo();
				} catch (Exception ex) {
					//all we can read is the server name & id then
					ServerComponent batchserver = CommandUtilities.getServerComponentForJob(job); 
					BatchServerInfo bsinfo = MetaUtilities.getBatchServer(batchserver);
					//Need to create empty jobinfo object
					info = new JobInfo(job.getName(), job.getId(), bsinfo);
					info.setDisplayOnly(true);
					//add info known from metadata
					info.setDescription(job.getDesc());
					info.setId(job.getFQID());
					// Creation and modification dates are copied only when present; a null date
					// leaves the binding unset.
					Date d = DeployedJob.getDateCreated(job);
					if(d != null) {
						GregorianCalendar ccal = new GregorianCalendar();
						ccal.setTime(d);
						info.setCreationDateDataBinding(ccal);
					}
					d = DeployedJob.getDateModified(job);
					if(d != null) {
						GregorianCalendar mcal = new GregorianCalendar();
						mcal.setTime(d);
						info.setModifiedDateDataBinding(mcal);
					}
					Tree folder = DeployedJob.getFolder(job);
					if(folder != null) {
						info.setLocation(MetaUtilities.getFolderLocation(folder));
						info.setLocationId(folder.getId());
					}
				}
				joblist.add(info);
			}
		}
		return joblist;
	}
	
	/**
	 * Finds the workspace connection of the given application server and opens it for the user.
	 * Throws a SchedulerException when the server has no such connection, and wraps metadata
	 * errors so callers deal with one exception type.
	 */
	protected static IWorkspace getIWorkspace(UserContextInterface user, ServerUtilOMA server, SASAppServer appserver) throws SchedulerException, InvalidParameterException, RemoteException, CallbackCancelledException {
		IWorkspace workspace = null;
		try {
			ServerComponent sc = server.getSASAppServer(appserver);
            TCPIPConnection tcpip = IWorkspaceServer.getTCPIPConnection(sc, "440196D4-90F0-11D0-9F41-00A024BB830C");
            if (tcpip == null)
            	throw new SchedulerException(MetaUtilities.messageString(m_bundle.getString("ServerUtilities.ErrorMsg.NoWorkspaceServer.fmt"), sc.getName()));
			workspace = IWorkspaceServer.checkConnectionToServer(user, sc, "440196D4-90F0-11D0-9F41-00A024BB830C");
		} catch (MdException ex) {
			SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
			// Keeps the original metadata exception as the cause so its stack trace is not lost.
			se.initCause(ex);
			throw se;
		}
		return workspace;
	}
	
	/**
	 * Holds only for a submitted flow whose finish time can be read with the scheduler login and
	 * matches the rule; any missing login or read error gives false.
	 */
	private static boolean matchLastExecutionCriteria(JFJob flow, MdObjectStore store, FilterRule rule) throws MdException, RemoteException {
		DeployedFlow dflow = new DeployedFlow(flow, store);
		SubmitFlow submitter = new SubmitFlow(dflow);
		
		boolean scheduled = dflow.isFlowSubmitted();
		if (scheduled) {
			String user = null;
			SealedString pass = null;
			
			PasswordAuthentication l = MetaUtilities.getLoginInformation(dflow.getSchedulerComponent());
			if (l != null) {
				user = l.getUserName();
				pass = l.getPassword() != null ? new SealedString(l.getPassword()) : null;
			} else {
				//can't do anything without being able to login
				return false;
			}

			try {
				Date timestamp = submitter.getFinishTime(user, pass);
				if (ServerUtilities.matchTimeCriteria(timestamp,rule)) {
					return true;
				}
			} catch (SchedulerException ex) {
			} catch (NotOwnerException ex) {
			}			
		}
		return false;
	}
	
	
	/**
	 * Replaces any earlier listener. The factory registration is added once and kept across
	 * listener changes; returns false when there is no default factory to listen to.
	 */
	public boolean setFactoryListener(ServerUtilitiesListener listener) {
		if (m_listener != null)
			removeFactoryListener(m_listener);
		m_listener = listener;
		
		boolean result = false;
		if (m_defaultMdFactory != null) {
			if (!m_bListeningToFactory) {
				try {
					String[] aryTypes = {"JFJob"};
					m_defaultMdFactory.addMdFactoryListener(this, aryTypes);
					m_bListeningToFactory = true;
				} catch (RemoteException e) {
					m_bListeningToFactory = false;
				}
			}
			result = true;
		}
			
		return result;
	}
	
	/**
	 * Acts only for the current listener. The factory registration is removed only while the store
	 * is still open; if the store is already disposed the flag and listener are kept as they are.
	 */
	public void removeFactoryListener(ServerUtilitiesListener listener) {
		if (m_listener != null && m_listener.equals(listener) && m_bListeningToFactory) {
			try {
				if (m_defaultMdStore != null && !m_defaultMdStore.isDisposed()) {
					if (m_defaultMdFactory != null) {
						m_defaultMdFactory.removeMdFactoryListener(this);
						m_bListeningToFactory = false;
					}
				}
				m_listener = null;
			} catch (RemoteException e) {
			}
		}
	}
	
	/**
	 * For each new JFJob, loads it into the default store if missing, then tells the listener
	 * about new flows only; plain jobs raise no event.
	 */
	public void MdObjectsCreated(MdFactoryEvent evt) throws RemoteException {
		if (m_defaultMdStore == null)
			return;

		Map<?, ?> mapObject = evt.getObjectMap();
		if (mapObject == null)
			return;

		Object[] aryID = mapObject.keySet().toArray();
		for (int index = 0; index < aryID.length; index++) {
			String strID = (String)aryID[index];
			String strType = (String)mapObject.get(strID);
			if (strType.equalsIgnoreCase("JFJob")) {
				// Loading puts the object into the store, so the lookup below finds it; a load
				// failure stops handling of the rest of the event.
				if (m_defaultMdStore.getObject(strID) == null) {
					try {
						MetaUtilities.getJFJob(strID, m_defaultMdStore, m_defaultMdRepositoryId);
					} catch (SchedulerException exc) {
						exc.printStackTrace();
						return;
					} catch (MdException e) {
						e.printStackTrace();
						return;
					} catch (RuntimeException e) {
						e.printStackTrace();
						return;
					}
				}
				if (m_listener != null) {
					Root root = (Root)m_defaultMdStore.getObject(strID);
					if (root instanceof JFJob) {
						JFJob jfjob = (JFJob)root;	
						String role = jfjob.getTransformRole();
						if (role.compareTo("SCHEDULER_FLOW") == 0) {
							try {
								FlowInfo info = DeployedFlow.getInfo(jfjob, m_defaultMdStore, true);
								EventObject obj = new EventObject(info);
								m_listener.ObjectsCreated(obj);
							} catch (MdException e) {
								e.printStackTrace();
								return;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Forwards each deleted object id to the listener; a missing type is treated as a JFJob, since
	 * a deletion may not carry one.
	 */
	public void MdObjectsDeleted(MdFactoryEvent evt) throws RemoteException {
		if (m_listener != null) {
			Map<?, ?> mapObject = evt.getObjectMap();
			if (mapObject == null)
				return;

			Object[] aryID = mapObject.keySet().toArray();
			for (int index = 0; index < aryID.length; index++) {
				String strID = (String)aryID[index];
				String strType = (String)mapObject.get(strID);
				if (strID.indexOf('$') == -1) { // ids containing '$' are skipped
					if (strType == null || strType.equalsIgnoreCase("JFJob") ) {
						EventObject obj = new EventObject(strID);
						m_listener.ObjectsDeleted(obj);
					}
				}
			}
		}
	}
	
	/**
	 * Same rules as deletion: ids with '$' are skipped and a missing type counts as a JFJob. Only
	 * the id is passed on, so the listener must reload the object.
	 */
	public void MdObjectsModified(MdFactoryEvent evt) throws RemoteException {
		if (m_listener != null) {
			Map<?, ?> mapObject = evt.getObjectMap();
			if (mapObject == null)
				return;

			Object[] aryID = mapObject.keySet().toArray();
			for (int index = 0; index < aryID.length; index++) {
				String strID = (String)aryID[index];
				String strType = (String)mapObject.get(strID);
				if (strID.indexOf('$') == -1) { // ids containing '$' are skipped
					if (strType == null || strType.equalsIgnoreCase("JFJob") ) {
						EventObject obj = new EventObject(strID);
						m_listener.ObjectsModified(obj);
					}
				}
			}
		}
	}
	
}
