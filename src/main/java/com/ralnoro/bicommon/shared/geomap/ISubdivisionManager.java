package com.ralnoro.bicommon.shared.geomap;

import com.ralnoro.services.user.UserContextInterface;

import java.util.List;

/**
 * Every request is asynchronous. Results arrive only through the callback, and each method has a
 * variant that takes an explicit user context for the service call.
 */
public interface ISubdivisionManager {
	/**
	 * Get a list of all subdivided geoCountries.
	 * @return list containing names of all subdivided geoCountries.
	 */
	List<String> getAllSubdivisionNames();
	/**
	 * Get a list of all unique SAS work geo countries.
	 * @return list containing names of all unique SAS work geo countries.
	 */
	List<String> getAllCountries();

	/**
	 * Get centroids for the given values.  This is broken out to allow the bitmap to be
	 * for example "/WORK/JOB1/RESULTS/1", and the framework will parse the "/WORK/" part from the bitmap
	 * and in this example will assume "JOB1" to be the whereLib.
	 * @param universalBitmap the map name formatted as an enterprise map ref. The whereLib will be parsed from the reference.
	 * @param values values to send to the server to get centroids back for.
	 * @param cb the callback handler called when the service completes.
	 */
	void getCentroids(String universalBitmap, Iterable<?> values, ILocationCallback cb);
	
	/**
	 * Get centroids for the given values.  This is broken out to allow the bitmap to be
	 * for example "/WORK/JOB1/WORK/RESULTS/1", and the framework will parse the "/WORK/" part from the bitmap
	 * and in this example will assume "JOB1" to be the whereLib.
	 * @param universalBitmap the map name formatted as an enterprise map ref. The whereLib will be parsed from the reference.
	 * @param values values to send to the server to get centroids back for.
	 * @param cb the callback handler called when the service completes.
	 * @param userContext the user context used for the service invocation.
	 */
	void getCentroids(String universalBitmap, Iterable<?> values, ILocationCallback cb, UserContextInterface userContext);
	
	/**
	 * Get centroids for the given values.  This is broken out to allow the bitmap to be
	 * for example "/WORK/JOB1/RESULTS/1", and the framework will parse the "/WORK/" part from the bitmap
	 * and in this example will assume "JOB1" to be the whereLib.
	 * @param universalBitmap the map name formatted as an enterprise map ref. The whereLib will be parsed from the reference.
	 * @param values values to send to the server to get centroids back for.
	 * @param cb the callback handler called when the service completes.
	 */
	void getCentroids(String universalBitmap, Object[] values, ILocationCallback cb);
	
	/**
	 * Get centroids for the given values.  This is broken out to allow the bitmap to be
	 * for example "/WORK/JOB1/WORK/RESULTS/1", and the framework will parse the "/WORK/" part from the bitmap
	 * and in this example will assume "JOB1" to be the whereLib.
	 * @param universalBitmap the map name formatted as an enterprise map ref. The whereLib will be parsed from the reference.
	 * @param values values to send to the server to get centroids back for.
	 * @param cb the callback handler called when the service completes.
	 * @param userContext the user context used for the service invocation.
	 */
	void getCentroids(String universalBitmap, Object[] values, ILocationCallback cb, UserContextInterface userContext);
	
	
	/**
	 * Get centroids for the given GeoMapKey.  If the universal key has the Geo Name set as a URI, then that
	 * is used.  If it is set as an ID or a UIName, then a call into the underlying geo service is used to convert to a URI
	 * @param key GeoMapKey specifying how to look up the location.  The location can be defined as a URI, an id, or a UIName.
	 * @param values values to send to the server to get centroids back for.
	 * @param cb the callback handler called when the service completes.
	 */
	void getCentroids(GeoMapKey key, Iterable<?> values, ILocationCallback cb);
	
	/**
	 * Get centroids for the given GeoMapKey.  If the universal key has the Geo Name set as a URI, then that
	 * is used.  If it is set as an ID or a UIName, then a call into the underlying geo service is used to convert to a URI
	 * @param key GeoMapKey specifying how to look up the location.  The location can be defined as a URI, an id, or a UIName.
	 * @param values values to send to the server to get centroids back for.
	 * @param cb the callback handler called when the service completes.
	 * @param userContext the user context used for the service invocation.
	 */
	void getCentroids(GeoMapKey key, Iterable<?> values, ILocationCallback cb, UserContextInterface userContext);
	
	/**
	 * Get centroids for the given GeoMapKey.  If the universal key has the Geo Name set as a URI, then that
	 * is used.  If it is set as an ID or a UIName, then a call into the underlying geo service is used to convert to a URI
	 * @param key GeoMapKey specifying how to look up the location.  The location can be defined as a URI, an id, or a UIName.
	 * @param values values to send to the server to get centroids back for.
	 * @param cb the callback handler called when the service completes.
	 */
	void getCentroids(GeoMapKey key, Object[] values, ILocationCallback cb);
	
