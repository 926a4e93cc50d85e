/* Stand-in for the ETL designer's code generation engine (a plain stand-in: it records the step): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.codegen;

import com.ralnoro.metadata.remote.ClassifierMap;

/** Generates the code that sorts the source of a classifier map into its target. */
public class Sort {
    public static void executeUtility(CodegenRequest request, ClassifierMap map) {
        request.addStep("Sort", map);
    }
}
