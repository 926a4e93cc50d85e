/*
 * Declares the read operations a geographic map data source offers: subdivision names, countries,
 * centroid locations and info rows for a map key and user, and a top-level map name lookup.
 */
package com.ralnoro.bicommon.shared.geomap.data;

import com.ralnoro.bicommon.shared.geomap.Country;
import com.ralnoro.bicommon.shared.geomap.GeoMapInfo;
import com.ralnoro.bicommon.shared.geomap.GeoMapKey;
import com.ralnoro.bicommon.shared.geomap.GeoMapLocation;
import com.ralnoro.services.user.UserContextInterface;

import java.util.List;
import java.util.Map;

public interface IGeoMapStore {

	public abstract List<String> readAllSubdivisionNames();

	public abstract List<Country> readAllCountries();

	/**
	 * Returns at most one location per distinct string key.
	 */
	public abstract Map<String, GeoMapLocation> readCentroids(GeoMapKey key,
			UserContextInterface userContext);

	public abstract String getTopLevelMapName(String maplookup);

	public abstract List<GeoMapInfo> getInfoTable(GeoMapKey key,
			UserContextInterface userContext);

}
