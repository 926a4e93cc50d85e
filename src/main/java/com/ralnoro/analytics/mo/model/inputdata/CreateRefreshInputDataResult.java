package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;
import java.util.List;

/**
 * The result of an input data create or refresh process.
 * 
 */
public class CreateRefreshInputDataResult implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The MA and MO failure flags are independent, and the error and warning flags are set
     * separately; nothing here keeps them consistent with each other or with the messages list.
     */
    private boolean processFailedInMA;
    private boolean processFailedInMO;
    private boolean containsErrors;
    private boolean containsWarnings;
    /**
     * Raw list type; element types are not checked here. May be null when there were no errors or
     * warnings.
     */
    private List messages;
    /**
     * Null when creation failed, as the setter's contract states.
     */
    private InputData newInputData;
    /**
     * Starts empty rather than null.
     */
    private String storedProcessName = "";

    /**
     * @return Returns true if the process failed to complete execution of the stored process or false otherwise.
     */
    public boolean isProcessFailedInMA() {
        return processFailedInMA;
    }

    /**
     * Sets the boolean value to inidcate if the input data process failed on the MA side.
     * 
     * @param processFailedInMA If true the input data process failed to complete execution in MA otherwise false.
     */
    public void setProcessFailedInMA(boolean processFailedInMA) {
        this.processFailedInMA = processFailedInMA;
    }

    /**
     * @return Returns true if the creation failed at the MO level.
     */
    public boolean isProcessFailedInMO() {
        return processFailedInMO;
    }

    /**
     * Sets the boolean value to inidcate if the input data process failed on the MO side.
     * 
     * @param processFailedInMO If true the creation failed at the MO level otherwise false.
     */
    public void setProcessFailedInMO(boolean processFailedInMO) {
        this.processFailedInMO = processFailedInMO;
    }

    /**
     * @return If true the creation process contianed errors otherwise false.
     */
    public boolean isContainsErrors() {
        return containsErrors;
    }

    /**
     * Sets the boolean value that indicates if errors occurred while attempting to create an input data.
     * 
     * @param containsErrors If true the create process encountered errors.
     */
    public void setContainsErrors(boolean containsErrors) {
        this.containsErrors = containsErrors;
    }

    /**
     * @return If true the create process contained warnings otherwise false.
     */
    public boolean isContainsWarnings() {
        return containsWarnings;
    }

    /**
     * Sets the boolean value that indicates if warnings occurred while creating an input data.
     * 
     * @param containsWarnings If true the create process contained warnings.
     */
    public void setContainsWarnings(boolean containsWarnings) {
        this.containsWarnings = containsWarnings;
    }

    /**
     * Returns a generic list of messages that contain errors and/or warnings encountered during an input data create
     * process. Null could be returned if no errors or warnings.
     * 
     * @return A list of errors and/or warnings.
     */
    public List getMessages() {
        return messages;
    }

    /**
     * Sets the error and/or warning messages that occurred during an input data create process. Null should be set if
     * no errors or warnings were generated.
     * 
     * @param messages The list of errors and/or warning messages encountered.
     */
    public void setMessages(List messages) {
        this.messages = messages;
    }

    /**
     * Returns the the inputdata that was created in MO. Null is returned if the create process fails.
     * 
     * @return The newly created input data or null if creation process failed.
     */
    public InputData getNewInputData() {
        return newInputData;
    }

    /**
     * Sets the the new input data that was created in MO if the process was successful. If the process failed null
     * should be set.
     * 
     * @param newInputData The newly created input data.
     */
    public void setNewInputData(InputData newInputData) {
        this.newInputData = newInputData;
    }

    public String getStoredProcessName() {
        return this.storedProcessName;
    }

    public void setStoredProcessName(String storedProcessName) {
        this.storedProcessName = storedProcessName;
    }
}
