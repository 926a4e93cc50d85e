/*
 * Carries a seed list's grid between client and SeedListDO: toDataVO fills variables, data,
 * folder, attachments and loadWarnings, and sets newestVersion false, which SeedsDO then sets true
 * for the latest copy of each id. updateSeedListDO reads variables, data and attachments back.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.flow.inbound.client.DataGridRowVO;
import com.ralnoro.analytics.crm.flow.inbound.client.DataGridVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

import java.util.List;

public class SeedListVO extends LockableVO {
    public DataGridVO members;
    //whether the user is viewing the newest version when they open up the resource
    public boolean newestVersion;
    /**
     * Column headers, matched to each data row's cells by position: cell i belongs to
     * variables.get(i).
     */
    public List<VarInfoBriefVO> variables;
    public DataGridRowVO data;
    public FolderVO folder;
    public boolean attachments;
    public int usageCount;
    public List<String> referencedBy;
    public ProblemReportVO loadWarnings;

    public SeedListVO()
    {
        this.objectType = "seedList";
    }

}
