/*
 * Turns a forecast definition into a set of column descriptors and wrapper objects, and holds the
 * per-variable results of a forecast run. The main constructor reads the mode, confidence interval
 * and horizon first. It then creates ColumnInfo objects for the time series, for each independent
 * variable and its result and goal seek bound columns, for the model output details, and for each
 * dependent variable with its goal seek, weight and result columns. Each ColumnInfo built from a
 * name or a synthetic column adds itself to this instance's columnInfoList, and the lookups by
 * reference name or short name search that list in creation order. The copying constructor
 * rebuilds every column through an identity map, so a column object shared by the list and a field
 * is still shared in the copy.
 */
package com.ralnoro.bidata.query.forecast;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.CoordinateValue;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ProceduralQueryHelper;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.lasr.LasrForecastQueryRunner;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * This class will specifically relate the foreacast terms in the query builder to the general data request for a forecast.<br>
 *
 *
 */

public class ForecastData
{

	/**
	 * The three modes the constructor accepts from the definition's mode string; basic is the
	 * fallback when the string is not recognised.
	 */
	public enum ForecastMode
	{
		basic,
		scenarioAnalysis,
		goalSeek
	}

	/**
	 * Matching ignores case, so "GOALSEEK" yields goalSeek. Because each literal is the receiver
	 * of equalsIgnoreCase, a null argument fails every test and the method returns null, as it
	 * does for any unknown string; the constructor then turns that null into basic and logs a
	 * warning.
	 */
	ForecastMode forecastModeFomString(String forecastModeStr)
	{
		ForecastMode result = null;
		if ("basic".equalsIgnoreCase(forecastModeStr))
		{
			result = ForecastMode.basic;
		}
		else if ("scenarioAnalysis".equalsIgnoreCase(forecastModeStr))
		{
			result = ForecastMode.scenarioAnalysis;
		}
		else if ("goalSeek".equalsIgnoreCase(forecastModeStr))
		{
			result = ForecastMode.goalSeek;
		}
		return result;
	}

	/**
	 * Short names given to the goal seek columns. The two bound prefixes get the independent
	 * variable's index appended, e.g. "gsUpperBoundsShortName0" for the first one, while the goal
	 * seek and weight names are used unchanged for every dependent variable.
	 */
	static public final String goalSeekYVar = "goalSeekShortName";
	static public final String goalSeekUpperBoundsVar = "gsUpperBoundsShortName";
	static public final String goalSeekLowerBoundsVar = "gsLowerBoundsShortName";
	static public final String goalSeekWeightVar = "gsWeightShortName";

	/**
	 *
	 * The enum ForecastData.MODE represents the AA result mode of forecast :<br>
	 * auto model uses automatic forecasting<br>
	 * runscore uses forecasting via a registered model stored in the java object<br>
	 * dynamic uses the dynamic trend patterns. These simulate common patterns that may be seen in forecast.<br>
	 * simple uses the simple forecasting ( works weith single columns of data )
	 *
	 */
	public enum MODE
	{
		/**
		 * Each constant carries the string that getByValue maps back to it; the strings match the
		 * constant names exactly.
		 */
		AUTOMODEL				("AUTOMODEL"),
		DYNAMIC					("DYNAMIC"),
        RUNSCORE                ("RUNSCORE"),
        SIMPLE                  ("SIMPLE");
	
	   /**
	    * Filled by the static block below. In an enum, the constants are created before the static
	    * initialisers run, so values() already returns all four here. Keys are the exact value
	    * strings.
	    */
	   static Map<String, MODE> byName = new HashMap<>();

	    static
	    {
	        for (MODE e: MODE.values())
	        {
	            byName.put(e.getValue(), e);
	        }
	    }

	    MODE(String value)
	    {
	        this.value = value;
	    }

	    String value;

	    public String getValue()
	    {
	        return value;
	    }

	    /**
	     * Exact, case-sensitive lookup: "SIMPLE" gives SIMPLE, but "simple", any unknown string or
	     * null gives null, since HashMap returns null for a missing key.
	     */
	    public static MODE getByValue(String value)
	    {
	        return byName.get(value);
	    }
	}

	/**
	 * The ColumnInfo readers return this boxed value whenever a numeric cell comes back as NaN.
	 */
	public static final Double missingNumeric = Double.NaN;

	/**
	 * The three result definitions are taken from the forecast definition as they are, and the
	 * copying constructor shares the same objects rather than copying them.
	 */
	private ResultDefinition primaryResultDefinition;
	private ResultDefinition statusResultDefinition;
	private ResultDefinition aboutResultDefinition;
	private ForecastMode forecastMode;

	/**
	 * Time series column, created from the definition's reference name; it is null when that name
	 * is null.
	 */
	private ColumnInfo timeSeriesColInfo;
	// this is a list
	private DependentVariablesData dependentVariablesData = new DependentVariablesData();
	/**
	 * Every ColumnInfo made through the name-based or synthetic-column constructor appends itself
	 * here, in creation order, and getColumnInfo searches this list. Column copies do not register
	 * themselves, so the copying constructor fills this list explicitly.
	 */
	private List<ColumnInfo> columnInfoList = new ArrayList<>();
	private List<IndependentVariableData> independentVariablesData = new ArrayList<>();
	/**
	 * Stored as a primitive, so the boxed getter and setter below convert on each call.
	 */
	private double confidenceInterval = 0;
	/**
	 * Read by the Double overload of initColumn to size the repeated value list, so it has to be
	 * set before any goal seek column is initialised.
	 */
	private int horizon = 0;
	private String modelToUse;
	private ColumnInfo modelUsedColumnInfo;
	private ColumnInfo depVarLabelAssociatedWithModelUsed;
	private ColumnInfo statusColInfo;
	private ColumnInfo horizonUsedColInfo;
	private ColumnInfo firstForecastRowColInfo;
	private ColumnInfo firstForecastDateColInfo;
	private ColumnInfo contributingIndepVarsColInfo;
	private ColumnInfo modelLabelColInfo;
	private ColumnInfo actualLabelColInfo;
	private ColumnInfo aboutColInfo;
	private boolean inconsistentBounds = false;
	/**
	 * Non-null only while the copying constructor runs. It maps each source column to its copy.
	 * ColumnInfo does not override equals or hashCode, so the keys compare by identity.
	 */
	private Map<ColumnInfo, ColumnInfo> copiedColumns = null;

	
	/**
	 * Sets the data and the three names on an existing column and does nothing when the column is
	 * null. Passing null data replaces the column's default empty list with null.
	 */
	private void initColumn(ColumnInfo colInfo,List data,String shortName,String columnName,String label)
	{
	  if(colInfo != null)
	  {
		colInfo.setColumnData(data);
      	colInfo.setColumnShortName(shortName);
      	colInfo.setColumnName(columnName);
      	colInfo.setColumnLabel(label);
	  }
	}
	
