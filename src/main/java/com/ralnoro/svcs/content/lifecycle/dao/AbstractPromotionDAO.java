package com.ralnoro.svcs.content.lifecycle.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import com.ralnoro.svcs.content.lifecycle.client.TransportOperation;
import com.ralnoro.svcs.content.streaming.client.StreamService;
import com.ralnoro.svcs.content.transport.client.ExportPackage;
import com.ralnoro.svcs.content.transport.client.ExportPackageService;
import com.ralnoro.svcs.content.transport.client.ExportTypeSubpackage;

/**
 * Base of the DAOs that promote (export) the content items of one type: the package and stream
 * services, the subpackages of a package, and the log of the operation.
 */
public abstract class AbstractPromotionDAO {

	/**
	 * This logger is static, so all subclasses log under this class's name, unlike
	 * AbstractOperationDAO.
	 */
	private static final Logger logger = Logger.getLogger(AbstractPromotionDAO.class);

	protected ExportPackageService exportPackageService;
	protected StreamService streamService;
	/**
	 * This map must not be set to null, because getDisplayType reads it without a check.
	 */
	private Map<String, String> displayTypes = new HashMap<String, String>();

	public void setExportPackageService(ExportPackageService exportPackageService) {
		this.exportPackageService = exportPackageService;
	}

	public void setStreamService(StreamService streamService) {
		this.streamService = streamService;
	}

	/** The names to show for the package types, by type. */
	public void setDisplayTypes(Map<String, String> displayTypes) {
		this.displayTypes = displayTypes;
	}

	/** The name to show for the package type; the type itself when none is set. */
	protected String getDisplayType(String packageType) {
		String display = displayTypes.get(packageType);
		// For example, with no entry for "report", "report" is shown as it is.
		return display != null ? display : packageType;
	}

	/** Adds the subpackage to the package, in place of a subpackage of the same type. */
	protected void addSubpackage(ExportPackage exportPackage, ExportTypeSubpackage subpackage) {
		// The package's own list is changed in place, and a replaced subpackage keeps its
		// position.
		List<ExportTypeSubpackage> subs = exportPackage.getSubpackages();
		for (int i = 0; i < subs.size(); i++) {
			// A subpackage whose type name is null never replaces another and is always appended.
			if (subs.get(i).getTypeName() != null && subs.get(i).getTypeName().equals(subpackage.getTypeName())) {
				subs.set(i, subpackage);
				return;
			}
		}
		subs.add(subpackage);
	}

	/** The subpackage of the type, or null. */
	protected ExportTypeSubpackage getSubpackage(ExportPackage exportPackage, String packageType) {
		for (ExportTypeSubpackage sub : exportPackage.getSubpackages()) {
			// A null type finds nothing and returns null.
			if (packageType != null && packageType.equals(sub.getTypeName())) {
				return sub;
			}
		}
		return null;
	}

	/** Adds the message to the log of the operation (and to this class's log4j logger). */
	protected void logMessage(TransportOperation<?> operation, String text, int priority, Throwable t, String packageType) {
		operation.addLogEntry(priority, packageType, text, t);
		// Every message goes into the operation log. Priority 200 or lower also goes to log4j as
		// an error, and warnings and info go to log4j only at debug level.
		if (priority <= TransportOperation.PRIORITY_ERROR) {
			logger.error("[" + packageType + "] " + text, t);
		} else if (logger.isDebugEnabled()) {
			logger.debug("[" + packageType + "] " + text, t);
		}
	}

	/** Adds each message of the list to the log of the operation, indented under the last heading. */
	protected void logEnumerationMessages(TransportOperation<?> operation, int priority, List<String> messages, String packageType) {
		for (String message : messages) {
			// Each message is indented by two spaces, and no cause is attached.
			logMessage(operation, "  " + message, priority, null, packageType);
		}
	}
}
