package com.ralnoro.analytics.mo.model.inputdata;

import com.ralnoro.analytics.mo.model.PersistantModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The communication input data class represents the communication input data object.
 */
public class Communication extends PersistantModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The lists have no setters; they are filled only through the returned lists.
     */
    private List<CommunicationAttribute> numericAttributes;
    private List<CommunicationAttribute> characterAttributes;
    private List<CommunicationAttribute> controlGroupAttributes;

    /**
     * Gets the character attributes.
     * 
     * @return The character attributes for this object.
     */
    public List<CommunicationAttribute> getCharacterAttributes() {
        if (characterAttributes == null) {
            characterAttributes = new ArrayList<CommunicationAttribute>();
        }

        return characterAttributes;
    }

    /**
     * Gets the numeric attributes.
     * 
     * @return The numeric attributes for this object.
     */
    public List<CommunicationAttribute> getNumericAttributes() {
        if (numericAttributes == null) {
            numericAttributes = new ArrayList<CommunicationAttribute>();
        }

        return numericAttributes;
    }

    /**
     * Gets the control group attributes.
     * 
     * @return The control group attributes for this object.
     */
    public List<CommunicationAttribute> getControlGroupAttributes() {
        if (controlGroupAttributes == null) {
            controlGroupAttributes = new ArrayList<CommunicationAttribute>();
        }
        return controlGroupAttributes;
    }
}
