/*
 * Builds a RankDefinition from the rank settings stored on a report data definition's
 * multidimensional queries, relational queries, procedural query and the furthest parent
 * definition reached by walking up parent links. traverseRomToCreateRankDefinition drives the
 * work: it adds group-by ranks from each source first, then detail ranks, each converted into a
 * RankForGroupBy and added to the shared RankDefinition only when it reports a requested rank.
 * Level-based items take the settings of the hierarchy level at the current drill depth, while
 * plain rank items turn every group-by into a category column. Each rank's n value is either
 * parsed as a number or looked up as a parameter whose name starts with "pr", and a missing
 * parameter is reported to the error handler. hasDefinedRank uses the same helpers to answer
 * whether any rank applies.
 */
package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.ExpressionParameterHelper;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.HierarchyCategoryColumnIdentifier;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomMultidimensionalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalQuery;
import com.ralnoro.bireport.models.rom.data.live.definition.RomAbstractRankItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomDetailRankItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalRankItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalRankItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalRankItemsChildInterface;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentRankItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentRankItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentRankItemsChildInterface;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRankBy;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRankItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRankItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRankItemsChildInterface;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRankLevel;
import com.ralnoro.bireport.models.rom.data.live.query.RomProceduralQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no state; every call works on the definition, drill steps,
 * parameter list and error handler passed in.
 */
public class RomUtilRank {
	
	/**
	 * Returns true if a rank applies to this definition or to any RomParentDataDefinition above
	 * it. result is only ever set to true, so a true from the parent recursion is never cleared by
	 * the checks that follow. A null definition throws on getParent. Resolving n values during the
	 * full conversion can report errors to the handler as a side effect.
	 */
	public static boolean hasDefinedRank(RomDataDefinition romDataDefinition, List<ExpressionParameterInterface> expressionParameterList, DataErrorHandlerInterface dataErrorHandler){
		boolean result = false;
		// Walks up the parent chain recursively, one level per call, while the parent is a
		// RomParentDataDefinition.
		if(romDataDefinition.getParent() instanceof RomParentDataDefinition){
			RomDataDefinition parentDataDefinition = (RomDataDefinition) romDataDefinition.getParent();
			result = hasDefinedRank(parentDataDefinition, expressionParameterList, dataErrorHandler);
		}
		
		//initial checks for rank before we do the expensive stuff
		List<RomRankItemsChildInterface> romRankItemList = RomUtilRank.getRelationalRankItemList(romDataDefinition);
		// Only RomRankItem entries from the relational queries count here; a detail rank item
		// alone does not set result at this step.
		if(romRankItemList!=null){
			for(RomRankItemsChildInterface romRankItemChild : romRankItemList){
				if(romRankItemChild !=null && romRankItemChild instanceof RomRankItem){
					result=true;
				}
			}
		}
		
		// The returned list never holds nulls, so any multidimensional entry, group-by or detail,
		// sets result.
		List<RomMultidimensionalRankItemsChildInterface> rankItemList = RomUtilRank.getMultidimensionalRankItemList(romDataDefinition);
		if(rankItemList!=null){
			for(RomMultidimensionalRankItemsChildInterface romMultidimensionalRankItemChild : rankItemList){
				if(romMultidimensionalRankItemChild != null ){
					result=true;
				}
			}
		}
		
		// Runs the full conversion with a new DataSteps rather than one from a caller; this step
		// also covers procedural and parent rank items, which the cheap checks above do not look
		// at.
		DataSteps dataSteps = new DataSteps();
		RankDefinition rankDefinition = RomUtilRank.traverseRomToCreateRankDefinition(romDataDefinition, dataSteps, expressionParameterList, dataErrorHandler);
		if(rankDefinition != null && rankDefinition.isRankRequested()){
			result=true;
		}
		
		return result;
	}

