package com.ralnoro.bidata.packager;

/**
 * A key and value pair that goes with a message written to a result package.
 */
public class PackageResultMessageParameter {

	private final String _key;
	private final String _value;

	public PackageResultMessageParameter(String key, String value) {
		_key = key;
		_value = value;
	}

	public String getKey() {
		return _key;
	}

	public String getValue() {
		return _value;
	}

	@Override
	public String toString() {
		// This gives key=value, such as region=East; a null key or value prints as "null".
		return _key + "=" + _value;
	}
}
