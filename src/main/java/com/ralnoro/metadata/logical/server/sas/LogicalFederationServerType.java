package com.ralnoro.metadata.logical.server.sas;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerType;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * A <code>LogicalFederationServerType</code> represents Logical Federation Server metadata.
 */
public class LogicalFederationServerType extends BaseServerType {

    /**
     * This class follows the Singleton pattern. The <code>s_type</code> field holds a
     * reference to the singleton instance.
     */
    private static LogicalFederationServerType s_type;

    private ImportListener m_lsnrImport;

    private ExportListener m_lsnrExport;

    /**
     * This method creates a new instance of this class. The constructor delegates behavior
     * to the base class for the real work.
     * 
     * @param factory
     *            The <code>Factory</code>.
     * @param typeDescriptorInterface
     *            The <code>TypeDescriptorInterface</code> for the type.
     * @throws RemoteException
     *             if one occurred.
     * @throws LogicalTypeException
     *             if one occurred.
     */
    protected LogicalFederationServerType(Factory factory,
            TypeDescriptorInterface typeDescriptorInterface) throws RemoteException,
            LogicalTypeException {
        super(factory, typeDescriptorInterface);
    }

    /**
     * Version 1.0 of this type. Unlike the other server types here, the constructor does not
     * register it with the versioned object manager.
     */
    final static public UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

    /**
     * Returns the singleton instance. On first use, the
     * <code>TypeDescriptorInterface</code> is looked up in the Type Dictionary by name.
     * 
     * @param factory
     *            The <code>Factory</code>.
     * @return A <code>TypeInterface</code>.
     * @throws RemoteException
     *             if one occurred.
     * @throws LogicalTypeException
     *             if one occurred.
     */
    public static synchronized TypeInterface getInstance(Factory factory)
            throws RemoteException, LogicalTypeException {
        // Only the first call looks up "LogicalServer.Federation" in the type dictionary. Later
        // calls return the cached instance without refreshing it.
        if (s_type == null) {
            // Look up the type descriptor in the Type Dictionary.
            TypeDescriptorInterface typedesc = factory
                    .getTypeDescriptorFromTypeDictionary("LogicalServer.Federation");

            return getInstance(factory, typedesc);
        } else {
            return s_type;
        }
    }

    /**
     * @param factory
     *            The <code>Factory</code>.
     * @param typeDescriptorInterface
     *            a <code>TypeDescriptorInterface</code> from the Type Dictionary.
     * @return A <code>TypeInterface</code>.
     * @throws RemoteException
     *             if one occurred.
     * @throws LogicalTypeException
     *             if one occurred.
     */
    public static synchronized TypeInterface getInstance(Factory factory,
            TypeDescriptorInterface typeDescriptorInterface) throws RemoteException,
            LogicalTypeException {
        // This overload creates the singleton on first use. Later calls must pass the same factory
        // and refresh the descriptor. Both overloads synchronize on the class, so concurrent first
        // calls create one instance.
        if (factory == null)
            throw new IllegalArgumentException(
                    "Logic error: factory should not be null.");

        if (s_type == null) {
            s_type = new LogicalFederationServerType(factory, typeDescriptorInterface);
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
     * The listener is created lazily and then reused. This method is not synchronized, so two
     * concurrent first calls may each create one.
     */
    @Override
    public Object getImportListener() {
        // Create the m_lsnrImport once, as needed.
        if (m_lsnrImport == null) {
            m_lsnrImport = new LogicalFederationServerImportListener(this);
        }

        return m_lsnrImport;
    }

    /**
     * Lazily created, and unsynchronized like the import listener.
     */
    @Override
    public Object getExportListener() {
        // Create the m_lsnrExport once, as needed.
        if (m_lsnrExport == null) {
            m_lsnrExport = new LogicalFederationServerExportListener(this);
        }

        return m_lsnrExport;
    }

}
