package com.ralnoro.metadata.logical.server.sas;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerType;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;

/**
 * A <code>SASInfrastructureDataServerType</code> represents SAS Infrastructure Data
 * Server metadata.
 */
public class SASInfrastructureDataServerType extends BaseServerType {

    /**
     * This class follows the Singleton pattern. The <code>s_type</code> field holds a
     * reference to the singleton instance.
     */
    private static SASInfrastructureDataServerType s_type;

    /**
     * Registered as both bounds for "Server.SASInfrastructureData" when the singleton is built.
     * This type supplies no listeners of its own and uses whatever BaseServerType provides.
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
        // The type dictionary is read only while no instance exists. Later calls skip any refresh.
        if (s_type == null) {
            // Getting the TypeDescriptorInterface from the Type Dictionary here
            TypeDescriptorInterface typedesc = factory
                    .getTypeDescriptorFromTypeDictionary("Server.SASInfrastructureData");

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
        // The first call constructs the instance. Later calls must use the same factory object and
        // refresh the shared descriptor, otherwise IllegalArgumentException is thrown.
        if (factory == null)
            throw new IllegalArgumentException(
                    "Logic error: factory should not be null.");

        if (s_type == null) {
            s_type = new SASInfrastructureDataServerType(factory, typeDescriptorInterface);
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
     *            type represented by the constructed
     *            <code>SASInfrastructureDataServerType</code>.
     * @throws RemoteException
     * @throws LogicalTypeException
     */
    protected SASInfrastructureDataServerType(Factory factory,
            TypeDescriptorInterface typeDescriptorInterface) throws RemoteException,
            LogicalTypeException {
        // The base class is set up before the version is registered, so registration occurs only
        // if construction succeeds.
        super(factory, typeDescriptorInterface);
        // Register the current version of this type.
        WsAbstractVersionedObjectManager.getInstance().registerVersion(
                "Server.SASInfrastructureData", CURRENT_VERSION, CURRENT_VERSION);

    }

}
