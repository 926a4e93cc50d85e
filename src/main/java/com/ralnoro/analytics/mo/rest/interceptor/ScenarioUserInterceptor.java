/*
 * Guards scenario requests through the base UserInterceptor. The base class checks the two
 * scenario capabilities below, maps the scenarioId path value to an id through IdMapper, and then
 * calls checkAuthorization here with the request's auth level.
 */
package com.ralnoro.analytics.mo.rest.interceptor;

import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.services.impl.AuthorizationHelper;

public class ScenarioUserInterceptor extends UserInterceptor {

    private static final String[] capabilities = new String[]{"MktoptPerformScenarioAnalysis",
                                                                "MktoptPromoteScenario"};

    public ScenarioUserInterceptor() {
        // The base constructor throws a RuntimeException for any capability missing from its fixed
        // valid list, so a name added here must also be added there.
        super("marketing.optimization.scenarios.UNAUTHORIZED.user.capabilities.txt",
                        MOError.FORBIDDEN_SCENARIO_CAPABILITIES, capabilities);
    }

    /**
     * @return the messageKey
     */
    public static String getNotAuthMessageKey() {
      return "marketing.optimization.scenarios.UNAUTHORIZED.user.capabilities.txt"; //$NON-NLS-1$
    }

    /**
     * @return the capabilities
     */
    public static String[] getCapabilities() {
      return capabilities;
    }

    @Override
    protected String getPathIdVariableName() {
        return "scenarioId";
    }

    @Override
    protected MOError getNotFoundError() {
        return MOError.NOT_FOUND_SCENARIO;
    }

    @Override
    protected void checkAuthorization(AuthorizationHelper.AuthLevel authLevel, Integer scenarioId) throws MORestException {
        // The scenario id is already resolved from the path. This call is skipped when the path
        // has no scenarioId or its matched pattern contains a document download segment.
        interceptorHelper.checkScenarioAuthorization(authLevel, scenarioId);

    }

}
