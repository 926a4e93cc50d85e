package com.ralnoro.console.visuals;

import com.ralnoro.console.plugins.NodeInterface;

import javax.swing.JPopupMenu;
import javax.swing.JTree;

/**
 * The tree class used by the console views.
 */

public class ConsoleTree extends JTree {
    /**
     * The tree's popup menu is also used as the event source for copy actions in CopyAction.
     */
    private static final long serialVersionUID = 9200000001L;
    protected JPopupMenu m_popMenu;
    protected NodeInterface m_currentNode;

}
