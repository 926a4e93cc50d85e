package com.ralnoro.analytics.crm.persistence.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionDO;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Initializes the default node definitions
 */
public final class DefaultNodeDefinitions
{
    // Keys used to construct resource keys
    private final static String LABEL         = ".label.txt";
    private final static String TOOLTIP       = ".tooltip.txt";
    private final static String IMAGE         = ".image";
    private final static String EXCLUDE_IMAGE = ".excludeimage";
    private final static String HTML_IMAGE    = ".htmlimage";

    // Track all the node definitions
    private static final LinkedHashMap<Integer,NodeDefinitionDO> NODE_DEFINITIONS            = new LinkedHashMap<Integer,NodeDefinitionDO>();
    private static final LinkedHashMap<String,ChannelDefinitionDO> CHANNEL_DEFS_MAP_BY_ID         = new LinkedHashMap<String,ChannelDefinitionDO>();
    private static final TreeSet<ChannelDefinitionDO>              CHANNEL_DEFS_TREESET            = new TreeSet<ChannelDefinitionDO>();
    /**
     * Only set while the static initializer runs; the finally block clears it, so addNode and
     * addChannel cannot be called afterwards.
     */
    private static       ResourceHelper                            _bundle;
    /**
     * Holds the first failure from static initialization; getCopy and getCopyChannels rethrow it
     * wrapped instead of returning partial data.
     */
    private static       Exception                                 _problem;
    /**
     * Stays 0 if initialization failed, because count is only assigned after every addNode and
     * addChannel succeeds.
     */
    public  static       int                       NODE_COUNT;

    public static final int MULTISELECT_ID = 44;
    public static final int MULTIFILTER_ID = 50;
    
    /*****************************************************************************
     * Static initializer to read the node properties from the resource bundle
     */
    static
    {
        int count = 0;
        try
        {
            // Preload the resources required
            _bundle = new ResourceHelper("com.ralnoro.analytics.crm.persistence.client.DefaultNodeDefinitions",Locale.getDefault());
            // Arguments are id, resource prefix, definition type, node type, then optional
            // permission and capability; nodes without the last two get permission 2 and no
            // capability.
            addNode(2,"select.node.cluster",1,2,3,"MAAllowAdvancedNode");
            addNode(4,"select.node.and",1,4);
            addNode(5,"select.node.or",1,5);
            addNode(7,"select.node.split",1,7);
            addNode(8,"select.node.limit",1,8);
            // Node type need not match id: here id 9 has node type 101.
            addNode(9,"select.node.communication",1,101);
            addNode(10,"select.node.cell",1,10);
            addNode(11,"select.node.link",1,11);
            addNode(12,"select.node.code",1,13,1,"MAAllowAdvancedNode");
            addNode(13,"select.node.map",1,14);
            addNode(14,"select.node.export",1,15);
            addNode(15,"select.node.reportlink",1,18);
            addNode(16,"select.node.testsplit",1,19);
            addNode(40,"campaign.node.response",1,12,3,null);
            addNode(41,"report.node.report",1,201,3,null);
            addNode(43,"select.node.prioritize",1,16);
            addNode(MULTISELECT_ID,"select.node.multiselect",1,17);

            // Add the channel node definitions.
            addChannel("_PA","campaign.node.print-ad",33);
            addChannel("_AG","campaign.node.agent",40);
            addChannel("_AT","campaign.node.atm",15);
            addChannel("_CA","campaign.node.calendar",16);
            addChannel("_CT","campaign.node.catalog",18);
            addChannel("_EL","campaign.node.electronic",19);
            addChannel("_EM","campaign.node.email",20);
            addChannel("_EV","campaign.node.event",21);
            addChannel("_FX","campaign.node.fax",22);
            addChannel("_GI","campaign.node.general-insert",23);
            addChannel("_CC","campaign.node.call-center",17);
            addChannel("_ML","campaign.node.mail",24);
            addChannel("_MP","campaign.node.mobile-phone",25);
            addChannel("_MC","campaign.node.multi-channel",26);
            addChannel("_OP","campaign.node.off-the-page",27);
            addChannel("_PG","campaign.node.pager-mail",28);
            addChannel("_PH","campaign.node.phone",29);
            addChannel("_PM","campaign.node.phone-mail",30);
            addChannel("_PB","campaign.node.pos-branch",31);
            addChannel("_SF","campaign.node.pos-sales-force",32);
            addChannel("_RD","campaign.node.radio",34);
            addChannel("_SP","campaign.node.sales-promo",35);
            addChannel("_SI","campaign.node.stmt-insert",36);
            addChannel("_SM","campaign.node.stmt-message",37);
            addChannel("_TV","campaign.node.tv",38);
            addChannel("_WB","campaign.node.web",39);
            addChannel("_WC","campaign.node.web.campaign",40);
            addChannel("_SC","campaign.node.sas-conversation-center",41);
            addChannel("_SO","campaign.node.social-media",42);
            addChannel("_BT","campaign.node.batch",43);

            // Initialize the Interaction Builder diagram nodes.
            addNode(45,"ib.node.start",4,51);
            addNode(MULTIFILTER_ID,"ib.node.multifilter",4,57);
            addNode(47,"ib.node.branch",4,54);
            addNode(48,"ib.node.reply",4,52);
            addNode(49,"ib.node.cell",4,56);
            addNode(51,"ib.node.subdiagram",4,55);
            addNode(56,"ib.node.crosstable",4,62);
            addNode(52,"ib.node.process",4,58,1,null);
            addNode(53,"ib.node.score",4,59,0,null);
            addNode(58,"ib.node.rulesgroup",4,64);
            addNode(59,"ib.node.stage",4,65);
            addNode(60,"ib.node.removedstaged",4,66);
            addNode(61,"ib.node.assignment",4,67);
            addNode(54,"ib.node.response",4,61);
            addNode(55,"ib.node.contact",4,60);
            addNode(57,"ib.node.testsplit",4,63);

            // Taken before the finally block runs, so a failure part way leaves NODE_COUNT at 0
            // even though some entries were added.
            count = NODE_DEFINITIONS.size();
        }
        catch (Exception e)
        {
            _problem = e;
        }
        finally
        {
            // Free the resource bundle
            _bundle = null;
        }

        NODE_COUNT = count;
    } // Initialize

