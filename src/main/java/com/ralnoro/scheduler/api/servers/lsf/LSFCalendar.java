package com.ralnoro.scheduler.api.servers.lsf;

/**
 * A calendar of the LSF scheduling server: its name and the calendar expression the server
 * evaluates to find the days it holds.
 */
public class LSFCalendar {

	/** The server's definition of a calendar. */
	public static class JFCalendar {
		/**
		 * Holds only the expression, since the name is kept by the enclosing calendar.
		 */
		private final String m_expression;

		public JFCalendar(String expression) {
			m_expression = expression;
		}

		public String getExpression() {
			return m_expression;
		}
	}

	private final String m_name;
	private final JFCalendar m_jfCalendar;

	public LSFCalendar(String name, String expression) {
		m_name = name;
		m_jfCalendar = new JFCalendar(expression);
	}

	public String getName() {
		return m_name;
	}

	public JFCalendar getJFCalendar() {
		return m_jfCalendar;
	}
}
