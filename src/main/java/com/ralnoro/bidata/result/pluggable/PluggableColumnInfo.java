package com.ralnoro.bidata.result.pluggable;

import com.ralnoro.bicommon.shared.client.pqi.dto.HierarchyLevelDto;
import com.ralnoro.bicommon.shared.client.pqi.dto.RelationalResultDto;
import com.ralnoro.bidata.query.AggregatorNameHelper;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//We implement the ColumnInfo interface
public class PluggableColumnInfo implements ColumnInfoInterface
{
   private RelationalResultDto _relationalPluggableColumn;
   private HierarchyLevelDto _hierarchyLevelDto;
   private Hierarchy _syntheticHierarchy;
   
   public PluggableColumnInfo( RelationalResultDto serviceWrapperDataDefinitionBusinessItem, HierarchyLevelDto hierarchyLevelDto, Hierarchy syntheticHierarchy)
   {
      _relationalPluggableColumn = serviceWrapperDataDefinitionBusinessItem;// this should really be called relationalPluggableColumn
      _hierarchyLevelDto = hierarchyLevelDto;// this is only used if we are in a hierarchy context.
      _syntheticHierarchy = syntheticHierarchy;
   }
   /**
    * Get the display format to apply
    */
   @Override
   public String getFormatToApply()
   {
      String result = null;
      String dataType = getDataType();
      // Character columns never get a display format, even when the pluggable column defines one;
      // every other type, including an unknown (null) type, takes the column's own format.
      if( EqualsUtil.areEquals( "character", dataType )==false )
      {
         if( _relationalPluggableColumn != null )
         {
            result = _relationalPluggableColumn.getFormat();
         }
      }
      return result;   
   }
   /**
    * If this represents an underlying ROM element, this method returns it. Pluggable columns return null for this.
    * @return NamedColumnInterface representing the underlying ROM element for this instance.
    */
   @Override
   public NamedColumnInterface getUnderlyingNamedColumn()
   {
      // Always null, so callers cannot reach a ROM element through a pluggable column and must use
      // the other getters here.
      return null;
   }
   /**
    * Get the BIDATA data type of the pluggable column
    */
   @Override
   public String getDataType()
   {
      String result = null;
      if( _relationalPluggableColumn != null )
      {
         // The raw pluggable type is mapped, so "string" comes back as "character" and "numeric"
         // as "double"; an unrecognized type gives null.
         result = PluggableHelper.convertPluggableDataTypeToBIDATAType( _relationalPluggableColumn.getDataType());
      }
      return result;
   }

   @Override
   public String getLabel()
   {
      String result = null;
      if( _relationalPluggableColumn != null )
      {
         result = _relationalPluggableColumn.getLabel();
      }
      return result;
   }
   
   @Override
   public boolean getIsUsageCategorical()
   {
      // Categorical is the default, so a column with no type, or any type other than the two
      // checked below (for example "int" or "date"), is treated as categorical.
      boolean result = true;
      // Membership in a synthetic hierarchy wins over the data type, so even a numeric column is
      // categorical here.
      if( _syntheticHierarchy != null )
      {
         result = true;
      }
      else if( _relationalPluggableColumn != null )
      {
         // This checks the raw pluggable type, not the converted one, so both "numeric" and
         // "double" mark a measure.
         String dataType = _relationalPluggableColumn.getDataType();
         if( EqualsUtil.areEquals( dataType, PluggableHelper.NUMERIC ) )
         {
            result = false;
         }
         if( EqualsUtil.areEquals( dataType, "double" ) )
         {
            result = false;
         }
      }
      return result;
   }
   @Override
   public String getName()
   {
      String result = null;
      if( _relationalPluggableColumn != null )
      {
         result = _relationalPluggableColumn.getName();
      }
      
      // A selection item must not have a null name, so a space is returned instead.
      if ( result  == null) {
    	  // A single space, not an empty string, is what callers get when the column or its name
    	  // is missing.
    	  result = " ";
      }
      
      return result;
   }
   @Override
   public String getDefinedAggregation()
   {
      String result  = null;
      if( _relationalPluggableColumn != null )
      {
         result = _relationalPluggableColumn.getAggregation();
         // The pluggable aggregation name is translated to the BIRD name before it is returned;
         // with no column the result stays null.
         result = AggregatorNameHelper.findBIRDAggregatorString(result);
         
      }
      return result;
   }
   
   @Override
   public boolean isRolledUpColumn()
   {
      return false;
   }
   @Override
   public boolean contributesToUniqueIdentification()
   {
      // Only categorical columns take part in identifying a row, so this follows every rule in
      // getIsUsageCategorical, including the hierarchy override.
      return getIsUsageCategorical();
   }
   
   /**
    * Returns 0 since there is no dynamic binning for PQI data.
    * @return A width of 0.0
    */
   @Override
   public double getDynamicBinWidth()
   {
      return 0.0;
   }

   /**
    * This implementation of the ColumnInfoInterface will only be applied to synthetic hierarchies for pluggable data, where the hierarchy hierarchy is automatically 
    * created from the underlying drill chain, but NO levels are mapped. Just return the synthetic hierarchy.
    * 
    *  @return Pluggable hierarchy (non-null only for those selection items that are part of a hierarchy)
    */
   @Override
   public Hierarchy getHierarchy()
   {
      // This is null for columns outside a hierarchy and is the same object passed to the
      // constructor.
      return _syntheticHierarchy;
   }

   @Override
   public String getLevelName()
   {
      String result = null;
      if( _hierarchyLevelDto != null )// this is only used if we are in a hierarchy context.
      {
         result = _hierarchyLevelDto.getName();
      }
      return result;
   }

    @Override
    public String getUsage() 
    { 
        String result = null;
        if( _relationalPluggableColumn != null )
        {
            result = _relationalPluggableColumn.getUsage();
        }

        return result;
    }

    @Override
    public String getProperty( String name ) 
    { 
        String result = null;
        if( _relationalPluggableColumn != null )
        {
            // Only "coordinateSpace" is answered, from the column's geo projection; every other
            // name, and a missing column, gives null.
            if( EqualsUtil.areEquals( name, "coordinateSpace" ) )
            {
                result =  _relationalPluggableColumn.getGeoProjection();
            }
        }

        return result;
    }

    @Override
    public boolean isVisible() 
    { 
        // there is no locking of selection items in pluggables.
        return true;
    }

    @Override
    public List<String> getLinkedColumnIdentifierList()
    {
        // there is no locking/linking of selection items in pluggables.
        return new ArrayList<String>();
    }

    @Override
    public boolean isLinkedColumn()
    {
        // there is no locking/linking of selection items in pluggables.
        return false;
    }
    
    @Override
    public Map<String,String> getPropertyMap()
    {
        // There is no property map; callers must handle null here rather than an empty map.
        return null;
    }
}
