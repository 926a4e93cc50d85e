package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;

import java.util.List;

/**
 * Result of importing data grid identifier structures, with problems reported alongside.
 */
public class ImportDataGridIdentifierInfoResultsVO extends BaseVO
{
    private static final long serialVersionUID = 1L;

    // the data grid structure list
    public List<DataGridStructureVO> dataGridStructureList;

    // the problem report
    public ProblemReportVO           problemReport;

    // true if the import was completed
    public boolean                   importCompleted;
}
