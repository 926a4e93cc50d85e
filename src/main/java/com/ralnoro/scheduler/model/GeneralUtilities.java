package com.ralnoro.scheduler.model;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Helpers shared by the scheduling model: XML parsing, string replacement and the symbols of the
 * comparison operators of file events.
 */
public class GeneralUtilities {

	/**
	 * The symbol of a file event operator (FileEventInfo.OP_EQ and so on); an unknown value gives
	 * the number itself.
	 */
	public static String getOperatorString(int operator) {
		// Switch labels need the FileEventInfo operators to be distinct compile-time constants.
		switch (operator) {
			case FileEventInfo.OP_EQ:
				return "=";
			case FileEventInfo.OP_NE:
				return "!=";
			case FileEventInfo.OP_GT:
				return ">";
			case FileEventInfo.OP_GTE:
				return ">=";
			case FileEventInfo.OP_LT:
				return "<";
			case FileEventInfo.OP_LTE:
				return "<=";
			case FileEventInfo.OP_NEGATION:
				return "!";
			case FileEventInfo.NO_OP:
				return "";
			default:
				return String.valueOf(operator);
		}
	}

	/** Parses the XML text; text that is not well-formed XML gives a SchedulerException. */
	public static Document parseXML(String xml) throws SchedulerException {
		if (xml == null) {
			throw new SchedulerException("No XML to parse");
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Entity references stay in the tree as reference nodes instead of being replaced by
			// their text.
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			return builder.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			// Keeps the parser's exception as the cause, so its stack trace stays available.
			// Parser configuration failures also end up here.
			SchedulerException ex = new SchedulerException("Invalid XML: " + e.getMessage());
			ex.initCause(e);
			throw ex;
		}
	}

	/** The string with every occurrence of oldString replaced by newString; null stays null. */
	public static String replaceString(String source, String oldString, String newString) {
		// A null or empty oldString returns the source unchanged, which also avoids an endless
		// loop on empty matches.
		if (source == null || oldString == null || oldString.length() == 0) {
			return source;
		}
		StringBuilder sb = new StringBuilder();
		int start = 0;
		int idx;
		while ((idx = source.indexOf(oldString, start)) >= 0) {
			// A null newString removes each match. Searching resumes after the match: replacing
			// "aa" in "aaa" gives one replacement.
			sb.append(source, start, idx).append(newString == null ? "" : newString);
			start = idx + oldString.length();
		}
		return sb.append(source.substring(start)).toString();
	}
}
