/* Stand-in for the ETL designer's code generation engine: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.codegen;

import com.ralnoro.metadata.remote.WorkTable;

/** Finds the code generator of a metadata object. */
public class CodeGenUtil {
    public static Object getCodeGenClass(WorkTable table) {
        return new PhysicalTableCG(table);
    }
}