	/**
	 * Expands one value into a list with one entry per horizon step. For example, with horizon 3
	 * and data 2.5 the column gets [2.5, 2.5, 2.5]. A horizon of 0 gives an empty list, and null
	 * data gives the column null data; the names are set in every case.
	 */
	private void initColumn(ColumnInfo colInfo,Double data,String shortName,String columnName,String label)
	{
	  if(colInfo != null)
	  {
	    ArrayList<Double> d = null;
	    // convert single double into double array		
		if(data != null)
		{
		  d = new ArrayList<>();
		  for (int i = 0; i < horizon; i++) 
		  {
		    d.add(data);
		  }
		}
		initColumn(colInfo,d,shortName,columnName,label);
      }
	}

	
	/**
	*
	* This ctor takes a ForecastDefinition, and a Bird Data Definition describing the bird table, <br>
	* and a data error handler (which will collect and report any data based errors), and returns a <br>
	* collection of structures defining what data would be needed to perform an automatic forecast using the AutoForecastBr.<br>
	*
	* @param fd The forecast definition
	* @param romDataDefinition The details of the life table
	* @param dataErrorHandler  The error handler to pass on any life data related error and warnings
	*
	*/
	public ForecastData(ForecastDefinition fd, RomDataDefinition romDataDefinition,DataErrorHandlerInterface dataErrorHandler)
	{
		// clone the header details and basic overall parameters
		this.primaryResultDefinition = fd.getPrimaryResultDefinition();
		this.statusResultDefinition = fd.getStatusResultDefinition();
		this.aboutResultDefinition = fd.getAboutResultDefinition();
		
		// An unknown or missing mode is not an error: the object is still built in basic mode, and
		// the warning goes to the supplied error handler.
		this.forecastMode = forecastModeFomString(fd.getForecastMode());
		if(this.forecastMode == null)
		{
		  this.forecastMode = ForecastMode.basic;
		  ProceduralQueryHelper.attachParameterUnrecognizedRevertingToDefaultWarning
		  ("invalid forecastMode, reverting to basic mode", dataErrorHandler);
		}

		this.confidenceInterval = fd.getConfidenceInterval();
		// Set before the loops below because the goal seek bound and weight columns expand single
		// values to this many entries.
		this.horizon = fd.getHorizon();
		this.modelToUse = fd.getModelToUse();

		// create the timeSeries varaible
		ColumnInfo timeSeriesColInfo = createColumnInfo(fd.getTimeSeriesVariableRefName(), "timeSeries", ColumnInfo.colTypeNumber, null, false, false);
		// Later lookups use this field; the column is also registered in columnInfoList by its
		// constructor.
		this.timeSeriesColInfo = timeSeriesColInfo;

		// add each index vaiable form the forecast definition, and all its asscoaited result columns
		int varNum = 0;
		for( ForecastDefinitionIndependentVariableData indepVarData : fd.getIndependentVariablesData() )
		{
		    String indepRef = indepVarData.getIndepVarRefName();
		    
			// Independent variable columns are non-synthetic and not limited to the horizon. The
			// column is null, and nothing is registered, when the reference name is null.
			ColumnInfo indepVarColInfo = createColumnInfo( indepRef, "independentVariable",  ColumnInfo.colTypeNumber,  "independentVariableGroup", false, false );
			indepVarColInfo.setScenarioAnalysisData(indepVarData.getScenarioAnalysisData());
			
			
		    
			// Each result column exists only when the definition supplies a synthetic column that
			// has a name; otherwise null is stored in the wrapper. Baseline and forecast cover
			// only the horizon, while history covers the whole series.
			ColumnInfo indepVarBaselineColInfo = createColumnInfo( indepVarData.getBaselineSyntheticCol(), "baseline",      ColumnInfo.colTypeNumber,  "dependentVariableGroup", true );
			ColumnInfo indepVarForecastColInfo = createColumnInfo( indepVarData.getForecastSyntheticCol(), "forecast",      ColumnInfo.colTypeNumber,  "dependentVariableGroup", true );
			ColumnInfo indepHistoryColInfo = createColumnInfo( indepVarData.getHistorySyntheticCol(), "actual", ColumnInfo.colTypeNumber,  "dependentVariableGroup", false );
		
			// Add goal seek upper and lower bound cols
	        //   one for each independent variable
			ColumnInfo goalSeekUpperBoundColInfo = createColumnInfo( "DummyBirdGsUpperBound"+varNum, "upperBoundData",  ColumnInfo.colTypeNumber,  "independentVariableGroup", true,false);
			// The bird name literal is never null, so this column always exists and has already
			// registered itself when initColumn adds its data and names. For the first variable
			// its short name is "gsUpperBoundsShortName0". Which initColumn overload runs depends
			// on the declared type that the bound data getter returns.
			initColumn(goalSeekUpperBoundColInfo,indepVarData.getUpperBoundData(),
			            ForecastData.goalSeekUpperBoundsVar+varNum,"gsUpperBoundsName"+varNum,
			            "gsUpperBoundsLabel"+varNum);

			// Same pattern as the upper bound, with its own bird name, short name and label
			// carrying the same index.
			ColumnInfo goalSeekLowerBoundColInfo = createColumnInfo( "DummyBirdGsLowerBound"+varNum, "lowerBoundData",  ColumnInfo.colTypeNumber,  "independentVariableGroup", true,false);
			initColumn(goalSeekLowerBoundColInfo,indepVarData.getLowerBoundData(),
			            ForecastData.goalSeekLowerBoundsVar+varNum,"gsLowerBoundsName"+varNum,
			            "gsLowerBoundsLabel"+varNum);
			
			// Incremented only after both bound columns are named, so the upper and lower bound
			// columns of one variable share an index.
			varNum++;
            // add these cols to the individual column info for indep var
			IndependentVariableData ivd = new IndependentVariableData(
					indepVarColInfo, indepVarBaselineColInfo, indepVarForecastColInfo,indepHistoryColInfo,
					goalSeekUpperBoundColInfo,goalSeekLowerBoundColInfo
			);
			
			// Appended in definition order, which is the order findIndependentVariable and
			// findIndependentVariableColumnInfo search.
			this.addIndependentVariableData( ivd );
		}

		// add some (less significant) details required		
		modelUsedColumnInfo                = createColumnInfo( fd.getModelUsedSyntheticCol(),                             "algorithm",                     ColumnInfo.colTypeString, "dependentVarOutputInfo", false );
		// These output information columns are each optional and follow the same rule as
		// modelUsedColumnInfo: null when the definition has no named synthetic column for them.
		// The text outputs are string-typed; status, horizon and the first-forecast row and date
		// are numeric.
		depVarLabelAssociatedWithModelUsed = createColumnInfo( fd.getDepVarLabelAssociatedWithModelUsedSyntheticCol(),    "dependentVariableLabel",        ColumnInfo.colTypeString, "dependentVarOutputInfo", false );
		statusColInfo                      = createColumnInfo( fd.getStatusSyntheticCol(),                                "status",                        ColumnInfo.colTypeNumber, "dependentVarOutputInfo", false );
		horizonUsedColInfo                 = createColumnInfo( fd.getHorizonUsedSyntheticCol(),                           "horizon",                       ColumnInfo.colTypeNumber, "dependentVarOutputInfo", false );		
    	firstForecastRowColInfo            = createColumnInfo( fd.getFirstForecastRowSyntheticCol(),                      "firstForecastRow",              ColumnInfo.colTypeNumber, "dependentVarOutputInfo", false );
		firstForecastDateColInfo           = createColumnInfo( fd.getFirstForecastDateSyntheticCol(),                     "firstForecastDate",             ColumnInfo.colTypeNumber, "dependentVarOutputInfo", false );
		contributingIndepVarsColInfo       = createColumnInfo( fd.getContributingIndepVarsSyntheticCol(),                 "contributingIndependentVariables", ColumnInfo.colTypeString, "dependentVarOutputInfo", false );		
		actualLabelColInfo                 = createColumnInfo( fd.getActualLabelSyntheticCol(),                           "actualLabel",                   ColumnInfo.colTypeString, "dependentVarOutputInfo", false );
		modelLabelColInfo                  = createColumnInfo( fd.getModelLabelSyntheticCol(),                            "modelLabel",                    ColumnInfo.colTypeString, "dependentVarOutputInfo", false );
		// The about column is the only one here that goes into its own group rather than the
		// dependent variable output group.
		aboutColInfo                       = createColumnInfo( fd.getAboutSyntheticCol(),                                 "aboutOutputInfo",               ColumnInfo.colTypeString, "aboutOutputInfoGroup", false );

		// add the dependent variables , and their associated return columns
		for (ForecastDefinitionDependentVariableData   dvd   :  fd.getDependentVariablesData() )
		{
			// Dependent variable reference column. It is null when the reference name is null,
			// which decides below whether the variable is kept.
			ColumnInfo dependentVariableColInfo  = createColumnInfo( dvd.getDepVarRefName(),         "dependentVariable", ColumnInfo.colTypeNumber, "dependentVariableGroup", false, false);
						
            // Add a goal seek synthetic collumn to the dependent variables.		
        	// Append the goal seek column definitions for this dependent vaiable	
			ColumnInfo goalSeekColInfo = createColumnInfo("DummyBirdName", "DummyPurpose",  ColumnInfo.colTypeNumber,  "goalSeekData", true,false);
			// Every dependent variable's goal seek column gets the same bird name and the same
			// unindexed short name. With several dependent variables, a short-name lookup
			// therefore returns the one registered first.
			initColumn(goalSeekColInfo,dvd.getGoalSeekData(),ForecastData.goalSeekYVar,"goalSeekColumnName",
			"goalSeekLabel");

            // Add a goal seek weight synthetic collumn to the dependent variables.
			ColumnInfo goalSeekWeightColInfo = createColumnInfo("DummyBirdGsWeight", "weightData",  ColumnInfo.colTypeNumber,  "independentVariableGroup", true,false);
			// The weight column follows the same pattern as the goal seek column: a fixed bird
			// name and a fixed short name for every dependent variable, with its data expanded by
			// initColumn.
			initColumn(goalSeekWeightColInfo,dvd.getWeightData(),ForecastData.goalSeekWeightVar,"gsWeightName",
			"gsWeightLabel");
			
			// Confidence bounds, baseline and forecast cover only the horizon. The summary column
			// does not. Each is null when its synthetic column is missing or has no name.
			ColumnInfo depVarUpperConfidenceIntervalColInfo = createColumnInfo( dvd.getUpperConfidenceSyntheticCol(), "upperConfidence",     ColumnInfo.colTypeNumber,  "dependentVariableGroup", true );
			ColumnInfo depVarLowerConfidenceIntervalColInfo = createColumnInfo( dvd.getLowerConfidenceSyntheticCol(), "lowerConfidence",     ColumnInfo.colTypeNumber,  "dependentVariableGroup", true );
			ColumnInfo depVarBaselineColInfo                = createColumnInfo( dvd.getBaselineSyntheticCol(),        "baseline",            ColumnInfo.colTypeNumber,  "dependentVariableGroup", true );
			ColumnInfo depVarForecastColInfo                = createColumnInfo( dvd.getForecastSyntheticCol(),        "forecast",            ColumnInfo.colTypeNumber,  "dependentVariableGroup", true );
			ColumnInfo depVarSummaryColInfo                 = createColumnInfo( dvd.getSummarylDataSyntheticCol(),    "summary",             ColumnInfo.colTypeNumber,  "dependentVariableGroup", false );

			// A dependent variable without a reference column is dropped here. The goal seek,
			// weight and result columns created for it above stay registered in columnInfoList but
			// belong to no DependentVariableData.
			if( dependentVariableColInfo != null)
			{
				DependentVariableData depVarData = new DependentVariableData(
					dependentVariableColInfo,
					depVarUpperConfidenceIntervalColInfo,
					depVarLowerConfidenceIntervalColInfo,
					depVarBaselineColInfo,
					depVarForecastColInfo,
					depVarSummaryColInfo,
                    goalSeekColInfo,		
                    goalSeekWeightColInfo		
				);
				// Each entry added here is a DependentVariableData, which the copying constructor
				// relies on when it casts the entries back.
				dependentVariablesData.add(depVarData);
			}			
		}
	}


