package com.ralnoro.analytics.mo.smartobject.entity;

import com.ralnoro.analytics.mo.smartobject.dataobject.MOInputDataDO;
import com.ralnoro.ci.services.common.services.EntityService;

/**
 * The business logic interface for a single MO Input Data.
 *  
 */
public interface MOInputDataService extends EntityService<MOInputDataDO> {
}
