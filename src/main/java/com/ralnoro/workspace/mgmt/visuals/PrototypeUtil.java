package com.ralnoro.workspace.mgmt.visuals;

import java.awt.Frame;
import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.Root;

/**
 * Helpers for the prototypes (resource templates) that define the properties of servers,
 * connections and libraries.
 */
public class PrototypeUtil {

	/** Highest usage version of a metadata object that this application's property views understand. */
	public static final double SUPPORTED_USAGE_VERSION = 1000000.0;

	/** The name to show for a prototype: the given name, or the prototype's own when there is none. */
	public static String getDisplayString(String name, Prototype prototype) {
		// A name of only blanks counts as none; a given name is returned untrimmed.
		if (name != null && name.trim().length() > 0) {
			return name;
		}
		try {
			// A null prototype or a failed remote call gives "".
			return prototype != null ? prototype.getName() : "";
		} catch (RemoteException e) {
			return "";
		}
	}

	/** Deletes a property (of a property set) from the metadata. */
	public static void deleteProperty(Property property) throws MdException, RemoteException {
		// A null property is ignored.
		if (property != null) {
			property.delete();
		}
	}

	/**
	 * Whether the object was written with a usage version that the property views understand; an
	 * object with no usage version is compatible.
	 */
	public static boolean isPrototypeCompatible(Root root, Frame parent) throws MdException, RemoteException {
		// No object means nothing to check, so it counts as compatible.
		if (root == null) {
			return true;
		}
		// A missing or blank usage version counts as compatible.
		String usage = root.mdAttr("UsageVersion");
		if (usage == null || usage.trim().length() == 0) {
			return true;
		}
		try {
			// Compared as a number, so "2.0" and "2" give the same answer. Text that is not a
			// number counts as incompatible.
			return Double.parseDouble(usage.trim()) <= SUPPORTED_USAGE_VERSION;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
