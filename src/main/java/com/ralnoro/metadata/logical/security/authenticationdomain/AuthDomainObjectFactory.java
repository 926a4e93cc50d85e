/*
 * Builds AuthDomain logical objects for the authentication domain type and supplies their
 * interface pieces: no actions and a single general property tab. getAllObjects builds a template
 * request from the type's metadata type and its required attributes. It fetches the matching
 * AuthenticationDomain objects into a temporary object store and wraps each one through
 * createItemFromMetadataObject.
 */
package com.ralnoro.metadata.logical.security.authenticationdomain;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.logical.visuals.NonFolderMemberGeneralPropertyTab;
import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class AuthDomainObjectFactory implements ObjectFactoryInterface {
	/**
	 * A single empty array is shared by both getActions overloads.
	 */
	private Action[] NO_ACTIONS = new Action[0];

	private Factory m_factory;
	
	/**
	 * Authentication Domain object type
	 */
	private AuthDomainType m_type;
	
	public AuthDomainObjectFactory(TypeInterface type, Factory factory) {
		super();
		
		// The cast means any type other than AuthDomainType fails here with a ClassCastException.
		m_type = (AuthDomainType)type;
		m_factory = factory;
	}

	@Override
	public LogicalObjectInterface createItemFromMetadataObject(Root mdo) throws RemoteException {
		// The cast requires mdo to be an AuthenticationDomain.
		return new AuthDomain((AuthenticationDomain)mdo, m_type, m_factory);
	}
	
	public Action[] getActions(LogicalObjectInterface lobData, Root mdoData, Config config) {
		return NO_ACTIONS;
	}
	
	public Action[] getActions(LogicalObjectInterface[] aLogicalObjects,
			Root[] aObjects, Config config) {
		return NO_ACTIONS;
	}
	
	/**
	 * The template takes the form "<Templates><" + metadata type + " " + attribute template +
	 * "/></Templates>".
	 */
	public List getAllObjects(String sRepositoryFQID) throws MdException, RemoteException {
		MdObjectStore store = Workspace.getMdFactory().createObjectStore();
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("<Templates><");
			sb.append(m_type.getMetadataType());
			sb.append(" ");
			sb.append(m_factory.getTemplateFormOfRequiredAndNeededAttributes(m_type));
			sb.append("/></Templates>");

			int fFlags = 260;
			List lstAuthDomain = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(store, sRepositoryFQID, "AuthenticationDomain", fFlags, sb.toString());
			// Results come back in the order the lookup returns them.
			List lObjects = new ArrayList(lstAuthDomain.size());
			
			for (int iDoamin = 0; iDoamin < lstAuthDomain.size(); iDoamin++)
				lObjects.add(createItemFromMetadataObject((AuthenticationDomain)lstAuthDomain.get(iDoamin)));
			
				
			return lObjects;
		} finally {
			// The store is disposed even when the query or wrapping throws.
			store.dispose();
		}
	}
	
	public Factory getFactory() {
		return m_factory;
	}
	
	/**
	 * A ServiceException is printed and an empty list is returned instead of the general tab.
	 */
	public List getPropertyTabs(LogicalObjectInterface lob, Root mdo, Config config) throws MdException, RemoteException {
		List lTabs = new ArrayList(2);
		try {
			lTabs.add(new NonFolderMemberGeneralPropertyTab(mdo, 
				1, lob, config));
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return lTabs;
	}
}
