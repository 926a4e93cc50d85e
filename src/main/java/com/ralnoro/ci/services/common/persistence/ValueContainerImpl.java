package com.ralnoro.ci.services.common.persistence;

import com.ralnoro.ci.services.common.util.ReflectionUtil;
import com.ralnoro.ci.services.common.util.VODeSerializer;
import com.ralnoro.ci.services.common.util.VOSerializer;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Implements a property cache to track fields
 * 
 */
public class ValueContainerImpl implements ValueContainer {
	private static final long       serialVersionUID	 = 1L;
	/**
	 * Map values go through the custom serializers on their way to and from JSON.
	 */
	@JsonSerialize(contentUsing = VOSerializer.class)
	@JsonDeserialize(contentUsing = VODeSerializer.class)
	public Map<String, Object>      props;

	/**
	 * Seeds one null entry per field name returned by getFieldNames, so hasProperty is true for
	 * every declared field before it is set. The props field itself is then dropped so the map
	 * never lists itself.
	 */
	public ValueContainerImpl() {
		Set<String> propNames = ReflectionUtil.getFieldNames(getClass(), true);
		props = new HashMap<String, Object>();
		for (String propName : propNames) {
			props.put(propName, null);
		}
		props.remove("props");
	}

	/**
	 * Only the given names become properties; fields are not scanned, so hasProperty is false for
	 * any other field.
	 */
	public ValueContainerImpl(String... propertyNames) {
		props = new HashMap<String, Object>(propertyNames.length);
		for (String propName : propertyNames) {
			props.put(propName, null);
		}
	}

	/**
	 * Starts from the full field set and then copies every source value through setProperty, so
	 * matching fields are assigned as well. A "props" key from the source is skipped, so this
	 * container keeps its own map.
	 */
	public ValueContainerImpl(Object source) {
		this();
		Map<String,Serializable> sourceProps = ReflectionUtil.asSerializableMap(source);
		for (Map.Entry<String,Serializable> me : sourceProps.entrySet()) {
			if ("props".equals(me.getKey())) {
				continue;
			}
			setProperty(me.getKey(), me.getValue());
		}
		props.remove("props");
	}

	/**
	 * Keeps only the named properties. A name missing from the source maps to null, and no fields
	 * are assigned.
	 */
	public ValueContainerImpl(Serializable source, String... propertyNames) {
		this.props = new HashMap<String, Object>(propertyNames.length);
		Map<String, Serializable> vals = ReflectionUtil.asSerializableMap(source);

		for (String propName : propertyNames)
			this.props.put(propName, vals.get(propName));
		props.remove("props");
	}

	@Override
	public String[] getPropertyNames() {
		return props.keySet().toArray(new String[0]);
	}

	@Override
	public final Object getProperty(String propertyName) {
		Object fieldValue = null;
		String pname = aliasOnGet(propertyName);
		if (pname != null) {
			Field f = ReflectionUtil.getField(getClass(), pname);
			if (f != null) {
				fieldValue = ReflectionUtil.getFieldValue(this, f, true);
				if (fieldValue != null) {
					Object prop = props.get(pname);
					if (prop == null) {
						props.put(pname, fieldValue);
					}
				}
			}
		}

		// pname can be null here only if aliasOnGet returns null; the lookup is then a HashMap get
		// of a null key.
		return (fieldValue == null) ? props.get(pname) : fieldValue;
	}

	@Override
	public void setProperty(String name, Object value) {
		name = aliasOnSet(name);
		props.put(name, value);
		Field f = ReflectionUtil.getField(getClass(), name);
		// a class constant (such as serialVersionUID, which the serializer writes too) is not set
		if (f != null && !Modifier.isStatic(f.getModifiers())) {
			ReflectionUtil.setFieldValue(this, f, value);
		}
	}

	@Override
	public void clear() {
		// Drops every key, so hasProperty is false for all names afterward.
		props.clear();
		// props should be cleared by now. reset the fields
		Map<String, Field> fm = ReflectionUtil.getFieldMap(getClass());
		for (Map.Entry<String, Field> me : fm.entrySet()) {
			ReflectionUtil.setFieldValue(this, me.getValue(), null);
		}
	}

	@Override
	public void removeProperty(String name) {
		// remove the field property value object.
		setProperty(name, null);
		name = aliasOnSet(name);
		props.remove(name);
	}

	@Override
	/**
	 * Return a new map holding the properties in this ValueContainer, with each value read through getProperty.
	 */
	public Map<String, Object> asMap() {
		Map<String,Object> values = new HashMap<String,Object>();
		for(String key : props.keySet()) {
			values.put(key, getProperty(key));
		}
		return values;
	}

	@Override
	public void setProperties(Object source) {
		if (source instanceof Map) {
			setProperties((Map<String, Serializable>) source);
		}
		else {
			setProperties(ReflectionUtil.asSerializableMap(source));
		}
	}

	public void setProperties(Map<String, Serializable> propValues) {
		for (Map.Entry<String, Serializable> me : propValues.entrySet()) {
			setProperty(me.getKey(), me.getValue());
		}
	}

	@Override
	public boolean hasProperty(String propertyName) {
		return props.containsKey(propertyName);
	}

	/**
	 * Translate between public propertyName and a internal name.
	 */
	protected String aliasOnGet(String propName) {
		return propName;
	}

	/**
	 * Translate between public property to a private.
	 */
	protected String aliasOnSet(String propName) {
		return propName;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((props == null) ? 0 : props.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		ValueContainerImpl vc = (ValueContainerImpl) obj;
		return (props == null) ? vc.props == null : props.equals(vc.props);
	}
}
