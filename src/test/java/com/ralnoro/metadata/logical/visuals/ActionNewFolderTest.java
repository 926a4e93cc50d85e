package com.ralnoro.metadata.logical.visuals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.ralnoro.metadata.logical.ConsoleMetadataFixture;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.FolderInterface;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeActionEvent;
import com.ralnoro.metadata.logical.LogicalTypeActionListener;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Tree;

/**
 * New Folder in the console's folder view: the folder node hands its folder to ActionNewFolder,
 * which makes the folder's Tree under the parent's and tells the factory's listeners (the folder
 * view) to refresh the parent; the logical types then find the new Tree as a folder.
 */
public class ActionNewFolderTest {

    // An error shown in a message box would wait for a click: the timeout fails the test instead.
    @Test(timeout = 60000)
    public void makesASubfolderThatTheFolderTypeFinds() throws Exception {
        Factory factory = ConsoleMetadataFixture.factory();
        // A top-level folder another client made.
        MdFactory md = new MdFactoryImpl();
        MdObjectStore store = md.createObjectStore();
        // The folder is made through its own MdFactory, as another client would make it. Public
        // type Folder and version 1.0 make the logical types take it as a folder.
        Tree top = (Tree) md.createComplexMetadataObject(store, "T2 Projects", "Tree", md.getOMIUtil().getFoundationReposID());
        top.setPublicType("Folder");
        top.setUsageVersion(1000000.0);
        store.updatedMetadataAll();

        // The factory loads its types before getObject maps the Tree.
        factory.getTypesSupported();
        FolderInterface parent = (FolderInterface) factory.getObject(top);
        assertTrue(parent.isTopLevel());

        final List<LogicalTypeActionEvent> events = new ArrayList<LogicalTypeActionEvent>();
        LogicalTypeActionListener listener = new LogicalTypeActionListener() {
            public void actionPerformed(LogicalTypeActionEvent event) {
                events.add(event);
            }
        };
        factory.addActionListener(listener);
        try {
            // The other arguments are null; createFolder is called directly, with no dialog.
            ActionNewFolder action = new ActionNewFolder(parent, null, factory, null);
            String id = action.createFolder("Reports").getId();

            // Exactly one event, a refresh of the parent alone.
            assertEquals(1, events.size());
            assertEquals("EVENT_REFRESH_CONTAINER", events.get(0).getEventType());
            assertEquals(Collections.<LogicalObjectInterface>singletonList(parent), events.get(0).getLogicalObjects());

            // Read back from the server, as the refreshed folder view does.
            MdObjectStore readBack = md.createObjectStore();
            // A new store reads the Tree back from the server.
            Tree reports = (Tree) UtilMetadata.locateExistingObject(readBack, "Tree", id);
            // The path runs from the top folder, with names joined by "/".
            assertEquals("/T2 Projects/Reports", UtilMetadata.getPath(reports, false));
            assertEquals(top.getId(), reports.getParentTree().getId());
            LogicalObjectInterface folder = factory.getObject(reports);
            // The subfolder gets the very type instance of its parent.
            assertSame(parent.getTypeInterface(), folder.getTypeInterface());
            assertFalse(((FolderInterface) folder).isTopLevel());
            assertTrue(folder.isCompatible());
            assertTrue(folder.isDeleteAllowed());

            // A name in use, whatever its case, and no name make no folder.
            for (String name : new String[] { "REPORTS", "" }) {
                // Each refused name throws LogicalTypeException.
                try {
                    action.createFolder(name);
                    fail("made a folder named '" + name + "'");
                } catch (LogicalTypeException expected) {
                }
            }
            // After the refusals there is still one subfolder and still one event.
            assertEquals(1, UtilMetadata.getJOMAObjectFromLogicalObject(parent, md.createObjectStore()).getSubTrees().size());
            assertEquals(1, events.size());
        } finally {
            // The factory is shared across tests, so the listener is removed even on failure.
            factory.removeActionListener(listener);
        }
    }
}
