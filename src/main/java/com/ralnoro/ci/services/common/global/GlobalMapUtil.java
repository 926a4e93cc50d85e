//O1-SKELETON
package com.ralnoro.ci.services.common.global;


public class GlobalMapUtil {
}
