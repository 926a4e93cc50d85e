//O1-SKELETON
package com.ralnoro.analytics.crm.task.client;


public class LogDO {
}
