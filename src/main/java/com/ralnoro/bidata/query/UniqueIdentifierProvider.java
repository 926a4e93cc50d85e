package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.lasr.BinOptions;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.result.lasr.ServerColumnType;
import com.ralnoro.bidata.result.postAggregate.MidTierPeriodCalculationQueryRunner;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LogHelper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Level;

/**
 * This is a public class.  In addition to the support of a unique query identifier, the score code number is associated with this identifier.
 * 
 */
public class UniqueIdentifierProvider {

	/** for performing unit tests only */
	private static boolean _testPeriod = false;

	/**
	 * The maximum length of a generated column name.
	 */
	private static final int	MAX_COLUMN_NAME_LENGTH_HONORED_IN_CAS	= 30;

	/** please note this variable is deliberately non-static and retains state */
	private int _uniqueCounter = 1;

	/** please note this variable is static and therefore retains state until the JVM is killed or the job is canceled.
	 * See getUniqueIdentifierAcrossJVM for further information.
	 * */
	private static int _uniqueJVMCounter = 1;

	/** Please note this variable is deliberately non-static and retains state. */
	private int	_scoreCodeNumber	= 0;

	/** Please note this variable is deliberately non-static and retains state. */
	private String	_queryId	= null;

	/**
	 * This variable retains state over query lifecycle and represents map of calculation string to calculation temporary column.
	 */
	private Map<String, String> _detailCalculationStringToTempColumnMap	= new HashMap<String, String>();
	
	/**
	 * Whenever a user requests the generation of a name, it is stored in this set to avoid assigning it later.
	 */
	private Set<String> _utilizedVaNameSet = new LinkedHashSet<String>();

	private QueryLimits	_queryLimits	= new QueryLimits();

	/** the INTERNAL_VA_PREFIX is taken from the query limits. */
	private String INTERNAL_VA_PREFIX	= "_va_";

	public UniqueIdentifierProvider(QueryLimits queryLimits) {
		_queryLimits = queryLimits;
		// The generated-name prefix comes from the query limits and replaces the "_va_" default. A
		// null queryLimits fails here.
		INTERNAL_VA_PREFIX = _queryLimits.getGeneratedNamePrefix();
	}
	
	/**
	 * Helper constructor to allow unique ID sequence to span from one instance to another
	 */
	protected UniqueIdentifierProvider(UniqueIdentifierProvider reference) {
		// The counter value is copied at construction, so the two instances then count separately.
		// The map and the set, however, are shared by reference, so reservations made through
		// either instance are visible to both.
		_uniqueCounter	= reference._uniqueCounter;		
		_scoreCodeNumber	= reference._scoreCodeNumber;
		_queryId	= reference._queryId;
		_detailCalculationStringToTempColumnMap	= reference._detailCalculationStringToTempColumnMap;
		_utilizedVaNameSet	= reference._utilizedVaNameSet;
		// _queryLimits and INTERNAL_VA_PREFIX are copied here, so the copy keeps the prefix of
		// the reference instance.
		_queryLimits	= reference._queryLimits;		
		INTERNAL_VA_PREFIX	= reference.INTERNAL_VA_PREFIX;
	}

	/**
	 *  This method is for a new query, resetting for test data cases.
	 */
	public static void reset(){
		_uniqueJVMCounter = 1;
	}

	/**
	 * This method will allow the user to add calculation names to the set so they are not assigned later.
	 * @param columnName The name of the column.
	 */
	public void reserveCalculatedColumnName(String columnName){
		if (null != columnName) {
			// Reserved names are stored in lower case so that clash checks ignore case.
			_utilizedVaNameSet.add(columnName.toLowerCase());
		}
	}

	
	
	/**
	 * This method will return the score code number associated with this object.
	 * @return 0 by default, or a number 1...n.
	 */
	public int getScoreCodeNumber() {
		return _scoreCodeNumber;
	}



