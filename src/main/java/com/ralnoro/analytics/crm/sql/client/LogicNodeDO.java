/*
 * Represents one logic node in a SQL expression parse tree, joining its children with and, or or
 * not, or with the set operators intersect and union. The type string drives most of the
 * behaviour: likeness checks, ordering, set-operation detection and table production. The explicit
 * and hidden group flags are only stored and returned here. isLikeOld and compareWithSameType both
 * test the type and the child count first and then recurse into the children, the first by
 * position and the second after sorting. convertOpFromMAOp maps either an operator enum value or a
 * node-class name string onto the type constants.
 */
package com.ralnoro.analytics.crm.sql.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.custdata.client.LogicalOperatorType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LogicNodeDO extends AbstractNodeDO {
  private static final long serialVersionUID = 1L;
  public static final String TYPE_AND       = "and";
  public static final String TYPE_OR        = "or";
  public static final String TYPE_NOT       = "not";
  public static final String TYPE_INTERSECT = "intersect";
  public static final String TYPE_UNION     = "union";

  /**
   * Defaults to and, which the no-argument constructor also passes explicitly.
   */
  private String _type = TYPE_AND;
  private boolean _explicitGroup = false;
  private boolean _hiddenGroup = false;

  public LogicNodeDO() {
    this(TYPE_AND);
  }

  public LogicNodeDO(String type) {
    this(type, false);
  }

  /**
   * The type is stored as given, with no check against the constants. It must be non-null for
   * isLikeOld, willProduceTable and isSetOp, which call equalsIgnoreCase on it.
   */
  public LogicNodeDO(String type, boolean explicit) {
    _type = type;
    _explicitGroup = explicit;
  }

  public String getType() {
    return _type;
  }
  public void setType(String type) {
    _type = type;
  }

  public boolean isExplicitGroup() {
    return _explicitGroup;
  }
  public void setExplicitGroup(boolean explicitGroup){
    _explicitGroup = explicitGroup;
  }

  public boolean isHiddenGroup() {
    return _hiddenGroup;
  }
  public void setHiddenGroup(boolean hiddenGroup){
    _hiddenGroup = hiddenGroup;
  }

  /**
   * Returns true only when the types match ignoring case, the child counts are equal, and each
   * child is alike with the child at the same index in newNode. Child order therefore matters. Two
   * nodes with no children and equal types are alike, because the loop never runs.
   */
  public boolean isLikeOld(LogicNodeDO newNode) {
    LogicNodeDO oldNode = this;
    String oldLogicalType = oldNode.getType();
    String newLogicalType = newNode.getType();
    if(oldLogicalType.equalsIgnoreCase(newLogicalType)) {
      if(oldNode.getChildCount() == newNode.getChildCount()) {
        int ct = 0;
        boolean isSame = true;
        // ct walks newNode's children in step with this node's iterator, and the loop stops at the
        // first child pair that is not alike.
        for(Iterator it = oldNode.children(); it.hasNext();) {
          AbstractNodeDO oldN = (AbstractNodeDO)(it.next());
          AbstractNodeDO newN = newNode.getChildAt(ct);
          isSame = oldN.isLikeOld(newN);
          if(!isSame){
            break;
          }
          ct++;
        }
        return isSame;
      }else {
        return false;
      }
    }else {
      return false;
    }
  }

  /**
   * logicOp is either a LogicalOperatorType or a String naming the logic node kind
   *
   * @param logicOp
   * @return the logic node type
   */
  public static String convertOpFromMAOp(Object logicOp) {
    // An operator or string not matched below is returned as its own toString text.
    String rv = logicOp.toString();
    try{
      // An argument that is not a LogicalOperatorType throws ClassCastException here, which sends
      // control to the string-name branch.
      LogicalOperatorType op = (LogicalOperatorType)logicOp;
      if (op.equals(LogicalOperatorType.AND_UNSPECIFIED) || op.equals(LogicalOperatorType.AND)) {
        rv = TYPE_AND;
      } else if (op.equals(LogicalOperatorType.INTERSECT)) {
        rv = TYPE_INTERSECT;
      } else if (op.equals(LogicalOperatorType.OR_UNSPECIFIED) || op.equals(LogicalOperatorType.OR)) {
        rv = TYPE_OR;
      } else if (op.equals(LogicalOperatorType.UNION)) {
        rv = TYPE_UNION;
      }
    }catch(ClassCastException e){
      // Names are matched ignoring case. An argument that is neither enum nor String throws
      // ClassCastException out of the method from this cast.
      String op = (String)logicOp;
      if(op.equalsIgnoreCase("LogicalAndNode"))rv=TYPE_AND;
      if(op.equalsIgnoreCase("IntersectAndNode"))rv=TYPE_INTERSECT;
      if(op.equalsIgnoreCase("LogicalOrNode"))rv=TYPE_OR;
      else if(op.equalsIgnoreCase("UnionOrNode")) rv=TYPE_UNION;
    }
    return rv;
  }

  /**
   * A node yields a table when its type is intersect or union, or when hasRule() reports true.
   */
  public boolean willProduceTable(){
    return isSetOp(getType()) || hasRule();
  }

  /**
   * The match ignores case, so "UNION" also counts. A null argument throws.
   */
  public static boolean isSetOp(String logicOp) {
    return  (logicOp.equalsIgnoreCase(TYPE_INTERSECT)
          || logicOp.equalsIgnoreCase(TYPE_UNION));
  }

  @Override
  public String getLogShortClass(){
    return "LogicNodeDO";
  }

  @Override
  public String getLogDetails(){
    return getType();
  }

  /**
   * move all table nodes to the end of the children list
   */
  public void sortChildren() {
    // normalize LogicNode children by moving all
    // terms with TableRefs to the end.
    boolean rearrange = false;
    // The first pass only checks whether any table child exists, so the child list is replaced
    // only when something would move.
    Iterator iter = children();
    while(iter.hasNext()){
      AbstractNodeDO obj = (AbstractNodeDO)iter.next();
      if(obj.isTableNode()){
        rearrange=true;
        break;
      }
    }
    if(rearrange){
      // The second pass is a stable partition: children [T1, a, T2, b] become [a, b, T1, T2],
      // keeping the relative order within each group.
      ArrayList<AbstractNodeDO> newChildren = new ArrayList<AbstractNodeDO>(getChildren().size());
      ArrayList<AbstractNodeDO> tables = new ArrayList<AbstractNodeDO>();
      Iterator iter1 = children();
      while(iter1.hasNext()){
        AbstractNodeDO obj = (AbstractNodeDO)iter1.next();
        if(obj.isTableNode()){
          tables.add(obj);
        }else{
          newChildren.add(obj);
        }
      }
      newChildren.addAll(tables);
      setChildren(newChildren);
    }
  }

  /**
   * Are all children good to go for a fast query?
   */
  @Override
  protected boolean isFastPathQuery() {
    // The node qualifies only if every child does. A node with no children returns true.
    for (Iterator iter= children(); iter.hasNext(); ) {
      AbstractNodeDO node = (AbstractNodeDO)iter.next();
      if (!node.isFastPathQuery()) {
        return false;
      }
    }
    return true;
  }

  @Override
  protected int compareWithSameType(AbstractNodeDO other) {
    // The caller must pass a LogicNodeDO, or this cast throws. The type decides first, and
    // children are compared only on a tie.
    LogicNodeDO comp = (LogicNodeDO)other;
    int rv = BaseDO.compareStrings(getType(), comp.getType());

    if (0 == rv) {
      // A null child list sorts before a non-null one, and two null lists compare equal.
      if ((null == getChildren()) || (null == comp.getChildren())) {
        if ((null == getChildren()) && (null == comp.getChildren())) {
          rv = 0;
        } else if (null == getChildren()) {
          rv = -1;
        } else {
          rv = 1;
        }
      } else if (getChildren().size() != comp.getChildren().size()) {
        // A node with fewer children sorts first, for example 3 children against 5 gives -2.
        rv = getChildren().size() - comp.getChildren().size();
      } else {
        // Sorted copies make the result independent of child order and leave the real lists
        // untouched, so [b, a] compares equal to [a, b]. The loop stops at the first non-zero
        // child comparison.
        List<AbstractNodeDO> children = new ArrayList<AbstractNodeDO>(getChildren());
        List<AbstractNodeDO> compChildren = new ArrayList<AbstractNodeDO>(comp.getChildren());
        Collections.sort(children);
        Collections.sort(compChildren);
        for (int i = 0; (0 == rv) && (i < children.size()); i++) {
          AbstractNodeDO child = children.get(i);
          AbstractNodeDO compChild = compChildren.get(i);
          rv = child.compareTo(compChild);
        }
      }
    }

    return rv;
  }

}
