package com.ralnoro.metadata.logical.server.cloud;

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

public class HadoopServerType extends BaseServerType {
	private static HadoopServerType s_type;
	private ExportListener m_lsnrExport;
	private ImportListener m_lsnrImport;
	public static final UsageVersion CURRENT_VERSION  = new UsageVersion(1,0);
	
    public static synchronized TypeInterface getInstance(Factory factory) throws RemoteException, LogicalTypeException
    {
        // A cached instance skips the dictionary lookup, even if a different factory is passed.
        if (s_type == null)
        {
    		TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("Server.Hadoop");
    		return getInstance(factory, typedesc);
         }
        return s_type;
    }

    /**
     * Constructor
     * @param factory - internal factory tied to this type
     * @param typeDescriptorInterface - type descriptor object
     */
    protected HadoopServerType(
    		Factory factory, 
    		TypeDescriptorInterface typeDescriptorInterface)
    				throws RemoteException, LogicalTypeException
    {  
        super(factory, typeDescriptorInterface);

        // Registers this type as version 1.0, with 1.0 as both bounds, each time an instance is
        // built.
        WsAbstractVersionedObjectManager.getInstance().registerVersion(
        		"Server.Hadoop",
        		CURRENT_VERSION,
        		CURRENT_VERSION);
    }
    
    public static synchronized TypeInterface getInstance(
    		Factory factory,
    		TypeDescriptorInterface typeDescriptorInterface) 
    				throws RemoteException, LogicalTypeException
    {
        // A null factory is rejected before any singleton state is touched.
        if (factory == null)
            throw new IllegalArgumentException(
                    "Logic error: factory should not be null.");
    
        if (s_type == null)
            s_type = new HadoopServerType(factory, typeDescriptorInterface);
        else {
            // A repeat call with the same factory refreshes the descriptor, while a call with a
            // different factory fails, so only one factory is ever bound.
            if (factory == s_type._factory)
                s_type.refresh(typeDescriptorInterface);
            else
                throw new IllegalArgumentException(
                        "Only one factory instance is supported.");
        }
        return s_type;
    	
    }
    
	/**
     * Returns the Listener to be used for the export of objects for this type
     * @return the Hadoop server export listener, created on first use
     */
    public Object getExportListener() 
    {
    	// Created lazily on first use and then reused; this is not synchronized, so two threads
    	// can race to create it.
    	if (null == m_lsnrExport) {
    		m_lsnrExport = new HadoopServerExportListener(this);
    	}
    	return m_lsnrExport;
    }
    
	/**
     * Returns the Listener to be used for the import of objects for this type
     * @return the Hadoop server import listener, created on first use
     */
    public Object getImportListener() 
    {
    	// Created lazily on first use and then reused; this is not synchronized, so two threads
    	// can race to create it.
    	if (null == m_lsnrImport) {
    		m_lsnrImport = new HadoopServerImportListener(this);
    	}
    	return m_lsnrImport;
    }
}
