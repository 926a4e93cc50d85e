package com.ralnoro.etl.models.other;

/**
 * IResponsibleParty
 */
public interface IResponsibleParty extends com.ralnoro.etl.models.IPersistableObject
{

}
