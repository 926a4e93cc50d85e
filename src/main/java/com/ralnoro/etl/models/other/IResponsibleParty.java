package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IPersistableObject;

/**
 * IResponsibleParty
 */
public interface IResponsibleParty extends IPersistableObject
{

}
