package com.ralnoro.metadata.logical.server.monitoring;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TransportableType2Interface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerExportListener;
import com.ralnoro.metadata.logical.server.BaseServerImportListener;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;


/**
 * <p/>
 * Represents a grid monitoring server component in the logical layer.
 */
public class GridMonitoringServerType extends Type
    implements TransportableType2Interface {
    /**
     * The single shared instance for the whole process; both getInstance overloads read and write
     * it under the class lock.
     */
    private static GridMonitoringServerType s_type;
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
        // Only the first call looks up the "Server.GridMonitor" descriptor; later calls return the
        // cached type without refreshing it.
        if (s_type == null) {
            // Must create it once:
            TypeDescriptorInterface typedesc =
                    factory.getTypeDescriptorFromTypeDictionary("Server.GridMonitor");
            // Delegates so the null-factory check and creation happen in one place.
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
        // Checked before the singleton test, so a null factory fails even after the type exists.
        if (factory == null) {
            throw new IllegalArgumentException(
                    "Logic error: factory should not be null.");
        }
        // Create the type if it is not created yet.
        if (s_type == null) {
            // Construction registers the type version, so this happens at most once per process.
            s_type = new GridMonitoringServerType(factory, typeDescriptorInterface);
        } else { // it has already been created.
            // Reference comparison: any different Factory object is rejected, binding the
            // singleton to the first factory used.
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
    protected GridMonitoringServerType(Factory factory,
                                TypeDescriptorInterface typeDescriptorInterface)
        throws RemoteException, LogicalTypeException {

        // The base type must be initialised before the version is registered under
        // "Server.GridMonitor".
        super(factory, typeDescriptorInterface);
        // The same version is given as minimum and maximum, so only 1.0 is accepted.
        WsAbstractVersionedObjectManager.getInstance()
                .registerVersion("Server.GridMonitor"
                                 , CURRENT_VERSION, CURRENT_VERSION);
    }

    /**
     * Copying this server is allowed.
     *
     * @return true
     */
    public boolean isCopyAllowed() {
        return true;
    }

    /**
     * Exporting this server is allowed.
     *
     * @return true
     */
    public boolean isExportAllowed() {
        return true;
    }

    /**
     * Returns an export listener.
     *
     * @return com.ralnoro.metadata.logical.server.BaseServerExportListener
     *         instance.
     */
    public Object getExportListener() {
        // Lazily created and cached; not synchronized, so racing first calls may create two
        // listeners.
        if (m_lsnrExport == null) {
            m_lsnrExport = new BaseServerExportListener(this);
        }

        return m_lsnrExport;
    }

    /**
     * Returns an import listener.
     *
     * @return com.ralnoro.metadata.logical.server.BaseServerImportListener
     *         instance.
     */
    public Object getImportListener() {
        // Same lazy caching as the export listener, using the base server import listener.
        if (m_lsnrImport == null) {
            m_lsnrImport = new BaseServerImportListener(this);
        }

        return m_lsnrImport;
    }

    /**
     * Current version of this UI component type.
     */
    public final static UsageVersion CURRENT_VERSION =
            new UsageVersion(1, 0);
}
