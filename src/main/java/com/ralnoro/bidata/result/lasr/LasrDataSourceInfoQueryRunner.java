package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.datasource.LasrDataSourceComponent;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.AbstractBaseQueryRunner;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class for retrieving information about the columns of a LASR table.
 * The API in effect is a procedual based query and consequently no SQL
 * is generated.  Instead we fetch the columns that the query contains
 * and generate the column values of interest for each column in the
 * select statement(s).
 *
 */
public class LasrDataSourceInfoQueryRunner extends AbstractBaseQueryRunner
{
    static Class<LasrDataSourceInfoQueryRunner> MY_CLASS = LasrDataSourceInfoQueryRunner.class;

    // what information do we recover back from the server?
    static enum LasrDataSourceItem
    {
        /**
         * Each item's identifier is matched case-insensitively against implicit column names to
         * decide which attribute a column returns.
         */
        NAME("biname"),
        LABEL("bilabel"),
        FORMAT("biformat"),
        DATATYPE("bidatatype"),
        MODELTYPE("bimodeltype"),
        ISUSERDEFINEDFORMAT("biisuserdefinedformat"), 
        ISMEASURE("biismeasure"),
        ISCATEGORY("biiscategory"),
        ISTIMEBASED("biistimebased"),
        ISNUMERIC("biisnumeric"),
        AGGREGATIONTYPE("biaggregationtype"),
        COLUMNLENGTH("bicolumnlength");

        // column name used to match this item to a query column
        private String _dataIdentifier = null;

        private LasrDataSourceItem(String dataIdentifier)
        {
            _dataIdentifier = dataIdentifier;
        }
        
        String getDataIdentifier()
        {
            return _dataIdentifier;
        }
    }
    
    /**
     * Names are listed as numeric; nothing in this class reads the list.
     */
    static List<String> _numericColumns = new ArrayList<>();
    static
    {
        _numericColumns.add("RawLength");
        _numericColumns.add("FormattedLength");
        _numericColumns.add("NFL");
        _numericColumns.add("NFD");    }

    // used to determine whether initialize() has already run
    private boolean _initialized = false;
    
    // the number of columns in the select statement
    private int _totalColumnsAvailable = 0;
    
    // the array containing the info we want for each column in the select statement
    private LasrDataSourceItem[] _lasrDataSourceItem = null;
    
    // this is the list of the columns and attendent attributes/info we receive back
    // from the LASR data source
    private List<LasrDataSourceComponent> _lasrDataSourceComponentList;

    public boolean hasDataBeenAggregated()
    {
        return false;
    }

    public long getActualDataRowCount()
    {
        return _rowCount;
    }

    public DataErrorHandlerInterface getDataErrorHandler()
    {
        return _dataErrorHandler;
    }

    /**
     * Constructor
     *
     * @param queryProperties the query properties
     */
    public LasrDataSourceInfoQueryRunner(QueryProperties queryProperties)
    {
        super(queryProperties);
        if (queryProperties != null)
        {
            _dataProvider = queryProperties.getDataSource();
            _romDataDefinition = queryProperties.getRomDataDefinition();
            if (queryProperties.getDataErrorHandler() != null)
            {
                _dataErrorHandler = queryProperties.getDataErrorHandler();
            }
        }
    }

    public void initialize()
    {
        final String METHOD_NAME = "initialize()";
        // Initialization runs at most once. The flag is set even on an early return or a non-LASR
        // source, so a later call does nothing.
        if (!_initialized)
        {
            // If the query should stop execution, do no more work
            if (QueryHelper.shouldQueryStopExecution(_queryProperties))
            {
                return;
            }
            long startTime = System.currentTimeMillis();

            // This is where we actually invoke the query
            DataSourceInterface dataProvider = getDataProvider();
            if (dataProvider instanceof LasrDataSource)
            {
                // Setup the query datasource element list. The implicit columns of this procedual
                // based query are not columns of the LASR table but the column attributes we wish
                // to receive back. This list contains a separate QueryDataElement for each
                // implicit column that matches a known attribute.
                _queryDataElementList = new ArrayList<>();
                List<NamedColumnInterface> proceduralQueryImplicitColumnList = _queryProperties.getProceduralQueryImplicitColumnList();
                // The array is sized to all implicit columns. Its slots follow the element list, so
                // a name that matches no item takes no slot, and only trailing slots stay null.
                _lasrDataSourceItem = new LasrDataSourceItem[proceduralQueryImplicitColumnList.size()];
                LasrDataSourceItem[] lasrDataSourceItems = LasrDataSourceItem.values();
                int itemIndex = 0;
                // For each implicit column - one  QueryDataElement
                for ( NamedColumnInterface column : proceduralQueryImplicitColumnList )
                {   
                    // obtain the LasrDataSourceItem enum
                    for (int i=0; i<lasrDataSourceItems.length; i++)
                    {
                        if (lasrDataSourceItems[i].getDataIdentifier().equalsIgnoreCase(column.getName()))
                        {
                            _lasrDataSourceItem[itemIndex] = lasrDataSourceItems[i];;
                            // Elements are added only for matched columns, and the index moves with
                            // them, so the element list and the item array share indexes.
                            _queryDataElementList.add(new QueryDataElement(column));
                            itemIndex++;
                            break;
                        }
                    }
                }

                // fetch the column information directly from the LASR data source
                LasrDataSource lasrDataSource = (LasrDataSource)dataProvider;
                // The instanceof check above already rules out null here.
                if (lasrDataSource != null)
                {
                    _lasrDataSourceComponentList = lasrDataSource.getDataSourceComponentsWithoutDistinctCounts( _queryProperties.getDataErrorHandler(),
                            _queryProperties.getQueryLimits().getSocketTimeout());
                }                

                // End of query invocation
                long endTime = System.currentTimeMillis();
                _queryProperties.debugLogTime(startTime, endTime, getClass());

                // The number of selectable columns is the count of matched implicit columns, not
                // the size of the item array.
                _totalColumnsAvailable = _queryDataElementList.size();
                // one row for each column recovered from the LASR data source
                if (_lasrDataSourceComponentList != null)
                {
                    // Each row describes one column of the LASR table. A null component list
                    // leaves the row count unchanged.
                    _rowCount = _lasrDataSourceComponentList.size();
                }
            }
        }
        _initialized = true;
    }

