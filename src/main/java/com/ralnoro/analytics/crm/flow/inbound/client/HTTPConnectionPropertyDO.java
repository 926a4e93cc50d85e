//O1-SKELETON
package com.ralnoro.analytics.crm.flow.inbound.client;


public class HTTPConnectionPropertyDO {
}
