//O1-SKELETON
package com.ralnoro.analytics.crm.flow.client;


public class ActiveFlowListsDO {
}
