/* Stand-in for the platform library class UserDefinedFunction: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals.expression;

public class UserDefinedFunction {
}
