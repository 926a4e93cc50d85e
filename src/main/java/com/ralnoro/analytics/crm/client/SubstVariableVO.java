package com.ralnoro.analytics.crm.client;

import java.io.Serializable;

/**
 * Serializable form of one substitution variable.
 */
public class SubstVariableVO implements Serializable {

    private static final long serialVersionUID = 1L;
    
    // name of the variable
    public String name;
    
    // value of the variable, to be substituted for the name
    public String value;
    
    // description of the variable
    public String description;
    
}
