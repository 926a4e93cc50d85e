package com.ralnoro.bidata.result.externalGeo;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class keeps information regarding a single column in the external geography results.
 */
public class GeoExternalColumn implements ColumnInfoInterface {
    private String _identifier;
    private String _coordinateSpace;
    /**
     * A boxed Boolean, so a null value makes every getter that tests it throw on unboxing.
     */
    private Boolean _isChoropleth;

    /**
     * Constructor.
     *
     * @param identifier      - identifies the column in the result set.
     * @param coordinateSpace - the coordinate space.
     * @param isChoropleth    - column used for choropleth.
     */
    public GeoExternalColumn(String identifier, String coordinateSpace, Boolean isChoropleth) {
        _identifier = identifier;
        _coordinateSpace = coordinateSpace;
        _isChoropleth = isChoropleth;
    }

    /**
     * Not offered in this class.
     *
     * @return null is always returned.
     */
    @Override
    public NamedColumnInterface getUnderlyingNamedColumn() {
        return null;
    }

    /**
     * @return if the column is used for anything other than choropleth, the column has the format of BEST.
     */
    @Override
    public String getFormatToApply() {
        // Choropleth columns carry category values, so no numeric format is applied; every other
        // column is numeric and uses the BEST. format.
        if (!_isChoropleth) {
            return "BEST.";
        } else {
            return null;
        }
    }

    /**
     * @return if the column is used for anything other than choropleth, the column has the type of double. Character otherwise.
     */
    @Override
    public String getDataType() {
        // Type, usage and categorical flag all follow from the one flag and must stay consistent:
        // choropleth gives character and categorical, anything else gives double and quantitative.
        if (!_isChoropleth) {
            return "double";
        } else {
            return "character";
        }
    }

    /**
     * @return an empty string.
     */
    @Override
    public String getLabel() {
        return "";
    }

    /**
     * @return The column is only used for CATEGORICAL if used for choropleth.
     */
    @Override
    public boolean getIsUsageCategorical() {
        if (!_isChoropleth) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @return if the column is used for anything other than choropleth, the column has the usage of quantitative. Otherwise, the usage is categorical.
     */
    @Override
    public String getUsage() {
        if (!_isChoropleth) {
            return "quantitative";
        } else {
            return "categorical";
        }
    }

    /**
     * @return the column identifier.
     */
    @Override
    public String getName() {
        return _identifier;
    }

    /**
     * @return always null.
     */
    @Override
    public String getDefinedAggregation() {
        return null;
    }

    /**
     * @return always false.
     */
    @Override
    public boolean isRolledUpColumn() {
        return false;
    }

    /**
     * @return always false.
     */
    @Override
    public boolean contributesToUniqueIdentification() {
        return false;
    }

    /**
     * @return 0.0.
     */
    @Override
    public double getDynamicBinWidth() {
        return 0.0;
    }

    /**
     * @return always null.
     */
    @Override
    public String getLevelName() {
        return null;
    }

    /**
     * Not offered in this class.
     *
     * @return null is always returned.
     */
    @Override
    public Hierarchy getHierarchy() {
        return null;
    }

    /**
     * @return the coordinate space.
     */
    @Override
    public String getProperty(String name) {
        // Only the key "coordinateSpace" is known; any other name, including null, yields null.
        if (EqualsUtil.areEquals(name, "coordinateSpace")) {
            return _coordinateSpace;
        }
        return null;
    }

    /**
     * @return a Map containing property and value.
     */
    @Override
    public Map<String, String> getPropertyMap() {
        // A new map on each call, so callers may change it without affecting this column.
        Map<String, String> propertyMap = new HashMap<String, String>();
        propertyMap.put("coordinateSpace", _coordinateSpace);
        return propertyMap;
    }

    /**
     * @return it is always viewable.
     */
    @Override
    public boolean isVisible() {
        return true;
    }

    /**
     * @return null. This is not a linked column.
     */
    @Override
    public List<String> getLinkedColumnIdentifierList() {
        return null;
    }

    /**
     * @return not a linked column.
     */
    @Override
    public boolean isLinkedColumn() {
        return false;
    }
}
