package com.ralnoro.bicommon.shared.geomap.impl;

import com.ralnoro.bicommon.shared.geomap.GeoMapInfo;
import com.ralnoro.bicommon.shared.geomap.GeoMapKey;
import com.ralnoro.bicommon.shared.geomap.GeoMapLocation;
import com.ralnoro.bicommon.shared.geomap.GeoMapRegionDescriptor;
import com.ralnoro.bicommon.shared.geomap.data.IGeoMapStore;
import com.ralnoro.services.user.UserContextInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subdivision holds the centroids and choropleth regions of a subdivision, keyed by id, or by ISO
 * code, abbreviation or UI name when the caller's source type names one.
 */
public class Subdivision implements ISubdivision
{
	private final GeoMapKey geoKey;
	private final IGeoMapStore store;

	/**
	 * One map per source type asked for, each built once.
	 */
	private Map<String, Map<String, GeoMapLocation>> centroids = new HashMap<String, Map<String, GeoMapLocation>>();
	private Map<String, Map<String, GeoMapRegionDescriptor>> regions = new HashMap<String, Map<String, GeoMapRegionDescriptor>>();
	
	private List<GeoMapInfo> mapInfo = null;

	public Subdivision(GeoMapKey geoKey, IGeoMapStore store)
	{
		this.geoKey = geoKey;
		this.store = store;
	}
	
	public Subdivision(String subdivisionName, IGeoMapStore store)
	{
		this.geoKey = new GeoMapKey(subdivisionName, null);		
		this.store = store;
	}
	
	@Override
	public String getId()
	{
		return geoKey.getSubdivisionName();
	}

	public void getInfo(UserContextInterface userContextInterface)
	{
		mapInfo = store.getInfoTable(geoKey, userContextInterface);
	}

	@Override
	public synchronized Map<String, GeoMapLocation> getCentroids(String sourceType, UserContextInterface userContextInterface)
	{
		// Null marks "not loaded yet", so an empty table is fetched only once and then yields
		// empty maps.
		if (mapInfo == null) {
			getInfo(userContextInterface);
		}
		// The map is built once per source type and cached, so later changes to the store are not
		// seen by this instance.
		Map<String, GeoMapLocation> typedCentroids = centroids.get(sourceType);
		if (typedCentroids == null)
		{
			typedCentroids = new HashMap<String, GeoMapLocation>();
			for (int i = 0; i < mapInfo.size(); i++) {
				// When two entries share a key, the later one wins.
				String key = getKey(mapInfo.get(i), sourceType);
				if (key != null) {
					typedCentroids.put(key, mapInfo.get(i).getLocation());
				}
			}			
			centroids.put(sourceType, typedCentroids);
		}
		return typedCentroids;
	}

	@Override
	public synchronized Map<String, GeoMapRegionDescriptor> getChoropleths(String sourceType, UserContextInterface userContextInterface)
	{
		if (mapInfo == null) {
			getInfo(userContextInterface);
		}
		Map<String, GeoMapRegionDescriptor> typedRegions = regions.get(sourceType);
		if (typedRegions == null) {
			typedRegions = new HashMap<String, GeoMapRegionDescriptor>();
			for (int i = 0; i < mapInfo.size(); i++) {
				String key = getKey(mapInfo.get(i), sourceType);
				if (key != null) {
					typedRegions.put(key, mapInfo.get(i).getChoroplethName());
				}
			}			
			regions.put(sourceType, typedRegions);
		}
		return typedRegions;	
	}

	/**
	 * The key of an entry for the source type: its id for "Id" or no source type, else its upper-cased
	 * ISO code for "Iso", abbreviation for "Abbrev" or UI name for any other type; null when the entry
	 * has none.
	 */
	private static String getKey(GeoMapInfo info, String sourceType)
	{
		if (sourceType == null || "Id".equals(sourceType)) {
			return info.getId();
		}
		String key = "Iso".equals(sourceType) ? info.getIsoCode() : "Abbrev".equals(sourceType) ? info.getAbbrev() : info.getUIName();
		return key == null ? null : key.toUpperCase();
	}

	@Override
	public synchronized String getTopLevelMapName()
	{
		return store.getTopLevelMapName(geoKey.getSubdivisionName());
	}
}
