/*
 * Resolves geographic source values, whether strings or numbers, to centroid locations or
 * choropleth region descriptors for a named subdivision, and reports each result through a
 * callback. Every public lookup overload ends in one of the two GeoMapKey/Iterable methods. Each
 * of those gets a cached ISubdivision from getSubdivision and fetches its map. It then adds
 * accent-folded copies of the map's keys once, through rebuildMapWthNormalizedKeys, and looks up
 * each value after normalizeKey, retrying with accent marks folded to "E" on a miss. The
 * subdivision cache and the lazily read name and country lists all use this instance's monitor as
 * their lock.
 */
package com.ralnoro.bicommon.shared.geomap.impl;

import com.ibm.icu.text.Normalizer;
import com.ralnoro.bicommon.shared.geomap.CommonGeoMapException;
import com.ralnoro.bicommon.shared.geomap.Country;
import com.ralnoro.bicommon.shared.geomap.GeoMapKey;
import com.ralnoro.bicommon.shared.geomap.GeoMapLocation;
import com.ralnoro.bicommon.shared.geomap.GeoMapRegion;
import com.ralnoro.bicommon.shared.geomap.GeoMapRegionDescriptor;
import com.ralnoro.bicommon.shared.geomap.ILocationCallback;
import com.ralnoro.bicommon.shared.geomap.IRegionDescriptorCallback;
import com.ralnoro.bicommon.shared.geomap.ISubdivisionManager;
import com.ralnoro.bicommon.shared.geomap.data.IGeoMapStore;
import com.ralnoro.services.user.UserContextInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * INTERNAL
 */
@Component
public class SubdivisionManager implements ISubdivisionManager {

    @Autowired
    private IGeoMapStore store;
    /**
     * Read from the store on the first getAllSubdivisionNames call; the same list instance is
     * returned after that.
     */
    private List<String> subdivisionNames = null;
    /**
     * Loaded once, on the first getAllCountries call; later calls only reformat it.
     */
    private List<Country> countryList = null;
    /**
     * Cache of subdivision handlers filled by getSubdivision and guarded by synchronized(this), so
     * later lookups with an equal key reuse the handler and whatever data it has loaded.
     */
    private Map<GeoMapKey, ISubdivision> subdivisions = new HashMap<GeoMapKey, ISubdivision>();

    @Override
    public List<String> getAllSubdivisionNames() {
        // The check and the load sit inside the lock so that concurrent first calls read the store
        // only once; callers all receive the cached list itself.
        synchronized (this) {
            if (subdivisionNames == null) {
                subdivisionNames = store.readAllSubdivisionNames();
            }
        }
        return subdivisionNames;
    }

    @Override
    public List<String> getAllCountries() {
        synchronized (this) {
            if (countryList == null) {
                countryList = store.readAllCountries();
            }
        }

        // Builds a new list on each call, with one "UIName:id" string per country in store order.
        List<String> countries = new ArrayList<String>();
        for (int i = 0; i < countryList.size(); i++) {
            countries.add(countryList.get(i).getUIName() + ":" + countryList.get(i).getid());

        }
        return countries;
    }

    @Override
    public void getCentroids(GeoMapKey geoKey, Iterable<?> sourceValues, ILocationCallback centroidHandler) {
        getCentroids(geoKey, sourceValues, centroidHandler, null);
    }

