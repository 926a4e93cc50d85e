/*
 * Combines child routing nodes with And or Or, testing them in the order they were added and
 * stopping at the first child that decides the result.
 */
package com.ralnoro.scheduler.api.servers.ip.engine.mq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ralnoro.scheduler.api.servers.ip.engine.IJobRoutingNode;

/** An "And" or "Or" group of routing nodes; an empty group matches no job. */
public class JobRoutingBooleanNode implements IJobRoutingNode {

	private final boolean m_anded;
	private final List<IJobRoutingNode> m_children = new ArrayList<IJobRoutingNode>();

	public JobRoutingBooleanNode(boolean anded) {
		m_anded = anded;
	}

	public void addChild(IJobRoutingNode child) {
		m_children.add(child);
	}

	public boolean matches(Map<String, String> jobProperties) {
		// Without this check an empty And group would reach the final return and match every job.
		if (m_children.isEmpty()) {
			return false;
		}
		for (IJobRoutingNode child : m_children) {
			boolean m = child.matches(jobProperties);
			if (m_anded && !m) {
				return false;
			}
			if (!m_anded && m) {
				return true;
			}
		}
		// Reached only when no child decided early: every child matched under And, or none matched
		// under Or, as when both children of an Or fail.
		return m_anded;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < m_children.size(); i++) {
			if (i > 0) {
				sb.append(m_anded ? " and " : " or ");
			}
			sb.append(m_children.get(i));
		}
		return sb.append(')').toString();
	}
}
