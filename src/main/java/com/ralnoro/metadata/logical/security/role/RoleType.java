package com.ralnoro.metadata.logical.security.role;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * One instance per JVM, bound to the first factory that creates it.
 */
public class RoleType extends Type implements TransportableTypeInterface
{
    /** The singleton instance of this type of the same factory.  null if not yet instantiated. */
    private static RoleType s_type;
    /** The export listener. */
    private ExportListener m_lsnrExport;
    /** The import listener. */
    private ImportListener m_lsnrImport;
    /**
     * Current version of this type.
     */
    public static final UsageVersion CURRENT_VERSION = new UsageVersion( 1, 0 );
    
    /**
     * @param factory
     * @return
     * @throws RemoteException
     * @throws LogicalTypeException
     */
    public static synchronized TypeInterface getInstance(Factory factory)
    throws RemoteException, LogicalTypeException
    {
        // Lazily builds the instance from the "Role" type descriptor on first use.
        if (s_type == null)
        {
            TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary( "Role" );
            return getInstance(factory, typedesc);
        }
        else
            return s_type;
    }
    /**
     * @param factory
     * @param typeDescriptorInterface
     * @return
     * @throws RemoteException
     * @throws LogicalTypeException
     */
    public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
    throws RemoteException, LogicalTypeException
    {
        if (factory == null)
            throw new IllegalArgumentException(RB.getStringResource("RoleType.nullFactory.ex.txt"));
        if (s_type == null)
            s_type = new RoleType(factory, typeDescriptorInterface);
        else
        {
            // A second factory is rejected; the same factory refreshes the shared instance with
            // the new descriptor.
            if (factory != s_type._factory)
                throw new IllegalArgumentException(RB.getStringResource("RoleType.multFactory.ex.txt"));
            s_type.refresh(typeDescriptorInterface);
        }
        return s_type;
    }
    /**
     * @param factory
     * @param typeDescriptorInterface
     * @throws RemoteException
     * @throws LogicalTypeException
     */
    protected RoleType( Factory factory, TypeDescriptorInterface typeDescriptorInterface ) 
    throws RemoteException, LogicalTypeException
    {
        super( factory, typeDescriptorInterface );
        // Registers Role objects as readable and writable at Role's current version.
        WsAbstractVersionedObjectManager.getInstance().registerVersion("Role", Role.CURRENT_VERSION, Role.CURRENT_VERSION);
    }

	/* (non-Javadoc)
	 * @see com.ralnoro.workspace.ws.ItemDataFactoryInterface#isMetadataObjectOfInterest(com.ralnoro.metadata.remote.Root)
	 */
	public boolean isMetadataObjectOfInterest( Root mdo ) throws RemoteException
	{
        // The metadata type must match "Role" exactly; the comparison is case-sensitive.
        return "Role".equals( mdo.getCMetadataType() );
	}

	public boolean isMetadataObjectOfInterest(Map map)
	{
		// A null map is never treated as a role.
		if(map==null)
			return false;

		return "Role".equals( map.get("MetadataObjectType") );
	}
    
	/**
	 * @see com.ralnoro.metadata.logical.TransportableTypeInterface#getExportListener()
	 */
	public Object getExportListener()
	{
        // The listeners are created lazily and cached; these getters are not synchronized.
        if (m_lsnrExport == null)
		    m_lsnrExport = new RoleExportListener(this);
		return m_lsnrExport;
	}	
	
    /**
     * @see com.ralnoro.metadata.logical.TransportableTypeInterface#getImportListener()
     */
    public Object getImportListener()
    {
        if (m_lsnrImport == null)
		    m_lsnrImport = new RoleImportListener(this);
		return m_lsnrImport;
    }
    
    /**
     * Returns a factory that can create new Role instances.
     * 
     * @return Returns a factory that can create new Role instances and
     * retrieve existing ones
     */
    protected ObjectFactoryInterface createObjectFactory()
    {
    	return new RoleObjectFactory( this, _factory );
    }
}
