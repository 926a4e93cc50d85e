/*
 * Supplies the export side of Hadoop server promotion with the substitution types it offers, and
 * takes all other export behavior from the base server export listener.
 */
package com.ralnoro.metadata.logical.server.cloud;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerExportListener;
import com.ralnoro.metadata.logical.server.HostSubstitutionType;
import com.ralnoro.metadata.logical.server.PortSubstitutionType;

/**
 * Export listener for Hadoop server objects.
 */
public class HadoopServerExportListener extends BaseServerExportListener
{
	public HadoopServerExportListener(TransportableTypeInterface type) {
		super(type);
	}

	/**
	 * @return substitution types supported for this server type
	 */
	@Override
	public Class[] getSubstitutionTypes()
	{
		// A new array is built on each call, listing host, port and Hadoop server substitutions in
		// that order.
		return new Class[] {
				HostSubstitutionType.class,
				PortSubstitutionType.class,
				HadoopServerSubstitutionType.class,
		};
	}
}
