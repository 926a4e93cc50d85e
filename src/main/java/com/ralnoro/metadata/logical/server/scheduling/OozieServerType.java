package com.ralnoro.metadata.logical.server.scheduling;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;

/**
 * Java class representing the logical metadata type for Oozie server.
 */
public class OozieServerType extends SchedulingServerType {

    private static OozieServerType s_type = null;
    /**
     * A single constant serves both the dictionary lookup and the version registration, so the two
     * cannot drift apart.
     */
    private static String s_smartType = "Server.Oozie";

    /**
     * Gets the metadata type object corresponding to the given factory object.
     */
    public static synchronized TypeInterface getInstance(Factory factory)
            throws RemoteException, LogicalTypeException {

        // Once the singleton exists, the factory argument is not checked here.
        if (s_type == null) {
            final TypeDescriptorInterface typedesc = factory
                    .getTypeDescriptorFromTypeDictionary(s_smartType);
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

            s_type = new OozieServerType(factory, typedesc);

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
    protected OozieServerType(Factory factory,
            TypeDescriptorInterface typeDescriptorInterface)
            throws RemoteException, LogicalTypeException {
        super(factory, typeDescriptorInterface);

        // Registers version 1.0 as both the current and minimum version for this type.
        WsAbstractVersionedObjectManager.getInstance().registerVersion(s_smartType,
                CURRENT_VERSION, CURRENT_VERSION);
    }

    /**
     * This is the current version number for this type.
     */
    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);
}
