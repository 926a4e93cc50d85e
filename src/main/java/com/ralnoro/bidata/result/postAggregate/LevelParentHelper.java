package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.DataItemInfo;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper methods for computing the level parent indices of result rows.
 *
 */
public class LevelParentHelper {
    /**
     * Create a list of integers which represent the row or column parent index
     * for each member found in a particular axis
     * @param result represents query result
     * @param axisType represents axis type such as x or a row axis
     * @param identifiersOnAxisList represents the identifiers on the axis
     * @param mapOfIdentifierToDataItemInfo represents a map of identifiers to data item info
     * @return list of integers which represent the row or column parent index for each member found in a particular axis
     */
    public static List<Integer> createParentIndicesOnAxis(InternalResultInterface result, String axisType, List<String> identifiersOnAxisList, Map<String, DataItemInfo> mapOfIdentifierToDataItemInfo){
        List<Integer> returnNumber = new ArrayList<Integer>();
        List<Integer> columnIndicesToExamineList=getColumnIndicesToExamine(identifiersOnAxisList, mapOfIdentifierToDataItemInfo);
        int maxPossibleDepth=columnIndicesToExamineList.size();
        
        // Initialize Map of parents
        Map<Integer,Integer> parentRowLookupMap=new HashMap<Integer,Integer>();
        Map<Integer,List<Object>> parentObjectListLookupMap=new HashMap<Integer,List<Object>>();

         // Go through each row and add the index of its parent row to the list.
         // Pre-initial value for depthOfLastRow makes sure that even top level row will only have
         // itself as its parent
        int depthOfLastRow=-1;
        
        // Each row's parent is the most recent earlier row whose non-null prefix is a strict
        // prefix of this row's values; the scan relies on rows being ordered so parents come
        // before their children.
        for(long rowIndex=0;rowIndex<result.getTotalRowCount();rowIndex++){
             List<Object> currentObjectValueList=getObjectListForRow(result, rowIndex, columnIndicesToExamineList);
             
             // Depth is the count of leading non-null cells, so a row with values (2020, Q1, null)
             // has depth 2 and is a subtotal at the quarter level.
             int depthOfRow=currentObjectValueList.size();
             if (depthOfRow>=0){
                 // A shallower row than the previous one closes the deeper branch, so it always
                 // replaces the remembered row at its own depth.
                 if (depthOfRow<depthOfLastRow){
                     parentRowLookupMap.put(depthOfRow, (int)(rowIndex));
                     parentObjectListLookupMap.put(depthOfRow, currentObjectValueList);
                 }
                 else if(depthOfRow>=depthOfLastRow && depthOfRow<maxPossibleDepth){
                     parentRowLookupMap.put(depthOfRow, (int)(rowIndex));
                     parentObjectListLookupMap.put(depthOfRow, currentObjectValueList);
                 }
             }
             
             // With no matching ancestor the row stays its own parent, which is what a top-level
             // or depth-0 row gets.
             long resolvedParentIndex=rowIndex;
             boolean parentFound=false;
             
             // Searching from depth-1 downward finds the nearest ancestor first, so (2020, Q1,
             // Jan) resolves to the (2020, Q1) row before the (2020) row.
             for(int parentDepthSearch=depthOfRow-1;parentDepthSearch>=0 && !parentFound;parentDepthSearch--){
                 List<Object> parentObjectList=parentObjectListLookupMap.get(parentDepthSearch);
                 // Entries at a depth are never removed, so a stale entry from an earlier branch
                 // is rejected here by the prefix comparison.
                 if (isObjectListParentOfOther(parentObjectList,currentObjectValueList)){
                     Integer parentRow=parentRowLookupMap.get(parentDepthSearch);
                     if (parentRow!=null){
                         resolvedParentIndex=parentRow.intValue();
                         parentFound=true;
                     }
                 }
             }
             depthOfLastRow=depthOfRow;
             // The index is narrowed to int, so results with more than Integer.MAX_VALUE rows
             // would wrap.
             returnNumber.add((int)(resolvedParentIndex));
        }
        return returnNumber;
    }

