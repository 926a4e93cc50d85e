//O1-SKELETON
package com.ralnoro.ci.services.common.permissions;


public class ActUtil {
}
