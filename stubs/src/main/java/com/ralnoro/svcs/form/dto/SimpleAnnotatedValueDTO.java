/* Stand-in for SimpleAnnotatedValueDTO: a transfer object of the platform form service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.form.dto;

import java.util.Map;

/** The form object of an annotated prompt value. */
public class SimpleAnnotatedValueDTO extends ValueDTO {

    private static final long serialVersionUID = 1L;

    private Object value;
    private Map<String, Object> annotations;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Map<String, Object> getAnnotations() {
        return annotations;
    }

    public void setAnnotations(Map<String, Object> annotations) {
        this.annotations = annotations;
    }
}