    /*****************************************************************************
     * Adds a node definition with the default permission and no capability.
     *
     * @param id the id of the field representing the node definition
     * @param resourcePrefix the node definition prefix
     * @param defType the definition type
     * @param nodeType the type of node
     */
    private static void addNode(final int id, final String resourcePrefix, final int defType,final int nodeType )
    {
    	 addNode(id, resourcePrefix, defType, nodeType, 2, null);
    }
    
    
    private static void addNode(final int id, final String resourcePrefix, final int defType, 
                                final int nodeType, final int permission, final String capability )
    {
        String label = _bundle.getResource(resourceKey(resourcePrefix,LABEL));
        // Only node labels are trimmed; channel labels are stored as read.
        label = label.trim();
        final String tooltip = _bundle.getResource(resourceKey(resourcePrefix,TOOLTIP));
        final String iconPath = _bundle.getResource(resourceKey(resourcePrefix,IMAGE));
        final String excludeIconPath = _bundle.getResource(resourceKey(resourcePrefix,EXCLUDE_IMAGE));
        final String iconHtmlPath = _bundle.getResource(resourceKey(resourcePrefix,HTML_IMAGE));

        final NodeDefinitionDO nodeDef = new NodeDefinitionDO(Integer.toString(id));
        nodeDef.setLabel(label);
        nodeDef.setTooltip(tooltip);
        nodeDef.setIconPath(iconPath);
        nodeDef.setExcludeIconPath(excludeIconPath);
        nodeDef.setIconHtmlPath(iconHtmlPath);
        nodeDef.setDefinitionType(defType);
        nodeDef.setNodeType(nodeType);
        nodeDef.setPermission(permission);
        nodeDef.setCapability(capability);
        nodeDef.setName(label);
        nodeDef.setResourcePrefix(resourcePrefix);

        // Keyed by node type rather than id, so a repeated node type replaces the earlier entry
        // while keeping its original position.
        NODE_DEFINITIONS.put(nodeDef.getNodeType(), nodeDef);
    } // addNode

