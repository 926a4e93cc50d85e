/*
 * One item in a session queue, which yields text or throws.
 */
package com.ralnoro.ci.services.common.communication;

import com.ralnoro.ci.services.common.error.CIException;

import java.io.Serializable;

public interface AsyncMessage extends Serializable {

	String getMessage() throws CIException;
}
