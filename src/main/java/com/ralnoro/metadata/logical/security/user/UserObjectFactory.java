package com.ralnoro.metadata.logical.security.user;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.security.IdentityGeneralPropertyTab;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.Identity;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Person;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;

/**
 * Specialized object factory for <code>User</code> instances.
 */
public class UserObjectFactory implements ObjectFactoryInterface {
	/**
	 * One shared empty array serves every call; this type offers no actions.
	 */
	private Action[] NO_ACTIONS = new Action[0];
	private UserType m_type;
	private Factory m_factory;

	/**
	 * Constructor.
	 * 
	 * @param type
	 *            The <code>UserType</code> associated with this object
	 *            factory.
	 * @param factory
	 *            The factory used to create the objects.
	 */
	public UserObjectFactory(TypeInterface type, Factory factory) {
		m_type = (UserType) type;
		m_factory = factory;
	}

	/**
	 * @see ObjectFactoryInterface#createItemFromMetadataObject(Root)
	 */
	@Override
	public LogicalObjectInterface createItemFromMetadataObject(Root mdo)
			throws RemoteException {
		// Assumes the caller passes a Person; any other Root throws ClassCastException.
		return new User((Person) mdo, m_type, m_factory);
	}

	/**
	 * Doesn't support the
	 * {@link ObjectFactoryInterface#getActions(LogicalObjectInterface,Root,Config)}
	 * method.
	 * 
	 * @see ObjectFactoryInterface#getActions(LogicalObjectInterface,Root,Config)
	 */
	public Action[] getActions(LogicalObjectInterface lobData, Root mdoData,
			Config config) {
		return NO_ACTIONS;
	}

	/**
	 * Doesn't support the
	 * {@link ObjectFactoryInterface#getActions(LogicalObjectInterface[],Root[],Config)}
	 * method.
	 * 
	 * @see ObjectFactoryInterface#getActions(LogicalObjectInterface[],Root[],Config)
	 */
	public Action[] getActions(LogicalObjectInterface[] aLogicalObjects,
			Root[] aObjects, Config config) {
		return NO_ACTIONS;
	}

	/**
	 * Returns all objects associated with the type this object factory services
	 * in a given repository.
	 * <p>
	 * Each object is loaded with the required and needed attributes of the
	 * type.
	 */
	public List getAllObjects(String fqidRepository) throws MdException,
			RemoteException {
		MdObjectStore store = Workspace.getMdFactory().createObjectStore();
		try {
			StringBuffer template = new StringBuffer();
			int flags;
			// Builds a template of the form <Templates><Type attrs/></Templates>, asking only for
			// the attributes the factory marks as required or needed.
			template.append("<Templates><");
			template.append(m_type.getMetadataType());
			template.append(" ");
			
			template.append(m_factory
							.getTemplateFormOfRequiredAndNeededAttributes(m_type));
			template.append("/></Templates>");
			// OMI select flags
			flags = 260;
			List objects = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(
                    store, fqidRepository, "Person", flags, template.toString());
			
			List result = new ArrayList(objects.size());
			for (int i = 0, n = objects.size(); i < n; i++) {
				result.add(createItemFromMetadataObject((Person) objects.get(i)));
			}
			return result;
		} finally {
			// The store is disposed before returning, so the built items must not rely on it
			// staying open.
			store.dispose();
		}
	}

	/** @see ObjectFactoryInterface#getFactory */
	public Factory getFactory() {
		return m_factory;
	}

	/** @see ObjectFactoryInterface#getPropertyTabs(LogicalObjectInterface,Root,Config) */
	public List<WAPropertyTab> getPropertyTabs(LogicalObjectInterface lob,
			Root mdo, Config config) throws RemoteException {
		// Non-Identity objects get an empty immutable list, so callers must not add to it.
		if (!(mdo instanceof Identity))
			return Collections.emptyList();
		List<WAPropertyTab> list = new ArrayList<WAPropertyTab>(1);
		try {
			list.add(new IdentityGeneralPropertyTab((Identity) mdo,
					1,
					lob, config));
		} catch (ServiceException e) {
			// A failed tab creation is printed and an empty list is returned.
			e.printStackTrace();
		}
		return list;
	}
}
