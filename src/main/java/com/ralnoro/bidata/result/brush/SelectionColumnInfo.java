/*
 * Describes a selection column with mostly fixed metadata: a double-typed, non-categorical,
 * visible column whose usage is "selection" and whose aggregation is totalCount, with no
 * hierarchy, level, properties or links. Only the name and the underlying named column come from
 * the constructor, and getResultUniqueIdentifier returns SELECTION_VARNAME_EXTERNAL_IDENTIFIER
 * rather than that name. It follows BrushColumnInfo except that it holds no flag for a computed
 * percentage, so its aggregation never changes, and it uses its own format, usage and identifier
 * constants.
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
 * Class that facilitates all of the Column metaData for the selection column
 * 
 *
 */
public class SelectionColumnInfo implements ColumnInfoInterface, ResultUniqueIdentifierProviderInterface {
    public static final String SELECTION_COLUMN_IDENTIFIER = "_vad_SELECTION_COLUMN";
    public static final String SELECTION_FORMAT = "F12.0";

    // identifies a selection column in the query builder XML
    protected static final String SELECTION_VARNAME_EXTERNAL_IDENTIFIER = "ri2";
    /**
     * Null, so getLabel returns null for every instance.
     */
    protected static final String SELECTION_LABEL = null;
        
    private String _name;
    private NamedColumnInterface _namedColumn;
    
    /**
     * Both arguments are stored as given, with no null check, and nothing later changes them.
     */
    public SelectionColumnInfo( String name, NamedColumnInterface namedColumn  ) {
        _name = name;
        _namedColumn = namedColumn;
    }
    
    @Override
    public String getFormatToApply() {
        return SELECTION_FORMAT;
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
        return SELECTION_LABEL;
    }


    @Override
    public boolean getIsUsageCategorical() {
        return false;
    }

    @Override
    public String getUsage() {
        return "selection";
    }

    @Override
    public String getName() {
        return _name;
    }


    @Override
    public Hierarchy getHierarchy() {
        return null;
    }


    /**
     * Fixed; unlike BrushColumnInfo there is no state that switches the aggregation.
     */
    @Override
    public String getDefinedAggregation() {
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
     * A new empty map on each call, so entries a caller adds are not kept between calls.
     */
    @Override
    public Map<String, String> getPropertyMap() {
        return new HashMap<String,String>();
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    /**
     * Likewise a new empty list per call, matching isLinkedColumn returning false.
     */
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
		return SELECTION_VARNAME_EXTERNAL_IDENTIFIER;
	}
}
