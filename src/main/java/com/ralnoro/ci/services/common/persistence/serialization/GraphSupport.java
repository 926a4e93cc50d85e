package com.ralnoro.ci.services.common.persistence.serialization;

import com.ralnoro.ci.services.common.util.ReflectionUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Traverse the graph structure of an object from a given root node and construct a copy
 * in which objects other than java types are decomposed into SerialContent instances.
 * Arrays, Collections and Maps are traversed component by component, and any SerialContent
 * is handled as is. Nodes that were already visited are replaced by null.
 */
public class GraphSupport {
	
	private static Logger logger_ = Logger.getLogger(GraphSupport.class);	

	/* keep track of visited nodes when processing. */
	private Set<Object> visited = new HashSet<Object>();
	
	/* object to recreate in serializable form.*/
	private Object root; 
	
	public GraphSupport(Object treeRoot) {
		root = treeRoot;
	}

	private Object processNode(Object node)
	{
		try
		{
			// visited compares with equals, so a node equal to one already seen, and not only the
			// same instance, also becomes null.
			if (node==null || visited.contains(node))
			{
				return null;
			}
			// Added before descending, so a cycle that leads back to this node ends as null.
			visited.add(node);
			
			// handle user serialized
			if (node instanceof SerialContent){
				// A SerialContent is passed on unchanged and not decomposed further.
				return node;
			}
			/*
			 * handle java "natural" objects.
			 */
			if (node.getClass().getName().startsWith("java.")){
				// Classes named "java.*" are copied structurally rather than read field by field
				// through reflection.
				return processJavaTypes(node);
			}
			/*
			 * handle other objects 
			 */
			SerialContent sc = new SerialContent(node.getClass().getName());
			sc.setAttributes(ReflectionUtil.asMap(node));		
			Map<String, Object> attrs = sc.getModifiableAttributes();
			for (Map.Entry<String, Object> me : attrs.entrySet())
			{
				me.setValue(processNode(me.getValue()));
			}
			return sc;
		}
		catch (Exception e)
		{
			logger_.error(e.getMessage(), e);
			// Any failure, including a collection or map class without a public no-argument
			// constructor, turns the node into null.
			return null;
		}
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
			// The copy is a new instance of the same class, so that class needs a public
			// no-argument constructor.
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
			Object key;
			for (Map.Entry me : oldMap.entrySet())
			{
				val = processNode((Serializable)me.getValue());
				// Both keys and values are processed, so a key already visited becomes null in the
				// copy.
				key = processNode((Serializable)me.getKey());
				newMap.put(key, val);
			}
			return newMap;
		}
		else{
			return ob; // static String, primitives, etc.
		}
	}

}
