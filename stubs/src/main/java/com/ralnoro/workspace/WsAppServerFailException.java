/* Stand-in for the platform library class WsAppServerFailException: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

public class WsAppServerFailException extends Exception {
}
