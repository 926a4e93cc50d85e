/*
 * Builds logical Role objects for the workspace by wrapping each remote IdentityGroup in a Role
 * bound to this factory's RoleType and Factory. getAllObjects asks one repository for the
 * IdentityGroups whose PublicType is Role, wraps every result through
 * createItemFromMetadataObject, and disposes its temporary store afterward. Roles get no actions
 * and at most one general property tab.
 */
package com.ralnoro.metadata.logical.security.role;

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

public class RoleObjectFactory implements ObjectFactoryInterface
{
    /**
     * One shared zero-length array is returned by both getActions overloads, so callers always get
     * a non-null, empty result.
     */
    private Action[] NO_ACTIONS = new Action[0];
	
    private RoleType m_type;
	
    private Factory m_factory;
    
    /**
     * @param type
     * @param factory
     */
    public RoleObjectFactory(TypeInterface type, Factory factory)
    {
        // Throws ClassCastException unless the type passed in is a RoleType.
        m_type = (RoleType)type;
        m_factory = factory;
    }

	/* (non-Javadoc)
	 * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#createItemFromMetadataObject(com.ralnoro.metadata.remote.Root)
	 */
	@Override
	public LogicalObjectInterface createItemFromMetadataObject( Root mdo ) throws RemoteException
	{
		// Any Root that is not an IdentityGroup fails this cast with ClassCastException.
		return new Role( (IdentityGroup)mdo, m_type, m_factory );
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getActions(com.ralnoro.metadata.logical.LogicalObjectInterface, com.ralnoro.metadata.remote.Root, com.ralnoro.metadata.logical.visuals.Config)
	 */
	public Action[] getActions( LogicalObjectInterface lobData, Root mdoData, Config config )
	{
		return NO_ACTIONS;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getActions(com.ralnoro.metadata.logical.LogicalObjectInterface[], com.ralnoro.metadata.remote.Root[], com.ralnoro.metadata.logical.visuals.Config)
	 */
	public Action[] getActions( LogicalObjectInterface[] aLogicalObjects, Root[] aObjects, Config config )
	{
		return NO_ACTIONS;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getAllObjects(java.lang.String)
	 */
	public List getAllObjects( String sRepositoryFQID ) throws MdException, RemoteException
	{
		// A fresh store is created on each call and disposed in the finally block, even when the
		// query or the wrapping throws.
		MdObjectStore store = Workspace.getMdFactory().createObjectStore();
		try
		{
            
            StringBuffer sb = new StringBuffer();
            // The request is an XMLSelect filter followed by a Templates element of the form
            // <Templates><TYPE ATTRS/></Templates>, where TYPE is the type's metadata type and
            // ATTRS its required and needed attributes.
            sb.append( "<XMLSelect search=\"*[@PublicType='Role']\"/>" );
            sb.append( "<Templates><" );
			sb.append( m_type.getMetadataType() );
			sb.append( " " );
			sb.append( m_factory.getTemplateFormOfRequiredAndNeededAttributes( m_type ) );
            sb.append( "/></Templates>" );

            int fFlags = 388;

            // Queries the IdentityGroups of the repository whose public type is Role and wraps
            // each one as a Role.
            List lUserGroups = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset( store, sRepositoryFQID, "IdentityGroup", fFlags, sb.toString() );
			// Sized to the result, so the list holds one Role per returned group; an empty result
			// gives an empty list.
			List lObjects = new ArrayList( lUserGroups.size() );
			for (int iRole = 0; iRole < lUserGroups.size(); iRole++)
			{
				lObjects.add( createItemFromMetadataObject( (IdentityGroup)lUserGroups.get( iRole ) ) );
			}
		    return lObjects;
		}
		finally
		{
			store.dispose();
		}
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getFactory()
	 */
	public Factory getFactory()
	{
		return m_factory;
	}


    /**
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getPropertyTabs(com.ralnoro.metadata.logical.LogicalObjectInterface, com.ralnoro.metadata.remote.Root, com.ralnoro.metadata.logical.visuals.Config)
     */
    public List<WAPropertyTab> getPropertyTabs(LogicalObjectInterface lob, Root mdo, Config config)
    throws MdException, RemoteException
    {
        // Only Identity objects get a tab; anything else, including null, gets an immutable empty
        // list.
        if (!(mdo instanceof Identity))
        {
            return Collections.emptyList();
        }
        // Capacity one because at most the general tab is added.
        List<WAPropertyTab> lTabs = new ArrayList<WAPropertyTab>(1);
        try
        {
            ((List) lTabs).add( new IdentityGeneralPropertyTab( (Identity)mdo, 1, lob, config ) );
        }
        catch (ServiceException e)
        {
            // If the tab cannot be built, the trace is printed and an empty mutable list is
            // returned instead of propagating the error.
            e.printStackTrace();
        }
        return lTabs;
    }
}
