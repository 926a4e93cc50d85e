package com.ralnoro.console.plugins.Root;

import com.ralnoro.console.plugins.AbstractNode;
import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.PluginInterface;
import com.ralnoro.console.plugins.PluginNavigationInterface;
import com.ralnoro.console.plugins.TableModelInterface;
import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.workspace.WAdminResource;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

/**
 * RootNode is the top level node of the user interface 
 * presentation of a hierarchy of plug-in nodes. All of the categories which
 * are registered by the plug-ins are child nodes of RootNode. Attempting
 * to perform any actions on the RootNode directly is not supported as the
 * RootNode is only for organizing the other plug-in nodes below it. Also see: 
 * CategoryNode and AbstractNode for further details.
 * 
 */
public class RootNode extends AbstractNode
{
   /**
    * Holds the four CategoryNode objects in fixed order: Environment, Monitor, Maintenance,
    * Application. getChildAt and getChildCount depend on these positions.
    */
   protected List m_categoryNodes;
   protected List m_availablePlugins;
   protected DesktopView m_desktopView;
   protected static WAdminResource bundle = new WAdminResource(RootNode.class);

   public RootNode(PluginNavigationInterface plugin, List availablePlugins)
   {
      super(plugin);
      m_availablePlugins = availablePlugins;
      setName(plugin.getName());

      m_categoryNodes = new ArrayList(4);
      // Add the hierarchy of Environment, Monitor, and Maintenance categories
      // to the tree
      CategoryNode environment = new CategoryNode("Environment", this);
      m_categoryNodes.add(environment);

      // Monitor is added as a sub-category of the Environment category
      CategoryNode monitor = new CategoryNode("Monitor", environment);
      // Inserting at the non-plugin child count places the sub-category after earlier categories
      // and before any plug-in nodes under Environment.
      environment.insert(monitor, environment.getNonPluginChildCount());
      m_categoryNodes.add(monitor);

      // Maintenance is added as a sub-category of the Environment category
      CategoryNode maint = new CategoryNode("Maintenance", environment);
      environment.insert(maint, environment.getNonPluginChildCount());
      m_categoryNodes.add(maint);

      // Add the Application category to the tree
      m_categoryNodes.add(new CategoryNode("Application", this));

      // Runs after all four categories exist, since each plug-in is matched against every entry in
      // m_categoryNodes.
      _assignPlugins();

      // The desktop view is built last, after the tree under this node is complete.
      m_desktopView = new DesktopView((MainConsole) plugin.getConsole(), this);
   }

   /**
    * Puts each navigation plug-in under the first category whose ID matches and re-parents the
    * plug-in's own root node to it. Plug-ins that are not navigation plug-ins, or match no
    * category, are skipped.
    */
   protected void _assignPlugins()
   {
      for (int index = 0; index < m_availablePlugins.size(); index++)
      {
         PluginInterface simplePlugin =
            (PluginInterface) m_availablePlugins.get(index);
         if (simplePlugin instanceof PluginNavigationInterface)
         {
            PluginNavigationInterface plugin =
               (PluginNavigationInterface) simplePlugin;
            String strCategoryType = plugin.getCategoryID();
            for (int i = 0; i < (this.m_categoryNodes.size()); i++)
            {
               CategoryNode node = (CategoryNode) m_categoryNodes.get(i);
               // This compares the ID text with equals, so an equal String from any source matches.
               if (node.getCategoryID().equals(strCategoryType))
               {
                  node.addPlugin(plugin);
                  plugin.getRootNode().setParent(node);
                  break;
               }
            }
         }
      }
   }

   /**
    * Returns true only when a matching category accepts the plug-in. A rejected, unmatched or
    * non-navigation plug-in returns false and is left unparented.
    */
   protected boolean _assignASinglePlugin(PluginInterface simplePlugin)
   {
      if (simplePlugin instanceof PluginNavigationInterface)
      {
         PluginNavigationInterface plugin =
            (PluginNavigationInterface) simplePlugin;
         {
            String strCategoryType = plugin.getCategoryID();
            for (int i = 0; i < (this.m_categoryNodes.size()); i++)
            {
               CategoryNode node = (CategoryNode) m_categoryNodes.get(i);
               if (node.getCategoryID().equals(strCategoryType))
               {
                  boolean added = node.addPlugin(plugin); 
                  if (added)
                  {
                     plugin.getRootNode().setParent(node);
                  }
                  else 
                    return false;
                  return added;
               }
            }
         }
         return false;
      }
      else
        return false;
   }

   // NODE INTERFACE METHODS - these methods methods should not be called
   public List getContextMenuActions()
   {
      return null;
   }

   public TableModelInterface getListViewData()
   {
      return null;
   }

   public Icon getIcon(int size)
   {
      return m_plugin.getIcon(size);
   }

   /**
    * The tree shows only two children. Index 0 is Environment, and every other index maps to
    * Application at position 3. Monitor and Maintenance are reached through Environment.
    */
   public TreeNode getChildAt(int index)
   {
      // Return the category node if the index is 0
      // For any other case return the node at Application
      if (index == 0)
           return (TreeNode) m_categoryNodes.get(index);
      else
         return (TreeNode) m_categoryNodes.get(3);
   }

   /**
    * Returns the count of categories without the plug-ins
    */
   public int getChildCount()
   {
      // With four categories this gives 2, which leaves out Monitor and Maintenance because they
      // sit under Environment.
      return m_categoryNodes.size() - 2;
   }

   public CustomViewInterface getCustomView()
   {
      return m_desktopView;
   }

   public List getToolBarActions()
   {
      return null;
   }

   public String getStatusLineText()
   {
      return bundle.getString("StatusLine.Welcome.txt");
   }

   public void refresh()
   {
   }

   // PLUGIN METHODS - these plugin methods could be used with care
   protected void addChild(PluginInterface newChild)
   {
	   // A plug-in is added to the registered list only after a category accepts it, so the list
	   // never holds unplaced plug-ins.
	   if(_assignASinglePlugin(newChild))	   
	   {
		// Add the plugin to list of available plugins
		this.m_availablePlugins.add(newChild);
	   }
  }

   /**
    * Removes the plug-in from every category whose ID matches. The registered-plugin list
    * is left unchanged.
    */
   protected void removeChild(PluginInterface newChild)
   {
      if (newChild instanceof PluginNavigationInterface)
      {
         PluginNavigationInterface plugin =
            (PluginNavigationInterface) newChild;
         String strCategoryType = plugin.getCategoryID();
         for (int i = 0; i < (this.m_categoryNodes.size()); i++)
         {
            CategoryNode node = (CategoryNode) m_categoryNodes.get(i);
            if (node.getCategoryID().equals(strCategoryType))
            {
               List plugins = node.getPlugins();
               for (int j = 0; j < plugins.size(); j++)
               {
                  if (plugins.get(j).equals(plugin))
                  {
                     node.removePlugin(plugin);
                     break;
                  }

               }
            }
         }
      }
   }

   /**
    * Returns the list of registered plug-ins
    * @return List
    */
   public List getRegisteredPlugins()
   {
      // Returns the live list, so changes made by a caller show up in this node.
      return this.m_availablePlugins;
   }

   /**
    * Returns the list of category nodes as CategoryNode
    * @return List
    */
   public List getCategoryNodes()
   {
      return this.m_categoryNodes;
   }

   public void removeAllPlugins()
   {
      for (int i = 0; i < m_categoryNodes.size(); i++)
      {
         ((CategoryNode) m_categoryNodes.get(i)).removeAllPlugins();
      }
   }

}
