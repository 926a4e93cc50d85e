package com.ralnoro.metadata.logical.document;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.visuals.WAGeneralPropertyTab;
import com.ralnoro.workspace.visuals.WsGenericGeneralPropertyTab;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * DocumentObjectFactory is an object responsible for creating Document objects
 *
 */
public class DocumentObjectFactory implements ObjectFactoryInterface {


	/**
	 * The type that this object handles.
	 */
	private TypeInterface m_type;

	/**
	 * The Factory that created the metadata objects.
	 */
	private Factory m_factory;

	/**
	 * Array representing no actions.
	 */
	private Action [] NO_ACTIONS = new Action[] {};


	/** 
	 * Constructor to set the member data.
	 * @param type the Type associated with this ObjectFactory.
	 * @param factory the parent factory.
	 */
	public DocumentObjectFactory(TypeInterface type, Factory factory) {
		this.m_type = type;
		this.m_factory = factory;
	}


	/**
	 * Get the factory for this object.
	 * @return the factory that created this.
	 */
	public Factory getFactory() {
		return this.m_factory;
	}

	/**
	 * Create and return LogicalObjectInterface objects given a metadata object.
	 * @param mdo Root object that represents the metadata to be represented by
	 *      returned object.
	 * @return LogicalObjectInterface object corresponding to the metadata.
	 * @exception RemoteException if there was an error communicating with the repository.
	 */
	@Override
	public LogicalObjectInterface createItemFromMetadataObject(Root mdo) throws RemoteException {
		// The cast assumes callers pass only Document objects; anything else fails with a
		// ClassCastException.
		return new DocumentObject((Document)mdo, this.m_type, this.m_factory);
	}

	/**
	 * Get all of the objects of this type that are managed in a particular
	 * repository.
	 * @param sRepositoryFQID String fully-qualified ID of repository to get all
	 *          objects of type from.
	 * @return List of LogicalObjectInterface objects representing the objects
	 *          that summarize the objects managed in the repository.
	 * @exception MdException if there was a problem getting metadata.
	 * @exception RemoteException if there was an error communicating with the repository.
	 */
	public List getAllObjects(String sRepositoryFQID) throws MdException, RemoteException {
		// The store is created for this call only and disposed in finally, so it is released even
		// if the query or conversion throws.
		MdObjectStore mdStore = Workspace.getMdFactory().createObjectStore();
		try {
			StringBuffer sb = new StringBuffer();
			// The template requests the type's required and needed attributes, for example
			// "<Templates><Document attrs/></Templates>".
			sb.append("<Templates><");
			sb.append(this.m_type.getMetadataType());
			sb.append(" ");
			sb.append(this.m_factory.getTemplateFormOfRequiredAndNeededAttributes(this.m_type));
			sb.append("/></Templates>");
			int fFlags = 260;
			// The query always asks for "Document", while the template names m_type's metadata
			// type; the two must agree for the attributes to apply.
			List lDocuments = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(mdStore, sRepositoryFQID, "Document", fFlags, sb.toString());
			// The list is sized to the query result because every returned document produces
			// exactly one logical object.
			List lObjects = new ArrayList(lDocuments.size());
			for (int iDocument = 0; iDocument < lDocuments.size(); iDocument++) {
				lObjects.add(createItemFromMetadataObject((Document)lDocuments.get(iDocument)));
			}
			return lObjects;
		} finally {
			mdStore.dispose();
		}
	}

	/**
   	 * Method to return PropertyTabs for the logical object and the actual metadata object.
   	 * @param lob LogicalObjectInterface for the object that's being displayed in the PropertyWindow.
   	 * @param mdoData The metadata object.
	 * @param config  Config helper object.
   	 * @return List of WAPropertyTab objects (General and Advanced) that could be added to
   	 * the dialog for the logical object and metadata object.
   	 */
  	public List getPropertyTabs(LogicalObjectInterface lob, Root mdoData, Config config) throws MdException {
		List lTabs = new ArrayList(2);
		// The General tab comes first and the Advanced tab second; the list order decides the
		// order the tabs are shown in.
		WAPropertyTab oPropertyTab1 = new WAGeneralPropertyTab(mdoData, "", false, false, true, true);								//create General Tab.
		WAPropertyTab oPropertyTab2 = new WsGenericGeneralPropertyTab(mdoData);		//create Advanced Tab.
		oPropertyTab1.setName(RB.getStringResource("DocumentObjectFactory.General.txt"));
		oPropertyTab2.setName(RB.getStringResource("DocumentObjectFactory.Advanced.txt"));
		lTabs.add(oPropertyTab1);
		lTabs.add(oPropertyTab2);
		return lTabs;
		
	}

	/**
	 * Returns an array of javax.swing.Action objects to be used for a
	 * LogicalObjectInterface object on an individual basis.
	 * @param lobData LogicalObjectInterface object.
	 * @param mdoData Root object relevant to the operation.
	 * @param config  Config helper object.
	 * @return an empty array; documents provide no actions.
	 */
	public Action[] getActions(LogicalObjectInterface lobData, Root mdoData, Config config) {
		// Every call returns the same shared empty array, so callers must not write into it.
		return this.NO_ACTIONS;
	}


	/**
	 * Returns an array of javax.swing.Action objects to be used for the array of
	 * LogicalObjectInterface objects passed as a parameter.
	 * @param aData Array of LogicalObjectInterface objects.
	 * @param aObjects Array of Root objects relevant to the operation.
	 * @param config  Config helper object.
	 * @return an empty array; documents provide no actions.
	 */
	public Action[] getActions(LogicalObjectInterface[] aData, Root[] aObjects, Config config) {
		return this.NO_ACTIONS;
	}

}
