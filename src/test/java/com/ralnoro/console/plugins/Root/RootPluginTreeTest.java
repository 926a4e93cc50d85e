/*
 * Builds a few navigation plug-ins from the test's own subclasses, hands them to the Root plug-in,
 * and reads the tree back through ConsoleTreeModel, so each assertion sees the tree as a Swing
 * tree view would. The names helper turns a node's children into a list of their toString values,
 * so a whole child order can be compared at once. The last test adds a listener that starts and
 * joins another thread, which registers a second listener, and then fires a change. Its assertion
 * passes only if that registration finishes while the first listener is still running.
 */
package com.ralnoro.console.plugins.Root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.tree.TreeNode;

import org.junit.Test;

import com.ralnoro.console.models.ConsoleTreeModel;
import com.ralnoro.console.plugins.AbstractNavigationPlugin;
import com.ralnoro.console.plugins.AbstractNode;
import com.ralnoro.console.plugins.PluginChangeEvent;
import com.ralnoro.console.plugins.PluginChangeListener;
import com.ralnoro.console.plugins.PluginNavigationInterface;
import com.ralnoro.console.plugins.TableModelInterface;

/**
 * The console's plug-in tree: the Root plug-in, as the main window builds it from the navigation
 * plug-ins it is handed, shows the Environment and Application categories, each navigation plug-in
 * under the category it names, and Monitor and Maintenance below Environment.
 */
public class RootPluginTreeTest {

    @Test
    public void showsEachPluginUnderItsCategory() {
        NavigationPlugin servers = new NavigationPlugin("Server Manager", PluginNavigationInterface.ENVIRONMENT);
        NavigationPlugin schedules = new NavigationPlugin("Schedule Manager", PluginNavigationInterface.MONITOR);
        NavigationPlugin reports = new NavigationPlugin("Report Manager", PluginNavigationInterface.APPLICATION);
        NavigationPlugin archive = new NavigationPlugin("Archive Manager", PluginNavigationInterface.APPLICATION);
        // Copied into an ArrayList so the list handed in can be changed in place; the view
        // returned by Arrays.asList cannot grow or shrink.
        List plugins = new ArrayList(Arrays.asList(servers, schedules, reports, archive));

        ConsoleTreeModel model = new ConsoleTreeModel(new Plugin(null, plugins));

        Object root = model.getRoot();
        assertEquals("Management Console", root.toString());
        // Only the two top categories sit at root level; Monitoring and Maintenance are expected
        // one level down, under Environment.
        assertEquals(2, model.getChildCount(root));
        CategoryNode environment = (CategoryNode) model.getChild(root, 0);
        CategoryNode application = (CategoryNode) model.getChild(root, 1);
        assertEquals("Environment Management", environment.getName());
        assertEquals("Application Management", application.getName());

        // Plug-ins come first, in name order, then the sub-categories.
        assertEquals(Arrays.asList("Server Manager", "Monitoring", "Maintenance"), names(model, environment));
        // Archive Manager comes before Report Manager by name, although it was added after it.
        assertEquals(Arrays.asList("Archive Manager", "Report Manager"), names(model, application));
        // Index 1 is Monitoring, because the one Environment plug-in, Server Manager, takes index
        // 0.
        CategoryNode monitor = (CategoryNode) model.getChild(environment, 1);
        assertEquals(Arrays.asList("Schedule Manager"), names(model, monitor));

        // A plug-in's node hangs below its category, so selecting it gives the whole path.
        assertSame(environment, schedules.getRootNode().getTreePath().getPathComponent(1));
        // Four components: the root, Environment, Monitoring, then the plug-in's own node.
        assertEquals(4, schedules.getRootNode().getTreePath().getPathCount());
    }

    @Test
    public void placesAPluginWhoseCategoryIdIsAnEqualString() {
        // new String makes an equal but distinct object, so the category lookup has to compare
        // with equals rather than ==.
        NavigationPlugin reports = new NavigationPlugin("Report Manager", new String(PluginNavigationInterface.APPLICATION));
        ConsoleTreeModel model = new ConsoleTreeModel(new Plugin(null, new ArrayList(Arrays.asList(reports))));
        // Child 1 of the root is Application Management, as in the first test.
        assertEquals(Arrays.asList("Report Manager"), names(model, model.getChild(model.getRoot(), 1)));
    }

    // A listener that waits on another thread registering on the plug-in does not block it.
    @Test(timeout = 10000)
    public void firesWithoutHoldingThePluginWhileListenersRun() {
        final NavigationPlugin reports = new NavigationPlugin("Report Manager", PluginNavigationInterface.APPLICATION);
        // Not started here; the first listener starts it while the plug-in is firing.
        final Thread register = new Thread() {
            public void run() {
                reports.addPluginChangeListener(new PluginChangeListener() {
                    public void pluginChange(PluginChangeEvent evt) {
                    }
                });
            }
        };
        // A one-element array, so the anonymous listener can hand its result back to the test
        // method.
        final boolean[] blocked = new boolean[1];
        reports.addPluginChangeListener(new PluginChangeListener() {
            public void pluginChange(PluginChangeEvent evt) {
                register.start();
                try {
                    // Waits at most 2 seconds; if the registration is held up by the firing, the
                    // thread is still alive afterwards and blocked becomes true.
                    register.join(2000);
                } catch (InterruptedException e) {
                }
                blocked[0] = register.isAlive();
            }
        });
        // The assertion reads blocked right after this call returns, so the test relies on the
        // listener having run inside this call.
        reports.firePluginChange(0, reports.getRootNode(), new ArrayList());
        assertFalse(blocked[0]);
    }

    /**
     * Goes through the model's getChildCount and getChild, so the order checked is the one a tree
     * view shows; each child must be a TreeNode.
     */
    private static List<String> names(ConsoleTreeModel model, Object parent) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < model.getChildCount(parent); i++) {
            names.add(((TreeNode) model.getChild(parent, i)).toString());
        }
        return names;
    }

    /** A navigation plug-in with one node, as the console's host hands it in. */
    private static class NavigationPlugin extends AbstractNavigationPlugin {
        /**
         * The name is set before the node is built, because PluginNode takes its label from
         * getName when it is constructed.
         */
        NavigationPlugin(String name, String categoryID) {
            super(null);
            setName(name);
            _setCategoryID(categoryID);
            setRootNode(new PluginNode(this));
        }

        public boolean supportsDropOperations() {
            return false;
        }
    }

    private static class PluginNode extends AbstractNode {
        PluginNode(PluginNavigationInterface plugin) {
            // The node's label is the plug-in's name at construction, and it is what names() reads
            // back through toString.
            super(plugin, plugin.getName());
        }

        /**
         * Menus, the list view and the tool bar are never shown in these tests, so these methods
         * return null and refresh does nothing.
         */
        public List getContextMenuActions() {
            return null;
        }

        public TableModelInterface getListViewData() {
            return null;
        }

        public List getToolBarActions() {
            return null;
        }

        public void refresh() {
        }
    }
}
