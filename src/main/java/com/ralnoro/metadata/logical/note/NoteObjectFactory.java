package com.ralnoro.metadata.logical.note;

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
 * NoteObjectFactory is responsible for creating Note logical objects.
 *
 */
public class NoteObjectFactory implements com.ralnoro.metadata.logical.ObjectFactoryInterface
{
    /**
     * Only Documents whose TextRole is Note are selected; the type template is appended to this
     * string in getAllObjects.
     */
    private final static String XMLSELECT_OPTION = 


 "<XMLSELECT Search=\"Document[@TextRole='Note']\"/>";
                                                 
    /**
     * One shared empty array is returned because Notes expose no actions.
     */
    private Action[] NO_ACTIONS = new Action[0];

    /** 
     * The logical type that is associated with this factory instance.
     */
    private TypeInterface m_type;

    /**
     * The primary logical factory that owns this type factory.
     */
    private Factory m_factory;
    
    /**
     * Creates a NoteObjectFactory for the given type and Factory.
     * @param type the logical type associated with this factory.
     * @param factory the primary factory that the Note factory will plug into.
     */
    public NoteObjectFactory(TypeInterface type, Factory factory)
    {
        m_type = type;
        m_factory = factory;
    }
    
       /** 
         * Returns the primary factory that hosts this type's object factory.
         *
     * @return Returns the primary Factory instance for this object.
     */
    public Factory getFactory()
    {
        return m_factory;
    }

    /**
     * Wraps the given data in the metadata object in a Note wrapper.
     *
     * @param mdo The metadata object that will serve as internal storage.
     * @return The logical object that represents the metadata object, if applicable.
     * @exception RemoteException for metadata failures.
     */
    @Override
    public LogicalObjectInterface createItemFromMetadataObject(Root mdo) throws RemoteException
    {
        return (new Note((Document) mdo, m_type, m_factory));
    }

    /**
     * Returns a list of all Note logical objects.
     *
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getAllObjects
     */
    public List getAllObjects(String sRepositoryFQID) throws com.ralnoro.metadata.remote.MdException, RemoteException
    {
        // A temporary store holds the query results and is disposed in finally, even when the
        // query throws.
        MdObjectStore store = Workspace.getMdFactory().createObjectStore();
        try
        {
            StringBuffer sb = new StringBuffer(XMLSELECT_OPTION);
            sb.append("<Templates><");
            sb.append(m_type.getMetadataType());
            sb.append(" ");
            // The template requests only the attributes the logical type needs, so the query loads
            // less data.
            sb.append(m_factory.getTemplateFormOfRequiredAndNeededAttributes(m_type));
            sb.append("/></Templates>");

            // These query flags are passed unchanged to getMetadataObjectsSubset together with the
            // XMLSELECT and template string.
            int fFlags = 388;

            List lNotes = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(store, sRepositoryFQID,
                                                        "Document", fFlags, sb.toString());
            
            List lObjects = new ArrayList(lNotes.size());

            for (int iNote = 0; iNote < lNotes.size(); iNote++)
            {
                // Each Document is wrapped before the store is disposed; the wrappers still refer
                // to objects from that disposed store.
                lObjects.add(createItemFromMetadataObject((Document) lNotes.get(iNote)));
            }

            return lObjects;
        }
        finally
        {
            store.dispose(); 
        }
    }

    /**
     * Returns a list of property tabs that can be used to interact with properties associated with the specified
     * logical object, represented by the metadata object.
     *
     * @return a list of property tabs suitable for the workspace.
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getPropertyTabs
     */
    public List getPropertyTabs(LogicalObjectInterface lob, Root mdo, Config config) throws MdException
    {
        List lTabs = new ArrayList(2);

        // The boolean arguments set options on the general tab; the name is overwritten by the
        // localized title below.
        WAPropertyTab tabGeneral = new WAGeneralPropertyTab(mdo, "", false, false, true, true);
        WAPropertyTab tabAdvanced = new WsGenericGeneralPropertyTab(mdo);

        tabGeneral.setName(RB.getStringResource("NoteObjectFactory.General.txt"));
        tabAdvanced.setName(RB.getStringResource("NoteObjectFactory.Advanced.txt"));
                                            
        lTabs.add(tabGeneral);
        lTabs.add(tabAdvanced);
        
        return lTabs;
    }

    /** 
     * Returns a list of all actions that are eligible to be performed on this logical object.
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getActions
     */
    public Action[] getActions(LogicalObjectInterface lobData, Root mdoData, Config config)
    {
        return NO_ACTIONS;
    }

    /** 
     * Returns a list of all actions that are eligible to be performed on the specified set of logical objects.
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getActions
     */
    public Action[] getActions(LogicalObjectInterface[] aLogicalObjects, Root[] aObjects, Config config)
    {
        return NO_ACTIONS;
    }
}
