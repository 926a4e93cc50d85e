/*
 * Holds the settings of a regression query: which columns form the X and Y axes, the kind of line
 * to fit, the pSpline knot count, the identifiers of the primary data and of the analysis output,
 * and synthetic analysis columns keyed by purpose. Callers configure it through setters; line
 * types arrive as text and are parsed, with warnings sent to a data error handler when the text is
 * not recognized. The copy constructor and copy() carry the configured settings over to a new
 * instance. The capability methods report fixed answers, and the localization token names are
 * public constants shared with the description and label code.
 */
package com.ralnoro.bidata.query.regression;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ProceduralQueryHelper;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.util.LinkedHashMap;

public class RegressionDefinition implements ProceduralQueryDefinitionInterface {
	
	/**
	 * Only toString reads this flag here: false makes it print "not defined" and hide every other
	 * setting.
	 */
	private boolean _defined = false;
	/**
	 * Default fit when no line type is set or the given text is not recognized.
	 */
	private LineType _lineType = LineType.bestFit;
	private String _xAxisVariable = null;
	private String _yAxisVariable = null;
	private String _primaryDataDefinitionIdentifier = null;
	private String _analysisDataDefinitionIdentifier = null;
	/**
	 * Default knot count; the limits below are enforced only by the setter that takes an error
	 * handler.
	 */
	private int _pSplineKnotCount = 100;
	private int MINIMUM_KNOT_COUNT = 1;
	private int MAXIMUM_KNOT_COUNT = 1000;
	
	public static final String ANALYSIS_LOCALIZE_TOKEN = "regression.analysis.fmt.txt"; //$NON-NLS-1$
	public static final String MODEL_COORDINATES_LOCALIZE_TOKEN = "regression.model.coordinates.fmt.txt"; //$NON-NLS-1$
	public static final String PROPERTY_LOCALIZE_TOKEN = "regression.analysis.property.txt"; //$NON-NLS-1$
	public static final String VALUE_LOCALIZE_TOKEN = "regression.analysis.value.txt"; //$NON-NLS-1$

	public static final String MODEL_TYPE_LOCALIZE_TOKEN = "regression.analysis.model.type.txt"; //$NON-NLS-1$
	
	public static final String MODEL_DESCRIPTION_LOCALIZE_TOKEN = "regression.analysis.model.description.txt"; //$NON-NLS-1$
	public static final String R_SQUARE_LOCALIZE_TOKEN = "regression.analysis.r.square.txt"; //$NON-NLS-1$ 
	public static final String ERROR_SUM_OF_SQUARES_LOCALIZE_TOKEN = "regression.analysis.error.sum.of.squares.txt"; //$NON-NLS-1$ 

	public static final String CUBIC_LOCALIZE_TOKEN = "regression.analysis.cubic.txt"; //$NON-NLS-1$
	public static final String QUADRATIC_LOCALIZE_TOKEN = "regression.analysis.quadratic.txt"; //$NON-NLS-1$
	public static final String LINEAR_LOCALIZE_TOKEN = "regression.analysis.linear.txt"; //$NON-NLS-1$
	public static final String P_SPLINE_LOCALIZE_TOKEN = "regression.analysis.pspline.txt"; //$NON-NLS-1$
	
	public static final String CUBIC_DESCRIPTION_LOCALIZE_TOKEN = "regression.analysis.cubic.description.txt"; //$NON-NLS-1$
	public static final String QUADRATIC_DESCRIPTION_LOCALIZE_TOKEN = "regression.analysis.quadratic.description.txt"; //$NON-NLS-1$
	public static final String LINEAR_DESCRIPTION_LOCALIZE_TOKEN = "regression.analysis.linear.description.txt"; //$NON-NLS-1$
	public static final String P_SPLINE_DESCRIPTION_LOCALIZE_TOKEN = "regression.analysis.pspline.description.txt"; //$NON-NLS-1$
	
	public static final String WEAK_LINEAR_DESCRIPTION_LOCALIZE_TOKEN = "regression.analysis.correlation.weak.description.fmt.txt"; //$NON-NLS-1$
	public static final String MODERATE_LINEAR_DESCRIPTION_LOCALIZE_TOKEN = "regression.analysis.correlation.moderate.description.fmt.txt"; //$NON-NLS-1$
	public static final String STRONG_LINEAR_DESCRIPTION_LOCALIZE_TOKEN = "regression.analysis.correlation.strong.description.fmt.txt"; //$NON-NLS-1$

	
	public static final String SLOPE_LOCALIZE_TOKEN = "regression.analysis.slope.txt"; //$NON-NLS-1$
	
