/* Stand-in for the platform library interface MutableMacroVariableListOptionInterface: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util.macrovar;

/** Marks a definition whose list value may be written as a list of macro variables. */
public interface MutableMacroVariableListOptionInterface {
}