	/**
	 * Get centroids for the given GeoMapKey.  If the universal key has the Geo Name set as a URI, then that
	 * is used.  If it is set as an ID or a UIName, then a call into the underlying geo service is used to convert to a URI
	 * @param key GeoMapKey specifying how to look up the location.  The location can be defined as a URI, an id, or a UIName.
	 * @param values values to send to the server to get centroids back for.
	 * @param cb the callback handler called when the service completes.
	 * @param userContext the user context used for the service invocation.
	 */
	void getCentroids(GeoMapKey key, Object[] values, ILocationCallback cb, UserContextInterface userContext);
	
	/**
	 * Get choropleths for the given values.  This is broken out to allow the bitmap to be
	 * for example "/WORK/JOB1/RESULTS/1", and the framework will parse the "/WORK/" part from the bitmap
	 * and in this example will assume "JOB1" to be the whereLib.
	 * @param universalBitmap the map name formatted as an enterprise map ref. The whereLib will be parsed from the reference.
	 * @param values values to send to the server to get regions back for.
	 * @param cb the callback handler called when the service completes.
	 */
	void getChoropleths(String universalBitmap, Object[] values, IRegionDescriptorCallback cb);
	
	/**
	 * Get choropleths for the given values.  This is broken out to allow the bitmap to be
	 * for example "/WORK/JOB1/WORK/RESULTS/1", and the framework will parse the "/WORK/" part from the bitmap
	 * and in this example will assume "JOB1" to be the whereLib.
	 * @param universalBitmap the map name formatted as an enterprise map ref. The whereLib will be parsed from the reference.
	 * @param values values to send to the server to get regions back for.
	 * @param cb the callback handler called when the service completes.
	 * @param userContext the user context used for the service invocation.
	 */
	void getChoropleths(String universalBitmap, Object[] values, IRegionDescriptorCallback cb, UserContextInterface userContext);
	
	/**
	 * Get choropleths for the given values.  This is broken out to allow the bitmap to be
	 * for example "/WORK/JOB1/RESULTS/1", and the framework will parse the "/WORK/" part from the bitmap
	 * and in this example will assume "JOB1" to be the whereLib.
	 * @param universalBitmap the map name formatted as an enterprise map ref. The whereLib will be parsed from the reference.
	 * @param values values to send to the server to get regions back for.
	 * @param cb the callback handler called when the service completes.
	 */
	void getChoropleths(String universalBitmap, Iterable<?> values, IRegionDescriptorCallback cb);
	
	/**
	 * Get choropleths for the given values.  This is broken out to allow the bitmap to be
	 * for example "/WORK/JOB1/WORK/RESULTS/1", and the framework will parse the "/WORK/" part from the bitmap
	 * and in this example will assume "JOB1" to be the whereLib.
	 * @param universalBitmap the map name formatted as an enterprise map ref. The whereLib will be parsed from the reference.
	 * @param values values to send to the server to get regions back for.
	 * @param cb the callback handler called when the service completes.
	 * @param userContext the user context used for the service invocation.
	 */
	void getChoropleths(String universalBitmap, Iterable<?> values, IRegionDescriptorCallback cb, UserContextInterface userContext);
	
	/**
	 * Get choropleths for the given GeoMapKey.
	 * @param key GeoMapKey specifying how to look up the location.
	 * @param values values to send to the server to get regions back for.
	 * @param cb the callback handler called when the service completes.
	 */
	void getChoropleths(GeoMapKey key, Iterable<?> values, IRegionDescriptorCallback cb);
	
	/**
	 * 
	 * Get choropleths for the given GeoMapKey.  If the universal key has the Geo Name set as a URI, then that
	 * is used.  If it is set as an ID or a UIName, then a call into the underlying geo service is used to convert to a URI
	 * @param key GeoMapKey specifying how to look up the location.  The location can be defined as a URI, an id, or a UIName.
	 * @param values values to send to the server to get regions back for.
	 * @param cb the callback handler called when the service completes.
	 * @param userContext the user context used for the service invocation.
	 */
	void getChoropleths(GeoMapKey key, Iterable<?> values, IRegionDescriptorCallback cb, UserContextInterface userContext);
	
	/**
	 * Get choropleths for the given GeoMapKey.
	 * @param key GeoMapKey specifying how to look up the location.
	 * @param values values to send to the server to get regions back for.
	 * @param cb the callback handler called when the service completes.
	 */
	void getChoropleths(GeoMapKey key, Object[] values, IRegionDescriptorCallback cb);
	
	/**
	 * 
	 * Get choropleths for the given GeoMapKey.  If the universal key has the Geo Name set as a URI, then that
	 * is used.  If it is set as an ID or a UIName, then a call into the underlying geo service is used to convert to a URI
	 * @param key GeoMapKey specifying how to look up the location.  The location can be defined as a URI, an id, or a UIName.
	 * @param values values to send to the server to get regions back for.
	 * @param cb the callback handler called when the service completes.
	 * @param userContext the user context used for the service invocation.
	 */
	void getChoropleths(GeoMapKey key, Object[] values, IRegionDescriptorCallback cb, UserContextInterface userContext);
}
