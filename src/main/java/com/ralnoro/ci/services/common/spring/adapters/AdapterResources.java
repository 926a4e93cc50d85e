/*
 * Names the message resources the session affinity adapter loads through the inherited getResource
 * to reject calls; the .fmt ones receive cluster IDs.
 */
package com.ralnoro.ci.services.common.spring.adapters;

import com.ralnoro.ci.services.common.util.ResourceHelper;

public class AdapterResources extends ResourceHelper {

    public static final String SESSION_AFFINITY_REJECT_CALL = "WrongNodeForSessionAffinity.fmt.txt";
    public static final String SESSION_NODE_RESTARTED = "NodeRestartedSessionAffinity.fmt.txt";
    public static final String SESSION_LOGGED_OFF = "LoggedOffSessionAffinity.txt";

}
