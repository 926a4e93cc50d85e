/*
 * Decides whether console plugins and views may load, and registers or unregisters plugin classes,
 * by querying the foundation repository's metadata for a named software component and the
 * application actions grouped under it. The foundation repository ID is fetched from the server on
 * first use and cached per instance until resetFoundationRepositoryID clears it, while the static
 * isRoleMetadataAvailable queries the server on every call. When several components match, they
 * are sorted by descending version and one is picked by an exact version match or the highest
 * version not above it. shouldPluginLoad and shouldViewLoad check in the same order: connection,
 * default repository, foundation ID, component lookup, per-class authorization rows, a catch-all
 * row, then a special authorization or identity check.
 */
package com.ralnoro.console.plugins.Root;

import com.ralnoro.console.plugins.PluginInterface;
import com.ralnoro.console.visuals.ConsoleViewInterface;
import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;
import com.ralnoro.meta.SASOMI.ISecurity;
import com.ralnoro.meta.SASOMI.ISecurity_1_1;
import com.ralnoro.meta.SASOMI.ISecurity_1_1Helper;
import com.ralnoro.metadata.remote.ApplicationAction;
import com.ralnoro.metadata.remote.FastMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.workspace.ILogger;
import com.ralnoro.workspace.IdentityUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.omg.CORBA.StringHolder;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PluginSecurityManager {
    /**
     * Attribute holding a component's version string, read both by the version lookup and by the
     * sorter.
     */
    private static final String VERSION_ATTRIBUTE = "SoftwareVersion";
    /**
     * Preferred version when several components match; the fallback parses it with
     * Double.parseDouble, so a non-numeric value would throw NumberFormatException out of
     * getSoftwareComponent.
     */
    private static final String CURRENT_VERSION = "9.4";

    /**
     * Component name matched by both the component search and the plugin tree search.
     */
    private static String softwareComponentName = "Management Console";
    /**
     * Cached foundation repository ID; null means it has not been fetched yet or was reset.
     */
    private String m_strFoundationReposID = null;
    
    // Resource bundle for the messages of this class.
    protected static WAdminResource bundle = new WAdminResource(PluginSecurityManager.class);
    
    /**
     * The message is written only when a logger exists for the ".pluginmgr" context under the main
     * logging context and debug output is enabled for it.
     */
    private static void debug(String msg) {
        String loggerContext = Workspace.getMainLoggingContext() + ".pluginmgr";
        ILogger logger = Workspace.getLogger(loggerContext);  
        if (logger!=null && logger.isDebugEnabled()) {
            Workspace.getLogger(loggerContext).debug("PluginSecurityManager: " + msg);
        }
    }
    
    /**
     * Deletes every ApplicationAction in the plugin tree whose identifier equals the class's fully
     * qualified name. It returns true even when nothing matched, and false when the tree is
     * missing or any exception is logged.
     */
    public boolean deleteApplicationAction(Class pluginClass, String pluginName) {
        try {
            // Initialize the MDStore
            MdObjectStore objectStore = Workspace.getWorkspace().getMdObjectFactory().createObjectStore();
            
            // Get a reference to the SAS Management Console plugin tree in SoftwareComponents
            Tree pluginTree = getSASMCPluginTree(objectStore);
            if (pluginTree==null) {
                Workspace.getDefaultLogger().error(bundle.getString("PluginSecurityManager.BadSoftwareComponentMetadata.txt"));
                return false;
            }
            
            // Get the list of application actions associated with the tree
            List members = pluginTree.getMembers();
            
            // Loop through the members looking for the node we are interested in
            for (int i = 0; i < members.size(); i++) {
                // Tree members are not all application actions, so only ApplicationAction entries
                // are compared.
                if (members.get(i) instanceof ApplicationAction) {
                    if (((ApplicationAction)members.get(i)).getActionIdentifier().equals(pluginClass.getName())) {
                        // Delete application action
                        Workspace.getMdFactory().deleteMetadataObject((ApplicationAction)members.get(i));
                    }
                }
            }
            // The store is disposed only after every matching member has been deleted.
            objectStore.dispose();
        }
        catch(Exception e) {
            Workspace.getDefaultLogger().error("", e);
            return false;
        }
        return true;
    }
    
    /**
     * Creates an ApplicationAction named pluginName, with the plugin class name as its identifier,
     * and adds it to the plugin tree. An exception is logged and yields false.
     */
    public boolean createApplicationAction(Class pluginClass, String pluginName) {
        // The order matters: the action is created in the store under the foundation repository
        // context, given its identifier, attached to the tree, and only then written by
        // updateMetadataAll. A missing tree returns false before anything is written.
        try {
            // Initialize the MDStore
            MdObjectStore objectStore = Workspace.getWorkspace().getMdObjectFactory().createObjectStore();

            // Create the application action in the repository
            ApplicationAction newAction = (ApplicationAction)Workspace.getWorkspace().getMdObjectFactory().createComplexMetadataObject(objectStore,(MdStore)null,pluginName,
                                                                                                               "ApplicationAction",
                                                                                                               getFoundationReposContext(), (String)null);
            // The fully qualified class name is the key that deleteApplicationAction,
            // getSoftwareComponentID and the load checks compare against.
            newAction.setActionIdentifier(pluginClass.getName());
            
            // Get a reference to the SAS Management Console plugin tree in SoftwareComponents
            Tree pluginTree = getSASMCPluginTree(objectStore);
            // Without the component's plugin tree there is nowhere to attach the action, so
            // creation is abandoned.
            if (pluginTree==null) {
                Workspace.getDefaultLogger().error(bundle.getString("PluginSecurityManager.BadSoftwareComponentMetadata.txt"));
                return false;
            }
            
            // Add the application action to the plugin tree
            pluginTree.getMembers().add(newAction);
            
            // Update the objects in the repository
            newAction.updateMetadataAll();
            // The store is disposed only once the update has completed.
            objectStore.dispose();
        } catch (Exception e) {
            Workspace.getDefaultLogger().error("", e);
            return false;
        }
        return true;
    }
 
    /**
     * Removes the first nine characters of the repository ID, the length of the prefix that the
     * tree search adds back. For example, "A0000001.ABCD1234" gives "ABCD1234". Any exception,
     * including a null ID reaching substring, yields null.
     */
    private String getFoundationReposContext() {
        try {
            String foundationReposID = getFoundationRepositoryID();
            // The ID starts with "A0000001.", so strip that prefix.
            return foundationReposID.substring(9);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
   
    /**
     * Finds ApplicationActions trees with the plugins CategoryName whose parent tree belongs to
     * the named component. The repository argument rebuilds the full ID by prepending the prefix
     * to the stripped context.
     */
    private Tree getSASMCPluginTree(MdStore objectStore) throws MdException, RemoteException {
        // Construct the search
        String sOptions = "<XMLSELECT Search=\"Tree[@TreeType='ApplicationActions']" +
                              "[Properties/Property[@PropertyName='CategoryName' and @DefaultValue='mgmtconsole_Plugins']]" +
                                 "[ParentTree/Tree[@TreeType='ApplicationActions']/SoftwareComponents/SoftwareComponent" +
                                    "[@ClassIdentifier='mgmtcondata' AND @Name ? '" + softwareComponentName + "']]\"/>";
        int fOptions = 392;
        List<Tree> list = Workspace.getWorkspace().getMdObjectFactory().getOMIUtil().getMetadataObjectsSubset(objectStore,
            "A0000001." + getFoundationReposContext(), "Tree", fOptions, sOptions);
        // If several trees match, only the first one in the returned order is used.
        if (list.size()>0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns the Id of the first ApplicationAction whose identifier equals the class name. It
     * returns null when there is no workspace or connection, no foundation repository or no match,
     * and when an exception is logged.
     */
    public String getSoftwareComponentID(Class pluginClass) {
        String componentID = null;
        // The cast sits outside the try, so a workspace that is not a MainConsole throws
        // ClassCastException to the caller.
        if ((Workspace.getWorkspace()!=null) && (((MainConsole)Workspace.getWorkspace()).getOMIConnection()!=null)) {
            try {
                String foundationReposID = getFoundationRepositoryID();
                if (foundationReposID==null) return null;
                // Construct the search
                String sOptions = "<XMLSELECT Search=\"@ActionIdentifier='" + pluginClass.getName() + "'\"/>";
                int fOptions = 392;
                List list = Workspace.getWorkspace().getMdObjectFactory().getOMIUtil().getMetadataObjectsNoCache("ApplicationAction", foundationReposID, sOptions, fOptions);
                if (list.size()>0) {
                    Map action = (Map)list.get(0);
                    componentID = (String)action.get("Id");
                }
            }
            catch (Exception e) {
                Workspace.getDefaultLogger().error("", e);
            }
            return componentID;
        }
        return null;
    }
    
    /**
     * Returns true when the plugin may load. Each branch that refuses a plugin first writes a
     * debug message naming it.
     */
    public boolean shouldPluginLoad(PluginInterface plugin) {
        if ((Workspace.getWorkspace()!=null) && (((MainConsole)Workspace.getWorkspace()).getOMIConnection()!=null)) {
            // With no default repository, only plugins that need no connection load, plus the
            // metadataManager Plugin class, which loads either way.
            if (((MainConsole)Workspace.getWorkspace()).getDefaultRepository()==null) {
                if (plugin.needsConnection() && (!plugin.getClass().getName().equals("com.ralnoro.console.plugins.metadataManager.Plugin"))) {
                    debug(bundle.formatString("PluginSecurityManager.LoadMsg1.txt", plugin.getName())); 
                }
                return ((!plugin.needsConnection()) || (plugin.getClass().getName().equals("com.ralnoro.console.plugins.metadataManager.Plugin")));
            }
            try {
                String foundationReposID = getFoundationRepositoryID();
                // Without a foundation repository, authorization cannot be looked up, so only
                // connection-free plugins load.
                if (foundationReposID==null) {
                    if (plugin.needsConnection()) {
                        debug(bundle.formatString("PluginSecurityManager.LoadMsg2.txt", plugin.getName())); 
                    }
                    return !plugin.needsConnection();
                }

                FastMetadata softwareComponent = getSoftwareComponent(foundationReposID);
                if (softwareComponent!=null) {
                    String softwareComponentID = (String)softwareComponent.get("Id");
                    // Requests the authorization rows for the component. In each row, column 0 is
                    // an action identifier and column 2 holds "Y" when access is granted.
                    ISecurity_1_1 m_iSec = ISecurity_1_1Helper.narrow(Workspace.getWorkspace().getCMRHandle());
                    String[][] sOptions = { {"ALLATTRS",""} };
                    VariableArray2dOfStringHolder m_outputArray = new VariableArray2dOfStringHolder();
                    m_iSec.GetApplicationActionsAuthorizations("", softwareComponentID, sOptions, m_outputArray);
                    // The first row naming the plugin's class decides on its own: "Y" allows, and
                    // any other value denies without consulting the catch-all row or the special
                    // check.
                    for (int i=0; i<m_outputArray.value.length; i++) {
                        if (m_outputArray.value[i][0].equals(plugin.getClass().getName())) {
                            if (m_outputArray.value[i][2].equals("Y")) return true;
                            debug(bundle.formatString("PluginSecurityManager.LoadMsg3.txt", plugin.getName())); 
                            return false;
                        }
                    }
                    // If they are an administrator then just get it to load
                    if (!IdentityUtil.checkSpecialAuthorization(1)) {
                        boolean result = !requiresRegistration(m_outputArray);
                        if (!result) debug(bundle.formatString("PluginSecurityManager.LoadMsg4.txt", plugin.getName())); 
                        return result;
                    }
                    else {                          
                        return true;
                    }
    
                }
                else {
                    // With no matching component, a plugin loads when the special authorization
                    // check passes or when the caller's identity is known.
                    if (IdentityUtil.checkSpecialAuthorization(1)) {
                        return true;
                    }
                    StringHolder identityString = new StringHolder();
                    ISecurity securityConn = ((MainConsole)plugin.getConsole()).getMetaWorkspace().MakeISecurityConnection(plugin.getConsole().getOMIConnection());
                    securityConn.GetIdentity("", identityString);
                    String urn = identityString.value;
                    // Any identity string without "UNKNOWN" in it allows loading; a null value
                    // throws NullPointerException, which the catch below handles.
                    if (urn.indexOf("UNKNOWN")<0) return true;
                    debug(bundle.formatString("PluginSecurityManager.LoadMsg5.txt", plugin.getName())); 
                    return false;
                }
            } catch (Exception e) {
                // On any failure, the special authorization check alone decides; if that check
                // also throws, the plugin is refused.
                Workspace.getDefaultLogger().error("", e);
                try {
                    if (!IdentityUtil.checkSpecialAuthorization(1)) {                          
                        return false;
                    }
                    else {                          
                        return true;
                    }
                } catch (Throwable t) {
                    Workspace.getDefaultLogger().error("Basic functionality failing...",t);
                }
                return false;
            }
        } 
        else {
        	// Reached when there is no workspace or no connection; the debug message is written
        	// only for plugins that need a connection.
        	if (plugin.needsConnection() && Workspace.getWorkspace()==null) {
	        	debug(bundle.formatString("PluginSecurityManager.LoadMsg1.txt", plugin.getName())); 
 		}
        
         	else if (plugin.needsConnection() && ((MainConsole)Workspace.getWorkspace()).getOMIConnection()==null) {
	        	debug(bundle.formatString("PluginSecurityManager.LoadMsg1.txt", plugin.getName())); 
 		}
       
            // Offline, exactly the plugins that need no connection are allowed.
            return !plugin.needsConnection();
        }
        
    }

    /**
     * Follows shouldPluginLoad but is stricter: no default repository, no foundation ID, no
     * connection or any exception refuses the view outright, and needsConnection and the special
     * check play no part in those cases.
     */
    public boolean shouldViewLoad(ConsoleViewInterface view){
        if ((Workspace.getWorkspace()!=null) && (((MainConsole)Workspace.getWorkspace()).getOMIConnection()!=null)) {
            if (((MainConsole)Workspace.getWorkspace()).getDefaultRepository()==null) { 
                debug(bundle.formatString("PluginSecurityManager.LoadMsg1.txt", view.getName())); 
                return false;
            }
            try {
                String foundationReposID = getFoundationRepositoryID();
                if (foundationReposID==null) {
                    debug(bundle.formatString("PluginSecurityManager.LoadMsg2.txt", view.getName())); 
                    return false;
                }

                FastMetadata softwareComponent = getSoftwareComponent(foundationReposID);
                if (softwareComponent!=null) {
                    String softwareComponentID = (String)softwareComponent.get("Id");
                    ISecurity_1_1 m_iSec = ISecurity_1_1Helper.narrow(Workspace.getWorkspace().getCMRHandle());
                    String[][] sOptions = { {"ALLATTRS",""} };
                    VariableArray2dOfStringHolder m_outputArray = new VariableArray2dOfStringHolder();
                    m_iSec.GetApplicationActionsAuthorizations("", softwareComponentID, sOptions, m_outputArray);
                    for (int i=0; i<m_outputArray.value.length; i++) {
                        // Views are matched by their class name, just as plugins are.
                        if (m_outputArray.value[i][0].equals(view.getClass().getName())) {
                            if (m_outputArray.value[i][2].equals("Y")) return true;
                            debug(bundle.formatString("PluginSecurityManager.LoadMsg3.txt", view.getName())); 
                            return false;
                        }
                    }
                    // If they are an administrator then just get it to load
                    if (!IdentityUtil.checkSpecialAuthorization(1)) {
                        boolean result = !requiresRegistration(m_outputArray);
                        if (!result) debug(bundle.formatString("PluginSecurityManager.LoadMsg4.txt", view.getName())); 
                        return result;
                    }
                    else {                          
                        return true;
                    }
    
                }
                else {
                    if (IdentityUtil.checkSpecialAuthorization(1)) {
                        return true;
                    }
                    StringHolder identityString = new StringHolder();
                    ISecurity securityConn = ((MainConsole)view.getConsole()).getMetaWorkspace().MakeISecurityConnection(view.getConsole().getOMIConnection());
                    securityConn.GetIdentity("", identityString);
                    String urn = identityString.value;
                    if (urn.indexOf("UNKNOWN")<0) return true;
                    debug(bundle.formatString("PluginSecurityManager.LoadMsg5.txt", view.getName())); 
                    return false;
                }
            } catch (Exception e) {
                Workspace.getDefaultLogger().error("", e);
                return false;
            }
        } 
        // Reached only when the workspace or its connection is missing.
        debug(bundle.formatString("PluginSecurityManager.LoadMsg1.txt", view.getName())); 
        return false;

    }

    /**
     * Returns null when the search yields a null or empty list. A single match is used whatever
     * its version.
     */
    private static FastMetadata getSoftwareComponent(String foundationReposID) throws MdException, RemoteException {
        // Construct the search to pull back all software components with this name 
        String sOptions = "<XMLSELECT Search=\"SoftwareComponent[@ClassIdentifier='mgmtcondata' AND @Name ? '" + softwareComponentName + "']\"/>";
        int fOptions = 392;

        FastMetadata softwareComponent = null;
        List<FastMetadata> results = Workspace.getWorkspace().getMdObjectFactory().getOMIUtil().getFastMetadataObjects("SoftwareComponent", foundationReposID, sOptions, fOptions);
        if (results != null && ! results.isEmpty()) {
            if (results.size() == 1) {
                // We have a single match, so lets get that object.
                softwareComponent = results.get(0);
                debug("Found a single software component with version " + softwareComponent.getAttribute(VERSION_ATTRIBUTE));
            } else {
                debug("Found multiple software component instances.  Scanning for proper version.");
                // We have multiple instances of the object.  Decide which one we want to look at.
                results = sortResults(results);
                softwareComponent = getSoftwareComponentByVersion(CURRENT_VERSION, results);
                // The lookup falls back to the first element, so here it cannot return null for
                // the non-empty list.
                debug("Using software component with version " + softwareComponent.getAttribute(VERSION_ATTRIBUTE));
            }    
        }
        
        if (softwareComponent == null) {
            debug("No valid software components were found.");
        }
        return softwareComponent;
    }
    
    /**
     * Runs two passes. The first looks for a case-insensitive exact string match. The second picks
     * the first element whose parsed version is at or below the current one, which on a descending
     * list is the highest such version. For example, with 9.5, 9.3 and 9.2 and a current version
     * of 9.4, 9.5 is skipped and 9.3 is returned.
     */
    private static FastMetadata getSoftwareComponentByVersion(String currentVersion, List<FastMetadata> softwareComponents) {
        for (FastMetadata sc : softwareComponents) {
            String version = sc.getAttribute(VERSION_ATTRIBUTE);
            if (currentVersion.equalsIgnoreCase(version)) {
                return sc;
            }
        }
        // We couldn't find exactly what we wanted, so take the first
        // member whose version is not above the current one.
        double currentDoubleVersion = Double.parseDouble(currentVersion);
        for (FastMetadata sc : softwareComponents) {
            try { 
                // A version that is present but not numeric raises NumberFormatException and is
                // skipped by the catch.
                double version = Double.parseDouble(sc.getAttribute(VERSION_ATTRIBUTE));
                if (currentDoubleVersion >= version) {
                    return sc;  
                }
            } catch (NumberFormatException e) {
                // Result is a non-double, so skip it.
            }
        }
        // If all else fails, use the first object.
        return softwareComponents.get(0);
    }
    
    
    // Orders software components by descending version.
    static class VersionSorter implements Comparator<FastMetadata> {
        /**
         * Null components, null versions and unparseable versions are ordered ahead of the rest;
         * numeric versions sort highest first.
         */
        public int compare(FastMetadata sc1, FastMetadata sc2) {
            if (sc1 == null) {
                return -1;
            }
            if (sc2 == null) {
                return 1;
            }
            if (sc1 == sc2) {
                return 0;
            }
            String version1 = sc1.getAttribute(VERSION_ATTRIBUTE);
            String version2 = sc2.getAttribute(VERSION_ATTRIBUTE);
            if (version1 == null) {
                return -1;
            } 
            if (version2 == null) { 
                return 1;
            }
            
            Double double1;
            Double double2;
            try {
                double1 = Double.parseDouble(version1);
            } catch (NumberFormatException e) {
                return -1;
            }
            try {
                double2 = Double.parseDouble(version2);
            } catch (NumberFormatException e) {
                return 1;
            }
            double d1 = double1.doubleValue();
            double d2 = double2.doubleValue();
            // A negative result puts sc1 first. For example, 9.4 against 9.2 returns -1, so 9.4
            // comes before 9.2.
            if (d1 == d2) {
                return 0;
            } else if (d1 > d2) {
                return -1;
            } else {
                return 1;
            }
        }
    }
    
    /**
     * Sorts the given list in place and returns that same list.
     */
    private static List<FastMetadata> sortResults(List<FastMetadata> results) {
        Collections.sort(results, new VersionSorter());
        return results;
    }
      

    /**
     * Looks at the authorization array value and determines if there is a catchall entry in the
     * user metadata so that we can determine if unregistered users are allowed to access features
     * that haven't been directly registered in metadata.
     */
    private boolean requiresRegistration(VariableArray2dOfStringHolder array) {
        // Returns false, meaning unregistered classes may load, only when the row whose identifier
        // equals the bundle's catch-all identifier is flagged "Y". A missing row or any exception
        // gives true.
        try {
            for (int i=0; i<array.value.length; i++) {
                if (array.value[i][0].equals(bundle.getString("PluginSecurityManager.LoadUnregistered.Identifier.notrans"))) {
                    return !array.value[i][2].equals("Y");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }
    
    /**
     * This is a simple check function to see if we can display the plugin list at all.
     */
    public static boolean isRoleMetadataAvailable() {
        // Being static, this cannot use the instance cache and queries the server on every call.
        // It returns true only when both the foundation repository and the component are found.
        try {
            String foundationReposID = getFoundationRepositoryIDFromServer();
            if (foundationReposID==null) {
                return false;
            }
            FastMetadata softwareComponent = getSoftwareComponent(foundationReposID);
            return (softwareComponent!=null);
        } catch (Exception e) {
            Workspace.getDefaultLogger().error("", e);
        }
        return false;
        
    }
   
    /**
     * Clears the cached foundation repository ID so that it is fetched from the server again.
     */
    public void resetFoundationRepositoryID(){
        // The next getFoundationRepositoryID call queries the server again.
        m_strFoundationReposID = null;
    }
    
    /**
     * Lazy cache. A null result from the server is stored as null, so the next call queries the
     * server again.
     */
    private String getFoundationRepositoryID() throws GenericError, MdException, RemoteException {
        if (m_strFoundationReposID!=null) {
            return m_strFoundationReposID;
        }
        m_strFoundationReposID = getFoundationRepositoryIDFromServer();
        return m_strFoundationReposID;
    }
    
    /**
     * Asks for repository objects whose RepositoryType is FOUNDATION, parses the returned XML, and
     * reads the Id attribute of the first child of the document's first node. It returns null only
     * when parsing yields no document.
     */
    private static String getFoundationRepositoryIDFromServer() throws GenericError, MdException, RemoteException {
        StringHolder outXML = new StringHolder();
        ((MainConsole)Workspace.getWorkspace()).getOMIConnection().GetMetadataObjects("A0000001.A0000001", "RepositoryBase", outXML, "REPOS", 128, "<XMLSELECT search=\"@RepositoryType='FOUNDATION'\" />");
        String outXMLString = outXML.value;
        Document mainDoc = Workspace.getMdFactory().getOMIUtil().parseXML(outXMLString);

        if(mainDoc!=null){
            Node firstNode = mainDoc.getFirstChild();
            
            NodeList nodeList = firstNode.getChildNodes();

            //just get the first child in the list for the reference, because this is the repository element
            NamedNodeMap childNodeMap = nodeList.item(0).getAttributes();
            return childNodeMap.getNamedItem("Id").getNodeValue();
        }
        return null;
    }

    
}
