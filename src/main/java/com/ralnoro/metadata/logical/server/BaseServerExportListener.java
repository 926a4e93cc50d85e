/*
 * Export listener for base server types: it makes BaseServerExportItem objects and offers host and
 * port as the substitution types for exported servers.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.AbstractExportListener;
import com.ralnoro.metadata.promotion.ExportItemInterface;

public class BaseServerExportListener extends AbstractExportListener {
	public BaseServerExportListener(TransportableTypeInterface type) {
		super(type);
	}

	public ExportItemInterface createExportItem(String name, String id, TransportableTypeInterface type) {
		return new BaseServerExportItem(name, id, type);
	}

	public Class[] getSubstitutionTypes() {
		// Same two substitution types as the import listener offers.
		Class cls[] = { HostSubstitutionType.class, PortSubstitutionType.class };
		return cls;
	}
}