    /*****************************************************************************
     * Adds a channel definition.
     *
     * @param id the ID of the field representing the channel definition
     * @param resourcePrefix the channel definition prefix
     * @param sortOrder the sort order of the channel
     */
    private static void addChannel(final String id, final String resourcePrefix, final int sortOrder)
    {
        final String label = _bundle.getResource(resourceKey(resourcePrefix,LABEL));
        final String tooltip = _bundle.getResource(resourceKey(resourcePrefix,TOOLTIP));
        final String iconPath = _bundle.getResource(resourceKey(resourcePrefix,IMAGE));
        final String excludeIconPath = _bundle.getResource(resourceKey(resourcePrefix,EXCLUDE_IMAGE));
        final String iconHtmlPath = _bundle.getResource(resourceKey(resourcePrefix,HTML_IMAGE));

        final ChannelDefinitionDO channel = new ChannelDefinitionDO();
        channel.setName(label);
        channel.setChannelCd(id);
        channel.setId(id);
        channel.setLabel(label);
        channel.setTooltip(tooltip);
        channel.setIconPath(iconPath);
        channel.setExcludeIconPath(excludeIconPath);
        channel.setIconHtmlPath(iconHtmlPath);
        channel.setSortOrder(sortOrder);
        channel.setResourcePrefix(resourcePrefix);

        // TreeSet ordering comes from ChannelDefinitionDO's comparison; if that treats two
        // channels as equal, the later one is not added to the set but still replaces the map
        // entry.
        CHANNEL_DEFS_TREESET.add(channel);
        CHANNEL_DEFS_MAP_BY_ID.put(id, channel);
    } // addChannel

    /*****************************************************************************
     * Returns the resource key for that node definition.
     *
     * @param prefix the node prefix
     * @param resource the resource to be fetched
     *
     * @return the resource key for that node definition
     */
    private static String resourceKey( final String prefix, final String resource )
    {
        StringBuffer sb = new StringBuffer(prefix);
        sb.append(resource);
        return sb.toString();
    } // resourceKey

    /*****************************************************************************
     * Get a copy of the default node definitions
     *
     * @return list of node definitions
     * @throws ApplicationException 
     */
    public static List<NodeDefinitionDO> getCopy() throws ApplicationException
    {
        return getCopy(0);
    }

    /*****************************************************************************
     * Get a copy of the default node definitions of a specific type
     *
     * @param definitionType the definition type to select, or 0 for all.
     * 
     * @return list of node definitions
     * @throws ApplicationException 
     */
    public static List<NodeDefinitionDO> getCopy( final int definitionType ) throws ApplicationException
    {
        // Fails every call once static initialization has failed, rather than returning an empty
        // or partial list.
        if ( _problem != null )
        {
            throw new ApplicationException("There was a problem initializing default node definitions during static initialization",
                                           _problem );
        }

        // Raw list of fresh NodeDefinitionDO copies, so callers can change them without touching
        // the shared definitions.
        List rv = new ArrayList(NODE_DEFINITIONS.size());

        for (NodeDefinitionDO nodeDef : NODE_DEFINITIONS.values()) {
            // Definition type 0 selects all; for example getCopy(4) returns only the interaction
            // diagram nodes.
            if ((definitionType == 0) || (definitionType == nodeDef.getDefinitionType())) {
                rv.add(new NodeDefinitionDO(nodeDef,""));
            }
        }

        return rv;
    }

    /**
     * Looks up by node type, the map key, not by id; returns null for unknown types.
     */
    public static NodeDefinitionDO getDefaultNodeDefinitionFromNodeType( Integer nodeType ) {
        return NODE_DEFINITIONS.get(nodeType);
    }
    
    public static String getClientLabelForDefaultNode( int nodeType, String currentLabel ) {
        
        // custom nodes keep their current label
        if (nodeType == 100)
        {
        	return currentLabel;
        }
        
        NodeDefinitionDO nodeDefinition = DefaultNodeDefinitions.getDefaultNodeDefinitionFromNodeType(nodeType);
        // Reads labels in the current thread's locale from LocaleHolder, unlike the static bundle,
        // which used the JVM default.
        ResourceHelper clientBundle = new ResourceHelper("com.ralnoro.analytics.crm.persistence.client.DefaultNodeDefinitions",LocaleHolder.get());
        // An unknown node type gives a null definition here and throws.
        return clientBundle.getResource(resourceKey(nodeDefinition.getResourcePrefix(), LABEL));
    }

    public static String getClientLabelForDefaultNodeOnly( int nodeType, String currentLabel ) {
        String name = getClientLabelForDefaultNode(nodeType, currentLabel);
        // For node type 63 every "/" is removed from the label.
        if (nodeType == 63 && name!=null) {
            name = name.replaceAll("/", "");
        }
        return name;
    }
    
