/*
 * Contract for loading, saving and prompting on the environment record, and for registering
 * listeners that are notified when environment data changes.
 */
package com.ralnoro.ci.services.common.environment;

import com.ralnoro.ci.services.common.cache.listener.UpdateEventListener;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.persistence.entity.EnvironmentRecord;

import edu.umd.cs.findbugs.annotations.NonNull;

public interface EnvironmentDataService {

    /**
     * EnvironmentDataCache calls this through EnvironmentDataServiceImpl on its timer thread after
     * setting ServiceContext. It treats a null result as a signal to use its defaults.
     */
    public EnvironmentRecord loadEnvironmentData() throws CIException;

    public EnvironmentRecord loadEnvironmentDataNonCached() throws CIException;

    public EnvironmentRecord saveEnvironmentData(EnvironmentRecord environmentData) throws CIException;

    void updateHtmlEnvironmentDataPrompts(EnvironmentPromptsVO prompts) throws CIException;

    EnvironmentPromptsVO getHtmlEnvironmentPrompts() throws CIException;
    
    /**
     * register a listener to be notified of environment data changes.
     */
    public void registerForEnvironmentChanges(@NonNull UpdateEventListener listener);
	
}
