//O1-SKELETON
package com.ralnoro.analytics.crm.schedule.client;


public class JobDO {
}