    /**
     * Create a list of integers which represent the indices and assume a flat hierarchy where 
     * every row is its own parent.  If there were 4 rows, then the returned list
     * would have 4 elements, (0,1,2,3).
     * @param axisMembers represents the axis members in this case
     * @return list of integers which represent the indices
     */
    public static List<Integer> createSelfReferringParentIndicesForFlatHierarchy(InternalResultInterface axisMembers){
        List<Integer> indicesList=new ArrayList<Integer>();
        long rowCount = axisMembers.getTotalRowCount();
        
        for(long rowIndex=0;rowIndex<rowCount;rowIndex++){
            // Each row is its own parent, so for 4 rows the list is (0,1,2,3).
            indicesList.add((int)(rowIndex));
        }
        return indicesList;
    }
    
    /**
     * Get a list of column indices to examine the level. In other words useful to go across all levels for a certain dimension 
     * such as the time dimension where Year-Quarter-Month will be perhaps be three columns.
     * @param identifiersOnAxisList represents the list of identifiers on an axis
     * @param mapOfIdentifierToDataItemInfo represents a map of identifiers to data item info
     * @return list of column indices to examine the level
     */
    public static List<Integer> getColumnIndicesToExamine(List<String> identifiersOnAxisList, Map<String, DataItemInfo> mapOfIdentifierToDataItemInfo ){
        List<Integer> columnIndicesToExamine=new ArrayList<Integer>();
        for(String hierarchyIdentifier: identifiersOnAxisList){
            // Every identifier must be present in the map; a missing one yields null and the next
            // line throws a NullPointerException.
            DataItemInfo dataItemInfo =  mapOfIdentifierToDataItemInfo.get(hierarchyIdentifier);
            int startColumn=dataItemInfo.getStartColumn();
            int endColumn=dataItemInfo.getEndColumn();
            // Both ends are inclusive, so a data item spanning columns 3 to 5 contributes 3, 4 and
            // 5 in that order.
            for(int columnIndex=startColumn;columnIndex<=endColumn;columnIndex++){
                columnIndicesToExamine.add(columnIndex);
            }
        }
        return columnIndicesToExamine;
    }
    
    /**
     * Get list of objects for this row, stopping at the first null value.
     * @param result represents the result
     * @param rowIndex represents a particular row in the datarow 
     * @param columnIndicesToExamineList represents the indices to examine
     * @return list of objects for this row
     */
    public static List<Object> getObjectListForRow(InternalResultInterface result, long rowIndex, List<Integer> columnIndicesToExamineList){
        int depth=0;
        List<Object> objectList = new ArrayList<Object>();
        for(int columnIndex:columnIndicesToExamineList){
            Object objectValue=result.getCellAt(rowIndex, columnIndex);
            if  (objectValue != null ){
                objectList.add(objectValue);
                depth++;
            }
            else{
                // Values after the first null are ignored, so (2020, null, Jan) has depth 1.
                return objectList;
            }
        }
        return objectList;
    }
    
    /**
     * Return true if the smaller object list is a parent list of the larger list:
     * <PRE>
     * 1. Parent list should be lower depth than other list
     * 2. All elements of Parent List must be equals to other elements
     * </PRE>
     * @param parentObjectList represents the object list that potentially could be the parent
     * @param currentObjectValueList represents the object list that potentially could be the child
     * @return true if the smaller object list is a parent list of the larger list
     */
    public static boolean isObjectListParentOfOther(List<Object> parentObjectList,List<Object> currentObjectValueList ){
        boolean result=false;
        if(parentObjectList!=null 
                && currentObjectValueList!=null
                && parentObjectList.size()<currentObjectValueList.size()){
            for(int index=0;index<parentObjectList.size();index++ ){
                // EqualsUtil is used rather than equals so the element comparison goes through one
                // shared equality rule.
                if  (!EqualsUtil.areEquals(parentObjectList.get(index), currentObjectValueList.get(index))){
                    return false;
                }
            }
            return true;
        }
        return result;
    }
    
