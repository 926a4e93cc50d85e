/*
 * Tests one job property against fixed data. It looks up the property by the selector, lower-cases
 * both sides unless the test is case-sensitive, then applies the operation, whose name is compared
 * in any case.
 */
package com.ralnoro.scheduler.api.servers.ip.engine.mq;

import java.util.Map;

import com.ralnoro.scheduler.api.servers.ip.engine.IJobRoutingNode;

/**
 * A condition of a routing rule: the job property named by the selector compared with the data
 * by the operation (equals, notEquals, contains, startsWith, endsWith).
 */
public class JobRoutingOperationNode implements IJobRoutingNode {

	private final String m_operation;
	private final String m_selector;
	private final String m_data;
	private final boolean m_caseSensitive;

	public JobRoutingOperationNode(String operation, String selector, String data, boolean caseSensitive) {
		m_operation = operation;
		m_selector = selector;
		m_data = data;
		m_caseSensitive = caseSensitive;
	}

	public boolean matches(Map<String, String> jobProperties) {
		String value = jobProperties.get(m_selector);
		// A missing property or missing data never matches, even under notEquals.
		if (value == null || m_data == null) {
			return false;
		}
		// For example, data "Batch" that is not case-sensitive with startsWith matches the value
		// "BATCH-7", since both sides become lower case.
		String v = m_caseSensitive ? value : value.toLowerCase();
		String d = m_caseSensitive ? m_data : m_data.toLowerCase();
		if ("notEquals".equalsIgnoreCase(m_operation)) {
			return !v.equals(d);
		}
		if ("contains".equalsIgnoreCase(m_operation)) {
			return v.contains(d);
		}
		if ("startsWith".equalsIgnoreCase(m_operation)) {
			return v.startsWith(d);
		}
		if ("endsWith".equalsIgnoreCase(m_operation)) {
			return v.endsWith(d);
		}
		// Any operation name other than the four above, including "equals" and null, falls back to
		// equality.
		return v.equals(d);
	}

	@Override
	public String toString() {
		return m_selector + " " + m_operation + " '" + m_data + "'" + (m_caseSensitive ? "" : " (any case)");
	}
}
