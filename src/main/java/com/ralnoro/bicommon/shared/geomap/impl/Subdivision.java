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
 * Subdivision holds the centroids and choropleth regions of a subdivision, keyed by id.
 */
public class Subdivision implements ISubdivision
{
	private final GeoMapKey geoKey;
	private final IGeoMapStore store;

	private Map<String, GeoMapLocation> centroids;
	private Map<String, GeoMapRegionDescriptor> regions;
	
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
		// The map is built once and cached, so later changes to the store are not seen by this
		// instance.
		if (centroids == null)
		{
			centroids = new HashMap<String, GeoMapLocation>();
			for (int i = 0; i < mapInfo.size(); i++) {
				// When two entries share an id, the later one wins.
				centroids.put(mapInfo.get(i).getId(), mapInfo.get(i).getLocation());
			}			
		}
		return centroids;
	}

	@Override
	public synchronized Map<String, GeoMapRegionDescriptor> getChoropleths(String sourceType, UserContextInterface userContextInterface)
	{
		if (mapInfo == null) {
			getInfo(userContextInterface);
		}
		if (regions == null) {
			regions = new HashMap<String, GeoMapRegionDescriptor>();
			for (int i = 0; i < mapInfo.size(); i++) {
				regions.put(mapInfo.get(i).getId(), mapInfo.get(i).getChoroplethName());
			}			
		}
		return regions;	
	}

	@Override
	public synchronized String getTopLevelMapName()
	{
		return store.getTopLevelMapName(geoKey.getSubdivisionName());
	}
}
