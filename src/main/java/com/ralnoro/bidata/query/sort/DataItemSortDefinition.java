/*
 * Describes one sort item: the identifier to sort on, a direction string, whether the formatted
 * form is used, a custom flag, and optionally a filter operation (case rule) to sort on. Instances
 * are mutable through setIdentifier and replaceIdentifierWithNewIdentifier. The copy constructor
 * gives each copy its own filter operation.
 */
package com.ralnoro.bidata.query.sort;

import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.util.EqualsUtil;

// This class stores all the information for each data item (or measure) identifier specified in the sort operation.
public class DataItemSortDefinition {

   private String _identifier;
   private String _direction;
   // True means the sort is on the formatted form of the identifier.
   private boolean _formatted;

   private boolean _custom;

   // This is a filter operation (case rule) designed to be sorted upon.
   private FilterOperation _filterOperation;

   
   public DataItemSortDefinition(String identifier, String direction, boolean formatted, boolean custom) {
      _identifier = identifier;
      _direction = direction;
      _formatted = formatted;
      _custom = custom;
   }
   /**
    * Leaves the formatted and custom flags false, so such an item counts as an unformatted sort.
    */
   public DataItemSortDefinition(String identifier, String direction, FilterOperation filterOperation) {
      _identifier = identifier;
      _direction = direction;
      _filterOperation = filterOperation;
   }
   /**
    * A null source leaves every field null or false; the filter operation is copied through its
    * own copy constructor, not shared.
    */
   public DataItemSortDefinition(DataItemSortDefinition that) {
      if (that != null) {
         _identifier = that._identifier;
         _direction = that._direction;
         _formatted = that._formatted;
         _custom = that._custom;
         if ( that._filterOperation != null ) {
            _filterOperation= new FilterOperation(that._filterOperation);
         }
      }
   }

   public String getIdentifier() {
      return _identifier;
   }

   public void setIdentifier(String identifier) {
      _identifier = identifier;
   }

   public String getDirection() {
      return _direction;
   }

   public boolean getFormatted() {
      return _formatted;
   }

   public boolean getCustom() {
      return _custom;
   } 
   public FilterOperation getFilterOperation() {
      return _filterOperation;
   }

   /**
    * Only identifier and direction appear, e.g. "Sales,descending"; the flags and filter operation
    * are left out.
    */
   public String toString() {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(_identifier);
      stringBuilder.append(",");
      stringBuilder.append(_direction);
      return stringBuilder.toString();
   }

   /**
    * Renames only when the current identifier equals the old one, so callers can apply it to every
    * item without checking first.
    */
   public void replaceIdentifierWithNewIdentifier(String replaceThisDataItemIdentifier, String withThisIdentifier) {
      if ( EqualsUtil.areEquals(_identifier, replaceThisDataItemIdentifier)) {
         _identifier = withThisIdentifier;
      }      
   }
}
