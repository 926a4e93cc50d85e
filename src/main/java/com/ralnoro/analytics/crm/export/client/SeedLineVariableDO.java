package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.TextFormatter;

/**
 * Data object for a seed variable line containing a variable id and its value
 *
 */
public class SeedLineVariableDO extends BaseDO {

    /**
     * Bumped whenever the serialized form of this class changes, so old streams are rejected
     * rather than misread.
     */
    private static final long serialVersionUID = 2L;
    private String _varId;
    private String _value;
    private boolean _calculatedItem = false;
    /**
     * constructor
     */
    public SeedLineVariableDO() {
        super();
    }

    /**
     * getVarId - get this variable's id
     * @return the variable Id
     */
    public String getVarId()
    {
        return _varId;
    }

    /**
     * setVarId - set this variable's id
     * @param varId the variable id
     */
    public void  setVarId(String varId)
    {
        _varId = varId;
    }

    /**
     * getValue - get this variable's value
     * @return this variable's value
     */
    public String getValue()
    {
        return _value;
    }
    /**
     * setValue - set this variable's value
     * @param val this variable's value
     */
    public void setValue(String val)
    {
        _value = val;
    }

    /**
     * haveSameContent() returns true if content is same - not identity.
     */
    public static boolean haveSameContent(SeedLineVariableDO val1, SeedLineVariableDO val2) {
        // Two nulls count as the same content; one null against a non-null never does.
        if (val1 == null || val2 == null) {
            return (val1 == val2);
        }
        // The value and the id are compared with different flags on TextFormatter.areEqual, so the
        // two fields are not matched by the same rule.
        return TextFormatter.areEqual(val1.getValue(), val2.getValue(), true)
            && TextFormatter.areEqual(val1.getVarId(), val2.getVarId(), false);
    }


    /**
     * @return a String that shows both the variable Id and its value/content
     */
    @Override
    public String toString()
    {
        // A null value prints as empty, so "id:" comes out for both a null and an empty value.
        String columnValue = (getValue() == null ? "" : getValue());
        return getVarId() + ":"  + columnValue;
    }

    /**
     * Marks the line as a calculated item; SeedListDO.getCalculatedItemsReferenced collects the
     * ids of lines with this flag set.
     */
    public void setCalculatedItem(boolean calculatedItem) {
      _calculatedItem = calculatedItem;
    }

    public boolean isCalculatedItem() {
      return _calculatedItem;
    }

}
