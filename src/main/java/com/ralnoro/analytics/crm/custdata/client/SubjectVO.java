package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * VO to hold Subject related information.
 */
public class SubjectVO extends BaseVO {

	/**
	 * Public fields filled by SubjectDO.updateSubjectVO.
	 */
	public String id;

	public String name;

	public int code;

}
