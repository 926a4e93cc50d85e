package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;
import com.ralnoro.metadata.promotion.visuals.connections.AbstractSubstitutionPanel;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Substitution Panel for Host substitutions.  Allows a user to select the 
 * corresponding Host value on the target system for each Host used in the
 * definition of a Server.
 * 
 */
public class HostSubstitutionPanel extends AbstractSubstitutionPanel
{
   /**
    * This literal is shown as the initial combo box choice meaning that no target host was picked.
    */
   private static final String DEFAULT_SELECTION = "<none>";
   /**
    * Cached list of distinct target host names; it stays null until a lookup succeeds.
    */
   private List<String> hostValues;

   /**
    * Fixed serialVersionUID for this Swing panel.
    */
   private static final long serialVersionUID = 1L;

   /**
    * Creates a new substitution panel for host substitutions.
    *
    * @param operation   Indicates which operation this substitution information
    *                            is associated with.
    * @param type                Contains the definition of the substitution type,
    *                            which must be provided for the specific substitution
    *                            being represented.
    * @param sourceValueList  A list of source objects that the user will be able
    *                            to establish substitutions for using this panel.
    */
   public HostSubstitutionPanel(ImportOperationInterface operation, 
                                SubstitutionTypeInterface type,
                                List sourceValueList)
   {
      super(operation, type, sourceValueList);
   }

   /**
    * @see com.ralnoro.metadata.promotion.visuals.connections.AbstractSubstitutionPanel#getDefaultSelectionValue()
    */
   public String getDefaultSelectionValue()
   {
      return DEFAULT_SELECTION;
   }

   /**
    * @see com.ralnoro.metadata.promotion.visuals.connections.AbstractSubstitutionPanel#getHelpTopicSuffix()
    */
   public String getHelpTopicSuffix()
   {
      return "hostwin";
   }

   /**
    * Get the group box border label for this panel.
    * Must be overridden by specific substitution panels to supply localized 
    * text for the panel.
    * 
    * @return The localized border label.
    */
   public String getPanelBorderLabel()
   {
      return RB.getStringResource("HostSubstitutionPanel.server.hosts.txt");
   }
   
   /**
    * Get the description for this panel.  Must be overridden by specific 
    * substitution panels to localize this text.
    * 
    * @return The localized panel description.
    */
   public String getPanelDescription()
   {
      return RB.getStringResource("HostSubstitutionPanel.enter.target.serverhosts.correspond.to.orig.host.txt");
   }
   
   /**
    * Get the title for this panel.  Must be overridden by specific substitution
    * panels to localize this text.
    * 
    * @return The localized panel title.
    */
   public String getPanelTitle()
   {
      return RB.getStringResource("HostSubstitutionPanel.server.hosts.txt");
   }
   
   /**
    * Gets the list of target values which can be used as the destination for
    * a substitution from the specified source object.
    * 
    * @param sourceConnection The source connection which is the source of 
    *             substitution operations.
    * 
    * @return a list of the distinct machine names on the target server, or
    *             null if they could not be retrieved.
    */
   public List getTargetValuesList(Object sourceConnection)
   {
      // The result is only cached on success, so each call after a failure queries the server
      // again.
      List<String> hostNames = null;
      
      // This assumes that all Hosts can map to all other Hosts
      // in the target environment.
      if (hostValues == null)
      {
         try
         {
            // The list is built once from every Machine on the target server and reused for every
            // source host.
            ServerInterface server = _importOperation.getServer();
            FilterInterface filter = new Filter();
            filter.setType("Machine");

            String hostName = null;
            // A null result leaves the cache unset and makes the method return null.
            List<BrowseMetadataInterface> hosts = server.browseSearch(filter);
            if (hosts != null)
            {
               hostNames = new ArrayList<String>(hosts.size());
               for (BrowseMetadataInterface host : hosts)
               {
                  hostName = (String)host.get("Name");
                  // Machines with the same name appear once; contains on the list is linear, so
                  // the cost grows with the square of the machine count.
                  if (!hostNames.contains(hostName))
                  {
                     hostNames.add(hostName);
                  }
               }
               // The cache is set only after the whole list is built, so a partly built list is
               // never kept.
               hostValues = hostNames;
            }
         }
         catch (RemoteException exception)
         {
            // ignored; the host list stays unset
         }
         catch (ServiceException exception)
         {
            // ignored; the host list stays unset
         }
      }
      
      // The result may be null after a remote or service failure; callers must handle a missing
      // list.
      return hostValues;
   }

   /**
    * Indicates that the combo box used to display the type names should allow
    * duplicate selection or not.
    *
    * @return 1, the selection type used for host substitutions
    */
   public int getSelectionType()
   {
      // The base panel interprets this selection type code; hosts use 1.
      return 1;
   }

   /**
    * Configure the combo box for target host substitutions.
    */
   public void configureComboBox()
   {
      // The base configuration runs first so that the combo box exists before it is made editable.
      super.configureComboBox();
      // Editable so a host name that is not among the listed machines can be entered.
      _comboBox.setEditable(true);
   }
}