    @Override
    public void getCentroids(GeoMapKey geoKey, Iterable<?> sourceValues, ILocationCallback centroidHandler, UserContextInterface userContextInterface) {
        // Null or empty input returns at once: the store is not touched and the handler is never
        // called.
        if (sourceValues != null && sourceValues.iterator().hasNext()) {
            // Must run before geoKey.getSourceType() below, because for some subdivision names
            // getSubdivision sets the key's source type to "Id" or "Iso".
            ISubdivision subdivision = getSubdivision(geoKey);
            Map<String, GeoMapLocation> centroids = subdivision.getCentroids(geoKey.getSourceType(), userContextInterface);
            if (centroids == null) {
                throw new CommonGeoMapException("Centroids not available for subdivision: " + geoKey.getSubdivisionName());
            }

            // Adds uppercase, accent-folded aliases to the subdivision's map, once per map
            // instance, so that a key such as "Köln" can also be found as "KOELN".
            rebuildMapWthNormalizedKeys(centroids, GeoMapLocation.class);

            for (Object value : sourceValues) {
                String valueStr = getKey(value);
                // For example, under "us.zipcodes" the value "02134" becomes "2134"; under other
                // names accents are stripped, kept or turned into "e" depending on the key's
                // regions, and the result is then uppercased and trimmed.
                String normalizedKey = normalizeKey(valueStr, geoKey);
                GeoMapLocation location = centroids.get(normalizedKey);
                // The retry folds any combining marks still left in the key into "E". It catches
                // values whose marks were kept on the first pass, which happens with a non-null
                // region list other than a lone "DE".
                if (location == null) {
                    location = centroids.get(normalizeKey(normalizedKey, null));
                }
                // Called once per input value, in input order, with the original string rather
                // than the normalized one. The location is null when neither lookup matches; a
                // null value arrives as a null key.
                centroidHandler.handleLocation(valueStr, location);
            }
        }
    }

    @Override
    public void getChoropleths(GeoMapKey geoKey, Iterable<?> sourceValues, IRegionDescriptorCallback regionHandler) {
        getChoropleths(geoKey, sourceValues, regionHandler, null);
    }

    @Override
    public void getChoropleths(GeoMapKey geoKey, Iterable<?> sourceValues, IRegionDescriptorCallback regionHandler, UserContextInterface userContextInterface) {
        // As with centroids, null or empty input does nothing.
        if (sourceValues != null && sourceValues.iterator().hasNext()) {
            ISubdivision subdivision = getSubdivision(geoKey);
            Map<String, GeoMapRegionDescriptor> regions = subdivision.getChoropleths(geoKey.getSourceType(), userContextInterface);
            if (regions == null) {
                throw new CommonGeoMapException("Regions not available for subdivision: " + geoKey.getSubdivisionName());
            }

            rebuildMapWthNormalizedKeys(regions, GeoMapRegionDescriptor.class);

            // attempt to find a common mapName to use for all the regions
            // in the case where all the data points fall within 1 mapName
            String commonMapName = getCommonMapName(subdivision, regions, sourceValues);

            // Each value goes through the same two-step lookup as in getCentroids.
            for (Object value : sourceValues) {
                String valueStr = getKey(value);
                String normalizedKey = normalizeKey(valueStr, geoKey);
                GeoMapRegionDescriptor baseDescriptor = regions.get(normalizedKey);
                if (baseDescriptor == null) {
                    baseDescriptor = regions.get(normalizeKey(normalizedKey, null));
                }
                GeoMapRegionDescriptor descriptor;
                // When a common map name exists, every found region is reported on that map under
                // its own id. For example, values found on maps "A" and "B", with top-level map
                // "T", are all reported as ("T", id). Values that were not found are still passed
                // on as null.
                if (commonMapName != null && baseDescriptor != null) {
                    descriptor = new GeoMapRegionDescriptor(commonMapName, baseDescriptor.getId());
                }
                else {
                    descriptor = baseDescriptor;
                }
                regionHandler.handleRegionDescriptor(valueStr, descriptor);
            }
        }
    }

    /**
     * The array overloads wrap the array with Arrays.asList, a fixed-size view, and hand it to the
     * matching Iterable overload.
     */
    @Override
    public void getCentroids(String subdivisionName, Object[] sourceValues, ILocationCallback centroidHandler) {
        List<?> list = Arrays.asList(sourceValues);
        getCentroids(subdivisionName, list, centroidHandler);
    }

