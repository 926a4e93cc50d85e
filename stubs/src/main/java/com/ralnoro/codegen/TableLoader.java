/* Stand-in for the ETL designer's code generation engine (a plain stand-in: it records the step): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.codegen;

import com.ralnoro.metadata.remote.ClassifierMap;

/** Generates the code that loads a table from the source of a classifier map. */
public class TableLoader {
    public static void codegen(CodegenRequest request, ClassifierMap map) {
        request.addStep("TableLoader", map);
    }
}