	/**
	 *
	 * This copy ctor creates a ForecastData from another one, copying its column definitions.<br>
	 *
	 * @param other The forecast data to copy
	 *
	 */

	public ForecastData(
		ForecastData other
	)
	{

		// clone the header details and basic overall parameters
		this.primaryResultDefinition       = other.primaryResultDefinition;
		this.statusResultDefinition        = other.statusResultDefinition;
		this.aboutResultDefinition         = other.aboutResultDefinition;
		this.forecastMode                  = other.forecastMode;
		// The other instance's list is copied element by element first. Each copy is remembered,
		// so the field copies below reuse the same objects as the list entries.
		this.copiedColumns                 = new HashMap<>();
		// Copies made by the ColumnInfo copy constructor do not register themselves, so this list
		// is the only place the copied registry is built; it keeps the source order.
		this.columnInfoList                = createColumnInfos( other.columnInfoList );
		// When the source time series column is also in the source list, this returns the copy
		// already made above, so the field and the list entry stay the same object.
		this.timeSeriesColInfo             = createColumnInfo( other.timeSeriesColInfo );
		// Each DependentVariableData copy is created by this instance, so its columns also resolve
		// through the map and match the copied list entries.
		this.dependentVariablesData        = createDependentVariablesData( other.dependentVariablesData );
		// Each IndependentVariableData is copied as an inner instance of this ForecastData.
		this.independentVariablesData      = createIndepVars( other.independentVariablesData );
		// Plain values are copied directly; these are not column objects and need no map.
		this.confidenceInterval            = other.confidenceInterval;
		this.horizon                       = other.horizon;
		this.modelToUse                    = other.modelToUse;
		// These optional columns copy to null when they are null in the source.
		this.modelUsedColumnInfo           = createColumnInfo( other.modelUsedColumnInfo );
		this.depVarLabelAssociatedWithModelUsed = createColumnInfo( other.depVarLabelAssociatedWithModelUsed );
		this.statusColInfo                 = createColumnInfo( other.statusColInfo );
		this.horizonUsedColInfo            = createColumnInfo( other.horizonUsedColInfo );
		this.firstForecastRowColInfo       = createColumnInfo( other.firstForecastRowColInfo );
		this.firstForecastDateColInfo      = createColumnInfo( other.firstForecastDateColInfo );
		this.contributingIndepVarsColInfo  = createColumnInfo( other.contributingIndepVarsColInfo );
		this.actualLabelColInfo            = createColumnInfo( other.actualLabelColInfo );
		this.modelLabelColInfo             = createColumnInfo( other.modelLabelColInfo );		
		this.aboutColInfo                  = createColumnInfo( other.aboutColInfo );
		
		// Copied as it stands; this flag is only set through its setter.
		this.inconsistentBounds            = other.inconsistentBounds;
		// Cleared so that later createColumnInfo calls on this instance always make fresh,
		// unshared copies, and so the map does not keep the source's columns reachable.
		this.copiedColumns                 = null;
	}


	public String toString()
	{
		// Lists the scalar settings and every column, and prints the about fields before the rest.
		return "ForecastData [primaryResultDefinition=" + primaryResultDefinition
                + ", statusResultDefinition=" + statusResultDefinition + ", aboutResultDefinition="
                + aboutResultDefinition + ", aboutColInfo=" + aboutColInfo
                + ", inconsistentBounds=" + inconsistentBounds + ", forecastMode=" + forecastMode
                + ", dependentVariablesData=" + dependentVariablesData + ", columnInfoList="
                + columnInfoList + ", timeSeriesColInfo=" + timeSeriesColInfo
                + ", independentVariablesData=" + independentVariablesData
                + ", confidenceInterval=" + confidenceInterval + ", horizon=" + horizon
                + ", modelToUse=" + modelToUse + ", modelUsedColumnInfo=" + modelUsedColumnInfo
                + ", depVarLabelAssociatedWithModelUsed=" + depVarLabelAssociatedWithModelUsed
                + ", statusColInfo=" + statusColInfo + ", horizonUsedColInfo=" + horizonUsedColInfo
                + ", firstForecastRowColInfo=" + firstForecastRowColInfo + ", firstForecastDateColInfo="
                + firstForecastDateColInfo + ", contributingIndepVarsColInfo="
                + contributingIndepVarsColInfo + ", actualLabelColInfo=" + actualLabelColInfo
                + ", modelLabelColInfo=" + modelLabelColInfo + "]";
	}

	
	/**
	 * returns the aboutColInfo.
	 * @return aboutColInfo
	 */
	public ColumnInfo getAboutColInfo() 
	{
		return aboutColInfo;
	}

