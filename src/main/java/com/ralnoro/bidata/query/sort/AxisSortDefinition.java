/*
 * Holds the ordered sort items for one axis, labelled by an axis type string, and answers whether
 * a given identifier is sorted on, optionally restricted to its formatted or unformatted form.
 * Items are DataItemSortDefinition objects kept in list order. Renaming an identifier is pushed
 * down to every item in place.
 */
package com.ralnoro.bidata.query.sort;

import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

// This class stores all the information for each axis (column or row) specified in the sort operation.
public class AxisSortDefinition {

   private String _axisType;
   private List<DataItemSortDefinition> _orderedIdentifiersToSort = new ArrayList<DataItemSortDefinition>();


   public AxisSortDefinition (String axisType) {
      _axisType = axisType;
   }
   /**
    * The given list is stored as is, not copied, so later changes through either reference affect
    * both.
    */
   public AxisSortDefinition (String axisType, List<DataItemSortDefinition> orderedIdentifiersToSort) {
      _axisType = axisType;
      _orderedIdentifiersToSort = orderedIdentifiersToSort;
   }
   /**
    * Deep copy: each item is copied through its own copy constructor, and a null source gives an
    * empty list and a null axis type. A null item in the source becomes a definition with null
    * fields rather than staying null.
    */
   public AxisSortDefinition(AxisSortDefinition that) {
      _orderedIdentifiersToSort = new ArrayList<DataItemSortDefinition>();
      if (that != null) {
         _axisType = that._axisType;
         for (DataItemSortDefinition orderedIdentifier : that._orderedIdentifiersToSort) {
            _orderedIdentifiersToSort.add(new DataItemSortDefinition(orderedIdentifier));
         }
      }
   }
   public void add(DataItemSortDefinition dataItemSortDefinition) {
      _orderedIdentifiersToSort.add(dataItemSortDefinition);
   }

   /**
    * True if any non-null item has this identifier; the loop ORs over all items rather than
    * stopping at the first hit.
    */
   public boolean isSortOnIdentifier( String identifier) {
      boolean result = false;
      for (DataItemSortDefinition dataItemSortDefinition : this._orderedIdentifiersToSort) {
         if (dataItemSortDefinition != null) {
            result |= EqualsUtil.areEquals(identifier, dataItemSortDefinition.getIdentifier());
         }
      }
      return result;
   }

   /**
    * Considers only items whose formatted flag is false.
    */
   public boolean isSortOnUnformattedFormOfIdentifier( String identifier) {
       boolean result = false;
       for (DataItemSortDefinition dataItemSortDefinition : this._orderedIdentifiersToSort) {
           if (dataItemSortDefinition != null && !dataItemSortDefinition.getFormatted()) {
               result |= EqualsUtil.areEquals(identifier, dataItemSortDefinition.getIdentifier());
           }
       }
       return result;
   }

   /**
    * Considers only items whose formatted flag is true; together with the method above, each
    * non-null item falls into exactly one of the two checks.
    */
   public boolean isSortOnFormattedFormOfIdentifier( String identifier) {
       boolean result = false;
       for (DataItemSortDefinition dataItemSortDefinition : this._orderedIdentifiersToSort) {
           if (dataItemSortDefinition != null &&  dataItemSortDefinition.getFormatted()   ) {
               result |= EqualsUtil.areEquals(identifier, dataItemSortDefinition.getIdentifier());
           }
       }
       return result;
   }

   public String getAxis() {
      return _axisType;   }

   /**
    * Returns the live list, so callers can reorder or add items directly.
    */
   public List<DataItemSortDefinition> getOrderedIdentifiersToSort() {
      return _orderedIdentifiersToSort;
   }

   /**
    * Produces text such as "row:[Region,ascending, Sales,descending]".
    */
   public String toString() {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(_axisType);
      stringBuilder.append(":");
      stringBuilder.append(_orderedIdentifiersToSort);
      return stringBuilder.toString();
   }
   
   public void replaceIdentifierWithNewIdentifier( String replaceThisDataItemIdentifier, String withThisIdentifier) {
      // Replace the identifier in each data item sort definition of this axis
      for (DataItemSortDefinition dataItemSortDefinition : _orderedIdentifiersToSort) {
         if (dataItemSortDefinition != null) {            
            dataItemSortDefinition.replaceIdentifierWithNewIdentifier(replaceThisDataItemIdentifier, withThisIdentifier);
         }
      }
   }
}
