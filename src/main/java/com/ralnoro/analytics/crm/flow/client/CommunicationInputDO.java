/*
 * Pairs a table name with a cell code, and reads and writes each through plain accessors.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class CommunicationInputDO extends BaseDO {

    private static final long serialVersionUID = 1L;
    /**
     * These fields have package access, so classes in this package can read or set them without
     * the accessors.
     */
    String _tableName;
    String _cellCode;

    /**
     * @return _cellCode
     */
    public String getCellCode() {
        return _cellCode;
    }

    /**
     * @param cellCode
     */
    public void setCellCode(String cellCode) {
        _cellCode = cellCode;
    }

    /**
     * @return _tableName
     */
    public String getTableName() {
        return _tableName;
    }

    /**
     * @param tableName
     */
    public void setTableName(String tableName) {
        _tableName = tableName;
    }

}
