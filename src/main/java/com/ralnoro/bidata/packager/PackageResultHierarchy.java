package com.ralnoro.bidata.packager;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.ResultInterface;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * This class specifies details specific to a hierarchy in the result data.
 *
 */

public class PackageResultHierarchy extends PackageResultDataItem
{
    /**
     * These fields are package-private, so other classes in this package can change them. A change
     * to _packageResultLevelList does not update _levelDepth.
     */
    String _label = null;
    String _varName = null;
    /**
     * This starts at 1. The list constructor leaves it at 1 when given null, so getDepth can
     * report 1 while there are no levels.
     */
    int _levelDepth = 1;
    List<PackageResultLevel> _packageResultLevelList = new ArrayList<PackageResultLevel>();


    /**
     * Constructor for a hierarchy built from the result columns
     * @param columnInfoList List of Column Information of all the columns returned for this hierarchy
     * @param hierarchy Hierarchy object which this hierarchy is representing.
     * @param result Result from the select statement.
     * @param romDataDefinition ROM data definition.
     */
    public PackageResultHierarchy(List<ColumnInfoInterface>columnInfoList, 
                                  Hierarchy hierarchy, 
                                  ResultInterface result,
                                  RomDataDefinition romDataDefinition)
    {
        if (hierarchy != null)
        {
            _label = hierarchy.getLabel();
            _varName = hierarchy.getName();
        }
        else
        {
            // Used for raw levels
            if (columnInfoList != null)
            {
                // With no hierarchy, only the first column is used to make a single raw level at
                // depth 1. An empty list here throws IndexOutOfBoundsException.
                ColumnInfoInterface columnInfo = columnInfoList.get(0);
                
                _label = columnInfo.getLabel();
                _varName = columnInfo.getName();

                // Insert a raw case special level for the level that is specified here.
                PackageResultLevel packageResultLevel = new PackageResultLevel(columnInfo, hierarchy, 1, result, romDataDefinition);
                _packageResultLevelList.add(packageResultLevel);
            }
        }
        
        // If both arguments are null, no levels are built and the depth ends up 0.
        if (columnInfoList != null && hierarchy != null)
        {
            int depthOfHierarchy = hierarchy.getDepth();
            
            int columnInfoIndex = 0;
            // Columns are used in order, one for each level that has data values. For example,
            // with depth 3, modes [withDataValues, other, withDataValues] and columns [A, B], the
            // levels get A, null and B.
            for (int depth = 1; depth <= depthOfHierarchy; depth++)
            {
                Hierarchy.HierarchyLevelMode levelMode = hierarchy.getHierarchyLevelMode(depth);
                
                PackageResultLevel packageResultLevel = null;
                switch (levelMode)
                {
                case withDataValues:
                    {
                        ColumnInfoInterface columnInfo = null;

                        // When there are fewer columns than data levels, the extra levels get a
                        // null column instead of throwing. Extra columns are ignored.
                        if (columnInfoIndex < columnInfoList.size())
                        {
                            columnInfo = columnInfoList.get(columnInfoIndex);
                        }
                        packageResultLevel = new PackageResultLevel(columnInfo, hierarchy, depth, result, romDataDefinition);
                        columnInfoIndex++;
                    }
                    break;
                    
                default:
                    {
                        // Levels without data values get no column
                        packageResultLevel = new PackageResultLevel(null, hierarchy, depth, result, romDataDefinition);
                        break;
                    }
                
                } // end switch (levelMode)
                _packageResultLevelList.add(packageResultLevel);
            } // end for (int depth=1; depth<=depthOfHierarchy; depth++)
            
        }

        // The depth counts the levels actually built, which is the hierarchy depth, or 1 for a raw
        // level.
        _levelDepth = _packageResultLevelList.size();
        
    }

    /**
     * Constructor for a dynamically created hierarchy
     * @param packageResultLevelList List of PackageResultLevel objects for the result returned.
     */
    public PackageResultHierarchy(List<PackageResultLevel> packageResultLevelList)
    {
        if (packageResultLevelList != null)
        {
            // The caller's list is kept by reference, so later changes to it alter the levels but
            // not _levelDepth.
            _packageResultLevelList = packageResultLevelList;
            
            if (packageResultLevelList.size() > 0)
            {
                // The name and label come from the first level. An empty list leaves both as null.
                PackageResultLevel representativeLevel = packageResultLevelList.get(0);
                
                _varName = representativeLevel.getHierarchyName();
                _label = representativeLevel.getHierarchyLabel();
            }
            
            _levelDepth = packageResultLevelList.size();
        }

    }
    
    /**
     * Method to get package result level based on a level index.
     * @param index Level for which the package result level is needed.
     * @return Package result level
     */
    public PackageResultLevel getPackageResultLevel(int index)
    {
        PackageResultLevel result = null;
        
        // The index is zero-based, so level depth d is found at index d-1. An index past the end
        // returns null, but a negative index throws.
        if (_packageResultLevelList != null && index < _packageResultLevelList.size())
        {
            result = _packageResultLevelList.get(index);
        }
        return result;
    }
    
    /**
     * Method to get the label for a hierarchy column.
     * @return Hierarchy label as a string.
     */
    public String getLabel()
    {
        return _label;
    }
    
    /**
     * Get the variable associated with a hierarchy.
     * @return Hierarchy name as a string.
     */
    public String getVarName()
    {
        return _varName;
    }

    /**
     * Get the reference associated with the hierarchy, which is its name.
     * @return Hierarchy name as a string.
     */
    public String getReference()
    {
        return _varName;
    }
    
    /**
     * Method to get the total depth of a hierarchy
     * @return count of the levels (depth) of a hierarchy.
     */
    public int getDepth()
    {
        return _levelDepth;
    }

}
