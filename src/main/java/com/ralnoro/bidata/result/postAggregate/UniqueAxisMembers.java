package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.query.BidataConstants;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

/** Class holds the unique panel data definition and enables a list of this definitions to contain unique definitions
 * of panel data.
 */
public class UniqueAxisMembers  {
   /**
    * Positions in this list line up with positions in _valuesForHiddenAndVisibleMembers; the
    * constructor keeps the list it is given without copying, so later changes by the caller also
    * change lookups here.
    */
   private List<Integer> _hiddenAndVisibleColumnsToConsider = new ArrayList<Integer>();
   private List<Object> _valuesForHiddenAndVisibleMembers = new ArrayList<Object>();
   private long _startRowIndex = 0;
   private long _lastRowIndex = 0;
   /** Create your unique definition of panel data members
    */
   public UniqueAxisMembers(long rowIndex,
                      InternalResultInterface result,
                      List <Integer>hiddenAndVisibleColumnsToConsider) {
      // build the unique objects from the row
      _hiddenAndVisibleColumnsToConsider = hiddenAndVisibleColumnsToConsider;
      _startRowIndex = rowIndex;
      // A new set covers exactly one row, so getRowCount starts at 1.
      _lastRowIndex = rowIndex;
      int columnCount  = _hiddenAndVisibleColumnsToConsider.size();
      for (int columnIndex=0; columnIndex<columnCount; columnIndex++) {
         // grab the resultColumnIndex from the hiddenAndVisiblecolumnsToConsider
         int resultColumnIndex = _hiddenAndVisibleColumnsToConsider.get(columnIndex);
         ColumnInfoInterface columnInfo = result.getColumnInfo(resultColumnIndex);
         Object addObject = null;
         // Linked columns never read the cell; every row gets the same placeholder, so linked
         // columns never make two sets differ in equals.
         if (columnInfo.isLinkedColumn() == false) {
            addObject = result.getCellAt(rowIndex, resultColumnIndex);
         }
         else {
            // linked columns get a dummy value
            if (EqualsUtil.areEquals(columnInfo.getDataType(), "character")) {
               addObject = " ";
            }
            else {
               addObject = BidataConstants.MISSING_NUMERIC_DOUBLE;
            }
         }
         // Values are added in the order of the column list, which is the order equals compares
         // them in.
         _valuesForHiddenAndVisibleMembers.add(addObject);
      }
   }
   
   /** Implementation of toString
    */
   @Override
   public String toString() {
      return _valuesForHiddenAndVisibleMembers.toString();
   }
   
   public boolean containsHiddenAndVisibleColumn(int columnIndex) {
      boolean result = false;
      for (Integer integerValue : _hiddenAndVisibleColumnsToConsider) {
         // Integer is unboxed here, so the comparison is by value, not by reference.
         if (integerValue == columnIndex) {
            return true;
         }
      }
      return result;
   }
   
   public Object getObjectAtVisibleAndHiddenColumn(int columnIndex) {
      Object result = null;
      int ourIndex = 0;
      for (Integer integerValue : _hiddenAndVisibleColumnsToConsider) {
         // Returns the value for the first matching column; a column index not in the list, or a
         // list longer than the values, gives null, the same as a null cell.
         if (integerValue == columnIndex) {
            if (ourIndex < _valuesForHiddenAndVisibleMembers.size()) { 
               return _valuesForHiddenAndVisibleMembers.get(ourIndex);
            }
         }
         ourIndex++;
      }
      return result;
   }
   
   /** returns an index into the unique panel data members definition series.
    * This index relates to the first row in the master result set that uses this
    * set of unique member IDs.
    */
   public long getStartRowIndex() {
      return _startRowIndex;
   }
   
   /** returns an index into the unique panel data members definition series.
    * This index relates to the last row in the master result set that uses this
    * set of unique panel IDs.
    */
   public long getLastRowIndex() {
      return _lastRowIndex;
   }
   
   /** Set an index into the unique panel data members definition series.
    * This index relates to the last row in the master result set that uses this
    * set of unique panel IDs.
    * @param row - the row index into the master result set to set the last row max to ...
    *              if the set last row index is higher than the current setting then use it.
    */
   public void setLastRowIndex(long row) {
      // Only moves forward: a lower row index is ignored, so rows may be reported out of order
      // without shrinking the range.
      if (row > _lastRowIndex) {
         _lastRowIndex = row;
      }
   }

   /** return the number of rows that go into this set
    */
   public long getRowCount() {
      // Inclusive range, e.g. start 4 and last 6 gives 3 rows.
      return (_lastRowIndex - _startRowIndex) + 1;
   }

   /**
    * Only the member values take part; the row range and column indexes are ignored, so sets from
    * different rows with the same values are equal.
    */
   @Override
   public boolean equals(Object aThat) {
      if ( this == aThat ) {
         return true;
      }
      if ( !(aThat instanceof UniqueAxisMembers) ) {
         return false;
      }
      UniqueAxisMembers that = (UniqueAxisMembers)aThat;
      int thisSize = _valuesForHiddenAndVisibleMembers.size();
      int thatSize = that._valuesForHiddenAndVisibleMembers.size();
      if (thisSize != thatSize) {
         return false;
      }
      for (int itemIndex=0; itemIndex<thisSize; itemIndex++) {
         Object thisObject = _valuesForHiddenAndVisibleMembers.get(itemIndex);
         Object thatObject = that._valuesForHiddenAndVisibleMembers.get(itemIndex);
         boolean itemsEqual = EqualsUtil.areEquals(thisObject, thatObject);
         if (itemsEqual == false) {
            return false;
         }
      } 
      return true;
   }
   
   /**
    * Sum of element hashes, with nulls adding 0, so it agrees with equals, which compares the same
    * values in order.
    */
   public int hashCode() {
      int result = 0;
      int thisSize = _valuesForHiddenAndVisibleMembers.size();
      for (int itemIndex=0; itemIndex<thisSize; itemIndex++) {
         Object identifier = _valuesForHiddenAndVisibleMembers.get(itemIndex);
         if (identifier != null) {
            result += _valuesForHiddenAndVisibleMembers.get(itemIndex).hashCode();
         }
      } 
      return result;
   }


}