    /**
     * Create map of identifier to data item info
     * @param result represents the result. Need to go through all columns and see what columns belong to the same dataItem.  For example, Year, Quarter and Month 
     * is one data item.
     * @return map of identifier to data item info
     */
    public static Map<String, DataItemInfo> createMapOfIdentifierToDataItemInfo(InternalResultInterface result){
        Map<String,DataItemInfo> mapOfIdentifierToDataItemInfo= new HashMap<String, DataItemInfo>();
        
        if (result!=null){
            List<String> dataItemIdentifierList=createDataItemIdentifierListWithLevelNames(result);
            if (dataItemIdentifierList!=null){
                for(String identifier:dataItemIdentifierList){
                    DataItemInfo dataItemInfo= new DataItemInfo(identifier, result);
                    mapOfIdentifierToDataItemInfo.put(identifier, dataItemInfo);
                }
            }
        }
        return mapOfIdentifierToDataItemInfo;
    }
    
    /**
     * Create a list of the data item identifiers in the order they appear in the result. 
     * This routine adds each hierarchy name followed by its level names, and a column that is not attached
     * to a hierarchy as one element.
     * @param result represents the result. Need to go through all columns and see what columns belong to the same dataItem. 
     * @return list of the data item identifiers in the order they appear in the result
     */
    public static List<String> createDataItemIdentifierListWithLevelNames(InternalResultInterface result){
        List<String> dataItemIdentifierList=new ArrayList<String>();
        Set<String> dataItemIdentifierSet=new HashSet<String>();
        int columnCount=result.getColumnCount();
        
        for(int columnIndex=0;columnIndex<columnCount;columnIndex++){
            ColumnInfoInterface columnInfo= result.getColumnInfo(columnIndex);
            if (columnInfo!=null){
                Hierarchy hierarchy=columnInfo.getHierarchy();
                if (hierarchy!=null){
                    // Make sure hierarchy name is added first
                    if (!dataItemIdentifierSet.contains(hierarchy.getName())){
                        dataItemIdentifierList.add(hierarchy.getName());
                        dataItemIdentifierSet.add(hierarchy.getName());
                    }
                    
                    // Make sure level name is added second
                    String levelName=columnInfo.getLevelName();
                    // Level names share one namespace with hierarchy and column names, so a level
                    // named like another item is added only once.
                    if (!dataItemIdentifierSet.contains(levelName)){
                        dataItemIdentifierList.add(levelName);
                        dataItemIdentifierSet.add(levelName);
                    }
                    
                    
                }
                else if(!dataItemIdentifierSet.contains(columnInfo.getName())){
                    dataItemIdentifierSet.add(columnInfo.getName());
                    dataItemIdentifierList.add(columnInfo.getName());
                }
                
            }
        }
        return dataItemIdentifierList;
    }
    
    /**
     * Create a list of the hierarchy identifiers on a particular axis in the order they appear in the result
     * @param result represents the result. Need to go through all columns and see what columns belong to the same dataItem. 
     * @param axisType represents axis type such as x or a row axis
     * @return list of the hierarchy identifiers on a particular axis in the order they appear in the result
     */
    public static List<String> createHierarchyIdentifierListOnAxis(InternalResultInterface result, String axisType){
        List<String> hierarchyIdentifiers=new ArrayList<String>();
        Set<String> hierarchyIdentifierSet=new HashSet<String>();
        int columnCount=result.getColumnCount();
        
        for(int columnIndex=0;columnIndex<columnCount;columnIndex++){
            ColumnInfoInterface columnInfo= result.getColumnInfo(columnIndex);
            if (columnInfo!=null){
                Hierarchy hierarchy=columnInfo.getHierarchy();
                // Only the first column of each hierarchy on the requested axis adds its name;
                // later columns of the same hierarchy are skipped.
                if (hierarchy!=null && 
                    EqualsUtil.areEquals(hierarchy.getAxis(),axisType) &&
                    !hierarchyIdentifierSet.contains(hierarchy.getName())
                    )
                {
                    hierarchyIdentifierSet.add(hierarchy.getName());
                    hierarchyIdentifiers.add(hierarchy.getName());
                }
            }
        }
        return hierarchyIdentifiers;
    }
    