    @Override
    public void getCentroids(String subdivisionName, Object[] sourceValues, ILocationCallback centroidHandler, UserContextInterface userContextInterface) {
        List<?> list = Arrays.asList(sourceValues);
        getCentroids(subdivisionName, list, centroidHandler, userContextInterface);
    }

    @Override
    public void getCentroids(GeoMapKey geoKey, Object[] sourceValues, ILocationCallback centroidHandler) {
        List<?> list = Arrays.asList(sourceValues);
        getCentroids(geoKey, list, centroidHandler);
    }

    @Override
    public void getCentroids(GeoMapKey subdivisionKey, Object[] sourceValues, ILocationCallback centroidHandler, UserContextInterface userContextInterface) {
        List<?> list = Arrays.asList(sourceValues);
        getCentroids(subdivisionKey, list, centroidHandler, userContextInterface);
    }

    @Override
    public void getCentroids(String subdivisionName, Iterable<?> sourceValues, ILocationCallback centroidHandler) {
        // The key built here has an empty but non-null region list. normalizeKey therefore keeps
        // accent marks on its first pass, and accented values match only through the retry that
        // folds marks to "E".
        List<GeoMapRegion> geoList = new ArrayList<GeoMapRegion>();
        GeoMapKey geoKey = new GeoMapKey(subdivisionName, geoList);
        getCentroids(geoKey, sourceValues, centroidHandler);
    }

    @Override
    public void getCentroids(String subdivisionName, Iterable<?> sourceValues, ILocationCallback centroidHandler, UserContextInterface userContextInterface) {
        List<GeoMapRegion> geoList = new ArrayList<GeoMapRegion>();
        GeoMapKey geoKey = new GeoMapKey(subdivisionName, geoList);
        getCentroids(geoKey, sourceValues, centroidHandler, userContextInterface);
    }

    @Override
    public void getChoropleths(String subdivisionName, Object[] sourceValues, IRegionDescriptorCallback regionHandler) {
        List<?> list = Arrays.asList(sourceValues);
        getChoropleths(subdivisionName, list, regionHandler);
    }

    @Override
    public void getChoropleths(String subdivisionName, Object[] sourceValues, IRegionDescriptorCallback regionHandler, UserContextInterface userContextInterface) {
        List<?> list = Arrays.asList(sourceValues);
        getChoropleths(subdivisionName, list, regionHandler, userContextInterface);
    }

    @Override
    public void getChoropleths(GeoMapKey geoKey, Object[] sourceValues, IRegionDescriptorCallback regionHandler) {
        List<?> list = Arrays.asList(sourceValues);
        getChoropleths(geoKey, list, regionHandler);
    }

    @Override
    public void getChoropleths(GeoMapKey geoKey, Object[] sourceValues, IRegionDescriptorCallback regionHandler, UserContextInterface userContextInterface) {
        List<?> list = Arrays.asList(sourceValues);
        getChoropleths(geoKey, list, regionHandler, userContextInterface);
    }

    @Override
    public void getChoropleths(String subdivisionName, Iterable<?> sourceValues, IRegionDescriptorCallback regionHandler) {
        List<GeoMapRegion> geoList = new ArrayList<GeoMapRegion>();
        GeoMapKey geoKey = new GeoMapKey(subdivisionName, geoList);
        getChoropleths(geoKey, sourceValues, regionHandler);
    }

    @Override
    public void getChoropleths(String subdivisionName, Iterable<?> sourceValues, IRegionDescriptorCallback regionHandler, UserContextInterface userContextInterface) {
        List<GeoMapRegion> geoList = new ArrayList<GeoMapRegion>();
        GeoMapKey geoKey = new GeoMapKey(subdivisionName, geoList);
        getChoropleths(geoKey, sourceValues, regionHandler, userContextInterface);
    }

    /**
     * Replaces the autowired store; handlers and lists that are already cached keep using what
     * they got from the earlier store.
     */
    public void setStore(IGeoMapStore store) {
        this.store = store;
    }

