package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.service.CountDistinctServiceDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

public class RomUtilCountDistinctService
{

    /**
     * Checks the name of the ROM and returns a boolean value that communicates if the ROM is a "Count Distinct" service or not.
     *
     * @param romDataDefinition
     *            the count distinct ROM that is to be checked
     * @return
     *            a boolean value indicating if the ROM represents a "Count Distinct" service
     */
    public static boolean isCountDistinctService(RomDataDefinition romDataDefinition)
    {
        // The check is a substring match on the ROM name, so any name containing "countDistinct"
        // qualifies. A null name throws NullPointerException.
        boolean returnValue = false;

        String name = romDataDefinition.getName();

        if(name.contains("countDistinct"))
        {
            returnValue = true;
        }

        return returnValue;
    }

    /**
     * Traverses the count distinct service ROM and returns a list of the visible categorical data items on the column and row axes.
     *
     * @param romDataDefinition
     *            the count distinct service ROM to be traversed
     * @param dataItemResolutionInfo
     *            information regarding the locale in which the query will be performed
     * @return
     *         a list of the categorical data identifiers, empty when no resolution info is given
     */
    public static List<String> getListOfCategoricalItems(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
    {
        // When resolution info is given, column-axis items come first and row-axis items follow.
        // The list returned for the column axis is extended in place, so it must be mutable.
        String axisDefinition = "column";
        List<String> categoricalItemList = new ArrayList<String>();

        // Without resolution info the result is an empty list, never null.
        if(dataItemResolutionInfo != null)
        {
            categoricalItemList = RomUtil.getListOfVisibleCategoricalDataItemsOnAxisOrArgument(romDataDefinition, axisDefinition, dataItemResolutionInfo);

            axisDefinition = "row";

            categoricalItemList.addAll(RomUtil.getListOfVisibleCategoricalDataItemsOnAxisOrArgument(romDataDefinition, axisDefinition, dataItemResolutionInfo));
        }

        return categoricalItemList;
    }

    /**
     * Visits the count distinct service ROM and, if it is a "Count Distinct" service, places its categorical data items into a CountDistinctServiceDefinition object.
     *
     * @param romDataDefinition
     *            the count distinct service ROM document that is to be traversed
     * @param dataItemResolutionInfo
     *            information regarding the locale in which the query will be performed
     * @return
     *          a CountDistinctServiceDefinition object which contains the data identifiers to be processed.
     */
    public static CountDistinctServiceDefinition traverseRomToCreateFitCountDistinctService(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
    {
        CountDistinctServiceDefinition countDistinctServiceDefinition = new CountDistinctServiceDefinition();

        // A ROM that is not a count distinct service gets an empty definition with isDefined left
        // at its default.
        if(isCountDistinctService(romDataDefinition))
        {
            countDistinctServiceDefinition.setIsDefined(true);

            // Add the columns on axis
            countDistinctServiceDefinition.setDataIdentifierList(getListOfCategoricalItems(romDataDefinition, dataItemResolutionInfo));
        }

        return countDistinctServiceDefinition;
    }

    /**
     * Visits the Count Distinct service ROM to determine its input variables and places them into a CountDistinctServiceDefinition object.
     *
     * @param romDataDefinition
     *            the Count Distinct service ROM document that is to be traversed
     * @return
     *            a CountDistinctServiceDefinition object which contains the input variable data identifiers, defined only if there are any.
     */
    public static CountDistinctServiceDefinition traverseRomToCreateCountDistinctDefinition(RomDataDefinition romDataDefinition)
    {
        CountDistinctServiceDefinition countDistinctServiceDefinition = new CountDistinctServiceDefinition();

        // Set up the data identifiers
        List<String> dataIdentifierList = RomUtilProceduralQuery.getIdentifierListForPurpose(romDataDefinition, "inputVariables");

        // A null or empty input variable list leaves the definition undefined with no identifier
        // list set.
        if(dataIdentifierList!=null&&dataIdentifierList.size()>0)
        {
            countDistinctServiceDefinition.setIsDefined(true);
            countDistinctServiceDefinition.setDataIdentifierList(dataIdentifierList);
        }

        return countDistinctServiceDefinition;
    }
}
