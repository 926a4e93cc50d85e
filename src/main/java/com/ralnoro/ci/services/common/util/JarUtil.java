//O1-SKELETON
package com.ralnoro.ci.services.common.util;


public class JarUtil {
}
