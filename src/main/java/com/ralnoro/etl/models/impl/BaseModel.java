package com.ralnoro.etl.models.impl;

/**
 * BaseModel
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
