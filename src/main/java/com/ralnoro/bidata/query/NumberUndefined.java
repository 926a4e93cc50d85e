package com.ralnoro.bidata.query;

/**
 * A Number that stands for "no value given", such as a column length that is not known. Callers
 * test for it with instanceof; as a number it reads as zero.
 */
public class NumberUndefined extends Number {

	private static final long serialVersionUID = 1L;

	/** Shared instance. */
	public static final NumberUndefined UNDEFINED_NUMBER = new NumberUndefined();

	/**
	 * Instances made here equal UNDEFINED_NUMBER, but they are separate objects, so only equals or
	 * instanceof can tell them apart, not ==.
	 */
	public NumberUndefined() {
		super();
	}

	@Override
	public int intValue() {
		return 0;
	}

	@Override
	public long longValue() {
		return 0L;
	}

	@Override
	public float floatValue() {
		return 0f;
	}

	@Override
	public double doubleValue() {
		return 0d;
	}

	@Override
	public boolean equals(Object obj) {
		// Every instance equals every other and shares the class's hash code. None equals Integer
		// 0, even though each reads as zero.
		return obj instanceof NumberUndefined;
	}

	@Override
	public int hashCode() {
		return NumberUndefined.class.hashCode();
	}

	@Override
	public String toString() {
		return "undefined";
	}
}
