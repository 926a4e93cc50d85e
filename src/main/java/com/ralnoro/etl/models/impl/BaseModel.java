package com.ralnoro.etl.models.impl;

/**
 * The base model of the ETL models.
 */
public abstract class BaseModel
{
    public void endCompoundUndoable()
    {
        
    }

    public void startCompoundUndoable()
    {
        
    }

}
