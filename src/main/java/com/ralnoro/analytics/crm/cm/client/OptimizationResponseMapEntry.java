package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/** 
 * An OptimizationResponseMapEntry linking an OptimizationResultDO with the key of a campaign and communication code.
 * 
 */
public class OptimizationResponseMapEntry extends BaseDO {

    /**
     * Auto-generated serial version UID.
     */
    private static final long serialVersionUID = 1L;

    private String _campCode;
    private String _commCode;
    private OptimizationResultDO _optDO;

    public OptimizationResponseMapEntry(String campCode, String commCode, OptimizationResultDO optDO) {
        _campCode = campCode;
        _commCode = commCode;
        _optDO = optDO;
    }

    /**
     * Entries made this way match nothing until the codes are set, and there are no setters here.
     */
    public OptimizationResponseMapEntry() {
        _campCode = null;
        _commCode = null;
        _optDO = null;
    }

    /**
     * Campaign code and communication code duplicate key match, for comparison to map entries supplied together in the
     * OptimizationResultDO.
     */
    public boolean equals(OptimizationResultDO optDO) {
        // Any null code on either side means no match, so an entry built with the empty
        // constructor never matches.
        if ((_campCode == null) || (_commCode == null) || (optDO == null)) {
            return false;
        }
        // Compares against getCampaign_cd, which returns the same field as getCampaignCode.
        return (_campCode.equals(optDO.getCampaign_cd()) && _commCode.equals(optDO.getCommunicationCode()));
    }

    /**
     * Campaign code and communication code duplicate key match, for comparison to map entry codes supplied separately.
     */
    public boolean equals(String campCode, String commCode) {
        if ((_campCode == null) || (_commCode == null) || (campCode == null) || (commCode == null)) {
            return false;
        }
        return (_campCode.equals(campCode) && _commCode.equals(commCode));
    }

    public OptimizationResultDO getResultDO() {
        return this._optDO;
    }
}
