package com.ralnoro.bidata.query;

/**
 * A point of a fitted curve: an x value and the y value computed for it.
 */
public class Point {

	private final Double _x;
	private final Double _y;

	/**
	 * Either value may be null, which toString prints as "(null, 2.0)".
	 */
	public Point(Double x, Double y) {
		_x = x;
		_y = y;
	}

	public Double getX() {
		return _x;
	}

	public Double getY() {
		return _y;
	}

	@Override
	public String toString() {
		return "(" + _x + ", " + _y + ")";
	}
}
