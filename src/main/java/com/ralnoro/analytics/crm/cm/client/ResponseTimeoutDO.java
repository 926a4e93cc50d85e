//O1-SKELETON
package com.ralnoro.analytics.crm.cm.client;


public class ResponseTimeoutDO {
}
