/*
 * Record of a deleted node, keeping its surrogate key, node id, publish state and a maximum
 * published occurrence. Subclasses supply getShellDummyNodeData and isTypeMatch: the first lets
 * getDummyNodeData rebuild a placeholder node from the stored values, and the second decides,
 * together with the key, whether isInDeletedList counts an object as deleted. The base class
 * returns null and false from those hooks.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.SurrogateKey;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;

import java.util.List;

public class DeletedNodeDataDO extends BaseDO {
	private static final long serialVersionUID = 3L;
private Long	_surrogateKey = null;
  private String _nodeId = null;  
  /**
   * Defaults to 1; the SurrogateKey constructor overwrites it only when the deleted object is a
   * NodeDataDO.
   */
  private int _maxPublishedOccurrence = 1;
  
  public DeletedNodeDataDO(){
  }
  /**
   * The surrogate key is always copied, while the node id, occurrence and publish state are taken
   * only from a NodeDataDO; for other SurrogateKey types maxPublishedOccurrence is ignored and
   * stays 1.
   */
  public DeletedNodeDataDO(SurrogateKey deletedNode, int maxPublishedOccurrence) throws ApplicationException {
    _surrogateKey = deletedNode.getSurrogateKeyNbr();
    if ( deletedNode instanceof NodeDataDO) {
      NodeDataDO nodeDataDO = (NodeDataDO)deletedNode;
      this._nodeId = nodeDataDO.getNodeId();
      this._maxPublishedOccurrence = maxPublishedOccurrence;
      setPublishState(nodeDataDO.getPublishState());
    }
  }
  
  public void setSurrogateKey(Long surrogateKey) {
    _surrogateKey = surrogateKey;
  }
  public Long getSurrogateKey() {
    return _surrogateKey;
  }
  
  public void setNodeId(String nodeId) {
    _nodeId = nodeId;
  }
  public String getNodeId() {
    return _nodeId;
  }
  
    /**
     * Hook for subclasses to return an empty node of their own type; the base version returns
     * null, which makes getDummyNodeData throw.
     */
    protected NodeDataDO getShellDummyNodeData() throws ApplicationException {
        return null;
    }
    
  /**
   * Throws CodingException when the subclass hook yields null; otherwise fills the shell with this
   * record's node id, publish state and, if the shell is a SurrogateKey, its surrogate key.
   */
  public NodeDataDO getDummyNodeData() throws ApplicationException {
    NodeDataDO shell = getShellDummyNodeData();
    if (shell == null) {
        StringBuffer buf = new StringBuffer("The implementation ");
        buf.append(this.getClass().getName());
        buf.append(" of DeletedNodeDataDO does not implement getShellDummyNodeData");
        throw new CodingException(buf.toString());   
    }
    shell.setNodeId(getNodeId());
    if (shell instanceof SurrogateKey) {
        ((SurrogateKey)shell).setSurrogateKeyNbr(this.getSurrogateKey());
    }
    shell.setPublishState(getPublishState());
    return shell;
  }
  
  public void setMaxPublishedOccurrence(int occurrence) {
    this._maxPublishedOccurrence = occurrence;
  }
  public int getMaxPublishedOccurrence() {
    return _maxPublishedOccurrence;
  }
  
  /**
   * Base version matches nothing, so with plain DeletedNodeDataDO entries isInDeletedList always
   * returns false; subclasses override it to accept their own node type.
   */
  public boolean isTypeMatch(SurrogateKey testedObject) {
    return false;
  }

  static public boolean isInDeletedList(List<DeletedNodeDataDO> deletedList, SurrogateKey testObject) throws ApplicationException {
    boolean isDeleted = false;
    // A null or empty list, a null object or an object without a surrogate key counts as not
    // deleted.
    if (deletedList == null || testObject == null || deletedList.size() <= 0 || testObject.getSurrogateKeyNbr() == null) {
        return isDeleted;
    }
 
    // an entry counts only if both the surrogate key and the type match
    Long skToFind = testObject.getSurrogateKeyNbr();
    // Stops at the first entry whose key equals the object's key and whose type test passes; e.g.
    // key 42 with a matching type returns true, and key 42 with another type keeps looking.
    for (DeletedNodeDataDO deleted : deletedList) {
      if (skToFind.equals(deleted.getSurrogateKey()) && deleted.isTypeMatch(testObject)) {
        isDeleted = true;
        break;
      }
    }
    return isDeleted;
  }
  
}
