package com.ralnoro.analytics.mo.model.measure;

import java.io.Serializable;

/**
 * One distinct value of a character measure, with the number and share of rows that hold it.
 */
public class DistinctMeasureCharacterValue implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The id of the value. */
	private int id = 0;

	/** The value. */
	private String value = "";

	/** The number of rows that hold the value. */
	private long count = 0;

	/** The share of rows, in percent, that hold the value. */
	private double percent = 0;

	public DistinctMeasureCharacterValue() {
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public long getCount() {
		return this.count;
	}

	/**
	 * A long allows row counts beyond the int range.
	 */
	public void setCount(long count) {
		this.count = count;
	}

	public double getPercent() {
		return this.percent;
	}

	/**
	 * The share is out of 100 and set independently of count. For 25 of 200 rows it is 12.5.
	 */
	public void setPercent(double percent) {
		this.percent = percent;
	}

}
