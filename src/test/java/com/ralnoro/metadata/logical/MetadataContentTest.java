/*
 * Reads the console's metadata through ConsoleMetadataFixture and checks several things: the
 * number of supported logical types, how type names map to metadata types, and the root component
 * with its first software tree. It also checks that roles and groups are listed by their own
 * object factories, and how a dependency tab shows two applications that depend on each other. The
 * last test creates its components in a fresh object store and saves them with updatedMetadataAll.
 * It then walks the tab's Swing components to reach the tree.
 */
package com.ralnoro.metadata.logical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import com.ralnoro.metadata.logical.common.SoftwareDependencyTab;
import com.ralnoro.metadata.logical.security.identitygroup.UserGroupObjectFactory;
import com.ralnoro.metadata.logical.security.role.RoleObjectFactory;
import com.ralnoro.metadata.logical.server.WorkspaceServerType;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SoftwareComponent;

/**
 * The metadata server's content at start (metadata-content.xml), as the console reads it: the type
 * dictionary gives the logical types, and the folder tree hangs under the "BIP Service" component.
 */
public class MetadataContentTest {

    @Test
    public void theConsoleReadsTheTypesAndTheFoldersOfTheContent() throws Exception {
        Factory factory = ConsoleMetadataFixture.factory();
        // Only a lower bound is checked, so adding types does not break the test.
        assertTrue(factory.getTypesSupported().length > 70);
        TypeInterface workspaceServer = factory.getTypeInterface("Server.Workspace");
        assertTrue(workspaceServer instanceof WorkspaceServerType);
        assertEquals("ServerComponent", workspaceServer.getMetadataType());
        assertEquals("Person", factory.getTypeInterface("User").getMetadataType());

        // The component is found by the foundation repository ID in the factory's scratch store,
        // and its logical object must be a root folder.
        Root component = UtilMetadata.locateSoftwareComponent(UtilMetadata.getFoundationRepositoryID(), factory.getScratchStore());
        assertTrue(((FolderInterface) factory.getObject(component)).isRoot());
        // Index 0 must be the Shared Data folder, so the test depends on the order of the
        // SoftwareTrees list.
        List trees = component.mdList("SoftwareTrees");
        FolderLogicalObject shared = (FolderLogicalObject) factory.getObject(trees.get(0));
        assertEquals("Shared Data", shared.getName());
        assertTrue(shared.isTopLevel());
    }

    // The content holds the group Marketing Users and one role; each is listed by its own type.
    @Test
    public void theRolesAndGroupsOfTheContentAreListedApart() throws Exception {
        Factory factory = ConsoleMetadataFixture.factory();
        // Each type's object factory is cast to its concrete class to list every object in the
        // foundation repository. Exactly one role and one group are expected.
        List roles = ((RoleObjectFactory) factory.getTypeInterface("Role").getObjectFactory()).getAllObjects(UtilMetadata.getFoundationRepositoryID());
        assertEquals(1, roles.size());
        assertEquals("Customer Intelligence: Usage", ((LogicalObjectInterface) roles.get(0)).getName());
        List groups = ((UserGroupObjectFactory) factory.getTypeInterface("UserGroup").getObjectFactory()).getAllObjects(UtilMetadata.getFoundationRepositoryID());
        assertEquals(1, groups.size());
        assertEquals("Marketing Users", ((LogicalObjectInterface) groups.get(0)).getName());
    }

    // The software dependencies tab of an application that depends on another that depends on it.
    @Test(timeout = 60000)
    public void theDependencyTabShowsApplicationsThatDependOnEachOther() throws Exception {
        // The 60-second timeout fails the test if building the tab never finishes, as would happen
        // if it followed the cycle between the two applications forever.
        Factory factory = ConsoleMetadataFixture.factory();
        MdFactory md = new MdFactoryImpl();
        MdObjectStore store = md.createObjectStore();
        SoftwareComponent[] apps = new SoftwareComponent[2];
        for (int i = 0; i < 2; i++) {
            apps[i] = (SoftwareComponent) md.createComplexMetadataObject(store, "T2 App " + i, "SoftwareComponent", md.getOMIUtil().getFoundationReposID());
            apps[i].setPublicType("Application");
            apps[i].setUsageVersion(1000000.0);
        }
        // Each application lists the other as dependent, forming a two-node cycle.
        apps[0].getDependentComponents().add(apps[1]);
        apps[1].getDependentComponents().add(apps[0]);
        // Both components are written before the tab reads them.
        store.updatedMetadataAll();

        SoftwareDependencyTab tab = new SoftwareDependencyTab(factory.getTypeInterface("Application"), apps[0]);
        // The indexes 1 and 2 below depend on this order of child components.
        Component[] parts = ((Container) tab.getComponent(0)).getComponents();
        // label, tree pane, "none" pane
        JTree tree = (JTree) ((JScrollPane) parts[1]).getViewport().getView();
        // The root's first child is T2 App 1, and its own child is T2 App 0 again, so the tree
        // shows the cycle back to the starting application.
        DefaultMutableTreeNode app1 = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) tree.getModel().getRoot()).getChildAt(0);
        assertEquals("T2 App 1", ((SimpleLogicalObjectInterface) app1.getUserObject()).getName());
        assertEquals("T2 App 0", ((SimpleLogicalObjectInterface) ((DefaultMutableTreeNode) app1.getChildAt(0)).getUserObject()).getName());
        // The tree pane is visible and the other pane hidden because dependencies were found.
        assertTrue(parts[1].isVisible());
        assertFalse(parts[2].isVisible());
    }
}