	/**
	 * This method will set the score code number associated with this object, starting from 1
	 * @param scoreCodeNumber A number greater than zero will be prefixed just before the unique counter for query dependent names.
	 */
	public void setScoreCodeNumber(int scoreCodeNumber) {
		this._scoreCodeNumber = scoreCodeNumber;
	}



	/**
	 * @return the _queryId
	 */
	public String getQueryId() {
		return _queryId;
	}

	/**
	 * @param queryId the _queryId to set
	 */
	public void setQueryId(String queryId) {
		this._queryId = queryId;
	}

	/**
	 * Determine whether the detail calculation already has a temporary column provisioned for it.
	 * @param calculation need not be trimmed.
	 * @return true if there is a temporary column for it.
	 * @see getExistingDetailCalculationName()
	 */
	boolean doesDetailCalculationAlreadyExist(String calculation) {
		String lookupKey = convertDetailCalculationToKey(calculation);
		return _detailCalculationStringToTempColumnMap.containsKey(lookupKey);
	}

	/**
	 * Convert a calculation string to a key by trimming it.
	 * @param calculation the input calculation.
	 * @return a string that can be used in a map.
	 */
	private String convertDetailCalculationToKey(String calculation) {
		// Only surrounding whitespace is ignored, so calculations that differ inside the text map
		// to different columns. A null calculation throws.
		String key = calculation.trim();
		return key;
	}

	/**
	 * @param calculation need not be trimmed.
	 * @return null if a detail calculation name doesn't exist otherwise the name.
	 * @see doesDetailCalculationAlreadyExist()
	 * @see registerDetailCalculation
	 */
	public String getExistingDetailCalculationName(String calculation) {
		String lookupKey = convertDetailCalculationToKey(calculation);
		return _detailCalculationStringToTempColumnMap.get(lookupKey);	
	}

	/**
	 * Having generated a name for a detail calculation, register that name in the internal identifier provider
	 * so it is re-used if the calculation is repeated.
	 * @param identifier
	 * @param calculation
	 */
	public void registerDetailCalculation(String identifier, String calculation) {
		String  lookupKey = convertDetailCalculationToKey(calculation);
		// Registering the same calculation again replaces the earlier identifier.
		_detailCalculationStringToTempColumnMap.put(lookupKey, identifier);
	}

	/**
	 * Determine whether a name was provided or automatically synthesized.
	 * @param testName the test name.
	 * @return true if the name starts with the generated name prefix of the query limits.
	 */
	public static boolean wasSynthesizedName(String testName, QueryLimits queryLimits) {
		boolean returnValue	= false;

		if ((null != testName) && (testName.startsWith(queryLimits.getGeneratedNamePrefix())) ) {
			returnValue	= true;
		}

		return returnValue;
	}

	/**
	 * Determine whether a name is a derived id name.
	 * @param testName the test name.
	 * @return true if the name has the form P_..._n where n is a number.
	 */
	public static boolean wasDeriveIdName(String testName) {
		boolean returnValue	= false;

		if (null != testName) {

			// A name must match in full: it starts with "P_" and ends with "_" followed by digits,
			// e.g. "P_sales_12". ".*" can match nothing, so "P__3" also matches.
			Pattern pattern	= Pattern.compile("P_.*_\\d+$");
			Matcher matcher	= pattern.matcher(testName);

			//Check if supplied name matches pattern
			if (matcher.matches()) {
				returnValue	= true;
			}

		}

		return returnValue;
	}