    /**
     * Returns the cached handler for the key, or creates one chosen by subdivision name. Country,
     * state and zipcode names get their own classes, and any other name gets a generic
     * Subdivision. Creation happens under the lock, so two threads asking for the same new key
     * share one handler.
     */
    private ISubdivision getSubdivision(GeoMapKey geoKey) {
        ISubdivision subdivision = null;
        synchronized (this) {
            subdivision = subdivisions.get(geoKey);
            if (subdivision == null) {
                if (geoKey.getSubdivisionName().equals("country.names")) {
                    subdivision = new CountrySubdivision(geoKey, store);
                }
                else if (geoKey.getSubdivisionName().equals("us.primary.names") || geoKey.getSubdivisionName().equals("sas.admin.level.1")
                        || geoKey.getSubdivisionName().equals("us.state.postal.abbrev")) {
                    subdivision = new StateSubdivision(geoKey, store);
                }
                else if (geoKey.getSubdivisionName().equals("us.zipcodes")) {
                    subdivision = new ZipcodeSubdivision(geoKey, store);
                }
                else if (geoKey.getSubdivisionName().equals("iso.3166-1.alpha") || geoKey.getSubdivisionName().equals("sasid.country")) {
                    // Sets the source type on the caller's own key object before it is cached, so
                    // the caller's later getSourceType call sees "Id".
                    geoKey.setSourceType("Id");
                    subdivision = new CountrySubdivision(geoKey, store);
                }
                else if (geoKey.getSubdivisionName().equals("iso.3166-1.num")) {
                    geoKey.setSourceType("Iso");
                    subdivision = new CountrySubdivision(geoKey, store);
                }
                else if (geoKey.getSubdivisionName().equals("sasid.region")) {
                    geoKey.setSourceType("Id");
                    subdivision = new StateSubdivision(geoKey, store);
                }
                else {
                    subdivision = new Subdivision(geoKey, store);
                }
                subdivisions.put(geoKey, subdivision);
            }
        }
        return subdivision;
    }

    /**
     * Gets the string representation of the given value
     * 
     * @throws CommonGeoMapException if the type is invalid
     */
    private String getKey(Object value) {
        // A null value gives a null key, and normalizeKey passes that through unchanged.
        if (value == null) {
            return null;
        }

        if (value instanceof String) {
            return (String)value;
        }
        else if (value instanceof Number) {
            // Numbers are rounded to the nearest whole value: 7.6 gives "8", 2.5 gives "3", and
            // -2.5 gives "-2", since Math.round rounds halves upward.
            double doubleValue = ((Number)value).doubleValue();
            long roundedValue = Math.round(doubleValue);
            return String.valueOf(roundedValue);
        }
        else {
            // Any type other than String or Number, for example a Date, aborts the whole lookup
            // with this exception.
            throw new CommonGeoMapException("Invalid value type for geomapping: " + value.getClass());
        }
    }

    /**
     * NFD decomposition splits each accented letter into a base letter plus combining marks, which
     * are then handled by the key's rules; a null value returns null. With a null geoKey every
     * mark becomes "e", so "Müller" turns into "MUELLER".
     */
    private String normalizeKey(String valueStr, GeoMapKey geoKey) {
        if (valueStr != null) {
            valueStr = Normalizer.normalize(valueStr, Normalizer.NFD);
            // Matches a run of combining marks, so a letter carrying several marks gets a single
            // replacement.
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            if (geoKey == null) {
                valueStr = pattern.matcher(valueStr).replaceAll("e");
            }
            else {
                // Zip codes lose all leading zeros, so the string "00501" and the number 501 give
                // the same key "501"; "000" becomes the empty string.
                if (geoKey.getSubdivisionName().equals("us.zipcodes")) {
                    while (valueStr.length() > 0 && valueStr.charAt(0) == '0') {
                        valueStr = valueStr.substring(1);
                    }
                }
                if (geoKey.getRegions() != null) {
                    // For Germany change all umlauted characters to "e"
                    if (geoKey.getRegions().size() == 1 && geoKey.getRegions().get(0).getId().equals("DE")) {
                        valueStr = pattern.matcher(valueStr).replaceAll("e");
                    }
                }
                else {
                    // With no region list the marks are removed, so "Köln" becomes "KOLN".
                    valueStr = pattern.matcher(valueStr).replaceAll("");
                }
            }
            valueStr = valueStr.toUpperCase().trim();
        }
        return valueStr;
    }

