package com.ralnoro.metadata.logical.server.database;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerImportListener;
import com.ralnoro.metadata.logical.server.ConnectionStringSubstitutionType;
import com.ralnoro.metadata.logical.server.DirectoryPathSubstitutionType;
import com.ralnoro.metadata.logical.server.HostSubstitutionType;
import com.ralnoro.metadata.logical.server.PortSubstitutionType;

/**
 * <code>DBServerImportListener</code> returns <code>TransportableTypeInterface</code> instances for promotion import and mapping work associated with import actions
 */
public class DBServerImportListener extends BaseServerImportListener {
	
	/**  
	 * Constructor 
	 */
	public DBServerImportListener(TransportableTypeInterface strTypeOwner) {
		// The listener keeps the owning type so its substitution work applies to that type's
		// objects.
		super(strTypeOwner);		
	}
	
	/**
	 * Return the SubstitutionType classes we need sorted in the order they need to run.
	 */
	public Class[] getSubstitutionTypes()
	{
		// Same order as the export listener, so host and port are handled before the connection
		// string.
		return new Class[] { 	HostSubstitutionType.class, 
								PortSubstitutionType.class,
								ConnectionStringSubstitutionType.class, 
								DirectoryPathSubstitutionType.class };
	}
}
