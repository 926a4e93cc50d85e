package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseResponsibleParty
 */
public class BaseResponsibleParty
{
    public BaseResponsibleParty(String p0, IModel p1)
    {
        
    }

}
