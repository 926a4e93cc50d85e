/*
 * Wraps one arbitration object and reports it as a publishable contained object.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.List;

public class OfferArbitrationDO extends BaseDO
{
    private static final long serialVersionUID = 1L;

    public ArbitrationDO _arbitration;

    public ArbitrationDO getArbitration()
    {
        return _arbitration;
    }

    public void setArbitration(ArbitrationDO arbitration)
    {
        _arbitration = arbitration;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List getPublishableDOs()
    {
        // The arbitration is appended without a null check, so the list holds a null entry when
        // none is set; the superclass's list must accept additions.
        List containedDOs = super.getPublishableDOs();
        containedDOs.add(_arbitration);
        return containedDOs;
    }

}
