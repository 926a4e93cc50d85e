package com.ralnoro.analytics.crm.client;

import com.ralnoro.analytics.crm.flow.client.VarRefDO;

import java.util.ArrayList;
import java.util.List;

public class ScoreUtil {

	/**
	 * Returns, for each new column, its index in the old list (null if absent), or null when no
	 * remapping is needed.
	 */
	public static List<Integer>computeScoreTransform(List<String> newScoreColumnNames,
											         List<String> oldScoreColumnNames) {
		
		List<Integer> transformScoreIndexList = new ArrayList<Integer>(newScoreColumnNames.size());
		// compute score transform list to allow alignment of existing results with transform in case exising
		// results were created against an older score list; note: if new set is somehow smaller than ini,
		// the list could be bad and need to be revisited for more complex transforms
		if ((oldScoreColumnNames != null) && (!oldScoreColumnNames.isEmpty())) {
			boolean noScoreNameChange = true;
			for (int i = 0; i < newScoreColumnNames.size(); i++) {
				String newScoreColName = newScoreColumnNames.get(i);
				Integer index = findIndex(newScoreColName, oldScoreColumnNames);
				transformScoreIndexList.add(index);
				// Any moved or missing name means a transform is needed.
				if ((index == null) || (index != i)) {
					noScoreNameChange = false;
				}
			}
			// Dropped trailing old columns also force a transform, even when every new name keeps
			// its index.
			if (newScoreColumnNames.size() < oldScoreColumnNames.size()) {
				noScoreNameChange = false;
			}
			if (noScoreNameChange) {
				// no transform needed since everything aligned
				transformScoreIndexList = null;
			}
		}
		else {
			// nothing to do since there was no previous get to compare
			transformScoreIndexList = null;
		}
		
		return transformScoreIndexList;		
	}
	
	/**
	 * Reorders the old scores into the new column order. An unknown index, or one past the end of
	 * the old list, gives a null slot.
	 */
	public static List<VarRefDO>transformScores(List<Integer> transformScoreIndexList,
	                                            List<VarRefDO>scoresToTransformList) {
		if (transformScoreIndexList == null) {
			return scoresToTransformList;
		}
		if (scoresToTransformList == null) {
			return scoresToTransformList;
		}
		int scoreSize = scoresToTransformList.size();
		List<VarRefDO> newScoreList = new ArrayList<VarRefDO>(transformScoreIndexList.size());
		for (Integer index : transformScoreIndexList) {
			if (index == null) {
				newScoreList.add((VarRefDO)null);
			}
			else if (index.intValue() < scoreSize) {
				newScoreList.add(scoresToTransformList.get(index.intValue()));
			}
			else {
				newScoreList.add((VarRefDO)null);
			}
		}

		return newScoreList;	
	}
	
	/**
	 * Finds index in list that has a case-insensitive matche for given name value and
	 * returns an Integer of that index.
	 * 
	 * @param name
	 * @param nameList
	 * @return an Integer of index or null if not found
	 */
	private static Integer findIndex(String name, List<String> nameList) {
		Integer rval = null;
		
		if (nameList == null) {
			return rval;
		}
		for (int i = 0; i < nameList.size(); i++) {
			// Throws NullPointerException if name is null. The first match wins when names repeat.
			if (name.equalsIgnoreCase(nameList.get(i))) {
				rval = new Integer(i);
				break;
			}
		}

		return rval;
	}
}
