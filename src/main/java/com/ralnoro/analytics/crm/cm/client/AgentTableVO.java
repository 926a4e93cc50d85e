package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.ma.client.ColumnConciseVO;
import com.ralnoro.analytics.crm.ma.client.TableConciseVO;

import java.util.List;

/**
 * Extension of base table view object for
 * the smart agent functionality.
 *
 */
public class AgentTableVO extends TableConciseVO {

    private static final long serialVersionUID = 1L;


    /**
     * The columns available for the table.
     */
    public List<ColumnConciseVO> availableColumns;

}
