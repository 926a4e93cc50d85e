package com.ralnoro.scheduler.api.servers.ip.engine.mq;

import java.util.Map;

import com.ralnoro.scheduler.api.servers.ip.engine.IJobRoutingNode;

/** A routing rule: jobs that match the expression go to the target queue. */
public class JobRoutingExpression {

	private final IJobRoutingNode m_expression;
	private final String m_targetQueue;

	public JobRoutingExpression(IJobRoutingNode expression, String targetQueue) {
		m_expression = expression;
		m_targetQueue = targetQueue;
	}

	public IJobRoutingNode getExpression() {
		return m_expression;
	}

	public String getTargetQueue() {
		return m_targetQueue;
	}

	/** The target queue when the job matches the rule, else null. */
	public String route(Map<String, String> jobProperties) {
		// A rule without an expression routes no job. Null means the job goes to no queue by this
		// rule.
		return m_expression != null && m_expression.matches(jobProperties) ? m_targetQueue : null;
	}

	@Override
	public String toString() {
		return m_expression + " -> " + m_targetQueue;
	}
}
