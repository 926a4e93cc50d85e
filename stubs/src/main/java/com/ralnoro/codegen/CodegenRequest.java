/* Stand-in for the ETL designer's code generation engine (a plain stand-in: it records the steps asked for): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.codegen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One request for generated code. The engine is not rebuilt: this stand-in records the steps that
 * the transformations ask to generate, in order, and renders them as a commented outline.
 */
public class CodegenRequest {
    private final List<String> steps = new ArrayList<String>();

    /** Records that the named generator was run for the metadata object. */
    public void addStep(String generator, Object metadataObject) {
        steps.add(generator + ": " + metadataObject);
    }

    public List<String> getSteps() {
        return Collections.unmodifiableList(steps);
    }

    /** The recorded steps as comment lines. */
    public String getCode() {
        StringBuilder sb = new StringBuilder();
        for (String s : steps) {
            sb.append("/* ").append(s.replace("*/", "* /")).append(" */\n");
        }
        return sb.toString();
    }
}
