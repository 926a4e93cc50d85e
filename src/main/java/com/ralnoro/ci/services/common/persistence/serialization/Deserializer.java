package com.ralnoro.ci.services.common.persistence.serialization;

import com.ralnoro.ci.services.common.persistence.ValueContainer;
import com.ralnoro.ci.services.common.util.ReflectionUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Restores a serialized composite of java objects and primitives. The entry
 * point is a single SerialContent instance created by Serializer.
 * 
 */
public class Deserializer
{
	private static Logger logger_ = Logger.getLogger(Deserializer.class);
	
	/**
	 * Reconstructed value of the object described by a SerialContent.
	 */
	private Object deserializedValue;
	
	/**
	 * The set of class names that are not found in the jvm
	 */
	private static Set<String> unloadableClasses = new HashSet<String>();
	
	/* object restored from each SerialContent met so far, for shared and cyclic references. */
	private Map<SerialContent, Object> restored = new IdentityHashMap<SerialContent, Object>();
		
	/**
	 * Constructor performs the deserialization process.
	 * @param sc The SerialContent describing the original object. If sc.javaClass
	 * is not a valid classname in the current jvm, sc itself is assigned to deserializedValue and
	 * no other processing is done. 
	 */
	public Deserializer(SerialContent sc)
	{
		deserializedValue = createContent(sc);
	}
	
	/**
	 * The original object  put into to Serializer's ctor, recreated from it's decomposed
	 * form.
	 */
	public Object getDeserializedValue()
	{
		return deserializedValue;
	}
	
	/*
	 * Restore an object which was serialized into a SerialContent instance. If sc is not 
	 * restorable, return sc itself.
	 * @return An object or sc itself
	 */
	@SuppressWarnings("deprecation")
	private Object createContent(SerialContent sc)
	{
		// Lookup is by identity, so a SerialContent reached twice, or through a cycle, yields the
		// one object already restored rather than a second copy.
		if (restored.containsKey(sc))
		{
			return restored.get(sc);
		}
		Object obj = null;
		try
		{
			if (sc != null)
			{
				if (classExists(sc.getJavaClass()))
				{
					// for java "natural" or serialized objects
					if (sc.containsByteStream)
					{					
						byte[] bytes = (byte[])sc.getAttribute(SerialContent.STREAM_KEY);
						// Byte-stream content is rebuilt whole by standard Java deserialization.
						// Its attributes are not walked and it is not recorded in restored.
						obj = SerialUtil.deserialize(bytes);
					}
					else{
						obj = (Serializable)Class.forName(sc.getJavaClass()).newInstance();
						// Recorded before the attributes are processed, so a cycle leading back to
						// sc resolves to this partly filled object instead of recursing without
						// end.
						restored.put(sc, obj);
						for (Map.Entry<String, Object> me : sc.getAttributes().entrySet())
						{
							Object val = process(me.getValue());
							// ValueContainer instances receive each attribute through setProperty.
							// Other objects have the field of the same name set reflectively.
							if (obj instanceof ValueContainer){
								ValueContainer vc = (ValueContainer)obj;
								vc.setProperty(me.getKey(), val);
							}
							else{
								Map<String, Field> flds = ReflectionUtil.getFieldMap(obj.getClass(), true);
								ReflectionUtil.setFieldValue(obj, flds.get(me.getKey()), val, true);
							}
						}
					}
				}
				else
				{
					// class not in the jvm: hand back the SerialContent itself
					obj = sc;
				}
			}
		}
		catch (Exception e)
		{
			// Any failure, such as a class without an accessible no-argument constructor or one
			// that is not Serializable, is logged and sc itself is returned.
			logger_.error(e.getMessage(), e);
			obj = sc;
		}
		return obj;
	}
		
	/**
	 * Restores elements through an array copy, then refills the same collection instance. The
	 * order afterwards follows the collection's own insertion rules.
	 */
	@SuppressWarnings("unchecked")
	private void createContent(Collection<Object> root) throws Exception
	{
		Object[] arr = root.toArray(new Object[0]);
		for (int i=0; i<arr.length; i++)
		{
			arr[i] = process(arr[i]);
		}
		root.clear();
		root.addAll(Arrays.asList(arr));
	}
	
	private void createContent(Map<String, Object> root) throws Exception
	{
		// Only values are restored, in place; map keys are left as they are.
		for (Map.Entry<String, Object> me : root.entrySet())
		{
			me.setValue(process(me.getValue()));
		}
	}
	
	/**
	 * SerialContent values are replaced by their restored object. Collections and maps are
	 * restored in place and returned as the same instance. Anything else passes through unchanged.
	 */
	private Object process(Object val) throws Exception
	{
		if (val != null)
		{
			if (val instanceof SerialContent)
			{
				val = createContent((SerialContent)val);
			}
			else if (val instanceof Collection)
			{
				createContent((Collection)val);
			}
			else if (val instanceof Map)
			{
				createContent((Map)val);
			}
		}
		return val;
	}
	
	/**
	 * @param className name of the class to check
	 * @return true if class exists, otherwise false
	 */
	private boolean classExists(String className)
	{
		// unloadableClasses is static, so a name that failed to load once is treated as missing by
		// every Deserializer for the life of the JVM.
		if (unloadableClasses.contains(className))
		{
			return false;
		}
		boolean exists = false;
		try
		{
			Class.forName(className);
			exists = true;
		}
		catch (Exception e)
		{
			unloadableClasses.add(className);
		}
		return exists;
	}
}
