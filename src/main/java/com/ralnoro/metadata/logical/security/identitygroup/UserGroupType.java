/*
 * Defines the UserGroup logical type as one shared instance tied to a single Factory. It treats
 * IdentityGroup metadata objects as its instances. It lazily supplies the export listener, import
 * listener and object factory that promotion and browsing use. The first getInstance call creates
 * the type and registers UserGroup's usage version; later calls return or refresh that same
 * instance.
 */
package com.ralnoro.metadata.logical.security.identitygroup;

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

public class UserGroupType extends Type implements TransportableTypeInterface {

    /**
     * This is the one shared instance, read and set in the shown code only inside the synchronized
     * getInstance methods.
     */
    private static UserGroupType s_type;
    
	private ExportListener m_lsnrExport;
	private ImportListener m_lsnrImport;

    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

    /**
     * With no instance yet, this looks up the UserGroup descriptor and delegates to the
     * two-argument overload. Otherwise it returns the existing instance without comparing
     * factories or refreshing.
     */
    public static synchronized TypeInterface getInstance(Factory factory) throws RemoteException, LogicalTypeException {
        if (s_type == null) {
            TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("UserGroup");
            return UserGroupType.getInstance(factory, typedesc);
        } else {
            return s_type;
        }
    }

    public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
            throws RemoteException, LogicalTypeException {
        // A null factory is rejected first. Later calls must pass the very same Factory object,
        // compared by identity, or they get IllegalArgumentException. With the same factory, the
        // new descriptor is applied through refresh.
        if (factory == null) {
            throw new IllegalArgumentException(RB.getStringResource("UserGroupType.nullFactory.ex.txt"));
        }
        if (s_type == null) {
            s_type = new UserGroupType(factory, typeDescriptorInterface);
        } else if (factory != s_type._factory) {
            throw new IllegalArgumentException(RB.getStringResource("UserGroupType.multFactory.ex.txt"));
        } else {
            s_type.refresh(typeDescriptorInterface);
        }

        return s_type;
    }

    protected UserGroupType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException,
            LogicalTypeException {
        super(factory, typeDescriptorInterface);

        // Registers UserGroup's current version as both version arguments each time an instance is
        // constructed.
        WsAbstractVersionedObjectManager.getInstance().registerVersion("UserGroup", UserGroup.CURRENT_VERSION,
                UserGroup.CURRENT_VERSION);
    }

    /**
     * @see com.ralnoro.metadata.logical.Type#isMetadataObjectOfInterest(com.ralnoro.metadata.remote.Root)
     */
    public boolean isMetadataObjectOfInterest(com.ralnoro.metadata.remote.Root mdo) throws RemoteException {
		// Matches on the metadata type alone, so every IdentityGroup qualifies whatever its public
		// type.
		return "IdentityGroup".equals(mdo.getCMetadataType());
    }

    /**
     * @see com.ralnoro.metadata.logical.Type#isMetadataObjectOfInterest(java.util.Map)
     */
    public boolean isMetadataObjectOfInterest(Map map) {
    	// A null map is never of interest. Otherwise the MetadataObjectType entry must equal
    	// IdentityGroup exactly.
    	if (map == null) {
    		return false;
    	}
        
        return "IdentityGroup".equals(map.get("MetadataObjectType")); 
    }

	public Object getExportListener() {
		// The listener is built on the first request and reused by this type after that.
		if (m_lsnrExport == null) {
			m_lsnrExport = new UserGroupExportListener(this);
		}
		return m_lsnrExport;
	}

	public Object getImportListener() {
		// This is built once and kept, so initialize and any state it sets live on a single
		// listener object.
		if (m_lsnrImport == null) {
			m_lsnrImport = new UserGroupImportListener(this);
		}
		return m_lsnrImport;
	}

	@Override
	protected ObjectFactoryInterface createObjectFactory() {
		// Passes the Factory this type was constructed with, so the object factory uses the same
		// core Factory.
		return new UserGroupObjectFactory(this, _factory);
	}
   
}
