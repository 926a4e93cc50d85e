package com.ralnoro.ci.services.common.cache;

import java.io.Serializable;

/**
 * Utility class for serializing objects to byte arrarys via the CacheContent object
 *
 */
public class SharedCacheUtil {
	/**
	 * Returns the serialized form of the object passed in.  Dependent on CacheContent.
	 *
	 * @param o must be Serializable.
	 * @return byte[]
	 */
	public static Serializable serialize(Serializable o) {
		// The return type is Serializable, yet the value is whatever CacheContent.serializedData
		// yields. deserialize treats only a byte[] input as serialized content.
		return new CacheContent(o).serializedData();
	}

	/**
	 *  returns the deserialized form of the object passed in as a Serializeable.
	 * @param serialContent
	 * @return V Serializable object
	 */
	public static<V extends Serializable> V deserialize(Serializable serialContent) {
			// Any non-byte[] input is returned unchanged, so plain objects can pass through this
			// method.
			if(serialContent instanceof byte[]) {
				try {
					Object o= new CacheContent((byte[]) serialContent).deserialize();

					return (V) o;
				}catch (Throwable e) {
					//maybe we're using this as a static util method to cache off java objects that aren't blobs, in which case do nothing
					//and return the object (hopefully it was just a String)
					return (V) serialContent;
				}
			}else {
				return (V)serialContent;
			}
		}

}
