/*
 * Import item for user groups that adds nothing to DefaultImportItem, so name, ID and type
 * handling all come from the superclass.
 */
package com.ralnoro.metadata.logical.security.identitygroup;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultImportItem;

public class UserGroupImportItem extends DefaultImportItem {

	public UserGroupImportItem(String sName, String sID,
			TransportableTypeInterface type) {
		super(sName, sID, type);
	}

}
