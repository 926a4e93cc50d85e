//O1-SKELETON
package com.ralnoro.analytics.crm.custdata.client;


public class MetadataTableTypeDO {
}
