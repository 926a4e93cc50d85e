/* Stand-in for the ETL designer's code generation engine (a plain stand-in: it records the step): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.codegen;

import com.ralnoro.metadata.remote.ClassifierMap;

/** Generates the code that loads a database table from the source of a classifier map. */
public class DBMSLoader {
    public static void codegen(CodegenRequest request, ClassifierMap map) {
        request.addStep("DBMSLoader", map);
    }
}
