package com.ralnoro.bicommon.shared.geomap;

/**
 * One row of the geographic information table: the id, display name, ISO code and abbreviation of a region,
 * its centroid and the map that holds its polygon.
 */
public class GeoMapInfo {
	private String id;
	private String UIName;
	private String isoCode;
	private String abbrev;
	private GeoMapLocation location;
	private String choroplethName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUIName() {
		return UIName;
	}

	public void setUIName(String name) {
		this.UIName = name;
	}

	public String getIsoCode() {
		return isoCode;
	}

	public void setIsoCode(String isoCode) {
		this.isoCode = isoCode;
	}

	public String getAbbrev() {
		return abbrev;
	}

	public void setAbbrev(String abbrev) {
		this.abbrev = abbrev;
	}

	public GeoMapLocation getLocation() {
		return location;
	}

	/**
	 * Each call replaces the location with a new object; until the first call getLocation returns
	 * null.
	 */
	public void setLocation(double latitude, double longitude) {
		this.location = new GeoMapLocation(latitude, longitude);
	}

	/**
	 * Returns the polygon of this region: the map named by the choropleth name, with this region's id.
	 *
	 * @return as described
	 */
	public GeoMapRegionDescriptor getChoroplethName() {
		// Builds a new descriptor on every call from the current choropleth name and id, either of
		// which may still be null.
		return new GeoMapRegionDescriptor(choroplethName, id);
	}

	public void setChoroplethName(String choroplethName) {
		this.choroplethName = choroplethName;
	}
}
