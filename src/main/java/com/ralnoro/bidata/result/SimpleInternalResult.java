/*
 * Builds an in-memory result as a list of SimpleColumnResult columns and serves it through the
 * internal-result and presentation-provider interfaces. Columns come from a ResultDefinition's
 * synthetic items or are added directly. Values are then appended per column by index, column name
 * or purpose, and purpose lookups go through the ResultDefinition to a column name. The row count
 * is read from the first column, so callers are expected to fill columns to equal length.
 * copyResultStructure gives a new result with the same column definitions and no data.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.GenericSyntheticItems;
import com.ralnoro.bidata.query.procedural.ResultDefinition;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implement a simple result set. This is most often an internal result or a synthetic result. This implementation
 * contains the logic necessary to be used as a PresentationProvider.
 */
public class SimpleInternalResult extends AbstractInternalResult implements PresentationProviderInterface {

    private String                   _name;
    private String                   _purpose;
    private List<SimpleColumnResult> _columns                  = new ArrayList<SimpleColumnResult>();
    private String                   _labelLocalizeToken       = null;
    private String                   _label                    = null;
    private List<Presentation>         _presentationList = new ArrayList<Presentation>();
    /**
     * Properties taken from the ResultDefinition. getPropertyMap puts them on top of the parent's
     * properties.
     */
    private Map<String, Object> _propertyMap = new HashMap<String, Object>();
    /**
     * Needed for every purpose-based method. Without it, addPurposeData does nothing and
     * getPurposeColumn returns null.
     */
    private ResultDefinition _resultDefinition = null;

    public SimpleInternalResult(QueryProperties queryProperties, final String name) {
        super(queryProperties);

        _name = name;
    }

    public SimpleInternalResult(QueryProperties queryProperties, final String name, final String labelLocalizeToken) {
        super(queryProperties);

        _name = name;
        _labelLocalizeToken = labelLocalizeToken;
    }

    public SimpleInternalResult(QueryProperties queryProperties, final ResultDefinition resultDefinition) {
        this(queryProperties, resultDefinition, false);
    }

    /**
     * With addColumns true, one empty column is created per synthetic column in the definition.
     * Otherwise columns must be added later, or the purpose and name lookups find nothing.
     */
    public SimpleInternalResult(QueryProperties queryProperties, final ResultDefinition resultDefinition, boolean addColumns) {
        super(queryProperties);

        _name = resultDefinition.getName();
        _labelLocalizeToken = resultDefinition.getLocalizeToken();
        _purpose = resultDefinition.getPurpose();
        
        if(resultDefinition.getPropertyMap() != null){
        	_propertyMap.putAll(resultDefinition.getPropertyMap());
        }

        _resultDefinition = resultDefinition;

        if (addColumns) {
            addResultDefinitionColumns();
        }
    }

    /**
     * Always starts without definition columns, then uses the caller's list directly instead of
     * copying it. A null list leaves the default empty list in place.
     */
    public SimpleInternalResult(QueryProperties queryProperties, final ResultDefinition resultDefinition, final List<SimpleColumnResult> columns) {
        this(queryProperties, resultDefinition);

        if (columns != null) {
            _columns = columns;
        }
    }

    /**
     * Add a synthetic column to this result set
     *
     * @param columnInfo - definition of the column to add
     *
     * @return - this result set
     */
    public SimpleInternalResult addSyntheticColumn(final ColumnInfoInterface columnInfo) {
        if (columnInfo != null) {
            SimpleColumnResult column = new SimpleColumnResult(columnInfo);
            addColumn(column);
        }
        return this;
    }