    public Object getCellAt(long rowIndex, int columnIndex)
    {
        Object result = null;

        if (_lasrDataSourceComponentList != null)
        {
            if (rowIndex >= 0 && rowIndex < _rowCount && columnIndex >= 0
                    && columnIndex < _totalColumnsAvailable)
            {
                // The column index is below the count of matched columns, so its slot is never null.
                switch ( _lasrDataSourceItem[columnIndex])
                {
                    case AGGREGATIONTYPE:
                        result = _lasrDataSourceComponentList.get((int)rowIndex).getAggregationType();
                        result = StringUtil.SASTrimWithoutUnescape((String)result);
                        break;
                    case COLUMNLENGTH:
                        result = _lasrDataSourceComponentList.get((int)rowIndex).getColumnLength();
                        // Column length is returned as a Double, not as text, so numeric consumers
                        // can use it directly.
                        result = MathUtil.parseObjectIntoDouble(result, _dataErrorHandler);
                        break;
                    case DATATYPE:
                        result = _lasrDataSourceComponentList.get((int)rowIndex).getDataType();
                        result = StringUtil.SASTrimWithoutUnescape((String)result);
                        break;
                    case FORMAT:
                        result = _lasrDataSourceComponentList.get((int)rowIndex).getFormat();
                        result = StringUtil.SASTrimWithoutUnescape((String)result);
                        break;
                    case ISCATEGORY:
                        // Boolean attributes are returned as the strings "true" or "false".
                        result = Boolean.toString(_lasrDataSourceComponentList.get((int)rowIndex).isCategory());
                        break;
                    case ISMEASURE:
                        result = Boolean.toString(_lasrDataSourceComponentList.get((int)rowIndex).isMeasure());
                        break;
                    case ISNUMERIC:
                        result = Boolean.toString(_lasrDataSourceComponentList.get((int)rowIndex).isNumeric());
                        break;
                    case ISTIMEBASED:
                        result = Boolean.toString(_lasrDataSourceComponentList.get((int)rowIndex).isTimeBased());
                        break;
                    case ISUSERDEFINEDFORMAT:
                        result = Boolean.toString(_lasrDataSourceComponentList.get((int)rowIndex).isUserDefinedFormat());
                        break;
                    case LABEL:
                        result = _lasrDataSourceComponentList.get((int)rowIndex).getLabel();
                        result = StringUtil.SASTrimWithoutUnescape((String)result);
                        break;
                    case MODELTYPE:
                        result = _lasrDataSourceComponentList.get((int)rowIndex).getModelType();
                        result = StringUtil.SASTrimWithoutUnescape((String)result);
                        break;
                    case NAME:
                        result = _lasrDataSourceComponentList.get((int)rowIndex).getName();
                        result = StringUtil.SASTrimWithoutUnescape((String)result);
                        break;
                    default:
                        // This is reached only if a new enum constant is added without a case. It
                        // records a severe queryFailed error and leaves the cell null.
                        DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, null);
                        _dataErrorHandler.addError(dataError);
                        break;
                }
            }
        }
        return result;
    }

    public String toString()
    {
        return ResultHelper.toStringHiddenAndVisible(this);
    }

    @Override
    public List<TotalType> getListOfRequestedTotalsToRemoveFromRows()
    {
        // this class is not concerned with totals
        return null;
    }

    @Override
    public boolean isRowTotalOfType(long row, TotalType totalType)
    {
        // this class is not concerned with totals
        return false;
    }

    @Override
    public RowMetadata getRowMetadata(long row)
    {
        // fetch any meta data that may be associated with the query
        return _queryProperties.getMetadataApplicableAcrossAllRows();
    }

    public Map<String, Object> getPropertyMap()
    {
        // A fresh empty map is returned on each call, with no query properties in it.
        Map<String, Object> propertyMap = new HashMap<String, Object>();
        return propertyMap;
    }
}