    /**
     * For each key that changes under accent folding, adds an entry under its folded form, with
     * marks replaced by "E", trimmed and uppercased; the original keys stay. The map is then
     * tagged with a marker key, so later calls on the same map instance skip this work. If clazz
     * cannot be instantiated, the method returns with no changes. It shares the cache monitor, so
     * two threads cannot rewrite one map at once.
     */
    private synchronized <T> void rebuildMapWthNormalizedKeys(Map<String, T> geoMap, Class<T> clazz) {
        T anInst = null;
        try {
            anInst = clazz.newInstance();
        }
        catch (Exception e) {
            return;
        }

        // only do this once - use a dummy key to indicate we have done the
        // required work
        if (geoMap != null && !geoMap.isEmpty() && geoMap.get("_VA_Rebuild_Result_") == null) {
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            String newKey = null;
            // New keys are collected apart from geoMap because adding them to geoMap during the
            // key-set loop would break that iteration.
            Map<String, T> newEntry = new HashMap<String, T>();
            for (String key : geoMap.keySet()) {
                newKey = Normalizer.normalize(key, Normalizer.NFD);

                // turn any umlaut characters to 'E'
                newKey = pattern.matcher(newKey).replaceAll("E");
                // Keys without marks fold to themselves and are not re-added, so a lowercase
                // "paris" gets no uppercase alias.
                if (newKey != null && !newKey.equals(key)) {
                    newEntry.put(newKey.trim().toUpperCase(), geoMap.get(key));
                }
            }

            if (!newEntry.isEmpty()) {
                geoMap.putAll(newEntry);
            }

            // mark this Map as having done the necessary keyword
            // normalization
            geoMap.put("_VA_Rebuild_Result_", anInst);
        }
    }

    /**
     * returns a common mapName to use for all the regions when the subdivision has a
     * top-level map: the single mapName shared by all found data points, or the top-level
     * mapName if they fall within different mapNames
     */
    private String getCommonMapName(ISubdivision subdivision, Map<String, GeoMapRegionDescriptor> regions, Iterable<?> sourceValues) {
        String mapName = null;
        String topLevelMapName = subdivision.getTopLevelMapName();

        // The caller has already rebuilt this map, so the marker key normally makes this call
        // return without work.
        rebuildMapWthNormalizedKeys(regions, GeoMapRegionDescriptor.class);

        // A subdivision without a top-level map always yields null, so each region keeps its own
        // map name.
        if (topLevelMapName != null) {

            for (Object value : sourceValues) {
                String valueStr = getKey(value);
                String normalizedKey = normalizeKey(valueStr, new GeoMapKey());
                GeoMapRegionDescriptor region = regions.get(normalizedKey);
                if (region == null) {
                    region = regions.get(normalizeKey(normalizedKey, null));
                }

                // Unmatched values are skipped. Maps "A" and "A" give "A"; maps "A" and "B" give
                // the top-level name and end the scan; no matches give null.
                if (region != null) {
                    String currentMapName = region.getMapName();
                    if (mapName == null) {
                        mapName = currentMapName;
                    }
                    else if (!mapName.equals(currentMapName)) {
                        mapName = topLevelMapName;
                        break;
                    }
                }
            }
        }

        return mapName;
    }

}
