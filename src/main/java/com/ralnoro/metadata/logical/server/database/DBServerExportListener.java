package com.ralnoro.metadata.logical.server.database;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerExportListener;
import com.ralnoro.metadata.logical.server.ConnectionStringSubstitutionType;
import com.ralnoro.metadata.logical.server.DirectoryPathSubstitutionType;
import com.ralnoro.metadata.logical.server.HostSubstitutionType;
import com.ralnoro.metadata.logical.server.PortSubstitutionType;

/**
 * <code>DBServerExportListener</code> returns <code>TransportableTypeInterface</code> instances
 * for promotion export and mapping work associated with export actions
 */
public class DBServerExportListener extends BaseServerExportListener {
	
	/**  
	 * Constructor 
	 */
	public DBServerExportListener(TransportableTypeInterface strTypeOwner) {
		// The listener keeps the owning type so its substitution work applies to that type's
		// objects.
		super(strTypeOwner);		
	}
	
	/**
	 * Return the SubstitutionType classes we need sorted in the order they need to run.
	 */
	public Class[] getSubstitutionTypes() {
		// Order matters: host and port run before the connection string, then the directory path;
		// the import listener uses the same order.
		return new Class[] { 	HostSubstitutionType.class, 
								PortSubstitutionType.class, 
								ConnectionStringSubstitutionType.class,
								DirectoryPathSubstitutionType.class };
	}
}
