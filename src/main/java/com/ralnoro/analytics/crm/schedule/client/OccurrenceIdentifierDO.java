package com.ralnoro.analytics.crm.schedule.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;

/**
 * Value Object representing the key for a communication occurrence - requires the occurrence ID and sequence number.
 */

public class OccurrenceIdentifierDO extends BaseDO {

    private static final long serialVersionUID = 1L;

    private String _communicationId = null;

    private Integer _sequence = null;

    public OccurrenceIdentifierDO() {
        super();
    }

    public OccurrenceIdentifierDO(String communicationId, Integer sequence) {
        this._communicationId = communicationId;
        this._sequence = sequence;
    }

    /**
     * Any failure while parsing, including null or text that is not a number, is wrapped in an
     * ApplicationException.
     */
    public OccurrenceIdentifierDO(String communicationId, String sequenceString) throws ApplicationException {
        this._communicationId = communicationId;
        Integer sequence = null;
        try {
            sequence = Integer.valueOf(sequenceString);
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
        this._sequence = sequence;
    }

    /**
     * @param communicationId
     *            The communicationId to set.
     */
    public void setCommunicationId(String communicationId) {
        this._communicationId = communicationId;
    }

    /**
     * @return Returns the communicationId.
     */
    public String getCommunicationId() {
        return this._communicationId;
    }

    /**
     * @param sequence
     *            The sequence to set.
     */
    public void setSequence(Integer sequence) {
        this._sequence = sequence;
    }

    /**
     * @return Returns the sequence.
     */
    public Integer getSequence() {
        return this._sequence;
    }
}
