/*
 * Keeps a registry of console views keyed by their type, plus the current view. All state is
 * static, so constructing a manager replaces the console and empties the map for every static
 * caller.
 */
package com.ralnoro.console.visuals;

import com.ralnoro.console.ConsoleInterface;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ConsoleViewManager {
    protected static ConsoleInterface m_console;
    protected static HashMap m_viewMap;
    protected static ConsoleViewInterface m_currentView;
    
    public ConsoleViewManager(ConsoleInterface console) {
        m_console = console;
        m_viewMap = new HashMap();
    }
    
    
    public void initializeViews() {
        Collection viewsList = m_viewMap.values();
        // Views are initialized in HashMap iteration order, which is unspecified.
        Iterator i = viewsList.iterator();
        while(i.hasNext()) {
            ConsoleViewInterface view = (ConsoleViewInterface) i.next();
            view.initialize();
        }
    }
    
    public void addView(ConsoleViewInterface view) {
        // A view with the same type as one already registered replaces it.
        m_viewMap.put(new Integer(view.getType()), view);
    }
    
    public static ConsoleViewInterface getView(int viewType) {
        return (ConsoleViewInterface) m_viewMap.get(new Integer(viewType));
    }
    
    public static ConsoleViewInterface getCurrentView() {
        return m_currentView;
    }
    
    public static void setCurrentView(ConsoleViewInterface currentView) {
        m_currentView = currentView;
    }
    
    public static ConsoleInterface getConsole() {
        return m_console;
    }
    
    /**
     * Requires setCurrentView to have been called first.
     */
    public static int getCurrentViewType() {
        return m_currentView.getType();
    }
    
    
}
