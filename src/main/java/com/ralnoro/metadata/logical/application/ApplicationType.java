/*
 * Logical type for applications, backed by SoftwareComponent metadata objects. One shared instance
 * is kept in s_type and bound to the first Factory passed in. Later calls to the two-argument
 * getInstance reload its type descriptor, while the one-argument form builds the instance from the
 * dictionary's Application descriptor only when none exists. The type also supplies the object
 * factory and the lazily created import and export listeners used for promotion.
 */
package com.ralnoro.metadata.logical.application;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;
import java.util.Map;

public class ApplicationType extends Type implements TransportableTypeInterface {
    private static ApplicationType s_type;
    private ImportListener m_lsnrImport;
    private ExportListener m_lsnrExport;
    

    public static synchronized TypeInterface getInstance(Factory factory) 
    	throws RemoteException, LogicalTypeException {

        // Once the instance exists, this path returns it as it is, without refreshing its
        // descriptor or checking that the factory matches.
        if (s_type == null) {
            // get the type descriptor from the dictionary
        	TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("Application");
            return getInstance(factory, typedesc);
        }
        return s_type;        
    }
    
    public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface)  
	throws RemoteException, LogicalTypeException {

	    // A null factory is rejected even when the instance already exists.
	    if (factory == null) {
	        throw new IllegalArgumentException(RB.getStringResource("ApplicationType.nullFactory.ex.txt"));               
	    }
	
	    if (s_type == null) {
	        s_type = new ApplicationType(factory, typeDescriptorInterface);
	    }
	    else {
	        // The instance is tied to one Factory by identity: passing a different one throws
	        // instead of rebinding, and a matching one refreshes the existing instance with the
	        // new descriptor.
	        if (factory != s_type._factory) {
	            throw new IllegalArgumentException(RB.getStringResource("ApplicationType.multFactory.ex.txt"));
	        }
	        s_type.refresh(typeDescriptorInterface);
	    }
	    return s_type;
    }
    
    
    public ApplicationType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) 
    throws RemoteException, LogicalTypeException {
        super(factory, typeDescriptorInterface);
    }
    
	/**
	 * This method returns back an instance of the objects's object factory.
	 */
    protected ObjectFactoryInterface createObjectFactory() {
        return new ApplicationObjectFactory(this, _factory);
    }
    
    public boolean isMetadataObjectOfInterest(Root mdo) {
        return mdo instanceof SoftwareComponent;
    }
    
    /**
     * Checks whether a map describing a metadata object refers to a SoftwareComponent.
     * 
     * @param map the attributes of the metadata object
     * @return boolean <code>true</code> if the object is compatible with this type.
     */
    public boolean isMetadataObjectOfInterest(Map map) {
        // A null map, or one without a MetadataObjectType entry of exactly SoftwareComponent, is
        // not of interest; the comparison is case-sensitive.
        if (map == null) {
            return false;    
        }
        return ("SoftwareComponent".equals(map.get("MetadataObjectType")));
    }
    
    /**
     * Returns export listener for this type.
     *
     * @see TransportableTypeInterface#getExportListener
     */
    public Object getExportListener() {
        // Created on first request and reused afterwards; the import listener below follows the
        // same pattern.
        if (m_lsnrExport == null) {
            m_lsnrExport = new ApplicationExportListener(this);
        }
        return m_lsnrExport;
    }

    /**
     * Returns import listener for this type.
     *
     * @see TransportableTypeInterface#getImportListener
     */
    public Object getImportListener() {
        if (m_lsnrImport == null) {
            m_lsnrImport = new ApplicationImportListener(this);
        }
        return m_lsnrImport;
    }
}
