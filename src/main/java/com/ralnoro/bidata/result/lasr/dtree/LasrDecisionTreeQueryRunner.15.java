package com.ralnoro.bidata.result.lasr.dtree;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.model.EnumModelAlgorithm;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRDecisionTreeOptions;
import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class LasrDecisionTreeQueryRunner extends AbstractInternalMultiResult {

	protected DecisionTreeDefinition    _definition = null;
	private List<Double> targetLowerBounds = new ArrayList<Double>();
	private List<Double> targetUpperBounds = new ArrayList<Double>();
	private Map<Integer, SplitRule> nodeIdToSplitRuleMap = new TreeMap<Integer, SplitRule>();
	protected Object selectedEventLevel = null;


	/**
	 * The leaf id column is a categorical double with no dependents, so its optimized aggregation
	 * is null.
	 */
	private Map<String,CacheColumn> getLeafIdCacheColumn() {
		Map<String,CacheColumn> retval = new LinkedHashMap<String,CacheColumn>();
		String name = "_leaf_id_";  
		String label = LocalizeHelper.getLocalizedToken("decision.tree.leaf.id.txt", 
				                                        _queryProperties.getClientLocale());
		boolean isCategorical = true;
		String dataType = "double";
		String SASFormatNameToApplyOnServer = "BEST.";
		String portableFormatNameToApplyByClient = "BEST.";
		int dataLength = 0;
		Set<String> dependentColumnSet = new LinkedHashSet<String>();

			CacheColumn cacheColumn = new CacheColumn(name, 
					label, 
					isCategorical,
					SASFormatNameToApplyOnServer, 
					portableFormatNameToApplyByClient, 
					dataType, 
					dataLength, 
					dependentColumnSet,
					isCategorical ? null:"sum"); // optimizedAggregation = null for categorial variables and "sum" for interval
			cacheColumn.setDataLength(dataLength); 
			retval.put(name, cacheColumn);

		return retval;
	}
	
	/**
	 * A numeric level is normalized through the BEST format, so that it matches the formatted
	 * level text. A string that does not parse with US number rules leaves NaN.
	 */
	protected String getSelectedEventString() {		
		String retval = null;
		if (this.isDependentNumeric()) {
			if (this.selectedEventLevel != null && this.selectedEventLevel.equals(".")) { // '.' represents missing for numeric targets
				retval = ".";
			} else {
				double dbLevel = Double.NaN;
				if (selectedEventLevel instanceof Double) {
					dbLevel = (Double) selectedEventLevel;
				} else {
					try {
						dbLevel = NumberFormat.getInstance(Locale.US).parse((String)selectedEventLevel).doubleValue();
					} catch(Exception exc) {}
				}
				retval = getFormattedString("BEST", dbLevel);
			}			
		} else {
			retval = this.selectedEventLevel.toString();
			if (retval.equals("")) {
				
				// An empty level is sent as one blank, which is used to stand for a missing
				// character level.
				retval = " ";  // workaround for missing.
			}
		}
		return retval;
	}

	@Override
	protected EnumModelAlgorithm getModelAlgorithm() {
		return EnumModelAlgorithm.tree;
	}
	
	/**
	 * Key of the definition without its input columns, so that trees that differ only in their
	 * inputs share an entry.
	 */
	private String getEventCacheString() {
		DecisionTreeDefinition copy = new DecisionTreeDefinition();
		copy.copyInputs(this._definition, copy, true);
		copy.clearInputColumns();
		String retval = copy.toString();
		return retval;
	} //getEventCacheString
	
	private List<Integer> getParentsAndSelfForLeafId(Integer leafId, boolean compressSplit) {
		List<Integer> parents = new ArrayList<Integer>();
		
		SplitRule sl  = nodeIdToSplitRuleMap.get(leafId);
		if (sl != null) {
			Integer p = sl.getParentId();
			// Parent ids 0 and -1 end the walk, so the root itself is never added to the path.
			while(p.intValue() != 0 && p.intValue() != -1) {
				parents.add(p);
				p = nodeIdToSplitRuleMap.get(p).getParentId();
			}
		}
		if (!compressSplit) {
			// Leaf first, then each parent in order toward the root.
			parents.add(0, leafId);  // now the list has the leaf node and each parent up to the root
			
		} else {
			// compress each split condition at this leafid node
			// each split variable is applied only once at each path
			List<SplitRule> rules = parents.stream().map(i -> nodeIdToSplitRuleMap.get(i)).collect(Collectors.toList());
			List<SplitRule> newRules = consolidateParents(nodeIdToSplitRuleMap.get(leafId), rules);
			parents = newRules.stream().map(r -> r.getNodeId()).collect(Collectors.toList());
		}
		return parents;
	}
	
	/**
	 * Merges rules on the same split variable along one path, so that each variable appears once.
	 * For an interval variable, self's bound is combined with at most one opposite-direction
	 * ancestor bound, for example "x < 10" under "x >= 3" gives low 3 and high 10. Later ancestors
	 * on that variable are dropped. A nominal self always drops ancestors on its variable. The
	 * method recurses on the first remaining ancestor and removes from parentRules as it goes, so
	 * the list must be modifiable.
	 */
	private List<SplitRule> consolidateParents(SplitRule self, List<SplitRule> parentRules) {
		List<SplitRule> retval = new ArrayList<>();
		if (parentRules.size() == 0) {
			retval.add(self);
			return retval;
		}
		boolean hasCombined = false;
		for (Iterator<SplitRule> iterator = parentRules.iterator(); iterator.hasNext(); ) {
			SplitRule sr = iterator.next();
			if (!self.getSplitVarColumnName().equals(sr.getSplitVarColumnName())){
				// not same split variable
				continue;
			}
			if (self.isNominal()) {
				// same split var, always use self
				iterator.remove();
				continue;
			}
			
			// same split var
			if (!hasCombined) {
				if (self.isLessThan()) {
					double lowerBd = self.getOrderedBranchValues().keySet().toArray(new Double[self.getOrderedBranchValues().size()])[0];
					double highBd = self.getOrderedBranchValues().get(lowerBd);
					self.setCombinedHigh(highBd); // take own high
					if (sr.isLessThan()) {
						iterator.remove(); 
					} else {
						// combine with sr's low
						double otherLowerBd = sr.getOrderedBranchValues().keySet().toArray(new Double[sr.getOrderedBranchValues().size()])[0];
						self.setCombinedLow(otherLowerBd); // take sr's low
						iterator.remove(); // remove sr since self is used
						hasCombined =true;
						
					}
				} else {
					double lowerBd = self.getOrderedBranchValues().keySet().toArray(new Double[self.getOrderedBranchValues().size()])[0];
					self.setCombinedLow(lowerBd);
					if (sr.isLessThan()) {
						// combine with sr's high
						double otherLowerBd = sr.getOrderedBranchValues().keySet().toArray(new Double[sr.getOrderedBranchValues().size()])[0];
						double otherHighBd = sr.getOrderedBranchValues().get(otherLowerBd);
						self.setCombinedHigh(otherHighBd);  // use sr's high
						iterator.remove(); // remove sr since self is used
						hasCombined = true;
					} else {
						iterator.remove();  
						
					}
				}
			} else {
				// has combined, eliminate all same split var nodes
				iterator.remove(); 
			}
		}
		retval.add(self);
		if (parentRules.size() > 0) {
			retval.addAll(consolidateParents(parentRules.get(0), parentRules.subList(1, parentRules.size())));
		}
		return retval;
	}
	
	/**
	 * Builds an AND of every rule from the leaf up to the root. Unless missing values are
	 * included, it also requires the target and all inputs to be non-missing. Node 0 returns "()",
	 * and an unknown node returns "".
	 */
	public String getFilterStringForLeaf(Integer leafId) {
		StringBuilder filter = new StringBuilder();
		if (leafId.intValue() == 0) {  // root node
			return "()";
		}
		SplitRule sl  = nodeIdToSplitRuleMap.get(leafId);
		if (sl != null) {
			List<Integer> parentsAndSelf = getParentsAndSelfForLeafId(leafId, false);
			if (parentsAndSelf != null && parentsAndSelf.size() > 0) {
				filter.append("(");
				filter.append(parentsAndSelf.stream().map(p -> nodeIdToSplitRuleMap.get(p).getMyRuleAsFilter()).map(f -> "(" + f + ")").collect(Collectors.joining(" AND ")));
				if (!_definition.isIncludeMissing()) {
					filter.append(" AND ").append("Not (").append(StringUtil.escapeSasLiteral(getColNameForBirdName(_definition.getDependentVar()))).append(" IS NULL").append(")");
					filter.append(" AND ").append(_definition.getIndependentVariables().stream().map(bi -> getColNameForBirdName(bi)).map(p -> " NOT(" + StringUtil.escapeSasLiteral(p) + " IS NULL)").collect(Collectors.joining(" AND ")));
				}
				filter.append(")");
			}
				
		}
		return filter.toString();
	}
	public Filter getFilterForLeaf(Integer leafId, DecisionTreeDefinition definition) {
		Filter filter = new Filter();
		if (leafId.intValue() == 0) {  // root node
			return filter;
		}
		SplitRule sl  = nodeIdToSplitRuleMap.get(leafId);
		if (sl != null) {
			List<Integer> parentsAndSelf = getParentsAndSelfForLeafId(leafId, false);
			List<Filter> filters = new ArrayList<Filter>();
			// Column names from the caller's definition are overwritten by those of this runner's
			// definition when both map the same column.
			Map<String,String> colNameToBiMap = definition.getIndependentVariables().stream().collect(Collectors.toMap(x -> getColNameForBirdName(x), x->x));
			colNameToBiMap.putAll(_definition.getIndependentVariables().stream().collect(Collectors.toMap(x -> getColNameForBirdName(x), x->x)));
			if (parentsAndSelf != null && parentsAndSelf.size() > 0) {
				filters = parentsAndSelf.stream().map(p -> nodeIdToSplitRuleMap.get(p).getMyRuleAsFilterForSplit(colNameToBiMap)).collect(Collectors.toList());
				filters.stream().forEach(f -> filter.add(f));
				if (!_definition.isIncludeMissing()) {
					addNotMissingFilterForExternalColumn(filter,
							     getColNameForBirdName(_definition.getDependentVar()), // our cache column name
							     ExpressionOutputType.numeric);  
					 _definition.getIndependentVariables().stream().forEach(bi -> addNotMissingFilterForExternalColumn(filter, 
							  getColNameForBirdName(bi),
							  ExpressionOutputType.numeric));
				}
			} 
				
		}
		return filter;
	}
	
// methods to convert numeric target into classification variable - start	
	private String constructSelectTempExpression(Map<Integer, Double> leafToMeanMap, String leafIdVarName, String targetName) {
		StringBuilder retval = new StringBuilder();
		retval.append("select('").append(leafIdVarName).append("'n);\n");
		for (Integer leafId: leafToMeanMap.keySet()) {
			retval.append("    when(").append(leafId).append(") '").append(targetName).append("'n = ").append(leafToMeanMap.get(leafId)).append(";\n");
		}
		retval.append("    otherwise '").append(targetName).append("'n = .;\n");
		retval.append("end;\n");
		return retval.toString();
	}
	/**
	 * Builds DATA step code that bins the numeric target into class levels '0', '1', and so on.
	 * Lows and ups are sorted independently, so bin i pairs the i-th smallest bounds. Example:
	 * lows {0, 10, 20} and ups {10, 20, 30} give "target LT 10" as '0', "LT 20 AND GE 10" as '1',
	 * and "GE 20" as '2'. With one bin, only the "LT upp" test is used. A missing target maps to
	 * ''.
	 */
	private String convertToClassification(DecisionTreeDefinition definition, LASRDecisionTreeOptions options, String convertedName) {
		StringBuilder retval = new StringBuilder();
		// With no bins there is nothing to convert, and null is returned.
		if (targetLowerBounds == null || targetUpperBounds == null) {
			return null;
		}
		if (targetLowerBounds.size() == 0 || targetUpperBounds.size() == 0) {
			return null;
		}
		List<Double> lows = new ArrayList<Double>(targetLowerBounds);
		List<Double> ups = new ArrayList<Double>(targetUpperBounds);
		Collections.sort(lows);
		Collections.sort(ups);
		
		String target = StringUtil.escapeSasLiteral(getColNameForBirdName(_definition.getDependentVar()));
		String cond = null;
		
		retval.append("length __DTREE_MAPPED $4;\n");
		retval.append("if (missing(").append(target).append(")) then '").append(convertedName).append("'n='';\n")
		.append("else do;\n");
		for (int i=0; i< lows.size(); i++) {
			double low = lows.get(i);
			double upp = ups.get(i);
			cond =  target + " LT " + upp + " AND " + target + " GE " + low; 
			// first and last bins are open-ended
			if (i == 0) {
				cond =  target + " LT " + upp;
			} else if (i == lows.size() -1) {
				cond =  target + " GE " + low;
			}
			retval.append("    if(").append(cond).append(") then '").append(convertedName).append("'n='").append(i).append("';\n");
		} 
		retval.append("end;");

		return retval.toString();
	}

	/**
	 * Appends the binning code to any existing temporary column code, and makes __DTREE_MAPPED
	 * both a temporary column and the target. The target's entry in the variable list and the
	 * format list is replaced, with the format changed to $4. to match the declared length.
	 */
	private void convertToClassification(LASRDecisionTreeOptions options) {		
		// handle temp computed columns
		String exp = options.getTempComputedColumnExpression();
		String conversionExp = convertToClassification(_definition, options, "__DTREE_MAPPED");
		if (exp != null && !exp.trim().isEmpty()) {
			exp = exp + conversionExp;
		} else {
			exp = conversionExp;
		}
		options.setTempComputedColumnExpression(exp);
		List<String> tempVars = options.getTempComputedColumnNamesAsList();
		if (tempVars == null) {
			tempVars = new ArrayList<String>();			
		} 
		tempVars.add("__DTREE_MAPPED");
		options.setTempComputedColumnNames(tempVars);
		options.setTargetVarName("__DTREE_MAPPED");
		
		int index = options.getVarNamesAsList().indexOf(getColNameForBirdName(_definition.getDependentVar()));
		// convert format for target
		List<String> fmts = options.getFormatNamesAsList();
		// The format is only replaced when the format list reaches the target's index.
		if (fmts.size()-1 >= index) {
			fmts.set(index,"$4.");
			options.setFormatNames(fmts);
		}
		// convert var name to converted name 
		List<String> varNames = options.getVarNamesAsList();
		varNames.set(index, "__DTREE_MAPPED");
		options.setVarNames(varNames);
		
	}

	/**
	 * Maps the string class levels that LASR returned for the binned target back to numeric bin
	 * bounds on each node. Levels are bin indexes written by convertToClassification, and the
	 * empty level stands for a missing target.
	 */
	private void convertBackToNumeric(LASRDecisionTreeNodeInfo[] treeNodes) {
		if (treeNodes == null) {
			return;
		}
		for (LASRDecisionTreeNodeInfo treeNode : treeNodes) {
			String[] levels = treeNode.getTargetLevelNames();
			Double[] lower = targetLowerBounds.toArray(new Double[targetLowerBounds.size()]);
			Double[] upper = targetUpperBounds.toArray(new Double[targetUpperBounds.size()]);
			Arrays.sort(lower);
			Arrays.sort(upper);
			Map<Integer, Double> levelToLowerBdMap = new HashMap<Integer, Double>();
			Map<Integer, Double> levelToUpperBdMap = new HashMap<Integer, Double>();
			for (int i=0; i< targetLowerBounds.size(); i++) {
				levelToLowerBdMap.put(i, lower[i]);
				levelToUpperBdMap.put(i, upper[i]);
			}
			
			double[] newLower  = new double[lower.length];
			double[] newUpper = new double[upper.length];
			boolean[] used = new boolean[lower.length]; // bin used?
			int pos = 0;
			int posMissing = -1;
			int posZero = -1;
			for (int i=0; i< levels.length;i++) {
				String strLevel = levels[i].trim(); // missing becomes ""
				if (strLevel.length() == 0) {
					posMissing = i;
				} else {
					int level = Integer.parseInt(strLevel);
					if (level == 0) {
						posZero = level;
					}
					// Bins are written in the order the node reports its levels, so newLower[pos]
					// follows the node's level order, not the sorted bin order.
					newLower[pos] = levelToLowerBdMap.get(level);
					newUpper[pos] = levelToUpperBdMap.get(level);
					// Marks the bin as present so that the loop below can append the bins this
					// node never reported.
					used[level] = true;
					pos++;
				}
			}
			// remove the missing level from the classification ratios
			double ratioMissing = 0;
			if (posMissing >= 0) {
				double[] ratios = treeNode.getClassificationRatio();
				ratioMissing = ratios[posMissing];
				// The missing count is derived from the ratio, for example 0.5 of 40 records gives
				// 20.
				treeNode.setNumMissing((int)(ratioMissing * treeNode.getDataRecs()));
				double[] newRatios = new double[ratios.length - 1];
				if (posMissing > 0) {
					System.arraycopy(ratios, 0, newRatios, 0, posMissing);
				}
				if (posMissing < ratios.length - 1) {
					System.arraycopy(ratios, posMissing + 1, newRatios, posMissing, ratios.length - posMissing -1);
				}
				treeNode.setClassificationRatio(newRatios);
			}

			// add unused bins at end
			int addonPos = levels.length;
			if (posMissing >= 0) {
				addonPos--;
			}
			for (int i=0; i< lower.length; i++) {
				if (!used[i]) {
					if (addonPos >= lower.length) {
						// should not happen
						System.out.println("Past end " + addonPos +", " + i);
					} else {
						newLower[addonPos] = lower[i];
						newUpper[addonPos] = upper[i];
						addonPos++;
					}
				}
			}
			
			treeNode.setTargetBinLowerBounds(newLower);
			treeNode.setTargetBinUpperBounds(newUpper);
			// Appended bins get a ratio of 0 from padding, so the ratio array again has one entry
			// per bin.
			if (treeNode.getClassificationRatio().length < lower.length) {
				// pad ratios up to the number of bins
				treeNode.setClassificationRatio(Arrays.copyOf(treeNode.getClassificationRatio(), lower.length));
			}
			// Missing records are folded into the bin with the smallest lower bound. The "not
			// greater" test picks the last of equal bounds. The bin is then moved toward the front
			// while its ratio is at least the previous one, keeping ratios and bounds aligned by
			// swapping all three arrays together.
			if (ratioMissing > 0) {
				// find position of lowest bin bound
				int lowPos = 0;
				double lowBin = newLower[0];
				for (int i=1; i< newLower.length; i++) {
					double curBin = newLower[i];
					if (!(curBin > lowBin)) {
						lowBin = curBin;
						lowPos = i;
					}
				}
				double[] ratios = treeNode.getClassificationRatio();
				ratios[lowPos] += ratioMissing;
				// move the bin forward while its ratio is not smaller than the previous one
				for (int i=lowPos; i>0;i--) {
					 if (!(ratios[i-1] > ratios[i])) {
						 swap(ratios, i-1);
						 swap(newLower, i-1);
						 swap(newUpper, i-1);
					 } else {
						 break;
					 }
				}
			}
			// After the reordering, position 0 is taken as the dominant bin.
			treeNode.setDominantTargetLowerBound(newLower[0]);
			treeNode.setDominantTargetUpperBound(newUpper[0]);
			treeNode.setDominantTargetVarName("");


			treeNode.setnBinsTarget(lower.length);
			treeNode.setTargetFmtNameLen(0);
			treeNode.setTargetLevelNameLen(0);
			treeNode.setTargetLevelNames(null);
			treeNode.setTargetVarName(getColNameForBirdName(_definition.getDependentVar()));
			
			
			// The split variable name is replaced by the real target column when the node splits
			// on the temporary mapped column.
			if ("__DTREE_MAPPED".equals(treeNode.getNodeName())) {
				treeNode.setNodeName(getColNameForBirdName(_definition.getDependentVar()));
				treeNode.setDecisionTreeVarType(2); // DTREE internal for interval
			}
			if ("LEAF".equals(treeNode.getNodeType())) {
				if (treeNode.getVarType() != 1) {
					treeNode.setVarType(1);
				}
			}

			// Counts the bins whose lower bound is below the first bin's lower bound.
			int dominantTargetLevel = 0;
			double [] bins = treeNode.getTargetBinLowerBounds();
			double lowest = bins[0];
			for (int i=1; i< bins.length; i++) {
				double binLow = bins[i];
				if (binLow < lowest) {
					dominantTargetLevel++;
				}
			}
			treeNode.setDominantTargetLevel(dominantTargetLevel);
		}
	}
	/**
	 * Swaps element i with element i+1, and needs i+1 to be within bounds.
	 */
	private void swap(double[] ratios, int i) {
		double temp = ratios[i];
		ratios[i]= ratios[i+1];
		ratios[i+1] = temp;		
	}
// methods to convert numeric target into classification variable - end	
}
