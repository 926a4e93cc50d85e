package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * The DAUnloadJob is a <code>DAJob</code> defining a special 
 * job type and additional information for unloading tables.
 */
@XmlRootElement
public class DAUnloadJob extends DAJob implements Serializable
{
  /**
   * The serialization id must stay fixed so unload jobs deserialize across builds.
   */
  private static final long serialVersionUID = 5970381962722643741L;
  /**
   * Created eagerly so getOptions is non-null unless a caller sets null.
   */
  private LoadOptions m_options = new LoadOptions();

  public DAUnloadJob()
  {
    super();
  }

  public LoadOptions getOptions()
  {
    return m_options;
  }

  public void setOptions(LoadOptions options)
  {
    this.m_options = options;
  }
}
