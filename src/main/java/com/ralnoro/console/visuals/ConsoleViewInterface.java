/*
 * Defines the contract every console view provides: its names, index, Swing component, owning
 * console, initialization, listener cleanup and custom view. getType returns one of the three
 * constants, which ConsoleViewManager uses as map keys.
 */
package com.ralnoro.console.visuals;

import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.NodeInterface;

import javax.swing.JComponent;

public interface ConsoleViewInterface{
    
    /**
     * Views of this type and FOLDER_VIEW hold a ConsoleTree component. SEARCH_VIEW is skipped by
     * tree selection handling.
     */
    public static final int PLUGIN_VIEW = 0;
    
    public static final int FOLDER_VIEW = 1;
    
    public static final int SEARCH_VIEW = 2;
    
    public void setName(String name);
    
    public String getName();
    
    public JComponent getComponent();
    
    public void setComponent(JComponent component);
    
    public int getIndex();
    
    public void setIndex(int index);
    
    public int getType();
    
    public ConsoleInterface getConsole();
    
    public void initialize();
    
    public String getDisplayName();
    
    public void setDisplayName(String name);
    
    /**
     * Called on the previous view, with the previously current node, when tree selection moves to
     * a different node.
     */
    public void cleanupChangeListeners(NodeInterface m_currentNode);
    
    public CustomViewInterface getCustomView();
}
