/*
 * Holds the request-body type for releaseLockedObjects: Jackson binds the JSON "locks" array into
 * LockedObjectsArgs, and unknown properties are skipped.
 */
package com.ralnoro.analytics.crm.security.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;
import com.ralnoro.ci.services.common.admin.LockedObjectVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Classes exposed to the REST interface to take specific input for SecurityController.
 *
 */
public class SecurityArgsClasses {

	/**
	 * Extra JSON fields are ignored, so clients may send more than "locks" without the binding
	 * failing.
	 */
	@JsonIgnoreProperties( ignoreUnknown = true )
	public static class LockedObjectsArgs extends BaseArgs{

        @JsonIgnore
        private static final long serialVersionUID = 1L;
		/**
		 * This public field is bound directly from the JSON array.
		 */
		public List<LockedObjectVO> locks;
	}

}
