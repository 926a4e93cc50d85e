/*
 * Decides whether a link may be drawn from one flow node to another. A static table, filled once
 * when the class loads, maps each node type, optionally paired with a flow type, to a NodeRule.
 * The rule says whether the node accepts several inputs or several outputs, and which link rule
 * governs the target types it may link to. isValidLink looks up the rules for both ends, asks the
 * source's link rule about the target type, checks current output and input counts against the
 * multiplicity flags, and finally applies a campaign-only restriction on reply nodes. Lookups
 * prefer an entry keyed by flow type and fall back to the entry keyed by node type alone.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.HashMap;
import java.util.Map;

public class NodeLinkValidator {
	/**
	 * Written only inside the static block below and read afterwards. getNodeRule builds a new
	 * RuleKey for every lookup, so matches depend on how RuleKey defines equality.
	 */
	private static Map _ruleMap = new HashMap();
	
	static {  // nodeType, multipleInputs, multipleOutputs, link rule
		// Each registration gives the node type, whether it takes multiple inputs, whether it
		// takes multiple outputs, and its link rule. The int arrays are the target types handed to
		// that rule.
		addNodeRule(NodeTypes.AND,       true,  true,  new ExcludeLinkRule(new int[]{NodeTypes.COMMUNICATION,
		                                                                        NodeTypes.LINK,
		                                                                        NodeTypes.REPORTLINK,
		                                                                        NodeTypes.RESPONSE}));
		addNodeRule(NodeTypes.CELL,      false, true,  new ExcludeLinkRule(new int[]{NodeTypes.LINK,
		                                                                        NodeTypes.REPORTLINK,
		                                                                        NodeTypes.RESPONSE}));
		addNodeRule(NodeTypes.CLUSTER,   false, true,  new ExcludeLinkRule(new int[]{NodeTypes.COMMUNICATION,
		                                                                        NodeTypes.LINK,
		                                                                        NodeTypes.REPORTLINK,
		                                                                        NodeTypes.RESPONSE}));
		addNodeRule(NodeTypes.CODE,      true,  true,  new ExcludeLinkRule(new int[]{NodeTypes.COMMUNICATION,
		                                                                        NodeTypes.LINK,
		                                                                        NodeTypes.REPORTLINK,
		                                                                        NodeTypes.RESPONSE}));
		addNodeRule(NodeTypes.COMMUNICATION,   true,  true,  new ExcludeLinkRule(new int[]{NodeTypes.COMMUNICATION,
		                                                                        NodeTypes.LINK,
		                                                                        NodeTypes.REPORTLINK}));
		// EXPORT is the only type registered with an IncludeLinkRule; every other entry uses
		// ExcludeLinkRule or NoneLinkRule.
		addNodeRule(NodeTypes.EXPORT,    false, true,  new IncludeLinkRule(new int[]{NodeTypes.CODE}));
		addNodeRule(NodeTypes.LIMIT,     false, true,  new ExcludeLinkRule(new int[]{NodeTypes.COMMUNICATION,
		                                                                       NodeTypes.LINK,
		                                                                       NodeTypes.REPORTLINK,
		                                                                       NodeTypes.RESPONSE}));
		addNodeRule(NodeTypes.LINK,      false, true,  new ExcludeLinkRule(new int[]{NodeTypes.LINK,
		                                                                       NodeTypes.REPORTLINK,
		                                                                       NodeTypes.RESPONSE}));
		addNodeRule(NodeTypes.REPORTLINK,   false, true,  new ExcludeLinkRule(new int[]{NodeTypes.LINK,
		                                                                            NodeTypes.REPORTLINK,
		                                                                            NodeTypes.RESPONSE}));
		addNodeRule(NodeTypes.MAP,       false, true,  new ExcludeLinkRule(new int[]{NodeTypes.COMMUNICATION,
		                                                                        NodeTypes.LINK,
		                                                                        NodeTypes.REPORTLINK,
		                                                                        NodeTypes.RESPONSE}));
		addNodeRule(NodeTypes.MULTISELECT,    false, true,  new ExcludeLinkRule(new int [] {NodeTypes.COMMUNICATION,
            	                                                                   NodeTypes.LINK,
            	                                                                   NodeTypes.REPORTLINK,
            	                                                                   NodeTypes.RESPONSE}));
		addNodeRule(NodeTypes.OR,        true,  true,  new ExcludeLinkRule(new int [] {NodeTypes.COMMUNICATION,
            	                                                                       NodeTypes.LINK,
            	                                                                       NodeTypes.REPORTLINK,
            	                                                                       NodeTypes.RESPONSE}));
		// NoneLinkRule refuses every target, so a node of this type can never be the source of a
		// link. Its flags only matter when it is the target, where multiple inputs are accepted.
		// SPLIT, BRANCH, IBTESTSPLIT, REPLY, TESTSPLIT and REPORT behave the same way as sources.
		addNodeRule(NodeTypes.PRIORITIZE,    true,  true,  new NoneLinkRule());
		
		
		// REPORT is deprecated
		addNodeRule(NodeTypes.REPORT,    false, false, new NoneLinkRule());
		
		
		addNodeRule(NodeTypes.RESPONSE,     false,  true,  new ExcludeLinkRule(new int[]{NodeTypes.COMMUNICATION,
		                                                                               NodeTypes.LINK,
		                                                                               NodeTypes.REPORTLINK,
		                                                                               NodeTypes.RESPONSE}));		
		addNodeRule(NodeTypes.FILTER,       false,  true,  new ExcludeLinkRule(new int[]{NodeTypes.COMMUNICATION,
		                                                                               NodeTypes.LINK,
		                                                                               NodeTypes.REPORTLINK,
		                                                                               NodeTypes.RESPONSE}));		
		addNodeRule(NodeTypes.SPLIT,        false,  true,  new NoneLinkRule());		
		addNodeRule(NodeTypes.IBPROCESS, 		true,  false, new ExcludeLinkRule(new int[]{NodeTypes.START}));
		addNodeRule(NodeTypes.CROSSTABLE,       true,	 false, new ExcludeLinkRule(new int[]{NodeTypes.START}));
		addNodeRule(NodeTypes.BRANCH,           true,  true,  new NoneLinkRule());
		addNodeRule(NodeTypes.IBTESTSPLIT,      true,  true,  new NoneLinkRule());
		addNodeRule(NodeTypes.IBCELL,           true,	 false, new ExcludeLinkRule(new int[]{NodeTypes.START}));		
		addNodeRule(NodeTypes.IBFILTER,         true,  false, new ExcludeLinkRule(new int[]{NodeTypes.START}));		
		addNodeRule(NodeTypes.IBMULTIFILTER,    true,  false, new ExcludeLinkRule(new int[]{NodeTypes.START}));		
		addNodeRule(NodeTypes.REPLY,            true,	 false, new NoneLinkRule());
		addNodeRule(NodeTypes.SCORE,         	true,  false, new ExcludeLinkRule(new int[]{NodeTypes.START}));
		addNodeRule(NodeTypes.RULESGROUP,	    true,	 false, new ExcludeLinkRule(new int[]{NodeTypes.START}));		
		// START takes neither multiple inputs nor multiple outputs. Once a START node has one
		// output, isValidLink rejects any further link from it.
		addNodeRule(NodeTypes.START,            false, false, new ExcludeLinkRule(new int[]{NodeTypes.START}));
		addNodeRule(NodeTypes.SUBDIAGRAM,       true,  false, new ExcludeLinkRule(new int[]{NodeTypes.START}));		
		addNodeRule(NodeTypes.UPDATECH,	        true,	 false, new ExcludeLinkRule(new int[]{NodeTypes.START}));		
		addNodeRule(NodeTypes.UPDATERH,	        true,	 false, new ExcludeLinkRule(new int[]{NodeTypes.START}));		
		addNodeRule(NodeTypes.ASSIGNMENT,	    true,	 false, new ExcludeLinkRule(new int[]{NodeTypes.START}));		
		addNodeRule(NodeTypes.TESTSPLIT,        false,  true,  new NoneLinkRule());
		
		// Custom code node, with rules depending on the flow type
		addNodeRule(NodeTypes.CUSTOM, "maFlow",  true,  true,  new ExcludeLinkRule(new int[]{NodeTypes.COMMUNICATION,
		                                                                                   NodeTypes.LINK,
		                                                                                   NodeTypes.REPORTLINK,
		                                                                                   NodeTypes.RESPONSE}));			
		// CUSTOM is registered only under the "maFlow" and "ibFlow" flow types, with no type-only
		// fallback. A CUSTOM node in a flow of any other type makes getNodeRule throw.
		addNodeRule(NodeTypes.CUSTOM, "ibFlow",  true,  false,  new ExcludeLinkRule(new int[]{NodeTypes.START}));			
				
	}
    
	
	/**
     * Checks whether a link from a node of the given type to a node of the
     * other given type is allowed.
     * @param fromNodeType
     * @param fromOutputCount The current output count for the from node.
     * @param toNodeType
     * @param toInputCount The current input count for the to node.
     * @param flowData The flow containing the nodes.
     * @return true if the link is valid, false otherwise
     */
    public static boolean isValidLink(int fromNodeType, 
                                      int fromOutputCount, 
                                      int toNodeType, 
                                      int toInputCount, 
                                      FlowDO flowData) {
    	// rval stays true until a check fails, and each later check is guarded by rval, so it is
    	// skipped once a check has failed.
    	boolean rval = true;

    	// Both rules are fetched before any check runs. An unregistered type at either end
    	// therefore throws IllegalStateException instead of returning false. flowData must not be
    	// null.
    	NodeRule fromRule = getNodeRule(fromNodeType, flowData);
    	NodeRule toRule = getNodeRule(toNodeType, flowData);
    	
    	// check for invalid pairs
    	if (!fromRule.getLinkRule().canLinkTo(toNodeType)) {
    		// Example: any source registered with NoneLinkRule, such as SPLIT, fails here whatever
    		// the target type.
    		rval = false;
    	}

    	// if from currently has an output, then check for single
    	// if taking multiple outputs is not allowed
    	if (rval && fromOutputCount > 0
    		&& !fromRule.allowMultipleOutputs()) {
    		// The counts describe links that already exist, not the one being proposed. Example:
    		// IBCELL does not allow multiple outputs, so an IBCELL with fromOutputCount 1 is
    		// rejected, while one with 0 passes.
    		rval = false;
    	}
    	
    	// if to currently has an input, then check for single
    	// if taking multiple inputs is not allowed
    	if (rval && toInputCount > 0
    		&& !toRule.allowMultipleInputs()) {
    		// Example: FILTER does not allow multiple inputs, so a FILTER target with toInputCount
    		// 1 is rejected. An AND target with any count is accepted.
    		rval = false;
    	}

    	// Special cases run only after the table-driven checks have passed.
    	if (rval && !checkSpecialCases(fromNodeType, fromOutputCount, toNodeType, toInputCount, flowData))
    		rval = false;
    	
    	
    	return rval;
    }

    /**
     * Checks for special cases that can't be handled by generic rules
     */
    private static boolean checkSpecialCases(int fromNodeType, 
                                      int fromOutputCount, 
                                      int toNodeType, 
                                      int toInputCount, 
                                      FlowDO flowData) {
    	// Outside a campaign this check accepts every pair. Inside a campaign, a link into REPLY
    	// passes only when its source is IBCELL.
    	boolean rval = true;
    	
    	// In a campaign, reply nodes can only be linked from IB cell nodes
    	if (isCampaign(flowData) && toNodeType == NodeTypes.REPLY) {
    		if (fromNodeType != NodeTypes.IBCELL) 
    			rval = false;
    	}
    	
    	return rval;
    }
    
    /**
     * A flow counts as part of a campaign when BaseDO.nullOrEmpty returns false for its campaign
     * id.
     */
    private static boolean isCampaign(FlowDO flowData) {
    	return !BaseDO.nullOrEmpty(flowData.getCampaignId());
    	
    }
    
    
	/**
	 * Registers the rule under a null flow type. getNodeRule reaches such entries through its
	 * type-only fallback lookup.
	 */
	private static void addNodeRule(int nodeType, 
			                        boolean multipleInputs, 
			                        boolean multipleOutputs, 
			                        LinkRuleInterface linkRule) {
		addNodeRule(nodeType, null, multipleInputs, multipleOutputs, linkRule);
	}
	private static void addNodeRule(int nodeType, 
			String flowType,					// to support different node rules based on flow type
			boolean multipleInputs, 
			boolean multipleOutputs, 
			LinkRuleInterface linkRule) {
		NodeRule rule = new NodeRule(multipleInputs, multipleOutputs, linkRule);
		// A HashMap put replaces any earlier rule stored under an equal key.
		_ruleMap.put(new RuleKey(nodeType, flowType), rule);
	}
	
	/**
	 * Example: a CUSTOM node in an "ibFlow" flow matches the ibFlow entry on the first lookup. An
	 * AND node in any flow misses the first lookup and takes its type-only entry. PREDICT has no
	 * entry at all, so asking about it throws.
	 */
	private static NodeRule getNodeRule(int nodeType, FlowDO flowData) {
		NodeRule rule = null;
		
		// first check based on flow type
		rule = (NodeRule)_ruleMap.get(new RuleKey(nodeType, flowData.getFlowType()));
		
		// then check without flow type
		if (rule == null)
			rule = (NodeRule)_ruleMap.get(new RuleKey(nodeType));

		
		if (rule == null) {
			throw new IllegalStateException("No rule found for node type: "+nodeType);
		}
		
		return rule;
	}
	
}
