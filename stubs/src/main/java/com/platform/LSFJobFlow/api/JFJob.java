/* Stand-in for the LSF job flow API (com.platform.LSFJobFlow) of the job scheduler: outside code that no registry serves; only the members the tree calls. */
package com.platform.LSFJobFlow.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A job of a flow: name, user, execution type, attributes and exception handlers. */
public class JFJob {
    private String name;
    private String userName;
    private String userPassword;
    private int executionType;
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();
    private final List<JFHandler> handlers = new ArrayList<JFHandler>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserPassword() { return userPassword; }
    public void setUserPassword(String userPassword) { this.userPassword = userPassword; }
    public int getExecutionType() { return executionType; }
    public void setExecutionType(int executionType) { this.executionType = executionType; }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /** The attributes as "name=value" pairs joined by ';'. */
    public String getAttributes() {
        return join(attributes);
    }

    public JFHandler[] getHandlers() {
        return handlers.toArray(new JFHandler[handlers.size()]);
    }

    public void addHandler(JFHandler handler) {
        handlers.add(handler);
    }

    public void removeHandler(JFHandler handler) {
        handlers.remove(handler);
    }

    /** The job's definition as text: one "key=value" line per setting and handler. */
    public String generateDefinition() {
        StringBuilder sb = new StringBuilder();
        sb.append("name=").append(name == null ? "" : name).append('\n');
        sb.append("executionType=").append(executionType).append('\n');
        if (userName != null) {
            sb.append("user=").append(userName).append('\n');
        }
        sb.append("attributes=").append(getAttributes()).append('\n');
        for (int i = 0; i < handlers.size(); i++) {
            JFHandler h = handlers.get(i);
            sb.append("handler.").append(i).append("=action:").append(h.getAction()).append(",delay:").append(h.getDelay())
                .append(",rerun:").append(h.getNumberRerun());
            if (h.getEvent() != null) {
                sb.append(",event:").append(h.getEvent().getAttributes());
            }
            if (h.getAlarmJob() != null) {
                sb.append(",alarm:").append(h.getAlarmJob().getName());
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    static String join(Map<String, String> attrs) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : attrs.entrySet()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
