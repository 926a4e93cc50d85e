package com.ralnoro.bidata.packager;

import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalToVisibleResult;
import com.ralnoro.bidata.result.ResultInterface;
import com.ralnoro.bidata.result.ResultUniqueIdentifierProviderInterface;
import com.ralnoro.bidata.result.brush.BrushColumnInfo;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilSort;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A numeric (measure) result column; it may be written as one output column per entry in
 * _outputAggregations, e.g. an average decomposed into sum and count.
 */
public class PackageResultNumericVariable extends PackageResultVariable
  {

    /**
     * Sets the usage of this variable.
     * @param usage
     */
    public void setUsage(String usage)
      {
        this._usage = usage;
      }

    /**
     * Sets the format of this variable.
     * @param format
     */
    public void setFormat(String format)
      {
        this._format = format;
      }
        
    public PackageResultNumericVariable(
      ColumnInfoInterface columnInfo, 
      boolean decomposeAggregationsWhenPossible, 
      ResultInterface result,
      RomDataDefinition romDataDefinition,
      Locale clientLocale)
    {
      super(columnInfo, clientLocale);
      this._usage = columnInfo.getUsage();
      this._romDataDefinition = romDataDefinition;
      this._format = columnInfo.getFormatToApply();
      this._result = result;
      this._columnInfo = columnInfo;
      String definedAggregation = columnInfo.getDefinedAggregation();
      
      // A null defined aggregation falls back to the saved client property; both may be null, in
      // which case null is added to the output list.
      if (definedAggregation == null) // this might be a recall that has not been recalculated yet.
      {
        definedAggregation = columnInfo.getProperty("partiallyAggregatedAggregationForClient"); // we look in the saved value, for the partially aggregated column.
      }
      
      this._outputAggregations.add(definedAggregation); // by default we put the same aggregation as the defined aggregation.
      // Only "quantitative" usage rebuilds the list; any other usage keeps the single default
      // entry added above.
      if (EqualsUtil.areEquals("quantitative", columnInfo.getUsage())) 
        {
            // usage quantitative may have one or more outputAggregation each applied to a different column
            // so we clear the list and add the aggregations we want.
            _outputAggregations.clear(); 
            if (decomposeAggregationsWhenPossible)
            {
                // The test reads the column's own defined aggregation, not the fallback, so a
                // recalled column with only a saved "average" is not decomposed.
                String aggregation = columnInfo.getDefinedAggregation();
                // An average is written as two columns, sum then count, so getOutputColumnCount
                // returns 2 and index 0 yields "sum", index 1 "count".
                if ("average".equals(aggregation))
                {
                    _outputAggregations.add("sum");
                    _outputAggregations.add("count");
                }
                else
                {
                    _outputAggregations.add(definedAggregation);
                }
            }
            else
            {
                _outputAggregations.add(definedAggregation);
            }
      }
      // Taken before the calculationName override, so a calculation name replaces the reported
      // aggregation but never changes the output columns.
      this._definedAggregation = definedAggregation;
      // if there is a calculation name, use that instead of what is saved for the defined aggregation.
      String calculationName = columnInfo.getProperty("calculationName");
      if (calculationName!=null)
      {
        this._definedAggregation = calculationName;
      }
    }
    
    /**
     * returns the getReference of the variable if the usage is neither brush nor selection, null otherwise.
     */
    public String getReference()
    {
      // Brush and selection columns have no reference; getOutputColumnPosition still reads the
      // base reference directly through super.
      if (EqualsUtil.areEquals(getUsage(), "brush")) {
        return null;
      }
      
      if (EqualsUtil.areEquals(getUsage(), "selection")) {
        return null;
      }
      return super.getReference();
    }

    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringUtil.toString(getReference()));
        stringBuilder.append(":");
        stringBuilder.append(StringUtil.toString(getUsage()));
        return stringBuilder.toString();
    }
    
    public String getUsage()
    {
        return PackageHelper.cleanEmptyStrings(_usage); 
    }
    
    public String getFormat()
    {
        return PackageHelper.cleanEmptyStrings(_format); 
    }
    
    public String getDefinedAggregation()
    {
        // Percentage aggregations are reported as no aggregation; the output list is not affected
        // by this.
        if (EqualsUtil.areEquals(_definedAggregation, BrushColumnInfo.PERCENTAGE_BRUSHED_APPLIED_AGGREGATION)) {
          return null;
        } else if (EqualsUtil.areEquals(_definedAggregation, "sumPercent")) {
          return null;
        } else  if (EqualsUtil.areEquals(_definedAggregation, "countPercent")) {
          return null;
        } else {
          return PackageHelper.cleanEmptyStrings(_definedAggregation);
        }
    }
    
    public void setDefinedAggregation(String definedAggregation)
    {
      _definedAggregation = definedAggregation;
    }

    public String getDataType()
    {
      // For a non-categorical column with linked columns, the data type comes from the first
      // linked column when the result can resolve it by name.
      ColumnInfoInterface columnInfoWritten = getColumnInfoForColumnActuallyWritten();
      String dataType = columnInfoWritten.getDataType();
      return PackageHelper.cleanEmptyStrings(dataType);
    }
    
    private ColumnInfoInterface getColumnInfoForColumnActuallyWritten()
    {
      ColumnInfoInterface columnInfoForThatWritten = _columnInfo;
      // Returns the first linked column only when _result is an InternalToVisibleResult; otherwise
      // the own column info is kept.
      if (_columnInfo != null && !_columnInfo.getIsUsageCategorical())
      {
        List<String> linkedColumnIdentifierList = _columnInfo.getLinkedColumnIdentifierList();
        if (linkedColumnIdentifierList != null && linkedColumnIdentifierList.size() > 0)
        {
          String actuallyWrittenColumnName = linkedColumnIdentifierList.get(0);
          if (_result instanceof InternalToVisibleResult)
          {
            // May return null if the result has no column with that name.
            return  ((InternalToVisibleResult) _result).getColumnInfoWithName(actuallyWrittenColumnName);
          }
        }
      }
      return columnInfoForThatWritten;
    }

    public int getOutputColumnCount()
    {
        return _outputAggregations.size();
    }
    
    /**
     * The same data type applies to every output column; the index is not used.
     */
    public String getDataTypeForColumn(int outputColumnIndex)
    {
        return PackageHelper.cleanEmptyStrings(getDataType());
    }

    /**
     * Gets the aggregation to use for the _outputColumnIndex_th column in SAS
     * @param outputColumnIndex zero based index of the column we want to write to.
     * @return the aggregation as a String, or an empty String
     */
    public String getAggregationForColumn(int outputColumnIndex)
    {
        String result = "";
        // Out-of-range indexes give an empty string, which is then cleaned like any stored value.
        if (_outputAggregations != null && outputColumnIndex>=0 && outputColumnIndex<_outputAggregations.size())
        {
            result = _outputAggregations.get(outputColumnIndex);
        }
        return PackageHelper.cleanEmptyStrings(result);
    }

    /**
     * Get the sortOn value for the level of the columnInfo
     * @return the sortOn to apply to the member
     */
    public String getSortOn()
    {
      String result = null;
      // Throws if _columnInfo is null, unlike the position lookup which checks it.
      result = RomUtil.getSortOnForIdentifier(_columnInfo.getLevelName(), _romDataDefinition);
      return result;
    }

    /**
     * Get the customSort identifier for the level of the columnInfo
     * @return the customSort to apply to the member
     */
    public String getCustomSort()
    {
      String result = null;
      result = RomUtilSort.getCustomSortIdentifierForDataItemIdentifier(_columnInfo.getLevelName(), _romDataDefinition);
      return result;
    }
 
    /*
     * Gets the position of the column in the result that contains the values of this variable.
     *  
     * @return the position of the column, 0 if it is not found
     */
    public int getOutputColumnPosition()
    {
        int columnPosition = 0;
        String internalReference = super.getReference();
        String varname = getVarName(); // result rectangle unique identifier
        // Decided once for the whole result: if any visible column carries a unique identifier,
        // matching is done on the varname.
        boolean useMatchOnVarname = _result != null && useMatchOnVarname();
        if (_result != null)
        {
          if (_columnInfo != null && !_columnInfo.getIsUsageCategorical())
          {
            // getReference does not support derived roles.
            List<String> linkedColumnIdentifierList = _columnInfo.getLinkedColumnIdentifierList();
            if (linkedColumnIdentifierList != null && linkedColumnIdentifierList.size() > 0)
            {
              // A derived measure is written under its first linked column, so that name replaces
              // the reference for matching.
              internalReference = linkedColumnIdentifierList.get(0);
            }
          }
          
          int totalColumnCount = _result.getVisibleColumnCount();
          int exposedColumnIndex = 0;
          for (int testColumnIndex = 0; testColumnIndex<totalColumnCount; testColumnIndex++)
          {
            ColumnInfoInterface testColumnInfo = _result.getVisibleColumnInfo(testColumnIndex);
            // Hidden columns are skipped before counting, so exposedColumnIndex counts only
            // columns that will be written.
            if(PackageHelper.isColumnHiddenOnPackageBuild(testColumnInfo))
            {
            	continue;
            }
            if (testColumnInfo != null)
            {
              if (useMatchOnVarname) {
                // In varname mode, columns that do not provide a unique identifier are never
                // matched.
                if (testColumnInfo instanceof ResultUniqueIdentifierProviderInterface) {
                  String resultUniqueIdentifier = ((ResultUniqueIdentifierProviderInterface) testColumnInfo).getResultUniqueIdentifier();
                  if (resultUniqueIdentifier != null) {
                    if (EqualsUtil.areEquals(resultUniqueIdentifier, varname))
                    {
                      // A unique identifier match returns the position among unhidden columns.
                      return exposedColumnIndex; // use exposedColumnIndex, not testColumnIndex
                    }
                  } else {
                    // we have an unknown object. we don't know anything, so just use the getReference part.
                    if (EqualsUtil.areEquals(testColumnInfo.getName(), internalReference))
                    {
                      // A name match returns the position among unhidden columns.
                      return exposedColumnIndex;
                    }
                  }
                }                
              } else {
                if (EqualsUtil.areEquals(testColumnInfo.getName(), internalReference))
                {
                  // use the exposedColumnIndex, not the raw testColumnIndex. 
                  return exposedColumnIndex;
                }
              }
            }
            // Null column infos still advance the exposed index.
            exposedColumnIndex = exposedColumnIndex + 1;
          }
        }
        return columnPosition;
    }

    /**
     * Tells whether any visible column of the result provides a resultUniqueIdentifier.
     * In that case the columns are matched on the varname instead of the getReference value.
     * @return true if columns must be matched on the varname
     */
    private boolean useMatchOnVarname ()
    {
      // Caller guarantees _result is non-null.
      int totalColumnCount = _result.getVisibleColumnCount();
      for (int testColumnIndex = 0; testColumnIndex<totalColumnCount; testColumnIndex++)
      {
        ColumnInfoInterface testColumnInfo = _result.getVisibleColumnInfo(testColumnIndex);
        if(PackageHelper.isColumnHiddenOnPackageBuild(testColumnInfo))
        {
        	continue;
        }
        if (testColumnInfo != null)
        {
          if (testColumnInfo instanceof ResultUniqueIdentifierProviderInterface) {
            String resultUniqueIdentifier = ((ResultUniqueIdentifierProviderInterface) testColumnInfo).getResultUniqueIdentifier();
            if (resultUniqueIdentifier != null) {
              return true;  
            }
          }                
        }
      }
      return false;
    }

    private String _usage;
    private String _format;
    private String _definedAggregation;
    private List<String> _outputAggregations = new ArrayList<String>();
    private ResultInterface _result;
    private ColumnInfoInterface _columnInfo;
    private RomDataDefinition _romDataDefinition;
    
  }
