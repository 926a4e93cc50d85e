package com.ralnoro.metadata.logical.server.sas;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerType;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;

/**
*
* Creates the LogicalObjectTypeInterface from the ServerCompoent tagged as Server.LASR. Retrieves
* the metadata description for the LASR server and constructs an internal representation   
*
*
* @see com.ralnoro.metadata.logical.Type
*/
public class LASRServerType extends BaseServerType{
	// ...............................................................................................
	// MEMBERS
	// ...............................................................................................
	private static LASRServerType s_type; 
	/**
	 * Created lazily and then reused, so every import shares one listener.
	 */
	private ImportListener m_lsnrImport;
	
	// ...............................................................................................
    // VERSION INFORMATION
    // ...............................................................................................
    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1,0);

    /**
     * Gets an instance of this type from the factory, creating a new one if necessary.
     * 
     * @param factory the Factory that will produce objects of this type.
     * 
     * @return an instance of LASRServerType.
     */
    public static synchronized TypeInterface getInstance(Factory factory)
        throws RemoteException, LogicalTypeException {

        // The type dictionary is consulted only while no instance exists.
        if (s_type == null) {
            TypeDescriptorInterface typedesc  = factory.getTypeDescriptorFromTypeDictionary("Server.LASR");
            		
            // Goes through the two-argument overload for its null and single-factory checks.
            return getInstance(factory, typedesc);
        }
        else {
            // Returned without comparing factories or refreshing.
            return s_type;
        }
    }

    /**
     * Constructs the singleton instance of LASRServerType unique to 'factory'.
     *
     * @param factory the factory that will produce objects of this type.
     * @param typeDescriptor the type description used to construct the type.
     */
    protected LASRServerType(Factory factory, TypeDescriptorInterface typeDescriptor) 
            throws RemoteException, LogicalTypeException {
        // Base construction must complete before the version is registered.
        super(factory,typeDescriptor);
        
        WsAbstractVersionedObjectManager vm = WsAbstractVersionedObjectManager.getInstance();
        // Registers 1.0 as both the current and minimum version of Server.LASR.
        vm.registerVersion("Server.LASR", CURRENT_VERSION, CURRENT_VERSION);
    }

    /*
	 * @see TransportableTypeInterface#getImportListener()
	 */
	public Object getImportListener() {
		// Not synchronized; concurrent first calls may each create a listener, and the last
		// assignment wins.
		if (m_lsnrImport == null){
			m_lsnrImport = new LASRServerImportListener(this);
		}
		// The same listener object is returned on every later call.
		return m_lsnrImport;
	}
    
    
    /**
     *  Get an instance of this subtype.
     *
     * @param factory the Factory that will produce objects of this type.
     * @param typeDescriptor qualified subtype of a type.
     *
     * @return an instance of this type
     */
    
    public synchronized static TypeInterface getInstance( Factory factory, TypeDescriptorInterface typeDescriptor) 
            throws RemoteException, LogicalTypeException {
        
        // check for no factory
        if (factory == null) {
            // Only this overload checks for null; the one-argument overload fails earlier on a
            // null factory.
            throw new IllegalArgumentException(
                "Logic error: factory should not be null.");
        }

        if (s_type == null) {
            s_type = new LASRServerType(factory,typeDescriptor);
        } 
        else {
            if (factory != s_type._factory) {
                // Any factory other than the first, compared by reference, is rejected.
                throw new IllegalArgumentException(
                        "Only one factory instance is supported.");
            }

            // refresh type info in case of external changes, bakeware etc.
            s_type.refresh(typeDescriptor);
        }
        
        // An existing instance is refreshed with the new descriptor before it is returned.
        return s_type;
    }
    
}
