//O1-SKELETON
package com.ralnoro.ci.dataviewer.execution.session.client;


public class ConnectionException extends Exception {
}
