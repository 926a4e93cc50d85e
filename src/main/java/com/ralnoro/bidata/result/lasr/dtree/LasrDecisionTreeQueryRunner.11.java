package com.ralnoro.bidata.result.lasr.dtree;

import com.ralnoro.bidata.format.BIDataSASFormatterFactory;
import com.ralnoro.bidata.format.BIDataSASFormatterInterface;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class LasrDecisionTreeQueryRunner extends AbstractInternalMultiResult{

	protected DecisionTreeDefinition _definition = null;
	private SimpleInternalResult _targetValuesResults;

	protected LASRDecisionTreeNodeInfo[] treeResult;
	protected List<SortValue> sortValues = new ArrayList<SortValue>();

	// keys are nodeids and values are maps of classes/bins within nodeid with ratios
	private Map<Integer, HashMap<Object, Double>> leafIdToTargetLevelToRatioMap = new TreeMap<Integer, HashMap<Object, Double>>();
	private Map<Integer, Double> nodeIdToCountMap = new HashMap<Integer, Double>(); // keys are nodeids and values are the sizes of the nodes
	// keys are bins/classes for a nodeid and values are ratios
	private HashMap<Object, Double> targetLevelToRatioMap = new LinkedHashMap<Object, Double> ();
	private HashMap<String, String> valueToRawMap = new HashMap<String, String> ();

	// keys are ratios and values are classes/bins for a nodeid
	private TreeMap<TargetValueKey, Object> ratioToTargetLevelMap = new TreeMap<TargetValueKey, Object>(Collections.reverseOrder());
	private TreeMap<TargetValueKey, Object> ratioToTargetLevelFilledMap = new TreeMap<TargetValueKey, Object>(Collections.reverseOrder());
	private double allCount = -1;	// total observations of the root node

	protected GeneratedModel curGeneratedModel;
	
	private boolean lasrBugCase = false;

	private void getTargetResult(LASRDecisionTreeNodeInfo[]treeResult, int rowNum) {

		// The per-node maps are rebuilt for every row so that levels from an earlier node cannot
		// leak into this one. valueToRawMap and nodeIdToCountMap are kept across rows.
		ratioToTargetLevelMap = new TreeMap<TargetValueKey, Object>(Collections.reverseOrder());
		ratioToTargetLevelFilledMap = new TreeMap<TargetValueKey, Object>(Collections.reverseOrder());
		targetLevelToRatioMap = new LinkedHashMap<Object, Double> ();
		// With no independent-branch result definition, a fresh result is created for each row and
		// dropped again at the end of the method.
		if(_definition.getIndepBranchValuesResultDefinition() == null)
			_targetValuesResults = new SimpleInternalResult(_queryProperties, "");


		int nodeId = treeResult[rowNum].getNodeID();
		String nodeType = treeResult[rowNum].getNodeType();

		// number of target levels or target range classes for numeric targets

		int numTargetLevel = 0;

		if(isAssessClassTree(_definition)) {
			numTargetLevel = treeResult[rowNum].getTargetLevelNames().length;
		} else {
			numTargetLevel = treeResult[rowNum].getTargetBinLowerBounds().length;
		}

		int nmiss = 0;  // number of missing
		nmiss = treeResult[rowNum].getNumMissing();
		// count
		double count = treeResult[rowNum].getDataRecs();
		nodeIdToCountMap.put(nodeId, count);

		if(nodeId == 0) {
			allCount = count;
		}
		// Share of the node's records with a missing target; for example, 5 missing of 200 records
		// gives 0.025. This share is later subtracted from the ratio of the first reported
		// interval level.
		double missingCi0 = nmiss/count;

		boolean genResult = false;

		genResult = _targetValuesResults != null;

		String missingValue = getStringResourceForLanguageLocale("missing.txt");

		List<String> targetLevels = new ArrayList<String>();

		// For interval target trees, there are no target value ranges; populate and return

		if(_definition.isTrueRegressionTree()) {

			_targetValuesResults.addData(_definition.getOutputDependentNodeId(), Integer.valueOf(nodeId));
			if(nodeType.equals("LEAF")) {
				_targetValuesResults.addData(_definition.getOutputDependentLeafId(), Integer.valueOf(nodeId));
			} else {
				// non-leaf nodes get NaN as leaf id
				_targetValuesResults.addData(_definition.getOutputDependentLeafId(), Double.valueOf(Double.NaN));
			}
			_targetValuesResults.addData(_definition.getOutputDependentAverageRaw(), new Double(treeResult[rowNum].getMean()));
			return;
		}

		double [] classificationRatios = treeResult[rowNum].getClassificationRatio();
		String [] targetLevelNames = treeResult[rowNum].getTargetLevelNames();
		double[] lowerBounds = treeResult[rowNum].getTargetBinLowerBounds();
		double[] upperBounds = treeResult[rowNum].getTargetBinUpperBounds();

		Map<String, Double> targetLevelToLowerBd = new HashMap<String, Double>();
		Map<String, Double> targetLevelToUpperBd = new HashMap<String, Double>();

		double minLow = Double.NaN;
		// Only non-categorical targets use the smallest lower bound. getAsDouble throws when
		// lowerBounds is empty.
		if (!isCategoricalForBirdName(_definition.getDependentVar())) minLow = Arrays.stream(lowerBounds).min().getAsDouble();

		for(int j = 0; j < classificationRatios.length; j++) {

			if(isCategoricalForBirdName(_definition.getDependentVar())) {
				String targetVal = targetLevelNames[j];
				String rawTargetVal = targetLevelNames[j];

				// remove surrounding blanks so that the user-selected event can be matched later

				if(rawTargetVal != null) {
					if(isNumericForBirdName(_definition.getDependentVar())) {
						rawTargetVal = rawTargetVal.trim();
						targetVal = targetVal.trim();
					} else {
						rawTargetVal = StringUtil.SASTrimWithoutUnescape(rawTargetVal);
						targetVal = StringUtil.SASTrimWithoutUnescape(targetVal);
						// After the SAS trim, a raw value of a single blank is treated as empty.
						if(rawTargetVal.equals(" ")) rawTargetVal = "";
					}
				}

				// missing value replacement
				String targetName = treeResult[rowNum].getTargetVarName();
				String target = getUnbinnedNameForColName(targetName);
				if(target == null) target = "";
				String targetBi = getBirdNameForColName(target);
				if(isNumericForBirdName(targetBi)) {
					Double rawTargetValAsDouble = MathUtil.parseObjectIntoDouble(targetVal, getDataErrorHandler());
					targetVal = FormatUtil.getFormattedValue(rawTargetValAsDouble, getPortableOrSASFormatForBirdName(targetBi), _queryProperties.getClientLocale());
					if(isVarNominal(targetBi) && (targetVal != null  && (targetVal.equals("") || targetVal.equals(".")))) {
						targetVal = missingValue;
					}
				} else if(targetVal != null && (targetVal.equals("") || targetVal.equals("."))) {// "missing"
					targetVal = missingValue;
				}
				// format the user-selected event the same way as the target value
				String userSelectedEventString = _definition.getUserSelectedEvent();
				if(isNumericForBirdName(targetBi)) {
					Double rawTargetValAsDouble = MathUtil.parseObjectIntoDouble(userSelectedEventString, getDataErrorHandler());
					userSelectedEventString = FormatUtil.getFormattedValue(rawTargetValAsDouble, getPortableOrSASFormatForBirdName(targetBi), _queryProperties.getClientLocale());
				}
				targetLevels.add(targetVal);
				valueToRawMap.put(targetVal, rawTargetVal);
				targetLevelToRatioMap.put(targetVal, classificationRatios[j]);
				// Missing levels are keyed with the localized missing label, while other levels
				// use their own value.
				if(targetVal !=null && (targetVal.equals("") || targetVal.equals(".") || targetVal.equals(missingValue))) { //missing ?
					ratioToTargetLevelMap.put(new TargetValueKey(classificationRatios[j], targetVal,missingValue), targetVal);
					ratioToTargetLevelFilledMap.put(new TargetValueKey(classificationRatios[j], targetVal,missingValue), targetVal);
				} else {
					ratioToTargetLevelMap.put(new TargetValueKey(classificationRatios[j], targetVal,targetVal), targetVal);
					ratioToTargetLevelFilledMap.put(new TargetValueKey(classificationRatios[j], targetVal,targetVal), targetVal);					
				}
				if(nodeType.equals("LEAF")) {
					// The leaf map gets a snapshot of the ratios collected up to this level, so it
					// holds only the levels read before the event matched.
					if(_definition.getUserSelectedEvent() != null && (userSelectedEventString.equals(targetVal)
							|| userSelectedEventString.trim().equals(rawTargetVal) )) {				
						leafIdToTargetLevelToRatioMap.put(nodeId, new HashMap<Object, Double>(targetLevelToRatioMap));
					}
				}

				// save result for the root node in case user-event never goes to a leaf;
				// the user-selected event is formatted like the target when the target is numeric

				String formattedEvent = _definition.getUserSelectedEvent();
				if(isNumericForBirdName(_definition.getDependentVar())) {
					Double rawEventAsDouble = MathUtil.parseObjectIntoDouble(formattedEvent, getDataErrorHandler());
					formattedEvent = FormatUtil.getFormattedValue(rawEventAsDouble, getPortableOrSASFormatForBirdName(targetBi), _queryProperties.getClientLocale());							
					if(formattedEvent != null && formattedEvent.equals(".")) { 
						formattedEvent = missingValue;		
					}
				} else if(formattedEvent != null && formattedEvent.trim().isEmpty()){
					formattedEvent = missingValue;
				}

				// The root node keeps its ratios whenever the formatted event matches, so the root
				// can stand in when no leaf entry exists for the event.
				if(nodeId == 0 && _definition.getUserSelectedEvent() != null && formattedEvent.equals(targetVal)) {
					leafIdToTargetLevelToRatioMap.put(nodeId, new HashMap<Object, Double>(targetLevelToRatioMap));					
				}

			} else {
				double lower = lowerBounds[j];
				double upper = upperBounds[j];

				// A first bin whose lower and upper bounds are equal sets the flag for the rest of
				// this runner's life; it is never reset here.
				if(lowerBounds[0]==upperBounds[0]){ lasrBugCase = true;}
				
				if(genResult) {
					String luLevel = bestLocalizedTargetLowerUpperBound(lower, upper,  _definition.getDependentVar(), _queryProperties);
					// The key is the bin midpoint as a Double, for example 15.0 for bounds 10 and
					// 20. The midpoint strings stored in valueToRawMap are parsed back to the same
					// Double to look these ratios up.
					targetLevelToRatioMap.put((lowerBounds[j] + upper)/2.0, classificationRatios[j]);
					targetLevels.add(luLevel);
					targetLevelToLowerBd.put(luLevel, lower);
					targetLevelToUpperBd.put(luLevel, upper);
				}

				// also record the ratio for the first row

				if(rowNum == 0 && genResult) {
					targetLevelToRatioMap.put((lowerBounds[j] + upperBounds[j])/2.0, classificationRatios[j]);
				}

				// same key as used for the bin levels above

				String countInfo = bestLocalizedTargetLowerUpperBound(lower, upper,  _definition.getDependentVar(), _queryProperties);
				// The raw value for an interval level is its midpoint as text, so a level's ratio
				// can be found again through new Double(midPoint).
				valueToRawMap.put(countInfo,  (lower+upper)/2.0 + "");

				// With at most 10 bins every bin is kept; otherwise only a missing level is added.
				// If data has missing values, the missing count is attached to the lowest bin.

				if(_definition.getBinCountDependent() <=10) {
					// Exact double equality with the smallest lower bound picks the lowest bin,
					// which then carries the missing count in its key.
					if(nmiss != 0 && minLow == lower) {
						String label = countInfo;
						ratioToTargetLevelMap.put(new TargetValueKey(classificationRatios[j], countInfo, label, nmiss), countInfo);
						ratioToTargetLevelFilledMap.put(new TargetValueKey(classificationRatios[j], countInfo, label, nmiss), countInfo);					
					} else {
						ratioToTargetLevelMap.put(new TargetValueKey(classificationRatios[j], countInfo, countInfo), countInfo);
						ratioToTargetLevelFilledMap.put(new TargetValueKey(classificationRatios[j], countInfo, countInfo), countInfo);					
					}
				} else if(j == 0) {
					if(nmiss != 0) {
						ratioToTargetLevelMap.put(new TargetValueKey(missingCi0, missingValue,missingValue), missingValue); //missingRatio
						ratioToTargetLevelFilledMap.put(new TargetValueKey(missingCi0, missingValue,missingValue), missingValue); //missingRatio						
					} else {
						ratioToTargetLevelMap.put(new TargetValueKey(0.0, missingValue,missingValue), missingValue);
						ratioToTargetLevelFilledMap.put(new TargetValueKey(0.0, missingValue,missingValue), missingValue);						
					}
				}
			}
			// The map is ordered by descending ratio, so its last key holds the smallest ratio;
			// removing it after each insert keeps at most 10 entries. The filled map is not
			// trimmed and still keeps every level.
			if(ratioToTargetLevelMap.size() > 10) {
				// remove smallest CI
				TargetValueKey last = ratioToTargetLevelMap.lastKey();
				ratioToTargetLevelMap.remove(last); 
			}			
		}
		if(targetLevels.size() > 0 && genResult) {			
			// re-order such that discrete (especially year, quarter) data are by value not by frequency

			Map<String, String> copyRawMap = new HashMap<String, String>(valueToRawMap);
			Map<String, String> rawToValueMap = new LinkedHashMap<String, String>(); 
			// This inverts formatted-to-raw into raw-to-formatted. If two formatted values share a
			// raw value, only one of them survives.
			for(String key : copyRawMap.keySet()){
				rawToValueMap.put(copyRawMap.get(key), key);                                               
			}

			if(curGeneratedModel.getTargetVariable().isNumeric() && !curGeneratedModel.getTargetVariable().isCategorical()) {				  
				// sort 
				Collections.sort(targetLevels, new Comparator<String>() {
					@Override
					public int compare(String c1, String c2) {                       
						String ds1 = copyRawMap.get(c1);                       
						String ds2 = copyRawMap.get(c2);                       
						if(ds1 == null || ds1.equals(".")) return -1;
						if(ds2 == null || ds2.equals(".")) return 1;
						Double d1, d2;
						try {
							NumberFormat format = NumberFormat.getInstance(_queryProperties.getDataSourceLocale());
							Number number1 = format.parse(ds1);
							d1 = number1.doubleValue();
							Number number2 = format.parse(ds2);
							d2 = number2.doubleValue();
							return d1.compareTo(d2);
						} catch(Exception e){                       
							return ds1.compareTo(ds2);                          
						}                       
					}                       
				});
			} else {
				List<Object> targetValuesTyped = new ArrayList<Object>();
				if(curGeneratedModel.getTargetVariable().isNumeric()) {
					targetValuesTyped = valueToRawMap.values().stream().map(t -> getDoubleValueForString(t)).collect(Collectors.toList());
				} else {
					targetValuesTyped = valueToRawMap.values().stream().collect(Collectors.toList());
					// String data is used as is, including " " for missing
				}
				boolean success = true;
				// Sort values are built only at the root and then reused for the rows after it.
				// This relies on node 0 being processed before the other nodes.
				if(nodeId == 0) { // sort values are computed at the root node
					sortValues.clear();
					success = fillSortValues(_definition.getOrigDependentVar(), false, -1, sortValues, targetValuesTyped);
				}
				if(success) {
					if(curGeneratedModel.getTargetVariable().isNumeric()) {
						// Levels are rebuilt from the root's sort order, so a sort value with no
						// matching raw value here gives a null level.
						targetLevels = sortValues.stream().map(v -> rawToValueMap.get(getFormatStringForDoubleTryHarder((Double)v.getValue()))).collect(Collectors.toList());
					} else {
						targetLevels = sortValues.stream().map(v -> rawToValueMap.get(v.getValue())).collect(Collectors.toList());
					}
				}
			}

			String targetLabel = curGeneratedModel.getTargetVariable().getLabel();

			boolean rootNodeOnly = false;
			// cnt counts the levels emitted; output stops once it passes a positive
			// getMaxDependentLevels, and a value of 0 or less means no limit.
			int cnt = 1; // level counter, limited by the maximum number of dependent levels

			for(String lvl :targetLevels) {
				// populate the node id
				_targetValuesResults.addData(_definition.getOutputDependentNodeId(), Integer.valueOf(nodeId));
				if(nodeType.equals("LEAF")) {
					_targetValuesResults.addData(_definition.getOutputDependentLeafId(), Integer.valueOf(nodeId));
				} else {
					// non-leaf nodes get NaN as leaf id
					_targetValuesResults.addData(_definition.getOutputDependentLeafId(), Double.valueOf(Double.NaN));
				}
				// populate the levels count
				_targetValuesResults.addData(_definition.getOutputLevelValueCount(), Integer.valueOf(numTargetLevel));

				// populate ratio and count for the level
				if(isAssessClassTree(_definition)) {
					// populate the ratio
					_targetValuesResults.addData(_definition.getOutputClassificationRatio(), targetLevelToRatioMap.get(lvl));
					// populate the count
					_targetValuesResults.addData(_definition.getOutputCount(), Long.valueOf(Math.round(count*targetLevelToRatioMap.get(lvl))));
				} else {

					String midPoint = valueToRawMap.get(lvl);
					Double dmp = new Double(midPoint);

					// populate the ratio; the first level excludes the missing share
					if(cnt == 1) {
						double ci0 = targetLevelToRatioMap.get(dmp)-missingCi0;

						_targetValuesResults.addData(_definition.getOutputClassificationRatio(), Double.valueOf(ci0));
						// populate the count
						_targetValuesResults.addData(_definition.getOutputCount(), Long.valueOf(Math.round(count*ci0)));
					} else {
						_targetValuesResults.addData(_definition.getOutputClassificationRatio(), targetLevelToRatioMap.get(dmp));
						// populate the count
						_targetValuesResults.addData(_definition.getOutputCount(), Long.valueOf(Math.round(count*targetLevelToRatioMap.get(dmp))));
					}

					// once, add the whole node count when there are fewer raw values than levels
					if(!rootNodeOnly) {
						// This adds at most one extra count entry per node, holding the whole node
						// count. It happens when there are more levels than raw values.
						if(valueToRawMap.size() < targetLevels.size())  {
							_targetValuesResults.addData(_definition.getOutputCount(), Long.valueOf(Math.round(count)));
							rootNodeOnly = true;
						}
					}

					double lower = targetLevelToLowerBd.get(lvl);
					double upper = targetLevelToUpperBd.get(lvl);

					// populate the bounds
					_targetValuesResults.addData(_definition.getOutputDependentLowerBound(), Double.valueOf(lower));
					_targetValuesResults.addData(_definition.getOutputDependentUpperBound(), Double.valueOf(upper));
				}

				// Label the value, which is binned interval if binned
				GenericSyntheticColumn lvlValueCol  = _definition.getOutputDependentLevelValue();
				if(lvlValueCol != null) {
					// The column is copied before it is relabelled, so the definition's shared
					// column keeps its own label.
					lvlValueCol = _definition.getOutputDependentLevelValue().copy();					
					lvlValueCol.setLabel(targetLabel);
				}
				_targetValuesResults.addData( lvlValueCol, resolveMissingForTargetValue(_definition.getDependentVar(), lvl, missingValue));

				// raw value; only filled for classification trees
				GenericSyntheticColumn lvlRawValueCol  = _definition.getOutputRawDependentLevelValue();
				if(lvlRawValueCol != null) {
					lvlRawValueCol.setLabel(targetLabel);
				}
				if (isAssessClassTree(_definition)) {
					if (isNumericForBirdName(_definition.getDependentVar()) && curGeneratedModel.getTargetVariable().isCategorical()) {
						String rawLvl = valueToRawMap.get(lvl);
						// A numeric categorical raw value is reformatted with BEST in Locale.US
						// unless it is the missing marker ".".
						if (!rawLvl.equals(".")) {
							rawLvl = StringUtil.getFormattedStringForDouble("BEST", parseCASFormattedNumber(rawLvl), Locale.US);
						}
						_targetValuesResults.addData(lvlRawValueCol, rawLvl);
					} 
					else {
						_targetValuesResults.addData(lvlRawValueCol, resolveMissingForTargetValue(_definition.getDependentVar(), valueToRawMap.get(lvl), missingValue));	
					}
				}
				cnt++;
				if(cnt > _definition.getMaxDependentLevels() && _definition.getMaxDependentLevels() > 0) break;
			}
		}

		// the target level results will be null, for most results we fill out, except for independent branch results
		if(_definition.getIndepBranchValuesResultDefinition() == null && _targetValuesResults != null) {
			_targetValuesResults = null;
		}

	}
	
	/**
	 * Formats a value the same way the raw keys were built so it can be looked up in
	 * rawToValueMap. NaN or null gives ".".
	 */
	private String getFormatStringForDoubleTryHarder(Double value) {
		String retval = ".";
		if(value != null && !Double.isNaN(value)) {
			BIDataSASFormatterInterface formatter = BIDataSASFormatterFactory.getFormatterForPortableFormatName(getSASExecutionFormatForBirdName(_definition.getDependentVar()), _queryProperties.getDataSourceLocale());
			retval = formatter.formatWithoutBidi(value);
		}
		// move a trailing minus sign to the front
		if(retval != null && retval.indexOf("-") == retval.length()-1) {
			retval = "-" + retval.substring(0, retval.length()-1);
		}
		if(retval != null) {
			retval = retval.trim();
		}
		return retval;
	}

	/**
	 * Blank text, ".", and the localized missing label all map to NaN; any other text is parsed as
	 * a formatted number.
	 */
	private Double getDoubleValueForString(String value) {
		Double retval = Double.NaN;
		if(value != null && !value.trim().isEmpty() && !value.trim().equals(".") && !value.equals(getStringResourceForLanguageLocale("missing.txt"))) {
			retval = parseCASFormattedNumber(value);
		}
		return retval;
	}

}
