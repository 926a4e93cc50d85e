package com.ralnoro.metadata.logical.note;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * This TypeInterface implementation defines the behavior and structure of an individual
 * type that is represented by the manager.
 *
 * This class is considered a Singleton type instance. Each logical type may return their own instance of a factory,
 * but only one for a specific Factory.
 */
public class NoteType extends Type implements TransportableTypeInterface
{
    // ------------------------------------------------------------------------
    // Class Members
    // ------------------------------------------------------------------------

    // Default instance of the Note type.
    private static NoteType s_type;

    // reference to the import listener implementation
    private ImportListener m_lsnrImport;

    // reference to the export listener implementation
    private ExportListener m_lsnrExport;
    
    // ------------------------------------------------------------------------
    // Class Event Handlers
    // ------------------------------------------------------------------------

    // Provide the default factory method implementation.
    public static synchronized TypeInterface getInstance(Factory factory)
        throws RemoteException, LogicalTypeException
    {
        // When the instance already exists it is returned without a refresh, unlike the
        // two-argument form, which always refreshes it.
        if ( s_type == null )
        {
            TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary( "Note" );
            return getInstance( factory, typedesc );
        }

        return s_type;
    }

    /**
     * Return the one and only instance of this type manager.  The first time this method is called, and before the
     * instance is created, it will instantiate a single instance and initialize it with the specified type descriptor
     * information. Subsequent calls will return the same instance
     * after triggering the instance to refresh its data.  Any single instance of this class is always valid for the
     * default factory instance it was created under.  Specifiying null or a different factory instance will cause an
     * IllegalArgumentException to occur.
     *
     * @param factory the factory instance that this type instance will be associated with. It may not be null.
     * @param typeDescriptorInterface the type descriptor information from which re populate the type instance.
     * @return The one and ony instance of the NoteType.
     * @throws IllegalArgumentException if the factory value is null or the specified factory instance is not the same
     *   factory instance that this type instance is associated with.
     */
    public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
        throws RemoteException, LogicalTypeException
    {
        if ( factory == null )
            throw new IllegalArgumentException("Logic error: factory should not be null.");

        if ( s_type == null )
        {
            // Construction registers the Note version, so this happens only once for each class
            // loader.
            s_type = new NoteType(factory, typeDescriptorInterface);
        }
        else
        {
            // The singleton is bound to the factory it was created with, compared by identity, and
            // a different factory is rejected.
            if ( factory != s_type._factory )
                throw new IllegalArgumentException("Only one factory instance is supported.");

            s_type.refresh(typeDescriptorInterface);
        }

        return s_type;
    }

    /**
     * Construct a single instance of the type.
     */
    private NoteType(Factory factory, TypeDescriptorInterface tdi) throws java.rmi.RemoteException, com.ralnoro.metadata.logical.LogicalTypeException
    {
        super(factory,tdi);

        // register the current Note version
        WsAbstractVersionedObjectManager.getInstance().registerVersion("Note", Note.CURRENT_VERSION, Note.CURRENT_VERSION);
    }
    
    
    /**
     * Returns true if the specified object is of a type that it is interested in, and false otherwise.
     */
    public boolean isMetadataObjectOfInterest(Root mdo)
    {
        try
        {
            // getTextRole returning null would throw NullPointerException here; that exception is
            // not caught, since only RemoteException is.
            return ((mdo instanceof Document) &&
                    (((Document) mdo).getTextRole().equalsIgnoreCase("Note")));
        }
        catch (RemoteException ex)
        {
            // A remote failure is handled by the workspace, and the object is then reported as not
            // of interest.
            Workspace.handleRemoteException(ex);
        }
        
        return false;
    }


    /**
     * Returns true if the specified object is of a type that it is interested in, and false otherwise.
     */
    public boolean isMetadataObjectOfInterest(Map map)
    {
        if (map == null)
            return false;

        // The map must contain both keys; a missing key throws NullPointerException rather than
        // returning false.
        return map.get("MetadataObjectType").equals("Document") && map.get("TextRole").equals("Note");
    }

    public Object getExportListener()
    {
        // The listeners are created lazily and kept, so the singleton type always hands out the
        // same instances. This is not synchronized.
        if (m_lsnrExport == null)
            m_lsnrExport = new NoteExportListener(this);

        return m_lsnrExport;
    }

    public Object getImportListener()
    {
        if (m_lsnrImport == null)
            m_lsnrImport = new NoteImportListener(this);

        return m_lsnrImport;
    }

    protected ObjectFactoryInterface createObjectFactory()
    {
        return new NoteObjectFactory(this, _factory);
    }
}
