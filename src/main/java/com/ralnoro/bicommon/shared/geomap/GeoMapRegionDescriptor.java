package com.ralnoro.bicommon.shared.geomap;

/**
 * Identifies the polygon of a region: the name of the map that holds it and the id of the polygon in that map.
 */
public class GeoMapRegionDescriptor {
	private final String mapName;
	private final String id;

	/**
	 * A descriptor of no region; SubdivisionManager builds one reflectively to mark a map whose keys it has normalized.
	 */
	public GeoMapRegionDescriptor() {
		this(null, null);
	}

	/**
	 * Either part may be null; nothing is checked.
	 */
	public GeoMapRegionDescriptor(String mapName, String id) {
		this.mapName = mapName;
		this.id = id;
	}

	public String getMapName() {
		return mapName;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		// E.g. countries/US; the no-argument descriptor prints null/null.
		return mapName + "/" + id;
	}
}
