package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * The DAStopJob is a <code>DAJob</code> defining a special 
 * job type and additional server process information for a stop request.
 */
@XmlRootElement
public class DAStopJob extends DAJob implements Serializable
{
  /**
   * The serialization id must stay fixed so stop jobs deserialize across builds.
   */
  private static final long serialVersionUID = -7808633567524086861L;
  /**
   * Created eagerly so getOptions is non-null unless a caller sets null.
   */
  private ServerProcessOptions m_options = new ServerProcessOptions();

  public DAStopJob()
  {
    super();
  }

  public ServerProcessOptions getOptions()
  {
    return m_options;
  }

  public void setOptions(ServerProcessOptions options)
  {
    this.m_options = options;
  }
}