	/**
	 * Returns a new RankDefinition filled by eight passes. Group-by ranks from the
	 * multidimensional, relational, procedural and parent sources come first, then detail ranks
	 * from the multidimensional, procedural, relational and parent sources, so ranks are added in
	 * that order. dataSteps is used only by the multidimensional and parent group-by passes, which
	 * pick hierarchy levels by drill depth.
	 */
	public static RankDefinition traverseRomToCreateRankDefinition(RomDataDefinition romDataDefinition, DataSteps dataSteps, List<ExpressionParameterInterface> expressionParameterList, DataErrorHandlerInterface dataErrorHandler) {
		RankDefinition rankDefinition = new RankDefinition();
		
		//do the group by ranks first
		RomUtilRank.traverseRomToAddRankGroupBysForMultidimensional(romDataDefinition, dataSteps, rankDefinition, expressionParameterList, dataErrorHandler);
		RomUtilRank.traverseRomToAddRankGroupBysForRelational(romDataDefinition, rankDefinition, expressionParameterList, dataErrorHandler);
		RomUtilRank.traverseRomToAddRankGroupBysForProcedural(romDataDefinition, rankDefinition, expressionParameterList, dataErrorHandler);
		RomUtilRank.traverseRomToAddRankGroupBysForParent(romDataDefinition, dataSteps, rankDefinition, expressionParameterList, dataErrorHandler);
		
		//do the detail ranks second
		RomUtilRank.traverseRomToAddDetailRanksForMultidimensional(romDataDefinition, rankDefinition, expressionParameterList, dataErrorHandler);
		RomUtilRank.traverseRomToAddDetailRanksForProcedural(romDataDefinition, rankDefinition, expressionParameterList, dataErrorHandler);
		RomUtilRank.traverseRomToAddDetailRanksForRelational(romDataDefinition, rankDefinition, expressionParameterList, dataErrorHandler);
		RomUtilRank.traverseRomToAddDetailRanksForParent(romDataDefinition, rankDefinition, expressionParameterList, dataErrorHandler);
		return rankDefinition;
	}
	
	/**
	 * Converts each RomMultidimensionalRankItem among the queries' rank items into a group-by
	 * rank; RomDetailRankItem entries are left to the detail pass. Returns the same RankDefinition
	 * it was given.
	 */
	public static RankDefinition traverseRomToAddRankGroupBysForMultidimensional(RomDataDefinition romDataDefinition, DataSteps dataSteps, RankDefinition rankDefinition, List<ExpressionParameterInterface> expressionParameterList, DataErrorHandlerInterface dataErrorHandler){
		List<RomMultidimensionalRankItemsChildInterface> rankItemList = getMultidimensionalRankItemList(romDataDefinition);
		if(rankItemList!=null){
			for(RomMultidimensionalRankItemsChildInterface romMultidimensionalRankItemChild : rankItemList){
				if(romMultidimensionalRankItemChild != null && romMultidimensionalRankItemChild instanceof RomMultidimensionalRankItem ){
						RankForGroupBy rank = constructRankFromMultidimensionalRankItem((RomMultidimensionalRankItem)romMultidimensionalRankItemChild, dataSteps, romDataDefinition, expressionParameterList, dataErrorHandler);
						  // The builder always returns an object, never null; an item whose final
						  // subset is "all" comes back as a bare RankForGroupBy and is skipped
						  // here if it reports no requested rank.
						  if(rank.isRankRequested()){
						  rankDefinition.addRankForItem(rank);
					  }
				}
			  }
		}
		return rankDefinition;
	}
	
