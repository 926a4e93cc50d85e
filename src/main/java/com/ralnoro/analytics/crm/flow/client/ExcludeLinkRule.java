/*
 * Link rule allowing any node type except those listed at construction; with {2, 5}, canLinkTo(5)
 * is false and canLinkTo(3) is true.
 */
package com.ralnoro.analytics.crm.flow.client;

class ExcludeLinkRule implements LinkRuleInterface {

  private int [] _nodeTypes;
  
    public ExcludeLinkRule(int [] NodeTypes) {
        _nodeTypes = NodeTypes;
    }
    
    public boolean canLinkTo(int NodeType) {
        for (int i=0; i<_nodeTypes.length; i++) {
            if (NodeType == _nodeTypes[i]) {
                return false;
            }
        }
        return true;
    }

}