	/**
	 * sets the aboutColInfo.
	 * @param aboutColInfo
	 */
	public void setAboutColInfo(ColumnInfo aboutColInfo) 
	{
		this.aboutColInfo = aboutColInfo;
	}
	
	public void setAboutResultDefinition(ResultDefinition aboutResultDefinition)
	{
		this.aboutResultDefinition = aboutResultDefinition;
	}

	public ResultDefinition getAboutResultDefinition()
	{
		return aboutResultDefinition;
	}
	
	/**
	 * returns the name of the associated about result definition
	 * @return the about result name
	 */
	public String getAboutResultRef() 
	{
		// Requires an about result definition to be set; the getter returns that definition's
		// name.
		return aboutResultDefinition.getName();
	}
	
	/**
	 * sets the inconsistentBounds.
	 * @param inconsistentBounds
	 */
	public void setInconsistentBounds(boolean inconsistentBounds) 
	{
		this.inconsistentBounds = inconsistentBounds;
	}	

	public boolean getInconsistentBounds()
	{
		return inconsistentBounds;
	}

	/**
	 * Returns null for a null list, unlike createColumnInfos, which returns an empty list. Null
	 * entries are kept as null so positions match the source. Each copy is created as an inner
	 * instance of this object, so its copy constructor uses this instance's copiedColumns.
	 */
	private List<IndependentVariableData> createIndepVars(List<IndependentVariableData> indepVars)
	{
		List<IndependentVariableData> result = null;
		if( indepVars != null )
		{
			result = new ArrayList<>();
			for( IndependentVariableData indepVar : indepVars )
			{
				result.add( indepVar == null ? null : new IndependentVariableData( indepVar ) );
			}
		}
		return result;
	}

	/**
	 * Returns null when the synthetic column or its name is missing. Otherwise the new column
	 * registers itself and is marked synthetic, and the synthetic column's group is filled in when
	 * it has none.
	 */
	private ColumnInfo createColumnInfo(GenericSyntheticColumn syntheticColumn, String purpose, int colType, String group, boolean horizonOnly)
	{
		ColumnInfo result = null;
		if( syntheticColumn != null && syntheticColumn.getName() != null )
		{
			result = new ColumnInfo( syntheticColumn, purpose, colType,group, horizonOnly );
		}
		return result;
	}


	/**
	 * Returns null and registers nothing when the bird name is null. Any other name, including one
	 * already used, creates and registers a new column.
	 */
	public ColumnInfo createColumnInfo(String birdName, String purpose, int colType, String group, boolean horizonOnly, boolean isSynthetic)
	{

		ColumnInfo result = null;
		if( birdName != null )
		{
			result = new ColumnInfo( birdName, purpose, colType, group, horizonOnly, isSynthetic );
		}

		return result;
	}


	/**
	 * During the copying constructor the map is checked first. For example, if the source's time
	 * series field and a source list entry are the same object, the second request returns the
	 * copy made by the first. Outside that constructor the map is null, so every call makes a new,
	 * unregistered copy. A null argument always gives null.
	 */
	public ColumnInfo createColumnInfo(ColumnInfo other)
	{
		ColumnInfo result = ( other == null || copiedColumns == null ) ? null : copiedColumns.get( other );
		if( result == null && other != null )
		{
			result = new ColumnInfo( other );
			if( copiedColumns != null )
			{
				copiedColumns.put( other, result );
			}
		}
		return result;
	}


	/**
	 * Always returns a list, empty for null input. Order is kept, and null entries stay null
	 * because createColumnInfo returns null for them.
	 */
	public List<ColumnInfo> createColumnInfos(List<ColumnInfo> other)
	{
		List<ColumnInfo> result = new ArrayList<ColumnInfo>();
		if( other != null )
		{
			for( ColumnInfo colInfo : other )
			{
				result.add( createColumnInfo( colInfo ) );
			}
		}
		return result;
	}


	/**
	 * Each entry of the source list must be a DependentVariableData, because of the cast. A null
	 * source gives an empty container rather than null.
	 */
	private DependentVariablesData createDependentVariablesData(DependentVariablesData other)
	{
		DependentVariablesData result = new DependentVariablesData();
		if( other != null )
		{
			for( DataRetrievalMechanismI forecastResultInfo : other.getDvdList() )
			{
				DependentVariableData dvd = (DependentVariableData) forecastResultInfo;
				result.add( new DependentVariableData( dvd ) );
			}
		}
		return result;
	}

	/**
	 * Linear search in the list's order that returns the first match, or null when none matches.
	 * Each entry must have a column whose short name is set, since equals is called on that short
	 * name.
	 */
	public ColumnInfo findIndependentVariableColumnInfo(String shortName)
	{

		ColumnInfo result = null;

		for ( IndependentVariableData indepVarData : independentVariablesData)
		{
			ColumnInfo colInfo = indepVarData.getColInfo();
			String columnName = colInfo.getColumnShortName();
			if( columnName.equals(shortName) )
			{
				result = colInfo;
				break;
			}
		}
		return result;
	}

	/**
	 * Same search as findIndependentVariableColumnInfo, with the same requirement on each entry,
	 * but it returns the wrapper so the caller also reaches the baseline, forecast, history and
	 * bound columns.
	 */
	public IndependentVariableData findIndependentVariable( String shortName )
	{

		IndependentVariableData result = null;

		for ( IndependentVariableData indepVarData : independentVariablesData)
		{
			ColumnInfo colInfo = indepVarData.getColInfo();
			String columnName = colInfo.getColumnShortName();
			if( columnName.equals(shortName) )
			{
				result = indepVarData;
				break;
			}
		}
		return result;
	}

	/**
	 * Searches the registry in creation order with the supplied name extractor. Columns whose
	 * extracted name is null are skipped, the first equal name wins, and the result is null when
	 * nothing matches.
	 */
	public ColumnInfo getColumnInfo(String givenName, NameProvider np)
	{
		ColumnInfo result = null;
		for( ColumnInfo colInfo : columnInfoList )
		{
			String name = np.getName(colInfo);
			if( name != null && name.equals( givenName ) )
			{
				result = colInfo;
				break;
			}
		}
		return result;
	}


	/**
	 * Matches on the bird name, the name each column was created with. Duplicate names, such as
	 * the fixed goal seek bird name, resolve to the earliest column.
	 */
	public ColumnInfo getColumnInfoByReferenceName(String referenceName)
	{
		ColumnInfo result = getColumnInfo( referenceName, new NameProvider()
		{

			@Override
			public String getName(ColumnInfo colInfo)
			{
				return colInfo.getBirdName();
			}
		} );
		return result;
	}

	/**
	 * Matches on the short name, which most columns only get later through initColumn or
	 * populateColumnInfo. Until then they are skipped by this lookup.
	 */
	public ColumnInfo getColumnInfoByColumnShortName(String shortName)
	{
		ColumnInfo result = getColumnInfo( shortName, new NameProvider()
		{

			@Override
			public String getName(ColumnInfo colInfo)
			{
				return colInfo.getColumnShortName();
			}
		} );
		return result;
	}

	/**
	 * Appends without checking for duplicates, so adding the same short name twice leaves the
	 * later entry unreachable by the find methods.
	 */
	public void addIndependentVariableData(IndependentVariableData indepVarData)
	{
		independentVariablesData.add( indepVarData );
	}