	/**
	 * Builds a group-by rank for an item whose settings may vary by hierarchy level. The item's
	 * own subset, type, n, other and ties values are defaults; when the first group-by is a
	 * hierarchy, every rank level whose unique name equals the level at the current drill depth
	 * overwrites them, so with several matches the last one wins while each adds its own category
	 * column. A null item, or a final subset of "all", returns a new RankForGroupBy with nothing
	 * set.
	 */
	private static RankForGroupBy constructRankFromLevelBasedRankItem(RomAbstractRankItem romRankItem, DataSteps dataSteps, RomDataDefinition romDataDefinition, List<ExpressionParameterInterface> expressionParameterList, String rankByItemIdentifierString, List<RomRankLevel> romRankLevelList, DataErrorHandlerInterface dataErrorHandler){
		RankForGroupBy rank = new RankForGroupBy();
		if(romRankItem !=null){
			boolean includeTies = romRankItem.isIncludeTies();
			List<String>groupByList = romRankItem.getGroupByList();
			List<HierarchyCategoryColumnIdentifier> hierarchyCategoryColumnList = new ArrayList<HierarchyCategoryColumnIdentifier>();
			
			//defaults, which apply if there are no specific levels to override them
			String subsetString = romRankItem.getSubset();  //bottom, top, all
			String typeString = romRankItem.getType(); // integer, percent
			String nValue = romRankItem.getN();  //integer | parameter reference of the form pr1
			boolean computeOther = romRankItem.isOther();
			
			boolean formatted = true;  //we always rank formatted values
		
			//always take the first group by and use the data item as a whole
			String multidimensionalOrRelationalDataItemName = null;
			// Only the first group-by is used; with no group-bys the name stays null and still
			// flows into the lookups below.
			if(groupByList!=null && groupByList.size()>0 ){
				multidimensionalOrRelationalDataItemName = groupByList.get(0);
			}
			int drillDepth = 0;
			// Without DataSteps the depth stays 0, which selects the first level of a hierarchy.
			if(dataSteps!=null){
				drillDepth = dataSteps.getDrillDepth(multidimensionalOrRelationalDataItemName);
			}

			//for a hierarchy, use the level name at the current drill depth
			boolean thisHasAHierarchy = false;
			String currentLevelName = multidimensionalOrRelationalDataItemName;
			// Example: levels Year, Quarter, Month with drill depth 1 give Quarter; a depth of 3
			// or more is out of range and leaves the data item name as the level name, which then
			// only matches a rank level carrying that same name.
			if(RomUtil.isMultidimensionalDataItemOrHierarchy(multidimensionalOrRelationalDataItemName, romDataDefinition)){
				thisHasAHierarchy = true;
				List<String> levelNameList = RomUtil.getLevelDataItemIdentifiers(multidimensionalOrRelationalDataItemName, romDataDefinition);
				if(levelNameList!=null && drillDepth<levelNameList.size() ){
					currentLevelName = levelNameList.get(drillDepth);
				}
			} 
			
			
			if(thisHasAHierarchy){
				//override the defaults with the settings of the current level
				if(romRankLevelList!=null && romRankLevelList.size()>0){
					for(RomRankLevel romRankLevel : romRankLevelList){
						if(romRankLevel !=null){
							String uniqueLevelName = romRankLevel.getUniqueLevelName();
							if( EqualsUtil.areEquals(uniqueLevelName, currentLevelName)){
								typeString = romRankLevel.getType();
								subsetString = romRankLevel.getSubset();
								nValue = romRankLevel.getN();
								computeOther = romRankLevel.isOther();
								includeTies = romRankLevel.isIncludeTies();
								// The column carries both the data item and the matched level, so
								// the rank is tied to that level of the hierarchy.
								HierarchyCategoryColumnIdentifier hierarchyCategoryColumn = new HierarchyCategoryColumnIdentifier(multidimensionalOrRelationalDataItemName, uniqueLevelName);
								hierarchyCategoryColumnList.add(hierarchyCategoryColumn);
							}
						}
					}
				}
			}else{
				//non drilled regular category
				HierarchyCategoryColumnIdentifier hierarchyCategoryColumn = new HierarchyCategoryColumnIdentifier(multidimensionalOrRelationalDataItemName);
				// A plain category yields exactly one column built from the data item name alone.
				hierarchyCategoryColumnList.add(hierarchyCategoryColumn);
			}
			
				String direction = translateSubsetIntoDirection( subsetString);
				boolean isPercentage = translateTypeIntoIsPercentage( typeString);
				// The check uses the subset after any level override, so a matching level set to
				// "all" turns the rank off even when the item default is top or bottom. Because n
				// is resolved only in the else branch, no missing-parameter error is reported for
				// an "all" rank here.
				if(EqualsUtil.areEquals(subsetString, "all")){
					//do not need the rank because it includes all
				}else{
					
					//need to be translated by looking up a parameter or by parsing it as a double value
					double userSpecifiedValue = RomUtilRank.translateStringNIntoUserSpecifiedValue(nValue, expressionParameterList, dataErrorHandler);
					
					// The rank-by identifier comes from the caller, so the same builder serves
					// multidimensional items, whose measure comes from RomRankBy, and parent
					// items, whose rank-by is a plain string.
					rank = RankForGroupBy.getInstanceForRankWithGroupBys(rankByItemIdentifierString , userSpecifiedValue, direction, formatted, computeOther, includeTies, hierarchyCategoryColumnList, isPercentage);
				}
			
		}
		return rank;
	}

