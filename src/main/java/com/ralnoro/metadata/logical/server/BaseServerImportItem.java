/*
 * Import item for base servers that adds nothing to DefaultImportItem beyond passing on its name,
 * ID and type.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultImportItem;

public class BaseServerImportItem extends DefaultImportItem {
	public BaseServerImportItem(String name, String id, TransportableTypeInterface type) {
		super(name, id, type);
	}
}
