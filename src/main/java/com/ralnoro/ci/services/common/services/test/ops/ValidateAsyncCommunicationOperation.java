/*
 * An operation that makes each SecuredTestComponent it runs on send a number of messages under an
 * async key, using a text prefix. For any other component, hasTarget answers false and execute
 * does nothing.
 */
package com.ralnoro.ci.services.common.services.test.ops;

import com.ralnoro.ci.services.common.communication.AsyncKey;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.Operation;
import com.ralnoro.ci.services.common.services.SecuredTestComponent;

/**
 * Has each secured test component send numbered messages under the key through the asynchronous
 * communication service.
 */
public class ValidateAsyncCommunicationOperation implements Operation {
	private static final long serialVersionUID = 1L;

	private final AsyncKey key;
	private final String prefix;
	private final int numMessages;

	/**
	 * The key, prefix and count are kept as given and passed unchanged to sendAsyncMessages;
	 * nothing here checks the count.
	 */
	public ValidateAsyncCommunicationOperation(AsyncKey key, String prefix, int numMessages) {
		this.key = key;
		this.prefix = prefix;
		this.numMessages = numMessages;
	}

	public String getOperationType() {
		return VALIDATE;
	}

	public Boolean hasTarget(Component component) {
		return component instanceof SecuredTestComponent;
	}

	public String getTargetType() {
		return SecuredTestComponent.class.getName();
	}

	public void execute(Component component) throws Exception {
		// The hasTarget check keeps the cast from failing when the operation runs on a component
		// of another type.
		if (hasTarget(component)) {
			((SecuredTestComponent) component).sendAsyncMessages(key, prefix, numMessages);
		}
	}
}