	/**
	 * Takes the rank levels from the item and the measure of its RomRankBy as the rank-by
	 * identifier, then defers to the level-based builder. A null level list from the item is
	 * tolerated there; a missing RomRankBy leaves the identifier null.
	 */
	private static RankForGroupBy constructRankFromMultidimensionalRankItem(RomMultidimensionalRankItem romRankItem, DataSteps dataSteps, RomDataDefinition romDataDefinition, List<ExpressionParameterInterface> expressionParameterList, DataErrorHandlerInterface dataErrorHandler) {
		String rankByItemIdentifierString = null;

		List<RomRankLevel>  romRankLevelList = new ArrayList<RomRankLevel>();
		
		if(romRankItem != null){
			romRankLevelList = romRankItem.getRankLevelList();
			
			RomRankBy romRankBy = romRankItem.getRankBy();
			if(romRankBy!=null){
				rankByItemIdentifierString = romRankBy.getMeasure();
			}
		}
		
		return constructRankFromLevelBasedRankItem(romRankItem, dataSteps, romDataDefinition, expressionParameterList, rankByItemIdentifierString, romRankLevelList, dataErrorHandler);
	}
	
	/**
	 * Maps the subset text to a sort direction: "bottom" gives ascending, and every other value,
	 * including "top", "all" and null, gives descending.
	 */
	private static String translateSubsetIntoDirection(String subsetString){
		String direction = "descending";
		if(EqualsUtil.areEquals(subsetString, "bottom")){
			direction = "ascending";
		}
		if(EqualsUtil.areEquals(subsetString,"bottom")){
			direction = "ascending";
		}
		return direction;
	}
	
	/**
	 * Only the exact text "percent" yields true; "integer", any other value and null yield false,
	 * so n is then used as a count.
	 */
	private static boolean translateTypeIntoIsPercentage(String typeString){
		boolean result = false;
		if(EqualsUtil.areEquals(typeString, "percent")){
			result=true;
		}
		return result;
	}
	/**
	 * Adds one detail rank from a RomDetailRankItem, which never computes an other bucket and has
	 * no category columns. Unlike the level-based builder, n is resolved before the subset check,
	 * so a missing parameter is reported even when the subset is "all". Callers pass only non-null
	 * items; a null one would throw at the first getter.
	 */
	private static void addRomDetailRankItem(RomDetailRankItem romDetailRankItem, RankDefinition rankDefinition, List<ExpressionParameterInterface> expressionParameterList, DataErrorHandlerInterface dataErrorHandler){
		String nValue = romDetailRankItem.getN();  //integer | parameter reference of the form pr1
		//need to be translated by looking up a parameter or by parsing it as a double value
		double userSpecifiedNumber = RomUtilRank.translateStringNIntoUserSpecifiedValue(nValue, expressionParameterList, dataErrorHandler);
		boolean includeTies = romDetailRankItem.isIncludeTies(); 
		String rankByItemIdentifierString = romDetailRankItem.getRankBy();	
		String subsetString = romDetailRankItem.getSubset();  //bottom, top, all
		boolean computeOther = false;  //there is no other for detail rank level	
		String direction = translateSubsetIntoDirection( subsetString);
		boolean formatted = true;  //we always rank formatted values
		String typeString = romDetailRankItem.getType(); // integer, percent
		boolean isPercentage = translateTypeIntoIsPercentage( typeString);
		
		if(EqualsUtil.areEquals(subsetString, "all")){
			//do not need the rank because it includes all
		}else{
			RankForGroupBy rankForGroupBy = RankForGroupBy.getInstanceForDetailRank(rankByItemIdentifierString , userSpecifiedNumber, direction, formatted, computeOther, includeTies, isPercentage);
			//only add the rank if the rank is requested, it is possible there is no rank 
			if(rankForGroupBy.isRankRequested()){
				rankDefinition.addRankForItem(rankForGroupBy);
			}
		}
	}
	