	/**
	 * Given a textName, return the data type for it assuming this is a synthesized name.
	 * @param textName
	 * @return "character" or "double".
	 */
	public static String getDataTypeForSynthesizedColumn(String textName, QueryLimits queryLimits ) {
		String type	= "character";
		// The name must be at least two characters longer than the prefix. The single character
		// right after the prefix selects the type, and anything other than "c" or "d" is treated
		// as "character".
		if ((null != textName) && (textName.length() > queryLimits.getGeneratedNamePrefix().length() + 1 ))  {
			String shortenedName	= textName.substring(queryLimits.getGeneratedNamePrefix().length(), queryLimits.getGeneratedNamePrefix().length() + 1);
			if (EqualsUtil.areEquals("c", shortenedName)) {
				type	= "character";			
			}
			if (EqualsUtil.areEquals("d", shortenedName)) {
				type	= "double";			
			}				
		}

		return type;
	}

	/**
	 * Determine if the provided identifier is one used internally by SAS.  The prefix is "_".
	 * @param testName
	 * @return  true if this is a SAS internal reserved name.
	 */
	public static boolean isSASReservedName(String testName) {
		boolean returnValue	= false;

		// If prefix is _  and ...
		if ((null != testName) && (testName.startsWith("_"))  ) {
			returnValue	= true;
		}

		return returnValue;
	}

	/**
	 * Determine whether the column name was a filter calculation from the run-time query.
	 * @param testName the test column name.
	 * @return true if it was a filter calculation.
	 */
	public static boolean wasFilterCalculationName(String testName) {
		boolean returnValue	= false;

		// Start with known prefix.
		if ((null != testName) && (testName.startsWith("_va_d_filterCalculation")) ) {
			returnValue	= true;
		}

		return returnValue;
	}

	/**
	 * This method will take the labelOrColumn and transform for use, but does not change the input.
	 * @param labelOrColumn
	 * @return the transformed input column as a string.
	 */
	private String transformDescriptor(String labelOrColumn) {

		String returnValue = labelOrColumn;


		// Null or blank input becomes "calculation". Only spaces are replaced by underscores;
		// other whitespace is kept.
		if ((null == returnValue) ||(returnValue.trim().length() == 0)) {
			returnValue = "calculation";
		}
		returnValue = returnValue.replaceAll(" ", "_");

		return returnValue;
	}

	private String getShortenedStringWithIndex(String name, int index) {
		int maxLength = MAX_COLUMN_NAME_LENGTH_HONORED_IN_CAS;
		// The room left for the name is 30 minus the suffix digits minus one for the underscore.
		// For example, index 7 leaves 28 characters.
		int maxShorterLength = maxLength - (Integer.toString(index).length() + 1);

		if (maxShorterLength >= name.length()) {
			maxShorterLength = name.length();
		}

		return name.substring(0, maxShorterLength) + "_" + Integer.toString(index);

	}
	

	/**
	 * This method generates and reserves a calculation column name, shortening it and adding an index suffix
	 * if it would clash with a name already used.
	 * @param serverColumnType
	 * @param label
	 * @return
	 */
	public String generateCalculationColumnIdentifier(ServerColumnType serverColumnType, String label ) {
		boolean	onlyReturnExpectedName = false;
		boolean	appendScoreCodeOnCalculations = false;
		return getUniqueCalcColumnIdentifier(serverColumnType, label, onlyReturnExpectedName, appendScoreCodeOnCalculations);
	}
	
	/**
	 * This method will apply the shortening procedure to return the expected name without reserving it.
	 * @param serverColumnType
	 * @param label
	 * @return
	 */
	public String predictCalculationColumnIdentifier(ServerColumnType serverColumnType, String label ) {
		boolean	onlyReturnExpectedName = true;
		boolean	appendScoreCodeOnCalculations = false;
		return getUniqueCalcColumnIdentifier(serverColumnType, label, onlyReturnExpectedName, appendScoreCodeOnCalculations);
	}
	
