/*
 * Holds the description of one output column of a correlation result: database name, display
 * format, label, data type, a defined flag and a role from CorrelationColumnType. It answers
 * ColumnInfoInterface queries from those values. Usage is derived from the data type alone: only
 * "double" counts as quantitative, and the same test decides whether the column contributes to
 * unique identification. The remaining interface methods return fixed values (null, false, true or
 * 0), since a correlation column carries no hierarchy, aggregation, properties or links.
 */
package com.ralnoro.bidata.query.correlation;

import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;

import java.util.List;
import java.util.Map;

public class CorrelationColumn
implements ColumnInfoInterface
{

    /**
     * CorrelationDefinition reads this flag to decide whether the column is counted and given an
     * index; an undefined column is skipped entirely.
     */
    public void setIsDefined(boolean isDefined)
    {
        _defined = isDefined;
    }

    public boolean isDefined()
    {
        return _defined;
    }

    /**
     * Set the name of the column as it appears in the data base 
     * @param dataBaseName the name of the column
     */
    public void setName ( String dataBaseName ) { _name = dataBaseName; }
    
    /**
     * Set the format of the column
     * @param displayFormat format to apply to the column
     */
     public void setFormat ( String displayFormat ) { _format = displayFormat; }
    
    /**
     * Set the label of the column as displayed i n the UI 
     * @param displayLabel label of column  as displayed i n the UI 
     */
     public void setLabel ( String displayLabel ) { _label = displayLabel; }

    
    public CorrelationColumn ()
    {
    }
    
    /**
     * Copies all six fields; the CorrelationDefinition copy constructor uses it so that each
     * definition owns its own column objects.
     */
    public CorrelationColumn(CorrelationColumn copyFrom)
    {
        _defined = copyFrom._defined;
        _name = copyFrom._name;
        _format = copyFrom._format;
        _label = copyFrom._label;        
        _dataType = copyFrom._dataType;
        _columnType = copyFrom._columnType;
    }
    
    public void setColumnType ( CorrelationColumnType columnType )
    {
        _columnType = columnType;
    }
    
    public CorrelationColumnType getColumnType ()
    {
        return _columnType;
    }

    public void setDataType(String dataType)
    {
        _dataType = dataType;
    }


    // -----------------------------------------------------------------------
    // Methods implementing ColumnInfoInterface
    // -----------------------------------------------------------------------

   
    public String getFormatToApply ()
    {
        return _format;
    }
    
   
    public String getDataType ()
    {
        return _dataType;
    }
    
   
    public String getLabel ()
    {
        return _label ;
    }
    
   
    /**
     * Quantitative only when the data type equals "double"; any other value is categorical.
     * Example: "double" gives false, "integer" gives true.
     */
    public boolean getIsUsageCategorical ()
    {
        if ( EqualsUtil.areEquals ( _dataType, "double") )
            return false;
        return true;
    }

     /**
      * Turns the boolean into the usage string, so a "double" column reports "quantitative" and a
      * "string" column reports "categorical".
      */
     public String getUsage()
    {
        if ( getIsUsageCategorical () )
            return "categorical";
        return "quantitative";
    }

  
    public String getName() 
    { 
        return _name; 
    }

    /**
     * A correlation column has no aggregation, level, hierarchy, underlying column, properties or
     * links, so these overrides hand callers null, false or zero.
     */
    public String getDefinedAggregation() 
    { 
        return null; 
    }
       
    public boolean isRolledUpColumn()
    {
    	return false; 
    }

    /**
     * Reuses the categorical test, so a "double" column never contributes to unique
     * identification.
     */
    public boolean contributesToUniqueIdentification()
    {
        return getIsUsageCategorical ();
    }
    
    public double getDynamicBinWidth()
    {
        return 0;
    }
    
    public String getLevelName()
    {
        return null;
    }

    public Hierarchy getHierarchy()
    {
        return null;
    }
    
    public NamedColumnInterface getUnderlyingNamedColumn ()
    {
        return null;
    }
    
    public String getProperty ( String propertyName )
    {
        return null;
    }

    public boolean isVisible ()
    {
        return true;
    }
    
    public List<String> getLinkedColumnIdentifierList()
    {
    	return null;
    }
    
	
	public boolean isLinkedColumn()
	{
		return false;
	}
	
	public Map<String, String> getPropertyMap()
	{
		return null; 
	}
    
    /**
     * Starts false, so a new column is not counted by CorrelationDefinition until
     * setIsDefined(true) is called.
     */
    private boolean  _defined               = false;
    /**
     * Stays unknown until a role is assigned with setColumnType.
     */
    private CorrelationColumnType _columnType = CorrelationColumnType.unknown;
    
    // ColumnInfoInterface values
    private String  _name                  = null;
    private String  _format                = null;
    private String  _label                 = null;
    private String  _dataType              = null;
}
