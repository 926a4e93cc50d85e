package com.ralnoro.analytics.mo.smartobject.entity;

import com.ralnoro.analytics.mo.smartobject.dataobject.MOScenarioDO;
import com.ralnoro.ci.services.common.services.EntityService;

/**
 * The business logic interface for a single MO Scenario.
 *  
 */
public interface MOScenarioService extends EntityService<MOScenarioDO> {
}
