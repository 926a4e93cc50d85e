/*
 * Public-field value object for a contact rule on top of LockableVO, filled by ContactRuleDO.toVO
 * and read by updateContactRuleDO.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

public class ContactRuleVO extends LockableVO {
	private static final long serialVersionUID = 1L;

	public String type;

	public String intervalUnits;

	public String channelCd;

	public int intervalPeriods;

	public int frequency;

	public int status;

	public boolean global;

	public boolean attachments;

	public FolderVO folder;

}
