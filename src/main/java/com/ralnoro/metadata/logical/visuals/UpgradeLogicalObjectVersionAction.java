/*
 * Stamps objects with the usage version their public type writes now. For each object the current
 * version of its type is looked up, its metadata object is found in one shared store, and the
 * version is set on it. All changes are saved together, each upgraded object is refreshed from its
 * metadata object, and a refresh event for the whole selection is fired when at least one object
 * was upgraded.
 */
package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeActionEvent;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Upgrades objects to the usage version their type writes now: each object's metadata is stamped
 * with the current version of its public type, and the objects are refreshed.
 */
public class UpgradeLogicalObjectVersionAction extends AbstractAction
{
    private static final long serialVersionUID = 1L;

    private final LogicalObjectInterface[] m_objects;

    /**
     * @param objects the objects to upgrade.
     */
    public UpgradeLogicalObjectVersionAction(LogicalObjectInterface[] objects)
    {
        super(RB.getStringResource("UpgradeAction.Label.txt"));
        // A null array becomes an empty one, so the action does nothing; the clone keeps later
        // changes to the caller's array from changing the set upgraded.
        m_objects = objects == null ? new LogicalObjectInterface[0] : objects.clone();
    }

    public void actionPerformed(ActionEvent e)
    {
        Factory factory = Factory.getInstance();
        List<LogicalObjectInterface> upgraded = new ArrayList<LogicalObjectInterface>();
        try
        {
            MdObjectStore store = factory.getMdFactory().createObjectStore(null, "UpgradeLogicalObjectVersionAction");
            try
            {
                List<Root> changed = new ArrayList<Root>();
                for (LogicalObjectInterface lob : m_objects)
                {
                    TypeInterface type = lob.getTypeInterface();
                    UsageVersion current = WsAbstractVersionedObjectManager.getCurrentVersion(type.getPublicType());
                    // A type with no current version is left as it is.
                    if (current == null)
                        continue;
                    Root mdo = UtilMetadata.locateExistingObject(store, type.getMetadataType(), lob.getID(), null);
                    // An object is recorded only when it is found and setUsageVersion reports a
                    // change; both lists grow together, so index i pairs a metadata object with
                    // its logical object.
                    if (mdo != null && UtilMetadata.setUsageVersion(mdo, current))
                    {
                        changed.add(mdo);
                        upgraded.add(lob);
                    }
                }
                // The changes are saved once, after the loop, and only then are the objects
                // refreshed.
                store.updatedMetadataAll();
                for (int i = 0; i < changed.size(); i++)
                    upgraded.get(i).refresh(changed.get(i));
            }
            finally
            {
                store.dispose();
            }
        }
        catch (Exception ex)
        {
            // The store is already disposed by the finally block; objects recorded before the
            // failure still lead to the refresh event below.
            UtilGui.displayExceptionError(ex);
        }
        // The event names every object given to the action, not only the upgraded ones.
        if (!upgraded.isEmpty())
            factory.fireActionPerformed(new LogicalTypeActionEvent(this, "EVENT_REFRESH_CONTAINER",
                new ArrayList<LogicalObjectInterface>(Arrays.asList(m_objects))));
    }

}
