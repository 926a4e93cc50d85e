package com.ralnoro.bicommon.admin.services.client;

/**
 * Factory used by JAXB to create job instances.
 */
public class ObjectFactory {

  public ObjectFactory() {

  }

  // create an instance of DAPrepJob
  public DAPrepJob createJob() {
    return new DAPrepJob();
  }

  // create an instance of DALoadJob
  public DALoadJob createLoadJob() {
    return new DALoadJob();
  }

}