	public static final String CORRELATION_LOCALIZE_TOKEN = "regression.analysis.correlation.txt"; //$NON-NLS-1$
	public static final String CORRELATION_HELP_LOCALIZE_TOKEN = "regression.analysis.correlation.help.txt"; //$NON-NLS-1$
	public static final String CORRELATION_HELP_DESCRIPTION_LOCALIZE_TOKEN = "regression.analysis.correlation.help.description.txt"; //$NON-NLS-1$
	
	public static final String FUNCTION_LOCALIZE_TOKEN = "regression.analysis.function.txt"; //$NON-NLS-1$
	
	public static final String AVERAGE_X_LOCALIZE_TOKEN = "regression.analysis.average.x.txt"; //$NON-NLS-1$
	public static final String AVERAGE_Y_LOCALIZE_TOKEN = "regression.analysis.average.y.txt"; //$NON-NLS-1$
	public static final String STD_X_LOCALIZE_TOKEN = "regression.analysis.std.x.txt"; //$NON-NLS-1$
	public static final String STD_Y_LOCALIZE_TOKEN = "regression.analysis.std.y.txt"; //$NON-NLS-1$
	public static final String OBSERVATIONS_LOCALIZE_TOKEN = "regression.analysis.observations.txt"; //$NON-NLS-1$
	
	/**
	 * Analysis columns keyed by purpose; the linked map keeps the order in which purposes were
	 * first added.
	 */
	private LinkedHashMap<String, GenericSyntheticColumn> _analysisColumnMap = new LinkedHashMap<String, GenericSyntheticColumn>();
	
	public RegressionDefinition() {
	}
	
	public RegressionDefinition(RegressionDefinition other) {
		_lineType = other._lineType;
		_defined = other._defined;
		_xAxisVariable = other._xAxisVariable;
		_yAxisVariable = other._yAxisVariable;
		_primaryDataDefinitionIdentifier = other._primaryDataDefinitionIdentifier;
		_analysisDataDefinitionIdentifier = other._analysisDataDefinitionIdentifier;
		_pSplineKnotCount = other._pSplineKnotCount;
		_analysisColumnMap = new LinkedHashMap<String, GenericSyntheticColumn>();
		// putAll copies the entries into a new map, so adding columns to the copy leaves the
		// source untouched, but the column objects themselves are shared by both.
		_analysisColumnMap.putAll(other._analysisColumnMap);
	}
	
	public RegressionDefinition copy() {
		return new RegressionDefinition(this);
	}
	
	/**
	 * Always null: this definition resolves no result definitions by identifier.
	 */
	public ResultDefinition getResultDefinitionForIdentifier(String identifier) {
		return null;
	}

	
	public void setPrimaryDataDefinitionIdentifier(String identifier) {
		_primaryDataDefinitionIdentifier = identifier;
	}

	public void setAnalysisDataDefinitionIdentifier(String identifier) {
		_analysisDataDefinitionIdentifier = identifier;
	}
	
	public boolean isMultiResult() {
		return true;
	}
	
	public String getPrimaryDataDefinitionIdentifier() {
		return _primaryDataDefinitionIdentifier;
	}

