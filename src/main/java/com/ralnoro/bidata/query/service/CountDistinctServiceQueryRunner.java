/*
 * Turns a count-distinct service request into an ordinary internal query. The constructor reads
 * the service definition, hides the existing data items, clears the procedural and count-distinct
 * definitions, adds a data step that splits many count-distinct measures into separate sets, and
 * adds one post-aggregate countDistinct measure per requested category identifier. Only then does
 * it build the internal query runner as the result. The order matters: the definition must be read
 * before it is cleared, and every measure must be on the properties before the runner is created
 * from them. getColumnInfo can wrap columns so their names lose the count-distinct decoration.
 */
package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.calculation.ReferencedDataItem;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.util.IdentifierHelper;

import java.util.ArrayList;
import java.util.List;

public class CountDistinctServiceQueryRunner extends AbstractSingleResultComposite {

    /**
     * Kept after the properties are cleared, because getColumnInfo checks its original-name flag
     * on every call.
     */
    private CountDistinctServiceDefinition _countDistinctServiceDefinition;

    public static final String COUNT_DISTINCT_MEASURE_FORMAT = "BEST.";

    public CountDistinctServiceQueryRunner(QueryProperties queryProperties) {

        queryProperties.hideAllDataItems();

        _countDistinctServiceDefinition =ProceduralQueryFactory.getCountDistinctServiceDefinition(queryProperties);

        // Cleared only after the definition has been read, so the properties handed to the
        // internal runner no longer carry the service request.
        queryProperties.clearProceduralQueryDefinition();
        queryProperties.clearCountDistinctServiceDefinition();

        List<String> identifierToGetCountDistinctForList = _countDistinctServiceDefinition.getDataIdentifierList();

        // Many count distincts can be requested together; split them into separate sets
        queryProperties.addDataStepOperation(new DataStepOperation(DataStepOperators.breakManyCountDistinctMeasuresIntoSeparateSets));

        // A positive data panel limit replaces the server limit for distinct counts; zero or a
        // negative value leaves the server limit unchanged. For example, a panel limit of 500 sets
        // the server limit to 500.
        if (queryProperties.getQueryLimits().getDistinctCountDataPanelLimit() > 0) {
            queryProperties.getQueryLimits().setDistinctCountServerLimit(queryProperties.getQueryLimits().getDistinctCountDataPanelLimit());
        }

        // Identifiers that have no matching category column add nothing and are passed over
        // without error.
        for (String identifierToGetCountDistinctFor : identifierToGetCountDistinctForList) {
            addCountDistinctMeasureForIdentifier(identifierToGetCountDistinctFor, queryProperties);
        }

        // Created last, so the internal runner sees the data step, the adjusted limits and all the
        // added measures.
        _result = ResultQueryRunnerFactory.getInternalQueryRunner(queryProperties);
    }

    /**
     * Adds nothing unless the identifier names a category column. Otherwise it makes sure the
     * referenced item is registered and builds an aggregate calculation with operands
     * countDistinct, group and the binned form of the item. It lets the properties rebuild
     * post-aggregate calculations around it, then adds a double measure under a derived
     * identifier, carrying the category's label and the fixed format, flagged as post-aggregate.
     */
    public void addCountDistinctMeasureForIdentifier(
            String identifier,
            QueryProperties queryProperties) {

        CategoryColumn categoricalColumn = queryProperties.getCategoryColumnWithIdentifierName(identifier);

        if (categoricalColumn != null) {
            // The measure gets no aggregation of its own; countDistinct is carried by the
            // calculation's first operand.
            String aggregation = null;
            String label = categoricalColumn.getLabel();
            // Placeholder format so that the measure has one
            String format = COUNT_DISTINCT_MEASURE_FORMAT;

            List<ReferencedDataItem> referencedDataItemIdentifierList = new ArrayList<ReferencedDataItem> ();
            ReferencedDataItem referencedDataItem = new ReferencedDataItem(identifier, false, false);
            referencedDataItemIdentifierList.add(referencedDataItem);
            List<String> dataItemIdentifiersBeingResolved = new ArrayList<String> ();
            // Called with a single reference to the identifier and an empty in-progress list,
            // before the calculation below refers to that identifier.
            queryProperties.addDataItemsThatDontExist(referencedDataItemIdentifierList, dataItemIdentifiersBeingResolved);

            // Create a calculation that produces an countdistinctMeasure
            CalculationOperation calculation = new CalculationOperation(CalculationOperators.aggregate);
            OperandInterface aggregationOperand = GenericOperand.getEnumInstance("countDistinct", queryProperties.getDataErrorHandler());
            calculation.addOperand(aggregationOperand);
            OperandInterface focusOperand = GenericOperand.getEnumInstance("group", queryProperties.getDataErrorHandler());
            calculation.addOperand(focusOperand);
            GenericOperand targetDataItem = GenericOperand.getIdentifierInstance(identifier, queryProperties.getDataErrorHandler());
            targetDataItem.setExplicitlyUseBinnedForm();
            calculation.addOperand(targetDataItem);

            // This call will determine how to make this a "post-aggregate" calculation
            queryProperties.rebuildPostAggregateCalculationsAddingMeasures(calculation);

            boolean isPostAggregateCalculation = true;
            // The measure identifier is derived from the category identifier;
            // CountDistinctServiceColumn strips that decoration again when original names are
            // requested.
            String dataItemIdentifierForCorrespondingCountDistinctMeasure = IdentifierHelper.generateCorrespondingCountDistinctIdentifier(identifier);
            String binOption = "none";
            String dataType = "double";
            MeasureColumn measureColumn = MeasureColumn.getInstanceForCalculation(queryProperties.getCalculationSupportInfo(),
                                                                                  dataItemIdentifierForCorrespondingCountDistinctMeasure,
                                                                                  "column",
                                                                                  label,
                                                                                  format,
                                                                                  aggregation,
                                                                                  calculation,
                                                                                  binOption,
                                                                                  dataType,
                                                                                  isPostAggregateCalculation);
            // Both post-aggregate flags are set on the instance as well as being passed as
            // isPostAggregateCalculation to the factory.
            measureColumn.setNeedPostAggregateResult(true);
            measureColumn.setIsPostAggregateCalculation(true);
            queryProperties.addMeasure(measureColumn);
        }
    }

    @Override
    public ColumnInfoInterface getColumnInfo(int columnIndex) {
        // When original names are wanted, each call wraps the base column info in a new
        // CountDistinctServiceColumn, whose getName yields the undecorated identifier, or an empty
        // string when the wrapped info is null. Otherwise the base info is returned unchanged.
        if (_countDistinctServiceDefinition.getProvideOriginalDataItemName()) {
            ColumnInfoInterface columnInfo = super.getColumnInfo(columnIndex);
            return (new CountDistinctServiceColumn (columnInfo));
        }
        else {
            return( super.getColumnInfo(columnIndex));
        }
    }
}
