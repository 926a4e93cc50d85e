/*
 * Builds ContentSubscriberLogicalObject wrappers for one type and factory. getAllObjects queries a
 * repository for ITContentSubscriber objects, limited by a template of the type's required and
 * needed attributes, and wraps each result. It also supplies a General tab and an Advanced tab for
 * the property view, and an empty action list.
 */
package com.ralnoro.metadata.logical.subscriber.content;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.ITContentSubscriber;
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

public class ContentSubscriberObjectFactory implements ObjectFactoryInterface {
	
	/**
	 * The single empty array returned by both getActions overloads.
	 */
	private Action[] NO_ACTIONS = new Action[0];
	
	private TypeInterface _type;
	private Factory _factory;

	public ContentSubscriberObjectFactory(TypeInterface type, Factory factory)
	{
		_type = type;
		_factory = factory;
	}

	/**
	 * Answer the factory.
	 */
	public Factory getFactory()
	{
		return _factory;
	}

	public LogicalObjectInterface createItemFromMetadataObject(Root mdo) throws RemoteException
	{
		// The cast throws ClassCastException if mdo is not an ITContentSubscriber.
		return new ContentSubscriberLogicalObject((ITContentSubscriber)mdo, _type, _factory);
	}

	public List getAllObjects(String sRepositoryFQID) throws MdException, RemoteException
	{
		MdObjectStore store = Workspace.getMdFactory().createObjectStore();
		try
		{
			// With metadata type T and attribute string A, this yields "<Templates><T
			// A/></Templates>". The element name comes from _type, while the query below names
			// ITContentSubscriber as a literal.
			StringBuffer sb = new StringBuffer();
			sb.append("<Templates><");
			sb.append(_type.getMetadataType());
			sb.append(" ");
			sb.append(_factory.getTemplateFormOfRequiredAndNeededAttributes(_type));
			sb.append("/></Templates>");

			int fFlags = 260;
			List lSubs = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(store, sRepositoryFQID, "ITContentSubscriber", fFlags, sb.toString());
			// Sized to the result list; the wrappers keep the order in which the query returned
			// the objects.
			List lObjects = new ArrayList(lSubs.size());

			for (int iSub = 0; iSub < lSubs.size(); iSub++)
				lObjects.add(createItemFromMetadataObject((ITContentSubscriber)lSubs.get(iSub)));

			return lObjects;
		}
		finally
		{
			// The store is disposed in every case, after the wrappers are built or when the query
			// throws.
			if (store != null)
				store.dispose();
		}
	}

	
	public List getPropertyTabs(LogicalObjectInterface lob, Root mdo, Config config) throws MdException
	{
		// The workspace's project-repository setting is passed as the last argument of the General
		// tab.
		boolean bDIStudio = Workspace.getWorkspace().getApplicationChecksProjectRepository();
		List lTabs = new ArrayList(2);
		WAPropertyTab tabGeneral = new WAGeneralPropertyTab(mdo, "", false, false, true, bDIStudio);
		WAPropertyTab tabAdvanced = new WsGenericGeneralPropertyTab(mdo);
		
		tabGeneral.setName(RB.getStringResource("CSOF.General.txt"));
		tabAdvanced.setName(RB.getStringResource("CSOF.Advanced.txt"));
		
		lTabs.add(tabGeneral);
		lTabs.add(tabAdvanced);
		// The list holds General first, then Advanced.
		return lTabs;
	}

	public Action[] getActions(LogicalObjectInterface lobData, Root mdoData, Config config)
	{
		return NO_ACTIONS;
	}

	public Action[] getActions(LogicalObjectInterface[] aLogicalObjects, Root[] aObjects, Config config)
	{
		return NO_ACTIONS;
	}
}
