/* Stand-in for the desktop application framework's parameters: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.PhysicalTable;

/** Gives the macro code that sets the parameters of a parameterized object before its code runs. */
public interface ParametersInterface {
    void setMetadata(PhysicalTable table);

    StringBuffer getParameterMacroCode();
}