	public ColumnInfo getTimeSeriesVariable()
	{

		return timeSeriesColInfo;
	}


	public void setTimeSeriesVariable(ColumnInfo categoryVariable)
	{
		this.timeSeriesColInfo = categoryVariable;
	}


	public ForecastMode getForecastMode()
	{
		return forecastMode;
	}


	public void setForecastMode(ForecastMode forecastMode)
	{
		this.forecastMode = forecastMode;
	}



	public List<IndependentVariableData>  getIndependentVariablesData()
	{
		return independentVariablesData;
	}

	/**
	 * Replaces the whole list that the find methods search. The columns inside it are not added to
	 * columnInfoList.
	 */
	public void setIndependentVariablesData(List<IndependentVariableData> independentVariablesData)
	{
		this.independentVariablesData = independentVariablesData;
	}

	/**
	 * Boxes the stored primitive. The setter below unboxes its argument, so passing null throws a
	 * NullPointerException.
	 */
	public Double getConfidenceInterval()
	{
		return confidenceInterval;
	}


	public void setConfidenceInterval(Double confidenceInterval)
	{
		this.confidenceInterval = confidenceInterval;
	}


	public ColumnInfo getModelUsedColumnInfo()
	{
		return modelUsedColumnInfo;
	}


	public void setModelUsedColumnInfo(ColumnInfo algorithmOutput)
	{
		this.modelUsedColumnInfo = algorithmOutput;
	}


	public void setDepVarLabelAssociatedWithModelUsed(ColumnInfo depVarLabelAssociatedWithModelUsed)
	{
		this.depVarLabelAssociatedWithModelUsed = depVarLabelAssociatedWithModelUsed;
	}


	public ColumnInfo getDepVarLabelAssociatedWithModelUsed()
	{
		return depVarLabelAssociatedWithModelUsed;
	}


	public void setStatusColInfo(ColumnInfo statusColInfo)
	{
		this.statusColInfo = statusColInfo;
	}


	public ColumnInfo getStatusColInfo()
	{
		return statusColInfo;
	}


	public void setHorizonUsedColInfo(ColumnInfo horizonUsedColInfo)
	{
		this.horizonUsedColInfo = horizonUsedColInfo;
	}

	public void setPrimaryResultDefinition(ResultDefinition primaryResultDefinition)
	{
		this.primaryResultDefinition = primaryResultDefinition;
	}


	public ResultDefinition getPrimaryResultDefinition()
	{
		return primaryResultDefinition;
	}


	public ColumnInfo getHorizonUsedColInfo()
	{
		return horizonUsedColInfo;
	}


	public int getHorizon()
	{
		return horizon;
	}


	public void setHorizon(int horizon)
	{
		this.horizon = horizon;
	}


	public void setStatusResultDefinition(ResultDefinition statusResultDefinition)
	{
		this.statusResultDefinition = statusResultDefinition;
	}


	public ResultDefinition getStatusResultDefinition()
	{
		return statusResultDefinition;
	}




	public void setFirstForecastRowColInfo(ColumnInfo firstForecastRowColInfo)
	{
		this.firstForecastRowColInfo = firstForecastRowColInfo;
	}


	public ColumnInfo getFirstForecastRowColInfo()
	{
		return firstForecastRowColInfo;
	}


	public void setFirstForecastDateColInfo(ColumnInfo firstForecastDateColInfo)
	{
		this.firstForecastDateColInfo = firstForecastDateColInfo;
	}


	public ColumnInfo getFirstForecastDateColInfo()
	{
		return firstForecastDateColInfo;
	}


	public void setContributingIndepVarsColInfo(ColumnInfo indepVarsUsedColInfo)
	{
		this.contributingIndepVarsColInfo = indepVarsUsedColInfo;
	}


	public ColumnInfo getContributingIndepVarsColInfo()
	{
		return contributingIndepVarsColInfo;
	}

	public ColumnInfo getModelLabelColInfo()
	{
		return modelLabelColInfo;
	}


	public void setModelLabelColInfo(ColumnInfo modelLabelColInfo)
	{
		this.modelLabelColInfo = modelLabelColInfo;
	}

	public ColumnInfo getActualLabelColInfo()
	{
		return actualLabelColInfo;
	}


	public void setActualLabelColInfo(ColumnInfo actualLabelColInfo)
	{
		this.actualLabelColInfo = actualLabelColInfo;
	}


	public DependentVariablesData getDependentVariablesData()
	{
		return dependentVariablesData;
	}

	public void setDependentVariablesData(DependentVariablesData dependentVariablesData)
	{
		this.dependentVariablesData = dependentVariablesData;
	}



	/**
	 * Non-static inner class, so each instance is tied to a ForecastData, whose createColumnInfo
	 * its copy constructor calls.
	 */
	public class IndependentVariableData
	{
		private ColumnInfo colInfo;
		private ColumnInfo baselineColInfo;
		private ColumnInfo forecastColInfo;
		private ColumnInfo historyColInfo;
		private ColumnInfo goalSeekUpperBoundColInfo;
		private ColumnInfo goalSeekLowerBoundColInfo;

		/**
		 * Any of the columns may be null. In the main constructor, the synthetic result columns
		 * are null when undefined, while the two bound columns are always present.
		 */
		public IndependentVariableData(ColumnInfo indepVarColInfo,ColumnInfo indepVarBaselineColInfo,
				ColumnInfo indepVarForecastColInfo,ColumnInfo indepHistoryColInfo, ColumnInfo goalSeekUpperBoundColInfo,ColumnInfo goalSeekLowerBoundColInfo)
		{
			super();
			this.colInfo = indepVarColInfo;
			this.baselineColInfo = indepVarBaselineColInfo;
			this.forecastColInfo = indepVarForecastColInfo;
			this.historyColInfo = indepHistoryColInfo;
			this.goalSeekUpperBoundColInfo = goalSeekUpperBoundColInfo;
			this.goalSeekLowerBoundColInfo = goalSeekLowerBoundColInfo;
		}

		/**
		 * Copies go through the enclosing instance's createColumnInfo. While a ForecastData copy
		 * is being built, that returns the same objects already placed in the copied column list.
		 */
		public IndependentVariableData(IndependentVariableData other)
		{
			// clone the column definitions
			this.colInfo = createColumnInfo( other.colInfo );
			this.baselineColInfo = createColumnInfo( other.baselineColInfo );
			this.forecastColInfo = createColumnInfo( other.forecastColInfo );
			this.historyColInfo = createColumnInfo( other.historyColInfo );
			this.goalSeekUpperBoundColInfo = createColumnInfo( other.goalSeekUpperBoundColInfo );
			this.goalSeekLowerBoundColInfo = createColumnInfo( other.goalSeekLowerBoundColInfo );
		}

		public String toString()
		{
			// Prints each column in full, including its data lists, so the output grows with the
			// horizon.
			return "InDependentVariableData [colInfo=" + colInfo + ", baselineColInfo=" + baselineColInfo
					+ ", forecastColInfo=" + forecastColInfo + ", historyColInfo=" + historyColInfo
					+ ", goalSeekUpperBoundColInfo=" + goalSeekUpperBoundColInfo
					+ ", goalSeekLowerBoundColInfo=" + goalSeekLowerBoundColInfo + "]";
		}
		
		public ColumnInfo getGoalSeekUpperBoundColInfo()
		{
			return goalSeekUpperBoundColInfo;
		}
		
		public void setGoalSeekUpperBoundColInfo(ColumnInfo goalSeekUpperBoundColInfo)
		{
			this.goalSeekUpperBoundColInfo = goalSeekUpperBoundColInfo;
		}
		
		public ColumnInfo getGoalSeekLowerBoundColInfo()
		{
			return goalSeekLowerBoundColInfo;
		}
		
