/* Stand-in for the ETL designer's code generation engine (a plain stand-in: it records the step): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.codegen;

import com.ralnoro.metadata.remote.SyncStep;

/** Generates the code that checks the return code of the step before a sync step. */
public class ReturnCodeCheck {
    public static void executeUtility(CodegenRequest request, SyncStep step) {
        request.addStep("ReturnCodeCheck", step);
    }
}