	/**
	 * This method is used to generate score output column names.
	 * @param label
	 * @param scoreCodeNumber The number appended to the label after an underscore.
	 * @return e.g. myscore_1, or myscore_queryId_1 when a query id is set.
	 */
	public String generateScoreColumnName(String label, int scoreCodeNumber ) {
		label = transformDescriptor(label);
		if (null != _queryId) {
			label = label	+ '_' + _queryId;
		}
		int labelLength = label.length();
		String scoreNumberString = "_" + scoreCodeNumber;
		int scoreNumberLength = scoreNumberString.length();
		String name = label + scoreNumberString;
		String proposedName = name;
		int maxLength =  MAX_COLUMN_NAME_LENGTH_HONORED_IN_CAS ;
		// When the name reaches 30 characters, the label is cut so that label plus "_n" fits
		// exactly. For example, with scoreCodeNumber 3 the label keeps 28 characters.
		if (proposedName.length() >= maxLength)  {
			//try again
			proposedName = label.substring(0, maxLength - scoreNumberLength) + scoreNumberString;
		}
	
		int index = 2;
		// Suffixes start at "_2", and each one comes after the score number. For example,
		// "myscore_1" clashing gives "myscore_1_2", then "myscore_1_3".
		while (_utilizedVaNameSet.contains(proposedName.toLowerCase())) {
			String indexStr = "_" + Integer.toString(index);
			int indexStrLength = indexStr.length();
			// The label is trimmed so that label, score number and index together fit in 30
			// characters. labelLength was measured before any earlier truncation, so the result
			// can be shorter than the label.
			int maxShorterLength = maxLength - scoreNumberLength - indexStrLength;
			if (maxShorterLength >= labelLength) {
				maxShorterLength = labelLength;
			}
			proposedName = label.substring(0, maxShorterLength) + scoreNumberString + indexStr;

			index++;
		}
		_utilizedVaNameSet.add(proposedName.toLowerCase());
		return proposedName;
	}
	
	/**
	 * This creates and reserves a temporary calculation column name.
	 * @param serverColumnType
	 * @return The name of the column.
	 */
	public String getUniqueCalcColumnIdentifier(ServerColumnType serverColumnType) {
		return getUniqueCalcColumnIdentifier(serverColumnType, "", false, true);
	}
	

	/**
	 * This method creates a calculation column identifier, so that axis / limit / aggregation calculations can be synthesized.
	 * @param serverColumnType  The column type.
	 * @param label The user provided name for the calculation; it is currently replaced by "calculated".
	 * @param returnExpectedName Whether to just return a calculated temporary column name (true) or to generate and return one.
	 * @param appendScoreCodeNumber Currently always treated as true.
	 * @return The name to be used for the calculation.  This considers whether there is a name clash and if so, it will add an index suffix.
	 */
	public String getUniqueCalcColumnIdentifier(ServerColumnType serverColumnType, String label, boolean returnExpectedName, boolean appendScoreCodeNumber)	
	{
		StringBuilder stringBuilder = new StringBuilder();
		label	= transformDescriptor(label);
		// Whatever label is passed, the descriptor is replaced by "calculated". The call to
		// transformDescriptor above has no effect on the result.
		label	= "calculated";
		// The caller's flag is overridden here, so the score code number is appended whenever it
		// is positive.
		appendScoreCodeNumber	= true;
		if (( appendScoreCodeNumber ) && ( _scoreCodeNumber > 0) )	{
			// For example, with score code number 2, type prefix "d" and default prefix "_va_",
			// the name starts "_va_d_calculated2".
			label = label + Integer.toString(_scoreCodeNumber);
		}

		stringBuilder.append(INTERNAL_VA_PREFIX);
		stringBuilder.append("");
		stringBuilder.append(ServerColumnType.getCalculatedColumnPrefix(serverColumnType));
		stringBuilder.append("_");
		if (_testPeriod) {
			stringBuilder.append(".");
		}
		stringBuilder.append(label);		
		if (null != _queryId) {
			stringBuilder.append('_' + _queryId);
		}

		String name = stringBuilder.toString();

	    String proposedName = getActualName(name, returnExpectedName);
	 	return proposedName;
	}
	
