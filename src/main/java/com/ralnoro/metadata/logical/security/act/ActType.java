package com.ralnoro.metadata.logical.security.act;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * The Logical Type representing an AccessControlTemplate.
 *
 */
public class ActType extends Type implements TransportableTypeInterface {
    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

    /**
     * Process-wide singleton bound to the first factory passed in; access is synchronized through
     * the static getInstance methods.
     */
    private static ActType s_type;
    private ExportListener m_lsnrExport;
    private ImportListener m_lsnrImport;

    /**
     * Returns a reference to a unique instance of the ACT type.
     * @param factory the parent factory
     * @return the unique ACT type
     * @throws RemoteException thrown if there is a metadata server connection issue
     * @throws LogicalTypeException thrown if there is a problem
     */
    public synchronized static TypeInterface getInstance(Factory factory) throws RemoteException, LogicalTypeException {
        // Only on first use is the descriptor looked up from the type dictionary; later calls
        // return the cached instance and skip any refresh.
        if (s_type == null) {
            TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("ACT");
            return getInstance(factory, typedesc);
        }

        return s_type;
    }

    /**
     * Returns a reference to a unique instance of the ACT type.
     * @param factory the parent factory
     * @param typeDescriptorInterface the type
     * @return the unique ACT type
     * @throws RemoteException thrown if there is a metadata server connection issue
     * @throws LogicalTypeException thrown if there is a problem
     */
    public synchronized static TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException,
            LogicalTypeException {

        if (factory == null) {
            throw new IllegalArgumentException(RB.getStringResource("ActType.nullFactory.ex.txt"));
        }

        if (s_type == null) {
            s_type = new ActType(factory, typeDescriptorInterface);
        } else if (factory != s_type._factory) {
            throw new IllegalArgumentException(RB.getStringResource("ActType.multFactory.ex.txt"));
        } else {
            // The same factory with a new descriptor refreshes the existing instance in place
            // instead of replacing it.
            s_type.refresh(typeDescriptorInterface);
        }

        return s_type;
    }

    /**
     * Construct the ACT type.
     * @param factory the parent factory
     * @param typeDescriptorInterface the type
     * @throws RemoteException thrown if there is a metadata server connection issue
     * @throws LogicalTypeException thrown if there is a problem
     */
    protected ActType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException {
        super(factory, typeDescriptorInterface);

        // Registers the ACT usage version 1.0 as both current and minimum.
        WsAbstractVersionedObjectManager.getInstance().registerVersion("ACT", CURRENT_VERSION, CURRENT_VERSION);
    }

    /* (non-Javadoc)
     * @see com.ralnoro.metadata.logical.Type#isMetadataObjectOfInterest(com.ralnoro.metadata.remote.Root)
     */
    public boolean isMetadataObjectOfInterest(Root mdo) throws RemoteException {
        return "AccessControlTemplate".equals(mdo.getCMetadataType());
    }

    /* (non-Javadoc)
     * @see com.ralnoro.metadata.logical.Type#isMetadataObjectOfInterest(java.util.Map)
     */
    public boolean isMetadataObjectOfInterest(Map map) {
        if (map == null) {
            return false;
        }

        // A map without a "MetadataObjectType" entry is not of interest.
        return "AccessControlTemplate".equals(map.get("MetadataObjectType"));
    }

    /* (non-Javadoc)
     * @see com.ralnoro.metadata.logical.TransportableTypeInterface#getExportListener()
     */
    public Object getExportListener() {
        // Created lazily and cached; this is unsynchronized, so concurrent first calls may create
        // separate listeners.
        if (m_lsnrExport == null) {
            m_lsnrExport = new ActExportListener(this);
        }
        return m_lsnrExport;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.metadata.logical.TransportableTypeInterface#getImportListener()
     */
    public Object getImportListener() {
        if (m_lsnrImport == null) {
            m_lsnrImport = new ActImportListener(this);
        }
        return m_lsnrImport;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.metadata.logical.Type#createObjectFactory()
     */
    protected ObjectFactoryInterface createObjectFactory() {
        return new ActObjectFactory(this, _factory);
    }
}
