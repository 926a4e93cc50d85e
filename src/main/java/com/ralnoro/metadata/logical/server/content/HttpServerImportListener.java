package com.ralnoro.metadata.logical.server.content;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerImportListener;
import com.ralnoro.metadata.logical.server.DirectoryPathSubstitutionType;
import com.ralnoro.metadata.logical.server.HostSubstitutionType;
import com.ralnoro.metadata.logical.server.PortSubstitutionType;

/**
 * <code>HttpServerImportListener</code> returns <code>TransportableTypeInterface</code> instances for promotion import and mapping work associated with import actions
 */
public class HttpServerImportListener extends BaseServerImportListener {
	/**  
	 * Constructor 
	 */
	public HttpServerImportListener(TransportableTypeInterface type)
	{
		// The listener keeps the owning type so its substitution work applies to that type's
		// objects.
		super(type);
	}	

	/**
	 * Return the SubstitutionType classes we need sorted in the order they need to run.
	 */
	public Class[] getSubstitutionTypes() {
		// Same order as the export listener, so values substituted on export are mapped back in
		// the same sequence.
		return new Class[] { 	HostSubstitutionType.class, 
								PortSubstitutionType.class,
								DirectoryPathSubstitutionType.class };
	}
}
