package com.ralnoro.console.searchview;

import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.PluginChangeEvent;
import com.ralnoro.workspace.WAdminResource;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 *
 * NoSearchResultsCustomView
 * Custom view that is displayed in the SearchView's table pane when object search returns no results.
 *
 */

public class NoSearchResultsCustomView implements CustomViewInterface
{
    /**
    * Label for the custom view.
    */
    protected JLabel m_label;
    /**
     * Only the RB strings are used here; this bundle is not read in this class.
     */
    protected static WAdminResource bundle = new WAdminResource(NoSearchResultsCustomView.class);;
    public NoSearchResultsCustomView()
    {
        m_label = new JLabel();
        m_label.setText(RB.getStringResource("NoSearchResultsCustomView.TableMessage.txt"));
    }
     /**
     * Gets toolbar actions.
     * @return List containing the toolbar actions.
     */
     public List getToolBarActions()
     {
         return null;
     }

    /**
     * Returns context menu actions.
     * @return List containing context menu actions.
     */
     public List getContextMenuActions()
     {
         return null;
     }

    /**
     * Returns a node.
     * @return The node or null if there is no node.
     */
     public NodeInterface getNode()
     {
         return null;
     }

     /**
      * A new panel is built on every call. The same label is re-added to it, which takes it out of
      * any earlier panel.
      */
     public Component getComponent()
     {
         JPanel panel = new JPanel();
         panel.add(m_label);
         // Uses the list background so the empty view looks like an empty table.
         panel.setBackground(UIManager.getColor("List.background"));
         return panel;
     }

     public void pluginChange(PluginChangeEvent evt)
     {
     }
}
