package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * The LogicalPooledWorkspaceServerType extends the abstract definition for a nested
 * batch logical server to make a concrete type specifically for the PooledWorkspace server instances.
 */
public class LogicalPooledWorkspaceServerType extends DefaultNestedTransportableType
{
   
    /**
     * Holds the one instance for the whole class loader; it is bound to the first factory passed
     * in, and every later call must pass that same factory.
     */
    private static LogicalPooledWorkspaceServerType s_type;
    
    /**
     * PooledWorkspace server current version.
     */
    public final static UsageVersion CURRENT_VERSION = new UsageVersion (1, 0);

    
    /**
     * Returns a singleton instance of <code>LogicalPooledWorkspaceServerType</code>.
     *
     * @param factory the factory to get the type descriptor from
     * @return the <code>LogicalPooledWorkspaceServerType</code> instance
     * @throws RemoteException if a network failure occurs
     * @throws LogicalTypeException if the type is invalid
     */
    public static synchronized TypeInterface getInstance(Factory factory) throws RemoteException, LogicalTypeException
    {
        // The type dictionary is read only on first use; after that, the cached instance is
        // returned without calling the factory.
        if (s_type == null) {
            TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("LogicalServer.PooledWorkspace");
            return getInstance(factory, typedesc);
        }
        return s_type;
    }

    
    /**
     * Returns a singleton instance of <code>LogicalPooledWorkspaceServerType</code>.
     *
     * @param factory the factory to create the <code>LogicalPooledWorkspaceServerType</code> instance from
     * @param typeDescriptorInterface the custom type descriptor to use instead of from the type dictionary
     * @return the <code>LogicalPooledWorkspaceServerType</code> instance
     * @throws RemoteException if a network failure occurs
     * @throws LogicalTypeException if the type is invalid
     */
    public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException
    {
            // Checked before the instance test, so a null factory fails here even after the
            // singleton exists.
            if (factory == null)
            {
                throw new IllegalArgumentException("Logic error: factory should not be null.");
            }
            if (s_type == null)
            {
                s_type = new LogicalPooledWorkspaceServerType (factory, typeDescriptorInterface);
            }
            else if (factory == s_type._factory)
            {
                // Reuses the instance but applies the new descriptor, which every existing holder
                // of the singleton will see.
                s_type.refresh(typeDescriptorInterface);
            }
            else
            {
                throw new IllegalArgumentException ("Only one factory instance is supported.");
            }
            return s_type;
    }
    
    private LogicalPooledWorkspaceServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException
    {
        super (factory, typeDescriptorInterface);
    }

}
