/*
 * Provides a NodeDataDO subclass for tests whose two constructors just pass through to the parent.
 * Conversion to a NodeDataVO is not supported.
 */
package com.ralnoro.analytics.crm.flow.test;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.security.client.SID;

/**
 * Testing extension.
 */

public class JUnitNodeDataDO extends NodeDataDO {

	private static final long serialVersionUID = 1L;
	
	public JUnitNodeDataDO(String nodeId) {
		super(nodeId);
	}
	
	public JUnitNodeDataDO() {
		super();
	}

	@Override
	public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException {
		// Any call to this method throws, so tests must not convert this object to a NodeDataVO.
		throw new RuntimeException("unimplemented");
	}
}
