/*
 * Turns the query's sort definition into parallel arrays for a LASR sort: variable names, detail
 * format names, aggregation codes and direction bytes. The constructor walks the sort items of
 * both axes in order and keeps only identifiers that resolve to a sortable element of the query
 * data element list. For each kept item it appends one entry to each of four lists, so index i in
 * every array describes the same sort key. Identifiers are resolved by business item name, level
 * name or hierarchy name, and the first matching element wins in each lookup. The arrays are
 * filled and sorting is turned on only when at least one item is kept.
 */
package com.ralnoro.bidata.query.sort;

import com.ralnoro.bidata.query.DataAggregation;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

public class LasrSortInformation {
   
   /**
    * Sort variable names in priority order; index-aligned with the other three arrays.
    */
   private String [] _orderByVarNameStringArray = null;
   // Detail format name for each sort column; numeric columns use DETAIL_NUMERIC_SORT_FORMAT.
   private String [] _detailFormatNameStringArray = null;

   private int [] _orderByAggregatorIntArray= null;
   /**
    * One byte per sort key, 0 for ascending and 1 for descending.
    */
   private byte [] _sortDirectionByteArray = null;
   private boolean _sortingOn = false;
   private byte LASR_ASCENDING_SORT_DIRECTION = 0;
   private byte LASR_DESCENDING_SORT_DIRECTION = 1;
   public static final String DETAIL_NUMERIC_SORT_FORMAT = "#";
   private int _sortID;

   public LasrSortInformation (QueryProperties queryProperties, List<QueryDataElement> queryDataElementList ) {
      this(queryProperties, queryDataElementList, false);
   }
   
