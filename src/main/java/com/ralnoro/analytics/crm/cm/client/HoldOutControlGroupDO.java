package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.MemberTableDO;

/**
 * Class that will represent each row in the HoldOutControlGroupTable of the campaign editor.  This class combines
 * a ControlGroupConfigDO with other information about the cell and the hold out to form a more comprehensive representation.
 *
 */
public class HoldOutControlGroupDO extends BaseDO{

    /**
     * HoldOutControlGroupDO delegates enabled, percentage, count and sizing type to the config
     * object. Without a config, the setters do nothing and the getters return false or -1.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The user facing name of the hold out.
     */
    private String _name;

    /**
     * The ID of the hold out.
     */
    private String _code;

    /**
     * The user facing description of the hold out.
     */
    private String _description;

    /**
     * The control group configuration of the hold out.
     */
    private ControlGroupConfigDO _controlGroupConfigDO;

    /**
     * The control group resulting table for the hold out control group.
     */
    private MemberTableDO _controlGroupTableDO;

    /**
     * The actual count of the hold out control group.  This may vary from what is set  on the control group
     * configuration (for example, if it is percentage depending on the cell size and they may not be in sync).
     */
    private Long _actualCount;


    /**
     * Construct a HoldOutControlGroupDO with the given properties.
     * @param name Name of the hold out.
     * @param code ID of the hold out.
     * @param description Description of the hold out.
     * @param actualCount The actual count of records in hold out control group.
     * @param controlGroupConfigDO Control group configuration of the hold out.
     * @throws ApplicationException
     */
    public HoldOutControlGroupDO(String name, String code, String description, Long actualCount, ControlGroupConfigDO controlGroupConfigDO) throws ApplicationException {
        _name = name;
        _code = code;
        _description = description;
        _controlGroupConfigDO = controlGroupConfigDO;
        _actualCount = actualCount;
    }

    /**
     * Construct a new empty HoldOutControlGroupDO.  The construct fields need to be filled in.
     */
    public HoldOutControlGroupDO() {
        _name = null;
        _code = null;
        _description = null;
        _controlGroupConfigDO = null;
        // -1 marks the actual count as unknown, the same sentinel setActualCount uses to drop the
        // table.
        _actualCount = -1L;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String set) {
        _name = set;
    }

    public String getCode() {
        return _code;
    }

    public void setCode(String set) {
        _code = set;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String set) {
        _description = set;
    }

    public ControlGroupConfigDO getControlGroupConfigDO() {
        return _controlGroupConfigDO;
    }

    public void setControlGroupConfigDO(ControlGroupConfigDO set) {
        _controlGroupConfigDO = set;
    }

    public boolean isEnabled()
    {
        // Without a config object the hold out reads as disabled.
        return _controlGroupConfigDO != null && _controlGroupConfigDO.isEnabled();
    }

    public void setEnabled(boolean set)
    {
        if (_controlGroupConfigDO != null)
        {
            _controlGroupConfigDO.setEnabled(set);
        }
    }

    public void setPercentage(double set) {
        if (_controlGroupConfigDO != null)
        {
            _controlGroupConfigDO.setPercentage(set);
        }
    }

    public double getPercentage() {
        if (_controlGroupConfigDO != null)
        {
            return _controlGroupConfigDO.getPercentage();
        }
        else
        {
            // -1 is an out-of-range sentinel that callers must check for before using the
            // percentage.
            return -1;
        }
    }

    public void setCount(long set) {
        if (_controlGroupConfigDO != null)
        {
            _controlGroupConfigDO.setCount(set);
        }
    }

    public long getCount() {
        if (_controlGroupConfigDO != null)
        {
            return _controlGroupConfigDO.getCount();
        }
        else
        {
            // -1 means there is no config, not an empty group.
            return -1;
        }
    }

    public void setSizingType(int set) {
        if (_controlGroupConfigDO != null)
        {
            _controlGroupConfigDO.setSizingType(set);
        }
    }

    public int getSizingType() {
        // -1 is outside the documented sizing types 0 (count) and 1 (percentage).
        int sizingType = -1;
        if (getControlGroupConfigDO() != null)
        {
            sizingType = getControlGroupConfigDO().getSizingType();
        }
        return sizingType;
    }

    public Long getActualCount() {
        return _actualCount;
    }

    public void setActualCount(Long set) {
        _actualCount = set;

        // An unknown or missing count also discards the result table, so a stale table is never
        // paired with a reset count. Comparing set with -1 unboxes it, which is safe only because
        // of the null check first.
        if (set == null || set == -1)
        {
            setControlGroupTableDO(null);
        }
    }

    public MemberTableDO getControlGroupTableDO() {
        return _controlGroupTableDO;
    }

    public void setControlGroupTableDO(MemberTableDO set) {
        _controlGroupTableDO = set;
    }
}
