/*
 * Builds DeployedJobLogicalObject wrappers for JFJob metadata objects and supplies their property
 * tabs. getAllObjects queries a repository for objects of the type's metadata type filtered by its
 * public type, wraps each through createItemFromMetadataObject, and disposes its temporary store
 * before returning. getPropertyTabs reloads the job by ID through the owning Factory's scratch
 * store and builds a general tab plus, when the logical object is read-compatible, a scheduling
 * details tab. The type and owning Factory are set at construction and handed to every object
 * created; no actions are offered.
 */
package com.ralnoro.metadata.logical.scheduler.job;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.scheduler.visuals.JobGeneralPropertyTab;
import com.ralnoro.metadata.logical.scheduler.visuals.JobSchedulingDetailsTab;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.workspace.WAPropertyTab;

import java.awt.Frame;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;

/**
 * Factory for instances of DeployedJobLogicalObjects.
 */
public class DeployedJobLogicalObjectFactory implements ObjectFactoryInterface {
	
	private static final ResourceBundle m_bundle = 
		MetaUtilities.getMyResourceBundle (DeployedJobLogicalObjectFactory.class);
	
	/**
	 * Shared empty array returned by both getActions overloads, so callers get a zero-length
	 * result rather than null.
	 */
	private Action[] NO_ACTIONS = new Action[0];		
	private TypeInterface	m_type;
	private Factory	m_factory;
	/**
	 * Filled by getStore on its first call and reused afterward; getAllObjects and getPropertyTabs
	 * do not use it.
	 */
	private MdObjectStore	m_store;

	/**
	 * Constructor for DeployedJobLogicalObjectFactory
	 */
	public DeployedJobLogicalObjectFactory (Factory factory) {
		super();
		// getInstance creates the type only while none exists; otherwise it returns the existing
		// type, whose own object factory may be a different instance from this one.
		m_type = DeployedJobType.getInstance (this);
		m_factory = factory;
	}
	
	public DeployedJobLogicalObjectFactory (Factory factory, TypeInterface type) {
		super();
		// DeployedJobType's Factory constructor passes itself here, so the type and this factory
		// reference each other without going through getInstance again.
		m_type = type;
		m_factory = factory;
	}
	
	/**
	 * Get the Factory owning this Factory.
	 */
	@Override
	public Factory getFactory () {
		return m_factory;
	}

	/**
	 * Get the Type that this factory represents for the Scheduling object access
	 * objects
	 */
	public TypeInterface getType () { return m_type; }

	public MdObjectStore getStore () throws RemoteException {
		if (m_store == null) {
			m_store = m_factory.getScratchStore ();
		}
		return m_store;
	}

	public LogicalObjectInterface createItemFromMetadataObject (Root mdo) throws RemoteException {
		// The cast requires mdo to be a JFJob; any other Root raises ClassCastException.
		return new DeployedJobLogicalObject ((JFJob)mdo, this);
	}

	/**
	 * Retrieves all the deployed jobs of this public type that exist in the
	 * given repository, loading them into a temporary store and wrapping each
	 * one as a logical object.
	 * 
	 * @return List of all deployed jobs in the repository (LogicalObjectInterfaces)
	 */
	public List<LogicalObjectInterface> getAllObjects (String sRepositoryFQID) throws MdException, RemoteException {
		
		// no repository given, nothing to return
		if (sRepositoryFQID == null) {
			// A new empty list per call, so callers may add to it.
			return new ArrayList<LogicalObjectInterface>();
		}

		MdFactory factory = m_factory.getMdFactory ();
		MdObjectStore tempstore = factory.createObjectStore (null,"DeployedJobLogicalObjectFactory");
		// Restricts the query to objects whose PublicType attribute equals the type's public type,
		// e.g. "DeployedJob" when the type is DeployedJobType.
		String options = "<XMLSelect search=\"*[@PublicType='" + m_type.getPublicType () + "']\"/>";
		List<LogicalObjectInterface> list = new ArrayList<LogicalObjectInterface>();
		try {
			MdOMIUtil omiUtil = getFactory ().getOMIUtil ();
			// 388: retrieval flags for the subset query
			List<?> objects = omiUtil.getMetadataObjectsSubset (
					tempstore, 
					sRepositoryFQID, 
					m_type.getMetadataType (), 
					388, 
					options);
			Iterator<?> it = objects.iterator ();
			while (it.hasNext ()) {
				Root root = (Root)it.next ();
				list.add (createItemFromMetadataObject (root));
			}
		}
		finally
		{
			// Runs even when the query or wrapping throws; the returned logical objects were built
			// from objects loaded into this store.
			tempstore.dispose ();
		}
		return list;
	}
	
	public Action[] getActions (LogicalObjectInterface lobData, Root mdoData, Config config) {
		return NO_ACTIONS;
	}

	public Action[] getActions (LogicalObjectInterface[] aLogicalObjects, Root[] aObjects, Config config) {
		return NO_ACTIONS;
	}

	public List<WAPropertyTab> getPropertyTabs (LogicalObjectInterface lob, Root mdo, Config config) throws RemoteException, MdException {
		//return generic property tabs
		ArrayList<WAPropertyTab> tabList = new ArrayList<WAPropertyTab>();
		Frame frame = m_factory.getFrame ();
		DeployedJob job = null;
		DeployedFlow flow = null;
		try {
			MdObjectStore store = m_factory.getScratchStore ();
			// The repository ID is the fixed prefix plus the first eight characters of the object
			// ID; an ID shorter than eight characters throws StringIndexOutOfBoundsException.
			String repos = "A0000001." + mdo.getId ().substring (0, 8);
			job = new DeployedJob (MetaUtilities.getJFJob (mdo.getId (), store, repos));
		} catch (SchedulerException se) {
			// Scheduler failures become an unchecked IllegalArgumentException carrying a localized
			// message, so no tabs are returned.
			throw new IllegalArgumentException (MetaUtilities.messageString (
				m_bundle.getString ("DeployedJobLogicalObjectFactory.UnableToDisplayProperties.fmt") , 				// NLS-MANAGED
				se.getLocalizedMessage ()));
		}
		// flow is still null here, so the scheduling tab gets no flow and false for its last
		// argument.
		if (job != null) {
			JobSchedulingDetailsTab tab2 = new JobSchedulingDetailsTab (frame, job, flow, flow != null);
			tab2.setName (m_bundle.getString ("DeployedJobLogicalObjectFactory.SchedulingDetailsTab.Name.txt")); 			// NLS-MANAGED
			JobGeneralPropertyTab tab1 = new JobGeneralPropertyTab(frame, job, mdo);
			tab1.setName(m_bundle.getString ("DeployedJobLogicalObjectFactory.GeneralTab.Name.txt")); 			// NLS-MANAGED
			tabList.add(tab1);
			// The scheduling details tab is built in every case but added only for read-compatible
			// objects; the general tab always comes first.
			if (lob.isReadCompatible ()) {
				tabList.add(tab2);
			}
		}
		tabList.trimToSize();
		return tabList;
	}
}
