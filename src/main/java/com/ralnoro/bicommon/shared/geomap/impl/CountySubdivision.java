/*
 * Keeps a subdivision's centroids and choropleth regions in two indexes, by id and by UI name,
 * built from the store's info table on the first request to either getter. Keys are stored exactly
 * as the store gives them, so lookups are case-sensitive. A null info list marks the
 * not-yet-loaded state, so each instance loads only once, even when the store returns an empty
 * table.
 */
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
 * CountySubdivision holds the centroids and choropleth regions of a subdivision,
 * keyed by id or UI name as given by the store.
 */
public class CountySubdivision implements ISubdivision
{
	private final GeoMapKey geoKey;

	private final IGeoMapStore store;

	private Map<String, GeoMapLocation> centroids = new HashMap<String, GeoMapLocation>();
	private Map<String, GeoMapLocation> centroidsId = new HashMap<String, GeoMapLocation>();
	private Map<String, GeoMapLocation> centroidsUIName = new HashMap<String, GeoMapLocation>();
	
	private Map<String, GeoMapRegionDescriptor> regions = new HashMap<String, GeoMapRegionDescriptor>();
	private Map<String, GeoMapRegionDescriptor> regionsId = new HashMap<String, GeoMapRegionDescriptor>();
	private Map<String, GeoMapRegionDescriptor> regionsUIName = new HashMap<String, GeoMapRegionDescriptor>();
	
	private List<GeoMapInfo> mapInfo = null;

	public CountySubdivision(GeoMapKey geoKey, IGeoMapStore store)
	{
		this.geoKey = geoKey;
		this.store = store;
	}
	
	public CountySubdivision(String subdivisionName, IGeoMapStore store)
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
		// Later entries with the same id or UI name replace earlier ones; this class builds no ISO
		// or abbreviation index.
		for (GeoMapInfo info : mapInfo)
		{
			centroidsId.put(info.getId(), info.getLocation());
			centroidsUIName.put(info.getUIName(), info.getLocation());
			regionsId.put(info.getId(), info.getChoroplethName());
			regionsUIName.put(info.getUIName(), info.getChoroplethName());
		}
	}

	@Override
	public synchronized Map<String, GeoMapLocation> getCentroids(String sourceType, UserContextInterface userContextInterface)
	{
		// Loading is synchronized on this instance, so the maps are filled once.
		if (mapInfo == null){
			getInfo(userContextInterface);
		}
		// Anything other than "Id", including a null source type, selects
		// the UI-name map.
		if ("Id".equals(sourceType))
		{
			centroids = centroidsId;
		}
		else 
		{
			centroids = centroidsUIName;			
		}
		// The returned map is the internal index itself, so changes a caller makes to it are seen
		// by later calls.
		return centroids;
	}

	@Override
	public synchronized Map<String, GeoMapRegionDescriptor> getChoropleths(String sourceType, UserContextInterface userContextInterface)
	{
		if (mapInfo == null)
		{
			getInfo(userContextInterface);
		}
		if ("Id".equals(sourceType))
		{
			regions = regionsId;
		}
		else 
		{
			regions = regionsUIName;			
		}
		return regions;	
	}

	@Override
	public String getTopLevelMapName()
	{
		// Not synchronized, unlike the getters; it only forwards the subdivision name to the store
		// and touches no loaded state.
		return store.getTopLevelMapName(geoKey.getSubdivisionName());
	}
}
