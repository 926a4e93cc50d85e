package com.ralnoro.metadata.logical.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;

import org.junit.Test;

import com.ralnoro.services.information.search.KeywordFilter;
import com.ralnoro.services.information.search.ResultDetails;
import com.ralnoro.services.information.search.Search;
import com.ralnoro.services.information.search.SearchFolder;
import com.ralnoro.services.information.search.SortOrder;

/**
 * The Advanced dialog of a saved search's Criteria tab: it shows the search's result limit, sort
 * order and keywords; OK makes the filters; Cancel and Reset put the results settings back, which
 * the tab then takes over from the dialog's results panel.
 */
public class SearchAdvancedFilterDialogTest {

    private static final SortOrder[] NEWEST_FIRST = { new SortOrder("MetadataUpdated", false) };

    @Test
    public void showsTheSavedSettingsAndPutsThemBackOnCancelAndReset() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        Search search = new Search();
        search.getResultDetails().setResultLimit(new ResultDetails.ResultLimit(25));
        search.getResultDetails().setSortOrder(NEWEST_FIRST);
        search.addFilter(new KeywordFilter(Arrays.asList("sales", "2026")));

        JDialog owner = new JDialog((Frame) null);
        SearchAdvancedFilterDialog dialog = new SearchAdvancedFilterDialog("Advanced", new SearchFolder(search), owner);
        try {
            assertResults(dialog, 25, NEWEST_FIRST);

            // Cancel before any OK: the saved settings come back.
            edit(dialog, 50, 1);
            dialog.onCancel();
            assertResults(dialog, 25, NEWEST_FIRST);

            // OK: the keywords make the dialog's filter; the edited settings stay.
            edit(dialog, 10, 1);
            assertEquals(true, dialog.validateData());
            assertEquals(Collections.singletonList(new KeywordFilter(Arrays.asList("sales", "2026"))), dialog.getFilters());
            SortOrder[] byName = { new SortOrder("Name", false) };
            assertResults(dialog, 10, byName);

            // Cancel after an OK: the settings of that OK come back.
            edit(dialog, 70, 0);
            dialog.onCancel();
            assertResults(dialog, 10, byName);

            // Reset: the saved settings again.
            dialog.resetAllValues();
            assertResults(dialog, 25, NEWEST_FIRST);
        } finally {
            dialog.dispose();
            owner.dispose();
        }
    }

    private static void assertResults(SearchAdvancedFilterDialog dialog, int limit, SortOrder[] order) {
        assertEquals(limit, dialog.getResultsPanel().getResultLimit().getLimit());
        assertArrayEquals(order, dialog.getResultsPanel().getSortOrder());
    }

    /** What the user does in the results panel: another limit, and a choice of the Sort by list (the direction stays). */
    private static void edit(SearchAdvancedFilterDialog dialog, int limit, int sortChoice) {
        find(dialog.getResultsPanel(), JSpinner.class).setValue(Integer.valueOf(limit));
        find(dialog.getResultsPanel(), JComboBox.class).setSelectedIndex(sortChoice);
    }

    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    public void criteriaTabSavedBeforeItWasLoadedRefusesTheSave() throws Exception {
        Search search = new Search();
        search.addFilter(new KeywordFilter(Arrays.asList("sales")));
        SearchDetailsPropertyTab tab = new SearchDetailsPropertyTab(null, new SearchFolder(search), null);
        assertFalse(tab.validateData());
        assertEquals(1, search.getFilters().size());
    }
}
