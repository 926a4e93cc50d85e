/*
 * Keeps export packages in memory, in an insertion-ordered map keyed by random UUID ids.
 * createPackage adds a package, getPackageById looks one up, and update replaces a stored package
 * after giving each content item that lacks an id a new one. All three methods synchronize on the
 * service.
 */
package com.ralnoro.svcs.content.transport.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.framework.client.ObjectNotFoundException;

/** An export package service that keeps the packages in memory. */
public class MemoryExportPackageService implements ExportPackageService {

	private final Map<String, ExportPackage> packages = new LinkedHashMap<String, ExportPackage>();

	/** Adds a new, empty package with the name and returns it. */
	public synchronized ExportPackage createPackage(String name) {
		ExportPackage p = new ExportPackage();
		p.setId(UUID.randomUUID().toString());
		p.setName(name);
		packages.put(p.getId(), p);
		return p;
	}

	public synchronized ExportPackage getPackageById(ObjectIdentity identity) {
		return packages.get(identity.getId());
	}

	public synchronized ExportPackage update(ExportPackage exportPackage) throws ObjectNotFoundException {
		// Only packages already in the map can be updated; an unknown or null id throws.
		if (!packages.containsKey(exportPackage.getId())) {
			throw new ObjectNotFoundException("No export package " + exportPackage.getId());
		}
		for (ExportTypeSubpackage sub : exportPackage.getSubpackages()) {
			for (ContentItem item : sub.getContentItems()) {
				// Items that already have an id keep it, so repeated updates don't renumber them.
				if (item.getId() == null) {
					item.setId(UUID.randomUUID().toString());
				}
			}
		}
		packages.put(exportPackage.getId(), exportPackage);
		return exportPackage;
	}
}
