/* Stand-in for LanguageEventEnum (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

public enum LanguageEventEnum {
    SUBMIT_COMPLETE, DATASTEP_COMPLETE, PROCEDURE_COMPLETE, STEP_ERROR
}
