/*
 * Carries a list of ScenarioConciseVO entries, a hidden flag, a lock key and an rmbAction flag,
 * all bound from JSON.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scenario.ScenarioConciseVO;
import com.ralnoro.ci.services.common.BaseArgs;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SetScenariosHiddenArgs extends BaseArgs {
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    
    public List<ScenarioConciseVO> scenarioConciseList;
    /**
     * Defaults to false if omitted, so a request without this key reads the same as hidden set to
     * false.
     */
    public boolean hidden;
    public String moLockKey;
    public boolean rmbAction;
}
