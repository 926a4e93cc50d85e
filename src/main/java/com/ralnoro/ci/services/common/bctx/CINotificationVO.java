package com.ralnoro.ci.services.common.bctx;

import com.ralnoro.ci.services.common.BaseObjectVO;

import java.util.List;

/**
 * Top-level notification node grouping notification events of one type.
 */
public class CINotificationVO extends BaseObjectVO {

	private static final long serialVersionUID = 1L;

	public String label;
	public String type;
	/**
	 * Events under one node are matched by both noteType and type when merging.
	 */
	public List<CINotificationEventVO> children;
	// each child is a notification event object with
	// an enablement flag and its to/cc subject lists

}
