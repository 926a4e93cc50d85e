package com.ralnoro.bidata.result.lasr.machine;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LasrUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper class for converting between queries in {@link QueryDataElement} and the format that the
 * LASR machine learning framework expects for columns.
 */
public class MachineHelper {

    // key name for get generated code
    private static String CODE_GEN = "CodeGen";
    
    /**
     * Get the column name from the LASR { @link ServerTable } for the given character identifier.
     * 
     * @param identifier identifier to search for in the query data element
     * @param queryDataElementList complete set of query data elements to search through
     * @return the column name from the LASR ServerTable
     */
    public static String getColumnName(String identifier, List<QueryDataElement> queryDataElementList) {

        String returnValue = null;

        QueryDataElement queryDataElement = getQueryDataElementWithName(identifier, queryDataElementList);

        // Repeats the name check already made by the lookup; a null name matches only if areEquals
        // treats two nulls as equal.
        if ((queryDataElement != null) && (EqualsUtil.areEquals(queryDataElement.getBusinessItemName(), identifier))) {
            if (queryDataElement.isUsageCategorical()) {
                returnValue = queryDataElement.getBinnedColumnName();
            } else {
                returnValue = queryDataElement.getUnbinnedColumnName();
            }
        }

        return returnValue;
    }

    /**
     * Resolves the server column name to the label
     * 
     * @param serverColumnName of the data element to use for the label
     * @param queryDataElementList list of data elements to search for the label
     * @return the label if found for the measure
     */
    public static String resolveMeasureServerColumnNameToLabel(String serverColumnName, List<QueryDataElement> queryDataElementList) {

        String returnValue = serverColumnName;

        // The first match wins. A null list or a null name throws.
        for (QueryDataElement queryDataElement : queryDataElementList) {
            if (queryDataElement.isUsageQuantitative() == true) {
                if (EqualsUtil.areEquals(serverColumnName.trim(), queryDataElement.getUnbinnedColumnName())) {
                    returnValue = queryDataElement.getLabel();
                    break;
                }
            }
        }

        return returnValue;
    }

    /**
     * Resolves the server column name to the label
     * 
     * @param serverColumnName of the data element to use for the label
     * @param queryDataElementList list of data elements to search for the label
     * @return the label if found for the category
     */
    public static String resolveCategoryServerColumnNameToLabel(String serverColumnName, List<QueryDataElement> queryDataElementList) {

        String returnValue = serverColumnName;

        for (QueryDataElement queryDataElement : queryDataElementList) {

            if (queryDataElement.isUsageCategorical() == true) {
                if (EqualsUtil.areEquals(serverColumnName.trim(), queryDataElement.getBinnedColumnName())) {
                    returnValue = queryDataElement.getLabel();
                    break;
                }
            } else {
                if (EqualsUtil.areEquals(serverColumnName.trim(), queryDataElement.getUnbinnedColumnName())) {
                    returnValue = queryDataElement.getLabel();
                    break;
                }
            }
        }

        return returnValue;
    }

    /**
     * Get the column names from the LASR { @link ServerTable } for the given character identifier.
     * 
     * @param inputModelVariableList list of variables to get the column names for
     * @return the column names from the LASR ServerTable
     */
    public static String[] createServerColumnArrayFromIdentifiers(List<ModelVariable> inputModelVariableList) {

        List<String> returnValueList = new ArrayList<String>();

        for (ModelVariable modelVariable : inputModelVariableList) {
            returnValueList.add(modelVariable.getColumnName());
        }

        return returnValueList.toArray(new String[0]);
    }

    /**
     * Get the model variables that represent nominal (categorical) measures in the model
     * 
     * @param modelVariableList list of variables to examine
     * @return the categorical variables from the list
     */
    public static List<ModelVariable> getNominalVariables(List<ModelVariable> modelVariableList) {

        List<ModelVariable> returnValueList = new ArrayList<ModelVariable>();

        for (ModelVariable modelVariable : modelVariableList) {
            if (modelVariable.isCategorical()) {
                returnValueList.add(modelVariable);
            }
        }
        return returnValueList;
    }

    /**
     * Get the column names from the LASR { @link ServerTable } for the given character identifier.
     * 
     * @param modelVariableList list of variables to get the column names for
     * @return the column names from the LASR ServerTable
     */
    public static String[] getServerColumnArray(List<ModelVariable> modelVariableList) {

        List<String> returnValueList = new ArrayList<String>();

        for (ModelVariable modelVariable : modelVariableList) {
            returnValueList.add(modelVariable.getColumnName());
        }

        return returnValueList.toArray(new String[0]);
    }

