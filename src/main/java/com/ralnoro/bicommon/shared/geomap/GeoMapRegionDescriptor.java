package com.ralnoro.bicommon.shared.geomap;

/**
 * Identifies the polygon of a region: the name of the map that holds it and the id of the polygon in that map.
 */
public class GeoMapRegionDescriptor {
	private final String mapName;
	private final String id;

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
		return mapName + "/" + id;
	}
}
