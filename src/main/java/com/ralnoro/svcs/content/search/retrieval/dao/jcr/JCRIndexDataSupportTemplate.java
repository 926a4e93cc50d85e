/*
 * Joins strings for multi-valued fields: makeMultiValueString hands each list entry to
 * addToStringBuilder, which puts ";" before every entry but the first, so a, b, c gives "a;b;c".
 */
package com.ralnoro.svcs.content.search.retrieval.dao.jcr;

import java.util.List;

import org.apache.log4j.Logger;

public class JCRIndexDataSupportTemplate{
	Logger perfLogger;
	
	public JCRIndexDataSupportTemplate(){
		perfLogger = Logger.getLogger("perf.com.sas.svcs.content.search.retrieval.dao.omr.BaseJCRIndexDataDAO");
	}

	String makeMultiValueString(List<String> list) {
		StringBuilder sb = new StringBuilder();
		for (String nextString : list) {
			addToStringBuilder(sb, nextString);
		}
		return sb.toString();
	}
	
	public void addToStringBuilder(StringBuilder sb, String string) {
		if (sb.length() > 0) {
			sb.append(";");
		}
		sb.append(string);
	}

	

}
