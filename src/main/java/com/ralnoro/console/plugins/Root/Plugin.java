package com.ralnoro.console.plugins.Root;

import com.ralnoro.console.ConsoleChangeEvent;
import com.ralnoro.console.ConsoleChangeListener;
import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.plugins.AbstractNavigationPlugin;
import com.ralnoro.console.plugins.PluginChangeListener;
import com.ralnoro.console.plugins.PluginInterface;
import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.workspace.IdentityUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Root navigation plugin whose tree holds the other navigation plugins; it listens for console
 * changes and rebuilds that list when the relevant events arrive.
 */
public class Plugin extends AbstractNavigationPlugin implements ConsoleChangeListener
{
    protected static WAdminResource bundle = new WAdminResource(RootNode.class);
    private ArrayList children = new ArrayList();
    private int lastEvent = -1;
    
	public Plugin(ConsoleInterface console,List availablePlugins)
	{
        super(console);
        children.addAll(availablePlugins);
        // Set the icon
        ImageIcon icon = bundle.getImageIcon("Plugin.TreeIcon.image");
        setIcon(icon);
        setName(bundle.getString("Plugin.Name.txt"));
        setDescription(bundle.getString("Plugin.Name.txt"));
        setRootNode(new RootNode(this, availablePlugins));
	}
	
    /* (non-Javadoc)
     * @see com.ralnoro.console.plugins.AbstractPlugin#getIcon(int)
     */
    public Icon getIcon(int size)
    {
        ImageIcon icon = null;
        icon = bundle.getImageIcon("Plugin.TreeIcon.image",size);
        return icon;
    }
    
    /**
     * Adds a PluginChangeListener.  The listener will be notified each time a
     * change to the plugin occurs
     * @param listener
     */
    public synchronized void addPluginChangeListener (PluginChangeListener listener) 
    {

    	// Registers the listener on this plugin and then on every plugin already registered under
    	// the root node. Plugins added later are not given this listener here.
    	super.addPluginChangeListener(listener);
        // add the change listener to every registered plugin of the root node
                List registeredPlugins = ((RootNode)m_rootNode).getRegisteredPlugins();
                for(int i=0; i<registeredPlugins.size(); i++)
                {
                    PluginInterface plugin = (PluginInterface)registeredPlugins.get(i);
                    plugin.addPluginChangeListener(listener);
                }
		

	}    

	    /* (non-Javadoc)
	     * @see com.ralnoro.console.plugins.AbstractPlugin#supportsDropOperations()
	     */
	    public boolean supportsDropOperations()
	    {
	        return false;
	    }

    /* (non-Javadoc)
     * @see com.ralnoro.console.plugins.AbstractPlugin#needsConnection()
     */
    public boolean needsConnection()
    {
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.console.ConsoleChangeListener#consoleChange(com.ralnoro.console.ConsoleChangeEvent)
     */
    public void consoleChange(ConsoleChangeEvent event)
    {
        try {
            // Skip the event that directly follows a related event for an administrator
            if((event.getEventType() == 14 && IdentityUtil.isAdministrator(((MainConsole)m_console).getMdObjectFactory()) && (lastEvent==3 || lastEvent==7)) ||
                    (event.getEventType() == 7 && IdentityUtil.isAdministrator(((MainConsole)m_console).getMdObjectFactory()) && lastEvent==14)) {
                // The skipped event is still remembered, so after a pair like 7 then 14, a
                // following 7 is skipped as well.
                lastEvent = event.getEventType();
                return;
            }
    
            // Type 1 triggers a rebuild only when exactly one repository exists afterwards, and
            // type 2 only when none remain. These are evaluated in order, so the repository query
            // runs only for those two types.
            if( event.getEventType()==3 ||
                event.getEventType()==4 ||
                event.getEventType()==6 ||
                event.getEventType()==7 ||
                event.getEventType()==14 ||
                (event.getEventType()==1 && Workspace.getMdFactory().getOMIUtil().getRepositories().size()==1) ||
                (event.getEventType()==2 && Workspace.getMdFactory().getOMIUtil().getRepositories().size()==0)) {
            
                // Event types 1 and 2 are not remembered as the last event
                if (event.getEventType() != 1 && event.getEventType()!=2) {
                    lastEvent = event.getEventType();
                }
                // The finally block clears the status line even when rebuilding the plugins
                // throws.
                try {
		        
                    // set the status line so the user knows it is in progress
                    ((ConsoleInterface)event.getSource()).setStatusLineText(bundle.getString("LoadingPluginsStatusMessage.txt"));
	    
                    // reset all the plugins
                    ((RootNode)getRootNode()).removeAllPlugins();
	    
                    // add the list of plugins to the children again
                    List tempList = m_console.getNavigationPlugins();
	    
                    // Plugins are re-added in the order the console returns them, and that order
                    // becomes the tree order.
                    for(int i=0; i<tempList.size(); i++)
                    {
                        ((RootNode)getRootNode()).addChild((PluginInterface)tempList.get(i));
                    }
	    
                    // refresh the views, since the refresh of the tree won't do anything for us!
                    ((RootNode)getRootNode()).m_desktopView = new DesktopView((MainConsole)m_console, getRootNode());	    
	    
                    // This should take care of refreshing the plugin tree for us.
                        ((MainConsole)getConsole()).refreshPluginDisplay();
                }
                finally {
                    ((ConsoleInterface)event.getSource()).setStatusLineText("");
                }   
            }
        }
        catch (Exception e) {
            // Every failure, including a failed cast of the event source or console, is only
            // printed and the event is dropped.
            e.printStackTrace();
    	}
    }

}
