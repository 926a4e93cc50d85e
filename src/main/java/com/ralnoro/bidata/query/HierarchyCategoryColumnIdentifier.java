package com.ralnoro.bidata.query;

/**
 * This class consists of a pair of references to both a hierarchy and one of its levels, which are
 * suitable for referencing the hierarchies and its levels in the data definition.
 */
public class HierarchyCategoryColumnIdentifier {
    
    //  Construct a new instance with the specified identifier, which will serve both as the 
    //  hierarchy identifier and as the level identifier
    public HierarchyCategoryColumnIdentifier(String hierarchyIdentifier) {
        // The single identifier serves as both the hierarchy and the level identifier, for a
        // one-level hierarchy.
        _hierarchyIdentifier = hierarchyIdentifier;
        _levelIdentifier = hierarchyIdentifier;
    }
    
    // Construct a new instance with the specified hierarchy and level identifier
    public HierarchyCategoryColumnIdentifier(String hierarchyIdentifier, String levelIdentifier) {
        _hierarchyIdentifier = hierarchyIdentifier;
        _levelIdentifier = levelIdentifier;
    }
    
    /** @return hierarchy identifier from the data definition */
    public String getHierarchyIdentifier() {
        return _hierarchyIdentifier;
    }
    
    // Return the identifier used in the data definition for this level
    public String getLevelIdentifier() {
        return _levelIdentifier;
    }

    //---------------------------------------------------------------------------------------------------
    
    @Override
    public String toString() {
        // The form is "hierarchy:level". A null part prints as "null".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(_hierarchyIdentifier);
        stringBuilder.append(":");
        stringBuilder.append(_levelIdentifier);
        return stringBuilder.toString();
    }

    //---------------------------------------------------------------------------------------------------

    // This is the identifier of the hierarchy
    private String _hierarchyIdentifier;
    // This is the identifier of the hierarchy level
    private String _levelIdentifier;
}
