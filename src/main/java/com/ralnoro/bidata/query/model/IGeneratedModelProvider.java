package com.ralnoro.bidata.query.model;

/**
 * Implemented by classes that hand out the generated model they are built around.
 */
public interface IGeneratedModelProvider {
    /**
     * Get the <code>IGeneratedModel</code> that this provider backs.
     * 
     * @return the <code>IGeneratedModel</code>
     */
    public abstract IGeneratedModel getGeneratedModel();
}
