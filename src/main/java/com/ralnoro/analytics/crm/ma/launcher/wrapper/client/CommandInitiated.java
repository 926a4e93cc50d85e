/*
 * Identifies a started command by its session number and the ID of the cluster that built the
 * object, read once when the constructor runs.
 */
package com.ralnoro.analytics.crm.ma.launcher.wrapper.client;

import com.ralnoro.analytics.crm.ma.launcher.client.LaunchReturn;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.io.Serializable;

public class CommandInitiated
  implements LaunchReturn, Serializable
{
  private static final long serialVersionUID = 1L;

  final private int         sessionId;
  final private String      clusterID;

  public CommandInitiated(int sid)
  {
    sessionId = sid;
    clusterID = ClusterUtil.getClusterID();
  }

  public int getSessionId()
  {
    return sessionId;
  }

  @Override
  public String getClusterID()
  {
    return clusterID;
  }

  public String toString()
  {
    // Joins the two parts with a slash, e.g. cluster c1 and session 42 give c1/42.
    return getClusterID() + "/" + getSessionId();
  }

}
