package com.ralnoro.metadata.logical.option.GridOptionsSet;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableType2Interface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

public class GridOptionsSetType extends Type  implements TransportableTypeInterface , TransportableType2Interface
{
    private static GridOptionsSetType s_type = null;
    
    // Logical repository metadata type ID
    public final static String TYPE_GRIDOPTIONSSET = "GridOptionsSet";
    
    //transport listeners
    private ImportListener m_lsnrImport;
    private ExportListener m_lsnrExport;
    
    /**
     * Obtain an instance of GridOptionsSetType.
     * 
     * @param factory the Factory to be used
     * 
     * @return an instance of GridOptionsSetType for this Factory
     * 
     * @throws RemoteException
     */
    public static synchronized TypeInterface getInstance(Factory factory) throws RemoteException, LogicalTypeException
    {
        // Only the first call looks up the type descriptor; later calls return the cached
        // singleton without refreshing it.
        if (s_type == null)
        {
            TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary(TYPE_GRIDOPTIONSSET);
            return getInstance(factory, typedesc);
        }
        return s_type;
    }

    /**
     * Keeps one GridOptionsSetType per JVM, bound to the first Factory given. Passing a different
     * Factory later throws IllegalArgumentException; passing the same one refreshes the existing
     * instance with the new descriptor.
     */
    public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException
    {
        // A null factory is rejected before the singleton is touched, so s_type stays unchanged.
        if (factory == null)
        {
            throw new IllegalArgumentException(com.ralnoro.RB.getStringResource("GridOptionsSetType.nullFactory.ex.txt"));
        }
        if (s_type == null)
        {
            s_type = new GridOptionsSetType(factory, typeDescriptorInterface);
        }
        else if (factory != s_type._factory)
        {
            throw new IllegalArgumentException(com.ralnoro.RB.getStringResource("GridOptionsSetType.multFactory.ex.txt"));
        }
        else
        {
            s_type.refresh(typeDescriptorInterface);
        }
        return s_type;
    }
    
    public GridOptionsSetType(Factory factory, TypeDescriptorInterface typeDescriptorInterface)throws RemoteException, LogicalTypeException
    {
        super(factory, typeDescriptorInterface);
    }

    protected ObjectFactoryInterface createObjectFactory() 
    {
        return new GridOptionsSetObjectFactory(this, _factory);
    }
    
    /**
     * Returns <code>true</code> if the <code>mdo</code> argument is
     * this type of metadata object; otherwise, returns <code>false</code>.
     * 
     * @param mdo Metadata object to test.
     */
    public boolean isMetadataObjectOfInterest(Root mdo)
    {
        return (mdo instanceof Transformation);
    }
    
    /**
     * Extension point for the export listener.
     * 
     * @return export listener
     */
    public Object getExportListener()
    {
        // Created lazily and unsynchronized, so two threads calling at once could each build a
        // listener.
        if (m_lsnrExport == null)
        {
            m_lsnrExport = new GridOptionsSetExportListener(this);
        }
        return m_lsnrExport;
    }
    
    /**
     * Extension point for the import listener.
     * 
     * @return import listener
     */
    public Object getImportListener()
    {
        if (m_lsnrImport == null)
        {
            m_lsnrImport = new GridOptionsSetImportListener(this);
        }
        return m_lsnrImport;
    }
    
    /**
     * Returns whether the copy is allowed.
     * 
     * @return <code>true</code> if copy is allowed; false otherwise
     */
    public boolean isCopyAllowed()
    {
        return false;
    }
    
    /**
     * Returns whether the export is allowed.
     * 
     * @return <code>true</code> if export is allowed; false otherwise
     */
    public boolean isExportAllowed()
    {
        return true;
    }
}
