package com.ralnoro.metadata.logical;

import static org.junit.Assume.assumeFalse;
import static org.junit.Assume.assumeTrue;

import java.awt.GraphicsEnvironment;

import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.Workspace;

/**
 * The logical types as the console reaches them: its main window (MainConsole, not shown, but a
 * display is needed) connected to the in-memory metadata server, whose type dictionary names the
 * saved search type. Tests of one JVM share it, as they share the one Factory.
 */
public final class ConsoleMetadataFixture {

    private ConsoleMetadataFixture() {
    }

    /**
     * @return the factory of the logical types; the test is skipped without a display.
     */
    public static Factory factory() throws Exception {
        console();
        return Factory.getInstance();
    }

    /**
     * @return the console, connected; the test is skipped without a display.
     */
    public static synchronized MainConsole console() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        if (Workspace.getWorkspace() == null) {
            MainConsole console = new MainConsole();
            // The type dictionary is read when the console connects (its search tab lists the
            // types); it is there before, written by another client of the metadata server.
            seedTypeDictionary(new MdFactoryImpl());
            assumeTrue(console.connectToRepositoryServer("sasdemo", ""));
        }
        assumeTrue(Workspace.getWorkspace() instanceof MainConsole);
        return (MainConsole) Workspace.getWorkspace();
    }

    private static void seedTypeDictionary(MdFactory md) throws Exception {
        MdObjectStore store = md.createObjectStore();
        String foundation = md.getOMIUtil().getFoundationReposID();
        Root definition = md.createComplexMetadataObject(store, "SearchFolder", "TypeDefinition", foundation);
        definition.mdSetAttr("MetadataType", "Search");
        definition.setDesc("Saved Search");
        Property typeClass = (Property) md.createComplexMetadataObject(store, "LogicalTypeClass", "Property", foundation);
        typeClass.setPropertyName("LogicalTypeClass");
        typeClass.setDefaultValue("com.ralnoro.metadata.logical.search.SearchType");
        definition.getProperties().add(typeClass);
        store.updatedMetadataAll();
    }
}
