/*
 * Common contract for the subdivision classes: an id, a top-level map name, and centroid and
 * region maps chosen by source type.
 */
package com.ralnoro.bicommon.shared.geomap.impl;

import com.ralnoro.bicommon.shared.geomap.GeoMapLocation;
import com.ralnoro.bicommon.shared.geomap.GeoMapRegionDescriptor;
import com.ralnoro.services.user.UserContextInterface;

import java.util.Map;

public interface ISubdivision
{
	public String getId();
	public String getTopLevelMapName();
	/**
	 * sourceType selects which key kind the map uses.
	 */
	public Map<String, GeoMapLocation> getCentroids(String sourceType, UserContextInterface userContextInterface);
	public Map<String, GeoMapRegionDescriptor> getChoropleths(String sourceType, UserContextInterface userContextInterface);
}
