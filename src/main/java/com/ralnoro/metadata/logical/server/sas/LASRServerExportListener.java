/*
 * Export listener for the LASR server type; it passes the type to the base server export listener
 * and declares host, port and directory path substitution types, the same three the LASR import
 * listener declares.
 */
package com.ralnoro.metadata.logical.server.sas;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerExportListener;
import com.ralnoro.metadata.logical.server.DirectoryPathSubstitutionType;
import com.ralnoro.metadata.logical.server.HostSubstitutionType;
import com.ralnoro.metadata.logical.server.PortSubstitutionType;

public class LASRServerExportListener extends BaseServerExportListener {

	public LASRServerExportListener(TransportableTypeInterface type) {
		super(type);
	}
	
	/*
	 * @see ExportListener#getSubstitutionTypes()
	 */
	public Class[] getSubstitutionTypes(){
		// A new array is built on each call, so callers may change the result without touching
		// later calls.
		return new Class[]{HostSubstitutionType.class, PortSubstitutionType.class, DirectoryPathSubstitutionType.class};
	}
}
