package com.ralnoro.ci.services.common.persistence.serialization;

import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.util.ReflectionUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Decomposes an object graph into SerialContent instances. Objects with a default
 * constructor are decomposed attribute by attribute; other objects, and primitives,
 * are kept as serialized byte streams. Arrays, Collections and Maps of java types are
 * traversed component by component, and any SerialContent is handled as is.
 */
public class Serializer
{	
	private static Logger logger_ = Logger.getLogger(Serializer.class);
	
	private Visitor visitor;
	
	/* keep track of visited nodes when processing. */
	private Set<Object> visited = new HashSet<Object>();
	
	/* converted form of each visited node. */
	private Map<Object, Object> converted = new HashMap<Object, Object>();
	
	/* serializable form of the object given to the constructor */
	private SerialContent serialContent;

	/**
	 * 
	 * @param ob the object to create a SerialContent instance for. If this object doesn't
	 * have a zero argument constructor, or is a primitive, it must be serializable.
	 * @param visitorInstance a call back invoked on each attribute processed.
	 */
	public Serializer(Object ob, Visitor visitorInstance)
	{
		visitor = visitorInstance;
		
		if (ob instanceof SerialContent ){
			serialContent = (SerialContent)ob;
		}
		else if (Primitives.isPrimitive(ob) || !(ReflectionUtil.hasDefaultConstructor(ob.getClass())) )
		{
			try {
				byte[] bytes = SerialUtil.serialize((Serializable)ob);
				serialContent = new SerialContent(ob.getClass().getName(), bytes);
			} catch (Exception e) {
				PersistenceException.logAndThrow(Errors.notSerialContent(e));
			}
		}
		else
		{
			serialContent = new SerialContent(ob.getClass().getName());
			serialContent.setAttributes(ReflectionUtil.asMap(ob,false));		
			Map<String, Object> attrs = serialContent.getModifiableAttributes();
			for (Map.Entry<String, Object> me : attrs.entrySet())
			{
				Object prev = me.getValue();
				me.setValue((Serializable)processNode(me.getValue()));
				if (prev != null && !prev.equals(me.getValue()) && Primitives.isPrimitive(prev))
				{
					logger_.error("failure");
				}
			}
		}
	}

	private Serializer(Object ob)
	{
		this(ob, null);
	}

	public SerialContent getSerialContent()
	{
		return serialContent;
	}

	private Object processNode(Object node)
	{
		try
		{
			if (Primitives.isPrimitive(node))
			{
				return node;
			}
			if (visited.contains(node))
			{
				return converted.containsKey(node) ? converted.get(node) : node;
			}
			if (node == null)
			{
				return null;
			}
			visited.add(node);
			
			// handle user serialized
			if (node instanceof SerialContent){
				return node;
			}
			/*
			 * handle java "natural" objects.
			 */
			if (node.getClass().getName().startsWith("java.")){
				Object res = processJavaTypes(node);
				converted.put(node, res);
				return res;
			}
			/*
			 * handle component objects. some of which maybe natural.
			 */
			SerialContent sc = null;
			if ((ReflectionUtil.hasDefaultConstructor(node.getClass())) )
			{
				sc = new SerialContent(node.getClass().getName());
				converted.put(node, sc);
				Map<String, Object> vals = ReflectionUtil.asMap(node);
				for (Map.Entry<String, Object> me : vals.entrySet())
				{
					Object newVal = processNode(me.getValue());
					newVal = visiting(node, sc, me.getKey(), me.getValue(), newVal);
					sc.setAttribute(me.getKey(), (Serializable)newVal);
				}
			}
			else
			{
				byte[] bytes = SerialUtil.serialize((Serializable)node);
				sc = new SerialContent(node.getClass().getName(), bytes);
			}
			converted.put(node, sc);
			return sc;
		}
		catch (Exception e)
		{
			PersistenceException.rethrow(e);
			return null;
		}
	}
	
	private Object visiting(Object src, Object tgt, String attr, Object origVal, Object newVal)
	{
		if (visitor != null)
		{
			Object altVal = visitor.visiting(src, tgt, attr, origVal, newVal);
			if (altVal != null)
			{
				String cn = altVal.getClass().getName();
				if (cn.startsWith("java.") || cn.startsWith("com.ralnoro.ci.services"))
				{
					return altVal;
				}
				else{
					PersistenceException.logAndThrow(Errors.invalidType(cn));
				}
			}
		}
		return newVal;
	}
	
	@SuppressWarnings({"unchecked"})
	private Object processJavaTypes(Object ob) throws Exception
	{
		if (ob.getClass().isArray())
		{
			Object[] arr = (Object[])ob;
			for (int i=0; i<arr.length; i++)
			{
				arr[i] = processNode((Serializable)arr[i]);
			}
			return arr;
		}
		else if (Collection.class.isAssignableFrom(ob.getClass()))
		{
			Collection newColl = (Collection)ob.getClass().newInstance();
			for (Object val : (Collection)ob)
			{
				newColl.add(processNode((Serializable)val));
			}
			return newColl;
		}
		else if (Map.class.isAssignableFrom(ob.getClass()))
		{
			Map<Object, Object> oldMap = (Map)ob;
			Map newMap = (Map)ob.getClass().newInstance();
			Object val;
			for (Map.Entry me : oldMap.entrySet())
			{
				val = (me.getValue() == null ? null : processNode(me.getValue()));
				newMap.put(me.getKey(), val);
			}
			return newMap;
		}
		else{
			return ob;
		}
	}	

}
