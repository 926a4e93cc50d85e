package com.ralnoro.ci.services.common.persistence.cache;

import com.ralnoro.ci.services.common.util.ReflectionUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * class that allows to track changes to object attributes. It does not keep the object itself; it keeps the state of the
 * object's fields in a private map keyed by the uid, with a dirty flag per entry.
 */
public class EntityCache {
	private static Logger	
    logger = Logger.getLogger(EntityCache.class);
	private final Map<String, Entry> cachedState = new HashMap<String, Entry>();
	private final Map<String, Field[]> templates = new HashMap<String, Field[]>();

	/**
	 * state holds one slot per field, in the same order as the class's template array.
	 */
	public static class Entry {
		public Entry(Object[] state) {
			this.state = state;
		}

		public boolean dirty = false;
		public Object[] state;
		public Class< ? > entityClass;
	}

	public Entry getEntry(String id) {
		return cachedState.get(id);
	}

	public boolean contains(String id) {
		return cachedState.containsKey(id);
	}

	/**
	 * Removes only when get can rebuild an instance; if that fails, the entry stays.
	 */
	public Object remove(String id) {
		Object entity = get(id); 
		if ( entity != null ){
			cachedState.remove(id);
		}
		return entity;
	}

	/**
	 * Builds a fresh instance through the no-argument constructor and fills it from the cached
	 * state. Any failure is logged and yields null.
	 */
	public Object get(String id) {
		
		Object entity = null;

		try {
				Entry e = cachedState.get(id);
				if ( e != null ){
					entity = e.entityClass.newInstance();
					copy(id, entity, e.state, true);
				}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		
		return entity;
	}

	/**
	 * Places the object on the cache. If the object exists it will check for dirtyness. If it does not exists, it will pull the state of the object and set
	 * it in a map, setting the dirty flag to the negation of the fromLoad parameter.
	 * 
	 * @param id
	 *            - entity id
	 * @param entity
	 *            - the entity
	 * @param fromLoad
	 *            - true, the entity was loaded. false, this is a user action.
	 */
	public void put(String id, Object entity, boolean fromLoad) {
		
		try {
				// A new entry is filled and then its dirty flag is reset from fromLoad, so a
				// loaded entity starts clean. An existing entry becomes dirty whenever a field
				// differs.
				Entry e = cachedState.get(id);
				if ( e == null ){
					Field[] fields = getTemplate(entity.getClass());
					e = getEntry(entity.getClass(), id, fields.length);
					copy(id, entity, e.state, false);
					e.dirty = !fromLoad;
				}else{
					copy(id, entity, e.state, false);
				}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * Templates are cleared too, so field arrays are rebuilt on the next use.
	 */
	public void clear(){
		templates.clear();
		cachedState.clear();
	}

	/**
	 * When isGet is set, copies the cached state into the entity; otherwise copies the entity's changed values into the
	 * cached state and sets the dirty indicator.
	 */
	private void copy(String id, Object entity, Object[] state, boolean isGet) throws Exception {
		// Templates are keyed by class name; a class with no fields gives null, and fields.length
		// then throws.
		Field[] fields = getTemplate(entity.getClass());
		Entry entry = getEntry(entity.getClass(), id, fields.length);
		for (int i = 0; i < fields.length; i++) {
			Object source = fields[i].get(entity);
			if (!equalValues(source, entry.state[i])) {
				if (isGet) {
					fields[i].set(entity, state[i]);
				}
				else {
					entry.dirty = true;
					entry.state[i] = source;
				}
			}
		}
	}

	private boolean equalValues(Object source, Object target) {
		boolean eq = false;
		if (target == null) {
			eq = (source == null);
		}
		else {
			eq = target.equals(source);
		}
		return eq;
	}

	private Entry getEntry(Class< ? > type, String id, int sz) {
		Entry entry = cachedState.get(id);
		if (entry == null) {
			entry = new Entry(new Object[sz]);
			entry.entityClass = type;
			cachedState.put(id, entry);
		}
		return entry;
	}

	/**
	 * Built once per class name. Field order comes from the map's values, and every later copy
	 * relies on that same array.
	 */
	private Field[] getTemplate(Class< ? > persistentClass) {
		Field[] flds = null;
		try {
			flds = templates.get(persistentClass.getName());
			if (flds == null) {
				Map<String, Field> fmap = ReflectionUtil.getFieldMap(persistentClass, true);
				if (fmap != null && fmap.size() > 0) {
					flds = fmap.values().toArray(new Field[0]);
					templates.put(persistentClass.getName(), flds);
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		return flds;
	}

}
