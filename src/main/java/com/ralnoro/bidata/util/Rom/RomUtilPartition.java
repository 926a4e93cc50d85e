/*
 * Finds the train, validate and test partition values for a data item that a procedural query's
 * arguments refer to. The public method walks the argument tree depth-first, through argument
 * groups, plain arguments and list arguments, until a reference value's identifier equals the
 * requested name. That identifier is reduced to its base data item identifier, and the business
 * item folder tree of the definition's data source is searched for an item with that name. If
 * nothing matches, the search moves to the source object of the data source's generated resource
 * and repeats. Each search stops at its first non-null result, and null means no partition was
 * found.
 */
package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomGeneratedResource;
import com.ralnoro.bireport.models.rom.data.live.RomPartition;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgument;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgumentGroup;
import com.ralnoro.bireport.models.rom.data.live.query.RomListArgument;
import com.ralnoro.bireport.models.rom.data.live.query.RomReferenceValue;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupedItem;
import com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentGroupChildInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentsChildInterface;

import java.util.List;

/**
 * This class contains static utility methods used to extract partition information from the ROM representation
 * of a SAS Data Definition.
 *
 * @see RomDataDefinition
 * @see RomPartition
 */
public class RomUtilPartition
{
    /**
     * Traverses a ROM data definition and returns the partition information for a variable in the data definition.
     *
     * @param definition Fully populated models data definition that represents a data query request.
     * @param name Identifier of the data item referenced in the procedural query arguments
     * @return The partition information for the referenced data item, or null if none is found.
     *
     * @see RomDataDefinition
     */
    public static PartitionInfo getPartitionInfo (RomDataDefinition definition, String name)
    {
        // Null doubles as "keep searching"; every loop in this class breaks on the first non-null
        // result.
        PartitionInfo retval = null;
        // If the procedural query has no argument list, the method returns null without searching.
        List<RomArgumentsChildInterface> romArgumentInterfaceList = RomUtil.getRomArgumentListForProceduralQuery(definition);
        if (romArgumentInterfaceList != null)
        {
            for (RomArgumentsChildInterface romArgumentInterface : romArgumentInterfaceList)
            {
                // Each child is dispatched by its concrete type; a child of any other type leaves
                // retval null, so the loop moves on.
                if (romArgumentInterface instanceof RomArgumentGroup)
                {
                    RomArgumentGroup romArgumentGroup = (RomArgumentGroup) romArgumentInterface;
                    retval = getPartitionInfo(romArgumentGroup, definition, name);
                }
                else if (romArgumentInterface instanceof RomArgument)
                {
                    RomArgument romArgument = (RomArgument) romArgumentInterface;
                    retval = getPartitionInfo(romArgument, definition, name);
                }
                else if (romArgumentInterface instanceof RomListArgument)
                {
                    RomListArgument romListArgument = (RomListArgument) romArgumentInterface;
                    retval = getPartitionInfo(romListArgument, definition, name);
                }
                // The first matching argument in list order wins, and later arguments are never
                // inspected.
                if (retval != null)
                {
                    break;
                }
            }
        }
        return retval;
    }

    // Traverse down into an arguments group to look for a partition
    private static PartitionInfo getPartitionInfo (RomArgumentGroup romArgumentGroup,
                                                   RomDataDefinition definition,
                                                   String name)
    {
        PartitionInfo retval = null;
        // Groups may nest other groups, so this overload calls itself once for each nesting level.
        List<RomArgumentGroupChildInterface> romArgumentsGroupChildInterfaceList = romArgumentGroup.getArgumentList();
        if (romArgumentsGroupChildInterfaceList != null)
        {
            for (RomArgumentGroupChildInterface romArgumentsGroupChildInterface : romArgumentsGroupChildInterfaceList)
            {
                if (romArgumentsGroupChildInterface instanceof RomArgumentGroup)
                {
                    RomArgumentGroup childRomArgumentGroup = (RomArgumentGroup) romArgumentsGroupChildInterface;
                    retval = getPartitionInfo(childRomArgumentGroup, definition, name);
                }
                else if (romArgumentsGroupChildInterface instanceof RomArgument)
                {
                    RomArgument romArgument = (RomArgument) romArgumentsGroupChildInterface;
                    retval = getPartitionInfo(romArgument, definition, name);
                }
                else if (romArgumentsGroupChildInterface instanceof RomListArgument)
                {
                    RomListArgument romListArgument = (RomListArgument) romArgumentsGroupChildInterface;
                    retval = getPartitionInfo(romListArgument, definition, name);
                }
                if (retval != null)
                {
                    break;
                }
            }
        }
        return retval;
    }

