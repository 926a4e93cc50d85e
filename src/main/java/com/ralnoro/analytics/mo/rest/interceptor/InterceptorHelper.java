package com.ralnoro.analytics.mo.rest.interceptor;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.common.IdMapper;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.impl.AuthorizationHelper;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.RequestMethod;

public class InterceptorHelper {
	private static final Logger LOG = Logger.getLogger(InterceptorHelper.class);
	
	@Autowired
	protected RestMessage restMessage;

	@Autowired
	protected IContextService contextService;

	@Autowired
	protected AuthorizationHelper authorizationHelper;

	/**
	 * Checks that the current user is granted the specified capabilities. 
	 * 
	 * @param messageKey
	 *            the error message to return if not authorized
	 * @param errorCode
	 *            the error code to return if not authorized
	 * @param capabilities
	 *            the required capabilities
	 * @throws MORestException
	 *             if the user does not have the required capabilities
	 */
	public void checkCapabilities(String messageKey,
			MOError errorCode,
			String... capabilities) throws MORestException { 
		try {
			if(!authorizationHelper.isGrantedCapability(capabilities)) {
				String message = this.restMessage.getMessage(messageKey);
				LOG.warn("User " + contextService.getCurrentUserName() + " does NOT have " + getString(capabilities) + " capability. " + message);
				throw new MORestException(HttpStatus.FORBIDDEN, errorCode, message);
			}
		} catch (MORestException e) {
			// This rethrows the FORBIDDEN exception raised above unchanged, so the generic catch
			// below does not turn it into a 500.
			throw e;
		} catch (Exception e) {
			// Any other failure during the lookup is reported as an internal error rather than a
			// denial.
			LOG.error("Capabilities lookup failed: " + getString(capabilities), e);
			throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, this.restMessage.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
		}
	}

	/**
	 * Checks that the specified inputDataId exists and is accessible with AuthLevel authLevel.
	 * 
	 * @param authLevel
	 *            the AuthLevel to check
	 * @throws MORestException
	 *             if the inputDataId is not accessible with authLevel.
	 */
	public void checkInputDataAuthorization(AuthorizationHelper.AuthLevel authLevel, Integer inputDataId) throws MORestException {
		try {
			// Existence is checked before permission, so a missing id gives 404 (with its UUID in
			// the message) rather than 401.
			if(!authorizationHelper.inputDataExists(inputDataId, false)) {
				Object[] args = { IdMapper.getInstance().getUUId(inputDataId) };
				// use the UUID for the message
				throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_INPUT_DATA, this.restMessage.getMessage(MOError.NOT_FOUND_INPUT_DATA.getMessageKey(), args));
			}
			if(!authorizationHelper.isUserAuthorizedForInputData(authLevel, inputDataId)) {
				// No MOError is passed here, so the response carries code -1 with a message chosen
				// by access level.
				throw new MORestException(HttpStatus.UNAUTHORIZED, this.restMessage.getMessage(getInputDataAuthKey(authLevel)));
			}
		} catch (MOException e) {
			// Only MOException is turned into a 500, so other runtime exceptions pass through
			// unchanged.
			throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, this.restMessage.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
		}
	}

	/**
	 * Gets the message key for the inputdata authorization error.
	 * 
	 * @param authLevel
	 *            the level of authorization required
	 * @return a message key, based on the specified AuthLevel
	 */
	private String getInputDataAuthKey(AuthorizationHelper.AuthLevel authLevel ) {
		switch(authLevel) {
			case READ:
				return "marketing.optimization.inputdata.UNAUTHORIZED.permission.read.txt";
			case WRITE:
				return "marketing.optimization.inputdata.UNAUTHORIZED.permission.write.txt";
			default:
				return "marketing.optimization.inputdata.UNAUTHORIZED.permission.denied.txt";
		}
	}

	/**
	 * Checks that the specified scenarioId exists and is accessible with AuthLevel authLevel.
	 * 
	 * @param authLevel
	 *            the AuthLevel to check
	 * @throws MORestException
	 *             if the scenarioId is not accessible with authLevel.
	 */
	public void checkScenarioAuthorization(AuthorizationHelper.AuthLevel authLevel, Integer scenarioId) throws MORestException {
		try {
			// The order and error handling here are the same as in checkInputDataAuthorization:
			// 404 comes before 401, and MOException becomes a 500.
			if(!authorizationHelper.scenarioExists(scenarioId, false)) {
				Object[] args = { IdMapper.getInstance().getUUId(scenarioId) };
				// use the UUID for the message
				throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_SCENARIO, this.restMessage.getMessage(MOError.NOT_FOUND_SCENARIO.getMessageKey(), args));
			}
			if(!authorizationHelper.isUserAuthorizedForScenario(authLevel, scenarioId)) {
				throw new MORestException(HttpStatus.UNAUTHORIZED, this.restMessage.getMessage(getScenarioAuthKey(authLevel)));
			}
		} catch (MOException e) {
			throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, this.restMessage.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
		}
	}

	/**
	 * Gets the AuthLevel required to perform the specified request.
	 * 
	 * @param request
	 *            the HttpServletRequest to be authorized
	 * @return the AuthLevel required to perform the specified request.
	 */
	public static AuthorizationHelper.AuthLevel getAuthLevel(HttpServletRequest request) {
		// valueOf throws IllegalArgumentException for a method name that RequestMethod does not
		// define.
		RequestMethod method = RequestMethod.valueOf(request.getMethod());
		// Only GET and HEAD count as reads, and every other method needs WRITE.
		switch (method) {
			case GET:
			case HEAD:
				return AuthorizationHelper.AuthLevel.READ;
			default:
				break;
		}
		return AuthorizationHelper.AuthLevel.WRITE;
	}

	/**
	 * Gets the message key for the scenario authorization error.
	 * 
	 * @param authLevel
	 *            the level of authorization required
	 * @return a message key, based on the specified AuthLevel
	 */
	private String getScenarioAuthKey(AuthorizationHelper.AuthLevel authLevel) {
		switch(authLevel) {
			case READ:
				return "marketing.optimization.scenario.UNAUTHORIZED.permission.read.txt";
			case WRITE:
				return "marketing.optimization.scenario.UNAUTHORIZED.permission.write.txt";
			default:
				return "marketing.optimization.scenario.UNAUTHORIZED.permission.denied.txt";
		}
	}

    /**
     * Returns a formatted string value representing an array of capabilities.
     * 
     * @param capabilities an array of capabilities
     * @return a formatted string value representing an array of capabilities
     */
    private String getString(String[] capabilities) {
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true; 
        // Entries are joined with ", ", so {"A","B"} becomes "A, B". An empty array gives "".
        for (String capability : capabilities) {
            if (!isFirst) {
                sb.append(", ");
            } else {
            	isFirst = false;
            }
            sb.append(capability);
        }
        return sb.toString();
    }


}
