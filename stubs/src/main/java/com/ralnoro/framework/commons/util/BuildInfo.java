/* Stand-in for the web application framework of the platform. */
package com.ralnoro.framework.commons.util;

public class BuildInfo {
}
