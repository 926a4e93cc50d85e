//O1-SKELETON
package com.ralnoro.ci.dataviewer.common.client;


public abstract class AbstractCheckedException extends Exception {
}
