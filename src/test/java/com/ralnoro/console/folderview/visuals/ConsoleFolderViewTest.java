package com.ralnoro.console.folderview.visuals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeModel;

import org.junit.Test;

import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.CustomTablePane;
import com.ralnoro.console.visuals.ConsoleViewManager;
import com.ralnoro.console.visuals.CustomTablePropertyAction;
import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.console.visuals.PropertyAction;
import com.ralnoro.console.visuals.SubmenuAction;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;

/**
 * The console's Folders tab, as a user reaches it from main: File > Connect, the folder tree of the
 * metadata server, a folder's items, New Folder from the folder's menu, the Properties of a folder, a saved search
 * and a document, with the folder they are in as their Location.
 */
public class ConsoleFolderViewTest {

    /**
     * Set on the event thread and read afterwards by the test thread, which invokeAndWait puts in
     * order.
     */
    private MainConsole console;

    // A dialog left open would wait for a click: the timeout fails the test instead.
    @Test(timeout = 120000)
    public void connectsShowsFoldersMakesOneAndShowsItsProperties() throws Exception {
        // The test needs a display and is skipped when the environment is headless.
        assumeFalse(GraphicsEnvironment.isHeadless());
        // These are saved before the console starts, so the folder's list shows them.
        save("Search", "SearchFolder", "Budget searches");
        save("Document", "Document", "Budget notes");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                console = new MainConsole();
                console.setVisible(true);
                // File > Connect, then the Folders tab
                console.getJMenuBar().getMenu(0).getItem(0).doClick();
                find(console.getContentPane(), JTabbedPane.class).setSelectedIndex(1);
            }
        });
        console.checkIServerStatus();
        assertEquals(MainConsole.SERVER_RUNNING, console.getServerStatus());
        assertEquals(new MdFactoryImpl().getOMIUtil().getFoundationReposID(), console.getDefaultRepository().getId());

        // View 1 is the tree of the Folders tab, and its root's first child is Shared Data.
        final JTree tree = (JTree) ConsoleViewManager.getView(1).getComponent();
        final TreeModel model = tree.getModel();
        final Object shared = model.getChild(model.getRoot(), 0);
        assertEquals("Shared Data", shared.toString());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Row 1 is Shared Data, and selecting it fills the table with its items.
                tree.setSelectionRow(1);
            }
        });
        // its folders, the saved search and the document
        assertEquals(children(model, shared).size() + 2, table().getRowCount());

        // New Folder is the first action of the submenu at index 2 of the folder's context menu.
        final Action newFolder = (Action) ((SubmenuAction) ((BIAbstractNode) shared).getContextMenuActions().get(2)).getActions().get(0);
        answer(newFolder, "Budgets");
        assertTrue(children(model, shared).contains("Budgets"));
        // the folder view looks the user's home folder up, which makes no folder
        assertFalse(children(model, shared).contains("User Folders"));
        // An empty name brings up the "Enter a name." message, which OK dismisses.
        answer(newFolder, "");
        assertTrue(texts(dialog()).contains("Enter a name."));
        press(dialog(), "OK");

        // invokeLater, not invokeAndWait: a modal dialog would block the caller until it closes,
        // so the test thread finds it with dialog() and presses Cancel.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new PropertyAction((NodeInterface) shared, ConsoleViewManager.getCurrentView()).actionPerformed(null);
            }
        });
        JDialog properties = dialog();
        assertTrue(texts(properties).contains("Shared Data"));
        press(properties, "Cancel");

        // a folder's Properties, a saved search's and a document's, in the folder that holds them
        showProperties(model, shared, "Budgets");
        assertTrue(texts(dialog()).contains("/Shared Data"));
        press(dialog(), "Cancel");
        showProperties("Budget searches");
        assertTrue(texts(dialog()).contains("/Shared Data"));
        press(dialog(), "Cancel");
        showProperties("Budget notes");
        JDialog document = dialog();
        assertTrue(texts(document).contains("/Shared Data"));
        assertEquals("Budget notes Properties", document.getTitle());
        assertEquals("General", find(document, JTabbedPane.class).getTitleAt(0));
        press(document, "Cancel");
    }

    /** An object in the Shared Data folder, as another client of the metadata server makes it. */
    private static void save(String type, String publicType, String name) throws Exception {
        MdFactory md = new MdFactoryImpl();
        MdObjectStore store = md.createObjectStore();
        Tree shared = (Tree) md.getOMIUtil().getMetadataObjectsSubset(store, null, "Tree", 0, "Tree[@Name='Shared Data']").get(0);
        Root object = md.createComplexMetadataObject(store, name, type, null);
        object.setPublicType(publicType);
        shared.getMembers().add(object);
        store.updatedMetadataAll();
    }

    /** Opens the Properties of the named item of the folder's list, as its context menu does. */
    private void showProperties(String name) throws Exception {
        final JTable table = table();
        // Every cell equal to the name is selected in turn, and each selection replaces the one
        // before, so the last match is the one opened.
        for (int r = 0; r < table.getRowCount(); r++)
            for (int c = 0; c < table.getColumnCount(); c++)
                if (name.equals(String.valueOf(table.getValueAt(r, c))))
                    table.changeSelection(r, c, false, false);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new CustomTablePropertyAction(find(console.getContentPane(), CustomTablePane.class)).actionPerformed(null);
            }
        });
    }

    /** Opens the Properties of the named child of the folder. */
    private static void showProperties(TreeModel model, Object folder, String name) throws Exception {
        // Each child with the name opens its own dialog, so names must be unique here.
        for (int i = 0; i < model.getChildCount(folder); i++) {
            final Object child = model.getChild(folder, i);
            if (name.equals(child.toString()))
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        new PropertyAction((NodeInterface) child, ConsoleViewManager.getCurrentView()).actionPerformed(null);
                    }
                });
        }
    }

    /** Runs the action, which asks for a name, and answers it. */
    private void answer(final Action action, String name) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                action.actionPerformed(null);
            }
        });
        JDialog d = dialog();
        find(d, JTextComponent.class).setText(name);
        press(d, "OK");
        // the folder view refreshes on the event thread
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    private JTable table() {
        return find(console.getContentPane(), JTable.class);
    }

    private static List<String> children(TreeModel model, Object parent) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < model.getChildCount(parent); i++)
            names.add(model.getChild(parent, i).toString());
        return names;
    }

    /** The dialog showing, once it shows. */
    private static JDialog dialog() throws Exception {
        // Polls with no limit, and the test's timeout ends the wait. The pause after finding a
        // dialog lets it lay out its components before they are read.
        while (true) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    Thread.sleep(300);
                    return (JDialog) w;
                }
            Thread.sleep(100);
        }
    }

    private static void press(Container c, final String text) throws Exception {
        // Every button with the text, case ignored, is clicked on the event thread. If none
        // matches, nothing happens.
        for (final JButton b : all(c, JButton.class))
            if (text.equalsIgnoreCase(b.getText()))
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        b.doClick();
                    }
                });
    }

    private static List<String> texts(Container c) {
        List<String> out = new ArrayList<String>();
        for (JLabel l : all(c, JLabel.class))
            out.add(l.getText());
        for (JTextComponent t : all(c, JTextComponent.class))
            out.add(t.getText());
        return out;
    }

    private static <T> T find(Container c, Class<T> type) {
        // Takes the first match in depth-first order. It throws IndexOutOfBoundsException when
        // there is none.
        return all(c, type).get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> all(Container c, Class<T> type) {
        List<T> out = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                out.add((T) child);
            if (child instanceof Container)
                out.addAll(all((Container) child, type));
        }
        return out;
    }
}