    public static ChannelDefinitionDO getChannelDefinitionFromChannelId( String id ) {
        return CHANNEL_DEFS_MAP_BY_ID.get(id);
    }
    
    public static String getClientLabelForDefaultChannelDefinition( ChannelDefinitionDO channelDO ) {
        ChannelDefinitionDO useChannelDO = lookupDefaultChannelDefinition(channelDO);
        // Channels with no resource prefix, such as the caller's own object when no default
        // matches, keep their stored label.
        if (useChannelDO.getResourcePrefix() == null) {
            return useChannelDO.getLabel();
        }
        ResourceHelper clientBundle = new ResourceHelper("com.ralnoro.analytics.crm.persistence.client.DefaultNodeDefinitions",LocaleHolder.get());
        String result = clientBundle.getResource(resourceKey(useChannelDO.getResourcePrefix(),LABEL));
        return result;
    }

    public static String getLabelForDefaultChannelDefinition( ChannelDefinitionDO channelDO ) {
        ChannelDefinitionDO useChannelDO = lookupDefaultChannelDefinition(channelDO);
        return useChannelDO.getLabel();
    }

    private static ChannelDefinitionDO lookupDefaultChannelDefinition( ChannelDefinitionDO channelDO ) {
        // Tries the ID first, then the channel code, then falls back to the object passed in, so
        // the result is never null.
        ChannelDefinitionDO useChannelDO = getChannelDefinitionFromChannelId(channelDO.getId());
        if (useChannelDO == null) {
            useChannelDO = getChannelDefinitionFromChannelId(channelDO.getChannelCd());
            if (useChannelDO == null) {
                useChannelDO = channelDO; // fall back in case it isn't here
            }
        }
        return useChannelDO;
    }
    
    /*****************************************************************************
     * Get a copy of the default channel definitions
     *
     * @return list of channel definitions
     * @throws ApplicationException 
     */
    public static List<ChannelDefinitionDO> getCopyChannels() throws ApplicationException
    {
        if ( _problem != null )
        {
            throw new ApplicationException("There was a problem initializing default node definitions during static initialization",
                                           _problem );
        }
        // Returned in TreeSet order, as a new list each call.
        return new ArrayList<ChannelDefinitionDO>(CHANNEL_DEFS_TREESET);
    }

    /**
     * Compares the default node definitions with the provided definitions and
     * determines if they differ.
     * 
     * @param nodeDefs the definitions to be compared
     * 
     * @return true if they are different, otherwise false
     */
    public static boolean isDifferentVersion( List nodeDefs ) throws ApplicationException
    {
        // The counts must match before the element-by-element check compares positions.
        List defaultNodeDefs = getCopy();
        // Different due to number of nodes being different
        if ( nodeDefs.size() != defaultNodeDefs.size() )
        {
			return true;
        }

        // Sorts the caller's list in place; definitions are then compared by position against the
        // default order.
        Collections.sort(nodeDefs);
        
        int nDefs = nodeDefs.size();
        for (int i=0;i<nDefs;i++)
        {
            NodeDefinitionDO nodeDef = (NodeDefinitionDO)nodeDefs.get(i);
            // Different due the sort order being zero, which indicates the resource bundle
            // does not contain the label, tooltip or icon paths.
            if ( nodeDef.getSortOrder() == 0 ) return true;

            NodeDefinitionDO defaultNodeDef = (NodeDefinitionDO)defaultNodeDefs.get(i);

            String id = nodeDef.getId();

            // Different due to the id's not being the same 
            if ( !id.equals(defaultNodeDef.getId()) ) return true;

            // Ensure that the exclude icon path is never empty for definitions 1 and 11.
            if ( id.equals("1") || id.equals("11") )
            {
                String excludeIconPath = nodeDef.getExcludeIconPath();
                if ( excludeIconPath == null || excludeIconPath.length() == 0 ) return true;
            }
            
        }

        return false;
    } // isDifferentVersion
 
    
    /**
     * Is the specified delivered node deprecated
     * @param nodeDef
     * @return true if deprecated
     */
    static boolean isDeprecatedNode( NodeDefinitionDO nodeDef ) {
        // Every branch returns false, so no delivered node is currently reported as deprecated.
        switch ( nodeDef.getDefinitionType() ) {
        case NodeDefinitionDO.DEF_TYPE_SELECT:
            switch (nodeDef.getNodeType()) {
            default:
                return false;
            }
        default:
            return false;
        }
    }

    private DefaultNodeDefinitions() {}
}
