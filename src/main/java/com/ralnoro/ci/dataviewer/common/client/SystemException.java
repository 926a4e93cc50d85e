//O1-SKELETON
package com.ralnoro.ci.dataviewer.common.client;


public class SystemException extends Exception {
}
