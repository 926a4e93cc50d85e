/* Stand-in for ScriptHolder: the prompt framework's holder of a prompt script (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.script;

/** A script attached to a prompt definition, run on an action. */
public class ScriptHolder implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private final String action;
    private final String script;

    public ScriptHolder(String action, String script) {
        this.action = action;
        this.script = script;
    }

    public String getAction() {
        return action;
    }

    public String getScript() {
        return script;
    }
}
