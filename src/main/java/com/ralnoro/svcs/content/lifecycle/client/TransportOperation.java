package com.ralnoro.svcs.content.lifecycle.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A transport operation (copy, export) on a list of nodes, with the locale of its messages and the
 * log of what it did.
 *
 * @param <N> the type of its nodes
 */
public class TransportOperation<N extends TransportNode> implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Priority of an error message of the log. */
	public static final int PRIORITY_ERROR = 200;
	/** Priority of a warning of the log. */
	public static final int PRIORITY_WARNING = 300;
	/** Priority of an information message of the log. */
	public static final int PRIORITY_INFO = 400;

	/** A line of the log of the operation. */
	public static class LogEntry implements Serializable {
		private static final long serialVersionUID = 1L;
		private final int priority;
		private final String category;
		private final String text;
		private final Throwable cause;

		public LogEntry(int priority, String category, String text, Throwable cause) {
			this.priority = priority;
			this.category = category;
			this.text = text;
			this.cause = cause;
		}

		public int getPriority() { return priority; }
		public String getCategory() { return category; }
		public String getText() { return text; }
		public Throwable getCause() { return cause; }
	}

	/**
	 * Unlike the log, the node list is not synchronized, and getNodes returns the live list.
	 */
	private final List<N> nodes = new ArrayList<N>();
	private final List<LogEntry> log = new ArrayList<LogEntry>();
	/**
	 * This is the JVM default locale at construction, until set.
	 */
	private Locale locale = Locale.getDefault();

	public List<N> getNodes() {
		return nodes;
	}

	public void addNode(N node) {
		nodes.add(node);
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * Adding and reading are both synchronized on the operation, so entries can be added while the
	 * log is read.
	 */
	public synchronized void addLogEntry(int priority, String category, String text, Throwable cause) {
		log.add(new LogEntry(priority, category, text, cause));
	}

	public synchronized List<LogEntry> getLog() {
		// This is a snapshot taken at the call and cannot be changed. Entries added later do not
		// appear in it.
		return Collections.unmodifiableList(new ArrayList<LogEntry>(log));
	}
}
