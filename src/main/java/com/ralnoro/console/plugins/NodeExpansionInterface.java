package com.ralnoro.console.plugins;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.ExpandVetoException;

/**
 * Plugins can track expansions on nodes they own by implementing
 * this interface.
 * willExpand, willCollapse are called prior to the actual expand, collapse.
 * expanded, collapsed are called after the fact.
 */
public interface NodeExpansionInterface {

/**
 * Notified on tree expansions before they occur
 *
 * @param evt      TreeExpansionEvent
 * @exception ExpandVetoException
 */
  public void willExpand (TreeExpansionEvent evt)
  throws ExpandVetoException;

/**
 * Notified on tree expansions when they occur
 *
 * @param evt      TreeExpansionEvent
 */
  public void expanded (TreeExpansionEvent evt);


/**
 * Notified on tree collapses before they occur
 *
 * @param evt       TreeExpansionEvent
 * @exception ExpandVetoException
 */
  public void willCollapse (TreeExpansionEvent evt)
  throws ExpandVetoException;

/**
 * Notified on tree collapses when they occur
 *
 * @param evt       TreeExpansionEvent
 */
  public void collapsed (TreeExpansionEvent evt);

}
