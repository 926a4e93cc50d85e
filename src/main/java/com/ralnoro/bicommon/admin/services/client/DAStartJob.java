package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * The DAStartJob is a <code>DAJob</code> defining a special 
 * job type and additional server process information for a start request.
 */
@XmlRootElement
public class DAStartJob extends DAJob implements Serializable
{
  /**
   * The serialization id must stay fixed so start jobs deserialize across builds.
   */
  private static final long serialVersionUID = 4563208972928087395L;
  /**
   * Created eagerly so getOptions is non-null unless a caller sets null.
   */
  private ServerProcessOptions m_options = new ServerProcessOptions();

  public DAStartJob()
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
