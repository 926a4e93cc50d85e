/* Stand-in for the ETL designer's code generation engine (a plain stand-in: it records the step): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.codegen;

import com.ralnoro.metadata.remote.ClassifierMap;

/** Generates the code that splits the source of a classifier map into its targets. */
public class Splitter {
    public static void executeUtility(CodegenRequest request, ClassifierMap map) {
        request.addStep("Splitter", map);
    }
}
