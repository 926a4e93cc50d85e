/*
 * Presents a three-column view over an existing result of ranked values: column 0 is the value,
 * column 1 its frequency, and column 2 that frequency as a fraction of a supplied total. The inner
 * result holds frequencies negated, so each frequency cell is read from the column named by the
 * negative-frequency identifier and multiplied by -1 on every getCellAt call. Nothing is cached,
 * and initialize does no work. Inner column positions are looked up by identifier through
 * ResultHelper on each call. Row count and property map come straight from the inner result, so
 * rows map one to one.
 */
package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.result.AbstractInternalResult;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;

import java.util.Date;
import java.util.Map;

public class TopRankedValuesWithFreqToFreqPercentResult extends AbstractInternalResult {
   
   /**
    * Positions of the three output columns; getCellAt and getColumnInfo both dispatch on them, and
    * getColumnCount returns 3 to match.
    */
   private static int VALUES_COLUMN_INDEX = 0;
   private static int FREQ_COLUMN_INDEX = 1;
   private static int FREQ_PERCENT_COLUMN_INDEX = 2;
   private InternalResultInterface _resultWithValuesAndFreq = null;
   private String _valueIdentifier;
   private String _negativeFrequencyIdentifier;
   /**
    * Denominator for the percent column; a zero total makes every percent cell NaN.
    */
   private Double _totalCount;
   /**
    * When true, the value column is reported as a generic string column, and non-string values are
    * formatted into text.
    */
   private boolean _makeGenericStringColumn = false;
   
   public TopRankedValuesWithFreqToFreqPercentResult(InternalResultInterface resultWithValuesAndFreq, String valueIdentifier, String negativeFrequencyIdentifier, Double totalCount, QueryProperties queryProperties, boolean makeGenericStringColumn) {
      super(queryProperties);
      _resultWithValuesAndFreq = resultWithValuesAndFreq;
      _valueIdentifier = valueIdentifier;
      _negativeFrequencyIdentifier = negativeFrequencyIdentifier;
      _totalCount = totalCount;
      _makeGenericStringColumn = makeGenericStringColumn;
   }


   public void initialize(){
      // empty...
   }

   public String getName() {
      return _queryProperties.getName();
   }

   public long getTotalRowCount() {
      return _resultWithValuesAndFreq.getTotalRowCount();
   }

   public int getColumnCount() {
      return 3;
   }

   
   public Object getCellAt(long rowIndex, int columnIndex) {
      // NaN is returned for any column index other than the three handled below.
      Object returnValue = Double.NaN;
      if ( columnIndex == VALUES_COLUMN_INDEX) {
         int localColumnIndex = ResultHelper.getColumnIndexForIdentifier(_valueIdentifier, _resultWithValuesAndFreq);
         returnValue = _resultWithValuesAndFreq.getCellAt(rowIndex, localColumnIndex);
         // Formats with the inner column's own format and the client locale so the text matches
         // what that column would show; string values pass through untouched.
         if ( _makeGenericStringColumn && !(returnValue instanceof String)){
            // Need to display a string representation of the value then.
            ColumnInfoInterface columnInfo = _resultWithValuesAndFreq.getColumnInfo(localColumnIndex);
            String portableFormatName = columnInfo.getFormatToApply();
            returnValue = FormatUtil.getFormattedValue(returnValue, portableFormatName, _queryProperties.getClientLocale());
         }
      } else if ( columnIndex == FREQ_COLUMN_INDEX) {
         int localColumnIndex = ResultHelper.getColumnIndexForIdentifier(_negativeFrequencyIdentifier, _resultWithValuesAndFreq);
         returnValue = convertToFrequency(_resultWithValuesAndFreq.getCellAt(rowIndex, localColumnIndex));
      } else if ( columnIndex ==  FREQ_PERCENT_COLUMN_INDEX) {
         int localColumnIndex = ResultHelper.getColumnIndexForIdentifier(_negativeFrequencyIdentifier, _resultWithValuesAndFreq);
         returnValue = convertToFrequencyPercent(_resultWithValuesAndFreq.getCellAt(rowIndex, localColumnIndex));
      }
      
      return returnValue;
   }

   
   /**
    * Turns a stored negated count back into a count, e.g. -25.0 becomes 25.0; anything that is not
    * a Double yields NaN.
    */
   public Double convertToFrequency (Object invertedFrequencyObject){
      Double returnValue = Double.NaN;
      if (invertedFrequencyObject instanceof Double ){
         returnValue = -1 * (Double) invertedFrequencyObject;
      }

      return returnValue;
   }
   
   /**
    * Divides the restored count by the total, e.g. -25.0 with a total of 200 gives 0.125, a
    * fraction rather than a value multiplied by 100; non-Double input yields NaN.
    */
   public Double convertToFrequencyPercent (Object invertedFrequencyObject){
      Double returnValue = Double.NaN;
      if ( invertedFrequencyObject instanceof Double && _totalCount != 0 ) {
         returnValue = ( -1 * (Double) invertedFrequencyObject )/ _totalCount;
      }

      return returnValue;
   }
   
   public ColumnInfoInterface getColumnInfo(int columnIndex) {
      if ( columnIndex == VALUES_COLUMN_INDEX) {
         // Must agree with getCellAt, which converts values to text only under this same flag.
         if ( _makeGenericStringColumn)
            return getGenericStringColumnInfo();
         int localColumnIndex = ResultHelper.getColumnIndexForIdentifier(_valueIdentifier, _resultWithValuesAndFreq);
         return _resultWithValuesAndFreq.getColumnInfo(localColumnIndex);
      } else if ( columnIndex == FREQ_COLUMN_INDEX) {
         // Synthetic column names are built as value identifier, "#", qualifier, e.g.
         // "Region#totalCount", or "bisstring#totalCount" when the generic string column is used.
         return getColumnInfoForQuantitative("totalCount", "COMMA20.");
      } else if ( columnIndex ==  FREQ_PERCENT_COLUMN_INDEX) {
         return getColumnInfoForQuantitative("totalCountPercent" , "PERCENT8.2");
      }  
      return new InvalidColumnInfo(); //This shouldn't happen.  
   }

   private ColumnInfoInterface getGenericStringColumnInfo() {
      String name = getValueIdentifier();
      String label = "";
      String group = "";
      String purpose = "";
      String axis = "column";
      String format = null;
      ColumnInfoInterface columnInfo = GenericSyntheticColumn.getInstanceForString(name, label, format, group, purpose, axis);
      return columnInfo;
   }


   /**
    * The generic string name replaces the value identifier, so the value column and both frequency
    * column names share it.
    */
   private String getValueIdentifier() {
      String returnValue = _valueIdentifier;
      if ( _makeGenericStringColumn)       {
         returnValue = "bisstring";
      }
      return returnValue;
   }

   private ColumnInfoInterface getColumnInfoForQuantitative(String qualifier, String format) {
      String name = getValueIdentifier() + "#" + qualifier;    
      String label = "";
      String group = "";
      String purpose = "";
      String axis = "column";
      ColumnInfoInterface columnInfo = GenericSyntheticColumn.getInstanceForDoubleQuantatative(name, label, format, group, purpose, axis);
      return columnInfo;
   }

   public String getLabel() {
      return _queryProperties.getLabel();
   }

   public Map<String, Object> getPropertyMap() {
      return _resultWithValuesAndFreq.getPropertyMap();
   }

   
   /**
    * Always null here; no update time is tracked.
    */
   public Date getLastUpdateOfTableOrMetadata() {
      return null;  
   }

}
