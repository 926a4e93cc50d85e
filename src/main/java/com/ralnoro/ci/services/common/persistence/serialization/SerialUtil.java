package com.ralnoro.ci.services.common.persistence.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A public set of methods used to manage serialized representations
 * of java objects.
 * 
 */
public class SerialUtil
{
	/**
	 * Recreate a serializable object. If ob is of a type natural to java,
	 * return ob itself.
	 * 
	 * @param ob an object to recreate.
	 * @return A reconstructed instance if ob created as a serial content,
	 * otherwise ob.
	 */
	public static Object deserialize(Object ob)
	{
		// Only a SerialContent is rebuilt. An argument whose static type is Object, even one
		// holding a byte array, lands here and is returned as is. Only a byte[]-typed argument
		// selects the overload below.
		if (ob instanceof SerialContent)
		{
			return new Deserializer((SerialContent)ob)
				.getDeserializedValue();
		}
		return ob;
	}
	
	/**
	 * Convert a serializable object into an array of bytes. If writing fails,
	 * the stack trace is printed and the IOException is thrown.
	 * @param obj object serialized.
	 * @return a serialized byte array of obj
	 */
	public static byte[] serialize(Serializable obj) throws IOException
	{
	    ObjectOutputStream oos = null;
	    byte[] bytes = null;
	    try
		{
	        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
	        oos = new ObjectOutputStream(byteStream);
	        oos.writeObject(obj);
	        bytes = byteStream.toByteArray();
	    }
	    catch (IOException e)
		{
	        // The trace is printed and the exception is still rethrown, so callers see the
	        // failure.
	        e.printStackTrace();
			throw e;
	    }
	    finally
		{
	        if (oos != null)
			{
	            oos.close();
	        }
	    }
	    return bytes;
	}
	
	/**
	 * Convert an array of bytes that represent a serializable object into that
	 * object. This corresponds to SerialUtil.serialize.
	 * @param bytes serialized object.
	 * @return deserialized instance, or null if bytes is null or empty
	 */
	public static Serializable deserialize(byte[] bytes) throws Exception
	{
	    Serializable object = null;
	    ObjectInputStream iis = null;
	    try
		{
	        // A null or empty array returns null without reading anything.
	        if (bytes != null && bytes.length > 0)
			{
	            ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
	            ObjectInputStream is = new ObjectInputStream(byteStream);
	            // The stored object must be Serializable; otherwise this cast fails and the
	            // exception propagates.
	            object = (Serializable)is.readObject();
	        }
	    }
	    finally
		{
	        if (iis != null)
			{
	            iis.close();
	        }
	    }
	    return object;
	}	
}