    // Traverse down into a ROM List Argument to look for a partition
    private static PartitionInfo getPartitionInfo (RomListArgument romListArgument,
                                                   RomDataDefinition definition,
                                                   String name)
    {
        PartitionInfo retval = null;
        if (romListArgument != null)
        {
            // A list argument is searched through its values, and only reference values and nested
            // argument groups are inspected; other value types leave retval null.
            List<RomArgumentValueInterface> romArgumentValueInterfaceList = romListArgument.getArgumentValueList();
            for (RomArgumentValueInterface childRomArgumentValueInterface : romArgumentValueInterfaceList)
            {
                if (childRomArgumentValueInterface instanceof RomReferenceValue)
                {
                    RomReferenceValue referenceValue = (RomReferenceValue) childRomArgumentValueInterface;
                    String referenceIdentifier = referenceValue.getValue();
                    // Matching uses String.equals, so it is exact and case-sensitive; a reference
                    // with a different identifier is skipped.
                    if (referenceIdentifier.equals(name))
                    {
                        // The matched identifier equals the requested name, so the name passed on
                        // is the same string the caller asked for.
                        retval = getPartitionInfo(referenceIdentifier, definition);
                    }
                }
                else if (childRomArgumentValueInterface instanceof RomArgumentGroup)
                {
                    RomArgumentGroup romArgumentGroup = (RomArgumentGroup) childRomArgumentValueInterface;
                    retval = getPartitionInfo(romArgumentGroup, definition, name);
                }
                if (retval != null)
                {
                    break;
                }
            }
        }
        return retval;
    }
    
    // Return a partition object based on name lookup by traversing the object model
    private static PartitionInfo getPartitionInfo (RomArgument romArgument,
                                                   RomDataDefinition definition,
                                                   String name)
    {
        PartitionInfo retval = null;
        if (romArgument != null)
        {
            RomArgumentValueInterface romArgumentValueInterface = romArgument.getArgumentValue();
            // Only a reference value can match; an argument holding any other kind of value
            // returns null.
            if (romArgumentValueInterface instanceof RomReferenceValue)
            {
                RomReferenceValue referenceValue = (RomReferenceValue) romArgumentValueInterface;
                String referenceIdentifier = referenceValue.getValue();
                if (referenceIdentifier.equals(name))
                {
                    retval = getPartitionInfo(referenceIdentifier, definition);
                }
            }
        }
        return retval;
    }

    // Traverse down the ROM data definition to perform name lookup to a partition object
    private static PartitionInfo getPartitionInfo (String name,
                                                   RomDataDefinition definition)
    {
        PartitionInfo retval = null;
        if (name != null && definition != null)
        {
            // The base identifier is used to match data item names in the folders, while the
            // original name is what ends up in the returned PartitionInfo.
            String baseName = RomUtil.getBaseDataItemIdentifier(name, definition);
            RomDataSource romDataSource = RomUtil.getDataSourceForDataDefinitionWithRecusiveSearchUp(definition);
            // Walks a chain of data sources. For example, if source A has a generated resource
            // whose source object is B, A's folders are searched first, then B's, and the loop
            // ends when B has no generated resource or once a result is found.
            while (retval == null && romDataSource != null)
            {
                retval = getPartitionInfo(romDataSource, name, baseName);
                if (retval == null)
                {
                    RomGeneratedResource romGeneratedResource = romDataSource.getGeneratedResource();
                    if (romGeneratedResource != null)
                    {
                        romDataSource = romGeneratedResource.getSourceObject();
                    }
                    else
                    {
                        // With no generated resource there is nowhere further to look, and
                        // clearing the source ends the loop with retval still null.
                        romDataSource = null;
                    }
                }
            }
        }
        return retval;
    }

    // Get partitions from a ROM Data Source object
    private static PartitionInfo getPartitionInfo (RomDataSource romDataSource, String name, String baseName)
    {
        PartitionInfo retval = null;
        if (romDataSource != null)
        {
            // Only the data source's business item folder is searched; a null folder gives null.
            retval = getPartitionInfo(romDataSource.getBusinessItemFolder(), name, baseName);
        }
        return retval;
    }

