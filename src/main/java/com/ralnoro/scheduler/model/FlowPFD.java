package com.ralnoro.scheduler.model;

import java.awt.Point;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The process flow diagram of a flow: where each of its items (by id) is placed. Two diagrams
 * are equal when they place the same items at the same points.
 */
public class FlowPFD implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Iteration follows the order in which items were first placed. Placing an item again moves
	 * its point but keeps its place in that order.
	 */
	private final Map<String, Point> m_positions = new LinkedHashMap<String, Point>();

	public void setPosition(String itemId, int x, int y) {
		m_positions.put(itemId, new Point(x, y));
	}

	/** The place of the item, or null when the diagram does not place it. */
	public Point getPosition(String itemId) {
		Point p = m_positions.get(itemId);
		// Returns a copy, so moving the returned point leaves the diagram unchanged.
		return p != null ? new Point(p) : null;
	}

	public void removeItem(String itemId) {
		m_positions.remove(itemId);
	}

	public Map<String, Point> getPositions() {
		// The map is new, but the Point values in it are the stored objects.
		return new LinkedHashMap<String, Point>(m_positions);
	}

	@Override
	public boolean equals(Object o) {
		// Map equality ignores iteration order; only the items and their points count.
		return o instanceof FlowPFD && ((FlowPFD) o).m_positions.equals(m_positions);
	}

	@Override
	public int hashCode() {
		return m_positions.hashCode();
	}
}