	/**
	 * Handles only RomDetailRankItem entries from the multidimensional queries; group-by items
	 * there are taken by the group-by pass.
	 */
	private static void traverseRomToAddDetailRanksForMultidimensional(RomDataDefinition romDataDefinition, RankDefinition rankDefinition, List<ExpressionParameterInterface> expressionParameterList, DataErrorHandlerInterface dataErrorHandler) {
		//convert from the rom object to our object
		List<RomMultidimensionalRankItemsChildInterface> romMultidimensionalRankChildList = RomUtilRank.getMultidimensionalRankItemList(romDataDefinition);
		if(romMultidimensionalRankChildList!=null){
			for(RomMultidimensionalRankItemsChildInterface romRankItemChild : romMultidimensionalRankChildList){
				if(romRankItemChild !=null && romRankItemChild instanceof RomDetailRankItem){
					RomDetailRankItem romDetailRankItem = (RomDetailRankItem) romRankItemChild;
					RomUtilRank.addRomDetailRankItem(romDetailRankItem, rankDefinition, expressionParameterList, dataErrorHandler);
				}
			}
		}
	}
	
	/**
	 * Recurses up while the parent is a RomParentDataDefinition and reads detail ranks only from
	 * the definition where that walk stops, provided it is itself a RomParentDataDefinition; a
	 * definition that neither has such a parent nor is one contributes nothing.
	 */
	private static void traverseRomToAddDetailRanksForParent(RomDataDefinition romDataDefinition, RankDefinition rankDefinition, List<ExpressionParameterInterface> expressionParameterList, DataErrorHandlerInterface dataErrorHandler) {
		//convert from the rom object to our object
		if(romDataDefinition.getParent() instanceof RomParentDataDefinition){
			RomDataDefinition parentDataDefinition = (RomDataDefinition) romDataDefinition.getParent();
			traverseRomToAddDetailRanksForParent(parentDataDefinition, rankDefinition, expressionParameterList, dataErrorHandler);
		}else if(romDataDefinition instanceof RomParentDataDefinition){
			RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition) romDataDefinition;
			RomParentRankItems  romParentRankItems = romParentDataDefinition.getRankItems();
			if(romParentRankItems!=null){
				List<RomParentRankItemsChildInterface> romParentRankItemList =  romParentRankItems.getRankItemList();
				if(romParentRankItemList!=null){
					for(RomParentRankItemsChildInterface romParentRankItem : romParentRankItemList){
						if(romParentRankItem!=null && romParentRankItem instanceof RomDetailRankItem){
							RomDetailRankItem romDetailRankItem = (RomDetailRankItem)romParentRankItem;
							RomUtilRank.addRomDetailRankItem(romDetailRankItem, rankDefinition, expressionParameterList, dataErrorHandler);
						}

					}//for block
				}//not null
			}
		}//this data had no parent	
	}
	
	/**
	 * Relational queries contribute both their single rank item and their rank item list; only the
	 * detail entries are used here.
	 */
	private static void traverseRomToAddDetailRanksForRelational(RomDataDefinition romDataDefinition, RankDefinition rankDefinition, List<ExpressionParameterInterface> expressionParameterList, DataErrorHandlerInterface dataErrorHandler) {
		List<RomRankItemsChildInterface> romRankItemList = RomUtilRank.getRelationalRankItemList(romDataDefinition);
		if(romRankItemList!=null){
			for(RomRankItemsChildInterface romRankItemChild : romRankItemList){
				if(romRankItemChild !=null && romRankItemChild instanceof RomDetailRankItem){
					RomDetailRankItem romDetailRankItem = (RomDetailRankItem) romRankItemChild;
					RomUtilRank.addRomDetailRankItem(romDetailRankItem, rankDefinition, expressionParameterList, dataErrorHandler);
				}
			}
		}
	}
	
	/**
	 * The procedural list is copied without filtering, so the null check in the loop is needed.
	 */
	private static void traverseRomToAddDetailRanksForProcedural(RomDataDefinition romDataDefinition, RankDefinition rankDefinition, List<ExpressionParameterInterface> expressionParameterList, DataErrorHandlerInterface dataErrorHandler) {
		//convert from the rom object to our object
		List<RomRankItemsChildInterface> romRankItemList = RomUtilRank.getProceduralRankItemList(romDataDefinition);
		if(romRankItemList!=null){
			for(RomRankItemsChildInterface romRankItemChild : romRankItemList){
				if(romRankItemChild !=null && romRankItemChild instanceof RomDetailRankItem){
					RomDetailRankItem romDetailRankItem = (RomDetailRankItem) romRankItemChild;
					RomUtilRank.addRomDetailRankItem(romDetailRankItem, rankDefinition, expressionParameterList, dataErrorHandler);
				}
			}
		}
	}

	/**
	 * Uses the same upward walk as the detail pass, so only the last parent definition in the
	 * chain contributes group-by ranks. At that point romDataDefinition is that parent definition,
	 * which is where hierarchy and level lookups for level-based items happen.
	 */
	private static void traverseRomToAddRankGroupBysForParent(RomDataDefinition romDataDefinition, DataSteps dataSteps, RankDefinition rankDefinition, List<ExpressionParameterInterface> expressionParameterList, DataErrorHandlerInterface dataErrorHandler) {
		if(romDataDefinition.getParent() instanceof RomParentDataDefinition){
			RomDataDefinition parentDataDefinition = (RomDataDefinition) romDataDefinition.getParent();
			traverseRomToAddRankGroupBysForParent(parentDataDefinition, dataSteps, rankDefinition, expressionParameterList, dataErrorHandler);
		}else if(romDataDefinition instanceof RomParentDataDefinition){
			RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition) romDataDefinition;
			RomParentRankItems  romParentRankItems = romParentDataDefinition.getRankItems();
			if(romParentRankItems!=null){
				List<RomParentRankItemsChildInterface> romParentRankItemList =  romParentRankItems.getRankItemList();
				if(romParentRankItemList!=null){
					for(RomParentRankItemsChildInterface romParentRankItemChild : romParentRankItemList){
						if(romParentRankItemChild!=null && romParentRankItemChild instanceof RomParentRankItem){
							RomParentRankItem romParentRankItem = (RomParentRankItem)romParentRankItemChild;
							List<RomRankLevel> romRankLevelList = romParentRankItem.getRankLevelList();
							// Items with rank levels use drill depth and per-level overrides;
							// items without levels fall back to the plain builder, which turns
							// each group-by into a column.
							if(romRankLevelList!=null && romRankLevelList.size()>0){
								//if it has a level list, construct it from the level
								String rankByItemIdentifierString = romParentRankItem.getRankBy();
								RankForGroupBy rankForGroupBy = RomUtilRank.constructRankFromLevelBasedRankItem(romParentRankItem, dataSteps, romDataDefinition, expressionParameterList, rankByItemIdentifierString, romRankLevelList, dataErrorHandler);
								if(rankForGroupBy.isRankRequested()){
									rankDefinition.addRankForItem(rankForGroupBy);
								}	
							}else{
								//if it does not have a level list, use the high level rank
								RankForGroupBy rankForGroupBy = RomUtilRank.constructRankForGroupByFromRomRankItem(romParentRankItem, expressionParameterList, dataErrorHandler);
								if(rankForGroupBy.isRankRequested()){
									rankDefinition.addRankForItem(rankForGroupBy);
								}
							}
						}
						
					}//for block
				}//not null
			}
		}//this data had no parent	
	}

	/**
	 * Resolves an n value to a number. Text starting with "pr" is always treated as a parameter
	 * name and looked up in the parameter list, e.g. "pr1" yields that parameter's double value;
	 * any other text is parsed as a number, e.g. "10" yields 10.0. A parameter absent from the
	 * list reports a Severe error and leaves the result at 0, and the handler must not be null in
	 * that case.
	 */
	public static double translateStringNIntoUserSpecifiedValue(
			String nValue, List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler) {
		double result = 0;
		// A null n skips the parameter branch and goes to the parser.
		if(nValue!=null && nValue.startsWith("pr")){
			//this is a parameter, see if we can find it
			if(ExpressionParameterHelper.doesListContainParameter(expressionParameterList, nValue)){
				result = ExpressionParameterHelper.getDoubleValue(expressionParameterList, nValue, dataErrorHandler);
			}else{
				//if we can not find it at this point we really have no hope, report the error and move on
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("missing parameter required for rank determination"));
				dataErrorHandler.addError(dataError);
			}
		}else{
			Double doubleResult = MathUtil.parseObjectIntoDouble(nValue, dataErrorHandler);
			// MathUtil.parseObjectIntoDouble gives NaN, never null, when nValue is null or cannot be
			// parsed, so the unboxing does not throw.
			result = doubleResult;
		}
		return result;
	}

	/**
	 * Builds a group-by rank from an item with no per-level settings. Every non-empty group-by
	 * name becomes a category column whose data item and level are both that name; null or empty
	 * names are dropped, and a null or empty list leaves no columns. Example: group-bys Region, an
	 * empty string and null yield one column for Region. n is resolved before the "all" check, so
	 * parameter errors may be reported for an "all" rank that is then skipped.
	 */
	private static RankForGroupBy constructRankForGroupByFromRomRankItem(RomRankItem romRankItem, List<ExpressionParameterInterface> expressionParameterList, DataErrorHandlerInterface dataErrorHandler) {
		RankForGroupBy rankForGroupBy = new RankForGroupBy();
		if(romRankItem!=null){
			//the first part looks the same as setting up the rank for the level based rank items, just different method names for rom object
			boolean includeTies = romRankItem.isIncludeTies();
			String rankByItemIdentifierString = romRankItem.getRankBy();
			String subsetString = romRankItem.getSubset();  //bottom, top, all
			String typeString = romRankItem.getType(); // integer, percent
			boolean computeOther = romRankItem.isOther();
			String nValue = romRankItem.getN();  //integer | parameter reference of the form pr1
			//need to be translated by looking up a parameter or by parsing it as a double value
			double userSpecifiedValue = RomUtilRank.translateStringNIntoUserSpecifiedValue(nValue, expressionParameterList, dataErrorHandler);
			
			//here is the part that differs, this is a high level rank where there may be no group bys defined
			List<HierarchyCategoryColumnIdentifier> hierarchyCategoryColumnList = new ArrayList<HierarchyCategoryColumnIdentifier>();
			List<String> groupByList = romRankItem.getGroupByList();
			if(groupByList!=null){
				for(String groupByIdentifier : groupByList){
					if(groupByIdentifier!=null && groupByIdentifier.length()>0){
						HierarchyCategoryColumnIdentifier hierarchyCategoryColumn = new HierarchyCategoryColumnIdentifier(groupByIdentifier, groupByIdentifier);
						hierarchyCategoryColumnList.add(hierarchyCategoryColumn);
					}
				}
			}
			
			//from here, it is same as the level based rank items
				String direction = translateSubsetIntoDirection( subsetString);
				boolean formatted = true;  //we always rank formatted values
				boolean isPercentage = translateTypeIntoIsPercentage( typeString);
				if(EqualsUtil.areEquals(subsetString, "all")){
					//do not need the rank because it includes all
				}else{
					rankForGroupBy = RankForGroupBy.getInstanceForRankWithGroupBys(rankByItemIdentifierString , userSpecifiedValue, direction, formatted, computeOther, includeTies, hierarchyCategoryColumnList, isPercentage);
				}
			
		}
		return rankForGroupBy;
	}

	/**
	 * Converts each RomRankItem in the procedural query through the plain builder, so no drill
	 * depth or levels apply; detail items are left to the detail pass.
	 */
	private static void traverseRomToAddRankGroupBysForProcedural(RomDataDefinition romDataDefinition, RankDefinition rankDefinition, List<ExpressionParameterInterface> expressionParameterList, DataErrorHandlerInterface dataErrorHandler) {
		List<RomRankItemsChildInterface> romRankItemList = RomUtilRank.getProceduralRankItemList(romDataDefinition);
		if(romRankItemList!=null){
			for(RomRankItemsChildInterface romRankItemChild : romRankItemList){
				if(romRankItemChild !=null && romRankItemChild instanceof RomRankItem){
					RomRankItem romRankItem = (RomRankItem) romRankItemChild;
						RankForGroupBy rankForGroupBy = RomUtilRank.constructRankForGroupByFromRomRankItem(romRankItem, expressionParameterList, dataErrorHandler);
						if(rankForGroupBy.isRankRequested()){
							rankDefinition.addRankForItem(rankForGroupBy);
						}
					}
				
			}
		}
	}

	/**
	 * Same as the procedural pass but over the relational queries' single rank items and rank item
	 * lists.
	 */
	private static void traverseRomToAddRankGroupBysForRelational(RomDataDefinition romDataDefinition, RankDefinition rankDefinition, List<ExpressionParameterInterface> expressionParameterList, DataErrorHandlerInterface dataErrorHandler) {
		List<RomRankItemsChildInterface> romRankItemList = RomUtilRank.getRelationalRankItemList(romDataDefinition);
		if(romRankItemList!=null){
			for(RomRankItemsChildInterface romRankItemChild : romRankItemList){
				if(romRankItemChild !=null && romRankItemChild instanceof RomRankItem){
					RomRankItem romRankItem = (RomRankItem) romRankItemChild;
						RankForGroupBy rankForGroupBy = RomUtilRank.constructRankForGroupByFromRomRankItem(romRankItem, expressionParameterList, dataErrorHandler);
						if(rankForGroupBy.isRankRequested()){
							rankDefinition.addRankForItem(rankForGroupBy);
						}
				}
			}
		}
	}

	
	/**
	 * Collects the rank items of every multidimensional query into one new list in query order,
	 * dropping null queries, null rank containers and null entries. The result is never null and
	 * is empty for a null definition.
	 */
	public static List<RomMultidimensionalRankItemsChildInterface> getMultidimensionalRankItemList(RomDataDefinition romDataDefinition) {
		List<RomMultidimensionalRankItemsChildInterface> returnRankItemList = new ArrayList<RomMultidimensionalRankItemsChildInterface>();
		  //read query specs
		  if(romDataDefinition!=null){
			  List<RomMultidimensionalQuery> multidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
			  if(multidimensionalQueryList!=null){
				  for(RomMultidimensionalQuery romMultidimensionalQuery : multidimensionalQueryList){
					  if(romMultidimensionalQuery!=null){
						  RomMultidimensionalRankItems rankItems = romMultidimensionalQuery.getMultidimensionalRankItems();
						  if(rankItems!=null){
							  List<RomMultidimensionalRankItemsChildInterface> rankItemList = rankItems.getRankItemList();
							  if(rankItemList!=null){
								  for(RomMultidimensionalRankItemsChildInterface romRankItem : rankItemList){
									  if(romRankItem!=null){
										  returnRankItemList.add(romRankItem);
									  }
								  }
							  }
						  }
					  }
				  }
			  }
		  }
		return returnRankItemList;
	}

	/**
	 * Returns a new list holding the procedural query's rank items, or an empty list when the
	 * definition, query, container or list is null. Entries are copied as they are, so nulls in
	 * the source list remain.
	 */
	public static List<RomRankItemsChildInterface> getProceduralRankItemList(RomDataDefinition romDataDefinition) {
		List<RomRankItemsChildInterface> romRankItemList = new ArrayList<RomRankItemsChildInterface>();
		if(romDataDefinition!=null){
			RomProceduralQuery romProceduralQuery = romDataDefinition.getProceduralQuery();
			 if(romProceduralQuery!=null){
				 RomRankItems romRankItems = romProceduralQuery.getRankItems();
				 if(romRankItems!=null){
					 List<RomRankItemsChildInterface> referencedRankItemList = romRankItems.getRankItemList();
					 if(referencedRankItemList !=null){
						 romRankItemList.addAll(referencedRankItemList);
					 }	
				 }
			 }
		}	
		return romRankItemList;
	}


	/**
	 * Builds a new list over all relational queries in order; for each query its single rank item,
	 * if present, comes before the entries of its rank item list. Null queries and a null single
	 * item are skipped, but list entries are added unfiltered, so callers still check each for
	 * null.
	 */
	public static List<RomRankItemsChildInterface> getRelationalRankItemList(RomDataDefinition romDataDefinition) {
		List<RomRankItemsChildInterface> romRankItemList = new ArrayList<RomRankItemsChildInterface>();
		if(romDataDefinition!=null){
			List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
			if(relationalQueryList!=null){
				for(RomRelationalQuery romRelationalQuery : relationalQueryList){
					if(romRelationalQuery!=null){
								 RomRankItem romRankItem = romRelationalQuery.getRankItem();
								 if(romRankItem!=null){
									 romRankItemList.add(romRankItem);
								 }
								 RomRankItems romRankItems = romRelationalQuery.getRankItems();
								 if(romRankItems!=null){
									 List<RomRankItemsChildInterface> referencedRankItemList = romRankItems.getRankItemList();
									 if(referencedRankItemList !=null){
										 romRankItemList.addAll(referencedRankItemList);
									 }	
								 }
					}
				}
			}
		}	
		return romRankItemList;
	}
	
}
