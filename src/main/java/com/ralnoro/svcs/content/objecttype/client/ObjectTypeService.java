package com.ralnoro.svcs.content.objecttype.client;

import java.rmi.RemoteException;

/** Finds the types of content items by id or by name. */
public interface ObjectTypeService {

	/** The type with the id, or null when there is none. */
	ObjectType getTypeById(long id);

	/** The type with the name, or null when there is none. */
	ObjectType getTypeByName(String name) throws RemoteException;
}
