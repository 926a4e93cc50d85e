package com.ralnoro.bicommon.shared.geomap;

/**
 * A point on the map: the centroid of a geographic region, given by its latitude and longitude in degrees.
 */
public class GeoMapLocation {
	private final double latitude;
	private final double longitude;

	/**
	 * A location at (0, 0); SubdivisionManager builds one reflectively to mark a map whose keys it has normalized.
	 */
	public GeoMapLocation() {
		this(0, 0);
	}

	/**
	 * No range check: values outside -90..90 or -180..180 are stored as given.
	 */
	public GeoMapLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		// E.g. (51.5, -0.12).
		return "(" + latitude + ", " + longitude + ")";
	}
}
