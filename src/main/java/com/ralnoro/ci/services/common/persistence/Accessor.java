/*
 * Reads and writes an entity's fields by reflection, using the field metadata that Mapper holds
 * for the entity's class. The constructor refuses classes that have no metadata. getId and setId
 * go through the class's id mapping, while get and set use the attribute mapping when the name is
 * mapped and otherwise fall back to the raw field name.
 */
package com.ralnoro.ci.services.common.persistence;

import com.ralnoro.ci.services.common.persistence.mapping.FieldMapping;
import com.ralnoro.ci.services.common.persistence.mapping.Mapper;
import com.ralnoro.ci.services.common.util.ReflectionUtil;

import java.util.Map;

public class Accessor {

	private final Object entity;
	private final Map<String, FieldMapping> fm;
	public Accessor(Object persistentEntity) {
		entity = persistentEntity;
		fm = Mapper.getFieldMetadata(entity.getClass());
		if (null == fm) {
			PersistenceException.logAndThrow(Errors.nonPersistentType(entity));
		}
	}
	/**
	 * Returns assigned id of the entity being accessed.
	 * If entity has no id, response will be null.
	 * @return id value 
	 */
	public String getId() {
		
		// The id value is cast to String, so an id field holding another type fails with
		// ClassCastException.
		FieldMapping idFm = Mapper.getIdMetadata(entity.getClass());

		return (String)ReflectionUtil.getFieldValue(entity, idFm.field(), false);
	}
	public void setId(String id) {
		FieldMapping idFm = Mapper.getIdMetadata(entity.getClass());
		ReflectionUtil.setFieldValue(entity,idFm.field(),id,false);
	}
	public void set(String fldName, Object value) {
		FieldMapping  attrFm = fm.get(fldName);
		if (null != attrFm) {
			// A mapped read-only field refuses writes with notWritable, naming it as
			// "com.x.User.name" for class com.x.User and field name.
			if (!attrFm.isReadOnly()) {
				ReflectionUtil.setFieldValue(entity, attrFm.field(), value, false);
			} else {
				PersistenceException.logAndThrow(Errors.notWritable(entity.getClass().getName()+'.'+fldName));
			}
		} else {
			// Names with no mapping bypass the read-only check and are written directly by field
			// name.
			ReflectionUtil.setFieldValue(entity, fldName, value, false);
		}
	}

	public Object get(String fldName) {
		FieldMapping  attrFm = fm.get(fldName);
		if (null != attrFm) {
			return ReflectionUtil.getFieldValue(entity, attrFm.field(), false);
		} else {
			// The lookup by raw field name passes true as the last flag, whereas the mapped path
			// passes false.
			return ReflectionUtil.getFieldValue(entity, fldName, true);
		}
	}
}
