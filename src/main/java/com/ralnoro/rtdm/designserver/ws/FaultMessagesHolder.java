/*
 * Wraps a list of fault message strings in a FaultMessagesType built through ObjectFactory, so
 * service operations can throw them as one checked exception. Only the list constructors and the
 * setter fill the field.
 */
package com.ralnoro.rtdm.designserver.ws;

import com.ralnoro.rtdm.designserver.jaxb.FaultMessagesType;
import com.ralnoro.rtdm.designserver.jaxb.ObjectFactory;

import java.util.List;

/**
 * Exception carrying a list of fault messages as a FaultMessagesType.
 */
public class FaultMessagesHolder
        extends Exception
{

    private static final long serialVersionUID = 1L;
    /**
     * Stays null after the no-argument and cause-only constructors unless the setter is called, so
     * callers of the getter must allow null.
     */
    private FaultMessagesType faultMessagesType;

    public FaultMessagesHolder() {
        super();
    }

    public FaultMessagesHolder(Throwable cause) {
        super(cause);
    }

    public FaultMessagesHolder(List<String> faultMessage) {
        this(faultMessage, null);
    }

    /**
     * Each string in faultMessage is added to the fault message list of a new FaultMessagesType;
     * cause may be null, as the one-argument list constructor passes.
     */
    public FaultMessagesHolder(List<String> faultMessage, Throwable cause) {
        super(cause);
        faultMessagesType = new ObjectFactory().createFaultMessagesType();
        faultMessagesType.getFaultMessages().addAll(faultMessage);
    }

    public FaultMessagesType getFaultMessagesType() {
        return faultMessagesType;
    }

    /**
     * Replaces any messages set by a constructor rather than merging with them.
     */
    public void setFaultMessagesType(FaultMessagesType faultMessages) {
        this.faultMessagesType = faultMessages;
    }
}
