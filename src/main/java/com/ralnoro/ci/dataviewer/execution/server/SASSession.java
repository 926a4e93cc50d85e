//O1-SKELETON
package com.ralnoro.ci.dataviewer.execution.server;


public class SASSession {
}
