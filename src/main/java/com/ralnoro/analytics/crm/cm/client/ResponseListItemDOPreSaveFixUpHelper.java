package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.DOPreSaveFixUpHelper;

/**
 * Regenerates the channel codes string before a response is saved.
 */
public class ResponseListItemDOPreSaveFixUpHelper extends DOPreSaveFixUpHelper {
    private static ResponseListItemDOPreSaveFixUpHelper _instance = null;

    /**
     * Get the singleton instance to call the run methods on.
     * 
     * @return ResponseListItemDOPreSaveFixUpHelper
     */
    public static DOPreSaveFixUpHelper getInstance() {
        // Lazy creation without synchronization, so two threads can each create an instance.
        if (_instance == null) {
            _instance = new ResponseListItemDOPreSaveFixUpHelper();
        }
        return _instance;
    }

    /**
     * @see com.ralnoro.analytics.crm.client.DOPreSaveFixUpHelper#run(com.ralnoro.analytics.crm.client.BaseDO)
     */
    @Override
    protected void run(BaseDO baseDO) {
        // Any other type is silently ignored.
        if (baseDO instanceof ResponseListItemDO) {
            ResponseListItemDO response = (ResponseListItemDO) baseDO;
            // regenerate the channel code string when the definition is saved
            ResponseChannelHelper.regenerateChannelCodesString(response);
        }
    }

}
