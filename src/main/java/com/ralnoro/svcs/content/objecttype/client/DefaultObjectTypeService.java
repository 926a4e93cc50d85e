package com.ralnoro.svcs.content.objecttype.client;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The object type service over the types that are registered with it (for instance in the
 * Spring context, through {@link #setTypes(Map)}).
 */
public class DefaultObjectTypeService implements ObjectTypeService {

	/**
	 * Both maps are kept in step by register. Registering an existing id or name replaces only
	 * that key's entry. E.g. (1,"A") then (1,"B") leaves id 1 mapped to B while "A" still maps to
	 * (1,"A").
	 */
	private final Map<Long, ObjectType> byId = new LinkedHashMap<Long, ObjectType>();
	private final Map<String, ObjectType> byName = new LinkedHashMap<String, ObjectType>();

	/** Registers the types, given as name to id. */
	public void setTypes(Map<String, Long> types) {
		// Each entry is registered on its own, so a concurrent reader may see only part of the map
		// applied.
		for (Map.Entry<String, Long> e : types.entrySet()) {
			register(new ObjectType(e.getValue(), e.getKey()));
		}
	}

	public synchronized void register(ObjectType type) {
		byId.put(type.getId(), type);
		byName.put(type.getName(), type);
	}

	public synchronized ObjectType getTypeById(long id) {
		return byId.get(id);
	}

	public synchronized ObjectType getTypeByName(String name) {
		return byName.get(name);
	}
}
