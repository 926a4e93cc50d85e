/*
 * Supplies the import side of Hadoop server promotion with its substitution types, and takes
 * everything else from the base server import listener.
 */
package com.ralnoro.metadata.logical.server.cloud;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerImportListener;
import com.ralnoro.metadata.logical.server.HostSubstitutionType;
import com.ralnoro.metadata.logical.server.PortSubstitutionType;

/**
 * Import listener for Hadoop server objects.
 */
public class HadoopServerImportListener extends BaseServerImportListener
{
	public HadoopServerImportListener(TransportableTypeInterface type) {
		super(type);
	}

	/**
	 * @return substitution types supported for this server type
	 */
	@Override
	public Class[] getSubstitutionTypes()
	{
		// Lists the same three types, in the same order, as the Hadoop export listener.
		return new Class[] {
				HostSubstitutionType.class,
				PortSubstitutionType.class,
				HadoopServerSubstitutionType.class,
		};
	}

}
