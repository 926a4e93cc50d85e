package com.ralnoro.ci.services.common.persistence.serialization;

import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.util.StringUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Decomposed state of an object being persisted, and all reachable objects, sufficient to recreate
 * an identical instance in this or another jvm. An object which does not have zero argument
 * constructor is treated as if it were serializable and is kept as a byte stream. On restore,
 * an object implementing ValueContainer receives its attributes through setProperty.
 */
public class SerialContent implements Serializable
{
	/**
	 * Key under which a byte-stream content keeps its serialized bytes.
	 */
	public static final String STREAM_KEY = "#java.byte.stream";
	
	/**
	 * Static, so one visitor applies to every Serializer started through create or classLoaderSafe
	 * in this JVM.
	 */
	private static Visitor visitor;

	private static final long serialVersionUID = 1L;
	
	/**
	 * map of attribute names to values.
	 */
	private Map<String, Object> attributes;
	/**
	 * full classname of the java class for the object being packaged
	 */
	private String javaClass;
	/**
	 * true if the object is kept as a serialized byte stream under STREAM_KEY.
	 */
	boolean containsByteStream = false;
	
	SerialContent(String javaClassName, byte[] bytes)
	{
		this(javaClassName);
		containsByteStream = true;
		attributes.put(STREAM_KEY, bytes);
	}
	
	SerialContent(String javaClassName)
	{
		// Names rejected by StringUtil.isValidClassName are reported through
		// PersistenceException.logAndThrow.
		if (StringUtil.isValidClassName(javaClassName))
		{
			javaClass = javaClassName;
			attributes = new HashMap<String, Object>();
		}
		else
		{
			PersistenceException.logAndThrow(Errors.invalidClassName(javaClassName));
		}
	}
	
	/**
	 * @return  the full name of the java class for the persisted object
	 */
	public String getJavaClass()
	{
		return javaClass;
	}
		
	/**
	 * @return the decomposed object which represents the
	 * named attribute
	 */
	public Object getAttribute(String name)
	{
		return attributes.get(name);
	}
	
	/**
	 * Assign a value to a named attribute in this content. A value that is neither
	 * of a java.* class nor a SerialContent is decomposed into a SerialContent.
	 * @param name the attribute name; a null name is ignored
	 * @param value null or an instance of a path-relative class, or either an array,
	 * a collection, a map or a SerialContent.
	 */
	public void setAttribute(String name, Serializable value)
	{
		if (name != null)
		{
			attributes.put(name, classLoaderSafe(value));
		}
	}

	/**
	 * Set the complete map of attributes, a read-only view of which is returned by getAttributes().
	 * @param attrs a map of attributes for this object.
	 */
	public void setAttributes(Map<String, Object> attrs)
	{
		// Values are converted inside the given map, and that map itself is kept. The caller's map
		// is altered and afterwards shares state with this content. Entries with a null key keep
		// their value unconverted.
		for (Map.Entry<String, Object> me : attrs.entrySet())
		{
			if (me.getKey() != null)
			{
				me.setValue(classLoaderSafe(me.getValue()));
			}
		}
		attributes = attrs;
	}

	/**
	 * Retrieves an unmodifiable view of this object's attributes.
	 * @return a read-only view of the attributes
	 */
	public Map<String, Object> getAttributes()
	{
		// The view is live, so changes made through getModifiableAttributes show through it.
		return (Collections.unmodifiableMap(attributes));
	}
	
	public static Serializable deserialize(SerialContent sc)
	{
		// Byte-stream content is decoded directly. Anything else goes to Deserializer, which
		// returns sc itself when the class cannot be loaded.
		if(sc.containsByteStream)
		{
			try {
				return SerialUtil.deserialize((byte[])sc.attributes.get(STREAM_KEY));
			} catch (Exception e) {
				PersistenceException.rethrow(e);
			}
		}	
		return (Serializable)new Deserializer(sc).getDeserializedValue();
	}

	/**
	 * Given a byte array created by createSerialContentBytestream, recreate the
	 * original object.
	 * 
	 * @param bytes a packaged byte array
	 * @return reconstructed instance
	 */
	public static Serializable restoreFromSerialContentBytestream(byte[] bytes) throws Exception
	{
		// bytes must hold a SerialContent written by createSerialContentBytestream; anything else
		// fails this cast.
		SerialContent sc = (SerialContent)SerialUtil.deserialize(bytes);
		return deserialize(sc);
	}
	
	/**
	 * Decompose the provided object into a SerialContent instance, return it's
	 * serialized form.
	 * 
	 * @see SerialContent
	 * @param target an object to create SerialContent instance of
	 * @return the SerialContent instance in serialized form.
	 */
	public static byte[] createSerialContentBytestream(Object target) throws Exception
	{
		SerialContent sc = create(target);
		return SerialUtil.serialize(sc);	
	}

	/**
	 * Create a packaged instance of the provided object.
	 */
	public static SerialContent create(Object target)
	{
		return new Serializer(target, visitor).getSerialContent();
	}
	
	/**
	 * @param currentVisitor A Visitor implementation that is invoked upon each decomposed attribute
	 * and provides an opportunity to modify it
	 */
	public static void setVisitor(Visitor currentVisitor)
	{
		visitor = currentVisitor;
	}
	
	/**
	 * A map of attribute name/values in which caller can modify values within. 
	 * @return A mutable modification-sensitive map backing the view returned by 
	 * getAttributes(). For package scoped use.
	 */
	final Map<String, Object> getModifiableAttributes(){
		return attributes;
	}
	
	public String dumpToString()
	{
		return SerialContentFormatter.asString(this);
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("SerialContent").append('@').append(hashCode()).append('{');
		sb.append(" javaClass=").append(javaClass).append('}');
		return sb.toString();
	}
	
	// values of classes outside java.* are decomposed so the content does not
	// depend on the class loader that defined them
	private Object classLoaderSafe(Object value)
	{
		Object newValue = value;
		// A SerialContent or a "java.*" value is kept as is. Anything else gets a fresh Serializer
		// with its own visited set, so an object shared by two attributes set this way is
		// decomposed twice.
		if (value != null && !value.getClass().equals(getClass()) && !value.getClass().getName().startsWith("java."))
		{
			newValue = new Serializer(value, visitor).getSerialContent();
		}
		return newValue;
	}
}
