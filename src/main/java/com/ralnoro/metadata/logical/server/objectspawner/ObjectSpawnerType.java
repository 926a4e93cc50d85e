package com.ralnoro.metadata.logical.server.objectspawner;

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
 * <p/>
 * Represents an object spawner component in the logical layer.
 */
public class ObjectSpawnerType
    extends Type
    implements TransportableTypeInterface {
    /**
     * The single shared instance for the whole process; both getInstance overloads read and write
     * it under the class lock.
     */
    private static ObjectSpawnerType s_type;
    private ExportListener m_lsnrExport;
    private ImportListener m_lsnrImport;

    /**
     * Returns an instance of this type. We use a singleton here
     * because we should only have one factory.
     *
     * @param factory The factory that constructs this Type.
     */
    public static synchronized TypeInterface getInstance(Factory factory)
        throws RemoteException, LogicalTypeException {
        // Only the first call fetches the "Spawner.IOM" descriptor; later calls return the cached
        // type without refreshing it.
        if (s_type == null) {
            // Must create it once:
            TypeDescriptorInterface typedesc =
                    factory.getTypeDescriptorFromTypeDictionary("Spawner.IOM");
            return getInstance(factory, typedesc);
        } else {
            // Have already been created.
            return s_type;
        }
    }

    /**
     * Returns an instance of this type. We use a singleton here because we
     * should only have one factory.
     *
     * @param factory               the factory to use
     * @param typeDescriptorInterface The Type Descriptor that describes this type.
     * @see Factory#getTypeDescriptorFromTypeDictionary(String)
     */
    public static synchronized TypeInterface getInstance(Factory factory,
                                                         TypeDescriptorInterface typeDescriptorInterface)
        throws RemoteException, LogicalTypeException {
        // Checked first, so a null factory fails even after creation.
        if (factory == null) {
            throw new IllegalArgumentException(
                    "Logic error: factory should not be null.");
        }
        // Create the type if it is not created yet.
        if (s_type == null) {
            s_type = new ObjectSpawnerType(factory, typeDescriptorInterface);
        } else { // it has already been created.
            // Identity comparison: a different Factory object is refused, binding the singleton to
            // its first factory.
            if (factory != s_type._factory) {
                // There is already a factory created that is different
                //  from the one being passed in.
                throw new IllegalArgumentException(
                        "Only one factory instance is supported.");
            } else {
                // Refresh the existing type with the given descriptor.
                s_type.refresh(typeDescriptorInterface);
            }
        }
        return s_type;
    }

    /**
     * Constructs the type and registers its version.
     *
     * @param factory The factory that created this Type.
     */
    protected ObjectSpawnerType(Factory factory,
                                TypeDescriptorInterface typeDescriptorInterface)
        throws RemoteException, LogicalTypeException {

        super(factory, typeDescriptorInterface);

        // Registers ObjectSpawner.CURRENT_VERSION rather than this class's own constant, with 1.0
        // as both bounds.
        WsAbstractVersionedObjectManager.getInstance().registerVersion(
                "Spawner.IOM",
                ObjectSpawner.CURRENT_VERSION, ObjectSpawner.CURRENT_VERSION);
    }

    /**
     * Does this Metadata Object match this type
     *
     * @param mdo metadata object (remote version)
     * @return if mdo matches this logical type
     */
    public boolean isMetadataObjectOfInterest(Root mdo)
        throws RemoteException {
        // Matches any ServerComponent, not only spawners.
        return "ServerComponent".equals(mdo.getCMetadataType());
    }

    /**
     * Does this Metadata Object match this type
     *
     * @param map Internal Map containing representation of metadata object
     * @return if mdo matches this logical type
     */
    public boolean isMetadataObjectOfInterest(Map map) {
        // A null map is treated as not matching instead of throwing.
        if (map == null) {
            return false;
        }
        return "ServerComponent"
                .equals(map.get("MetadataObjectType"));
    }

    /**
     * Returns an export listener.
     *
     * @return ObjectSpawnerExportListener instance.
     */
    public Object getExportListener() {
        // Lazily created and cached; not synchronized.
        if (m_lsnrExport == null) {
            m_lsnrExport = new ObjectSpawnerExportListener(this);
        }

        return m_lsnrExport;
    }

    /**
     * Returns an import listener.
     *
     * @return ObjectSpawnerImportListener instance.
     */
    public Object getImportListener() {


        if (m_lsnrImport == null) {
            m_lsnrImport = new ObjectSpawnerImportListener(this);
        }

        return m_lsnrImport;
    }

    // Get the ObjectFactory injection for Object spawner server
    protected ObjectFactoryInterface createObjectFactory() {
        // Binds the object factory to this type and to the factory held by the base class.
        return new ObjectSpawnerObjectFactory(this, _factory);
    }

    public final static UsageVersion CURRENT_VERSION =
            new UsageVersion(1, 0);
}
