/*
 * Carries a response code and its channel definition as a view object.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.LockableVO;

public class ResponseChannelCodeVO extends LockableVO {
	
	public ChannelDefinitionVO channel;
	public String code;

	public ResponseChannelCodeVO() {
	   super();
      // Sets the inherited object type to "responseChannel".
      super.objectType = "responseChannel";
	}
}
