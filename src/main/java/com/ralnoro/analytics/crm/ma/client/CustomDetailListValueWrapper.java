/*
 * Wraps any object so that equality, hashing and ordering come from the wrapped value. equals and
 * compareTo unwrap another wrapper first, so a wrapper also matches the bare object it holds.
 */
package com.ralnoro.analytics.crm.ma.client;

import java.io.Serializable;

public class CustomDetailListValueWrapper implements Serializable, Comparable<Object> {

	private static final long serialVersionUID = 1L;

	public CustomDetailListValueWrapper() {
		super();
	}

	public CustomDetailListValueWrapper(Object object) {
		_object = object;
	}

	private Object _object = null;

	public void setObject(Object o) {
		_object = o;
	}

	public Object getObject() {
		return _object;
	}

	public boolean equals(Object other) {
		boolean equal = false;
		// A null wrapped value is never equal to anything, not even another empty wrapper, though
		// its hash is 0.
		if (_object != null) {
			if (other instanceof CustomDetailListValueWrapper) {
				other = ((CustomDetailListValueWrapper) other)._object;
			}
			equal = _object.equals(other);
		}
		return equal;
	}

	public int hashCode() {
		return _object == null ? 0 : _object.hashCode();
	}

	public int compareTo(Object other) {
		int compare = 0;
		// Gives 0 when the wrapped value is not Comparable or the other side is null, so those
		// pairs sort as ties.
		if (_object instanceof Comparable) {
			if (other instanceof CustomDetailListValueWrapper) {
				other = ((CustomDetailListValueWrapper) other).getObject();
			}
			if (other != null) {
				compare = ((Comparable) _object).compareTo(other);
			}
		}
		return compare;
	}
}
