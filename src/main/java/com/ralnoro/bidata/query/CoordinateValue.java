package com.ralnoro.bidata.query;

import com.ralnoro.bireport.models.rom.iface.data.live.query.RomCoordinateValueInterface;

/**
 * An x/y pair, such as a date and a value that a user supplies for a forecast scenario, read
 * from a coordinate argument value of a procedural query.
 */
public class CoordinateValue implements RomCoordinateValueInterface {

	private double _x;
	private double _y;

	public CoordinateValue(double x, double y) {
		_x = x;
		_y = y;
	}

	/**
	 * Takes the values as the report model hands them: numbers, or text holding a number. A
	 * value that is neither is missing (NaN).
	 */
	public CoordinateValue(Object x, Object y) {
		this(toDouble(x), toDouble(y));
	}

	private static double toDouble(Object value) {
		double result = Double.NaN;
		if (value instanceof Number) {
			result = ((Number) value).doubleValue();
		} else if (value != null) {
			try {
				// Surrounding spaces are trimmed, so " 12.5 " reads as 12.5. Text such as "NaN" or
				// "Infinity" parses to those values.
				result = Double.parseDouble(value.toString().trim());
			} catch (NumberFormatException e) {
				result = Double.NaN;
			}
		}
		return result;
	}

	public double getX() {
		return _x;
	}

	public void setX(double x) {
		_x = x;
	}

	public double getY() {
		return _y;
	}

	public void setY(double y) {
		_y = y;
	}

	@Override
	public int hashCode() {
		// The hash is built from the same bit patterns equals compares. NaN therefore equals NaN,
		// and 0.0 differs from -0.0.
		long bits = Double.doubleToLongBits(_x);
		int result = 31 + (int) (bits ^ (bits >>> 32));
		bits = Double.doubleToLongBits(_y);
		return 31 * result + (int) (bits ^ (bits >>> 32));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CoordinateValue)) {
			return false;
		}
		CoordinateValue other = (CoordinateValue) obj;
		return Double.doubleToLongBits(_x) == Double.doubleToLongBits(other._x)
				&& Double.doubleToLongBits(_y) == Double.doubleToLongBits(other._y);
	}

	@Override
	public String toString() {
		return "(" + _x + ", " + _y + ")";
	}
}
