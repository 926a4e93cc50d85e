package com.ralnoro.svcs.content.lookup.dao;

import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.framework.client.ContentObjectDescriptor;

/** Reads the minimal data of a content item from where it is stored. */
public interface LookupDAO {

	/** The item with the identity, or null when it is not there. */
	ContentObjectDescriptor findObject(ObjectIdentity objectIdentity);
}
