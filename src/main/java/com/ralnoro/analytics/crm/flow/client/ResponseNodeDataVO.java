/*
 * Plain value object that adds a communication name and a response item to NodeDataVO.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.cm.client.ResponseListItemVO;

public class ResponseNodeDataVO extends NodeDataVO {

	public String communicationName;
	public ResponseListItemVO responseItem;
	public ResponseNodeDataVO() {
	}
}
