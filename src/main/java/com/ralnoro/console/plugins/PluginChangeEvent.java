package com.ralnoro.console.plugins;

import java.util.EventObject;
import java.util.List;

/**
 * Event fired when plug-in data changes and all registered listeners should get it.
 */
public class PluginChangeEvent extends EventObject {

	/**
	 * The value is fixed so that serialized events stay compatible.
	 */
	private static final long serialVersionUID = 9200000001L;

	/**
	 * One of DELETED, INSERTED, CHANGED, RESTRUCTURED or SELECTED; the constructor does not check
	 * the value it is given.
	 */
	private int m_eventType;
	private NodeInterface m_parentNode;
	/**
	 * Held as passed, with no copy made; it may contain IntObjPair entries for the affected
	 * children.
	 */
	private List m_pairList;

	/** deleted event flag **/
	public static final int DELETED = 0;
	/** insert event flag **/
	public static final int INSERTED = 1;
	/** changed event flag **/
	public static final int CHANGED = 2;
	/** restructured event flag **/
	public static final int RESTRUCTURED = 3;
	/** selected event flag **/
	public static final int SELECTED = 4;

/**
 * PluginChangeEvent constructor
 *
 * @param source     the object on which the Event initially occurred.
 * @param eventType  the event type flag
 * @param parentNode the parent node of interest
 * @param pairList   the list of pairs affected by the event
 */
	public PluginChangeEvent (Object source, int eventType, NodeInterface parentNode, List pairList) {
		super(source);
		m_eventType = eventType;
		m_parentNode = parentNode;
		m_pairList = pairList;
	}

	/**
	 *  Gets the characteristic of the event - insert, delete, change, restructure, select.
	 */
	public int getEventType() {
		return m_eventType;
	}

	/**
	 *  Gets parent node of interest with regards to the event.
	 */
	public NodeInterface getParentNode () {
		return m_parentNode;
	}

	/**
	 *  Gets the list of pairs affected by the event.
	 */
	public List getPairList () {
		return m_pairList;
	}
}
