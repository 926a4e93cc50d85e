/*
 * Static entry points that set a BaseDO's publish state, on the object alone or deeply, by
 * delegating to that object's own setters.
 */
package com.ralnoro.analytics.crm.client;

public class PublishDOHelper extends BaseDO {

    private static PublishDOHelper _instance = null;
    
    private static PublishDOHelper getInstance() {
        if (_instance == null) {
            _instance = new PublishDOHelper();
        }
        return _instance;
    }
    
    /**
     * A null baseDO fails with NullPointerException at the delegated call.
     */
    public static void setDeepPublishState(BaseDO baseDO, int publishState) {
    	baseDO.setDeepPublishState(publishState);
    }
    
    public static void setPublishState(BaseDO baseDO, int publishState) {
    	baseDO.setPublishState(publishState);
    }
}
