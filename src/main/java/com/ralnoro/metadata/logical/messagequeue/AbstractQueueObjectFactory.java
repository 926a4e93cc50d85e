/*
 * Lists and describes queue-object logical items for the workspace. getAllObjects queries the
 * repository for transformations whose transform role matches the subclass's
 * getAssociatedTransformRole, then turns each one into a logical object through the subclass's
 * createItemFromMetadataObject. getPropertyTabs supplies a fixed pair of General and Advanced
 * tabs, and both getActions overloads offer no actions.
 */
package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.visuals.WAGeneralPropertyTab;
import com.ralnoro.workspace.visuals.WsGenericGeneralPropertyTab;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * Abstract implementation for the collection factory object
 * 
 */
public abstract class AbstractQueueObjectFactory implements ObjectFactoryInterface {

	/**
	 * One empty array shared by every getActions call on this instance, so callers get the same
	 * zero-length array each time.
	 */
	private Action[]                 NO_ACTIONS = new Action[0];

	/**
	 * Type and factory given at construction; m_type's metadata type names the template element in
	 * the query, and subclasses pass both into the objects they create.
	 */
	protected TypeInterface           m_type;
	protected Factory                 m_factory;

	/**
	 * AbstractQueueObjectFactory constructor.
	 * 
	 * @param type
	 * @param factory
	 */
	public AbstractQueueObjectFactory(final TypeInterface type, final Factory factory) {

		super();

		this.m_type = type;
		this.m_factory = factory;
	}
	

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getActions(com.ralnoro.metadata.logical.LogicalObjectInterface, com.ralnoro.metadata.remote.Root, com.ralnoro.metadata.logical.visuals.Config)
	 */
	public Action[] getActions(final LogicalObjectInterface mobject, final Root  md, final Config  config) throws RemoteException {
		return NO_ACTIONS;
	};

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getActions(com.ralnoro.metadata.logical.LogicalObjectInterface[], com.ralnoro.metadata.remote.Root[], com.ralnoro.metadata.logical.visuals.Config)
	 */
	public Action[] getActions(final LogicalObjectInterface[] mobject, final Root[] md, final Config   config) throws RemoteException {

		return NO_ACTIONS;
	};
	
	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getAllObjects(java.lang.String)
	 */
	public List getAllObjects(final String rus) throws MdException, RemoteException {

		List lObjects = null;
		MdObjectStore mos;
		List lTransformations;

		// A temporary object store holds the fetched transformations; the finally block disposes
		// it however the method exits.
		mos=Workspace.getMdFactory().createObjectStore();

		try {

			// Builds the XMLSELECT request: for a role of JMSDestination the search part reads
			// *[@TransformRole='JMSDestination'], followed by a Templates element for the type's
			// metadata type carrying the attributes the factory reports as required and needed.
			StringBuffer  sb         =  new StringBuffer("<XMLSELECT Search=\"*[@TransformRole='");

			sb=sb.append(this.getAssociatedTransformRole());
			sb=sb.append("']\"/><Templates><");

			sb=sb.append(this.m_type.getMetadataType());
			sb=sb.append(" ");
			sb=sb.append(this.m_factory.getTemplateFormOfRequiredAndNeededAttributes(this.m_type));
			
			sb=sb.append("/></Templates>");

			final int              fFlags = 388;
			lTransformations = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(mos, rus, "Transformation", fFlags, sb.toString());

			// Sized to the result count, since each fetched transformation yields one logical
			// object in the same order.
			lObjects=new ArrayList(lTransformations.size());

			for(int iTransformation=0; iTransformation<lTransformations.size(); iTransformation++) {

				lObjects.add(createItemFromMetadataObject((Transformation)lTransformations.get(iTransformation)));

			}

		}
		catch (LogicalTypeException ex) {

		}
		finally {
			mos.dispose();	

		}
		return lObjects;
	};


	/**
	 * @return the factory
	 */
	public Factory getFactory() {
		return m_factory;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getPropertyTabs(com.ralnoro.metadata.logical.LogicalObjectInterface, com.ralnoro.metadata.remote.Root, com.ralnoro.metadata.logical.visuals.Config)
	 */
	public List getPropertyTabs(final LogicalObjectInterface mobject, final Root context, final Config config) throws MdException, RemoteException {

		boolean  bDIStudio;
		List     lTabs;
		WAPropertyTab tabGeneral;
		WAPropertyTab tabAdvanced;

		// Read from the workspace and handed to the general tab as its last constructor argument.
		bDIStudio=Workspace.getWorkspace().getApplicationChecksProjectRepository();

		lTabs = new ArrayList(2);

		// The tabs go in order General then Advanced, each titled from the resource bundle.
		tabGeneral  = new WAGeneralPropertyTab(context, "", false, false, true, bDIStudio);
		tabAdvanced = new WsGenericGeneralPropertyTab(context);

		tabGeneral.setName(RB.getStringResource("MessageQueueObjectFactory.General.txt"));
		tabAdvanced.setName(RB.getStringResource("MessageQueueObjectFactory.Advanced.txt"));

		lTabs.add(tabGeneral);
		lTabs.add(tabAdvanced);

		return(lTabs);

	};

	/**
	 * Returns the transform role of the queue object.
	 * @return String - the transform role
	 */
	public abstract String getAssociatedTransformRole ();

}