    /**
     * Create a list of the hierarchy data element identifiers on a particular axis in the order they appear in the result
     * @param result represents the result. Need to go through all columns and see what columns belong to the same dataItem. 
     * @param axisType represents axis type such as x or a row axis
     * @return list of the hierarchy identifiers on a particular axis in the order they appear in the result
     */
    public static List<String> createHierarchyDataItemIdentifierListForAxis(InternalResultInterface result, String axisType){
        List<String> dataItemIdentifierList=new ArrayList<String>();
        Set<String> dataItemIdentifierSet=new HashSet<String>();
        int columnCount=result.getColumnCount();
        
        for(int columnIndex=0;columnIndex<columnCount;columnIndex++){
            ColumnInfoInterface columnInfo= result.getColumnInfo(columnIndex);
            if (columnInfo!=null){
                Hierarchy hierarchy=columnInfo.getHierarchy();
                if (hierarchy!=null && 
                    EqualsUtil.areEquals(hierarchy.getAxis(),axisType) &&
                    !dataItemIdentifierSet.contains(hierarchy.getName())
                    )
                {
                    dataItemIdentifierSet.add(hierarchy.getName());
                    dataItemIdentifierList.add(hierarchy.getName());
                }
            }
        }
        return dataItemIdentifierList;
    }
    
    /**
     * Get the data set row of the first row axis member for the column axis member of the given row.
     * @param row
     * @param rowAxisMembers
     * @return
     */
    public static long getColumnTotalRowIndex(long row, InternalResultInterface rowAxisMembers){
        long columnAxisMemberIndex=convertToColumnAxisMemberIndex(row, rowAxisMembers);
        return convertToDataSetRow(columnAxisMemberIndex,0, rowAxisMembers);
    }
    
    /**
     * Convert row number of data resultset to column axis member
     * @param row
     * @param rowAxisMembers
     * @return
     */
    public static long convertToColumnAxisMemberIndex(long row, InternalResultInterface rowAxisMembers){
        long rowAxisMemberCount=rowAxisMembers.getTotalRowCount();
        // The data set is laid out column-member-major: row = columnMember * rowMemberCount +
        // rowMember. With 4 row members, row 9 is column member 2. A zero row-member count throws
        // ArithmeticException.
        long columnAxisOffset=row/rowAxisMemberCount;
        return columnAxisOffset;
    }
    
    /**
     * Convert from column axis member index and row axis member index to data set row
     * @param columnAxisMemberIndex
     * @param rowAxisMemberIndex
     * @param rowAxisMembers
     * @return
     */
    public static long convertToDataSetRow(long columnAxisMemberIndex, long rowAxisMemberIndex, InternalResultInterface rowAxisMembers){
        long rowAxisMemberCount=rowAxisMembers.getTotalRowCount();
        // Inverse of the two conversions: column member 2 and row member 1 with 4 row members give
        // row 9.
        long dataSetRow=columnAxisMemberIndex*rowAxisMemberCount+rowAxisMemberIndex;
        return dataSetRow;
    }
    
    
    
    /**
     * Convert row number to the value associated with the axis
     * @param row
     * @param rowAxisMembers
     * @return
     */
    public static long getRowTotalRowIndex(long row, InternalResultInterface rowAxisMembers){
        long rowAxisMemberIndex=convertToRowAxisMemberIndex(row, rowAxisMembers);
        return convertToDataSetRow(0,rowAxisMemberIndex,rowAxisMembers);
    }
    
    
    
