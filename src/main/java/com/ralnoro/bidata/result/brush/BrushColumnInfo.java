/*
 * Describes the extra numeric column that carries brushing data, answering each
 * ColumnInfoInterface query with a fixed value except the name, the underlying named column and
 * the aggregation. AbstractBrushedQueryRunner builds a new instance whenever getColumnInfo is
 * asked for the column it found under BRUSH_COLUMN_IDENTIFIER, passing whether a brushed result
 * exists and a null named column. The query runners add the brush column under that same
 * identifier, so the name is what ties the query column to this metadata.
 */
package com.ralnoro.bidata.result.brush;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.ResultUniqueIdentifierProviderInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class that facilitates all of the Column metaData for either the Brushed or unbrushed column
 * 
 *
 */
public class BrushColumnInfo implements ColumnInfoInterface, ResultUniqueIdentifierProviderInterface {
    // we want the "Brush Percentage Applied Identifier" to match the result set
    public static final String BRUSH_COLUMN_IDENTIFIER = "_vad_ROW_STATE_COLUMN";
    public static final String BRUSHED_FORMAT = "COMMA12.2";

    // identifies a brush column in the query builder XML
    protected static final String BRUSH_VARNAME_EXTERNAL_IDENTIFIER = "ri1";
    /**
     * Null, so getLabel returns null for every instance of this column.
     */
    protected static final String BRUSHED_LABEL = null;
    // aggregation reported once the brushed percentage has been computed
    public static final String PERCENTAGE_BRUSHED_APPLIED_AGGREGATION = null;
        
    private String _name;
    /**
     * True when the owning runner had a brushed result, which is exactly when getCellAt serves
     * brushed fractions in this column instead of the raw total count.
     */
    private boolean _percentagePerformed;
    private NamedColumnInterface _namedColumn;
    
    public BrushColumnInfo( String name, boolean percentagePerformed, NamedColumnInterface namedColumn  ) {
        _name = name;
        _percentagePerformed = percentagePerformed;
        _namedColumn = namedColumn;
    }
    
    @Override
    public String getFormatToApply() {
        return BRUSHED_FORMAT;
    }

    @Override
    public NamedColumnInterface getUnderlyingNamedColumn() {
        return _namedColumn;
    }

    @Override
    public String getDataType() {
        return "double";
    }
    
    @Override
    public String getLabel() {
        return BRUSHED_LABEL;
    }


    @Override
    public boolean getIsUsageCategorical() {
        return false;
    }

    @Override
    public String getUsage() {
        return "brush";
    }

    @Override
    public String getName() {
        return _name;
    }


    @Override
    public Hierarchy getHierarchy() {
        return null;
    }


    @Override
    public String getDefinedAggregation() {
        // Before percentages exist the column still holds the unbrushed total count and reports
        // "totalCount"; once they exist PERCENTAGE_BRUSHED_APPLIED_AGGREGATION is returned, which
        // is declared null here.
        if( _percentagePerformed ) {
            return PERCENTAGE_BRUSHED_APPLIED_AGGREGATION;
        }
        return "totalCount";
    }

    @Override
    public boolean contributesToUniqueIdentification() {
        return false;
    }

    @Override
    public double getDynamicBinWidth() {
        return 0.0;
    }

    @Override
    public boolean isRolledUpColumn() {
        return false;
    }

    @Override
    public String getLevelName() {
        return null;
    }
    @Override
    public String getProperty(String name) {
        return null;
    }

    /**
     * A new empty map on each call, so entries a caller adds are not kept.
     */
    @Override
    public Map<String, String> getPropertyMap() {
        return new HashMap<String,String>();
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public List<String> getLinkedColumnIdentifierList() {
        return new ArrayList<String>();
    }

    @Override
    public boolean isLinkedColumn() {
        return false;
    }
    
    @Override
    public String getResultUniqueIdentifier() {
		return BRUSH_VARNAME_EXTERNAL_IDENTIFIER;
	}
}
