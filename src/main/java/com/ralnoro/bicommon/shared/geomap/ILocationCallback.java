package com.ralnoro.bicommon.shared.geomap;

/**
 * Callers receive their own user object back alongside the result, so they can tell one request
 * from another.
 */
public interface ILocationCallback {
	/**
	 * Implement this method to handle the results returned from ISubdivisionManager.getCentroids(...)
	 * @param user a client specified object
	 * @param location the location results.
	 */
	void handleLocation(Object user, GeoMapLocation location);
}