	public String getAnalysisDataDefinitionIdentifier() {
		String result = _analysisDataDefinitionIdentifier;
		
		// Without an explicit identifier, derive one from the primary data definition identifier.
		if (result == null) {
			// E.g. primary "sales" gives "sales#analysis"; with no primary set either, the result
			// is "null#analysis" because string concatenation prints null.
			result = _primaryDataDefinitionIdentifier + "#" + "analysis"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return result;
	}

	/**
	 * Clamps into the range 1 to 1000 and attaches a warning when it does: 0 becomes 1, 5000
	 * becomes 1000, 40 is stored as is. Since the minimum is below the maximum, at most one of the
	 * two checks fires.
	 */
	public void setPSplineKnotCount(int knotCount, DataErrorHandlerInterface dataErrorHandler) {
		
		if (knotCount < MINIMUM_KNOT_COUNT) { 
			knotCount = MINIMUM_KNOT_COUNT;
			ProceduralQueryHelper.attachParameterOutOfRangeWarning("pSpline knot count too small changed to minimum.", dataErrorHandler); //$NON-NLS-1$
		}
		
		if (knotCount > MAXIMUM_KNOT_COUNT) {
			knotCount = MAXIMUM_KNOT_COUNT;
			ProceduralQueryHelper.attachParameterOutOfRangeWarning("pSpline knot count  too large changed to maximum.", dataErrorHandler); //$NON-NLS-1$
		}
			
		_pSplineKnotCount = knotCount;
	}
	
	/**
	 * Stores the value without range checking or warnings, so out-of-range counts such as 0 are
	 * kept, unlike the overload above.
	 */
	public void setPSplineKnotCount(int pSplineKnotCount) {
		_pSplineKnotCount = pSplineKnotCount;
	}
	
	public int getPSplineKnotCount() {
		return _pSplineKnotCount;
	}

	
    /**
     * Case-insensitive match of the text to a line type; the best fit is spelled "best" here, so
     * "bestFit" is unrecognized yet still yields bestFit, with a warning.
     */
    private static LineType getLineTypeFromPurpose(String polynomialString, DataErrorHandlerInterface dataErrorHandler) {
		LineType lineType = LineType.bestFit;
		
		// Match independent of case.
		if (EqualsUtil.areEqualsIgnoreCase(polynomialString, "best")) { //$NON-NLS-1$
			lineType = LineType.bestFit;
		} else if (EqualsUtil.areEqualsIgnoreCase(polynomialString, "linear")) { //$NON-NLS-1$
			lineType = LineType.linear;
		} else if (EqualsUtil.areEqualsIgnoreCase(polynomialString, "quadratic")) { //$NON-NLS-1$
			lineType = LineType.quadratic;
		} else if (EqualsUtil.areEqualsIgnoreCase(polynomialString, "cubic")) { //$NON-NLS-1$
			lineType = LineType.cubic;
		} else if (EqualsUtil.areEqualsIgnoreCase(polynomialString, "pSpline")) { //$NON-NLS-1$
			lineType = LineType.pSpline;
		} else if (EqualsUtil.areEqualsIgnoreCase(polynomialString, "none")) { //$NON-NLS-1$
			lineType = LineType.none;
		} else {
			// Unrecognized text keeps the bestFit default set above instead of failing.
			ProceduralQueryHelper.attachParameterUnrecognizedRevertingToDefaultWarning("Line type for regression unrecognized.", dataErrorHandler); //$NON-NLS-1$
		}
		return lineType;
	}


	public void setLineType(String lineType, DataErrorHandlerInterface dataErrorHandler) {
		// Replaces the current type even on unrecognized text, so a bad value resets an earlier
		// choice to bestFit.
		_lineType = RegressionDefinition.getLineTypeFromPurpose(lineType, dataErrorHandler);
	}
	
	public LineType getLineType() {
		return _lineType;
	}
	
	public boolean isPSpline() {
		return _lineType == LineType.pSpline;
	}
	
	public void setIsDefined(boolean defined) {
		_defined = defined;
	}
	
	public boolean isDefined() {
		return _defined;
	}
	
	public String getXAxisVariable() {
		return _xAxisVariable;
	}

	public String getYAxisVariable() {
		return _yAxisVariable;
	}

	public void setXAxisVariable(String xAxisVariable) {
		_xAxisVariable = xAxisVariable;
	}

	public void setYAxisVariable(String yAxisVariable) {
		_yAxisVariable = yAxisVariable;
	}



    /**
     * Fixed capability answers: brushing, post-aggregate filters, aggregated measures, all-other
     * grouping and both license requirements are all reported false.
     */
    public boolean supportsBrushing() {
        return false;
    }

    public boolean supportsPostAggregateFilter() {
        return false;
    }


    /**
     * Only line type and axis names are printed, in the form
     * lineType:…,xAxisVariable:…,yAxisVariable:…; knot count, identifiers and analysis columns
     * never appear.
     */
    @Override
    public String toString() {
    	StringBuffer stringBuffer = new StringBuffer(); 
    	if (_defined) {
    		stringBuffer.append("lineType:"); //$NON-NLS-1$
    		stringBuffer.append(StringUtil.toString(_lineType));
    		stringBuffer.append(","); //$NON-NLS-1$
            stringBuffer.append("xAxisVariable:"); //$NON-NLS-1$
            stringBuffer.append(StringUtil.toString(_xAxisVariable));
    		stringBuffer.append(","); //$NON-NLS-1$
            stringBuffer.append("yAxisVariable:" ); //$NON-NLS-1$   		
            stringBuffer.append(StringUtil.toString(_yAxisVariable));
    	} else { 
    		stringBuffer.append("not defined"); //$NON-NLS-1$
    	}
        return stringBuffer.toString();
    }
    
	public void setAnalysisColumn(String purpose, GenericSyntheticColumn genericSyntheticColumn) {
		// Replaces any column already stored for the same purpose, keeping that purpose's original
		// position in the order.
		_analysisColumnMap.put(purpose, genericSyntheticColumn);
	}
	
	public GenericSyntheticColumn getAnalysisColumn(String purpose){
		// Null when no column was set for the purpose.
		return _analysisColumnMap.get(purpose);
	}
	
    public boolean supportsAggregatedMeasures() {
        return false;
    }
    
    public boolean requiresStatisticsLicenseToRun() {
    	return false;
    }
    
    public boolean requiresDmmlLicenseToRun() {
    	return false;
    }
    
    public boolean supportsAllOther() {
    	return false;
    }

}