    // Recursively traverse down the business item folder structure to get partition information
    private static PartitionInfo getPartitionInfo (RomBusinessItemFolder romBusinessItemFolder,
                                                   String name, String baseName)
    {
        PartitionInfo retval = null;
        if (romBusinessItemFolder != null)
        {
            List<RomBusinessItemFolderContentInterface> contentList = romBusinessItemFolder.getBusinessItemFolderContentList();
            // The content is searched in list order, and nested folders are searched depth-first
            // before the items after them.
            for (RomBusinessItemFolderContentInterface businessItemFolderContent : contentList)
            {
                if (businessItemFolderContent instanceof RomDataItem)
                {
                    RomDataItem romDataItem = (RomDataItem) businessItemFolderContent;
                    String dataItemName = romDataItem.getName();
                    // A matching item that has no partition list still returns null, so the search
                    // goes on to later items with the same name.
                    if (dataItemName.equals(baseName))
                    {
                        retval = getPartitionInfo(romDataItem, name);
                    }
                }
                // This check is a separate if rather than an else-if; the else branch below
                // belongs to this check, so a grouped item is never treated as a folder.
                if (businessItemFolderContent instanceof RomGroupedItem)
                {
                    RomGroupedItem romDataItem = (RomGroupedItem) businessItemFolderContent;
                    String dataItemName = romDataItem.getName();
                    if (dataItemName.equals(baseName))
                    {
                        retval = getPartitionInfo(romDataItem, name);
                    }
                }
                else if (businessItemFolderContent instanceof RomBusinessItemFolder)
                {
                    // The nested folder is searched with the same names, so a match anywhere below
                    // it stops this folder's loop as well.
                    retval = getPartitionInfo((RomBusinessItemFolder) businessItemFolderContent, name, baseName);
                }
                if (retval != null)
                {
                    break;
                }
            }
        }
        return retval;
    }

    // Return partition information for a ROM Grouped Item
    private static PartitionInfo getPartitionInfo (RomGroupedItem romGroupedItem, String name)
    {
        PartitionInfo retval = null;
        if (romGroupedItem != null)
        {
            // A null partition list gives null and the search continues; an empty list still
            // yields a PartitionInfo whose three values are null, which ends the search.
            List<RomPartition> romPartitionList = romGroupedItem.getPartitionList();
            if (romPartitionList != null)
            {
                String trainValue = null;
                String validateValue = null;
                String testValue = null;
                for (RomPartition romPartition : romPartitionList)
                {
                    String purpose = romPartition.getPurpose();
                    String value = romPartition.getValue();
                    if (value != null)
                    {
                        // Stored values are passed through StringUtil.unencodeSingleQuoteString
                        // before use, so callers receive the unencoded form.
                        value = StringUtil.unencodeSingleQuoteString(value);
                    }
                    // Purposes other than the three cases are ignored, and a repeated purpose
                    // overwrites the earlier value; for example, train "1", test "3" and train "2"
                    // give train "2", validate null and test "3".
                    switch (purpose)
                    {
                        case "train":
                            trainValue = value;
                            break;
                        case "validate":
                            validateValue = value;
                            break;
                        case "test":
                            testValue = value;
                            break;
                    }
                }
                // The name passed in, not the item's own name, is recorded, so the result reports
                // the identifier the query used.
                retval = new PartitionInfo(name, trainValue, validateValue, testValue);
            }
        }
        return retval;
    }

    // Return partition information for a ROM Data Item
    private static PartitionInfo getPartitionInfo (RomDataItem romDataItem, String name)
    {
        PartitionInfo retval = null;
        if (romDataItem != null)
        {
            // This applies the same rules as the grouped-item overload: a null list gives null,
            // and an empty list gives an all-null PartitionInfo.
            List<RomPartition> romPartitionList = romDataItem.getPartitionList();
            if (romPartitionList != null)
            {
                String trainValue = null;
                String validateValue = null;
                String testValue = null;
                for (RomPartition romPartition : romPartitionList)
                {
                    String purpose = romPartition.getPurpose();
                    String value = romPartition.getValue();
                    if (value != null)
                    {
                        value = StringUtil.unencodeSingleQuoteString(value);
                    }
                    // As above, purposes other than the three cases are ignored and the last value
                    // for a purpose wins.
                    switch (purpose)
                    {
                        case "train":
                            trainValue = value;
                            break;
                        case "validate":
                            validateValue = value;
                            break;
                        case "test":
                            testValue = value;
                            break;
                    }
                }
                retval = new PartitionInfo(name, trainValue, validateValue, testValue);
            }
        }
        return retval;
    }
}
