package com.ralnoro.svcs.content.lookup.client;

import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.framework.client.ContentObjectDescriptor;
import com.ralnoro.svcs.content.lookup.dao.LookupDAO;

/** The look-up service over a {@link LookupDAO} (such as the JCR one). */
public class DefaultLookupService implements LookupService {

	private LookupDAO lookupDAO;

	public void setLookupDAO(LookupDAO lookupDAO) {
		this.lookupDAO = lookupDAO;
	}

	public ContentObjectDescriptor findObject(ObjectIdentity objectIdentity) {
		// Fails with a NullPointerException when no DAO has been set. A null from the DAO is
		// passed on unchanged.
		return lookupDAO.findObject(objectIdentity);
	}
}
