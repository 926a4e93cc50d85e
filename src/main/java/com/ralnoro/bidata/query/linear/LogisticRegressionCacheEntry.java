/*
 * Keeps the state the shared fit-model cache entry stores, plus five logistic-specific values: the
 * isUnary and isBinary flags, the notEvent and notEventValue strings, and the binaryEventIsFirst
 * flag. The long constructor hands every other argument to the parent in order and keeps those
 * five locally. copy() goes through the copy constructor so both levels are duplicated together.
 * Setters let callers change the five values after construction, and toString prints them before
 * the parent's description.
 */
package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsInterface;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.performance.ExecutionListener;

import java.util.List;
import java.util.Map;

/**
 * This class is for the QueryCacheEntry. It is for caching the information and results from the Logistic Regression calculations.
 */
public class LogisticRegressionCacheEntry extends FitModelCacheEntry
{
   /**
    * Independent flags, each false until the constructor or a setter sets it.
    */
   private boolean isUnary = false;
   private boolean isBinary = false;
   /**
    * Both strings default to null and are stored as given, without checks.
    */
   private String notEvent = null;
   private String notEventValue = null;
   /**
    * This class only stores and returns this flag; nothing here reads it to build a result.
    */
   private boolean binaryEventIsFirst = false;
   
   
   public LogisticRegressionCacheEntry(String uniqueQueryString, 
         double timestamp, 
         List<DataSourceInterface> generatedTables, 
         Map<String,List<DataError>> errors, 
         AbstractFitModelDefinition definition, 
         ServerActionResults glmResults, 
         List<String> mainTableColumnNames, 
         String scoreTableName, 
         String eventProbabilityName,
         Filter mainQueryFilter,
         double firstQueryRowsUsed,
         String event,
         String eventString,
         GeneratedModel generatedModel,
         String displayCacheString,
         boolean isLasso,
         String effectDelimiterStart,
         String effectDelimiterEnd,
         List<QueryDataElement> queryDataElementList,
         List<NamedColumnInterface> referencedColumnList,
         List<Hierarchy> hierarchyList,
         List<MeasureColumn> measureList,
         List<AffiliatedItemsInterface> affiliatedItemsList,
         boolean isUnary, String notEvent, String notEventValue,
         boolean isBinary, boolean binaryEventIsFirst,
         ExecutionListener executionListener,
         List<DataIdentifierInterface> dataIdentifiers)
    {
        // Every argument except the five logistic-specific ones is forwarded to the parent
        // constructor in declaration order. Adding a parameter therefore means keeping both
        // argument lists in step.
        super(uniqueQueryString, timestamp, generatedTables, errors, definition, glmResults, mainTableColumnNames, scoreTableName, eventProbabilityName, mainQueryFilter, firstQueryRowsUsed, event, eventString, generatedModel, displayCacheString, isLasso, effectDelimiterStart, effectDelimiterEnd, queryDataElementList, referencedColumnList, hierarchyList, measureList, affiliatedItemsList, executionListener, dataIdentifiers); 
        
        this.isUnary = isUnary;
        this.isBinary = isBinary;
        this.notEvent = notEvent;
        this.notEventValue = notEventValue;
        this.binaryEventIsFirst = binaryEventIsFirst;  
    }
   
    protected LogisticRegressionCacheEntry(LogisticRegressionCacheEntry source)
    {
       // The parent copies its own state first. The five fields here are then copied directly, the
       // two strings by reference.
       super(source);
       
       isUnary = source.isUnary;
       isBinary = source.isBinary;
       notEvent = source.notEvent;
       notEventValue = source.notEventValue;
       binaryEventIsFirst = source.binaryEventIsFirst;
    }
    
    @Override
    public LogisticRegressionCacheEntry copy()
    {
       // Returns the subclass type, so callers holding a LogisticRegressionCacheEntry keep access
       // to the logistic-specific fields without a cast.
       return new LogisticRegressionCacheEntry(this);
    }
    
    public boolean isUnary()
    {
      return isUnary;
    }

    public void setUnary(boolean isUnary)
    {
      this.isUnary = isUnary;
    }

    public String getNotEvent()
    {
        return notEvent;
    }

    public void setNotEvent(String notEvent)
    {
        this.notEvent = notEvent;
    }
    
    public String getNotEventValue()
    {
        return notEventValue;
    }

    public void setNotEventValue(String notEventValue)
    {
        this.notEventValue = notEventValue;
    }

    public boolean isBinary()
    {
        return isBinary;
    }

    public void setBinary(boolean isBinary)
    {
        this.isBinary = isBinary;
    }

    public boolean isBinaryEventIsFirst()
    {
        return binaryEventIsFirst;
    }

    public void setBinaryEventIsFirst(boolean binaryEventIsFirst)
    {
        this.binaryEventIsFirst = binaryEventIsFirst;
    }

    @Override
    public String toString()
    {
       // Lists the five local fields first, then appends the parent's description inside the same
       // brackets.
       StringBuilder builder = new StringBuilder();
       builder.append("LogisticRegressionCacheEntry [isUnary=");
       builder.append(isUnary);
       builder.append(", isBinary=");
       builder.append(isBinary);
       builder.append(", notEvent=");
       builder.append(notEvent);
       builder.append(", notEventValue=");
       builder.append(notEventValue);
       builder.append(", binaryEventIsFirst=");
       builder.append(binaryEventIsFirst);
       builder.append(", ");
       builder.append(super.toString());
       builder.append("]");
       return builder.toString();
    }

}
