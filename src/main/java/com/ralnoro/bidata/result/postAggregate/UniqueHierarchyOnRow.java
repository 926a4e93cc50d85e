package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.lasr.LasrDetailWithPossibleTotalQueryRunner;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Class holds the unique hierarchy data definition and enables a list of this definitions to contain unique definitions
 * of hierarchy data.
 */
public class UniqueHierarchyOnRow  {
   /**
    * Pairs a result column index with the cell value read from it, so the same value in two
    * different columns is not equal.
    */
   public static class ValueWithColumnIndex implements Comparable<ValueWithColumnIndex>{
      private int _columnIndex;
      private Object _value;
      
      public ValueWithColumnIndex(int columnIndex, Object value) {
         _columnIndex = columnIndex;
         _value = value;
      }
      
      /** toString
       */
      public String toString() {
         StringBuilder stringBuilder = new StringBuilder();
         stringBuilder.append("(");
         stringBuilder.append(_columnIndex);
         stringBuilder.append(",");
         stringBuilder.append(_value);
         stringBuilder.append(")");
         return stringBuilder.toString();
      }
      
      /** equals 
       */
      public boolean equals(Object aThat) {
         if ( this == aThat ) {
            return true;
         }
         if ( !(aThat instanceof ValueWithColumnIndex) ) {
            return false;
         }
         ValueWithColumnIndex that = (ValueWithColumnIndex)aThat;  
         return ((this._columnIndex == that._columnIndex) && 
                     (EqualsUtil.areEquals(this._value,that._value))
               );
      }
      
      public int getColumnIndex() {
         return _columnIndex;
      }
      
      public Object getValue() {
         return _value;
      }
      
      /** hashcode lookup
       */
      public int hashCode() {
         // Adds the column index and the value hash, matching equals, which checks both.
         int result = 0;
         result += _columnIndex;
         if (_value != null) {
            result += _value.hashCode();
         }
         return result;
      }

      /** orders by descending column index
       */
      public int compareTo(ValueWithColumnIndex o) {
          // Higher column indexes sort first, e.g. columns 2, 5, 3 order as 5, 3, 2. Equal indexes
          // compare as 0 even when the values differ.
          int result = 0;
          
          if (this._columnIndex == o._columnIndex) {
              result = 0;
          }
          else if (this._columnIndex < o._columnIndex) {
              result = 1;
          }
          else {
              result = -1;
          }
          return result;
      }
      
   }
   
   /** The storage of hierarchy identifiers to objects, ordered by column index; the set of
    * values in the row is used as the key.
    */
   private List<ValueWithColumnIndex> _valueWithColumnIndexList = new ArrayList<ValueWithColumnIndex>();
   
   /** toString
    */
   @Override
   public String toString() {
      return _valueWithColumnIndexList.toString();
   }
   
   public int getColumnCount() {
      return _valueWithColumnIndexList.size();
   }

   /**
    * An index past the end gives 0, which cannot be told apart from a real column 0.
    */
   public int getColumnIndex(int lookupIndex) {
      int result = 0;
      if (lookupIndex < _valueWithColumnIndexList.size()) {
         result = _valueWithColumnIndexList.get(lookupIndex).getColumnIndex();
      }
      return result;
   }
   

   /**
    * An index past the end gives null, the same as a null cell.
    */
   public Object getHiddenAndVisibleObjectAtIndex(int lookupIndex) {
      Object result = null;
      if (lookupIndex < _valueWithColumnIndexList.size()) {
         result = _valueWithColumnIndexList.get(lookupIndex).getValue();
      }
      return result;
   }

   /** Create a unique hierarchy definition to the row index specified.
    * @param rowIndex - the row index into the result.
    * @param result - the result to consider
    * @param hierarchiesToConsiderSet - the hierarchy identifiers from the query that are to be considered
    */
   public UniqueHierarchyOnRow(long rowIndex,
                      InternalResultInterface result,
                      HierarchyIdentifierSet hierarchiesToConsiderSet) {
      // A null result leaves the list empty; all such rows are then equal to each other.
      if (result != null) {
         // walk the result row and record the identifiers we are interested in ...
         int columnCount = result.getColumnCount();
         for (int columnIndex=0; columnIndex<columnCount; columnIndex++) {
            ColumnInfoInterface columnInfo = null;
            // This runner supplies column info per row, so which columns belong to a hierarchy may
            // change from row to row.
            if (result instanceof LasrDetailWithPossibleTotalQueryRunner) {
               columnInfo = ((LasrDetailWithPossibleTotalQueryRunner)result).getHiddenAndVisibleColumnInfo(rowIndex, columnIndex);
            }
            else {
               columnInfo = result.getColumnInfo(columnIndex);
            }
            if (columnInfo != null) {
               Hierarchy hierarchy = columnInfo.getHierarchy();
               List<String> hierarchiesToConsiderList = hierarchiesToConsiderSet.getIdentifierList();
               if (hierarchy != null) {
                  if (hierarchiesToConsiderList != null) {
                     // A column is added once for every list entry equal to its hierarchy name, so
                     // a name repeated in the list adds the column more than once.
                     for (String hierarchyIdentifier : hierarchiesToConsiderList) {
                        if (EqualsUtil.areEquals(hierarchyIdentifier, hierarchy.getName())) {
                           // it is an identifier we are interested in ... now store it
                           Object addObject = result.getCellAt(rowIndex, columnIndex);
                           ValueWithColumnIndex identifierWithValue = new ValueWithColumnIndex(columnIndex, addObject);
                           // Cells are added in ascending column order and reordered by the sort
                           // below.
                           _valueWithColumnIndexList.add(identifierWithValue);
                        }
                     }
                  }
               }
            }
         }
      }
      // sort the row in descending column index order using the sort behavior in the inner class
      Collections.sort(_valueWithColumnIndexList);
   }

      
   /** implementation of equals
    */
   @Override
   public boolean equals(Object aThat) {
      // Items are compared by position, which relies on both lists having been sorted the same way
      // in the constructor.
      if ( this == aThat ) {
         return true;
      }
      if ( !(aThat instanceof UniqueHierarchyOnRow) ) {
         return false;
      }
      UniqueHierarchyOnRow that = (UniqueHierarchyOnRow)aThat;
      int thisSize = _valueWithColumnIndexList.size();
      int thatSize = that._valueWithColumnIndexList.size();
      if (thisSize != thatSize) {
         return false;
      }
      for (int itemIndex=0; itemIndex<thisSize; itemIndex++) {
         boolean itemsEqual = EqualsUtil.areEquals(_valueWithColumnIndexList.get(itemIndex), that._valueWithColumnIndexList.get(itemIndex));
         if (itemsEqual == false) {
            return false;
         }
      } 
      return true;
   }
   
   /** implementation of hashcode
    */
   @Override
   public int hashCode() {
      // Order-free sum of item hashes; equal lists give equal sums, so it agrees with equals.
      int result = 0;
      int thisSize = _valueWithColumnIndexList.size();
      for (int itemIndex=0; itemIndex<thisSize; itemIndex++) {
         Object identifier = _valueWithColumnIndexList.get(itemIndex);
         if (identifier != null) {
            result += _valueWithColumnIndexList.get(itemIndex).hashCode();
         }
      } 
      return result;
   }
}
