/* Stand-in for FieldDTO: a transfer object of the platform form service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.form.dto;

/** A prompt field sent to or from a form; its internal id names the prompt storage it belongs to. */
public class FieldDTO implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public String internalId;
}
