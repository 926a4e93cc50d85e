/*
 * Builds UserGroup logical objects from IdentityGroup metadata for the UserGroupType it is created
 * with. getAllObjects queries the repository and wraps each result through
 * createItemFromMetadataObject. getPropertyTabs supplies one general tab for identity objects. No
 * actions are offered, whether one object or several are selected.
 */
package com.ralnoro.metadata.logical.security.identitygroup;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.security.IdentityGeneralPropertyTab;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.Identity;
import com.ralnoro.metadata.remote.IdentityGroup;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;

public class UserGroupObjectFactory implements ObjectFactoryInterface {

	/**
	 * One empty array is shared by both getActions overloads.
	 */
	private Action[] NO_ACTIONS = new Action[0];
	private UserGroupType m_type; // the corresponding type
	private Factory m_factory; // reference back to the core Factory

	public UserGroupObjectFactory(TypeInterface type, Factory factory) {
		// The cast means only a UserGroupType is accepted; any other TypeInterface throws
		// ClassCastException here.
		m_type = (UserGroupType) type;
		m_factory = factory;
	}

	public LogicalObjectInterface createItemFromMetadataObject(Root mdo)
			throws RemoteException {
		// Callers must pass an IdentityGroup, because any other Root subtype fails the cast.
		return new UserGroup((IdentityGroup) mdo, m_type, m_factory);
	}

	public Action[] getActions(LogicalObjectInterface lobData,
			Root mdoData, Config config) {
		return NO_ACTIONS;
	}

	public Action[] getActions(LogicalObjectInterface[] aLogicalObjects,
			Root[] aObjects, Config config) {
		return NO_ACTIONS;
	}

	/**
	 * Reads the IdentityGroups of the repository whose public type is UserGroup, limited to the
	 * attributes the factory's template names. The store is always disposed, even when the query or wrapping throws.
	 */
	public List getAllObjects(String sRepositoryFQID) throws MdException,
			RemoteException {

		MdObjectStore store = Workspace.getMdFactory()
				.createObjectStore();
		try {
			// For example, with metadata type IdentityGroup and a template form of A="", the
			// request becomes the XMLSelect element followed by <Templates><IdentityGroup
			// A=""/></Templates>.
			StringBuffer sb = new StringBuffer();
			sb.append("<XMLSelect search=\"*[@PublicType='UserGroup']\"/>");
			sb.append("<Templates><");
			sb.append(m_type.getMetadataType());
			sb.append(" ");
			sb.append(m_factory
					.getTemplateFormOfRequiredAndNeededAttributes(m_type));
			sb.append("/></Templates>");
			int fFlags = 388;
			List lUserGroups = Workspace.getMdFactory().getOMIUtil()
					.getMetadataObjectsSubset(store, sRepositoryFQID,
							"IdentityGroup", fFlags, sb.toString());
			// Results are wrapped while the store is still open, before the finally block disposes
			// of it.
			List lObjects = new ArrayList(lUserGroups.size());
			for (int iTable = 0; iTable < lUserGroups.size(); iTable++) {
				lObjects.add(createItemFromMetadataObject((IdentityGroup) lUserGroups
						.get(iTable)));
			}
			return lObjects;
		} finally {
			store.dispose();
		}
	}

	public Factory getFactory() {
		return m_factory;
	}

	@Override
	public List<WAPropertyTab> getPropertyTabs(LogicalObjectInterface lob,
			Root mdo, Config config) throws MdException, RemoteException {
	
		// A non-identity object, including null, gets an empty immutable list.
		if (!(mdo instanceof Identity)) {
			return Collections.emptyList();
		}
		
		List<WAPropertyTab> lTabs = new ArrayList<WAPropertyTab>(1);
		// The returned list holds at most this one tab, and it is empty if building the tab throws
		// ServiceException.
		try {
			lTabs.add(new IdentityGeneralPropertyTab((Identity)mdo, 1, lob, config));			
		} catch (ServiceException e) {			
			// if the tab cannot be created, it is left out
			e.printStackTrace();
		}							
		return lTabs;
				
	}

}
