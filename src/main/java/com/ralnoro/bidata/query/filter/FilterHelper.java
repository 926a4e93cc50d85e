package com.ralnoro.bidata.query.filter;

import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.AbstractExpressionParser;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.string.FilterExpressionParser;
import com.ralnoro.bidata.result.ColumnHelper;

import java.util.List;

/**
 * A helper for providing access to publicly useful functionality associated with {@link Filter}s.
 *
 */
public class FilterHelper {
    /**
     * Builds and returns a string representation of the specified <code>filter</code>'s functional meaning.
     *
     * @param filter A filter.
     * @param queryProperties The query properties to use for giving context.
     *
     * @return A string representation of the specified <code>filter</code>'s functional meaning.
     */
    public static String getMeaningString(Filter filter,
                                          QueryProperties queryProperties) {

        // An undefined filter adds nothing here, so the result is an empty string.
        StringBuffer returnValue = new StringBuffer();
        if (filter.isFilterDefined()) {
            FilterOperation filterOperation = filter.getFilterOperation();

            returnValue.append(getMeaningString(filterOperation, queryProperties));
        }

        String mStr = returnValue.toString();
        // Internal bracket notation is turned back into parentheses for display. The ",>" case
        // runs before the plain ">" case, so a trailing comma left before a closing bracket is
        // dropped instead of becoming ",)".
        mStr = mStr.replace("<", "(");
        mStr = mStr.replace(",>", ")");
        mStr = mStr.replace(">", ")");
        return mStr;
    }

    /**
     * Returns the meaning of the specified <code>filterOperation</code>, with each referenced data item
     * replaced by its meaning string and the resulting operation commutatively reordered.
     * @param filterOperation the filter operation that needs to be checked for its meaning
     * @param queryProperties the query properties that will provide the context for resolving the data items
     * @return the meaning of the filter operation after taking into consideration the context of the data items
     */
    public static String getMeaningString(FilterOperation filterOperation,
                                          QueryProperties queryProperties) {

        // Step 1
        // Convert the filter expression as made out of unique data item identifiers to human string
        // e.g. %{mainPunc1} becomes $xref{'Main Punchline 1 (ID)',Prompt Text}

        StringBuffer rebuiltOperation = new StringBuffer();
        // A null operation leaves the rebuilt text empty, and that empty text is still parsed and
        // reordered in step 2.
        if (filterOperation != null) {
            String calculationAsString = filterOperation.getExpressionAsString();
            boolean preserveSeparators = true;
            // Separators are kept so the expression can be rebuilt from its tokens; only data item
            // identifiers are replaced.
            List<String> tokenList = AbstractExpressionParser.parseStringIntoTokens(calculationAsString, preserveSeparators, queryProperties.getDataErrorHandler());

            for(String token : tokenList) {
                if (AbstractExpressionParser.isDataItemIdentifier(token)) {

                    String tokensInDataItemReference = AbstractExpressionParser.extractDataItemReference(token);
                    List<String> dataItemAspectList = AbstractExpressionParser.parseStringIntoTokens(tokensInDataItemReference, queryProperties.getDataErrorHandler());

                    // A reference with no inner tokens is dropped from the rebuilt text entirely.
                    if (dataItemAspectList.size() > 0) {
                        String originalDataItemIdentifier = dataItemAspectList.get(0);

                        String meaningOfDataItem = ColumnHelper.getMeaningString(originalDataItemIdentifier, queryProperties);

                        if (meaningOfDataItem != null) {

                            // If original data item needed to be converted to human-string,
                            // the human string just need to be appropriately normalized with braces
                            //   as the filter internally builds this string representation with brackets

                            meaningOfDataItem = meaningOfDataItem.replace("(","<");
                            // Parentheses inside the meaning are swapped for angle brackets so
                            // they are not taken as grouping in step 2. The public overload turns
                            // them back into parentheses afterwards.
                            meaningOfDataItem = meaningOfDataItem.replace(")",">");
                        }

                        // Pull everything of the meaning inside a brace bundle
                        List<String> innerItemTokensForMeaning = AbstractExpressionParser.parseStringIntoTokens(meaningOfDataItem, preserveSeparators, queryProperties.getDataErrorHandler());

                        // $xref{'Main Punchline 1 (ID)',Prompt Text}
                        // $xref{
                        rebuiltOperation.append("$xref{");

                        // Each token is added with single quotes doubled, e.g. O'Neil becomes
                        // O''Neil, so the text stays a valid quoted literal when it is parsed
                        // again.
                        for (String innerToken : innerItemTokensForMeaning) {
                            if (AbstractExpressionParser.isExternalColumnIdentifier(innerToken)) {
                                // Unwrap the external column reference to get the name of the item
                                // in string representation, e.g. Main Punchline 1 (ID)

                                String innerDataItem = AbstractExpressionParser.extractBraceWrappedItem("$xref{", innerToken);

                                rebuiltOperation.append(innerDataItem.replace("'", "''"));
                            } else {

                                // The token should be escaped in case it contains quotes
                                //   in some of the string literals

                                rebuiltOperation.append(innerToken.replace("'", "''"));
                            }
                        }

                        // Only the second aspect is written back; any aspects after index 1 are
                        // not included in the rebuilt reference.
                        if (dataItemAspectList.size() > 1) {

                            // We have additional aspect info, so rebuild these pieces
                            // For example,  ,Prompt Text

                            rebuiltOperation.append(",");
                            rebuiltOperation.append(dataItemAspectList.get(1));
                        }

                        rebuiltOperation.append("}");
                    }

                } else {
                    rebuiltOperation.append(token);
                }
            }
        }

        // Step 2
        // Now that any data items have been converted to human strings, the filter expression can be parsed into a new filter operation and be resorted

        DataErrorHandlerInterface dataErrorHandler = new DataErrorHandler();
        // A new handler is used here, so errors from this parse are kept apart from the query's
        // own handler.
        boolean swapOutParametersForResolvedValues = true;
        List<ExpressionParameterInterface> expressionParameterList = queryProperties.getExpressionParameterList();
        FilterOperation filterOperationToReorder = FilterExpressionParser.parse(rebuiltOperation.toString(), expressionParameterList, swapOutParametersForResolvedValues, dataErrorHandler);
        // Commutative reordering puts operands in a set order, so two filters with the same
        // meaning give the same string.
        filterOperationToReorder.recursivelyCommutativelyReorder();
        return filterOperationToReorder.getExpressionAsString();
    }
}
