/*
 * Link rule that permits a link only to the node types in the array given at construction;
 * canLinkTo scans that array linearly.
 */
package com.ralnoro.analytics.crm.flow.client;

/**
 * Include the specified node types along the path.
 */
class IncludeLinkRule implements LinkRuleInterface
{
   private int[] _nodeTypes = null;
   public IncludeLinkRule(int[] nodeTypes)
   {
      _nodeTypes = nodeTypes;
   }
   
   public boolean canLinkTo(int nodeType)
   {
      for (int i = 0; i < _nodeTypes.length; i++)
      {
         if ( nodeType == _nodeTypes[i] ) { return true; }
      }
      return false;
   }
}
