/* Stand-in for the platform library class SimpleObject: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.models;

public class SimpleObject {
}
