/* Stand-in for the LSF job flow API (com.platform.LSFJobFlow) of the job scheduler: outside code that no registry serves; only the members the tree calls. */
package com.platform.LSFJobFlow.api;

import java.util.LinkedHashMap;
import java.util.Map;

/** An event that starts a handler; its attributes are name=value pairs, written "a=1;b=2". */
public class JFEvent {
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /** The attributes as "name=value" pairs joined by ';'. */
    public String getAttributes() {
        return JFJob.join(attributes);
    }
}
