package com.ralnoro.ci.services.common.cache;

import com.ralnoro.ci.services.common.error.CIException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * This class represents content cached by the shared cache utility. It originates from some object
 * type and has a byte array representation. The byte array form is only expanded back into Java objects when the
 * deserialize method is called.
 */
public class CacheContent implements Serializable {

	private static final long serialVersionUID = 1L;
	private final byte data[];

	/**
	 * Caller supplies the object instance, which is serialized into a byte array right away.
	 * 
	 * @param s to be serialized
	 */
	public CacheContent(Serializable s) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Uses the default Java serialization, so s and everything it references must be
			// Serializable or a CIException is thrown.
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(s);
			data = baos.toByteArray();
		} catch (Throwable t) {
			throw new CIException(t);
		}
	}

	/**
	 * Constructor that comes into play when "other nodes" in the cluster receives a byte array to reconstruct the
	 * locally cached instances in their address spaces.
	 * 
	 * @param serializedData a byte array of objects
	 */
	public CacheContent(byte serializedData[]) {
		// The array is kept as given, without a copy.
		this.data = serializedData;
	}

	/**
	 * Return the bytes associated with the object(s) on this instance - for cross-cluster views
	 * 
	 * @return the byte array of object(s).
	 */
	public byte[] serializedData() {
		return this.data;
	}

	/**
	 * Deserializes a byte array into a number of java objects, deferred until when the cached objects are actually
	 * needed in its local address space. The generic return type is provided so caller's do not need to cast
	 * as one would when using the serializable.
	 * 
	 * @return the deserialized objects
	 */
	@SuppressWarnings("unchecked")
	public <T extends Serializable> T deserialize() {
		// A null data array gives null back rather than an error.
		if (null == data) {
			return null;
		}
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			ObjectInputStream ois = new ObjectInputStream(bais);
			// Deserialization reads classes from the bytes. Any failure, including a missing
			// class, is wrapped in a CIException.
			Serializable s = (Serializable) ois.readObject();
			return (T) s;
		} catch (Throwable t) {
			throw new CIException(t);
		}
	}
}
