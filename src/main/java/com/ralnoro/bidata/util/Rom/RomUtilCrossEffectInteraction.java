/*
 * Collects the cross effect interactions and spline effects that the procedural query arguments of
 * a data definition point to, and returns them as affiliated items. The entry method walks the
 * argument tree: groups recurse into their children, plain and list arguments yield reference
 * values, and each reference value's string is looked up by name. The lookup scans the business
 * item folder tree of the data source resolved for the definition, and every match is wrapped and
 * appended to one result list that is passed down through the calls. Last, each item's identifiers
 * that equal a relational data item's base identifier are rewritten to that data item's name.
 */
package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsInterface;
import com.ralnoro.bidata.query.affiliatedItems.CrossEffectInteraction;
import com.ralnoro.bidata.query.affiliatedItems.SplineEffect;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder;
import com.ralnoro.bireport.models.rom.data.live.RomCrossEffectInteraction;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomSplineEffect;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgument;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgumentGroup;
import com.ralnoro.bireport.models.rom.data.live.query.RomListArgument;
import com.ralnoro.bireport.models.rom.data.live.query.RomReferenceValue;
import com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.RomDataSourceInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentGroupChildInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentsChildInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless static helpers; no fields are shared, and the only state passed between calls is the
 * result list that each add method appends to.
 */
public class RomUtilCrossEffectInteraction {

	/**
	 * Returns an empty list when the definition has no procedural argument list. Items appear in
	 * depth-first argument order, and nothing is deduplicated: a reference used twice gives two
	 * entries. A reference whose name matches both a cross effect interaction and a spline effect
	 * gives one of each.
	 */
	public static List<AffiliatedItemsInterface> getListOfAffiliatedItemsForArgument(RomDataDefinition romDataDefinition) {
		
		List<AffiliatedItemsInterface> retval = new ArrayList<AffiliatedItemsInterface>();
		
		List<RomArgumentsChildInterface> romArgumentList = RomUtil.getRomArgumentListForProceduralQuery(romDataDefinition);
		if (romArgumentList != null) {
			for (RomArgumentsChildInterface romArgumentInterface : romArgumentList) {
				// Only groups, plain arguments and list arguments are handled; any other child
				// kind is skipped silently.
				if (romArgumentInterface instanceof RomArgumentGroup) {
					RomArgumentGroup romArgumentGroup = (RomArgumentGroup)romArgumentInterface;
					addAffiliatedItemsToList(romArgumentGroup, retval, romDataDefinition);
				}
				else if (romArgumentInterface instanceof RomArgument) {
					RomArgument romArgument = (RomArgument)romArgumentInterface;
					addAffiliatedItemsToList(romArgument, retval, romDataDefinition);
				}
				else if (romArgumentInterface instanceof RomListArgument) {
					RomListArgument romListArgument = (RomListArgument) romArgumentInterface;
					addAffiliatedItemsToList(romListArgument, retval, romDataDefinition);				
				}
			}
		}
		//for each affiliated item, the base item identifiers need to be replaced with the data definition identifiers
		//build a list of all the relational data items once
		List<RomRelationalDataItem> relationalDataItems = RomUtil.getRomRelationalDataItems(romDataDefinition);
		// Example: identifiers ["B1","B2"] and a relational item "DD7" whose base identifier is
		// "B2" become ["B1","DD7"]. An identifier with no matching base identifier is left as it
		// is. The list is changed in place through set, so the change is only seen if
		// getItemIdentifierList returns the item's own list.
		for (AffiliatedItemsInterface affiliatedItem : retval) {
			List<String> interactionIds = affiliatedItem.getItemIdentifierList();
			for (int i=0; i<interactionIds.size(); i++) {
				String interactionBaseId = interactionIds.get(i);
				// The base identifier is recomputed for every pair of identifier and relational
				// item, so the work grows with their product.
				for (RomRelationalDataItem relationalDataItem : relationalDataItems) {
					String ddId = relationalDataItem.getName();
					String baseId = RomUtil.getBaseItemIdentifier(ddId, romDataDefinition);
					if (baseId != null && baseId.equals(interactionBaseId)) {
						// match found, replace the base id with the data definition id
						interactionIds.set(i, ddId);
						// Stops at the first relational item whose base identifier matches, so if
						// two data items share a base identifier, the earlier one in the list
						// wins.
						break;
					}
				}
			}
		}
		
		return retval;
	}
	
