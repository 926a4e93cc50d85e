package com.ralnoro.metadata.logical.server.eas;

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
 * Represents a SAP Server component in the logical layer.
 */
public class SAPServerType extends Type
    implements TransportableType2Interface {
    /**
     * The single shared instance for the whole process; every getInstance overload reads and
     * writes it under the class lock.
     */
    private static SAPServerType s_type;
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
        // Only the first call looks up the descriptor; later calls return the existing type
        // without refreshing it, unlike the two-argument overload.
        if (s_type == null) {
            // Must create it once:
            TypeDescriptorInterface typedesc =
                    factory.getTypeDescriptorFromTypeDictionary("Server.SAP");
            // Delegates so that the null-factory check and the creation step live in one place.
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
        // Rejects a null factory even when the type already exists, so a null can never be
        // compared against the stored factory.
        if (factory == null) {
            throw new IllegalArgumentException(
                    "Logic error: factory should not be null.");
        }
        // Create the type if it is not created yet.
        if (s_type == null) {
            // The constructor also registers the type version, so that registration happens once
            // per process.
            s_type = new SAPServerType(factory, typeDescriptorInterface);
        } else { // it has already been created.
            // Identity comparison: a second, distinct Factory is refused even if it is equal in
            // content, keeping the singleton bound to its first factory.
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
    protected SAPServerType(Factory factory,
                                TypeDescriptorInterface typeDescriptorInterface)
        throws RemoteException, LogicalTypeException {

        // The base type must be built before the version is registered under the "Server.SAP" key.
        super(factory, typeDescriptorInterface);
        // Registers CURRENT_VERSION as both bounds, so only version 1.0 is recognised for this
        // type.
        WsAbstractVersionedObjectManager.getInstance()
                .registerVersion("Server.SAP"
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
        // Created lazily and cached per type instance; not synchronized, so concurrent first calls
        // could each build a listener.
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
        // Same lazy caching as the export listener, with the generic base server import listener.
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
