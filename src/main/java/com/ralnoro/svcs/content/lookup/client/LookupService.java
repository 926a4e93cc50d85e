package com.ralnoro.svcs.content.lookup.client;

import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.framework.client.ContentObjectDescriptor;

/** Finds a content item by its identity. */
public interface LookupService {

	/** The item with the identity, or null when there is none. */
	ContentObjectDescriptor findObject(ObjectIdentity objectIdentity);
}