		public void setGoalSeekLowerBoundColInfo(ColumnInfo goalSeekLowerBoundColInfo)
		{
			this.goalSeekLowerBoundColInfo = goalSeekLowerBoundColInfo;
		}
		
		public ColumnInfo getColInfo()
		{
			return colInfo;
		}
		public void setColInfo(ColumnInfo indepVarColInfo)
		{
			this.colInfo = indepVarColInfo;
		}
		public ColumnInfo getBaselineColInfo()
		{
			return baselineColInfo;
		}
		public void setBaselineColInfo(ColumnInfo indepVarBaselineColInfo)
		{
			this.baselineColInfo = indepVarBaselineColInfo;
		}
		public ColumnInfo getForecastColInfo()
		{
			return forecastColInfo;
		}
		public void setForecastColInfo(ColumnInfo forecastColInfo)
		{
			this.forecastColInfo = forecastColInfo;
		}

		public ColumnInfo getHistoryColInfo()
		{
			return historyColInfo;
		}
		public void setHistoryColInfo(ColumnInfo historyColInfo)
		{
			this.historyColInfo = historyColInfo;
		}
	}




	/**
	 *
	 * This is a general Bird column definition, used internally to assign a temporary (reverse engineered) synthetic column definition. <br>
	 * It can be used to store either life table results, or forecast results.<br>
	 *
	 * This ColInfo, relates to a column in the input 'lasr' table, feeding a bird request.<br>
	 *
	 */
	public class ColumnInfo
	{
		/**
		 * The readers choose the numeric path only for colTypeNumber. getObjectAt reads any other
		 * type as a string, and getDoubleAt returns null for it.
		 */
		public static final int colTypeNumber = 0;
		public static final int colTypeString = 1;

		/**
		 * Reference name set at creation and matched by getColumnInfoByReferenceName.
		 * setReferenceName changes it, which also changes the result of that lookup.
		 */
		String birdName; //example: BirdTimeseriesVar, BirdIndependentVar1, BirdIndependentVar2, BirdActual

		String columnName;

		String columnShortName = null;

		/**
		 * Null until set. The single-string setter wraps one name in a one-element array.
		 */
		String[] columnNamesOnCas;

		String purpose; //timeSeriesVar

		int colType;

		String group;

		/**
		 * Starts as "column" and is carried over by the copy constructor.
		 */
		String axis = "column";

		/**
		 * Set for the baseline, forecast, confidence and goal seek columns in the main
		 * constructor.
		 */
		boolean horizonOnly = false;

		boolean isSynthetic = false;

		String portableFormat = null;

		SimpleColumnResult simpleColumnResult = null;

		private String columnLabel = null;

		// names, short name and label are populated later; the new column is registered in the owning column list
		public ColumnInfo(String birdName, String purpose, int colType, String group, boolean horizonOnly, boolean isSynthetic)
		{
			super();
			this.birdName = birdName;
			this.purpose = purpose;
			this.colType = colType;
			this.group   = group;
			this.horizonOnly = horizonOnly;
			this.isSynthetic = isSynthetic;
			// columnInfoList belongs to the enclosing ForecastData and is already initialised at
			// this point, because field initialisers run before that constructor's body.
			columnInfoList.add( this );
		}

		/**
		 * Builds a copy without registering it. The names array and the data, summary and scenario
		 * lists become new containers, while simpleColumnResult is shared with the source.
		 */
		public ColumnInfo(ColumnInfo other)
		{
			super();
			this.birdName = other.birdName;
			this.columnName = other.columnName;
			this.columnShortName = other.columnShortName;
			this.columnNamesOnCas = copyColunmNames( other.columnNamesOnCas );
			this.purpose = other.purpose;
			this.colType = other.colType;
			this.group = other.group;
			this.axis = other.axis;
			this.portableFormat = other.portableFormat;
			this.horizonOnly = other.horizonOnly;
			this.isSynthetic = other.isSynthetic;
			this.simpleColumnResult = other.simpleColumnResult;
			this.columnLabel = other.columnLabel;
			this.syntheticColumn = GenericSyntheticColumn.createSyntheticCol(other.getSyntheticColumn());
			// A new list, so adding values to the copy's data leaves the source column unchanged;
			// the Double elements themselves are immutable.
			this.columnData      = other.columnData==null ? null : new ArrayList<>(other.columnData);
			this.summaryResults  = other.summaryResults==null ? null : new ArrayList<>(other.summaryResults);

            // A new list whose CoordinateValue elements are the same objects as in the source.
            this.scenarioAnalysisData  = other.scenarioAnalysisData == null ? null:new ArrayList<CoordinateValue>(other.scenarioAnalysisData);
		}

		@Override
		public String toString()
		{
			return "ColumnInfo [referenceName=" + birdName + ", columnName=" + columnName + ", columnShortName="
					+ columnShortName + ", columnLabel=" + columnLabel + ", columnNamesOnCas="
					+ Arrays.toString( columnNamesOnCas ) + ", purpose=" + purpose + ", colType=" + colType + ", group="
					+ group + ", axis=" + axis + ", horizonOnly=" + horizonOnly + ", isSynthetic=" + isSynthetic
					+ ", simpleColumnResult=" + simpleColumnResult + ", syntheticColumn=" + syntheticColumn
					+ ", columnData=" + columnData + ", summaryResults=" + summaryResults + ", scenarioAnalysisData=" + scenarioAnalysisData
					+ ", " + super.toString() + "]";
		}

        /**
         * Set only for independent variable columns in the main constructor, from the definition's
         * scenario analysis data.
         */
        private List<CoordinateValue> scenarioAnalysisData;
	    
		public List<CoordinateValue> getScenarioAnalysisData()
	    {
	    	return scenarioAnalysisData;
	    }

		  public void setScenarioAnalysisData(List<CoordinateValue> scenarioAnalysisData)
	    {
	    	this.scenarioAnalysisData = scenarioAnalysisData;
	    }

		/**
		 * Delegates with isSynthetic set to true, so the column registers itself. The synthetic
		 * column must not be null because its name is read first. The group on the passed
		 * synthetic column itself is changed when it has none.
		 */
		public ColumnInfo(GenericSyntheticColumn syntheticColumn, String purpose, int colType, String group, boolean horizonOnly)
		{
			this( syntheticColumn.getName(), purpose, colType,group, horizonOnly,true );
			if( syntheticColumn.getGroup() ==null )
			{
				syntheticColumn.setGroup( group ); // this may not be an appropriate thing to do
			}
			setSyntheticColumn( syntheticColumn );
		}


		/**
		 * Returns null for null. Otherwise it returns a shallow clone, which is enough because the
		 * elements are immutable strings.
		 */
		String[] copyColunmNames(String[] other)
		{
			String[] result = null;
			if( other != null )
			{
				result = other.clone();
			}
			return result;
		}

		public String getBirdName()
		{
			return birdName;
		}


		public void setReferenceName(String referenceName)
		{
			this.birdName = referenceName;
		}


		public String getColumnName()
		{
			return columnName;
		}


		public void setColumnName(String columnName)
		{
			this.columnName = columnName;
		}

		public String getColumnShortName()
		{
			return columnShortName;
		}


		public void setColumnShortName(String columnName)
		{
			this.columnShortName = columnName;
		}

		public String[] getColumnNamesOnCas()
		{
			return columnNamesOnCas;
		}


		public void setColumnNamesOnCas(String[] columnNamesOnCas)
		{
			this.columnNamesOnCas = columnNamesOnCas;
		}


		/**
		 * Convenience overload that stores one name as a one-element array.
		 */
		public void setColumnNamesOnCas(String columnNameOnCas)
		{
			this.columnNamesOnCas = new String[]{columnNameOnCas};
		}


		public String getPurpose()
		{
			return purpose;
		}


