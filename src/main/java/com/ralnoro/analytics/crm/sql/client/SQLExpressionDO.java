package com.ralnoro.analytics.crm.sql.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.util.client.UppercaseTreeMap;

/**
 * this is a parsetree from which a SQL Expression can be generated.
 */
public class SQLExpressionDO extends BaseDO {

  private static final long serialVersionUID = 1L;

  /**
   * May be null; every method below treats a null root as an empty expression.
   */
  private AbstractNodeDO _rootNode;

  /**
   * light copy of this object with a cloned root node that keeps the forced table.
   */
  @Override
  @edu.umd.cs.findbugs.annotations.SuppressWarnings(justification="Cannot invoke super.clone() in this case; needs to be fast",value={"CN_IDIOM_NO_SUPER_CALL"})
  public Object clone() throws CloneNotSupportedException {
    // Uses lightCopy instead of super.clone(); only the root node is cloned, so the copy does not
    // share the tree.
    SQLExpressionDO cObj = (SQLExpressionDO)super.lightCopy();
    if (null != _rootNode) {
      cObj.setRootNode((AbstractNodeDO)_rootNode.clone());
      // The forced table is set again explicitly after the clone, so the copy keeps it.
      cObj.getRootNode().setForcedTable(_rootNode.getForcedTable());
    }
    return cObj;
  }

  public SQLExpressionDO castClone() throws ApplicationException {
    try {
      return (SQLExpressionDO)clone();
    } catch (CloneNotSupportedException e) {
      // A failure to clone is surfaced as a CodingException, so callers do not have to handle the
      // checked exception.
      throw new CodingException(e);
    }
  }

  public AbstractNodeDO getRootNode() {
    return _rootNode;
  }
  public void setRootNode(AbstractNodeDO rootNode) {
    _rootNode = rootNode;
  }


  public void optimize(SQLOptimizeContextInterface context) throws ApplicationException {
    // the optimized node becomes the new root and is detached from any parent
    if(null != _rootNode){
      // The optimizer may return a different node from the one passed in; that node becomes the
      // root.
      _rootNode = context.optimizeNode(_rootNode);
      // Clears any parent link so the new root is a true root.
      _rootNode.setParent(null);
    }
  }

  /**
   * Is filter eligible for fast-path query?
   */
  public boolean isFastPathQuery() {
    if (null != _rootNode) {
      return _rootNode.isFastPathQuery();
    }
    // An expression with no root is never fast-path eligible.
    return false;
  }

  /**
   * set up all subquery nodes to use the given table as a driver for calculating the real results
   * @param subjectID
   * @throws ApplicationException
   */
  public void setTableSubjectForQuery(String subjectID) throws ApplicationException {
    if (null != _rootNode) {
      _rootNode.setTableSubjectForQuery(subjectID);
    }
  }

  public void setUploadTS(boolean isUploadTS){
    if(null != _rootNode){
      _rootNode.setUploadTS(isUploadTS);
    }
  }

  /**
   * generate a unique table name for each upload-ts ref
   * @param mappedNames
   * @throws ApplicationException
   */
  public void generateUniqueUploadTableNames(UppercaseTreeMap mappedNames)
  throws ApplicationException {
    if(null != _rootNode){
      _rootNode.generateUniqueUploadTableNames(mappedNames);
    }
  }

  public void executeOnNodes(SQLExprExecInterface execIf) throws ApplicationException {
    if(null != _rootNode){
      _rootNode.executeOnNodes(execIf);
    }
  }

  public boolean isLikeOld(SQLExpressionDO newSQL) {
    AbstractNodeDO newNode=newSQL.getRootNode();
    AbstractNodeDO oldNode=getRootNode();
    if(null != newNode && null != oldNode){
      boolean isAlike = oldNode.isLikeOld(newNode);
      return isAlike;
    }else{
      // Two empty expressions are alike; an empty one and a non-empty one are not.
      return (null == newNode && null == oldNode);
    }
  }

  public void logNodeTree(SQLExpressionLogInterface logger) {

    logger.logMessage("Logging SQLExpressionDO");

    if(null != _rootNode){
      _rootNode.logTreeFrom(logger);
    }
  }
}
