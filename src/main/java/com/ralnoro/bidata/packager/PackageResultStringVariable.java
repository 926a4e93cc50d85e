package com.ralnoro.bidata.packager;

import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.ResultInterface;
import com.ralnoro.bidata.result.ResultUniqueIdentifierProviderInterface;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilSort;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;
import java.util.Locale;

/**
 * A categorical result column written as one character column followed by one double column per
 * visible linked column.
 */
public class PackageResultStringVariable extends PackageResultVariable
{
  /**
   * Construct the PackageResultStringVariable based on a column of a result
   * 
   * @param columnInfo clientColumnInfo
   * @param result 
   * @param romDataDefinition 
   * @param clientLocale
   */
  public PackageResultStringVariable(ColumnInfoInterface columnInfo, ResultInterface result, RomDataDefinition romDataDefinition, Locale clientLocale)
    {
      super(columnInfo, clientLocale);
      this._romDataDefinition = romDataDefinition;
      // Linked identifiers are filtered to those visible in the result, so the output column count
      // matches what can be found.
      this._linkedColumnIdentifierList = PackageHelper.reduceIdentifierListToThoseVisible(columnInfo.getLinkedColumnIdentifierList(), result);
      this._result = result;
    }

    /**
     * Return the number of columns on a categorical variable is the 1 for the categorical values
     * plus one for each linked column.
     * 
     * @return number of columns
     */
    public int getOutputColumnCount()
    {
        int result = 1;
        if (this._linkedColumnIdentifierList!=null)
        {
            result = result + this._linkedColumnIdentifierList.size();
        }
        return result;
    }
    
    /**
     * Get the sortOn value of the column
     * @return the sortOn to apply to the member
     */
    public String getSortOn()
    {
      String result = null;
      // Sort lookups use the column name, not the varname.
      result = RomUtil.getSortOnForIdentifier(this._reference, _romDataDefinition);
      return result;
    }

    /**
     * Get the customSort value of the column
     * @return the customSort to apply to the member
     */
    public String getCustomSort()
    {
      String result = null;
      result = RomUtilSort.getCustomSortIdentifierForDataItemIdentifier(this._reference, _romDataDefinition);
      return result;
    }
    
    /**
     * Method that returns a String describing the data type of one of the columns of the variable.
     * A char variable has always first a char column and then one or more double columns.
     * 
     * @param columnIndex columnIndex on the variable (zero based)
     * @return "character" for the first column and "double" for the others
     */
    public String getDataTypeForColumn(int columnIndex)
    {
      // Any index other than 0, including negatives or past the end, reports "double".
      if (columnIndex == 0)
        {
          return "character";
        }
      else
        {
          return "double";
        }
    }
    
    // get the String that identifies the column in a result.
    // i.e. the varName for the first column, and the linkedColumnIdentifierList for the others.
    private String getColumnName(int columnIndex)
    {
      String result = null;
      if (columnIndex == 0)
        {
          result = this.getVarName(); // ie the categorical column
        }
      else
        {
          // Shifts to a zero-based index into the linked list; index 1 maps to linked entry 0.
          --columnIndex;
          // Dereferences the list, so a null linked list throws for any index above 0.
          if (columnIndex >=0 && columnIndex < this._linkedColumnIdentifierList.size())
            {
              result = this._linkedColumnIdentifierList.get(columnIndex);
            }
        }
      return result;
    }

    /**
     * Gets the position of the columnIndex_th column of this variable in the result.
     *  
     * @return a zero based index of the column in the result, 0 if the column cannot be found
     */
    public int getOutputColumnPosition(int columnIndex)
    {
        int columnPosition = 0;
        String columnName = getColumnName(columnIndex);
        if (_result != null)
        {
          // Unlike the numeric variable, hidden columns are not skipped here and the raw visible
          // index is returned.
          int totalColumnCount = _result.getVisibleColumnCount();
          for (int testColumnIndex = 0; testColumnIndex<totalColumnCount; testColumnIndex++)
          {
            ColumnInfoInterface testColumnInfo = _result.getVisibleColumnInfo(testColumnIndex);
            if (testColumnInfo != null)
            {
              // Name is tried first, then the unique identifier, per column.
              if (EqualsUtil.areEquals(testColumnInfo.getName(), columnName))
              {
                // use testColumnIndex, not exposedColumnIndex
                return testColumnIndex; 
              } else if (testColumnInfo instanceof ResultUniqueIdentifierProviderInterface) {
                String resultUniqueIdentifier = ((ResultUniqueIdentifierProviderInterface) testColumnInfo).getResultUniqueIdentifier();
                if (EqualsUtil.areEquals(resultUniqueIdentifier, columnName)) {
                  // use testColumnIndex, not exposedColumnIndex
                  return testColumnIndex; 
                }
              }
            }
          }
        }
        return columnPosition;
    }
    
    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringUtil.toString(getReference()));
        return stringBuilder.toString();
    }

    private List<String> _linkedColumnIdentifierList = null;
    private ResultInterface _result;
    private RomDataDefinition _romDataDefinition;
}
