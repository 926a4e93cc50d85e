/*
 * Checks how SubdivisionManager resolves data values to region centroids. TableStore implements
 * the store interface over an in-memory list, and the rows returned by getInfoTable are the only
 * data it holds. Each test fills the table, hands the store to a new manager through setStore,
 * then calls getCentroids with a list of values and a callback that records each value with its
 * location. The tests cover three cases: folded matching on ids, a lookup by subdivision name
 * alone against UI names, and keys whose source type selects ISO codes or UI names.
 */
package com.ralnoro.bicommon.shared.geomap.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralnoro.bicommon.shared.geomap.Country;
import com.ralnoro.bicommon.shared.geomap.GeoMapInfo;
import com.ralnoro.bicommon.shared.geomap.GeoMapKey;
import com.ralnoro.bicommon.shared.geomap.GeoMapLocation;
import com.ralnoro.bicommon.shared.geomap.GeoMapRegion;
import com.ralnoro.bicommon.shared.geomap.ILocationCallback;
import com.ralnoro.bicommon.shared.geomap.data.IGeoMapStore;
import com.ralnoro.services.user.UserContextInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The geo map lookup: data values are matched to the centroids of a subdivision's regions, with accents and
 * case folded as the German map needs.
 */
public class SubdivisionManagerTest {

    /** The map table of the store: one row per region of the subdivision. */
    private static class TableStore implements IGeoMapStore {
        /**
         * Rows are kept in insertion order, and getInfoTable returns this very list rather than a
         * copy, so changes made to a row after add, as the later tests do through rows.get(0), are
         * what the manager reads.
         */
        private final List<GeoMapInfo> rows = new ArrayList<GeoMapInfo>();

        /**
         * Builds a row that has only an id and a location; the ISO code and UI name stay unset
         * unless a test sets them on the row afterwards.
         */
        void add(String id, double latitude, double longitude) {
            GeoMapInfo info = new GeoMapInfo();
            info.setId(id);
            info.setLocation(latitude, longitude);
            rows.add(info);
        }

        /**
         * The other store reads return empty lists or null, so the info table is the only source
         * of locations these tests provide.
         */
        public List<String> readAllSubdivisionNames() { return Collections.emptyList(); }
        public List<Country> readAllCountries() { return Collections.emptyList(); }
        public Map<String, GeoMapLocation> readCentroids(GeoMapKey key, UserContextInterface userContext) { return null; }
        public String getTopLevelMapName(String maplookup) { return null; }
        public List<GeoMapInfo> getInfoTable(GeoMapKey key, UserContextInterface userContext) { return rows; }
    }

    @Test
    public void centroidsMatchFoldedNames() {
        TableStore store = new TableStore();
        store.add("KÖLN", 50.94, 6.96);
        store.add("MÜNCHEN", 48.14, 11.58);
        SubdivisionManager manager = new SubdivisionManager();
        manager.setStore(store);

        // Keyed by the value exactly as it was passed to getCentroids, so the asserts look up the
        // original spelling, not a folded form.
        final Map<Object, GeoMapLocation> found = new HashMap<Object, GeoMapLocation>();
        GeoMapKey key = new GeoMapKey("de.cities", Arrays.asList(new GeoMapRegion("country", "DE")));
        // Koeln has to match KÖLN with ö written as oe, and münchen has to match MÜNCHEN with case
        // folded; Bonn has no row at all.
        manager.getCentroids(key, Arrays.asList("Koeln", "münchen", "Bonn"), new ILocationCallback() {
            public void handleLocation(Object user, GeoMapLocation location) {
                found.put(user, location);
            }
        });

        // Three values went in and the map holds three keys, so the callback ran for Bonn too; the
        // assertNull below therefore shows Bonn was given a null location rather than being
        // skipped.
        assertEquals(3, found.size());
        assertEquals(50.94, found.get("Koeln").getLatitude(), 0);
        assertEquals(11.58, found.get("münchen").getLongitude(), 0);
        assertNull(found.get("Bonn"));
    }

    /** StateSubdivision: a state lookup by subdivision name names no source type and matches UI names. */
    @Test
    public void stateCentroidsByNameWithoutSourceType() {
        TableStore store = new TableStore();
        store.add("OH", 40.42, -82.91);
        // The UI name is set on the row that is already in the list, which works because
        // getInfoTable hands that same list to the manager.
        store.rows.get(0).setUIName("Ohio");
        SubdivisionManager manager = new SubdivisionManager();
        manager.setStore(store);

        final Map<Object, GeoMapLocation> found = new HashMap<Object, GeoMapLocation>();
        // This overload takes only a subdivision name, with no key and so no source type; since
        // the id is OH, the match on Ohio can only come through the UI name.
        manager.getCentroids("us.primary.names", Arrays.asList("Ohio"), new ILocationCallback() {
            public void handleLocation(Object user, GeoMapLocation location) {
                found.put(user, location);
            }
        });

        assertEquals(40.42, found.get("Ohio").getLatitude(), 0);
    }

    /** Subdivision: a key that names the ISO code or the UI name as its source type matches by that, not by id. */
    @Test
    public void centroidsMatchTheKeysSourceType() {
        TableStore store = new TableStore();
        store.add("DE-BY", 48.79, 11.50);
        // The ISO code is stored in lower case while the query asks for BY, so the Iso lookup also
        // has to ignore case; the id DE-BY matches neither query value.
        store.rows.get(0).setIsoCode("by");
        store.rows.get(0).setUIName("Bayern");
        SubdivisionManager manager = new SubdivisionManager();
        manager.setStore(store);

        final Map<Object, GeoMapLocation> found = new HashMap<Object, GeoMapLocation>();
        // Both calls share one callback, so found gathers the results of both lookups, each under
        // its own query value.
        ILocationCallback callback = new ILocationCallback() {
            public void handleLocation(Object user, GeoMapLocation location) {
                found.put(user, location);
            }
        };
        List<GeoMapRegion> germany = Arrays.asList(new GeoMapRegion("country", "DE"));
        GeoMapKey byIso = new GeoMapKey("de.states", germany);
        byIso.setSourceType("Iso");
        manager.getCentroids(byIso, Arrays.asList("BY"), callback);
        GeoMapKey byName = new GeoMapKey("de.states", germany);
        byName.setSourceType("UIName");
        manager.getCentroids(byName, Arrays.asList("Bayern"), callback);

        assertEquals(48.79, found.get("BY").getLatitude(), 0);
        assertEquals(11.50, found.get("Bayern").getLongitude(), 0);
    }
}
