/*
 * Describes a correlation analysis for the procedural query layer: which data identifiers are
 * correlated, which sit on the row and column axes, and which of eleven possible result columns
 * are produced. Each result column is a CorrelationColumn. Only columns flagged defined are
 * counted by getColumnCount and exposed by getColumnInfo, in a fixed order, so those two methods
 * must stay in step. A map stores synthetic analysis columns under message-token keys. copy()
 * gives a definition with its own column objects and lists, while the analysis columns in the map
 * are shared.
 */
package com.ralnoro.bidata.query.correlation;

import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * This class is  used to define a correlation analysis.
 */
public class CorrelationDefinition
implements ProceduralQueryDefinitionInterface
{
	
	/**
	 * Message token keys for the headings and texts of the correlation output.
	 */
	public static final String COLUMN_EXTERNAL_REFERENCE_LOCALIZE_TOKEN = "correlation.primary.column.xref.txt";	
	public static final String ROW_EXTERNAL_REFERENCE_LOCALIZE_TOKEN    = "correlation.primary.row.xref.txt";	
	public static final String COLUMN_LABEL_LOCALIZE_TOKEN              = "correlation.primary.column.label.txt";	
	public static final String ROW_LABEL_LOCALIZE_TOKEN                 = "correlation.primary.row.label.txt";	
	public static final String CORRELATION_LOCALIZE_TOKEN               = "correlation.primary.correlation.txt";
	public static final String SIGNED_CORRELATION_LOCALIZE_TOKEN        = "correlation.primary.signed.correlation.txt";
	public static final String STANDARD_DEVIATION_X_LOCALIZE_TOKEN      = "correlation.primary.standard.deviation.x.txt";
	public static final String STANDARD_DEVIATION_Y_LOCALIZE_TOKEN      = "correlation.primary.standard.deviation.y.txt";
	public static final String RELATIONSHIP_LOCALIZE_TOKEN              = "correlation.primary.relationship.txt";
	
	public static final String WEAK_LOCALIZE_TOKEN                      = "correlation.relationship.weak.txt";
	public static final String MODERATE_LOCALIZE_TOKEN                  = "correlation.relationship.moderate.txt";
	public static final String STRONG_LOCALIZE_TOKEN                    = "correlation.relationship.strong.txt";
	
	public static final String ANALYSIS_LOCALIZE_TOKEN                  = "correlation.analysis.txt";	

	public static final String PROPERTY_LOCALIZE_TOKEN                  = "correlation.analysis.property.txt";	 
	public static final String VALUE_LOCALIZE_TOKEN                     = "correlation.analysis.value.txt";
	
	public static final String MEANING_QUESTION_LOCALIZE_TOKEN          = "correlation.analysis.meaning.question.txt";
	public static final String MEANING_ANSWER_LOCALIZE_TOKEN            = "correlation.analysis.meaning.answer.txt";

	public static final String MISSING_LOCALIZE_TOKEN = "missing.txt";
    
    
    public CorrelationDefinition ()
    {
    }
    
    
    /**
     * Builds a new CorrelationColumn for each result column, so later setters on one definition's
     * columns do not affect the other. The identifier lists are filled into this object's own new
     * lists. The analysis map is new, but its GenericSyntheticColumn values are the same objects
     * as the source's.
     */
    public CorrelationDefinition(CorrelationDefinition copyFrom)
    {       
    	_defined = copyFrom._defined;
        _analysisDataDefinitionIdentifier = copyFrom._analysisDataDefinitionIdentifier;
        _absoluteCorrelation  = new CorrelationColumn (copyFrom._absoluteCorrelation);
        _correlation = new CorrelationColumn (copyFrom._correlation);
        _columnExternalReference = new CorrelationColumn (copyFrom._columnExternalReference);
        _rowExternalReference = new CorrelationColumn (copyFrom._rowExternalReference);
        _standardDeviationX = new CorrelationColumn (copyFrom._standardDeviationX);
        _standardDeviationY = new CorrelationColumn (copyFrom._standardDeviationY);
        _columnLabel = new CorrelationColumn(copyFrom._columnLabel);
        _rowLabel = new CorrelationColumn(copyFrom._rowLabel);
        _averageX = new CorrelationColumn (copyFrom._averageX);
        _averageY = new CorrelationColumn (copyFrom._averageY);
        _relationship = new CorrelationColumn (copyFrom._relationship);
        // addAll copies the stored, already reversed order as it is; going through
        // setDataIdentifiersToCorrelate here would reverse it a second time.
        _dataIdentifiersToCorrelate.addAll(copyFrom._dataIdentifiersToCorrelate);
        _dataIdentifiersOnRowAxis.addAll(copyFrom._dataIdentifiersOnRowAxis);
        _dataIdentifiersOnColumnAxis.addAll(copyFrom._dataIdentifiersOnColumnAxis);
         
        _analysisColumnMap = new LinkedHashMap<String, GenericSyntheticColumn>();
        // shallow copy the map
        _analysisColumnMap.putAll(copyFrom._analysisColumnMap);

    }

    
    /**
     * Create a copy of this object
     */
    public CorrelationDefinition copy()
    {
        return new CorrelationDefinition(this);
    }
    
	/**
	 * Returns null for every identifier; the result columns are exposed through getColumnInfo
	 * instead.
	 */
	public ResultDefinition getResultDefinitionForIdentifier(String identifier) {
		return null;
	}

    public void setIsDefined(boolean isDefined)
    {
        _defined = isDefined;
    }

    public boolean isDefined()
    {
        return _defined;
    }

    
    
    /**
     * These capability answers are fixed: no brushing, aggregated measures, license requirements,
     * all-other or post-aggregate filter, while isMultiResult reports true.
     */
    public boolean supportsBrushing () { return false; }
	
    public boolean supportsAggregatedMeasures () { return false; }
    
    /**
     *  Does not require statistics license with this one
     */
    public boolean requiresStatisticsLicenseToRun() 
    { 
    	return false;
    }

    public boolean requiresDmmlLicenseToRun() 
    { 
    	return false;
    }
    
    public boolean supportsAllOther() { return false; }
    
    public boolean supportsPostAggregateFilter() { return false; }

    
    public boolean isMultiResult() 
    { 
    	return true;
    }
    
    /**
     * Keeps the caller's list itself and reverses it in place, so the caller's list is reversed
     * too. Example: passing [a, b, c] leaves [c, b, a] both here and in the caller's list.
     * CorrelationComparator looks up identifier positions in this reversed order. A null list
     * makes Collections.reverse throw NullPointerException.
     */
    public void setDataIdentifiersToCorrelate ( List<String> dataIdentifiers )
    {
        _dataIdentifiersToCorrelate = dataIdentifiers;
        Collections.reverse(_dataIdentifiersToCorrelate); 
    }
    

    /**
     * Appends without reversing, so added identifiers follow the reversed ones. Example: set([a,
     * b]) and then add([c]) gives [b, a, c]. It writes into whatever list the setter stored last,
     * which can be the caller's own list.
     */
    public void addDataIdentifiersToCorrelate ( List<String> dataIdentifiers )
    {
        _dataIdentifiersToCorrelate.addAll ( dataIdentifiers );
    }

    /**
     * Returns a fresh copy each call, so callers cannot change the stored order.
     */
    public List<String> getDataIdentifiersToCorrelate ()
    {
        List<String> returnList = new ArrayList<String> ();
        returnList.addAll ( _dataIdentifiersToCorrelate );
        return returnList;
    }
    
    

	/**
	 * Checks only the row-axis list; identifiers on the column axis alone do not make this true.
	 */
	public boolean hasAxisAttachedDataItems() {
		if (this._dataIdentifiersOnRowAxis.size() > 0) {
			return true;			 
		}			
		return false;
	}
	
    public void setColumnLabel ( CorrelationColumn correlationColumn)
    {
        _columnLabel = correlationColumn;
    }
     public void setAverageX ( CorrelationColumn correlationColumn)
    { 
         _averageX = correlationColumn;
    }
     public void setRelationship ( CorrelationColumn correlationColumn)
    { 
         _relationship = correlationColumn;
    }
     public void setAverageY ( CorrelationColumn correlationColumn)
    { 
         _averageY = correlationColumn;
    }
    public void setRowLabel ( CorrelationColumn correlationColumn)
    { 
        _rowLabel = correlationColumn;
    }

    public void setAbsoluteCorrelation ( CorrelationColumn correlationColumn)
    {
        _absoluteCorrelation = correlationColumn;
    }
    public void setCorrelation ( CorrelationColumn correlationColumn)
    {
        _correlation = correlationColumn;
    }
    public void setStandardDeviationX ( CorrelationColumn correlationColumn)
    { 
        _standardDeviationX = correlationColumn;
    }
    public void setStandardDeviationY ( CorrelationColumn correlationColumn)
    {
        _standardDeviationY = correlationColumn;
    }
    public void setColumnExternalReference ( CorrelationColumn correlationColumn)
    { 
        _columnExternalReference = correlationColumn;
    }
    public void setRowExternalReference ( CorrelationColumn correlationColumn)
    {
        _rowExternalReference = correlationColumn;
    }

    /**
     * Counts the defined columns. It must test the same columns as getColumnInfo so that every
     * index from 0 to count-1 resolves.
     */
    public int getColumnCount () 
    {
        int result = 0;
        if ( _absoluteCorrelation.isDefined() ) result++;
        if ( _correlation.isDefined() ) result++;
        if ( _standardDeviationX.isDefined() ) result++;
        if ( _standardDeviationY.isDefined() ) result++;
        if ( _columnExternalReference.isDefined() ) result++;
        if ( _columnLabel.isDefined() ) result++;
        if ( _rowExternalReference.isDefined() ) result++;
        if ( _rowLabel.isDefined() ) result++;
        if ( _averageX.isDefined() ) result++;
        if ( _averageY.isDefined() ) result++;
        if ( _relationship.isDefined() ) result++;
        
        return result;
    }

    /**
     * Walks the columns in a fixed order (absolute correlation, correlation, standard deviation X
     * and Y, column reference, column label, row reference, row label, average X and Y,
     * relationship) and gives each defined one the next index. Example: if only correlation,
     * column label and relationship are defined, index 0 is correlation, 1 is the column label and
     * 2 is relationship. An index out of range, including a negative one, returns the
     * InvalidColumnInfo created first rather than null.
     */
    public ColumnInfoInterface getColumnInfo ( int index )
    {
        ColumnInfoInterface result = new InvalidColumnInfo();
        int currentIndex = 0;
        
        if ( _absoluteCorrelation.isDefined() )
        {
            if ( index == currentIndex ) result = _absoluteCorrelation;
            currentIndex++;
        }
        if ( _correlation.isDefined() )
        {
            if ( index == currentIndex ) result = _correlation;
            currentIndex++;
        }
        if ( _standardDeviationX.isDefined() )
        {
            if ( index == currentIndex ) result = _standardDeviationX;
            currentIndex++;
        }
        if ( _standardDeviationY.isDefined() )
        {
            if ( index == currentIndex ) result = _standardDeviationY;
            currentIndex++;
        }
        if ( _columnExternalReference.isDefined() )
        {
            if ( index == currentIndex ) result = _columnExternalReference;
            currentIndex++;
        }
        if ( _columnLabel.isDefined() )
        {
            if ( index == currentIndex ) result = _columnLabel;
            currentIndex++;
        }
        if ( _rowExternalReference.isDefined() )
        {
            if ( index == currentIndex ) result = _rowExternalReference;
            currentIndex++;
        }
        if ( _rowLabel.isDefined() )
        {
            if ( index == currentIndex ) result = _rowLabel;
            currentIndex++;
        }
        if ( _averageX.isDefined() )
        {
            if ( index == currentIndex ) result = _averageX;
            currentIndex++;
        }
        if ( _averageY.isDefined() )
        {
            if ( index == currentIndex ) result = _averageY;
            currentIndex++;
        }
        if ( _relationship.isDefined() )
        {
            if ( index == currentIndex ) result = _relationship;
            currentIndex++;
        }
        
        return result;
    }

	/**
	 * Stores the caller's list directly without copying, so later changes to that list show here.
	 */
	public void setDataIdentifiersOnColumnAxis(
			List<String> dataIdentifierDetailsOnColumnAxis) {
		_dataIdentifiersOnColumnAxis = dataIdentifierDetailsOnColumnAxis; 
		
	}

	/**
	 * Likewise stores the caller's list; hasAxisAttachedDataItems reads this one.
	 */
	public void setDataIdentifiersOnRowAxis(
			List<String> dataIdentifierDetailsOnRowAxis) {
		_dataIdentifiersOnRowAxis = dataIdentifierDetailsOnRowAxis; 
		
	}
	
    /**
     * Each getter returns a new list, so changes made by the caller do not reach the stored axis
     * list.
     */
    public List<String> getDataIdentifiersToOnRowAxis ()
    {
        List<String> dataIdentifiersOnAxisList = new ArrayList<String> ();
        dataIdentifiersOnAxisList.addAll ( _dataIdentifiersOnRowAxis );
        return dataIdentifiersOnAxisList;
    }

    public List<String> getDataIdentifiersToOnColumnAxis ()
    {
        List<String> dataIdentifiersOnAxisList = new ArrayList<String> ();
        dataIdentifiersOnAxisList.addAll ( _dataIdentifiersOnColumnAxis );
        return dataIdentifiersOnAxisList;
    }

	/**
	 * Lists the three identifier lists only when the definition is defined, skipping any that are
	 * null or empty; an undefined definition prints "not defined" whatever it holds. Example: a
	 * defined definition with [b, a] to correlate and empty axes gives
	 * "dataIdentifiersToCorrelate:[b, a]".
	 */
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();		
		if (_defined == true ) {
			if (_dataIdentifiersToCorrelate != null && _dataIdentifiersToCorrelate.size() > 0) {
				stringBuffer.append("dataIdentifiersToCorrelate:");
				stringBuffer.append(_dataIdentifiersToCorrelate.toString());
			}
			if (_dataIdentifiersOnRowAxis != null && _dataIdentifiersOnRowAxis.size() > 0) {
				stringBuffer.append(" dataIdentifiersOnRowAxis:");
				stringBuffer.append(_dataIdentifiersOnRowAxis.toString());
			}
			if (_dataIdentifiersOnColumnAxis != null && _dataIdentifiersOnColumnAxis.size() > 0) {
				stringBuffer.append(" dataIdentifiersOnColumnAxis:");
				stringBuffer.append(_dataIdentifiersOnColumnAxis.toString());
			}
		}
		else {
			stringBuffer.append("not defined");
		}		
		return stringBuffer.toString(); 
	}



	public String getAnalysisDataDefinitionIdentifier() {
		return _analysisDataDefinitionIdentifier;
	}
	public void setAnalysisDataDefinitionIdentifier(String analysisDataDefinitionIdentifier) {
		this._analysisDataDefinitionIdentifier = analysisDataDefinitionIdentifier;
	}
	

	/**
	 * Adds the column or replaces the one under the same key; a replaced key keeps its original
	 * position in the LinkedHashMap order.
	 */
	public void setAnalysisColumn(String messageTokenKey, GenericSyntheticColumn analysisColumn)
	{
		_analysisColumnMap.put(messageTokenKey, analysisColumn);
		
	}

	/**
	 * Returns null for a key that was never set.
	 */
	public GenericSyntheticColumn getAnalysisColumn(String messageTokenKey)
	{
		GenericSyntheticColumn result = _analysisColumnMap.get (messageTokenKey);
		return result;
	}
	

    /**
     * False until setIsDefined(true) is called. toString checks it; getColumnCount and
     * getColumnInfo do not.
     */
    private boolean  _defined               = false;

    /**
     * Each result column starts as an undefined CorrelationColumn, so none is counted until it is
     * marked defined. The setters replace the whole object and keep the reference passed in.
     */
    private CorrelationColumn   _correlation               = new CorrelationColumn();
    private CorrelationColumn   _absoluteCorrelation       = new CorrelationColumn();
    private CorrelationColumn   _columnLabel               = new CorrelationColumn();
    private CorrelationColumn   _rowLabel                  = new CorrelationColumn();
    private CorrelationColumn   _averageX                  = new CorrelationColumn();
    private CorrelationColumn   _averageY                  = new CorrelationColumn();
    private CorrelationColumn   _relationship              = new CorrelationColumn();
    private CorrelationColumn   _columnExternalReference   = new CorrelationColumn();
    private CorrelationColumn   _rowExternalReference      = new CorrelationColumn();
    private CorrelationColumn   _standardDeviationX        = new CorrelationColumn();
    private CorrelationColumn   _standardDeviationY        = new CorrelationColumn();
    
    /**
     * Held in the reversed order produced by setDataIdentifiersToCorrelate.
     */
    private List<String> _dataIdentifiersToCorrelate    = new ArrayList<String>();
    private List<String> _dataIdentifiersOnRowAxis    = new ArrayList<String>();
    private List<String> _dataIdentifiersOnColumnAxis    = new ArrayList<String>();
    private String _analysisDataDefinitionIdentifier = null;
    /**
     * A LinkedHashMap, so iteration follows insertion order; the copy constructor replaces it with
     * a new map holding the same entries.
     */
    private LinkedHashMap<String, GenericSyntheticColumn> _analysisColumnMap = new LinkedHashMap<String, GenericSyntheticColumn>();

}