    /**
     * Convert row number of data set result to a row axis member index
     * @param row
     * @param rowAxisMembers
     * @return
     */
    public static long convertToRowAxisMemberIndex(long row, InternalResultInterface rowAxisMembers){
        long rowAxisMemberIndex=0;
        if (rowAxisMembers!=null){
            long rowAxisMemberCount=rowAxisMembers.getTotalRowCount();
            // With 4 row members, row 9 maps to row member 1. A null rowAxisMembers yields 0, but
            // a zero count throws ArithmeticException.
            rowAxisMemberIndex=row%rowAxisMemberCount;
        }
        return rowAxisMemberIndex;
    }
    
    /**
     * @param row
     * @param rowAxisMembers
     * @param rowMemberParentIndices
     * @return
     */
    public static long getImmediateRowParent(long row, InternalResultInterface rowAxisMembers, List<Integer> rowMemberParentIndices){
        long returnValue=0;
        long rowMemberIndex=convertToRowAxisMemberIndex(row, rowAxisMembers);
        // Out-of-range member indices return 0, which is row 0 and not a distinct marker.
        if(rowMemberIndex<rowMemberParentIndices.size()){
            Integer parentIndexInteger=rowMemberParentIndices.get((int)rowMemberIndex);
            int parentIndex=parentIndexInteger.intValue();
            long columnAxisMemberIndex=convertToColumnAxisMemberIndex(row, rowAxisMembers);
            // The column member is kept, so the parent lies in the same column block: row 9 with
            // row-member parent 0 and 4 row members gives row 8.
            returnValue=convertToDataSetRow(columnAxisMemberIndex, parentIndex, rowAxisMembers);
        }
        
        return returnValue;
    }

    /**
     * @param row
     * @param rowAxisMembers
     * @param columnMemberParentIndices
     * @return
     */
    public static long getImmediateColumnParent(long row, InternalResultInterface rowAxisMembers, List<Integer> columnMemberParentIndices){
        long returnValue=0;
        long columnAxisMemberIndex=convertToColumnAxisMemberIndex(row, rowAxisMembers);
        // Out-of-range member indices return 0, as in the row case.
        if(columnAxisMemberIndex<columnMemberParentIndices.size()){
            Integer parentIndexInteger=columnMemberParentIndices.get((int)columnAxisMemberIndex);
            long rowAxisMemberIndex=convertToRowAxisMemberIndex(row, rowAxisMembers);
            // The row member is kept and the column member is replaced by its parent: row 9 with
            // column parent 0 and 4 row members gives row 1.
            returnValue=convertToDataSetRow(parentIndexInteger.intValue(), rowAxisMemberIndex, rowAxisMembers);
        }
        
        return returnValue;
    }

    /**
     * Get the row index of the row subtotal row that would be further
     * aggregated to a grand total row. For a row in a D-X-Y query, this refers
     * to the row logically corresponding to a row on the Y axis total where
     * the column total of the corresponding column of the row on the D axis
     * would then be the grand total.  
     * 
     * @param row
     * @param rowAxisMembers
     * @param columnMemberParentIndices
     * @return
     */
    public static int getRowSubtotalRowIndex(long row, InternalResultInterface rowAxisMembers, List<Integer> columnMemberParentIndices){
        // Narrowing the long row index to int assumes the data set fits in int range.
        return (int)getImmediateColumnParent(row, rowAxisMembers, columnMemberParentIndices);
    }
    
    /**
     * Get the row index of the immediate row parent of the given row.
     * 
     * @param row represents the row
     * @param rowAxisMembers represents the row axis members
     * @param rowMemberParentIndices represents the row member parent indices
     * 
     * @return row of the last item on the subtotal axis that would be the immediate parent of row.
     */
    public static int getColumnSubtalTotalRowIndex(long row, InternalResultInterface rowAxisMembers, List<Integer> rowMemberParentIndices){
        // Narrowing the long row index to int assumes the data set fits in int range.
        return (int)getImmediateRowParent(row, rowAxisMembers, rowMemberParentIndices);
    }
    


}