		public void setPurpose(String purpose)
		{
			this.purpose = purpose;
		}


		public int getColType()
		{
			return colType;
		}


		public void setColType(int colType)
		{
			this.colType = colType;
		}


		public String getGroup()
		{
			return group;
		}


		public void setGroup(String group)
		{
			this.group = group;
		}


		public String getAxis()
		{
			return axis;
		}


		public String getPortableFormat()
		{
			return portableFormat;
		}


		public SimpleColumnResult getSimpleColumnResult()
		{
			return simpleColumnResult;
		}


		public void setSimpleColumnResult(SimpleColumnResult simpleColumnResult)
		{
			this.simpleColumnResult = simpleColumnResult;
		}


		/**
		 * Numeric columns return a Double from the table, with NaN mapped to missingNumeric; the
		 * cast to double unboxes the value read. Every other type returns the table's string at
		 * the same row and column index.
		 */
		public Object getObjectAt(ServerTable casTable,int row,int colIndex) throws IOException
		{
			Object o = null;
			if (colType == colTypeNumber)
			{
				o = casTable.getDoubleAt(row, colIndex);
				if (Double.isNaN( (double) o ))
				{
					o = missingNumeric;
				}
			}
			else
			{
				o = casTable.getStringAt(row, colIndex);
			}
			return o;
		}

		/**
		 * Reads the table only for numeric columns, with the same NaN handling as getObjectAt;
		 * string columns return null.
		 */
		public Double getDoubleAt(ServerTable casTable,int row,int colIndex) throws IOException
		{
			Double o = null;
			if (colType == colTypeNumber)
			{
				o = casTable.getDoubleAt(row, colIndex);
				if (Double.isNaN( (double) o ))
				{
					o = missingNumeric;
				}
			}

			return o;
		}

		//column needed for horizon only.  : true, false
		public boolean getHorizonOnly()
		{
			return horizonOnly;
		}


		public void setHorizonOnly(boolean horizonOnly)
		{
			this.horizonOnly = horizonOnly;
		}


		//column is simple bird parameter  : true, false
		public boolean getIsSynthetid()
		{
			return isSynthetic;
		}


		public void setIsSynthetic(boolean isSynthetic)
		{
			this.isSynthetic = isSynthetic;
		}


		public String getColumnLabel()
		{
			return columnLabel;
		}


		public void setColumnLabel(String columnLabel)
		{
			this.columnLabel = columnLabel;
		}

		/**
		 * Sets the three names in one call, as initColumn does, but leaves the data unchanged.
		 */
		public void populateColumnInfo(String name, String shortName, String label)
		{
			this.columnName = name;
			this.columnShortName = shortName;
			this.columnLabel = label;
		}




		/**
		 * Set by the synthetic-column constructor and rebuilt by the copy constructor with
		 * GenericSyntheticColumn.createSyntheticCol.
		 */
		private GenericSyntheticColumn syntheticColumn = null;

		public GenericSyntheticColumn getSyntheticColumn()
		{
			return syntheticColumn;
		}


		public void setSyntheticColumn(GenericSyntheticColumn syntheticCol)
		{
			this.syntheticColumn = syntheticCol;
		}


		/**
		 * Starts as an empty list. initColumn can replace it with null when given null data, so
		 * callers should allow for both.
		 */
		private List<Double> columnData = new ArrayList<Double>();

		public List<Double> getColumnData()
		{
			return columnData;
		}


		public void setColumnData(List<Double> columnData)
		{
			this.columnData = columnData;
		}

		/**
		 * Null until set; the copy constructor copies it into a new list only when present.
		 */
		private List<Double> summaryResults = null;

		public List<Double> getSummaryResults()
		{
			return summaryResults;
		}


		public void setSummaryResults(List<Double> summaryResults)
		{
			this.summaryResults = summaryResults;
		}

	}



	/**
	 *
	 * The class DependentVariableData records the details of a single dependent variable being forecast.<br>
	 * It stores all the key data defining a dependent variable being forecast, and <br>
	 * it can have multiple results created for it when retrieved by a Bird.
	 *
	 */
	public class DependentVariableData  implements DataRetrievalMechanismI 
	{
		// this is the name and the 'purpose' of the dependent variable
		private ColumnInfo refColInfo;
		// this is the upper  Confidence interval of the dependent variable, as retrieved from the results of the bird
		private ColumnInfo upperConfidenceColInfo;
		// this is the lower Confidence interval of the dependent variable, as retrieved from the results of the bird
		private ColumnInfo lowerConfidenceColInfo;
		// this is the baselineData of the dependent variable, as retrieved from the results of the bird
		private ColumnInfo baselineColInfo;
		// this is the forecast data of dependent variable, as retrieved from the results of the bird
		private ColumnInfo forecastColInfo;
		// this is the summary results data of dependent variable, as retrieved from the results of the bird
		private ColumnInfo summaryDataColInfo;
		// this is the goal seek data of dependent variable, as retrieved from the results of the bird
		private ColumnInfo goalSeekColInfo;
		// this is the goal seek weight data used to scale the forecast as retrieved from the results of the bird
		private ColumnInfo goalSeekWeightColInfo;
		// this is the (optional) results of the variable  from the bird call
		private ServerActionResults casResults;
		//Optional details about the retrieved result
		private String modelUsed = null;
		/**
		 * The model name, XML model and period start as null and are carried over by the copy
		 * constructor.
		 */
		private String modelName = null;
		private String xmlModelUsed = null;
		private String periodUsed = null;

		/**
		 * Defaults to 0 until the forecast run sets it.
		 */
		private int firstForecastRow;
		/**
		 * Starts as uninitialized until the forecast run stores a status.
		 */
		private LasrForecastQueryRunner.BirdForecastStatusCode forecastStatus = LasrForecastQueryRunner.BirdForecastStatusCode.uninitialized;
		private int horizonUsed = 0;
		/**
		 * Starts empty. The setter replaces the list itself, so the caller's list is then shared.
		 */
		private List<IndependentVariableData> contributingIndepVars = new ArrayList<>();
		private boolean horizonOverlayError = false;
		/**
		 * Starts as true, unlike the other result flags, and is carried over by the copy
		 * constructor.
		 */
		private boolean firstForecastSucceeded = true;
	    
		// Vertical forecast return columns
		List<Double> depVarPredictResults = new ArrayList<Double>();
		/**
		 * The vertical predict and actual lists start empty and are replaced by their setters.
		 */
		List<Double> depVarActualResults = new ArrayList<Double>();
	    
		/**
		 * The high and low confidence arguments become the upper and lower confidence columns. The
		 * goal seek and weight columns come last, after the summary column.
		 */
		public DependentVariableData(
				ColumnInfo refColInfo,
				ColumnInfo highConfidenceColInfo,
				ColumnInfo lowConfidenceColInfo,
				ColumnInfo baselineColInfo,
				ColumnInfo forecastColInfo,
				ColumnInfo summaryDataColInfo,
				ColumnInfo goalSeekColInfo,
				ColumnInfo goalSeekWeightColInfo)
		{
			this.refColInfo = refColInfo;
			this.upperConfidenceColInfo = highConfidenceColInfo;
			this.lowerConfidenceColInfo = lowConfidenceColInfo;
			this.baselineColInfo = baselineColInfo;
			this.forecastColInfo = forecastColInfo;
			this.summaryDataColInfo = summaryDataColInfo;
			this.goalSeekColInfo = goalSeekColInfo;
			this.goalSeekWeightColInfo = goalSeekWeightColInfo;
		}

