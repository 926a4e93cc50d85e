/* Stand-in for the outside class MetadataColumnHierarchyInfo. */
package com.ralnoro.bidatacache;

public interface MetadataColumnHierarchyInfo
{
    boolean getName();
}