	private final static Class<MidTierPeriodCalculationQueryRunner> MY_CLASS = MidTierPeriodCalculationQueryRunner.class;

	/**
	 * A name is returned which either is the name presented if it is found not to clash with another name, or
	 * a synthesized name out of the original name is generated with a suffix added.
	 * 
	 * @param name The name of the column to be potentially used for the calculation.
	 * @param returnExpectedName Whether to just return a name or to generate a new one if the name exists.
	 * @return The name to be used for the calculation.  This considers whether there is a name clash and if so, it will
	 * add an index suffix.
	 */
	public String getActualName(String name, boolean returnExpectedName) {
		final String METHOD_NAME = "getActualName(String name, boolean returnExpectedName)";
		LogHelper.enter(Level.TRACE, MY_CLASS, this, METHOD_NAME, name, returnExpectedName);
		String proposedName = name;
		int maxLength =  MAX_COLUMN_NAME_LENGTH_HONORED_IN_CAS ;
		// A name of exactly 30 characters also goes through substring, which leaves it unchanged.
		// Only longer names are actually cut.
		if (proposedName.length() >= maxLength)  {
			/** generate a shorter name */
			proposedName = proposedName.substring(0, maxLength);
		}

		//Only report the expected name without reserving it.
		if (returnExpectedName) {
			return proposedName;
		}

		// The suffix search starts at the current size of the reserved set rather than at 1. So
		// the first retry suffix depends on how many names were reserved before, e.g. 5 reserved
		// names give "_5" first.
		int index	= _utilizedVaNameSet.size();  //Could be 0.

		while (_utilizedVaNameSet.contains(proposedName.toLowerCase())) {
			//try again
			proposedName = getShortenedStringWithIndex(name, index);
			index++;
		}
		if (LogHelper.isLoggingEnabled(Level.TRACE, MY_CLASS)) {
			LogHelper.log(Level.TRACE, MY_CLASS, "index=" + index);
		}
		_utilizedVaNameSet.add(proposedName.toLowerCase());
		LogHelper.exit(Level.TRACE, MY_CLASS, this, METHOD_NAME, proposedName);
		return proposedName;
	}

	/**
	 * This method returns the name that would be used for the binned column, and will ensure it is not caught in a name clash.
	 * The name is not reserved.
	 * @param serverColumnType
	 * @param description The name of the binned column.
	 * @param format the format used for the column, or the empty string.  It is used to derive the bin suffix.
	 * @param binOption
	 * @return the column name.
	 */
	public String predictBinnedColumnIdentifier(ServerColumnType serverColumnType, String description,
			String format, BinOptions binOption) {
		boolean	onlyReturnExpectedName = true;
		// The bin suffix is derived from the format. Binned names are built from the description,
		// unlike the other calculation names.
		return getUniqueCalcColumnIdentifier(serverColumnType, description, binOption.getBinSuffixForColumn(format) , onlyReturnExpectedName);
	}


	/**
	 * This method will generate and reserve a column name for the binned column, ensuring it is not caught in a name clash.
	 * The format and bin option are not used for the name.
	 * @param serverColumnType The column type.
	 * @param description The name of the original formatting column.
	 * @param format the format used for the column, or the empty string.
	 * @param binOption The bin option attached to the request definition.
	 * @return The generated column name.
	 * 
	 */
	public String generateBinnedColumnIdentifier(ServerColumnType serverColumnType, String description,
			String format, BinOptions binOption) {
		boolean	onlyReturnExpectedName = false;
		// The format and bin option are ignored here, so generated binned names carry no bin
		// suffix. They can differ from the predicted name for the same column.
		return getUniqueCalcColumnIdentifier(serverColumnType, description, onlyReturnExpectedName , true);
	}

