/*
 * Holds the state of one flow: its FlowStateID, a user name, the _lastRef date, flags for
 * campaign, async execution, modification, master, lock and orphan lock, an informational business
 * context name and a list of linked FlowStateInfoDO entries. The folder, name, flow id,
 * persistence, SID and version accessors delegate to the FlowStateID. Because the no-argument
 * constructor leaves every field null, setFlowStateID has to run before any of them.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.Date;
import java.util.List;

/**
 * Data Object used to represent the state of a flow.
 * @hidden
 * @review
 *
 */
public class FlowStateInfoDO extends BaseDO{

  private static final long serialVersionUID = 3L;

  private Boolean _isCampaign;
  /**
   * Every delegating accessor dereferences this field, so calling one before setFlowStateID throws
   * NullPointerException.
   */
  private FlowStateID _flowStateID;
  private String _userName;
  private Date _lastRef;

  private Boolean _isAsyncExecActive;
  private Boolean _isModified;
  private Boolean _isMaster;
  /**
   * getLinkedFlowList hands back this list object itself, so changes the caller makes to it reach
   * this instance.
   */
  private List<FlowStateInfoDO> _linkedFlowList;
  private Boolean _isLocked;
  private Boolean _isOrphanLock;
  
  // executing business context name i.e. informational only
  private String _businessContextName;
  
  public FlowStateInfoDO(){
  }

  public String getFlowId(){
    return _flowStateID.getFlowId();
  }

  public String getFolder(){
    return _flowStateID.getFolder();
  }

  public String getName(){
    return _flowStateID.getName();
  }

  public Boolean getNeedToPersist(){
    return _flowStateID.getNeedToPersist();
  }

  public SID getSid(){
    return _flowStateID.getSid();
  }

  public void setFolder(String folder){
    _flowStateID.setFolder(folder);
    return;
  }

  public void setName(String name){
    _flowStateID.setName(name);
    return;
  }

  public void setNeedToPersist(Boolean needToPersist){
    _flowStateID.setNeedToPersist(needToPersist);
    return;
  }

  /**
   * There is no setFlowId here; changing the id goes through getFlowStateID().
   */
  public void setVersionNumber(String versionNumber){
    _flowStateID.setVersionNumber(versionNumber);
    return;
  }

  /**
   * The flags are boxed Booleans that start out null, so unboxing one, as in if (info.isLocked()),
   * throws NullPointerException until its setter has run.
   */
  public Boolean isCampaign(){
    return _isCampaign;
  }

  public void setIsCampaign(Boolean isCampaign){
    _isCampaign = isCampaign;
    return;
  }

  public FlowStateID getFlowStateID(){
    return _flowStateID;
  }

  public void setFlowStateID(FlowStateID flowStateID){
    _flowStateID = flowStateID;
    return;
  }

  public String getUserName(){
    return _userName;
  }

  public void setUserName(String userName){
    _userName = userName;
    return;
  }

  public Date getLastRef(){
    return _lastRef;
  }

  public void setLastRef(Date lastRef){
    _lastRef = lastRef;
    return;
  }

  public Boolean isAsyncExecActive(){
    return _isAsyncExecActive;
  }

  public void setIsAsyncExecActive(Boolean isAsyncExecActive){
    _isAsyncExecActive = isAsyncExecActive;
    return;
  }

  public Boolean isModified(){
    return _isModified;
  }

  public void setIsModified(Boolean isModified){
    _isModified = isModified;
    return;
  }

  public Boolean isMaster(){
    return _isMaster;
  }

  public void setIsMaster(Boolean isMaster){
    _isMaster = isMaster;
    return;
  }

  public List<FlowStateInfoDO> getLinkedFlowList(){
    return _linkedFlowList;
  }

  public void setLinkedFlowList(List<FlowStateInfoDO> linkedFlowList){
    _linkedFlowList = linkedFlowList;
    return;
  }

  public Boolean isLocked(){
    return _isLocked;
  }

  public void setIsLocked(Boolean isLocked){
    _isLocked = isLocked;
    return;
  }

  public Boolean isOrphanLock(){
    return _isOrphanLock;
  }

  public void setIsOrphanLock(Boolean isOrphanLock){
    _isOrphanLock = isOrphanLock;
  }

  public String getBusinessContextName() {
    return _businessContextName;
  }

  public void setBusinessContextName(String businessContextName) {
    _businessContextName = businessContextName;
  }
}
