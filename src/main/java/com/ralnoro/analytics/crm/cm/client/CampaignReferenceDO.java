/*
 * Builds a campaign reference from an id, name and folder path, or from a CampaignDO, and adds a
 * code that neither constructor sets.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.CIReferenceDO;

public class CampaignReferenceDO extends CIReferenceDO {

    public CampaignReferenceDO(String id, String name, String folder) {
        super(id, name, folder);
    }

    public CampaignReferenceDO(CampaignDO campDO) {
        // Reads the folder's full path name, so a null campDO or a null folder throws
        // NullPointerException.
        this(campDO.getId(), campDO.getName(), campDO.getFolder().getFullPathName());
    }

    public String getCode() {
        return _code;
    }

    public void setCode(String code) {
        _code = code;
    }

    private String _code;

    private static final long serialVersionUID = 1L;

}
