package com.ralnoro.scheduler.server;
import com.ralnoro.filter.model.FilterRule;
import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryListener;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdSecurityUtil;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.TransformationActivity;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.net.crypto.SealedString;
import com.ralnoro.scheduler.api.build.ImportFlowFromCSV;
import com.ralnoro.scheduler.api.build.ImportFlowFromSAS;
import com.ralnoro.scheduler.api.build.ImportFlowFromXML;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.report.ReportFlowToCSV;
import com.ralnoro.scheduler.api.report.ReportFlowToSAS;
import com.ralnoro.scheduler.api.report.ReportFlowToXML;
import com.ralnoro.scheduler.model.CompareDisplayInfoObjects;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.FlowColumnSelectorModel;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;

import java.io.IOException;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class ServerUtilOMA implements ServerUtilInterface,
		MdFactoryListener {

	private SessionContextInterface m_defaultSessionContext;

	private UserContextInterface m_defaultUserContext;

	private MdFactory m_defaultMdFactory;

	private MdObjectStore m_defaultMdStore;

	private String m_defaultMdRepository;

	private String m_defaultMdRepositoryId;

	/**
	 * Establishes the metadata factory based upon the current session context.
	 *
	 * @param debug
	 *            not used
	 * @return <code>true</code> if the factory was established, else
	 *         <code>false</code>
	 */
	protected boolean setDefaultMdFactory(boolean debug) {
		try {
			// A failure leaves any previously set factory in place, because the field is only
			// assigned when the call returns.
			m_defaultMdFactory = MetaUtilities.getMdFactory(m_defaultSessionContext);
		} catch (MdException ex) {
			return false;
		} catch (RemoteException ex) {
			return false;
		}
		return true;
	}

	/**
	 * Establishes the metadata factory.
	 *
	 * @param factory
	 *            the metadata factory
	 * @return <code>true</code>
	 */
	public boolean setDefaultMdFactory(MdFactory factory) {
		m_defaultMdFactory = factory;
		return true;
	}

	/**
	 * Returns the metadata factory.
	 *
	 * @return the metadata factory
	 */
	public MdFactory getDefaultMdFactory() {
		return m_defaultMdFactory;
	}

	/**
	 * Establishes the metadata store.
	 *
	 * @param store
	 *            the metadata store
	 * @return <code>true</code>
	 */
	public boolean setDefaultMdStore(MdObjectStore store) {
		m_defaultMdStore = store;
		return true;
	}

	/**
	 * Returns the metadata store.
	 *
	 * @return the metadata store
	 */
	public MdObjectStore getDefaultMdStore() {
		// The store is created on first use and cached. If no factory has been set, or creation
		// throws RemoteException, null is returned and the next call tries again.
		if (m_defaultMdStore == null) {
			if (m_defaultMdFactory != null) {
				try {
					m_defaultMdStore = m_defaultMdFactory.createObjectStore(
							null, "ServerUtilities");
				} catch (RemoteException e) {
					m_defaultMdStore = null;
				}
			}
		}
		return m_defaultMdStore;
	}

	/**
	 * Disposes of the object store.
	 *
	 *
	 * @exception RemoteException
	 *                if a remote exception occurs
	 */
	public void disposeStore() throws RemoteException {
		// Going through the getter means a store that was never created is created here and then
		// disposed at once, as long as a factory exists.
		if (getDefaultMdStore() != null) {
			getDefaultMdStore().dispose();
			// Clearing the field lets the next getDefaultMdStore call build a fresh store instead
			// of returning the disposed one.
			setDefaultMdStore(null);
		}
	}

	/**
	 * Establishes the metadata repository.
	 *
	 * @param repos
	 *            the metadata repository
	 * @return <code>true</code>
	 */
	public boolean setDefaultMdRepository(String repos) {
		// Inputs longer than 8 characters are treated as a full id whose first 9 characters (an
		// 8-character prefix plus the dot) are stripped to get the short name. Any other input is
		// a short name and gets the "A0000001." prefix. For example, "A0000001.B1234567" stores
		// "B1234567" as the name and the whole string as the id. An input of exactly 9 characters
		// leaves an empty name. A null input throws NullPointerException.
		if (repos.length() > 8) {
			m_defaultMdRepository = repos.substring(9);
			m_defaultMdRepositoryId = repos;
		} else {
			m_defaultMdRepository = repos;
			m_defaultMdRepositoryId = "A0000001." + repos;
		}
		return true;
	}

	/**
	 * Returns the metadata repository identifier.
	 *
	 * @return the metadata repository identifier
	 */
	public String getDefaultMdRepository() {
		// This returns the full prefixed id, not the short name stored in m_defaultMdRepository.
		// Callers that need the short form have no getter for it.
		return m_defaultMdRepositoryId;
	}

	/**
	 * Convenience method to check if the user has write permission to a given folder
	 *
	 * @param folder
	 *            The folder to check permissions of
	 */
	public static boolean checkWritePermission(Tree folder) {
		// Any RemoteException or MdException reports false, i.e. not writable, so a lookup failure
		// denies access rather than propagating.
		try {
			MdFactory factory = folder.getObjectStore().getFactory();
			MdSecurityUtil security = factory.getSecurityUtil();
			return security.isFolderWriteAuthorized(folder.getId());
		} catch (RemoteException e) {
			if (MetaUtilities.isDebug()) {
				e.printStackTrace();
			}
			return false;
		} catch (MdException e) {
			if (MetaUtilities.isDebug()) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Method is used to export a flow from the server into XML format.
	 *
	 * @param workspace
	 *            IWorkspace instance
	 * @param flow
	 *            the flow to be exported
	 * @param file
	 *            full path to the resulting XML file
	 * @param appServer
	 *            the application server (may be null)
	 * @param dir
	 *            the directory to place all of the exported flows
	 * @return an error messages; otherwise null
	 * @exception InvalidParameterException
	 *                if an object reference is invalid
	 * @exception SchedulerException
	 *                if an exception occurs creating XML data
	 * @exception IOException
	 *                if an I/O exception occurs
	 */
	@Override
	public String XMLExport(IWorkspace workspace, ServerFlowInfo flow,
			String file, SASAppServer appServer, DirectoryInfo dir)
			throws InvalidParameterException, SchedulerException, IOException {
		try {
			DeployedFlow dflow = null;
			// Only DeployedFlow objects can be reported. Any other object returns null, which is
			// the same value a successful export returns, so callers cannot tell the two apart.
			Object jOma = flow.m_object;
			if (!(jOma instanceof DeployedFlow))
				return null;
			dflow = (DeployedFlow) jOma;
			ReportFlowToXML reporter = new ReportFlowToXML(dflow, file,
					(dir != null ? dir.getPath() : ""), workspace);
			// writeFlow returning true means success, so null is returned. On failure the
			// reporter's data is returned as the error text.
			if (reporter.writeFlow())
				return null;
			return reporter.getData();
		} catch (MdException ex) {
			SchedulerException se = new SchedulerException(
					ex.getLocalizedMessage());
			se.initCause(ex);
			throw se;
		}
	}

	/**
	 * Method is used to import an XML file defining a flow onto the server.
	 *
	 * @param workspace
	 *            IWorkspace instance
	 * @param file
	 *            full path to the XML file
	 * @param maxCount
	 *            the maximum number of dependent jobs
	 * @return the flow info; otherwise <code>null</code>
	 * @exception IOException
	 *                if an I/O exception occurs
	 * @exception SchedulerException
	 *                if an exception occurs executing the request.
	 */
	@Override
	public FlowInfo XMLImport(IWorkspace workspace, String file, int maxCount)
			throws IOException, SchedulerException {
		String user = null;
		SealedString password = null;
		
		// Get the user credentials (if available) so that they can be included in the 
		// newly created flow...
		try {
			// The empty domain selects the default identity. Any failure while reading the
			// principal or credential is swallowed, and the import goes ahead with no credentials.
			UserIdentityInterface uI = m_defaultUserContext.getIdentityByDomain("");
			if (uI != null) {
				user = uI.getPrincipal().toString();
				// The credential is read twice. A null credential makes toString throw, which
				// lands in the catch and clears both values.
				password = (uI.getCredential().toString() != null ? new SealedString(uI.getCredential().toString()) : null);
			}
		} catch (Exception ex) {
			user = null; 
			password = null;
		}

		// This uses the m_defaultMdStore field directly instead of getDefaultMdStore, so a store
		// that has not been created yet is passed as null.
		ImportFlowFromXML importer = new ImportFlowFromXML(file, workspace,
				m_defaultMdStore, m_defaultMdRepositoryId, user, password);
		if (importer.parse(maxCount))
			return importer.getFlowInfo();
		return null;
	}

	/**
	 * Method is used to export a flow from the server into SAS format.
	 *
	 * @param workspace
	 *            IWorkspace instance
	 * @param flow
	 *            the flow to be exported
	 * @param file
	 *            full path to the resulting SAS file
	 * @param appServer
	 *            the application server (may be null)
	 * @param dir
	 *            the directory to place all of the exported flows
	 * @return an error messages; otherwise null
	 * @exception InvalidParameterException
	 *                if an object reference is invalid
	 * @exception SchedulerException
	 *                if an exception occurs creating SAS data
	 * @exception IOException
	 *                if an I/O exception occurs
	 */
	@Override
	public String SASExport(IWorkspace workspace, ServerFlowInfo flow,
			String file, SASAppServer appServer, DirectoryInfo dir)
			throws InvalidParameterException, SchedulerException, IOException {
		try {
			DeployedFlow dflow = null;
			Object jOma = flow.m_object;
			if (!(jOma instanceof DeployedFlow))
				return null;
			dflow = (DeployedFlow) jOma;
			ReportFlowToSAS reporter = new ReportFlowToSAS(dflow, file,
					(dir != null ? dir.getPath() : ""), workspace);
			if (reporter.writeFlow())
				return null;
			return reporter.getData();
		} catch (MdException ex) {
			SchedulerException se = new SchedulerException(
					ex.getLocalizedMessage());
			se.initCause(ex);
			throw se;
		}
	}

	/**
	 * Method is used to import a SAS file defining a flow onto the server.
	 *
	 * @param workspace
	 *            IWorkspace instance
	 * @param file
	 *            full path to the SAS file
	 * @param maxCount
	 *            the maximum number of dependent jobs
	 * @return the flow info; otherwise <code>null</code>
	 * @exception IOException
	 *                if an I/O exception occurs
	 * @exception SchedulerException
	 *                if an exception occurs executing the request.
	 */
	@Override
	public FlowInfo SASImport(IWorkspace workspace, String file, int maxCount)
			throws IOException, SchedulerException {
		// As with the XML import, the store field is read directly and no user credentials are
		// passed.
		ImportFlowFromSAS importer = new ImportFlowFromSAS(file, workspace,
				m_defaultMdStore, m_defaultMdRepositoryId);
		if (importer.parse(maxCount))
			return importer.getFlowInfo();
		return null;
	}

	/**
	 * Method is used to export a flow from the server into CSV format.
	 *
	 * @param workspace
	 *            IWorkspace instance
	 * @param flow
	 *            the flow to be exported
	 * @param file
	 *            full path to the resulting CSV file
	 * @param appServer
	 *            the application server (may be null)
	 * @param dir
	 *            the directory to place all of the exported flows
	 * @return an error messages; otherwise null
	 * @exception InvalidParameterException
	 *                if an object reference is invalid
	 * @exception SchedulerException
	 *                if an exception occurs creating CSV data
	 * @exception IOException
	 *                if an I/O exception occurs
	 */
	@Override
	public String CSVExport(IWorkspace workspace, ServerFlowInfo flow,
			String file, SASAppServer appServer, DirectoryInfo dir)
			throws InvalidParameterException, SchedulerException, IOException {
		try {
			DeployedFlow dflow = null;
			Object jOma = flow.m_object;
			if (!(jOma instanceof DeployedFlow))
				return null;
			dflow = (DeployedFlow) jOma;
			ReportFlowToCSV reporter = new ReportFlowToCSV(dflow, file,
					(dir != null ? dir.getPath() : ""), workspace);
			if (reporter.writeFlow())
				return null;
			return reporter.getData();
		} catch (MdException ex) {
			SchedulerException se = new SchedulerException(
					ex.getLocalizedMessage());
			se.initCause(ex);
			throw se;
		}
	}

	/**
	 * Method is used to import a CSV file defining a flow onto the server.
	 *
	 * @param workspace
	 *            IWorkspace instance
	 * @param file
	 *            full path to the CSV file
	 * @param maxCount
	 *            the maximum number of dependent jobs
	 * @return the flow info; otherwise <code>null</code>
	 * @exception IOException
	 *                if an I/O exception occurs
	 * @exception SchedulerException
	 *                if an exception occurs executing the request.
	 */
	@Override
	public FlowInfo CSVImport(IWorkspace workspace, String file, int maxCount)
			throws IOException, SchedulerException {
		ImportFlowFromCSV importer = new ImportFlowFromCSV(file, workspace,
				m_defaultMdStore, m_defaultMdRepositoryId);
		if (importer.parse(maxCount))
			return importer.getFlowInfo();
		return null;
	}

	/*
	 * Method returns the server context from the appserver ID.
	 *
	 * @param appserver the application server
	 *
	 * @return a server context or <code>null</code>
	 */
	private ServerContext getSASAppServer(SASAppServer appserver)
			throws RemoteException {
		try {

			StringBuilder sb = new StringBuilder();
			// The id is inserted unescaped inside single quotes, so the search only works for ids
			// without quote characters.
			sb.append("<XMLSELECT search=\"*[@Id='");
			sb.append(appserver.getId());
			sb.append("']\" />");

			List<?> list = m_defaultMdFactory.getOMIUtil()
					.getMetadataObjectsSubset(m_defaultMdStore,
							m_defaultMdRepositoryId, "ServerContext",
							8584, sb.toString());
			// Anything other than exactly one match, whether none or duplicates, returns null.
			// MdException also returns null, while RemoteException propagates.
			if (list.size() != 1)
				return null;
			return (ServerContext) list.get(0);
		} catch (MdException ex) {
			return null;
		}
	}

	/**
	 * Method returns all flows in the repository matching the selection
	 * criteria.
	 *
	 * @param filter
	 *            the filter to use
	 * @param store
	 *            metadata object store
	 * @param repos
	 *            metadata repository
	 * @param displayOnly
	 *            <code>true</code> to display only flow information, else
	 *            <code>false</code> to retrieve all details.
	 * @return the list of flows
	 */
	protected static SortedSet<FlowInfo> getFlowsFromRepository(FilterSelector filter, MdObjectStore store,
			String repos, boolean displayOnly) throws MdException, RemoteException {
		// The set is ordered by CompareDisplayInfoObjects. Infos that this comparator ranks equal
		// collapse into one entry.
		TreeSet<FlowInfo> flowlist = new TreeSet<FlowInfo>(
				new CompareDisplayInfoObjects());
		// Get a reference to the metadata factory from the object store
		MdFactory factory = store.getFactory();

		int flags = 532876;

		String selectXML = null;
		List<?> flows = null;

		// Get the first (and possibly only) rule
		FilterRule rule = filter.getRule(0);

		// Determine the column to be searched
		String column = rule.getColumnName();
		int columnID = FlowColumnSelectorModel.getColumnKeyFromName(column);

		// Column keys with no case here (7 and above 9) leave flows null, so an empty set is
		// returned and the remaining rules are never applied.
		switch (columnID) {
		case 0: // flow name
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[@TransformRole='SCHEDULER_FLOW' and "
					+ ServerUtilities.getSelectXMLSub("@Name",
							rule.getCondition(), rule.getValue())
					+ "]\" />"
					+ "<Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);
			break;
		case 1: // job count
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[@TransformRole='SCHEDULER_FLOW']\"/><Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);

			// Since the returned list of flows may be fairly large, let's
			// reduce the list
			for (int x = flows.size() - 1; x >= 0; x--) {
				JFJob flow = (JFJob) flows.get(x);
				if (!matchJobCountCriteria(flow, rule))
					flows.remove(x);
			}
			break;
		case 2: // date created
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[@TransformRole='SCHEDULER_FLOW' and "
					+ ServerUtilities.getSelectXMLSub("@MetadataCreated",
							rule.getCondition(), rule.getValue())
					+ "]\" />"
					+ "<Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);
			break;
		case 3: // date modified
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[@TransformRole='SCHEDULER_FLOW']\"/><Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);

			// Since the returned list of flows may be fairly large, let's
			// reduce the list
			for (int x = flows.size() - 1; x >= 0; x--) {
				JFJob flow = (JFJob) flows.get(x);
				// For the date modified, we need to obtain it the transformation activity...
				TransformationActivity activity = 
					(TransformationActivity) flow.getJobActivities().get(0);
				Date server = DeployedFlow.getDateModified(flow, activity);
				
				if (!ServerUtilities.matchTimeCriteria(server, rule))
					flows.remove(x);
			}
			break;
		case 4: // last execution
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[@TransformRole='SCHEDULER_FLOW']\"/><Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);

			// Since the returned list of flows may be fairly large, let's
			// reduce the list
			for (int x = flows.size() - 1; x >= 0; x--) {
				JFJob flow = (JFJob) flows.get(x);
				if (!matchLastExecutionCriteria(flow, store, rule))
					flows.remove(x);
			}
			break;
		// Unlike the name case, the id condition is a second bracketed predicate rather than being
		// joined with "and". The effect is the same filter.
		case 5: // flow id
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[@TransformRole='SCHEDULER_FLOW']["
					+ ServerUtilities.getSelectXMLSub("@Id",
							rule.getCondition(), rule.getValue())
					+ "]\" />"
					+ "<Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);
			break;
		case 6: // scheduling server
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[ComputeLocations/ServerComponent["
					+ ServerUtilities.getSelectXMLSub("@Name",
							rule.getCondition(), rule.getValue())
					+ "]]\" />"
					+ "<Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);
			break;
		case 8: // submitting user
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[@TransformRole='SCHEDULER_FLOW']["
					+ "Properties/Property[@PropertyName='SUBMITTED' and "
					+ ServerUtilities.getSelectXMLSub("@DefaultValue",
							rule.getCondition(), rule.getValue())
					+ "]]"
					+ "\" />"
					+ "<Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);
			break;
		case 9: // folder name
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[@TransformRole='SCHEDULER_FLOW']["
					+ "Trees/Tree["
					+ ServerUtilities.getSelectXMLSub("@Name",
							rule.getCondition(), rule.getValue())
					+ "]" + "]\" />"
					+ "<Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);
			break;
		}

		// At this point, we have a reduced list of flows. If there were more
		// than one rule, let's go through another pass to further reduce...
		if (flows != null) {
			int numRules = filter.getRuleCount();

			for (int i = 1; i < numRules; i++) {
				rule = filter.getRule(i);

				// Determine the column to be searched
				column = rule.getColumnName();
				columnID = FlowColumnSelectorModel.getColumnKeyFromName(column);

				switch (columnID) {
				case 0: // flow name
					for (int x = flows.size() - 1; x >= 0; x--) {
						JFJob obj = (JFJob) flows.get(x);
						// conditions: 0 equals, 1 starts with, 2 ends with, 3 contains
						switch (rule.getCondition()) {
						case 0:
							if (obj.getName().compareTo(rule.getValue()) != 0)
								flows.remove(x);
							break;
						case 1:
							if (!obj.getName().startsWith(rule.getValue()))
								flows.remove(x);
							break;
						case 2:
							if (!obj.getName().endsWith(rule.getValue()))
								flows.remove(x);
							break;
						case 3:
							if (obj.getName().indexOf(rule.getValue()) < 0)
								flows.remove(x);
							break;
						}
					}
					break;
				case 1: // job count
					for (int x = flows.size() - 1; x >= 0; x--) {
						JFJob flow = (JFJob) flows.get(x);
						if (!matchJobCountCriteria(flow, rule))
							flows.remove(x);
					}
					break;
				case 2: // date created
					for (int x = flows.size() - 1; x >= 0; x--) {
						JFJob flow = (JFJob) flows.get(x);
						// Later rules use getDateCreated on the loaded object, whereas a first
						// rule on this column is matched on the server against MetadataCreated.
						Date server = DeployedFlow.getDateCreated(flow);
						if (!ServerUtilities.matchTimeCriteria(server, rule))
							flows.remove(x);
					}
					break;
				case 3: // date modified
					for (int x = flows.size() - 1; x >= 0; x--) {
						JFJob flow = (JFJob) flows.get(x);
						// For the date modified, we need to obtain it the transformation activity...
						TransformationActivity activity = 
							(TransformationActivity) flow.getJobActivities().get(0);
						Date server = DeployedFlow.getDateModified(flow, activity);
						if (!ServerUtilities.matchTimeCriteria(server, rule))
							flows.remove(x);
					}
					break;
				case 4: // last execution
					for (int x = flows.size() - 1; x >= 0; x--) {
						JFJob flow = (JFJob) flows.get(x);
						if (!matchLastExecutionCriteria(flow, store, rule))
							flows.remove(x);
					}
					break;
				case 5: // flow id
					for (int x = flows.size() - 1; x >= 0; x--) {
						JFJob obj = (JFJob) flows.get(x);
						switch (rule.getCondition()) {
						case 0:
							if (obj.getId().compareTo(rule.getValue()) != 0)
								flows.remove(x);
							break;
						case 1:
							if (!obj.getId().startsWith(rule.getValue()))
								flows.remove(x);
							break;
						case 2:
							if (!obj.getId().endsWith(rule.getValue()))
								flows.remove(x);
							break;
						case 3:
							if (obj.getId().indexOf(rule.getValue()) < 0)
								flows.remove(x);
							break;
						}
					}
					break;
				case 6: // scheduling server
					for (int x = flows.size() - 1; x >= 0; x--) {
						JFJob obj = (JFJob) flows.get(x);
						try {
							String schName = DeployedFlow
									.getSchedulerComponent(obj).getName();
							switch (rule.getCondition()) {
							case 0:
								if (schName.compareTo(rule.getValue()) != 0)
									flows.remove(x);
								break;
							case 1:
								if (!schName.startsWith(rule.getValue()))
									flows.remove(x);
								break;
							case 2:
								if (!schName.endsWith(rule.getValue()))
									flows.remove(x);
								break;
							case 3:
								if (schName.indexOf(rule.getValue()) < 0)
									flows.remove(x);
								break;
							}
						} catch (RuntimeException ex) {
							flows.remove(x);
						}
					}
					break;
				case 8: // submitting user
					for (int x = flows.size() - 1; x >= 0; x--) {
						JFJob obj = (JFJob) flows.get(x);
						try {
							String username = DeployedFlow.getScheduledUser(obj);
							switch (rule.getCondition()) {
							case 0:
								// A null user name throws NullPointerException here, which is
								// caught below and drops the flow.
								if (username.compareTo(rule.getValue()) != 0)
									flows.remove(x);
								break;
							case 1:
								if (!username.startsWith(rule.getValue()))
									flows.remove(x);
								break;
							case 2:
								if (!username.endsWith(rule.getValue()))
									flows.remove(x);
								break;
							case 3:
								if (username.indexOf(rule.getValue()) < 0)
									flows.remove(x);
								break;
							}
						} catch (RuntimeException ex) {
							flows.remove(x);
						}
					}
					break;
				}
			}
		}

		// At this point, all objects in the "flows" list meet the search
		// criteria established in the filter. Now we want to establish a flow
		// info object for each.
		if (flows != null) {
			for (int x = 0; x < flows.size(); x++) {
				JFJob flow = (JFJob) flows.get(x);
				// The infos are built only after all rules have filtered the list, so rejected
				// flows are never expanded.
				FlowInfo info = DeployedFlow.getInfo(flow, store, displayOnly);
				flowlist.add(info);
			}
		}

		return flowlist;
	}
}
