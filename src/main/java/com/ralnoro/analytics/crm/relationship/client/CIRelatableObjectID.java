package com.ralnoro.analytics.crm.relationship.client;

import java.io.Serializable;

/**
 * Serializable directly rather than through BaseDO; the id/key pair travels to remote resolvers.
 */
public class CIRelatableObjectID implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String _id;
    private String _reposKey;

    /**
     * Represents a user definable repository key and id pair.
     * This object is used to represent the object to be resolved by 
     * resolveObject in CIConceptInterface. This is needed to support 
     * dynamic configuration for external systems.
     *
     * @param id 
     */
    public CIRelatableObjectID(String id)
    {
        _id = id;
        // A null key marks an object owned internally rather than by an external repository.
        _reposKey = null;
    }

    /**
     * Represents a user definable repository key and id pair
     * This object is used to represent the object to be resolved by 
     * resolveObject in CIConceptInterface. This is needed to support 
     * dynamic configuration for external systems.
     *
     * @param id
     * @param reposKey 
     */
    public CIRelatableObjectID(String id, String reposKey)
    {
        _id = id;
        _reposKey = reposKey;
    }

    /**
     * Returns the id/key for the relatable object.
     * Depending on the object, this is either a CI or campaign object id.
     */
    public String getId()
    {
        return _id;
    }

    /**
     * Returns the external system repository that owns the source object. 
     * This may be NULL if the object is a MA or internal object.
     */
    public String getReposKey()
    {
        return _reposKey;
    }

    public String toString()
    {
        // Only the id is shown; two objects with equal ids but different repository keys print
        // alike.
        return _id;
    }
}
