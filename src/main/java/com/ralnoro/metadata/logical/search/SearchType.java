package com.ralnoro.metadata.logical.search;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

/**
 * This is the basic representation of the Saved Search type.
 * 
 */
public class SearchType extends Type implements TransportableTypeInterface {

    /**
     * Holds the single instance; it is read and written only inside the synchronized getInstance
     * methods.
     */
    private static SearchType _searchType;

    /**
     *  This is the creator of the SavedSearch object.  According to the Singleton design pattern,
     *  this is the one and only time that we are allowed to execute a "new()"
     *  (construct an instance of) this SavedSearch object in the virtual machine.
     *  
     * @param factory - the standard Logical Factory.
     * 
     * @return TypeInterface - returns the resulting SavedSearch object.
     * @throws RemoteException 
     * @throws LogicalTypeException 
     *  
     */
    public static synchronized TypeInterface getInstance(Factory factory) throws RemoteException,LogicalTypeException {
        // On the first call the descriptor is looked up by the name SearchFolder; later calls
        // return the existing instance without refreshing it.
        if (_searchType == null) {
            // Get the SavedSearch type descriptor from the rep via the factory.
            TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("SearchFolder");
            // Construct the SavedSearch object (a child of 'Type') via the rep type descriptor.
            return getInstance(factory, typedesc);
        }
        return _searchType;
    }


    /**
     * This is the creator of the SavedSearch  object.  According to the Singleton design pattern,
     * this is the one and only time that this SavedSearch object will be created (i.e., "instanced")
     * in the virtual machine.
     *  
     * @param factory - the Logical Factory.
     * @param typeDescriptorInterface - The SavedSearch type descriptor.
     * 
     * @return TypeInterface - returns the resulting SavedSearch object.
     * @throws RemoteException 
     * @throws LogicalTypeException 
     */
    public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
    		throws RemoteException, LogicalTypeException {

    	// We expect a caller with a real Factory object...
        if (factory == null) {
            // A null factory is rejected even when the instance already exists, before the factory
            // check below.
            throw new IllegalArgumentException("Logic error: factory should not be null.");
        }
        
        // Create the one and only instanced object one and only time.
        if (_searchType == null) {
            _searchType = new SearchType(factory, typeDescriptorInterface);
        } else {	// The Singleton Pattern has already been honored. 
        	// Only the one and only Factory is accepted.
        	if (factory != _searchType._factory) {
        		// A second factory is rejected, so every caller must share the factory used on the
        		// first call.
        		throw new IllegalArgumentException("Only one factory instance is supported.");
        	}
        	// Refresh the existing instance with the given type descriptor.
        	_searchType.refresh(typeDescriptorInterface);
        }

        return _searchType;
    }


    private ImportListener m_lsnrImport;

    private SearchObjectFactory _objectFactory;


    public SearchType(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
    		throws RemoteException, LogicalTypeException {
        super(factory, typeDescriptorInterface);
    }
    

    protected ObjectFactoryInterface createObjectFactory() {
        // Builds a fresh object factory on every call, unlike getObjectFactory, which keeps one
        // cached instance.
        return new SearchObjectFactory(this, _factory);
    }

    /**
     * @see com.ralnoro.metadata.logical.TransportableTypeInterface#getExportListener()
     */
    public Object getExportListener() {
        // No export listener is supplied for this type.
        return null;
    }

    /**
     * @see com.ralnoro.metadata.logical.TransportableTypeInterface#getImportListener()
     */
    public Object getImportListener() {
        // Created lazily and cached; the check is not synchronized, so concurrent first calls
        // could build two listeners.
        if (m_lsnrImport == null) {
            m_lsnrImport = new SearchImportListener(this);
        }
        return m_lsnrImport;
    }


    /**
     * @see com.ralnoro.metadata.logical.TypeInterface#getObjectFactory()
     */
    public ObjectFactoryInterface getObjectFactory() {
        // Lazily created and then reused for every later call on this type.
        if (_objectFactory == null) {
            _objectFactory = new SearchObjectFactory(this, _factory);
        }

        return _objectFactory;
    }

}
