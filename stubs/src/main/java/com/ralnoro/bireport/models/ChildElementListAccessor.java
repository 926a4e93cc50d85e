/* Stand-in for the report model library (com.ralnoro.bireport): reaches the matching child list on another element. */
package com.ralnoro.bireport.models;

import java.util.List;

/**
 * Given another element of the owner's class, returns its list of the same children.
 */
public interface ChildElementListAccessor
{
    List getChildList(ReportElement otherElement);
}