	/**
	 * Only an argument whose value is a reference value contributes anything; a null argument or
	 * any other value type adds nothing.
	 */
	public static void addAffiliatedItemsToList(RomArgument romArgument,
			List<AffiliatedItemsInterface> affiliatedItemsList, RomDataDefinition romDataDefinition) {
		if (romArgument != null) {
			RomArgumentValueInterface romArgumentValueInterface = romArgument.getArgumentValue();
			if (romArgumentValueInterface instanceof RomReferenceValue) {
				RomReferenceValue referenceValue = (RomReferenceValue)romArgumentValueInterface;
				addAffiliatedItemsToList(referenceValue, affiliatedItemsList, romDataDefinition);
			}
		}
	}
	
	/**
	 * Each reference string is looked up in both collections independently. Each lookup resolves
	 * the data source again and rescans its whole folder tree.
	 */
	public static void addAffiliatedItemsToList(RomReferenceValue referenceValue,
			List<AffiliatedItemsInterface> affiliatedItemsList, RomDataDefinition romDataDefinition) {
		if (referenceValue != null) {
			String referenceIdentifier = referenceValue.getValue();
			// A null lookup result is passed on on purpose, because the add method ignores null.
			RomCrossEffectInteraction romCrossEffectInteraction = getCrossEffectInteraction(referenceIdentifier, romDataDefinition);
			addCrossEffectInteractionToList(romCrossEffectInteraction, affiliatedItemsList, romDataDefinition);
			RomSplineEffect romSplineEffect = getSplineEffect(referenceIdentifier, romDataDefinition);
			addSplineEffectToList(romSplineEffect, affiliatedItemsList, romDataDefinition);
		}
	}
	
	/**
	 * The name, label and item list are passed to the new CrossEffectInteraction as they are read
	 * from the source object, without filtering or copying here.
	 */
	public static void addCrossEffectInteractionToList(RomCrossEffectInteraction romCrossEffectInteraction, 
			List<AffiliatedItemsInterface> affiliatedItemsList,RomDataDefinition romDataDefinition) {
		
		if (romCrossEffectInteraction != null) {
			String name = romCrossEffectInteraction.getName();
			String label = romCrossEffectInteraction.getLabel();
			List<String> itemNamesList = romCrossEffectInteraction.getItemsList();

			CrossEffectInteraction crossEffectInteraction = new CrossEffectInteraction(name, label, itemNamesList);
			affiliatedItemsList.add(crossEffectInteraction);
		}
		
	}
	
	/**
	 * Mirrors addCrossEffectInteractionToList for spline effects; a null effect adds nothing.
	 */
	public static void addSplineEffectToList(RomSplineEffect romSplineEffect, List<AffiliatedItemsInterface> affiliatedItemsList,
			RomDataDefinition romDataDefinition) {

		if (romSplineEffect != null) {
			String name = romSplineEffect.getName();
			String label = romSplineEffect.getLabel();
			List<String> itemNamesList = romSplineEffect.getItemsList();

			SplineEffect splineEffect = new SplineEffect(name, label, itemNamesList);
			affiliatedItemsList.add(splineEffect);
		}
	}
	