	/**
	 * This method creates a calculation column identifier with a bin suffix.
	 * @param serverColumnType The column type.
	 * @param description The business description of the column.
	 * @param binSuffix
	 * @param returnExpectedName Whether to just return a calculated temporary column name (true) or to generate and return one.
	 * @return The column name.
	 */
	private String getUniqueCalcColumnIdentifier(ServerColumnType serverColumnType, String description,
			String binSuffix, boolean returnExpectedName)	{
		StringBuilder stringBuilder = new StringBuilder();

		description = transformDescriptor(description);

		stringBuilder.append(INTERNAL_VA_PREFIX);
		stringBuilder.append("");
		stringBuilder.append(ServerColumnType.getCalculatedColumnPrefix(serverColumnType));
		stringBuilder.append("_");
		if (_testPeriod) {
			stringBuilder.append(".");
		}
		stringBuilder.append(description);
        stringBuilder.append(binSuffix);
		
		if (null != _queryId) {
			stringBuilder.append('_' + _queryId);
		}

			String name = stringBuilder.toString();
			String proposedName = name;
			// Unlike getActualName, suffixes here start at 1 whatever the size of the reserved
			// set. Predicted and generated binned names therefore follow a different numbering.
			int index = 1;
			int maxLength =  MAX_COLUMN_NAME_LENGTH_HONORED_IN_CAS ;
			if (proposedName.length() >= maxLength)  {
				proposedName = proposedName.substring(0, maxLength);
			}

			// The clash loop runs before the predict check, so a predicted binned name already
			// skips reserved names. It is still not added to the set.
			while (_utilizedVaNameSet.contains(proposedName.toLowerCase())) {
				proposedName = getShortenedStringWithIndex(name, index);
				index++;
			}

			// In prediction mode the set is left unchanged, so repeated predictions return the
			// same name until one is generated.
			if (returnExpectedName) {
				return proposedName;
			}
		//Register the name
		_utilizedVaNameSet.add(proposedName.toLowerCase());
		return proposedName;
	}

	/**
	 * This method generates a unique identifier with the default prefix "_local_id_".
	 * @return The unique identifier.
	 * @see #getUniqueIdentifierWithinQuery(String)
	 */
	public String getUniqueIdentifierWithinQuery() {
		return getUniqueIdentifierWithinQuery("_local_id_");
	}

	/**
	 * This method will return a consistent id based upon the order of the calls.
	 * The identifier is built from the prefix, the score code number, the unique counter and, if set, the query id.
	 * The unique counter is incremented on each call.
	 * @param prefix The prefix string.
	 * @return The unique identifier obtained from the prefix.
	 */
	public String getUniqueIdentifierWithinQuery(String prefix)
	{   	
		// The score code number is always included, so with score 0 and counter 1 the default
		// gives "_local_id_0_1". Because the counter advances on every call, the same order of
		// calls always yields the same ids.
		String result =  prefix +  Integer.valueOf(_scoreCodeNumber) + '_' + _uniqueCounter + (( _queryId == null) ? "" : ('_' + _queryId));	
		_uniqueCounter ++;	  

		return result;
	}
	
	/**
	 * Increments the unique counter used by getUniqueIdentifierWithinQuery().
	 */
	public void incrementUniqueCounter() {
		_uniqueCounter ++;
	}
	/**
	 * A unique identifier static within the JVM provided by a synchronized static method.
	 * Please note, this is different from getUniqueIdentifierWithinQuery.
	 * @param prefix The prefix string.
	 * @return The unique identifier obtained from the prefix.
	 * @see getUniqueIdentifierWithinQuery()
	 */

	public synchronized static String getUniqueIdentifierAcrossJVM(String prefix)
	{
		// The counter is shared by all instances in the JVM, and the method is synchronized on the
		// class. Calling reset() restarts it at 1 for every caller.
		String result = prefix + "static" + UniqueIdentifierProvider._uniqueJVMCounter ;
		UniqueIdentifierProvider._uniqueJVMCounter ++;

		return result;
	}
}
