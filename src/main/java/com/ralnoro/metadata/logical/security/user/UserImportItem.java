package com.ralnoro.metadata.logical.security.user;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultImportItem;

/**
 * <code>User</code> specific data.
 * 
 * 
 */
public class UserImportItem extends DefaultImportItem {
	/**
	 * Constructor for use when importing from an export file.<br>
	 * 
	 * @param sName
	 *            Name.
	 * @param sXMLTransportSource
	 *            XMLTransport with <code>User</code>.
	 * @param type
	 *            Type.
	 */
	public UserImportItem(String sName, String sXMLTransportSource,
			TransportableTypeInterface type) {
		// Holds nothing beyond the base item; it exists so imports of this type produce a distinct
		// item class.
		super(sName, sXMLTransportSource, type);
	}
}
