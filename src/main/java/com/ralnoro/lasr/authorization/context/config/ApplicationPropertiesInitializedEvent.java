/*
 * Event passed to listeners once the application properties have finished loading.
 */
package com.ralnoro.lasr.authorization.context.config;

import java.util.EventObject;

public class ApplicationPropertiesInitializedEvent extends EventObject {

	public ApplicationPropertiesInitializedEvent(Object source) {
		super(source);
	}

}
