/*
 * Lazily loads a subdivision's info table from the store on the first centroid or choropleth
 * request. It indexes each entry's location and choropleth region three ways: by upper-cased id,
 * by ISO code and by UI name. The two getters then return one of those indexes, chosen by the
 * source type, so callers must look keys up in upper case. Because the loaded list starts empty,
 * an empty table from the store is fetched again on the next request.
 */
package com.ralnoro.bicommon.shared.geomap.impl;

import com.ralnoro.bicommon.shared.geomap.GeoMapInfo;
import com.ralnoro.bicommon.shared.geomap.GeoMapKey;
import com.ralnoro.bicommon.shared.geomap.GeoMapLocation;
import com.ralnoro.bicommon.shared.geomap.GeoMapRegionDescriptor;
import com.ralnoro.bicommon.shared.geomap.data.IGeoMapStore;
import com.ralnoro.services.user.UserContextInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CountrySubdivision holds the centroids and choropleth regions of a subdivision,
 * keyed by upper-cased id, ISO code or UI name.
 */
public class CountrySubdivision implements ISubdivision
{
	private final GeoMapKey geoKey;
	private final IGeoMapStore store;

	/**
	 * Last centroid index handed out; it is the same map object as one of the three indexes, not a
	 * copy, and the same holds for regions below.
	 */
	private Map<String, GeoMapLocation> centroids = new HashMap<String, GeoMapLocation>();
	private Map<String, GeoMapLocation> centroidsId = new HashMap<String, GeoMapLocation>();
	private Map<String, GeoMapLocation> centroidsIso = new HashMap<String, GeoMapLocation>();
	private Map<String, GeoMapLocation> centroidsUIName = new HashMap<String, GeoMapLocation>();
	
	private Map<String, GeoMapRegionDescriptor> regions = new HashMap<String, GeoMapRegionDescriptor>();
	private Map<String, GeoMapRegionDescriptor> regionsId = new HashMap<String, GeoMapRegionDescriptor>();
	private Map<String, GeoMapRegionDescriptor> regionsIso = new HashMap<String, GeoMapRegionDescriptor>();
	private Map<String, GeoMapRegionDescriptor> regionsUIName = new HashMap<String, GeoMapRegionDescriptor>();
	
	/**
	 * Empty until loaded, which is what both getters test to decide whether to call getInfo.
	 */
	private List<GeoMapInfo> mapInfo = new ArrayList<GeoMapInfo>();

	public CountrySubdivision(GeoMapKey geoKey, IGeoMapStore store)
	{
		this.geoKey = geoKey;
		this.store = store;
	}
	
	public CountrySubdivision(String subdivisionName, IGeoMapStore store)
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
		// Each entry is put into the indexes under upper-cased keys, so a later entry sharing a
		// key overwrites an earlier one: ids "ab" and "AB" both land on "AB". A null id, ISO code
		// or UI name throws NullPointerException from toUpperCase.
		mapInfo = store.getInfoTable(geoKey, userContextInterface);
		for (GeoMapInfo info : mapInfo)
		{
			centroidsId.put(info.getId().toUpperCase(), info.getLocation());
			centroidsIso.put(info.getIsoCode().toUpperCase(), info.getLocation());
			centroidsUIName.put(info.getUIName().toUpperCase(), info.getLocation());
				
			regionsId.put(info.getId().toUpperCase(), info.getChoroplethName());
			regionsIso.put(info.getIsoCode().toUpperCase(), info.getChoroplethName());
			regionsUIName.put(info.getUIName().toUpperCase(), info.getChoroplethName());
		}
	}

	@Override
	public synchronized Map<String, GeoMapLocation> getCentroids(String sourceType, UserContextInterface userContextInterface)
	{
		if (mapInfo.isEmpty())
		{
			getInfo(userContextInterface);
		}
		if (sourceType == null) // no source type: look up by UI name
		{
			centroids = centroidsUIName;
		}
		else if (sourceType.equals("Id"))
		{
			centroids = centroidsId;
		}
		else if (sourceType.equals("Iso"))
		{
			centroids = centroidsIso;
		}
		else
		{
			centroids = centroidsUIName;
		}			
		return centroids;
	}

	@Override
	public synchronized Map<String, GeoMapRegionDescriptor> getChoropleths(String sourceType, UserContextInterface userContextInterface)
	{
		if (mapInfo.isEmpty())
		{
			getInfo(userContextInterface);
		}
		if (sourceType == null)	// no source type: look up by UI name
		{
			regions = regionsUIName;
		}
		else if (sourceType.equals("Id"))
		{
			regions = regionsId;
		}
		else if (sourceType.equals("Iso"))
		{
			regions = regionsIso;
		}
		else
		{
			regions = regionsUIName;
		}
		return regions;	
	}

	@Override
	public synchronized String getTopLevelMapName()
	{
		return store.getTopLevelMapName(geoKey.getSubdivisionName());
	}
}
