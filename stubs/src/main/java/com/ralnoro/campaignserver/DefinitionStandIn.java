/* Stand-in for the campaign server's handling of its definitions (campaign, campaign group, communication,
   reply, response, custom detail group and tag, global contact rule, treatment): what the definition proxies'
   stand-ins share, keeping each definition in the campaign server stand-in's store under its type. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.ArrayList;
import java.util.List;

public abstract class DefinitionStandIn<V extends LockableVO>
{
    protected final CampaignServerStore store;
    protected final String type;
    private final Class<V> voClass;

    protected DefinitionStandIn(CampaignServerStore store, String type, Class<V> voClass)
    {
        this.store = store;
        this.type = type;
        this.voClass = voClass;
    }

    /** A new definition with a new id, not stored until it is saved. */
    protected V create()
    {
        try
        {
            return create(voClass.newInstance());
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    protected V create(V definition)
    {
        definition.id = store.newId(type);
        definition.dateModified = new java.util.Date();
        definition.whoModified = store.user();
        return definition;
    }

    protected V save(V definition) throws CIException
    {
        if (definition == null)
        {
            throw new CIException("No " + type + " to save.");
        }
        if (definition.name == null || definition.name.trim().length() == 0)
        {
            throw new CIException("A " + type + " is saved with a name.");
        }
        return store.save(type, definition);
    }

    protected V saveAs(V definition, String name, String folderPath) throws CIException
    {
        if (definition == null || name == null || name.trim().length() == 0)
        {
            throw new CIException("A " + type + " is saved as a new name.");
        }
        return store.saveAs(type, definition, name, folderPath);
    }

    /** The controllers pass whether the definition is opened read-only; otherwise loading locks it for the user. */
    protected V load(String id, boolean readOnly) throws CIException
    {
        return store.load(type, id, !readOnly);
    }

    protected void release(String id) throws CIException
    {
        store.get(type, id);
        store.checkNotLockedByOther(id);
        store.release(id);
    }

    protected void delete(String id) throws CIException
    {
        store.delete(type, id);
    }

    /** The controllers pass the id, the name as the client had it and the new name. */
    protected void rename(String id, String oldName, String newName) throws CIException
    {
        if (newName == null || newName.trim().length() == 0)
        {
            throw new CIException("A " + type + " is renamed to a name.");
        }
        store.rename(type, id, newName, null);
    }

    protected List<V> all()
    {
        List<V> all = store.list(type);
        for (V definition : all)
        {
            definition.lockedBy = store.lockedBy(definition.id);
        }
        return all;
    }

    /** The stored definitions in their concise form. */
    protected <C> List<C> concise(List<V> definitions, Class<C> conciseClass)
    {
        List<C> concise = new ArrayList<C>();
        for (V definition : definitions)
        {
            concise.add(CampaignServerStore.copyFields(definition, conciseClass));
        }
        return concise;
    }

    /** The definitions (or their concise form) as a folder hierarchy. */
    protected List<BaseVO> hierarchy(List<? extends BaseVO> definitions)
    {
        return CampaignServerStore.hierarchy(definitions);
    }
}
