//O1-SKELETON
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class BaseLineItemVO extends BaseVO {
}
