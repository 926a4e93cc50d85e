/*
 * Builds a comparable key for one result row from only the cells whose column info says they
 * contribute to unique identification. The constructor pairs each such cell with its column name,
 * suffixed with "#" and the level name when there is one, and sorts the pairs by that identifier.
 * equals then compares the sorted lists position by position, and hashCode sums the pair hashes,
 * so rows whose identifying columns appear in different orders can still match.
 */
package com.ralnoro.bidata.result.brush;

import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.lasr.LasrDetailWithPossibleTotalQueryRunner;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UniqueColumnRow {
    
    /**
     * Pair of identifier and cell value; equality needs both parts to match, while ordering looks
     * only at the identifier.
     */
    public static class IdentifierWithValue implements Comparable<IdentifierWithValue> {
       private String _identifier;
       private Object _value;
       
       public IdentifierWithValue(String identifier, Object value) {
          _identifier = identifier;
          _value = value;
       }
       
       public boolean equals(Object aThat) {
          if (this == aThat) {
             return true;
          }
          if (!(aThat instanceof IdentifierWithValue)) {
             return false;
          }
          IdentifierWithValue that = (IdentifierWithValue) aThat;
          return (EqualsUtil.areEquals(_identifier, that._identifier) && EqualsUtil.areEquals(_value,that._value));
       }
       
       /**
        * Sums the two hashes, with a null part adding 0, so equal pairs, which have equal parts,
        * always hash alike.
        */
       public int hashCode() {
          int result = 0;
          if (_identifier != null) {
             result += _identifier.hashCode();
          }
          if (_value != null) {
             result += _value.hashCode();
          }
          return result;
       }

       @Override
       public int compareTo(IdentifierWithValue o) {
          int result = 0;
          if (_identifier!=null && o._identifier != null) {
             result = _identifier.compareTo(o._identifier);
          }
          return result;
       }
       
       public String toString() {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(_identifier);
          stringBuilder.append(":");
          stringBuilder.append(_value);
          return stringBuilder.toString();
       }
    }
    
    private List<IdentifierWithValue> _identifierWithValueList = new ArrayList<IdentifierWithValue>();
    
    public String toString() {
       return _identifierWithValueList.toString();
    }
    
    /**
     * A null result leaves the list empty; all such rows are equal to each other and hash to 0.
     */
    public UniqueColumnRow(long rowIndex, InternalResultInterface result) {
       if (result != null) {
          int columnCount = result.getColumnCount();
          for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
             boolean contributesToUniqueColumn = false;
             ColumnInfoInterface columnInfo = null;
             // This runner supplies column info per row as well as per column, so for it the key
             // can depend on rowIndex.
             if (result instanceof LasrDetailWithPossibleTotalQueryRunner) {
                 columnInfo = ((LasrDetailWithPossibleTotalQueryRunner)result).getHiddenAndVisibleColumnInfo(rowIndex, columnIndex);
             } else {
                 columnInfo = result.getColumnInfo(columnIndex); 
             }
             
      
             if (columnInfo != null) {
                contributesToUniqueColumn = columnInfo.contributesToUniqueIdentification();
                
                if (contributesToUniqueColumn) {
                  Object addObject = result.getCellAt(rowIndex, columnIndex);
                  String identifier = columnInfo.getName();
                  // Example: name "Product" with level "Line" gives "Product#Line"; a null level
                  // leaves just "Product".
                  if (columnInfo.getLevelName() != null) {
                     identifier = identifier + "#" + columnInfo.getLevelName();
                  }
                  IdentifierWithValue identifierWithValue = new IdentifierWithValue(identifier, addObject);
                  _identifierWithValueList.add(identifierWithValue);
                }
             }
          }
       }
       // Collections.sort is stable, so pairs with equal identifiers keep their column order;
       // example: Region:East added before Product#Line:Shoes sorts to [Product#Line:Shoes,
       // Region:East].
       Collections.sort(_identifierWithValueList);
    }
    
    @Override
    public boolean equals(Object aThat) {
       if (this == aThat) {
          return true;
       }
       if (!(aThat instanceof UniqueColumnRow)) {
          return false;
       }
       UniqueColumnRow that = (UniqueColumnRow) aThat;
       
       // Rows with a different number of identifying cells can never be equal, so the sizes are
       // checked before the pairwise loop.
       int thisSize = _identifierWithValueList.size();
       int thatSize = that._identifierWithValueList.size();
       
       if (thisSize != thatSize) {
          return false;
       }
       
       for (int itemIndex = 0; itemIndex < thisSize; itemIndex++) {
          boolean itemsEqual = EqualsUtil.areEquals(_identifierWithValueList.get(itemIndex), that._identifierWithValueList.get(itemIndex));
          if (!itemsEqual) {
             return false;
          }
       }
       return true;
    }
    @Override
    public int hashCode() {
       // Addition is order-independent and equal rows hold equal pairs, so this stays consistent
       // with equals.
       int result = 0;
       int thisSize = _identifierWithValueList.size();
       for (int itemIndex = 0; itemIndex < thisSize; itemIndex++) {
          Object identifier = _identifierWithValueList.get(itemIndex);
          if (identifier != null) {
             result += _identifierWithValueList.get(itemIndex).hashCode();
          }
       }
       return result;
    }

}
