package com.ralnoro.metadata.logical;

import static org.junit.Assume.assumeFalse;
import static org.junit.Assume.assumeTrue;

import java.awt.GraphicsEnvironment;

import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.workspace.Workspace;

/**
 * The logical types as the console reaches them: its main window (MainConsole, not shown, but a
 * display is needed) connected to the in-memory metadata server, whose type dictionary the server
 * loads at start (metadata-content.xml). Tests of one JVM share it, as they share the one Factory.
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
        // MainConsole needs a display; the assume skips the test rather than failing it.
        assumeFalse(GraphicsEnvironment.isHeadless());
        // Only the first call connects. Later calls reuse the workspace the connected console
        // left, and synchronized keeps two threads from both connecting.
        if (Workspace.getWorkspace() == null) {
            MainConsole console = new MainConsole();
            assumeTrue(console.connectToRepositoryServer("sasdemo", ""));
        }
        // If some other kind of workspace is set, the test is skipped before the cast below could
        // fail.
        assumeTrue(Workspace.getWorkspace() instanceof MainConsole);
        return (MainConsole) Workspace.getWorkspace();
    }
}
