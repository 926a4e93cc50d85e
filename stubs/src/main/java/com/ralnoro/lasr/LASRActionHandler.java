/* Stand-in for the in-memory analytic server client's hook that may answer an action in place of the server: it
 * returns the responses, or null to let the action go to the server. */
package com.ralnoro.lasr;

import com.ralnoro.lasr.messages.ResponseMessage;

import java.io.IOException;
import java.util.List;

public interface LASRActionHandler
{
    List<? extends ResponseMessage> handleAction(LASRClientInterface client, int task, String outputTableName,
        LASRActionOptions options) throws LASRException, IOException;
}
