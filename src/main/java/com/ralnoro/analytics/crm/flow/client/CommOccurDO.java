/*
 * Records one occurrence of a communication: an execution number paired with the communication's
 * ID and name. The values are set through the three-argument constructor or the setters.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class CommOccurDO extends BaseDO {

    private static final long serialVersionUID = 1L;

    /**
     * This is boxed, so it may be null, as it is after the no-argument constructor.
     */
    private Integer _executionNumber;

    private String _communicationID;

    private String _communicationName;

    public CommOccurDO() {
    }

    /**
     * Stores the three values as given, with no checks.
     */
    public CommOccurDO(Integer executionNumber, String communicationID, String communicationName) {
        _executionNumber = executionNumber;
        _communicationID = communicationID;
        _communicationName = communicationName;
    }

    /**
     * @return _communicationID
     */
    public String getCommunicationID() {
        return _communicationID;
    }

    /**
     * @param communicationID
     */
    public void setCommunicationID(String communicationID) {
        _communicationID = communicationID;
    }

    /**
     * @return _communicationName
     */
    public String getCommunicationName() {
        return _communicationName;
    }

    /**
     * @param communicationName
     */
    public void setCommunicationName(String communicationName) {
        _communicationName = communicationName;
    }

    /**
     * @return _executionNumber
     */
    public Integer getExecutionNumber() {
        return _executionNumber;
    }

    /**
     * @param executionNumber
     */
    public void setExecutionNumber(Integer executionNumber) {
        _executionNumber = executionNumber;
    }

}
