package com.ralnoro.metadata.logical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.ralnoro.metadata.logical.server.WorkspaceServerType;
import com.ralnoro.metadata.remote.Root;

/**
 * The metadata server's content at start (metadata-content.xml), as the console reads it: the type
 * dictionary gives the logical types, and the folder tree hangs under the "BIP Service" component.
 */
public class MetadataContentTest {

    @Test
    public void theConsoleReadsTheTypesAndTheFoldersOfTheContent() throws Exception {
        Factory factory = ConsoleMetadataFixture.factory();
        assertTrue(factory.getTypesSupported().length > 70);
        TypeInterface workspaceServer = factory.getTypeInterface("Server.Workspace");
        assertTrue(workspaceServer instanceof WorkspaceServerType);
        assertEquals("ServerComponent", workspaceServer.getMetadataType());
        assertEquals("Person", factory.getTypeInterface("User").getMetadataType());

        Root component = UtilMetadata.locateSoftwareComponent(UtilMetadata.getFoundationRepositoryID(), factory.getScratchStore());
        assertTrue(((FolderInterface) factory.getObject(component)).isRoot());
        List trees = component.mdList("SoftwareTrees");
        FolderLogicalObject shared = (FolderLogicalObject) factory.getObject(trees.get(0));
        assertEquals("Shared Data", shared.getName());
        assertTrue(shared.isTopLevel());
    }
}
