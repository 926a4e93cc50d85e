/*
 * Serves as the base for converters between REST reps and domain objects, where each subclass
 * names its rep class and may expose public methods named convertRep plus a capitalized rep field
 * name. convertRepValue finds such a method by name and by the rep field's declared type,
 * normalizes the incoming value to that type, and invokes it reflectively. Shared helpers convert
 * between Joda DateTime and SQL Timestamp, map ids through IdMapper, and read nullable Booleans.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.common.IdMapper;
import com.ralnoro.analytics.mo.rest.mapper.KeyMapper;
import com.ralnoro.analytics.mo.rest.reps.RepBase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Timestamp;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public abstract class ConverterBase<T extends RepBase, V> implements RestConverter<T, V> {
	private static final Logger LOG = Logger.getLogger(ConverterBase.class);
	/**
	 * Set from getRepClass while the base constructor runs, before subclass fields are
	 * initialized, so overrides must return a constant such as a class literal.
	 */
	private Class<T> repClazz = getRepClass();

	protected abstract Class<T> getRepClass();
	
	private static final String CONVERT_METHOD_PREFIX = "convertRep";

	/**
	 * Builds the reflective method name; for example, uploadedTimeStamp becomes
	 * convertRepUploadedTimeStamp. An empty field name throws from setCharAt.
	 */
	public static String getConvertMethod(String repFieldName) {
		StringBuilder sb = new StringBuilder(repFieldName);
		sb.setCharAt(0, Character.toTitleCase(sb.charAt(0)));
		sb.insert(0, CONVERT_METHOD_PREFIX);

		return sb.toString();
	}

	/**
	 * Normalizes the argument to the type of the rep field.
	 * 
	 * @param repField
	 * @param arg
	 * @return normalized object
	 */
	private Object preConvertArg(Field repField, Object arg) throws MOException {
		// Numbers are parsed from the argument's string form, so "42" for an int field becomes
		// Integer 42 while "4x" fails. Enums are looked up by constant name and DateTime passes
		// through. The String test by isAssignableFrom also accepts fields typed Object, and a
		// null argument fails at toString. MOException is rethrown as is so it is not wrapped
		// twice.
		Class<?> type = repField.getType();

		try {
			if (Number.class.isAssignableFrom(type) || type == int.class || type == long.class
					|| type == short.class || type == double.class || type == float.class) {

				if (type == Integer.class || type == int.class) {
					return Integer.valueOf(arg.toString());
				}
				else if (type == Long.class || type == long.class) {
					return Long.valueOf(arg.toString());
				}
				else if (type == Short.class || type == short.class) {
					return Short.valueOf(arg.toString());
				}
				else if (type == Double.class || type == double.class) {
					return Double.valueOf(arg.toString());
				}
				else if (type == Float.class || type == float.class) {
					return Float.valueOf(arg.toString());
				}
				else {
					throw new MOException("Unsuported number type: " + type);
				}
			}
			else if (type.isAssignableFrom(String.class)) {
				return arg.toString();
			}
			else if (type.isEnum()) {
				return Enum.valueOf((Class)(type), arg.toString());
			}
			else if (type == org.joda.time.DateTime.class) {
				return arg;
			}			
			else {
				throw new MOException("Unsuported type: " + type);
			}
		} catch (MOException moe) {
			throw moe;
		} catch (Exception e) {
			throw new MOException(e);
		}
	}

	@Override
	public Object convertRepValue(String repFieldName, Object repArg) throws MOException {
		// The field lookup sits outside the try, so its exceptions propagate unwrapped.
		Field field = KeyMapper.getFilterInstance(repClazz).getRepField(repFieldName);
		Class<?>[] parameterTypes = new Class<?>[] { field.getType() };
		Object retval = null;

		try {
			String methodName = getConvertMethod(repFieldName);
			// getMethod sees only public methods, including inherited ones such as those in
			// InputDataCommon, and the parameter type must equal the field type exactly. The
			// method is resolved before the argument is normalized.
			Method convertToNativeMethod = getClass().getMethod(methodName, parameterTypes);
			Object normalizedArg = preConvertArg(field,repArg);
			Object[] arguments = new Object[] { normalizedArg };
			retval = convertToNativeMethod.invoke(this, arguments);

			if (LOG.isTraceEnabled()) {
				LOG.trace("convertToRep() REPFIELD: " + repFieldName + ":" + repArg + " --> " + retval);
			}
			
			return retval;
		} catch (Exception e) {
			throw new MOException(e);
		}
	}

	/**
	 * if null, just return null
	 * 
	 * @param timestamp
	 * @return the timestamp as a date time
	 */
	protected DateTime getDateTimeFromTimestamp(Timestamp timestamp) {
		if (timestamp != null) {
			return new DateTime(timestamp);
		}
		else
			return null;
	}

	/**
	 * if null, just return null
	 * 
	 * @param dateTime
	 * @return the date time as a timestamp
	 */
	public Timestamp getTimeStampFromDateTime(DateTime dateTime) {
		if (dateTime != null) {
			return new Timestamp(dateTime.toDate().getTime());
		}
		else
			return null;
	}
	
	public String mapUUID(Integer id) {
		return IdMapper.getInstance().getUUId(id);
	}

	public Integer unMapUUID(String id) {
		return IdMapper.getInstance().getValidatedDatastoreId(id);
	}

	/**
	 * Null counts as false.
	 */
	protected boolean booleanValue(Boolean value) {
		if (value == null) {
			return false;
		}

		return value.booleanValue();
	}

}
