/*
 * Declares one lookup: the client events for a session id and session name since a given date.
 */
package com.ralnoro.ci.services.common.messaging;

import com.ralnoro.ci.services.common.error.CIException;

import java.util.Date;
import java.util.List;

public interface MessageProxy {
    public List<CIClientEventVO> getMessages(String sessionId, String sasSessionName, Date since) throws CIException;
}
