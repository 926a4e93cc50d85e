package com.ralnoro.ci.services.common.persistence;

import com.ralnoro.ci.services.common.util.CopyUtil;
import com.ralnoro.ci.services.common.util.ReflectionUtil;

import java.io.Serializable;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A utility for converting objects to other types and moving their properties.
 * The utility can map differently named properties across heterogeneous objects.
 * Best use is to set the property map managed by an object via ValueContainer instance.
 * If either of the mentioned object type is Map, it shall directly be transferred. Else,
 * its properties (find their values) via ReflectionUtil. 
 *
 */
public class  Transfer {
	
	private static Logger  logger = Logger.getLogger(Transfer.class);
	
	private Map<String, Object> sourceValues;
	private Map<String, String> aliasMap;

	/**
	 * The given map is used as-is as the source, not copied, so later changes to it are seen by
	 * to.
	 */
	public Transfer(Map<String, Object> propValues) {
		sourceValues = propValues;
	}
	
	/**
	 * The cast to Object makes this delegate to the general constructor; without it the call would
	 * pick the Serializable overload and recurse.
	 */
	public Transfer(Serializable sourceObject, Map<String,String>aliases) {
		this((Object)sourceObject);
		aliasMap =  aliases;
	}
	
	@SuppressWarnings("unchecked")
	public Transfer(Object sourceObject) {
		// A Map source is used directly; a ValueContainer contributes its asMap; any other object
		// is flattened reflectively.
		if (sourceObject instanceof Map) {
			sourceValues = (Map<String, Object>)sourceObject;
		} else if (sourceObject instanceof ValueContainer) {
			sourceValues = ((ValueContainer)sourceObject).asMap();
		} else {
			sourceValues = ReflectionUtil.asMap(sourceObject);
		}
	}
	/**
	 * Convert to specified target type. Keep only supplied properties (getters + setters). 
	 * Copy all properties if no properties are supplied to copy.
	 * @param targetClass Class of the object type to transfer to.
	 * @param propNamesToCopy properties to include. If none are specified, all are included.
	 * If aliasMap is non-null, specified names are for domain-model properties to transfer 
	 * @return value object with [possibly aliased] properties of Serializable type
	 */
	public Object to(Class<? extends Serializable> targetClass, String... propNamesToCopy) {
		try {
			// targetClass needs an accessible no-argument constructor. Any failure, here or in the
			// copy, is logged and returns null instead of throwing.
			return to(targetClass.newInstance(), propNamesToCopy);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
		} 
		return null;
	}

	
	/**
	 * Convert to specified target type including all properties.
	 * @param targetClass
	 * @return value object with all transferrable properties.
	 */
	public Object to(Class<? extends Serializable> targetClass) {
		try {
			return to(targetClass.newInstance());
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
		} 
		return null;
	}
	/**
	 * Shortcut to calling to(Object, String...) with no specified properties.
	 * @param  target
	 * @return value object with all transferrable properties.
	 */
	public Object to(Serializable target) {
		return to(target, (String[]) null);
	}

	/**
	 * Move properties from one object to another. 
	 * @param target object to transfer to.
	 * @param propNamesToCopy properties to include. If none are specified, all are included.
	 * If aliasMap is non-null, specified names are for domain-model properties to transfer 
	 * @return target with [possibly aliased] properties.
	 */
	@SuppressWarnings("unchecked")
	public Object to(Object target, String... propNamesToCopy) {
		 // This first copy is made unconditionally; the branch below then copies again with the
		 // same or an expanded name list.
		 CopyUtil.copy(sourceValues, target, aliasMap, true, propNamesToCopy);
		
		String propName;
		if (null != propNamesToCopy && 0 < propNamesToCopy.length) {
			CopyUtil.copy(sourceValues, target, aliasMap, true, propNamesToCopy);
		} else {
			// With no names given, every key in the source is copied. The keys are assumed to be
			// Strings; a non-String key makes toArray fail.
			String[] pns = sourceValues.keySet().toArray(new String[0]);
			CopyUtil.copy(sourceValues, target, aliasMap, true, pns);
		}
		
		// Map and ValueContainer targets additionally get a direct put of each source value under
		// its aliased name.
		Map<String, Object> targetPropertyMap = getPropertyMap(target);
		
		if (null != targetPropertyMap) {
			for(Map.Entry<String,?> me : sourceValues.entrySet()) {
				propName = me.getKey();
				String alias;
				if (null != aliasMap) {
					alias = aliasMap.get(propName);
					// A name with no alias keeps its own name, so an alias map only needs entries
					// for the names that differ.
					alias = (null == alias) ? propName : alias; 
				} else {
					alias = propName;
				}
				// Only keys already present in the target map are overwritten; no new keys are
				// added.
				if (targetPropertyMap.containsKey(alias)) {
					targetPropertyMap.put(alias, me.getValue());
				}
			}
		}
		return target;
	}
	
	
	/**
	 * Get map of property names and their values. 
	 * @param target Object to retrieve property map from. 
	 * @return map containing all properties of an object effectively managed 
	 * via it as hash containing their unique names and values, or null if none.
	 */
	private Map getPropertyMap(Object target) {
		Map targetPropertyMap;
		if (target instanceof Map) {
			targetPropertyMap = (Map)target;
		} else if (target instanceof ValueContainer) {
			targetPropertyMap =  ((ValueContainer)target).asMap();
		} else {
			// null signals that the target has no live property map, which skips the direct-put
			// pass.
			targetPropertyMap = null;
		}
		return targetPropertyMap;
	}
	
	
}