   /**
    * When the high-cardinality flag is set, the sort column name comes from the element's
    * temp-table column instead of its binned or unbinned column. A null queryProperties leaves
    * sorting off and every array null.
    */
   public LasrSortInformation (QueryProperties queryProperties, List<QueryDataElement> queryDataElementList, boolean useHighCardinalityTempTableColumnName ) {
      if (queryProperties != null) {
         QuerySortDefinition sortDefinition = queryProperties.getSortDefinition();
         List<DataItemSortDefinition> dataItemSortDefinitionList = sortDefinition.getOrderedIdentifiersToSortOnBothAxis();
         int itemToSortCount  = 0;
         boolean useBinnedColumns = true;
         if ( !queryProperties.isDetail()) {
            useBinnedColumns = true;  // always true.
         }
         List<String> orderByVarNameList = new ArrayList<String>();
         List<String> detailFormatNameList = new ArrayList<String>();       
         List<Integer> orderByAggregatorIntList = new ArrayList<Integer>();     
         List<Byte> sortDirectionByteList = new ArrayList<Byte>();      
         
         for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList) {
            if (dataItemSortDefinition != null) {
               String identifier = dataItemSortDefinition.getIdentifier();
               boolean isIdentifierInLasrQuery = isIdentifierInLasrQuery(identifier, queryDataElementList);
               if (isIdentifierInLasrQuery) {
                  QueryDataElement lasrQueryDataElement = getLasrQueryDataElement(identifier, queryDataElementList);
                  if (lasrQueryDataElement != null) {
                     String direction = dataItemSortDefinition.getDirection();

                     // Quantitative items follow their measure column's aggregate-on-binned-form
                     // setting to choose binned or unbinned columns; categorical items always use
                     // binned columns.
                     if (lasrQueryDataElement.isUsageQuantitative()) {
                        MeasureColumn measureColumn = lasrQueryDataElement.getMeasureColumn();
                        if (measureColumn != null) {
                           if (measureColumn.getAggregateOnBinnedForm()) {
                              useBinnedColumns = true ;
                           } else {
                              useBinnedColumns = false ;
                           }
                        }
                     } else {
                        useBinnedColumns = true;
                     }
                     String detailFormatName = convertIdentifierIntoDetailFormatName(identifier, queryDataElementList, useBinnedColumns);
                     String lasrSortName = convertIdentifierIntoLasrSortVarName(identifier, queryDataElementList, useBinnedColumns, useHighCardinalityTempTableColumnName);
                     
                     // An element that yields a null or empty column name is dropped, so it adds
                     // nothing to any of the four lists and the arrays stay aligned.
                     if (lasrSortName != null && lasrSortName.length() > 0) {
                        Integer orderByAggregator = convertIdentifierIntoLasAggregation(identifier, queryDataElementList);
                        Byte sortDirectionByte = convertDirectionStringToLasrSortDirection(direction);
                        
                        orderByVarNameList.add(lasrSortName);
                        detailFormatNameList.add(detailFormatName);
                        orderByAggregatorIntList.add(orderByAggregator);
                        sortDirectionByteList.add(sortDirectionByte);
                        itemToSortCount ++;
                     }
                  }
               }
            }
         }
         // The arrays stay null unless at least one key was kept, and the getters below read them
         // directly, so callers must check isSortingOn first.
         if (itemToSortCount > 0 ) {
            _sortingOn = true;
            _orderByVarNameStringArray = CollectionUtil.toStringArray(orderByVarNameList);
            _orderByAggregatorIntArray= CollectionUtil.toIntArray(orderByAggregatorIntList);
            _sortDirectionByteArray = CollectionUtil.toByteArray(sortDirectionByteList);
	        _detailFormatNameStringArray= CollectionUtil.toStringArray(detailFormatNameList);
         }
      }
   }

   /**
    * Each getter returns a copy, so callers cannot change the stored sort keys.
    */
   public String [] getDetailFormatNames() {
      return _detailFormatNameStringArray.clone();
   }

   public String [] getOrderByVarName() {
      return _orderByVarNameStringArray.clone();
   }
   public int [] getOrderByAggregators() {
      return _orderByAggregatorIntArray.clone();
   }
   public byte [] getSortOrder() {
      return _sortDirectionByteArray.clone();
   }
   /**
    * Only the exact string "descending" maps to descending; any other direction string, such as
    * "ascending" or an unknown value, sorts ascending.
    */
   private byte convertDirectionStringToLasrSortDirection(String direction) {
      byte result = LASR_ASCENDING_SORT_DIRECTION;
      if (EqualsUtil.areEquals(direction, "descending")) {
         result = LASR_DESCENDING_SORT_DIRECTION;   
      }
      return result;
   }
   /**
    * Matches on business item name or level name only, not hierarchy name, and the first match
    * decides. Categorical elements give 0, and others give the code from DataAggregation, with a
    * code of 4 replaced by 1.
    */
   private int convertIdentifierIntoLasAggregation(String identifier, List<QueryDataElement> queryDataElementList) {
      int result = 0; // 0 means no aggregation needed
      if (queryDataElementList != null) {
         for (QueryDataElement	lasrQueryDataElement : queryDataElementList) {
            if (lasrQueryDataElement != null) {
               String name = lasrQueryDataElement.getBusinessItemName();
               String levelName = lasrQueryDataElement.getLevelName();
               if (EqualsUtil.areEquals(name, identifier) || EqualsUtil.areEquals(levelName, identifier)) {
                  if (lasrQueryDataElement.isUsageCategorical()) {
                     return 0;
                  } else {
                     int lasrAggregation = DataAggregation.convertAggregationStringToLasrAggregation(lasrQueryDataElement.getAggregation());
                     if (lasrAggregation == 4 ) {
                    	 lasrAggregation = 1;
                     }
                     return lasrAggregation;
                  }
               }
            }
         }
      }      
      return result;
   }
   /**
    * Uses the same matching rule as isIdentifierInLasrQuery, so once that check returns true this
    * finds the same element.
    */
   private QueryDataElement getLasrQueryDataElement(String identifier, List<QueryDataElement> queryDataElementList) {
      if (queryDataElementList != null) {
         for (QueryDataElement	lasrQueryDataElement : queryDataElementList) {
            if (lasrQueryDataElement != null) {
               String hierarchyName = lasrQueryDataElement.getHierarchyName();
               String name = lasrQueryDataElement.getBusinessItemName();
               String levelName = lasrQueryDataElement.getLevelName();
               if (EqualsUtil.areEquals(name, identifier) || EqualsUtil.areEquals(levelName, identifier) || EqualsUtil.areEquals(hierarchyName, identifier)) {
                  return lasrQueryDataElement;
               }
            }
         }
      }      
      return null;
   }
   /**
    * Only the first element matching the identifier is examined, and its flags decide the result.
    * A rolled-up or drilled-past element gives false. A measure needing post-aggregate results
    * gives true even if marked not for transfer. Otherwise, not-for-transfer gives false and
    * anything else gives true.
    */
   private boolean isIdentifierInLasrQuery(String identifier, List<QueryDataElement> queryDataElementList) {
      boolean result = false;
      if (queryDataElementList != null) {
         for (QueryDataElement	lasrQueryDataElement : queryDataElementList) {
            if (lasrQueryDataElement != null) {
               String hierarchyName = lasrQueryDataElement.getHierarchyName();
               String name = lasrQueryDataElement.getBusinessItemName();
               String levelName = lasrQueryDataElement.getLevelName();
               if (EqualsUtil.areEquals(name, identifier) || EqualsUtil.areEquals(levelName, identifier) || EqualsUtil.areEquals(hierarchyName, identifier)) {
                  if (lasrQueryDataElement.isRolledUp() ) {    // Rolled-up columns can't be sorted on.
                      return false;
                  } else  if ( lasrQueryDataElement.isDrilledPast() ){  
                      return false; // see above.
                  } else {
                      MeasureColumn measureColumn = lasrQueryDataElement.getMeasureColumn ();
                      if ( measureColumn != null ) {
                          if ( measureColumn.needPostAggregateResult()) {
                              return true; // sorting by post-aggregate measures is supported
                          }
                      }
                      if (lasrQueryDataElement.isNotForTransfer()) {    // Columns not for transfer can't be sorted on.
                          return false;
                      } else {
                          return true;
                      }
                  }
               }
            }
         }
      }      
      return result;
   }
   
   /**
    * Quantitative elements and elements with a numeric output column use
    * DETAIL_NUMERIC_SORT_FORMAT; other elements use their own format. Returns an empty string when
    * no element matches.
    */
   private String convertIdentifierIntoDetailFormatName(String identifier, List<QueryDataElement> queryDataElementList, boolean useBinnedColumns) {
      String result = "";
      if (queryDataElementList != null) {
         for (QueryDataElement	lasrQueryDataElement : queryDataElementList) {
            if (lasrQueryDataElement != null) {
               String hierarchyName = lasrQueryDataElement.getHierarchyName();
               String name = lasrQueryDataElement.getBusinessItemName();
               String levelName = lasrQueryDataElement.getLevelName();
               if (EqualsUtil.areEquals(name, identifier) || EqualsUtil.areEquals(levelName, identifier) || EqualsUtil.areEquals(hierarchyName, identifier)) {
                  if (lasrQueryDataElement.isUsageQuantitative() ) {
                     return DETAIL_NUMERIC_SORT_FORMAT;    
                  } 
                  else if (lasrQueryDataElement.isOutputColumnNumeric()){           
                      return DETAIL_NUMERIC_SORT_FORMAT;
                  } else {            
                     return lasrQueryDataElement.getFormat();
                  }

               }
            }
         }
      }      
      return result;
   }    
   
   /**
    * Returns an empty string when nothing matches, which the constructor treats as not sortable.
    */
   private String convertIdentifierIntoLasrSortVarName(String identifier, List<QueryDataElement> queryDataElementList, boolean useBinnedColumns, boolean useHighCardinalityTempTableColumnName) {
      String result = "";
      if (queryDataElementList != null) {
         for (QueryDataElement	lasrQueryDataElement : queryDataElementList) {
            if (lasrQueryDataElement != null) {
               String hierarchyName = lasrQueryDataElement.getHierarchyName();
               String name = lasrQueryDataElement.getBusinessItemName();
               String levelName = lasrQueryDataElement.getLevelName();
               if (EqualsUtil.areEquals(name, identifier) || EqualsUtil.areEquals(levelName, identifier) || EqualsUtil.areEquals(hierarchyName, identifier)) {
            	  if (useHighCardinalityTempTableColumnName) {
            		  return lasrQueryDataElement.getHighCardinalityTempTableColumnName();
            	  }
            	  if ( useBinnedColumns) {
                     return lasrQueryDataElement.getBinnedColumnName();
                  } else {
                     return lasrQueryDataElement.getUnbinnedColumnName();
                  }
               }
            }
         }
      }      
      return result;
   }

  public boolean isSortingOn() {
      return _sortingOn;
   }
   /**
    * Stores an identifier for this sort; no other member here reads it.
    */
   public void setSortID(int ID) {
      _sortID = ID;
   }
   public int getSortID() {
      return _sortID;
   }
}
