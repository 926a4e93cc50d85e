/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.prompt;

public class OMRPromptGroup {
    public static final String CURRENT_VERSION = "CURRENT_VERSION";
}