    /**
     * Get the column names from the LASR { @link ServerTable } for the given character identifiers. Categorical
     * elements give their binned column name; all others their unbinned column name.
     * 
     * @param intervalVariableIdentifierList list of variables to get the column names for
     * @param queryDataElementList data element list to search for the variable
     * @return the column names from the LASR ServerTable
     */
    public static String[] createServerColumnArrayFromIdentifiers(List<String> intervalVariableIdentifierList, List<QueryDataElement> queryDataElementList) {

        List<String> returnValueList = new ArrayList<String>();

        for (String identifier : intervalVariableIdentifierList) {
            QueryDataElement queryDataElement = getQueryDataElementWithName(identifier, queryDataElementList);

            if (queryDataElement.isUsageCategorical()) {
                returnValueList.add(queryDataElement.getBinnedColumnName());
            } else {
                returnValueList.add(queryDataElement.getUnbinnedColumnName());
            }
        }

        return returnValueList.toArray(new String[0]);
    }

    /**
     * Get the column names from the LASR { @link ServerTable } for the given character identifier returned the nominal variables.
     * 
     * @param inputModelVariableList list of variables to get the column names for
     * @return the column names from the LASR ServerTable
     */
    public static List<String> getColumnNamesForNominal(List<ModelVariable> inputModelVariableList) {

        List<String> returnValueList = new ArrayList<String>();

        if (inputModelVariableList != null) {

            for (ModelVariable identifierToExamine : inputModelVariableList) {
                if (identifierToExamine.isCategorical()) {
                    returnValueList.add(identifierToExamine.getColumnName());
                }
            }
        }

        return returnValueList;
    }

    /**
     * Get the variable identifiers specified limit to a certain interval or nominal variables.
     * 
     * @param interval returns interval if true; otherwise returns nominal
     * @param identifierList list of identifiers to examine
     * @param queryDataElementList data element list to search for the variable
     * @return the matching identifiers
     */
    public static List<String> getVariableIdentifiersForIntervalOrNominal(boolean interval, List<String> identifierList,
            List<QueryDataElement> queryDataElementList) {

        List<String> returnValueList = new ArrayList<String>();

        if (identifierList != null) {

            for (String identifierToExamine : identifierList) {
                // This lookup runs for each identifier, so the total cost is identifiers times
                // elements.
                QueryDataElement queryDataElement = getQueryDataElementWithName(identifierToExamine, queryDataElementList);

                if (queryDataElement != null) {
                    if (interval) {
                        if (queryDataElement.isUsageQuantitative()) {
                            returnValueList.add(identifierToExamine);
                        }
                    } else {
                        if (queryDataElement.isUsageCategorical()) {
                            returnValueList.add(identifierToExamine);
                        }
                    }
                }
            }
        }

        return returnValueList;
    }

    /**
     * Find the given query data element based on the input identifier
     * 
     * @param identifier name of the business item to search
     * @param queryDataElementList list of query data element to search
     * @return the found element; otherwise return Null
     */
    public static QueryDataElement getQueryDataElementWithName(String identifier, List<QueryDataElement> queryDataElementList) {

        if (queryDataElementList != null) {
            for (QueryDataElement queryDataElement : queryDataElementList) {

                if ((queryDataElement != null) && (EqualsUtil.areEquals(queryDataElement.getBusinessItemName(), identifier))) {
                    return queryDataElement;
                }
            }
        }

        return null;
    }
    
    /**
     * Get the raw score code from the ended LASR cas action.
     * @param casResults results object to parse.
     * @param dataErrorHandler error log.
     * @return raw score code String
     */
    public static String getRawScoreCode(ServerActionResults casResults, DataErrorHandlerInterface dataErrorHandler) {
        
        StringBuilder stringBuilder = new StringBuilder();
        ServerTable serverTable = LasrUtil.getTableForKey(casResults, CODE_GEN);
        if(null != serverTable) {
            long nObs = serverTable.getRowCount();
            // The row count is a long while i is an int; counts over Integer.MAX_VALUE would
            // overflow the index.
            for(int i=0; i<nObs; i++) {
                // A failed row is logged as severe and left out, and the remaining rows are still
                // read, so the result can be partial code.
                try {
                    String codeLine = serverTable.getStringAt(i, 0);
                    stringBuilder.append(codeLine);
                    stringBuilder.append('\n');
                } catch (IOException exception) {

                    DataError dataError = LasrUtil.createErrorOfSeverityFromException(ErrorLevel.Severe, exception, ErrorType.queryFailed);
                    dataErrorHandler.addError(dataError);
                }
            }
        }
        return stringBuilder.toString();
    }
}
