package com.ralnoro.analytics.mo.rest.interceptor;

import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.services.impl.AuthorizationHelper;

/**
 * UserInterceptor that handles authorization checks specific to InputData.
 *
 */
public class InputDataUserInterceptor extends UserInterceptor {

	/**
	 * These are the capabilities a user must hold for input data requests. JobsInterceptor reuses
	 * this same array for upload jobs.
	 */
	private final static String[] capabilities = new String[] {
		"MktoptManageInputData"
	};

	/**
	 * Construct the UserInterceptor with the default not-authorized resource key and the required capabilities.
	 */
	public InputDataUserInterceptor() {
		super(getNotAuthMessageKey(),
			  MOError.FORBIDDEN_INPUTDATA_CAPABILITIES,
			  capabilities);
	}
	
	public static String[] getCapabilities() {
		return capabilities;
	}
	
	@Override
	protected String getPathIdVariableName() {
		return "inputDataId";
	}

	/**
	 * The error when no input data is found for an id.
	 * 
	 * @return the error when no input data is found for an id
	 */
	@Override
	protected MOError getNotFoundError() {
		return MOError.NOT_FOUND_INPUT_DATA;
	}
	
	@Override
	protected void checkAuthorization(AuthorizationHelper.AuthLevel authLevel, Integer id) throws MORestException {
		this.interceptorHelper.checkInputDataAuthorization(authLevel, id);
	}
	
	/**
	 * This key has the same value as the message key of FORBIDDEN_INPUTDATA_CAPABILITIES and must
	 * stay in step with it.
	 */
	public static String getNotAuthMessageKey() {
		return "marketing.optimization.inputdata.UNAUTHORIZED.user.capabilities.txt";
	}
	
}
