package com.ralnoro.svcs.content.transport.client;

import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.framework.client.ObjectModifiedException;
import com.ralnoro.svcs.content.framework.client.ObjectNotFoundException;

/** Keeps export packages: finds them and stores their changes. */
public interface ExportPackageService {

	/** The package with the identity, or null when there is none. */
	ExportPackage getPackageById(ObjectIdentity identity);

	/** Stores the package; every content item gets an id, and the stored package is returned. */
	ExportPackage update(ExportPackage exportPackage) throws ObjectNotFoundException, ObjectModifiedException;
}
