package com.ralnoro.ci.services.common.environment;

import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.persistence.entity.EnvironmentRecord;
import com.ralnoro.ci.services.common.util.ReflectionUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class EnvironmentDataConverter {

	/**
	 * Not referenced in this class.
	 */
	static String mapoClass = "com.ralnoro.analytics.crm.persistence.objects.MAPO";
	
	/**
	 * Create a persisted entity representation of the object
	 * @param envDO the environment data object
	 * @param prefix prefix added to each property key
	 * @return the environment record
	 * @throws Exception if the object is not of the expected type
	 */
	public static EnvironmentRecord createEnvironmentRecord(Object envDO, String prefix ) throws Exception {
		// Requires an exact class match; subclasses of the data object type are rejected with a
		// PersistenceException.
		if(getDoClass().equals(envDO.getClass())) {
			Map<String, Serializable> doProps = ReflectionUtil.asSerializableMap(envDO);
			EnvironmentRecord env = new EnvironmentRecord();
			Map<String, Object> envPropertyMap = new HashMap<>();
			for(Map.Entry<String, Serializable> me : doProps.entrySet()) {
				// Each field name is prefixed; with prefix "MA_" the field debugMessageLevel
				// becomes MA_debugMessageLevel.
				envPropertyMap.put(prefix + me.getKey(), me.getValue());
			}
			env.setEnvironmentData(envPropertyMap);
			return env;
		} else {
			throw new PersistenceException(Errors.invalidType(envDO.getClass()));
		}		
	}

	/**
	 * Create an instance of newType from the map values whose keys start with prefix.  If there are
	 * no matching property values then an empty instance will be returned.
	 * @param eRecord the environment record
	 * @param newType the type to instantiate
	 * @param prefix prefix of the property keys to use
	 * @return the new instance
	 * @throws Exception
	 */
	public static Object create(EnvironmentRecord eRecord, Class<?> newType, String prefix) throws Exception {
		// newType needs an accessible no-argument constructor.
		Object target = newType.newInstance();
		Map<String, Object> envPropertyMap = eRecord.getEnvironmentProperties();
		// A null prefix throws NullPointerException here.
		int prefixLength = prefix.length();
		if(envPropertyMap!=null) {
			for(Map.Entry<String, Object> me : envPropertyMap.entrySet()) {
				String key = me.getKey();
				if(key !=null && key.startsWith(prefix)) {
					Object val = me.getValue();
					// Reverses the prefixing in createEnvironmentRecord: MA_debugMessageLevel with
					// prefix "MA_" gives field debugMessageLevel.
					String fieldName = key.substring(prefixLength);
					Field fld = ReflectionUtil.getField(newType, fieldName);
					// Keys with no matching field are skipped, so extra properties in the record
					// are harmless.
					if(fld!=null) {
						ReflectionUtil.setFieldValue(target, fld, val, false);
					}				
				}				
			}
		}
		return target;		
	}

	@SuppressWarnings("rawtypes")
	private static Class getDoClass() throws Exception {
		// Loaded by name at each call; if the class is not on the classpath this throws
		// ClassNotFoundException.
		Class doClass = Class.forName("com.ralnoro.analytics.crm.ma.client.EnvironmentDataDO");
		return doClass;
	}

}
