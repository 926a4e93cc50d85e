package com.ralnoro.metadata.logical.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.ralnoro.metadata.logical.ConsoleMetadataFixture;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeActionEvent;
import com.ralnoro.metadata.logical.LogicalTypeActionListener;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.logical.visuals.UpgradeLogicalObjectVersionAction;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Search;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

/**
 * A saved search's usage version, as its metadata carries it (encoded), decides what the console
 * lets the user do: a version up to the current 2.0 is compatible (editable, deletable); a newer
 * minor version of the same major is still read (the Criteria tab shows, read only); a newer major
 * is not. The Upgrade action stamps older searches with the version the type writes now.
 */
public class SearchUsageVersionTest {

    @Test
    public void theStoredVersionDecidesWhatTheSearchAllows() throws Exception {
        MdFactory md = new MdFactoryImpl();
        MdObjectStore store = md.createObjectStore();

        // As the asserts show, "1000000.0" decodes to 1.0 and "2010000" to 2.1; the decimal part
        // may be present or absent.
        SearchObject older = new SearchObject(search(md, store, "1000000.0"), null, null);
        assertEquals(new UsageVersion(1, 0), older.getUsageVersion());
        assertTrue(older.isCompatible());
        assertTrue(older.isDeleteAllowed());

        SearchObject newerMinor = new SearchObject(search(md, store, "2010000"), null, null);
        assertEquals(new UsageVersion(2, 1), newerMinor.getUsageVersion());
        // Version 2.1 is above the current 2.0 with the same major, so the search is readable but
        // not compatible, and it cannot be renamed.
        assertFalse(newerMinor.isCompatible());
        assertTrue(newerMinor.isReadCompatible());
        assertFalse(newerMinor.isRenameAllowed());

        SearchObject newerMajor = new SearchObject(search(md, store, "3000000.0"), null, null);
        // Major 3 is neither readable nor deletable.
        assertFalse(newerMajor.isReadCompatible());
        assertFalse(newerMajor.isDeleteAllowed());

        // No version stamped: the oldest, 0.0.
        assertTrue(new SearchObject(search(md, store, null), null, null).isCompatible());
    }

    // An error shown in a message box would wait for a click: the timeout fails the test instead.
    @Test(timeout = 60000)
    public void upgradeStampsTheCurrentVersionAndRefreshes() throws Exception {
        Factory factory = ConsoleMetadataFixture.factory();
        // The factory loads its types before the registration and lookups below.
        factory.getTypesSupported();
        // What the type registers with the application: it writes 2.0 and reads back to 1.0.
        WsAbstractVersionedObjectManager.getInstance().registerVersion("SearchFolder", SearchObject.CURRENT_VERSION,
            new UsageVersion(1, 0));

        // A search saved by an older client.
        MdFactory md = new MdFactoryImpl();
        MdObjectStore store = md.createObjectStore();
        Search mdo = search(md, store, "1000000.0");
        LogicalObjectInterface lob = factory.getObject(mdo);
        assertTrue(lob instanceof SearchObject);
        // Version 1.0 is at or above the registered floor of 1.0 and below 2.0, so the search can
        // be upgraded.
        assertTrue(WsAbstractVersionedObjectManager.isUpgradeable(lob.getTypeInterface().getPublicType(), lob.getUsageVersion()));

        final List<LogicalTypeActionEvent> events = new ArrayList<LogicalTypeActionEvent>();
        LogicalTypeActionListener listener = new LogicalTypeActionListener() {
            public void actionPerformed(LogicalTypeActionEvent event) {
                events.add(event);
            }
        };
        factory.addActionListener(listener);
        try {
            // The action takes no Swing event here.
            new UpgradeLogicalObjectVersionAction(new LogicalObjectInterface[] { lob }).actionPerformed(null);
        } finally {
            // The factory is shared by every test in the JVM, so the listener must not stay on it.
            factory.removeActionListener(listener);
        }

        assertEquals(SearchObject.CURRENT_VERSION, lob.getUsageVersion());
        // A fresh store reads the value back from the server, not from the object in memory.
        Search stored = (Search) UtilMetadata.locateExistingObject(md.createObjectStore(), "Search", mdo.getId());
        assertEquals(SearchObject.CURRENT_VERSION, UtilMetadata.decodeUsageVersion(stored.mdAttr("UsageVersion")));
        assertEquals(1, events.size());
        // A single refresh event follows the upgrade.
        assertEquals("EVENT_REFRESH_CONTAINER", events.get(0).getEventType());
    }

    /**
     * The public type SearchFolder matches the name registered above. A null version leaves
     * UsageVersion unset, and the store is written before a SearchObject reads it.
     */
    private static Search search(MdFactory md, MdObjectStore store, String usageVersion) throws Exception {
        Search search = (Search) md.createComplexMetadataObject(store, "Open items", "Search", null);
        search.setPublicType("SearchFolder");
        if (usageVersion != null)
            search.setUsageVersion(usageVersion);
        store.updatedMetadataAll();
        return search;
    }
}
