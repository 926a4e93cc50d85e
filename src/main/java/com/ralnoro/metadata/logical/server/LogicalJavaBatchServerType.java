package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * The LogicalJavaBatchServerType extends the abstract definition for a nested
 * batch logical server to make a concrete type specifically for the JavaBatch server instances.
 */
public class LogicalJavaBatchServerType extends DefaultNestedTransportableType {
   
    /**
     * Holds the one instance for the whole class loader; it is bound to the first factory passed
     * in, and every later call must pass that same factory.
     */
    private static LogicalJavaBatchServerType s_type;
    
    /**
     * JavaBatch server current version.
     */
    public final static UsageVersion CURRENT_VERSION = new UsageVersion (1, 0);


    /**
     * Returns a singleton instance of <code>LogicalJavaBatchServerType</code>.
     *
     * @param factory the factory to get the type descriptor from
     * @return the <code>LogicalJavaBatchServerType</code> instance
     * @throws RemoteException if a network failure occurs
     * @throws LogicalTypeException if the type is invalid
     */
    public static synchronized TypeInterface getInstance(Factory factory) throws RemoteException, LogicalTypeException {
        // The type dictionary is consulted only on first use; once the instance exists, this
        // overload returns it unchanged and never refreshes it.
        if (s_type == null) {
            TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("LogicalServer.JavaBatch");
            return getInstance(factory, typedesc);
        }
        return s_type;
    }

    
    /**
     * Returns a singleton instance of <code>LogicalJavaBatchServerType</code>.
     *
     * @param factory the factory to create the <code>LogicalJavaBatchServerType</code> instance from
     * @param typeDescriptorInterface the custom type descriptor to use instead of from the type dictionary
     * @return the <code>LogicalJavaBatchServerType</code> instance
     * @throws RemoteException if a network failure occurs
     * @throws LogicalTypeException if the type is invalid
     */
    public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException {
            // Checked before the instance test, so a null factory fails here even after the
            // singleton exists.
            if (factory == null) {
                throw new IllegalArgumentException("Logic error: factory should not be null.");
            }
            if (s_type == null) {
                s_type = new LogicalJavaBatchServerType (factory, typeDescriptorInterface);
            } else if (factory == s_type._factory) {
                // A repeat call with the same factory reuses the instance but swaps in the new
                // descriptor, so every holder of the singleton sees the change.
                s_type.refresh(typeDescriptorInterface);
            } else {
                // Only one factory is allowed per process, because the singleton keeps its first
                // factory for life.
                throw new IllegalArgumentException("Only one factory instance is supported.");
            }
            return s_type;
    }
    
    /*
     * Create a LogicalJavaBatchServerType instance. 
     */
    private LogicalJavaBatchServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException {
        super(factory, typeDescriptorInterface);
    }
}
