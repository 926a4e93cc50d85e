package com.ralnoro.ci.services.common.persistence.repository;

import com.ralnoro.ci.services.common.persistence.ValueContainer;
import com.ralnoro.ci.services.common.persistence.serialization.SerialUtil;
import com.ralnoro.ci.services.common.util.ReflectionUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.binary.Base64;

/**
 * The text form in which properties are kept in a metadata note (TextStore): a marker followed by
 * the Base64 of the serialized property map, then, on a second line, the values of the simple types
 * as "type:name=value " (the note property form of Converter), which the searches on the stored
 * text match. Values that are not serializable are left out.
 */
public class NoteUtil {

	private static final String STORAGE_PREFIX = "CIProperties:";

	private NoteUtil() {
	}

	/**
	 * @return true when the text was made by toStorageString
	 */
	public static boolean isStorageFormat(String text) {
		return text != null && text.startsWith(STORAGE_PREFIX);
	}

	/**
	 * @return the text form of the properties
	 */
	public static String toStorageString(Map<String, ?> properties) throws IOException {
		HashMap<String, Serializable> values = new HashMap<String, Serializable>();
		if (properties != null) {
			for (Map.Entry<String, ?> me : properties.entrySet()) {
				// A null value is kept, which the explicit check allows since null is never an
				// instance of Serializable.
				if (me.getValue() == null || me.getValue() instanceof Serializable) {
					values.put(me.getKey(), (Serializable) me.getValue());
				}
			}
		}
		// First line: the prefix, then the Base64 of the whole map, ended by the '\n' that
		// fromStorageString reads up to.
		StringBuilder text = new StringBuilder(STORAGE_PREFIX).append(Base64.encodeBase64String(SerialUtil.serialize(values))).append('\n');
		// Sorted so the searchable line lists the properties in key order.
		for (Map.Entry<String, Serializable> me : new TreeMap<String, Serializable>(values).entrySet()) {
			// A value whose class has no alias is left off the searchable line but stays in the
			// serialized map.
			String alias = me.getValue() == null ? null : Converter.getClassAlias(me.getValue().getClass());
			if (alias != null) {
				// a folder path takes '\' delimiters, as BcUtil's search for contexts in sub-folders writes it
				String value = Converter.convert(me.getValue()).replace('/', '\\').replace('\n', ' ');
				// Newlines in the value were turned into spaces, so every entry stays on the
				// second line.
				text.append(alias).append(':').append(me.getKey()).append('=').append(value).append(' ');
			}
		}
		return text.toString();
	}

	/**
	 * @return the text form of the record's properties (a value container's property map, or the
	 *         object's fields)
	 */
	public static String toStorageString(Object record) throws IOException {
		// A Map is used as it is, ahead of the ValueContainer check. Any other record is read
		// field by field.
		if (record instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, ?> map = (Map<String, ?>) record;
			return toStorageString(map);
		}
		if (record instanceof ValueContainer) {
			return toStorageString(((ValueContainer) record).asMap());
		}
		return toStorageString(ReflectionUtil.asSerializableMap(record));
	}

	/**
	 * @return the properties of a text made by toStorageString
	 * @throws IllegalArgumentException when the text is not in the storage format, or cannot be read
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Serializable> fromStorageString(String text) {
		if (!isStorageFormat(text)) {
			throw new IllegalArgumentException("Not a property storage text");
		}
		Object values;
		try {
			// With no newline, everything after the prefix is decoded.
			int end = text.indexOf('\n');
			values = SerialUtil.deserialize(Base64.decodeBase64(text.substring(STORAGE_PREFIX.length(), end < 0 ? text.length() : end)));
		} catch (Exception e) {
			throw new IllegalArgumentException("Unreadable property storage text", e);
		}
		// A serialized null gives an empty, modifiable map.
		return values == null ? new HashMap<String, Serializable>() : (Map<String, Serializable>) values;
	}

	/**
	 * @return a new object of the class (built with its default constructor) whose fields hold the
	 *         properties of a text made by toStorageString; a text in another form, or an empty
	 *         one, gives the object with its fields as constructed
	 */
	public static Object asObject(Class<?> cls, String text) throws Exception {
		// Needs an accessible no-argument constructor. Its failures propagate to the caller.
		Object record = cls.newInstance();
		if (isStorageFormat(text)) {
			ReflectionUtil.setFieldValues(record, fromStorageString(text), true);
		}
		return record;
	}
}
