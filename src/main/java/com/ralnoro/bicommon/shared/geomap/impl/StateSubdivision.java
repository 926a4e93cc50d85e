/*
 * Lazily loads a subdivision's info table from the store and indexes each entry's location and
 * choropleth region four ways: by id, ISO code, abbreviation and UI name. The getters load on
 * first use under the instance lock, then pick an index by source type and return it directly. Id,
 * abbreviation and UI-name keys are upper-cased, but ISO codes are kept as the store gives them,
 * so ISO lookups must match the stored case.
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
 * StateSubdivision holds the centroids and choropleth regions of a subdivision,
 * keyed by id, ISO code, abbreviation or UI name.
 */
public class StateSubdivision implements ISubdivision
{
	private final GeoMapKey geoKey;
	private final IGeoMapStore store;

	private Map<String, GeoMapLocation> centroids = new HashMap<String, GeoMapLocation>();
	private Map<String, GeoMapLocation> centroidsId = new HashMap<String, GeoMapLocation>();
	private Map<String, GeoMapLocation> centroidsIso = new HashMap<String, GeoMapLocation>();
	/**
	 * Holds only entries that have an abbreviation, so it can be smaller than the other indexes.
	 */
	private Map<String, GeoMapLocation> centroidsAbbrev = new HashMap<String, GeoMapLocation>();
	private Map<String, GeoMapLocation> centroidsUIName = new HashMap<String, GeoMapLocation>();
	
	private Map<String, GeoMapRegionDescriptor> regions = new HashMap<String, GeoMapRegionDescriptor>();
	private Map<String, GeoMapRegionDescriptor> regionsId = new HashMap<String, GeoMapRegionDescriptor>();
	private Map<String, GeoMapRegionDescriptor> regionsIso = new HashMap<String, GeoMapRegionDescriptor>();
	private Map<String, GeoMapRegionDescriptor> regionsAbbrev = new HashMap<String, GeoMapRegionDescriptor>();
	private Map<String, GeoMapRegionDescriptor> regionsUIName = new HashMap<String, GeoMapRegionDescriptor>();
	
	private List<GeoMapInfo> mapInfo = new ArrayList<GeoMapInfo>();

	public StateSubdivision(GeoMapKey geoKey, IGeoMapStore store)
	{
		this.geoKey = geoKey;	
		this.store = store;
	}
	
	public StateSubdivision(String subdivisionName, IGeoMapStore store)
	{
		this.geoKey = new GeoMapKey(subdivisionName, null);	
		this.store = store;
	}
	
	@Override
	public String getId()
	{
		return geoKey.getSubdivisionName();
	}

	/**
	 * Public and synchronized, so a direct call takes the same lock as the getters. A later entry
	 * overwrites an earlier one that shares a key.
	 */
	public synchronized void getInfo(UserContextInterface userContextInterface)
	{
		mapInfo = store.getInfoTable(geoKey, userContextInterface);
		for (GeoMapInfo info : mapInfo)
		{
			// A null id or UI name throws NullPointerException at toUpperCase, but a null ISO code
			// becomes a null key, which HashMap allows.
			centroidsId.put(info.getId().toUpperCase(), info.getLocation());
			// No toUpperCase here: the ISO code "de-by" is stored as "de-by", while the id "de-by"
			// would be stored as "DE-BY".
			centroidsIso.put(info.getIsoCode(), info.getLocation());
			if (info.getAbbrev() != null)	// only entries with an abbreviation
			{
				centroidsAbbrev.put(info.getAbbrev().toUpperCase(), info.getLocation());				
			}
			centroidsUIName.put(info.getUIName().toUpperCase(), info.getLocation());
				
			regionsId.put(info.getId().toUpperCase(), info.getChoroplethName());
			regionsIso.put(info.getIsoCode(), info.getChoroplethName());
			if (info.getAbbrev() != null)	// only entries with an abbreviation
			{
				regionsAbbrev.put(info.getAbbrev().toUpperCase(), info.getChoroplethName());				
			}
			regionsUIName.put(info.getUIName().toUpperCase(), info.getChoroplethName());
		}
	}

	@Override
	public synchronized Map<String, GeoMapLocation> getCentroids(String sourceType, UserContextInterface userContextInterface)
	{
		// Loading is synchronized on this instance. An empty info table from the store is reloaded on every
		// call.
		if (mapInfo.isEmpty())
		{
			getInfo(userContextInterface);
		}
		// Any unknown type, including a null source type, selects the UI-name map.
		if ("Id".equals(sourceType))
		{
			centroids = centroidsId;
		}
		else if ("Iso".equals(sourceType))
		{
			centroids = centroidsIso;
		}
		else if ("Abbrev".equals(sourceType))
		{
			centroids = centroidsAbbrev;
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
		// With "Abbrev", the returned map lacks every entry whose abbreviation was null, though
		// the other maps include those entries.
		if ("Id".equals(sourceType))
		{
			regions = regionsId;
		}
		else if ("Iso".equals(sourceType))
		{
			regions = regionsIso;
		}
		else if ("Abbrev".equals(sourceType))
		{
			regions = regionsAbbrev;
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
		// Unlike the getters this is not synchronized; it reads only the final key and store.
		return store.getTopLevelMapName(geoKey.getSubdivisionName());
	}
}