	/**
	 * A list argument may hold reference values and nested argument groups; other value types are
	 * skipped. The value list is iterated without a null check, so it must not be null.
	 */
	public static void addAffiliatedItemsToList(RomListArgument incomingRomListArgument, 
			List<AffiliatedItemsInterface> affiliatedItemsList,RomDataDefinition romDataDefinition) {
		
		if (incomingRomListArgument != null) {
			List<RomArgumentValueInterface> romArgumentValueInterfaceList = incomingRomListArgument.getArgumentValueList();
			for (RomArgumentValueInterface childRomArgumentValueInterface : romArgumentValueInterfaceList) {
				if (childRomArgumentValueInterface instanceof RomReferenceValue) {
					RomReferenceValue referenceValue = (RomReferenceValue) childRomArgumentValueInterface;
					addAffiliatedItemsToList(referenceValue, affiliatedItemsList, romDataDefinition);
				}
				else if (childRomArgumentValueInterface instanceof RomArgumentGroup) {
					RomArgumentGroup romArgumentGroup = (RomArgumentGroup) childRomArgumentValueInterface;
					// Groups inside a list argument are walked with the same recursion as
					// top-level groups, so references at any depth are found.
					addAffiliatedItemsToList(romArgumentGroup, affiliatedItemsList, romDataDefinition);
				}
			}
		}
		
	}
	
	/**
	 * Unlike the other add methods, there is no null check on the group itself, so callers must
	 * pass a non-null group; a null child list is tolerated. Recursion depth equals the nesting
	 * depth of groups.
	 */
	public static void addAffiliatedItemsToList(RomArgumentGroup romArgumentGroup,
			List<AffiliatedItemsInterface> affiliatedItemsList, RomDataDefinition romDataDefinition) {

		List<RomArgumentGroupChildInterface> romArgumentsGroupChildList = romArgumentGroup.getArgumentList();
		if (romArgumentsGroupChildList != null) {
			for (RomArgumentGroupChildInterface romArgumentGroupChild : romArgumentsGroupChildList) {
				if (romArgumentGroupChild instanceof RomArgumentGroup) {
					RomArgumentGroup childRomArgumentGroup = (RomArgumentGroup) romArgumentGroupChild;
					addAffiliatedItemsToList(childRomArgumentGroup, affiliatedItemsList, romDataDefinition);
				}
				else if (romArgumentGroupChild instanceof RomArgument) {
					RomArgument romArgument = (RomArgument) romArgumentGroupChild;
					addAffiliatedItemsToList(romArgument, affiliatedItemsList, romDataDefinition);
				}
				else if (romArgumentGroupChild instanceof RomListArgument) {
					RomListArgument romListArgument = (RomListArgument) romArgumentGroupChild;
					addAffiliatedItemsToList(romListArgument, affiliatedItemsList, romDataDefinition);
				}
			}
		}
		
	}
	
