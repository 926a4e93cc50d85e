package com.ralnoro.metadata.logical.server.sas;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerType;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;

/**
 * A <code>MQPLServerType</code> represents MQ polling server metadata.
 */
public class MQPLServerType extends BaseServerType {

    /**
     * This class follows the Singleton pattern. The <code>s_type</code> field holds a
     * reference to the singleton instance.
     */
    private static MQPLServerType s_type;

    /**
     * Export listener for this type instance.
     */
    private ExportListener m_lsnrExport;

    /**
     * Import listener for this type instance.
     */
    private ImportListener m_lsnrImport;

    /**
     * This version is registered as both the current and the minimum for "Server.MQPolling" when
     * the singleton is built.
     */
    final public static UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

    /**
     * Returns the singleton instance. On first use, the
     * <code>TypeDescriptorInterface</code> is looked up in the Type Dictionary by name.
     * 
     * @param factory
     *            <code>Factory</code>.
     * @return A <code>TypeInterface</code>.
     * @throws RemoteException
     *             if one occurred.
     * @throws LogicalTypeException
     *             if one occurred.
     */
    public static synchronized TypeInterface getInstance(Factory factory)
            throws RemoteException, LogicalTypeException {
        // Only the first call reads "Server.MQPolling" from the type dictionary. After that the
        // cached instance is returned without a refresh.
        if (s_type == null) {
            // Getting the TypeDescriptorInterface from the Type Dictionary here
            TypeDescriptorInterface typedesc = factory
                    .getTypeDescriptorFromTypeDictionary("Server.MQPolling");

            // Now we have a TypeDescriptorInterface in hand, continue with the
            // getInstance() process
            return getInstance(factory, typedesc);
        } else
            return s_type;
    }

    /**
     * @param factory
     * @param typeDescriptorInterface
     *            retrieved from the Factory's Type Descriptor Dictionary
     * @return A <code>TypeInterface</code>.
     * @throws RemoteException
     *             if one occurred.
     * @throws LogicalTypeException
     *             if one occurred.
     */
    public static synchronized TypeInterface getInstance(Factory factory,
            TypeDescriptorInterface typeDescriptorInterface) throws RemoteException,
            LogicalTypeException {
        // Creates the singleton on first use. Afterwards only the original factory, compared by
        // reference, is accepted, and the descriptor is refreshed on the shared instance.
        if (factory == null)
            throw new IllegalArgumentException(
                    "Logic error: factory should not be null.");

        if (s_type == null) {
            s_type = new MQPLServerType(factory, typeDescriptorInterface);
        } else {
            // Only the factory that created the instance may be used.
            if (factory != s_type._factory)
                throw new IllegalArgumentException(
                        "Only one factory instance is supported.");

            // Refresh the instance with the given TypeDescriptorInterface.
            s_type.refresh(typeDescriptorInterface);
        }

        return s_type;
    }

    /**
     * @param factory
     *            The <code>Factory</code> used to interact with the metadata server.
     * @param typeDescriptorInterface
     *            A <code>TypeDescriptorInterface</code> corresponding to the metadata
     *            type represented by the constructed <code>MQPLServerType</code>.
     * @throws RemoteException
     * @throws LogicalTypeException
     */
    protected MQPLServerType(Factory factory,
            TypeDescriptorInterface typeDescriptorInterface) throws RemoteException,
            LogicalTypeException {
        // Version registration happens once per construction. Because of the singleton, that means
        // once per process unless the instance is replaced.
        super(factory, typeDescriptorInterface);
        // Register the current version of this type.
        WsAbstractVersionedObjectManager.getInstance().registerVersion(
                "Server.MQPolling", CURRENT_VERSION, CURRENT_VERSION);

    }

    /**
     * Lazily created and reused. Not synchronized, so concurrent first calls may create separate
     * listeners.
     */
    @Override
    public Object getExportListener() {
        // Create the m_lsnrExport once, as needed.
        if (m_lsnrExport == null) {
            m_lsnrExport = new MQPLServerExportListener(this);
        }
        return m_lsnrExport;
    }

    @Override
    public Object getImportListener() {
        // Create the m_lsnrImport once, as needed.
        if (m_lsnrImport == null) {
            m_lsnrImport = new MQPLServerImportListener(this);
        }
        return m_lsnrImport;
    }

}
