/*
 * Requires implementors to supply their export data objects as a list.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.export.client.ExportDO;

import java.util.List;

public interface CommExportRequiredMethods {
    /**
     * @return The exportDOList.
     */
    public List<ExportDO> getExportDOList();

}
