package com.ralnoro.metadata.logical.server.content;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerExportListener;
import com.ralnoro.metadata.logical.server.DirectoryPathSubstitutionType;
import com.ralnoro.metadata.logical.server.HostSubstitutionType;
import com.ralnoro.metadata.logical.server.PortSubstitutionType;

/**
 * <code>HttpServerExportListener</code> returns <code>TransportableTypeInterface</code> instances for promotion export and mapping work associated with export actions
 */
public class HttpServerExportListener extends BaseServerExportListener {
	
	/**  
 	* Constructor 
 	*/
	public HttpServerExportListener(TransportableTypeInterface type) {
		// The listener keeps the owning type so its substitution work applies to that type's
		// objects.
		super(type);
	}

	/**
	 * Returns the SubstitutionType classes we need sorted in the order they need to run.
	 */
	public Class[] getSubstitutionTypes() {
		// Order matters: host runs first, then port, then directory path; the import listener uses
		// the same order.
		return new Class[] { 	HostSubstitutionType.class, 
								PortSubstitutionType.class, 
								DirectoryPathSubstitutionType.class };
	}
}
