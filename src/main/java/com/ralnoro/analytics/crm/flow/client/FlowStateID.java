/*
 * Identifies a flow for one security context by pairing a CIReferenceDO with a SID. The folder,
 * name, id, persistence and version accessors pass through to the reference object and change that
 * object itself. All of them except getFlowId need a non-null reference. Equality and hashing both
 * come from toString.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.CIReferenceDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.io.Serializable;

/**
 * Data Object used to identify a flow.
 * @hidden
 * @review
 *
 */
public class FlowStateID implements Serializable, Cloneable{
  private static final long serialVersionUID = 1L;

  private CIReferenceDO _ciReferenceDO;
  private SID _sid;

  public FlowStateID(){
    this(null, null);
  }

  public FlowStateID(CIReferenceDO ciReferenceDO, SID sid){
    _ciReferenceDO = ciReferenceDO;
    _sid = sid;
  }

  public SID getSid(){
    return _sid;
  }

  public String getFlowId(){
    String flowId = null;
    if(_ciReferenceDO != null){
      flowId = _ciReferenceDO.getId();
    }

    return flowId;
  }

  /**
   * Two ids are equal when their toString texts match. For example, flow id F1 with a SID whose
   * asString is S gives F1S on both sides. hashCode hashes the same text, so the two stay
   * consistent.
   */
  public boolean equals(Object o){
    if(o != null && (o instanceof FlowStateID)){
      return this.toString().equals(((FlowStateID) o).toString());
    }

    return false;
  }

  public String toString(){
    StringBuffer sb = new StringBuffer();

    sb.append(getFlowId());
    // Needs a non-null _sid; a null reference object only adds the text null through getFlowId.
    sb.append(_sid.asString());

    return sb.toString();
  }

  public int hashCode(){
    return this.toString().hashCode();
  }

  public String getFolder(){
    return _ciReferenceDO.getFolder();
  }

  public String getName(){
    return _ciReferenceDO.getName();
  }

  public Boolean getNeedToPersist(){
    return _ciReferenceDO.getNeedToPersist();
  }

  public void setFolder(String folder){
    _ciReferenceDO.setFolder(folder);
    return;
  }

  public void setFlowId(String id){
    _ciReferenceDO.setId(id);
    return;
  }

  public void setName(String name){
    _ciReferenceDO.setName(name);
    return;
  }

  public void setNeedToPersist(Boolean needToPersist){
    _ciReferenceDO.setNeedToPersist(needToPersist);
    return;
  }

  public void setVersionNumber(String versionNumber){
    _ciReferenceDO.setVersionNumber(versionNumber);
    return;
  }

  public void setOldVersionNumber(String versionNumber) throws ApplicationException {
    _ciReferenceDO.setOldVersionNumber(versionNumber);
    return;
  }
}
