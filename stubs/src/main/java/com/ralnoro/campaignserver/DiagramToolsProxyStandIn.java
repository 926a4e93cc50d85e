/* Stand-in for the campaign server's DiagramToolsProxy: the node definitions that a flow's nodes are made
   from. The default ones are the tree's (DefaultNodeDefinitions); the custom ones, and the default ones once
   edited, renamed or deleted, are kept in the shared store. Each one saved, deleted or restored is handed to
   the tree's config (ma/test/MAConfigTest), where a flow looks up the definition of a node that it places.
   The flow type "ibFlow" selects the inbound definitions (definition type 4), any other the marketing ones. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.flow.client.CustomNodeDefinitionVO;
import com.ralnoro.analytics.crm.flow.client.DiagramToolsProxy;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionConciseVO;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionDO;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionVO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.test.MAConfigTest;
import com.ralnoro.analytics.crm.persistence.client.DefaultNodeDefinitions;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DiagramToolsProxyStandIn implements DiagramToolsProxy
{
    static final String DEFINITION = "nodeDefinition";
    private static final String DELETED_DEFAULT = "deletedNodeDefinition";
    private static final int INBOUND = 4;
    private static final int CUSTOM_NODE_TYPE = 100;

    private final CampaignServerStore store;
    private final MAConfigTest config = new MAConfigTest();

    public DiagramToolsProxyStandIn(CampaignServerStore store)
    {
        this.store = store;
    }

    private static boolean inbound(String flowType)
    {
        return "ibFlow".equals(flowType);
    }

    /** The default definitions of both flow types, by id, as the tree holds them. */
    private static Map<String, NodeDefinitionDO> defaultDOs() throws CIException
    {
        Map<String, NodeDefinitionDO> defaults = new LinkedHashMap<String, NodeDefinitionDO>();
        try
        {
            for (NodeDefinitionDO def : DefaultNodeDefinitions.getCopy())
            {
                defaults.put(def.getId(), def);
            }
        }
        catch (ApplicationException e)
        {
            throw new CIException(e);
        }
        return defaults;
    }

    /** The default definitions of both flow types, by id, as the server shows them. */
    private Map<String, NodeDefinitionVO> defaults() throws CIException
    {
        Map<String, NodeDefinitionVO> defaults = new LinkedHashMap<String, NodeDefinitionVO>();
        for (NodeDefinitionDO def : defaultDOs().values())
        {
            defaults.put(def.getId(), def.toNodeDefinitionVO("", def.getLabel()));
        }
        return defaults;
    }

    /** Hands the definition to the config that a flow asks: a custom one as it is, any other as the default
        one of its node type (each default has its own), under its own id and name. */
    private void keep(NodeDefinitionVO def) throws CIException
    {
        NodeDefinitionDO kept = def.nodeType == CUSTOM_NODE_TYPE ? new NodeDefinitionDO(def, "") : null;
        for (NodeDefinitionDO original : defaultDOs().values())
        {
            if (kept == null && original.getNodeType() == def.nodeType)
            {
                kept = original;
            }
        }
        kept.setId(def.id);
        kept.setName(def.name);
        kept.setLabel(def.name);
        kept.setTooltip(def.tooltip);
        keep(kept);
    }

    private void keep(NodeDefinitionDO def) throws CIException
    {
        try
        {
            config.setNodeDefinition(new SID(""), def);
        }
        catch (ApplicationException e)
        {
            throw new CIException(e);
        }
    }

    /** The definitions of the flow type: the defaults (unless deleted or kept edited), then the kept ones. */
    private List<NodeDefinitionVO> definitions(String flowType, boolean withDefault, boolean withCustom)
        throws CIException
    {
        List<NodeDefinitionVO> definitions = new ArrayList<NodeDefinitionVO>();
        Map<String, NodeDefinitionVO> defaults = defaults();
        if (withDefault)
        {
            for (NodeDefinitionVO def : defaults.values())
            {
                if (store.find(DELETED_DEFAULT, def.id) == null && store.find(DEFINITION, def.id) == null)
                {
                    definitions.add(def);
                }
            }
        }
        for (NodeDefinitionVO def : store.<NodeDefinitionVO>list(DEFINITION))
        {
            if (defaults.containsKey(def.id) ? withDefault : withCustom)
            {
                definitions.add(def);
            }
        }
        List<NodeDefinitionVO> ofType = new ArrayList<NodeDefinitionVO>();
        for (NodeDefinitionVO def : definitions)
        {
            if (flowType == null || (def.definitionType == INBOUND) == inbound(flowType))
            {
                ofType.add(def);
            }
        }
        return ofType;
    }

    private static List<NodeDefinitionConciseVO> concise(List<NodeDefinitionVO> definitions)
    {
        List<NodeDefinitionConciseVO> concise = new ArrayList<NodeDefinitionConciseVO>();
        for (NodeDefinitionVO def : definitions)
        {
            concise.add(CampaignServerStore.copyFields(def, NodeDefinitionConciseVO.class));
        }
        return concise;
    }

    public List<NodeDefinitionConciseVO> getValidNodeDefinitions(String nodeDefTypes) throws CIException
    {
        return concise(definitions(nodeDefTypes, true, true));
    }

    /** Called with the flow type, then whether the default, the custom and the invisible ones are wanted. */
    public List<NodeDefinitionConciseVO> getAllNodeDefinitions(String nodeDefinitionTypes, boolean includeCustom,
                                                               boolean includeInbound, boolean includeDefault)
        throws CIException
    {
        return concise(definitions(nodeDefinitionTypes, includeCustom, includeInbound));
    }

    /** The definition; locked for the user unless it is only read. */
    public NodeDefinitionVO getNodeDefinition(String id, boolean isCopy) throws CIException
    {
        if (store.find(DEFINITION, id) != null)
        {
            return store.load(DEFINITION, id, !isCopy);
        }
        NodeDefinitionVO def = defaults().get(id);
        if (def == null || store.find(DELETED_DEFAULT, id) != null)
        {
            throw new CIException("No node definition with the id " + id + ".");
        }
        return def;
    }

    /** A custom node definition of the flow type. */
    public NodeDefinitionVO createCustomNodeDefinitionObject(String businessContext) throws CIException
    {
        CustomNodeDefinitionVO def = new CustomNodeDefinitionVO();
        def.nodeType = CUSTOM_NODE_TYPE;
        def.definitionType = inbound(businessContext) ? INBOUND : 1;
        store.create(DEFINITION, def);
        def.name = "Custom node " + def.id;
        def.tooltip = def.name;
        return def;
    }

    public void releaseNodeDefinition(String id) throws CIException
    {
        getNodeDefinition(id, true);
        store.release(id);
    }

    private void checkNameFree(String name, String id) throws CIException
    {
        if (name == null || name.trim().isEmpty())
        {
            throw new CIException("A node definition needs a name.");
        }
        for (NodeDefinitionVO def : definitions(null, true, true))
        {
            if (name.equals(def.name) && !def.id.equals(id))
            {
                throw new CIException("The node definition name " + name + " is taken.");
            }
        }
    }

    public NodeDefinitionVO saveNodeDefinition(NodeDefinitionVO ndvo) throws CIException
    {
        checkNameFree(ndvo.name, ndvo.id);
        NodeDefinitionVO saved = store.save(DEFINITION, ndvo);
        keep(saved);
        return saved;
    }

    public NodeDefinitionVO saveAsNodeDefinition(NodeDefinitionVO data, String newName) throws CIException
    {
        checkNameFree(newName, null);
        NodeDefinitionVO copy = store.saveAs(DEFINITION, data, newName, null);
        copy.tooltip = newName;
        keep(copy);
        return copy;
    }

    public void deleteNodeDefinition(String nodeDefinitionId) throws CIException
    {
        getNodeDefinition(nodeDefinitionId, true);
        if (store.find(DEFINITION, nodeDefinitionId) != null)
        {
            store.delete(DEFINITION, nodeDefinitionId);
        }
        if (defaults().containsKey(nodeDefinitionId))
        {
            store.put(DELETED_DEFAULT, nodeDefinitionId, nodeDefinitionId);
        }
        try
        {
            config.deleteNodeDefinition(new SID(""), new NodeDefinitionDO(nodeDefinitionId));
        }
        catch (ApplicationException e)
        {
            throw new CIException(e);
        }
    }

    /** Brings back the default definitions as they were, deleted or edited. */
    public List<NodeDefinitionVO> createDefaultNodeDefinitions() throws CIException
    {
        List<NodeDefinitionVO> restored = new ArrayList<NodeDefinitionVO>(defaults().values());
        for (NodeDefinitionVO def : restored)
        {
            if (store.find(DELETED_DEFAULT, def.id) != null)
            {
                store.remove(DELETED_DEFAULT, def.id);
            }
            if (store.find(DEFINITION, def.id) != null)
            {
                store.delete(DEFINITION, def.id);
            }
        }
        for (NodeDefinitionDO original : defaultDOs().values())
        {
            keep(original);
        }
        return restored;
    }

    /** Called with the flow type, then whether the default and the custom ones go. */
    public void deleteAllNodeDefinitions(String folderPath, boolean includeLocked, boolean includeInUse)
        throws CIException
    {
        for (NodeDefinitionConciseVO def : getAllNodeDefinitions(folderPath, includeLocked, includeInUse, false))
        {
            deleteNodeDefinition(def.id);
        }
    }

    /** Renames the definition that still has the old name; a default one is kept renamed. */
    public void renameNodeDefinition(String nodeId, String newName, String label) throws CIException
    {
        NodeDefinitionVO def = getNodeDefinition(nodeId, true);
        if (newName != null && !newName.equals(def.name))
        {
            throw new CIException("The node definition " + nodeId + " is named " + def.name + ", not " + newName + ".");
        }
        checkNameFree(label, nodeId);
        def.name = label;
        def.tooltip = label;
        keep(store.save(DEFINITION, def));
    }
}
