/*
 * Drives the connected console only through its Swing components. It writes objects to the
 * metadata server, picks the Search tab, fills in the name field and the type list, and clicks
 * Search. It then reads the results, the table on the right and the status label. The find and
 * search helpers walk the component tree depth first and return the first component of the wanted
 * class. Each lookup therefore depends on that class appearing first under the container it is
 * given.
 */
package com.ralnoro.console.searchview;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.Test;

import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.metadata.logical.ConsoleMetadataFixture;
import com.ralnoro.metadata.logical.visuals.search.DefaultSearchPanel;
import com.ralnoro.metadata.logical.visuals.search.NameFilterComponent;
import com.ralnoro.metadata.logical.visuals.search.PublicTypeFilterComponent;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;

/**
 * The console's Search tab, once connected: a name and a type chosen in the search form, the
 * Search button finds the objects of that type whose names contain the text (any case) on the
 * metadata server, sorted by name, and shows them on the right with their count on the status line.
 */
public class SearchViewTest {

    // An error shown in a message box would wait for a click: the timeout fails the test instead.
    @Test(timeout = 60000)
    public void findsObjectsByNameAndTypeSortedByName() throws Exception {
        MainConsole console = ConsoleMetadataFixture.console();
        // Objects another client of the metadata server made.
        MdFactory md = new MdFactoryImpl();
        MdObjectStore store = md.createObjectStore();
        // Of these four, only the first two should match: the third's name lacks the text, and the
        // fourth has the text but another type.
        create(md, store, "Search", "SearchFolder", "T2 Budget review");
        create(md, store, "Search", "SearchFolder", "t2 budget 2026");
        create(md, store, "Search", "SearchFolder", "T2 Forecast");
        create(md, store, "Tree", "Folder", "T2 Budget folders");
        store.updatedMetadataAll();

        // Tab index 2 is the Search tab; the lookups below start again from the whole content
        // pane.
        find(console.getContentPane(), JTabbedPane.class).setSelectedIndex(2);
        DefaultSearchPanel panel = find(console.getContentPane(), DefaultSearchPanel.class);
        // Written in upper case, so finding both the mixed-case and the lower-case budget names
        // shows that the match ignores case.
        find(find(panel, NameFilterComponent.class), JTextField.class).setText("T2 BUDGET");
        JList types = find(find(panel, PublicTypeFilterComponent.class), JList.class);
        // The index is looked up by the entry's label rather than fixed, so the test fails with a
        // message if the type is not offered.
        types.setSelectedIndex(indexOf(types.getModel(), "Saved Search"));
        // Only direct children of the panel are checked for the Search button.
        for (Component c : panel.getComponents())
            if (c instanceof JButton && "Search".equals(((JButton) c).getText()))
                ((JButton) c).doClick();

        List<String> names = new ArrayList<String>();
        for (PublicObjectInterface po : panel.getSearchResults())
            names.add(po.getName());
        // The order shows case is ignored when sorting: comparing "t2 budget 2…" with "t2 budget
        // r…", the character '2' sorts before 'r'. A case-sensitive sort would put the name
        // starting with upper-case "T2" first.
        assertEquals(Arrays.asList("t2 budget 2026", "T2 Budget review"), names);
        Component right = find(console.getContentPane(), JSplitPane.class).getRightComponent();
        // One table row per result on the right side of the split pane.
        assertEquals(2, find((Container) right, JTable.class).getRowCount());
        List<String> labels = new ArrayList<String>();
        // Only labels that are direct children of the content pane are collected, and exactly one
        // is expected among them.
        for (Component c : console.getContentPane().getComponents())
            if (c instanceof JLabel)
                labels.add(((JLabel) c).getText());
        assertEquals(Arrays.asList("2 objects"), labels);
    }

    private static void create(MdFactory md, MdObjectStore store, String type, String publicType, String name) throws Exception {
        Root object = md.createComplexMetadataObject(store, name, type, null);
        object.setPublicType(publicType);
    }

    /**
     * Compares with equals, so an entry must equal the given label string; if no entry does, the
     * test fails.
     */
    private static int indexOf(ListModel model, Object element) {
        for (int i = 0; i < model.getSize(); i++)
            if (element.equals(model.getElementAt(i)))
                return i;
        throw new AssertionError(element + " is not offered");
    }

    /**
     * The message names the wanted class and the container's name, which is null for a container
     * that was never named.
     */
    private static <T> T find(Container c, Class<T> type) {
        T found = search(c, type);
        if (found == null)
            throw new AssertionError("no " + type.getSimpleName() + " in " + c.getName());
        return found;
    }

    /**
     * Depth first: each child is checked, then searched into, before the next sibling, so a deep
     * match in an earlier child wins over a direct match in a later one.
     */
    private static <T> T search(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container) {
                T found = search((Container) child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