	/**
	 * Returns the first cross effect interaction whose name equals the given name exactly, with
	 * case counting, in depth-first folder order. Null comes back if the name or definition is
	 * null, no data source is found, or nothing matches.
	 */
	public static RomCrossEffectInteraction getCrossEffectInteraction(String name, RomDataDefinition romDataDefinition) {
		
		RomCrossEffectInteraction result = null;
		
		if (name != null && romDataDefinition != null) {
			// The data source is found by searching upward from the definition, so the definition
			// need not own the data source directly.
			RomDataSource romDataSource = RomUtil.getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
			List<RomCrossEffectInteraction> romCrossEffectInteractionList = getRomCrossEffectInteractionListForDataSource(romDataSource);
			if (romCrossEffectInteractionList != null) {
				//go through list and attempt to find a matching name
				for (RomCrossEffectInteraction romCrossEffectInteraction : romCrossEffectInteractionList) {
					// Null entries in the collected list are skipped rather than compared.
					if (romCrossEffectInteraction != null) {
						if (name.equals(romCrossEffectInteraction.getName())) {
							return romCrossEffectInteraction;
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Same lookup as getCrossEffectInteraction, applied to spline effects: first exact name match
	 * or null.
	 */
	public static RomSplineEffect getSplineEffect(String name, RomDataDefinition romDataDefinition) {

		RomSplineEffect result = null;
		
		if (name != null && romDataDefinition != null) {
			RomDataSource romDataSource = RomUtil.getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
			List<RomSplineEffect> romSplineEffectList = getRomSplineEffectListForDataSource(romDataSource);
			if (romSplineEffectList != null) {
				//go through list and attempt to find a matching name
				for (RomSplineEffect romSplineEffect : romSplineEffectList) {
					if (romSplineEffect != null) {
						if (name.equals(romSplineEffect.getName())) {
							return romSplineEffect;
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Never returns null; a null data source yields an empty list. The caller gets a fresh list
	 * each time, which it may change freely.
	 */
	public static List<RomCrossEffectInteraction> getRomCrossEffectInteractionListForDataSource(RomDataSourceInterface dataSource) {
		List<RomCrossEffectInteraction> romCrossEffectInteractionList = new ArrayList<RomCrossEffectInteraction>();
		if (dataSource != null) {
			addCrossEffectInteractionsFromFolder(romCrossEffectInteractionList,dataSource.getBusinessItemFolder());
		}
		return romCrossEffectInteractionList;
	}
	
	/**
	 * Never returns null; a null data source or a missing folder yields an empty list.
	 */
	public static List<RomSplineEffect> getRomSplineEffectListForDataSource(RomDataSourceInterface dataSource) {
		List<RomSplineEffect> romSplineEffectList = new ArrayList<RomSplineEffect>();
		if (dataSource != null) {
			addSplineEffectsFromFolder(romSplineEffectList, dataSource.getBusinessItemFolder());
		}
		return romSplineEffectList;
	}
	
	
	/**
	 * Depth-first walk that keeps content order: the effects inside a subfolder are inserted at
	 * the position where that subfolder appears. The folder's content list is iterated without a
	 * null check, so it must not be null.
	 */
	private static void addCrossEffectInteractionsFromFolder(List<RomCrossEffectInteraction> romCrossEffectInteractionList, RomBusinessItemFolder businessItemFolder) {
		if (romCrossEffectInteractionList != null && businessItemFolder != null) {
			List<RomBusinessItemFolderContentInterface> businessItemList = businessItemFolder.getBusinessItemFolderContentList();
			for (RomBusinessItemFolderContentInterface businessItemFolderContent : businessItemList) {
				// Content that is neither a cross effect interaction nor a folder is ignored.
				if (businessItemFolderContent instanceof RomCrossEffectInteraction) {
					romCrossEffectInteractionList.add((RomCrossEffectInteraction)businessItemFolderContent);
				}
				else if (businessItemFolderContent instanceof RomBusinessItemFolder) {
					addCrossEffectInteractionsFromFolder(romCrossEffectInteractionList, (RomBusinessItemFolder)businessItemFolderContent);
				}
			}
		}
	}
	
	/**
	 * Same depth-first walk as addCrossEffectInteractionsFromFolder, collecting spline effects
	 * instead; the content list must not be null.
	 */
	private static void addSplineEffectsFromFolder(List<RomSplineEffect> romSplineEffectList, RomBusinessItemFolder businessItemFolder) {
		if (romSplineEffectList != null && businessItemFolder != null) {
			List<RomBusinessItemFolderContentInterface> businessItemList = businessItemFolder.getBusinessItemFolderContentList();
			for (RomBusinessItemFolderContentInterface businessItemFolderContent : businessItemList) {
				if (businessItemFolderContent instanceof RomSplineEffect) {
					romSplineEffectList.add((RomSplineEffect)businessItemFolderContent);
				}
				else if (businessItemFolderContent instanceof RomBusinessItemFolder) {
					addSplineEffectsFromFolder(romSplineEffectList, (RomBusinessItemFolder)businessItemFolderContent);
				}
			}
		}
	}
	
}
