package com.ralnoro.metadata.logical.server.scheduling;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;

/**
 * Java class representing the logical metadata type for SAS In Process Server.
 */
public class SasInProcessServerType extends SchedulingServerType {

    private static SasInProcessServerType s_type = null;

    /**
     * Gets the metadata type object corresponding to the given factory object.
     */
    public static synchronized TypeInterface getInstance(Factory factory)
            throws RemoteException, LogicalTypeException {

        // Once the singleton exists, the factory argument is not checked here.
        if (s_type == null) {
            final TypeDescriptorInterface typedesc = factory
                    .getTypeDescriptorFromTypeDictionary("Server.SASInProcess");
            return getInstance(factory, typedesc);

        } else {
            return s_type;
        }
    }

    /**
     * Gets the metadata type object corresponding to the given factory object
     * using the provided type descriptor.
     */
    public static synchronized TypeInterface getInstance(Factory factory,
            TypeDescriptorInterface typedesc) throws RemoteException,
            LogicalTypeException {

        // A null factory is rejected even when the singleton already exists, because the identity
        // check below needs a factory to compare.
        if (factory == null) {
            throw new IllegalArgumentException(
                    "Logic error: factory should not be null.");
        }

        if (s_type == null) {

            s_type = new SasInProcessServerType(factory, typedesc);

        } else {
            // Only the factory the singleton was built with is accepted. Reference identity is
            // compared, not equality.
            if (factory != s_type._factory) {
                throw new IllegalArgumentException(
                        "Only one factory instance is supported.");
            }
            // An existing instance is refreshed in place rather than replaced, so earlier
            // references stay valid.
            s_type.refresh(typedesc);
        }

        return s_type;

    }

    /**
     * Constructor which takes a factory and a type descriptor. Access to this
     * constructor should go through getInstance.
     */
    protected SasInProcessServerType(Factory factory,
            TypeDescriptorInterface typeDescriptorInterface)
            throws RemoteException, LogicalTypeException {
        super(factory, typeDescriptorInterface);

        // The registered name must match "Server.SASInProcess" used for the dictionary lookup in
        // getInstance.
        WsAbstractVersionedObjectManager.getInstance().registerVersion(
                "Server.SASInProcess", CURRENT_VERSION, CURRENT_VERSION);
    }

    /**
     * This is the current version number for this type.
     */
    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);
}
