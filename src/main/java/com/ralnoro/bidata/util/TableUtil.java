/*
 * Reads and writes name/value extensions on a PhysicalTableInterface. ServiceException and
 * RemoteException are logged instead of being passed to callers, so a failure looks like a silent
 * no-op or an empty or partial result.
 */
package com.ralnoro.bidata.util;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.ExtensionInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;

import java.rmi.RemoteException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class TableUtil {
	private static final Logger log = Logger.getLogger(TableUtil.class);

	public static void addExtendedAttribute(PhysicalTableInterface table, String attributeName, String attributeValue) {
		addExtendedAttribute(table, attributeName, attributeValue, false);
	}
	
	/**
	 * Any null argument makes this a no-op. With replaceIfExist, any extension with the same name
	 * is removed first. update is called after the add, and a failure in any step is logged and
	 * skipped.
	 */
	public static void addExtendedAttribute(PhysicalTableInterface table, String attributeName, String attributeValue, boolean replaceIfExist) {
		if (table == null || attributeName == null || attributeValue == null) {
			return;
		}
		
		try {
			if (replaceIfExist) {
				table.removeExtension(attributeName);
			}
			table.addExtension(attributeName, attributeValue, "");
			table.update();
		}
		catch (ServiceException e) {
			log.error("Failed to add extended attribute.", e);
		} catch (RemoteException e) {
			log.error("Failed to add extended attribute.", e);
		}
	}
	
	/**
	 * Returns name-value entries in the order of getExtensions, or an empty list when that returns
	 * null. On failure the entries gathered so far are returned. The table must be non-null.
	 */
	public static List<Map.Entry<String, String>> getExtendedAttributes(PhysicalTableInterface table) {
		List<Map.Entry<String, String>> result = new ArrayList<>();
		try {
			List<? extends ExtensionInterface> extAttributes = table.getExtensions();
			if (extAttributes == null) {
				return result;
			}
			for (ExtensionInterface extAttribute : extAttributes) {
				Map.Entry<String, String> pair = new AbstractMap.SimpleEntry<String, String>(extAttribute.getName(), extAttribute.getValue());
				result.add(pair);
			}
		}
		catch (ServiceException e) {
			log.error("Failed to read extended attributes.", e);
		}
		catch (RemoteException e) {
			log.error("Failed to read extended attributes.", e);
		}

		return result;
	}

}
