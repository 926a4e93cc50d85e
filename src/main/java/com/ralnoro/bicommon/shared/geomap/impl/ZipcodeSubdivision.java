/*
 * Serves zip-code centroids for one GeoMapKey, reading them from the store on first use and
 * keeping them for later calls; it offers no choropleth regions and no top-level map.
 */
package com.ralnoro.bicommon.shared.geomap.impl;

import com.ralnoro.bicommon.shared.geomap.GeoMapKey;
import com.ralnoro.bicommon.shared.geomap.GeoMapLocation;
import com.ralnoro.bicommon.shared.geomap.GeoMapRegionDescriptor;
import com.ralnoro.bicommon.shared.geomap.data.IGeoMapStore;
import com.ralnoro.services.user.UserContextInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * INTERNAL
 */
public class ZipcodeSubdivision implements ISubdivision {

    private final GeoMapKey geoKey;
    private final IGeoMapStore store;
    /**
     * An empty map means the centroids have not been loaded yet.
     */
    private Map<String, GeoMapLocation> centroids = new HashMap<String, GeoMapLocation>();

    public ZipcodeSubdivision(GeoMapKey geoKey, IGeoMapStore store) {
        this.geoKey = geoKey;
        this.store = store;
    }

    /**
     * Builds its own key from the name alone, with no region list.
     */
    public ZipcodeSubdivision(String subdivisionName, IGeoMapStore store) {
        geoKey = new GeoMapKey(subdivisionName, null);
        this.store = store;
    }

    @Override
    public String getId() {
        return geoKey.getSubdivisionName();
    }

    @Override
    public Map<String, GeoMapLocation> getCentroids(String sourceType, UserContextInterface userContext) {
        // Loads whenever the map is empty, so a store that returns an empty map is asked again on
        // each call. The same map instance is returned every time, so keys that callers add to it
        // remain in it.
        if (centroids.isEmpty()) {
            centroids = store.readCentroids(geoKey, userContext);
        }
        return centroids;
    }

    /**
     * SubdivisionManager turns this null into a CommonGeoMapException for choropleth requests.
     */
    @Override
    public Map<String, GeoMapRegionDescriptor> getChoropleths(String sourceType, UserContextInterface userContext) {
        // only return centroids
        return null;
    }

    @Override
    public String getTopLevelMapName() {
        // no maps
        return null;
    }

}
