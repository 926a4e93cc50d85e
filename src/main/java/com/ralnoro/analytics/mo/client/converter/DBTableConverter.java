package com.ralnoro.analytics.mo.client.converter;

import com.ralnoro.analytics.mo.client.model.inputdata.TableVO;
import com.ralnoro.analytics.mo.client.model.table.DBTableColumnVO;
import com.ralnoro.analytics.mo.client.model.table.DBTableRowVO;
import com.ralnoro.analytics.mo.client.model.table.DBTableVO;
import com.ralnoro.analytics.mo.model.inputdata.DBColumn;
import com.ralnoro.analytics.mo.model.inputdata.DBTable;
import com.ralnoro.analytics.mo.model.inputdata.DBTableRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains functions to convert table-related business objects to/from
 * their corresponding view objects for use by the MO client framework services.
 */
public class DBTableConverter {

    /**
     * Create a {@link DBTableVO} view object from a corresponding
     * {@link DBTable} business object which it encapsulates.
     * 
     * @param dbTableBO
     *            the DBTable business object.
     * @param dbTableObjectVO
     *            the table view object supplying the physical name.
     * @return the DBTableVO view object.
     */
    public DBTableVO createDBTableVO(DBTable dbTableBO, TableVO dbTableObjectVO) {
        // Neither argument may be null; the name comes from the TableVO while columns and rows
        // come from the DBTable.
        DBTableVO dbTableVO = new DBTableVO();
        dbTableVO.name = dbTableObjectVO.physicalName;
        dbTableVO.columns = createDBTableColumnVOList(dbTableBO);
        // The row count is copied from the business object as is, not recomputed from the rows
        // list.
        dbTableVO.numberRows = dbTableBO.getNumberRows();
        dbTableVO.rows = createDBTableRowVOList(dbTableBO);
        return dbTableVO;
    }
    
    /**
     * Each column keeps only its name and the numeric and integer flags of its type; column order
     * is preserved.
     */
    private List<DBTableColumnVO> createDBTableColumnVOList(DBTable dbTableBO) {
        List<DBTableColumnVO> dbTableColumnVOList = new ArrayList<DBTableColumnVO>();
        // Create VOs for the columns within the DBTable BO.
        List<DBColumn> dbTableColumns = dbTableBO.getColumns();
        for (int i = 0; i < dbTableColumns.size(); i++) {
            DBColumn dbColumn = dbTableColumns.get(i);
            DBTableColumnVO dbTableColumnVO = new DBTableColumnVO();
            dbTableColumnVO.name = dbColumn.getName();
            dbTableColumnVO.numeric = dbColumn.getType().isNumeric();
            dbTableColumnVO.integer = dbColumn.getType().isInteger();
            dbTableColumnVOList.add(dbTableColumnVO);
        }
        return dbTableColumnVOList;
    }
    
    /**
     * Each row is cut to the column count: values past the last column are dropped, and a row with
     * fewer values than columns throws IndexOutOfBoundsException. For example, 3 columns and a row
     * of 4 values yields 3 values.
     */
    private List<DBTableRowVO> createDBTableRowVOList(DBTable dbTableBO) {
        List<DBTableRowVO> dbTableRowVOList = new ArrayList<DBTableRowVO>();
        List<DBTableRow> dbTableRows = dbTableBO.getRows();
        List<DBColumn> dbTableColumns = dbTableBO.getColumns();
        for (int i = 0; i < dbTableRows.size(); i++) {
            DBTableRow row = dbTableRows.get(i);
            DBTableRowVO dbTableRowVO = new DBTableRowVO();
            for (int j = 0; j < dbTableColumns.size(); j++) {
                Object value = row.getValues().get(j);
                dbTableRowVO.values.add(value);
            }
            dbTableRowVOList.add(dbTableRowVO);
        }
        return dbTableRowVOList;
    }
}