    @Override
	public void initialize() {
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public long getTotalRowCount() {
        long retval = 0;

        // Simply return the number of rows based on the first column
        if (_columns.size() > 0) {
            // Columns of different lengths are not checked. If the first column has 3 values and
            // another has 2, the count is 3 and getCellAt returns null for row 2 of the shorter
            // one.
            retval = _columns.get(0).getNumRows();
        }

        return retval;
    }

    @Override
    public int getColumnCount() {
        return _columns.size();
    }

    @Override
    public Object getCellAt(final long rowIndex, final int columnIndex) {
        // The long row index is narrowed to int before lookup. An out-of-range columnIndex throws
        // from List.get.
        return _columns.get(columnIndex).getDataAt((int) rowIndex);
    }

    @Override
    public ColumnInfoInterface getColumnInfo(final int columnIndex) {
        return _columns.get(columnIndex).getColumnInfo();
    }

    public List<SimpleColumnResult> getColumns() {
        return _columns;
    }

    public void setColumns(final List<SimpleColumnResult> columns) {
        _columns = columns;
    }

    public SimpleColumnResult getColumn(final int columnIndex) {
        return _columns.get(columnIndex);
    }

    public void addColumn(final SimpleColumnResult column) {
        _columns.add(column);
    }

    public void addData(final int columnIndex, final Object data) {
        _columns.get(columnIndex).addColumnData(data);
    }

    public void addData(final String name, final Object data) {
        SimpleColumnResult column = findColumnNamed(name);

        if (column != null) {
            column.addColumnData(data);
        }
    }

    /**
     * @param purpose - the purpose of the column to add data to
     * @param index - the index of the purpose column to add data to. If more than one column has the given purpose,
     *      this index indicates which one.
     * @param data - data to add.
     */
    public void addPurposeData(final String purpose, final int index, final Object data) {
        if (_resultDefinition != null) {
            // Picks the index-th definition column with this purpose and adds the value to the
            // result column that has the same name. A missing definition or column silently drops
            // the value.
            GenericSyntheticColumn genericSyntheticColumn = _resultDefinition.getColumn(purpose, index);

            if (genericSyntheticColumn != null) {
                String name = genericSyntheticColumn.getName();
                SimpleColumnResult column = findColumnNamed(name);

                if (column != null) {
                    column.addColumnData(data);
                }
            }
        }
    }
    
    public void addPurposeData(final String purpose, final Object data) {
        if (_resultDefinition != null) {
            GenericSyntheticColumn genericSyntheticColumn = _resultDefinition.getColumn(purpose);

            if (genericSyntheticColumn != null) {
                String name = genericSyntheticColumn.getName();
                SimpleColumnResult column = findColumnNamed(name);

                if (column != null) {
                    column.addColumnData(data);
                }
            }
        }
    }

    public void addPurposeData(final String purpose, final Object data, final Map<String, String> properties) {
        if (_resultDefinition != null) {
            GenericSyntheticColumn genericSyntheticColumn = _resultDefinition.getColumn(purpose);

            if (genericSyntheticColumn != null) {
                String name = genericSyntheticColumn.getName();

                SimpleColumnResult column = findColumnNamed(name);
                // The properties go onto the shared definition column itself, not onto this
                // result. They are added even when no result column matches the name, and each
                // call adds them again.
                if ((properties != null) && (properties.size() > 0)) {
                    for (String key : properties.keySet()) {
                        genericSyntheticColumn.addProperty(key, properties.get(key));
                    }

                }

                if (column != null) {
                    column.addColumnData(data);
                }
            }
        }
    }

    public GenericSyntheticColumn getPurposeColumn(final String purpose) {
        GenericSyntheticColumn retval = null;
        if (_resultDefinition != null) {
            retval = _resultDefinition.getColumn(purpose);
        }

        return retval;
    }

    public void addResultDefinitionColumns() {
        if (_resultDefinition != null) {
            // Plain columns are added first, then each column list, for each synthetic item. The
            // order within each map follows its values() iteration. Calling this twice adds
            // duplicate columns, and name lookups then find only the first one.
            List<GenericSyntheticItems> syntheticItemsList = _resultDefinition.getSyntheticItemsList();

            if (syntheticItemsList != null) {
                for (GenericSyntheticItems syntheticItems : syntheticItemsList) {
                    Map<String, GenericSyntheticColumn> columns = syntheticItems.getColumns();
                    if (columns != null) {
                        for (GenericSyntheticColumn column : columns.values()) {
                            if (column != null) {
                                SimpleColumnResult simpleColumn = new SimpleColumnResult(column);

                                addColumn(simpleColumn);
                            }
                        }
                    }

                    // Handle any lists of columns

                    Map<String, List<GenericSyntheticColumn>> columnLists = syntheticItems.getColumnLists();
                    if (columnLists != null) {
                        for (List<GenericSyntheticColumn> columnList : columnLists.values()) {
                            if (columnList != null) {
                                for (GenericSyntheticColumn column : columnList) {
                                    if (column != null) {
                                        SimpleColumnResult simpleColumn = new SimpleColumnResult(column);

                                        addColumn(simpleColumn);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void addStringList(final String name, final List<String> dataList) {
        SimpleColumnResult column = findColumnNamed(name);

        if (column != null) {
            // A null dataList throws here, but only when the named column exists. Otherwise the
            // call does nothing.
            for (String object : dataList) {
                column.addColumnData(object);
            }
        }
    }

    public void addDoubleList(final String name, final List<Double> dataList) {
        SimpleColumnResult column = findColumnNamed(name);

        if (column != null) {
            for (Double object : dataList) {
                column.addColumnData(object);
            }
        }
    }

    public void updateLastData(final String name, final Object data) {
        SimpleColumnResult column = findColumnNamed(name);

        if (column != null) {
            column.updateLastColumnData(data);
        }
    }

    /**
     * Resolves the column by the info's name rather than by identity, so any info with the same
     * name targets the same column.
     */
    public void addData(final ColumnInfoInterface syntheticColumn, final Object data) {
        if (syntheticColumn != null) {
            String name = syntheticColumn.getName();
            addData(name, data);
        }
    }

    public SimpleColumnResult removeColumn(final String name) {
        SimpleColumnResult retval = null;

        int index = findColumnIndex(name);

        // Removes only the first column with that name. The row count moves to the new first
        // column if index 0 is removed.
        if (index >= 0) {
            retval = _columns.remove(index);
        }

        return retval;
    }

    public SimpleColumnResult findColumnNamed(final String name) {
        SimpleColumnResult retval = null;

        int index;

        index = findColumnIndex(name);

        if (index >= 0) {
            retval = _columns.get(index);
        }

        return retval;
    }
    
    public SimpleColumnResult findColumnByPurpose(final String purpose) {
        SimpleColumnResult retval = null;

        int index;

        index = findColumnIndexByPurpose(purpose);

        if (index >= 0) {
            retval = _columns.get(index);
        }

        return retval;
    }

    public int findColumnIndexByPurpose(final String purposeId) {
        int retval = -1;
        
        if (purposeId != null) {

            SimpleColumnResult column;
            
            for (int i = 0; i < _columns.size(); i++) {
                column = _columns.get(i);

                ColumnInfoInterface columnInfo = column.getColumnInfo();
               
                String _purposeId = "";
                
                // Only GenericSyntheticColumn infos have a purpose read from them; other columns
                // are compared against an empty purpose. The first match wins.
                if(columnInfo instanceof GenericSyntheticColumn){
                	_purposeId = ((GenericSyntheticColumn) columnInfo).getPurposeId();
                }

                if (purposeId.equals(_purposeId)) {
                    retval = i;
                    break;
                }
            }
        }

        return retval;
    }

    public int findColumnIndex(final String name) {
        int retval = -1;

        // A null name returns -1. The first column whose info name equals it wins, and a null
        // column name never matches.
        if (name != null) {

            SimpleColumnResult column;

            
            for (int i = 0; i < _columns.size(); i++) {
                column = _columns.get(i);

                ColumnInfoInterface columnInfo = column.getColumnInfo();
                String columnName = columnInfo.getName();

                if (name.equals(columnName)) {
                    retval = i;
                    break;
                }
            }
        }

        return retval;
    }

    @Override
	public String toString() {
        return "SimpleInternalResult [_name=" + _name + ", _columns=" + _columns + ", " + super.toString() + "]";
    }

    public void setLabel(final String label) {
        _label = label;
    }

    public void setName(final String name) {
        _name = name;
    }

    @Override
    public String getLabel() {
        // An explicit label set with setLabel takes precedence over the localize token.
        if (_label != null) {
            return _label;
        }

        return LocalizeHelper.getLocalizedToken(_labelLocalizeToken, _queryProperties);
    }

    @Override
    public List<Presentation> getPresentationList() {
        return _presentationList;
    }

    public void addPresentation(final Presentation presentation) {
        _presentationList.add(presentation);
    }

    public SimpleInternalResult copyResultStructure() {
        // The two-argument constructor gives the copy an empty _propertyMap, and it is not copied
        // here, so getPropertyMap on the copy only returns the parent's properties.
        SimpleInternalResult retval = new SimpleInternalResult(_queryProperties, _name);

        retval._labelLocalizeToken = _labelLocalizeToken;
        retval._label = _label;
        retval._purpose = _purpose;
        // The presentation list is a new list holding the same Presentation objects. The result
        // definition is shared, so property changes through addPurposeData show in both results.
        retval._presentationList = new ArrayList<Presentation>(_presentationList);
        retval._resultDefinition = _resultDefinition;

        retval._columns = new ArrayList<SimpleColumnResult>();

        // Each new column reuses the original ColumnInfoInterface with an empty data list, giving
        // the same layout with no rows.
        for (SimpleColumnResult col : _columns) {
            SimpleColumnResult newCol = new SimpleColumnResult(col.getColumnInfo());
            retval._columns.add(newCol);
        }
        
        return retval;
    }
    
    public String getPurpose() {
        return _purpose;
    }
    
    @Override
	public Map<String, Object> getPropertyMap(){
    	// Builds a fresh map on every call, so changes to it do not reach either source. On a
    	// shared key, this result's value overrides the parent's.
    	Map<String, Object> propertyMap = new HashMap<String, Object>();
    	propertyMap.putAll(super.getPropertyMap());
    	propertyMap.putAll(_propertyMap);
    	
    	return  propertyMap;
    }

    @Override
	public Date getLastUpdateOfTableOrMetadata() {
		return null;
	}
}
