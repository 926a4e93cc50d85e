/*
 * Holds one sanity query's text, type code and subject, along with a lazily created list of
 * SanityQueryResultDO runs, and derives timing figures from that list. Runs go in through
 * addHistory, which appends to the list returned by getHistory. getAverageTime and
 * getDifferenceInTime then read each entry's elapsed time. clearHistory drops the list, so the
 * next access starts a fresh, empty one.
 */
package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A value object for holding information about a sanity query and the
 * history of its runs.
 * 
 */
public class SanityQueryDO extends BaseDO {
	private static final long serialVersionUID = 1L;

	private String queryText;
	private int queryType;
	private String subject;
	/**
	 * Null until getHistory first creates it, and null again after clearHistory. The other methods
	 * reach it only through getHistory, so they never see the null state.
	 */
	private List history = null;

	public SanityQueryDO(String txt, int typ, String subject) {
		setQueryText(txt);
		setQueryType(typ);
		setSubject(subject);
	}

	/**
	 * @return Returns the queryText.
	 */
	public String getQueryText() {
		return queryText;
	}

	/**
	 * @param queryText
	 *            The queryText to set.
	 */
	public void setQueryText(String queryText) {
		this.queryText = queryText;
	}

	/**
	 * @return Returns the queryType.
	 */
	public int getQueryType() {
		return queryType;
	}

	/**
	 * @param queryType
	 *            The queryType to set.
	 */
	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	public void addHistory(SanityQueryResultDO qrdo) {
		getHistory().add(qrdo);
	}

	public void clearHistory() {
		history = null;
	}

	/**
	 * Returns the live list rather than a copy, so entries a caller adds or removes change this
	 * object's history.
	 */
	public List getHistory() {
		if (history == null) {
			history = new ArrayList();
		}
		return history;
	}

	public double getAverageTime() {
		List h = getHistory();

		if (h == null) {
			throw new IllegalArgumentException(
					"There is no history for this sanity query.");
		}

		double average = 0.0d;

		for (Iterator it = h.iterator(); it.hasNext();) {
			SanityQueryResultDO result = (SanityQueryResultDO) it.next();

			average += result.getElapsedTime();
		}

		// With an empty history this divides 0.0 by 0 and yields NaN rather than throwing.
		return (average / h.size());
	}

	public double getDifferenceInTime() {
		List h = getHistory();

		if (h == null) {
			throw new IllegalArgumentException(
					"There is no history for this sanity query.");
		}

		if (h.size() <= 1) {
			throw new IllegalArgumentException(
					"There needs to be more than one history for this sanity query.");
		}

		// Index 0 is compared against the mean of indices 1 onward. For elapsed times 5, 2 and 4
		// the result is 5 - (2 + 4) / 2 = 2.
		double recent = ((SanityQueryResultDO) h.get(0)).getElapsedTime();
		double average = 0.0d;

		for (int i = 1; i < h.size(); i++) {
			SanityQueryResultDO result = (SanityQueryResultDO) h.get(i);

			average += result.getElapsedTime();
		}

		return (recent - (average / (h.size() - 1)));
	}

	/**
	 * @return Returns the subject.
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * @param subject
	 *            The subject to set.
	 */
	private void setSubject(String subject) {
		this.subject = subject;
	}
}
