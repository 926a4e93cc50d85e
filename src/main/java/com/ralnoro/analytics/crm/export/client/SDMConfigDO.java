/*
 * Adds no fields or behavior to BaseDO; only its serialization version is declared.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class SDMConfigDO extends BaseDO {
	private static final long serialVersionUID = 2L;
}
