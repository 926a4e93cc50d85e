/*
 * Pairs an integer id with a list of strings. It is a JAXB root element whose XML ID is the id as
 * decimal text.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RegisteredTableInfo implements Serializable {
  private static final long serialVersionUID = -1030907350797111282L;
  private int id;
  /**
   * Starts empty, so the getter returns a non-null list by default. The setter keeps the caller's
   * list itself rather than a copy.
   */
  private List<String> registeredInfo = new ArrayList<String>(0);

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }
  
  @XmlID
  public String getXMLId() {
    // For example, id 42 gives the ID "42". With no setter for this property, it is derived only
    // from id.
    return String.valueOf(id);
  }

  public List<String> getRegisteredInfo() {
    return registeredInfo;
  }

  public void setRegisteredInfo(List<String> inputRegisteredInfo) {
    registeredInfo = inputRegisteredInfo;
  }

}
