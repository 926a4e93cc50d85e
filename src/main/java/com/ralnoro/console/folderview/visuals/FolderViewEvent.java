package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.plugins.NodeInterface;

import java.util.EventObject;
import java.util.List;

/**
 * <p>
 * Event used to notify listeners of changes to the Folder View implementation.
 * <p>
 * 
 * @see FolderViewListener
 */
public class FolderViewEvent extends EventObject
{
  private static final long serialVersionUID = 9200000001L;

  // Public variables.
  /** The folder add event. */
  public final static int FOLDER_ADDED = 0x1;

  /** The folder delete event. */
  public final static int FOLDER_DELETED = 0x2;

  /** The folder changed event. */
  public final static int FOLDER_CHANGED = 0x4;

  /** The folder structure changed event. */
  public final static int FOLDER_STRUCTURE_CHANGED = 0x8;

  /** A folder was selected. */
  public final static int FOLDER_SELECTED = 0x10;


  // Protected variables.
  /** The event type. */
  protected int m_eventType;

  /** The event source. */
  protected Object m_source;

  /** The parent node. */
  protected NodeInterface m_parentNode;

  /** The list of pairs. */
  protected List m_pairList;


  /**
   * <p>
   * Constructs the event with the specified parameters.
   * <p>
   * 
   * @param source the event source.
   * @param eventType the event type.
   * @param parentNode the parent node.
   * @param pairList the pair list.
   */
  public FolderViewEvent(Object source, int eventType,
                         NodeInterface parentNode, List pairList)
  {
    // The source is also kept in m_source alongside the one EventObject stores.
    super(source);

    m_source = source;
    m_eventType = eventType;
    m_parentNode = parentNode;
    // The list is stored as passed; FolderTreeModel expects IntObjPair entries holding index and
    // child.
    m_pairList = pairList;
  }


  /**
   * <p>
   * Returns the event type.
   * <p>
   * 
   * @return the event type.
   */
  public int getEventType()
  {
    return m_eventType;
  }


  /**
   * <p>
   * Returns the parent node.
   * <p>
   * 
   * @return the parent node.
   */
  public NodeInterface getParentNode()
  {
    return m_parentNode;
  }


  /**
   * <p>
   * Returns the object pair list.
   * <p>
   * 
   * @return the object pair list.
   */
  public List getPairList()
  {
    // Returns the stored list itself, so changes to it are seen by every listener.
    return m_pairList;
  }
}