		/**
		 * Columns are copied through the enclosing instance, so they match the copied registry.
		 * The contributing list is new, but its entries are the source's own
		 * IndependentVariableData objects. The status, server results and predict and actual lists
		 * are not taken from the source and keep their initial values.
		 */
		public DependentVariableData(DependentVariableData other)
		{
			// clone the column definitions and basic overall parameters
			this.refColInfo                  = createColumnInfo( other.refColInfo );
			this.upperConfidenceColInfo      = createColumnInfo( other.upperConfidenceColInfo );
			this.lowerConfidenceColInfo      = createColumnInfo( other.lowerConfidenceColInfo );
			this.baselineColInfo             = createColumnInfo( other.baselineColInfo );
			this.forecastColInfo             = createColumnInfo( other.forecastColInfo );
			this.summaryDataColInfo          = createColumnInfo( other.summaryDataColInfo );
			this.goalSeekColInfo             = createColumnInfo( other.goalSeekColInfo );
			this.goalSeekWeightColInfo       = createColumnInfo( other.goalSeekWeightColInfo );
			this.modelUsed                   = other.modelUsed;
			this.modelName                   = other.modelName;
			this.xmlModelUsed                = other.xmlModelUsed;
			this.periodUsed                  = other.periodUsed;
			this.firstForecastRow            = other.firstForecastRow;
			this.horizonUsed                 = other.horizonUsed;
			this.horizonOverlayError         = other.horizonOverlayError;
			this.firstForecastSucceeded      = other.firstForecastSucceeded;
			this.contributingIndepVars       = other.contributingIndepVars==null ? null : new ArrayList<>(other.contributingIndepVars);
		}

		public String toString()
		{
			// Prints all columns and result details, followed by the default object text, which
			// shows the instance's identity.
			return "DependentVariableDataCasfors [refColInfo=" + refColInfo + ", upperConfidenceColInfo="
					+ upperConfidenceColInfo + ", lowerConfidenceColInfo=" + lowerConfidenceColInfo
					+ ", baselineColInfo=" + baselineColInfo + ", forecastColInfo=" + forecastColInfo
					+ ", summaryDataColInfo=" + summaryDataColInfo + ", goalSeekColInfo" + goalSeekColInfo
					+ ", goalSeekWeightColInfo=" + goalSeekWeightColInfo
					+ ", modelUsed=" + modelUsed + ", modelName=" + modelName + ", xmlModelUsed=" + xmlModelUsed
					+ ", periodUsed=" + periodUsed + ", startOfForecastIndex=" + firstForecastRow + ", contributingIndepVars="
					+ contributingIndepVars + ", horizonUsed=" + horizonUsed + ", horizonOverlayError=" + horizonOverlayError
					+ ", firstForecastSucceeded=" + firstForecastSucceeded + ", " + super.toString() + "]";
		}

		public ColumnInfo getRefColInfo()
		{
			return refColInfo;
		}


		public void setRefColInfo(ColumnInfo refColInfo)
		{
			this.refColInfo = refColInfo;
		}


		public ColumnInfo getUpperConfidenceColInfo()
		{
			return upperConfidenceColInfo;
		}


		public void setUpperConfidenceColInfo(ColumnInfo highConfidenceColInfo)
		{
			this.upperConfidenceColInfo = highConfidenceColInfo;
		}


		public ColumnInfo getLowerConfidenceColInfo()
		{
			return lowerConfidenceColInfo;
		}


		public void setLowerConfidenceColInfo(ColumnInfo lowConfidenceColInfo)
		{
			this.lowerConfidenceColInfo = lowConfidenceColInfo;
		}


		public ColumnInfo getBaselineColInfo()
		{
			return baselineColInfo;
		}


		public void setBaselineColInfo(ColumnInfo baselineColInfo)
		{
			this.baselineColInfo = baselineColInfo;
		}


		public ColumnInfo getForecastColInfo()
		{
			return forecastColInfo;
		}


		public void setForecastColInfo(ColumnInfo forecastColInfo)
		{
			this.forecastColInfo = forecastColInfo;
		}


		public ColumnInfo getSummaryDataColInfoColInfo()
		{
			return summaryDataColInfo;
		}


		public void setSummaryDataColInfoColInfo(ColumnInfo summaryDataColInfo)
		{
			this.summaryDataColInfo = summaryDataColInfo;
		}


		public ServerActionResults getCasResults()
		{
			return casResults;
		}


		public void setCasResults(ServerActionResults casResults)
		{
			this.casResults = casResults;
		}


		public String getModelUsed()
		{
			return modelUsed;
		}


		public void setModelUsed(String modelUsed)
		{
			this.modelUsed = modelUsed;
		}

		public String getModelName()
		{
			return modelName;
		}


		public void setModelName(String modelName)
		{
			this.modelName = modelName;
		}

		public String getXmlModelUsed()
		{
			return xmlModelUsed;
		}


		public void setXmlModelUsed(String xmlModelUsed)
		{
			this.xmlModelUsed = xmlModelUsed;
		}


		public int getFirstForecastRow()
		{
			return firstForecastRow;
		}


		public void setFirstForecastRow(int firstForecastRow)
		{
			this.firstForecastRow = firstForecastRow;
		}

		public void setContributingIndepVars(List<IndependentVariableData> contributingIndepVarNames)
		{
			this.contributingIndepVars = contributingIndepVarNames;
		}

		public List<IndependentVariableData> getContributingIndepVars()
		{
			return contributingIndepVars;
		}


		public LasrForecastQueryRunner.BirdForecastStatusCode getForecastStatus()
		{
			return forecastStatus;
		}


		public void setForecastStatus(LasrForecastQueryRunner.BirdForecastStatusCode forecastStatus)
		{
			this.forecastStatus = forecastStatus;
		}

		public void setHorizonUsed(int horizonUsed)
		{
			this.horizonUsed = horizonUsed;
		}

		public int getHorizonUsed()
		{
			return horizonUsed;
		}

		public void setHorizonOverlayError(boolean horizonOverlayError)
		{
			this.horizonOverlayError = horizonOverlayError;
		}

		public boolean getHorizonOverlayError()
		{
			return horizonOverlayError;
		}

		public boolean getFirstForecastSucceeded()
		{
			return firstForecastSucceeded;
		}


		public void setFirstForecastSucceeded(boolean firstForecastSucceeded)
		{
			this.firstForecastSucceeded = firstForecastSucceeded;
		}

		/**
		 * Whichever column is passed, this returns the reference column's own data list object,
		 * not a copy.
		 */
		@Override
		public List<Double> getColData(ColumnInfo colInfo)
		{
			return refColInfo.columnData;
		}


		public ColumnInfo getGoalSeekColInfo()
		{
			return goalSeekColInfo;
		}


		public void setGoalSeekColInfo(ColumnInfo goalSeekColInfo)
		{
			this.goalSeekColInfo = goalSeekColInfo;
		}
		public ColumnInfo getGoalSeekWeightColInfo()
		{
			return goalSeekWeightColInfo;
		}


		public void setGoalSeekWeightColInfo(ColumnInfo goalSeekWeightColInfo)
		{
			this.goalSeekWeightColInfo = goalSeekWeightColInfo;
		}

		public String getPeriodUsed()
		{
			return periodUsed;
		}

		public void   setPeriodUsed(String periodUsed)
		{
			this.periodUsed = periodUsed;
		}


		public List<Double> getPredictResults()
		{
			return depVarPredictResults;
		}

		public void   setPredictResults(List<Double> depVarPredictResults)
		{
		  this.depVarPredictResults = depVarPredictResults;
		}

		public List<Double> getActualResults()
		{
			return depVarActualResults;
		}

		public void   setActualResults(List<Double> depVarActualResults)
		{
		  this.depVarActualResults = depVarActualResults;
		}
	}



	/**
	 * Name extractor used by getColumnInfo. The two lookups above supply one that reads the bird
	 * name and one that reads the short name.
	 */
	interface NameProvider
	{
		String getName(ColumnInfo colInfo);
	}
}
