package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.CIConciseInfoDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.List;

/**
 *
 * CalculatedItemConciseInfoDO does not use any existing fields, but adds
 * fields specific to the Calculated Item.
 *
 */
@SuppressWarnings("PMD.FieldNamingConventions")
public class CalculatedItemConciseInfoDO extends CIConciseInfoDO {
    private static final long serialVersionUID = 2L;

    private String _expression;
    private List<String> _validSubjects;
    private String _sasFormat;
    private FolderDO _category;
    private int _usageCount;
    private String _businessContextId;
    private int _calculatedItemType;

    /**
     * Format as a string, the anticipated default format.
     * Return the info that this DO is representing.
     *
     * @return the CalculatedItem name
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * Needed for Comparable interface
     *
     * @param o object to compare
     * @return < 0, 0, or > 0, as defined by <code>Oject.compareTo()</code>
     * @see Object#equals(Object)
     * @see Object#hashCode()
     */
    @Override @SuppressWarnings("lint:OverriddenMethodsDoNotChangeVisibility")
    public int compareTo(Object o) {
        // Orders by name only, while equals compares ids, so two items with the same name compare
        // as 0 yet are not equal. Throws ClassCastException for any other type.
        return BaseDO.compareStrings(getName(), ((CalculatedItemConciseInfoDO)o).getName());
    }

    /**
     * Returns true if the two objects are of the same class and have the same Id.
     *
     * @param obj object to compare
     * @return true if both have the same Id
     * @see Object#hashCode()
     */
    @Override
    public boolean equals(Object obj) {
        // Also rejects null. This class overrides equals but not hashCode, so hashing relies on
        // the inherited hashCode.
        if (!(obj instanceof CalculatedItemConciseInfoDO)) {
            return false;
        } else {
            // An item whose id is not set equals no other.
            Object otherId = ((CalculatedItemConciseInfoDO) obj).getId();
            return otherId != null && otherId.equals(this.getId());
        }
    }

    public String getExpression() {
        return _expression;
    }

    public void setExpression(String expression) {
        _expression = expression;
    }

    public List<String> getValidSubjects() {
        return _validSubjects;
    }

    public void setValidSubjects(List<String> validSubjects) {
        _validSubjects = validSubjects;
    }

    public String getSasFormat() {
        return _sasFormat;
    }

    public void setSasFormat(String sasFormat) {
        _sasFormat = sasFormat;
    }

    public FolderDO getCategory() {
        return _category;
    }

    public void setCategory(FolderDO category) {
        _category = category;
    }

    public int getUsageCount() {
        return _usageCount;
    }

    public void setUsageCount(int usageCount) {
        _usageCount = usageCount;
    }

    public String getBusinessContextId() {
        return _businessContextId;
    }

    public void setBusinessContextId(String businessContextId) {
        _businessContextId = businessContextId;
    }

    public int getCalculatedItemType() {
        return _calculatedItemType;
    }

    public void setCalculatedItemType(int calculatedItemType) {
        _calculatedItemType = calculatedItemType;
    }

    /**
     * Sasformat, usage count and business context id are not carried into the VO; only the fields
     * set below are.
     */
    public CalculatedItemConciseVO toVO() {
        CalculatedItemConciseVO cicVO = new CalculatedItemConciseVO();
        if (getCategory() != null) {
            // Folders are converted with an empty string argument, the same call CalculatedItemDO
            // uses.
            cicVO.category = getCategory().toFolderVO("");
        } else {
            cicVO.category = null;
        }
        cicVO.dateModified = getDateModified();
        cicVO.description = getDescription();
        cicVO.expression = getExpression();
        cicVO.id = getId();
        cicVO.name = getName();
        cicVO.type = getCalculatedItemType();
        cicVO.validSubjects = getValidSubjects();
        cicVO.whoModified = getWhoModified();
        return cicVO;
    }

}   // end CalculatedItemConciseInfoDO
