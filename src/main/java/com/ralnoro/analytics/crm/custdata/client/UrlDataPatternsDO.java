package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.List;

public class UrlDataPatternsDO extends BaseDO {
	private static final long serialVersionUID = 1L; 

	private String _url;
	private List _dataPatterns = new ArrayList();
	private List _subjects = new ArrayList(); // subject strings

	public UrlDataPatternsDO(String url) {
		setUrl(url);
	}

	/**
	 * @return Returns the url.
	 */
	public String getUrl() {
		return _url;
	}

	/**
	 * @param url
	 *            The url to set.
	 */
	public void setUrl(String url) {
		_url = url;
	}

	/**
	 * @return Returns the dataPatterns.
	 */
	public List getDataPatterns() {
		return _dataPatterns;
	}

	/**
	 * @param dataPatterns
	 *            The dataPatterns to set.
	 */
	public void setDataPatterns(List dataPatterns) {
		// A null list is ignored and the current list is kept.
		if (dataPatterns != null) {
			_dataPatterns = dataPatterns;
		}
	}

	/**
	 * @return Returns the subjects.
	 */
	public List getSubjects() {
		return _subjects;
	}

	/**
	 * @param subjects
	 *            The subjects to set.
	 */
	public void setSubjects(List subjects) {
		// A null list is ignored, so getSubjects never returns null.
		if (subjects != null) {
			_subjects = subjects;
		}
	}
}
