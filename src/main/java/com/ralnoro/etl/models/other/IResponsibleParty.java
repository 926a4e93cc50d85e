package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IPersistableObject;

/**
 * The model of a responsible party.
 */
public interface IResponsibleParty extends IPersistableObject
{

}
