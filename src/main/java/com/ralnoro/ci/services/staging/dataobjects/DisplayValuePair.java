//O1-SKELETON
package com.ralnoro.ci.services.staging.dataobjects;


public class DisplayValuePair {
}
