/*
 * Keeps a template's two ordered port lists, source and target, with a minimum and maximum port
 * count for each side, and stores it in the metadata repository as a Prototype object. Every add
 * or remove of a port goes through methods that record an undo edit (when undo is supported),
 * update the port's owner and notify listener, track deleted objects and fire a model-changed
 * event. updateTemplate and updateDisplayedPorts reshape the lists from a parent template or from
 * the ports' optional flags and tables. loadFromOMR reads the four bounds and then the ports from
 * the prototype's properties; saveToOMR writes them back in the same order. Multi-step edits are
 * wrapped in startCompoundUndoable/endCompoundUndoable inside try/finally, so the two calls stay
 * paired even when a step throws.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IGeneratedTransformPort;
import com.ralnoro.etl.models.job.IGeneratedTransformTemplate;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Prototype;

import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * A port's side is fixed by its isInputTemplate flag wherever a port is sorted or indexed, while
 * its position in m_lstSourcePorts or m_lstTargetPorts is its port index.
 */
public class BaseGeneratedTransformTemplate
    extends AbstractPersistableObject
    implements IGeneratedTransformTemplate
{
    public BaseGeneratedTransformTemplate(String sID, IModel model)
    {
        super(sID, model);
    }

    @Override
    public String getDefaultName()
    {
        return DEFAULT_NAME;
    }

    @Override
    public Map getOMRLoadTemplateMap()
    {
        // Adds "PrototypeProperties" to the association list under "Prototype" (creating the list
        // if the superclass had none), so the ports stored as prototype properties are included
        // when this object is loaded.
        Map map = super.getOMRLoadTemplateMap();
        List lAssociations = (List) map.get("Prototype");
        if (lAssociations == null)
            lAssociations = new ArrayList();

        lAssociations.add("PrototypeProperties");
        map.put("Prototype", lAssociations);

        // A fresh list replaces whatever the superclass put under "AssociationProperty", so only
        // "UsingPrototype" remains there.
        lAssociations = new ArrayList();
        lAssociations.add("UsingPrototype");
        map.put("AssociationProperty", lAssociations);

        return map;
    }

    @Override
    public int getSourcePortCount()
    {
        // Same value as getSourcePorts().length without building the array snapshot.
        return m_lstSourcePorts.size();
    }
    @Override
    public int getTargetPortCount()
    {
        return m_lstTargetPorts.size();
    }

    @Override
    public Map getOMRCheckOutTemplateMap()
    {
        //There is no checkout template map for this class
        return null;
    }

    @Override
    public Map getOMRCopyTemplateMap()
    {
        //There is no copy template map for this class
        return null;
    }

    @Override
    public Map getOMRExportTemplateMap()
    {
        //There is no export template map for this class
        return null;
    }

    @Override
    public String getOMRType()
    {
        // Matches the "Prototype" key used in getOMRLoadTemplateMap and the Prototype cast in
        // loadFromOMR and saveToOMR.
        return "Prototype";
    }

    @Override
    public boolean isChanged()
    {
        // A change to any single port counts as a change to the template, so saveToOMR proceeds
        // when only a port was edited.
        if (super.isChanged())
            return true;

        List ports = getAllPorts();
        int size = ports.size();
        for (int i = 0; i < size; i++)
        {
            if (((IGeneratedTransformPort) ports.get(i)).isChanged())
                return true;
        }

        return false;
    }

    @Override
    public void delete()
    {
        // Ports are deleted before the template's own delete runs; deleteFromOMR below uses the
        // opposite order.
        List ports = getAllPorts();
        for (int i = 0; i < ports.size(); i++)
        {
            ((IGeneratedTransformPort) ports.get(i)).delete();
        }

        super.delete();
    }

    @Override
    public void deleteFromOMR(OMRAdapter omr)
        throws MdException, RemoteException
    {
        // The template's own repository object goes first, then each source port and after that
        // each target port.
        super.deleteFromOMR(omr);

        List ports = getAllPorts();
        int size = ports.size();
        for (int i = 0; i < size; i++)
        {
            ((IGeneratedTransformPort) ports.get(i)).deleteFromOMR(omr);
        }
    }

    @Override
    public IGeneratedTransformTemplate updateTemplate(IGeneratedTransformTemplate parentTemplate)
    {
        // Resyncs this template with its parent while keeping the number of ports the user had and
        // the tables on them where possible. Example: this has 3 source ports, the parent has 2
        // with a source maximum of 2. Ports 0 and 1 take the parent's attributes, the count stays
        // 3, and the range loop drops port 2 if it is still optional, leaving 2.
        startCompoundUndoable();
        try
        {

            // The parent's bounds are set first so canPortBeAdded and the range loops compare
            // against them, although each addSourcePort below overwrites the source bounds with
            // the added port's own minimum and maximum.
            setSourceMaximum(parentTemplate.getSourceMaximum());
            setSourceMinimum(parentTemplate.getSourceMinimum());
            setTargetMaximum(parentTemplate.getTargetMaximum());
            setTargetMinimum(parentTemplate.getTargetMinimum());

            //SOURCE TABLES
            IGeneratedTransformPort[] parentSrcPorts = parentTemplate.getSourcePorts();
            IGeneratedTransformPort[] srcPorts = getSourcePorts();
            // Snapshot of the original count; the add and remove loops below steer the list back
            // toward this number.
            int srcDisplayedPorts = srcPorts.length;
            // One entry per original port, nulls included, so an index into this list matches a
            // port index.
            List sourceTables = new ArrayList();
            //Remember the tables and mark the ports optional before modifying ports
            for (int i = 0; i < srcPorts.length; i++)
            {
                IPhysicalTable table = srcPorts[i].getTable();
                sourceTables.add(table);
                // Marking every existing port optional lets getPortToRemove pick any of them in
                // the loops below.
                srcPorts[i].setOptional(true);
            }
            //First, update existing ports or add the parent's extra ports
            for (int i = 0; i < parentSrcPorts.length; i++)
            {
                // Positions past this template's own ports are new: a copy of the parent port,
                // owned by this template's ID, is appended.
                if (srcPorts.length <= i)
                {
                    //Add new port
                    IGeneratedTransformPort newPort = parentSrcPorts[i].copy(getID());
                    addSourcePort(newPort);
                }
                else
                    srcPorts[i].copySimpleAttributes(parentSrcPorts[i]);
            }

            //Add Any New Ports
            while (getSourcePorts().length < srcDisplayedPorts && canPortBeAdded(true))
            {
                // Either a copy of the parent port at the next index or, past the parent's count,
                // a new optional port; canPortBeAdded in the loop test keeps this from being null.
                IGeneratedTransformPort port = getPortToBeAdded(parentTemplate, true);

                port.setOptional(true);
                addSourcePort(port);
                //Re-attach table
                int index = getPortIndex(port);
                // Only positions that existed before the update have a remembered table; a port
                // landing past them keeps no table.
                if (index < sourceTables.size() && sourceTables.get(index) != null)
                {
                    port.setTable((IPhysicalTable) sourceTables.get(index));
                }
            }
            //Remove Ports
            while (getSourcePorts().length > srcDisplayedPorts && canPortBeRemoved(true))
            {
                // Each pass drops the last optional port, so trimming happens from the tail.
                removeSourcePort(getPortToRemove(true));
            }
            //Remove if no longer in range
            while (getSourcePorts().length > getSourceMaximum() && canPortBeRemoved(true))
            {
                // This loop checks canPortBeRemoved. If the count is above the maximum and no
                // optional port is left, the loop stops and the remaining ports stay. Every
                // port has already been marked optional above. Ports added by the parent loop are
                // copies and may not be optional.
                removeSourcePort(getPortToRemove(true));
            }
            //TARGET PORTS
            IGeneratedTransformPort[] parentTarPorts = parentTemplate.getTargetPorts();
            // Same steps as the source side, but addTargetPort leaves the target bounds alone, so
            // getTargetMaximum stays the parent's value through these loops.
            IGeneratedTransformPort[] targetPorts = getTargetPorts();
            // Snapshot of the original target count, used as the goal for the add and remove loops
            // below.
            int tarDisplayedPorts = targetPorts.length;
            // Indexed like targetPorts, null tables included, so getPortIndex results line up with
            // it.
            List targetTables = new ArrayList();
            //Remember the tables and mark the ports optional before modifying ports
            for (int i = 0; i < targetPorts.length; i++)
            {
                IPhysicalTable table = targetPorts[i].getTable();
                targetTables.add(table);
                targetPorts[i].setOptional(true);
            }

            //First, update existing ports or add the parent's extra ports
            for (int i = 0; i < parentTarPorts.length; i++)
            {
                if (targetPorts.length <= i)
                {
                    // Parent target ports past this template's count are copied under this
                    // template's ID and appended.
                    IGeneratedTransformPort newPort = parentTarPorts[i].copy(getID());
                    addTargetPort(newPort);
                }
                else
                    targetPorts[i].copySimpleAttributes(parentTarPorts[i]);
            }
            //Add Any New Ports
            while (getTargetPorts().length < tarDisplayedPorts && canPortBeAdded(false))
            {
                // Copy of the parent's target port at the next index, or a new optional port when
                // the parent has no more.
                IGeneratedTransformPort port = getPortToBeAdded(parentTemplate, false);
                port.setOptional(true);
                addTargetPort(port);
                //Re-attach table
                int index = getPortIndex(port);
                // Tables come back only for positions that existed before the update.
                if (index < targetTables.size() && targetTables.get(index) != null)
                {
                    port.setTable((IPhysicalTable) targetTables.get(index));
                }
            }
            //Remove Ports
            while (getTargetPorts().length > tarDisplayedPorts && canPortBeRemoved(false))
            {
                removeTargetPort(getPortToRemove(false));
            }
            //Remove if no longer in range
            while (getTargetPorts().length > getTargetMaximum() && canPortBeRemoved(false))
            {
                // The same rule as the source loop. If no optional target port is left, this loop
                // stops.
                removeTargetPort(getPortToRemove(false));
            }

        }
        finally
        {
            // Runs even if a step throws, closing the compound undo started above.
            endCompoundUndoable();
        }

        return this;
    }

    @Override
    public int findInSourcePorts(IPhysicalTable table)
    {
        // Matches by reference, not equals, and returns the first index; passing null returns the
        // first port that has no table, or -1 if every port has one.
        IGeneratedTransformPort[] ports = getSourcePorts();
        for (int i = 0; i < ports.length; i++)
        {
            if (ports[i].getTable() == table)
                return i;
        }
        return -1;
    }

    @Override
    public int findInTargetPorts(IPhysicalTable table)
    {
        // Same search on target ports: reference match, first index, -1 if none.
        IGeneratedTransformPort[] ports = getTargetPorts();
        for (int i = 0; i < ports.length; i++)
        {
            if (ports[i].getTable() == table)
                return i;
        }
        return -1;
    }

    @Override
    public int getNumberTimesTableUsedInTargets(IPhysicalTable table)
    {
        int cnt = 0;
        // Unlike findInTargetPorts, a null table is never counted and gives 0.
        if (table != null)
        {
            IGeneratedTransformPort[] ports = getTargetPorts();
            for (int i = 0; i < ports.length; i++)
            {
                if (ports[i].getTable() == table)
                    cnt++;
            }
        }
        return cnt;
    }

    @Override
    public int getNumberTimesTableUsedInSources(IPhysicalTable table)
    {
        int cnt = 0;
        // A null table gives 0 rather than counting the source ports without a table.
        if (table != null)
        {
            IGeneratedTransformPort[] ports = getSourcePorts();
            for (int i = 0; i < ports.length; i++)
            {
                if (ports[i].getTable() == table)
                    cnt++;
            }
        }
        return cnt;
    }

    @Override
    public void addSourcePort(IGeneratedTransformPort port)
    {
        // Appends at the end of the source list.
        addSourcePort(m_lstSourcePorts.size(), port);
    }

    @Override
    public void addSourcePort(int index, IGeneratedTransformPort port)
    {
        // contains uses the port's equals; a duplicate add returns at once, with no undo edit,
        // event or bound change.
        if (m_lstSourcePorts.contains(port))
            return; //already added

        startCompoundUndoable();
        try
        {
            // The undo edit is recorded before the list changes.
            if (isUndoSupported())
                undoableEditHappened(new AddSourcePortUndoable(port));

            // index must lie from 0 to the current size inclusive, or ArrayList.add throws
            // IndexOutOfBoundsException.
            m_lstSourcePorts.add(index, port);

            // The template's source bounds are overwritten with this port's; a port maximum of 0
            // counts as unbounded. Example: a port with minimum 1 and maximum 0 sets source
            // minimum 1 and source maximum Integer.MAX_VALUE.
            int max = port.getMaximum();
            if (max == 0)
                max = Integer.MAX_VALUE;

            setSourceMaximum(max);
            setSourceMinimum(port.getMinimum());

            //Make sure this port knows its owning template
            port.setOwningTemplate(this);

            // Reverses the addToDeletedObjects done in removeSourcePort, so a port put back, for
            // example by undo, leaves that list.
            removeFromDeletedObjects(port);

            // Pairs with removeNotifyListener in removeSourcePort.
            port.addNotifyListener(this);

            fireModelChangedEvent("IGeneratedTransformTemplate:SourcePortAdded", port);
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    @Override
    public void removeSourcePort(IGeneratedTransformPort port)
    {
        // Ports not in the list are ignored without an undo edit or event.
        if (!m_lstSourcePorts.contains(port))
        {
            //not previously added, ignore
            return;
        }
        startCompoundUndoable();
        try
        {
            if (isUndoSupported())
                undoableEditHappened(new RemoveSourcePortUndoable(port));

            // This event fires while the port is still in the list, and the same event fires again
            // after removal.
            fireModelChangedEvent("IGeneratedTransformTemplate:SourcePortRemoved", port);

            m_lstSourcePorts.remove(port);

            // The removed port goes on the deleted-objects list, where addSourcePort takes it back
            // off.
            addToDeletedObjects(port);

            port.removeNotifyListener(this);
            fireModelChangedEvent("IGeneratedTransformTemplate:SourcePortRemoved", port);
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    @Override
    public IGeneratedTransformPort[] getSourcePorts()
    {
        // Returns a new array on each call, so callers can remove ports while looping over it and
        // writes to the array never reach the list.
        return (IGeneratedTransformPort[]) m_lstSourcePorts
            .toArray(new IGeneratedTransformPort[m_lstSourcePorts.size()]);
    }

    @Override
    public void addTargetPort(IGeneratedTransformPort port)
    {
        // Appends at the end of the target list.
        addTargetPort(m_lstTargetPorts.size(), port);
    }

    @Override
    public void addTargetPort(int index, IGeneratedTransformPort port)
    {
        // Duplicates by equals are ignored; unlike addSourcePort, adding a target port never
        // changes the target bounds.
        if (m_lstTargetPorts.contains(port))
            return; // already added

        startCompoundUndoable();
        try
        {
            if (isUndoSupported())
                undoableEditHappened(new AddTargetPortUndoable(port));

            // index must be between 0 and the current size inclusive, or ArrayList.add throws
            // IndexOutOfBoundsException.
            m_lstTargetPorts.add(index, port);

            //Make sure this port knows its owning template
            port.setOwningTemplate(this);

            // Takes the port off the deleted-objects list filled by removeTargetPort.
            removeFromDeletedObjects(port);

            port.addNotifyListener(this);

            fireModelChangedEvent("IGeneratedTransformTemplate:TargetPortAdded", port);
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    @Override
    public int getPortIndex(IGeneratedTransformPort port)
    {
        // The list is chosen from the port's isInputTemplate flag, not from where it is stored; a
        // port missing from that list gives -1.
        if (port.isInputTemplate())
            return m_lstSourcePorts.indexOf(port);
        else
            return m_lstTargetPorts.indexOf(port);
    }

    @Override
    public void removeTargetPort(IGeneratedTransformPort port)
    {
        if (!m_lstTargetPorts.contains(port))
            return; //not previously added, ignore

        startCompoundUndoable();
        try
        {
            // As on the source side, the removal event fires both before and after the list
            // change; here the undo edit is recorded after the list change.
            fireModelChangedEvent("IGeneratedTransformTemplate:TargetPortRemoved", port);
            m_lstTargetPorts.remove(port);
            if (isUndoSupported())
                undoableEditHappened(new RemoveTargetPortUndoable(port));

            addToDeletedObjects(port);

            port.removeNotifyListener(this);

            fireModelChangedEvent("IGeneratedTransformTemplate:TargetPortRemoved", port);
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    @Override
    public IGeneratedTransformPort[] getTargetPorts()
    {
        // A fresh array each call, detached from the list.
        return (IGeneratedTransformPort[]) m_lstTargetPorts
            .toArray(new IGeneratedTransformPort[m_lstTargetPorts.size()]);
    }

    @Override
    public void setSourceMinimum(int min)
    {
        // Setting the current value returns early, with no undo edit and no event; the same rule
        // holds for the other three bound setters.
        if (m_sourceMinimum == min)
            return; //Already set

        if (isUndoSupported())
        {
            // Stores the old and new values so undo and redo can call this setter back.
            undoableEditHappened(new SetSourceMinimumUndoable(m_sourceMinimum, min));
        }
        m_sourceMinimum = min;

        fireModelChangedEvent("IGeneratedTransformTemplate:SourceMinimumChanged", null);
    }

    @Override
    public int getSourceMinimum()
    {
        return m_sourceMinimum;
    }

    @Override
    public void setSourceMaximum(int max)
    {
        // Integer.MAX_VALUE is used elsewhere as the unbounded maximum, so canPortBeAdded then
        // always passes.
        if (m_sourceMaximum == max)
            return; //Already set

        if (isUndoSupported())
        {
            undoableEditHappened(new SetSourceMaximumUndoable(m_sourceMaximum, max));
        }

        m_sourceMaximum = max;
        fireModelChangedEvent("IGeneratedTransformTemplate:SourceMaximumChanged", null);
    }

    @Override
    public int getSourceMaximum()
    {
        return m_sourceMaximum;
    }

    @Override
    public void setTargetMinimum(int min)
    {
        if (m_targetMinimum == min)
            return; //Already set

        if (isUndoSupported())
        {
            undoableEditHappened(new SetTargetMinimumUndoable(m_targetMinimum, min));
        }
        m_targetMinimum = min;

        fireModelChangedEvent("IGeneratedTransformTemplate:TargetMinimumChanged", null);
    }

    @Override
    public int getTargetMinimum()
    {
        return m_targetMinimum;
    }

    @Override
    public void setTargetMaximum(int max)
    {
        if (m_targetMaximum == max)
            return; //Already set

        if (isUndoSupported())
        {
            undoableEditHappened(new SetTargetMaximumUndoable(m_targetMaximum, max));
        }

        m_targetMaximum = max;
        fireModelChangedEvent("IGeneratedTransformTemplate:TargetMaximumChanged", null);
    }

    @Override
    public int getTargetMaximum()
    {
        return m_targetMaximum;
    }

    private List getAllPorts()
    {
        // Source ports come first, then target ports; the list is new on each call.
        List templates = new ArrayList();
        templates.addAll(Arrays.asList(getSourcePorts()));
        templates.addAll(Arrays.asList(getTargetPorts()));
        return templates;
    }

    @Override
    public IGeneratedTransformPort[] getPorts()
    {
        List ports = getAllPorts();
        return (IGeneratedTransformPort[]) ports.toArray(new IGeneratedTransformPort[ports.size()]);
    }

    @Override
    public IGeneratedTransformTemplate copy(String containerId)
    {
        startCompoundUndoable();
        try
        {
            // The new template belongs to containerId, and each port is copied with the same
            // container ID.
            IGeneratedTransformTemplate newTemplate = getModel().getObjectFactory()
                .createNewGeneratedTransformTemplate(containerId);

            List templates = getAllPorts();
            int size = templates.size();
            for (int i = 0; i < size; i++)
            {
                IGeneratedTransformPort port = (IGeneratedTransformPort) templates.get(i);
                // Each copy goes to the side given by its own isInputTemplate flag, in the order
                // of getAllPorts.
                if (port.isInputTemplate())
                    newTemplate.addSourcePort(port.copy(containerId));
                else
                    newTemplate.addTargetPort(port.copy(containerId));
            }

            // Bounds are set after the ports because, when the new template is of this class, each
            // addSourcePort on it overwrites its source bounds from the port; setting them last
            // leaves this template's values.
            newTemplate.setSourceMaximum(getSourceMaximum());
            newTemplate.setSourceMinimum(getSourceMinimum());
            newTemplate.setTargetMaximum(getTargetMaximum());
            newTemplate.setTargetMinimum(getTargetMinimum());

            return newTemplate;
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    @Override
    public int getOptionalPortCount(boolean sourcePorts)
    {
        int cnt = 0;
        // Counts ports whose optional flag is set on the chosen side; 0 when that side is empty.
        IGeneratedTransformPort[] ports = (sourcePorts ? getSourcePorts() : getTargetPorts());
        for (int i = 0; i < ports.length; i++)
        {
            if (ports[i].isOptional())
                cnt++;
        }
        return cnt;
    }

    @Override
    public boolean canPortBeRemoved(boolean sourcePorts)
    {
        // Only optional ports can be removed this way, so a side holding only required ports
        // reports false.
        return (getPortToRemove(sourcePorts) != null);
    }

    @Override
    public IGeneratedTransformPort getPortToRemove(boolean sourcePorts)
    {
        IGeneratedTransformPort[] ports = (sourcePorts ? getSourcePorts() : getTargetPorts());

        // Scanning from the end returns the last optional port, so removals trim from the tail and
        // keep lower indexes stable.
        for (int i = ports.length - 1; i >= 0; i--)
        {
            IGeneratedTransformPort pt = ports[i];
            //Return the last optional port
            if (pt.isOptional())
                return pt;
        }
        return null;
    }

    @Override
    public boolean canPortBeAdded(boolean sourcePorts)
    {
        IGeneratedTransformPort[] ports = (sourcePorts ? getSourcePorts() : getTargetPorts());
        int max = sourcePorts ? getSourceMaximum() : getTargetMaximum();
        // With the default maximum of 0 nothing can be added; with Integer.MAX_VALUE the test
        // always passes.
        return (ports.length < max);
    }

    @Override
    public IGeneratedTransformPort getPortToBeAdded(IGeneratedTransformTemplate parentTemplate, boolean sourcePorts)
    {
        // Returns null when the side is already at its maximum.
        if (!canPortBeAdded(sourcePorts))
            return null;

        startCompoundUndoable();
        try
        {
            IGeneratedTransformPort[] parentPorts = (sourcePorts ? parentTemplate.getSourcePorts()
                : parentTemplate.getTargetPorts());

            // The next port's index equals the current count. Example: with 2 ports and a parent
            // of 4, parentPorts[2] is copied; with a parent of 2, a new port is made.
            int portCount = sourcePorts ? getSourcePortCount() : getTargetPortCount();
            IGeneratedTransformPort port = null;
            if (portCount < parentPorts.length)
            {
                //We can copy this port from our parent
                port = parentPorts[portCount].copy(getID());
                port.setOwningTemplate(this);
            }
            else
            {
                //We have more ports than are in our parent, so create a new one.
                port = getModel().getObjectFactory().createNewGeneratedTransformPort(getID());
                port.setOwningTemplate(this);
                port.setOptional(true);
                // A new port takes the template's current bounds for its side and is marked
                // optional.
                port.setMinimum(sourcePorts ? getSourceMinimum() : getTargetMinimum());
                port.setMaximum(sourcePorts ? getSourceMaximum() : getTargetMaximum());
                port.setAsInputTemplate(sourcePorts);
            }
            return port;
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    @Override
    public IGeneratedTransformTemplate updateDisplayedPorts()
    {
        return updateDisplayedPorts(false);
    }

    @Override
    public IGeneratedTransformTemplate updateDisplayedPorts(boolean useTableCheck)
    {
        startCompoundUndoable();
        try
        {
            // Removes every optional port when useTableCheck is false, and only optional ports
            // with no table when it is true. Example: optional ports with tables A and null, table
            // check on: only the second goes. The loop runs over a snapshot, so removals skip
            // nothing.
            IGeneratedTransformPort[] sourcePorts = getSourcePorts();
            for (int i = 0; i < sourcePorts.length; i++)
            {
                if (sourcePorts[i].isOptional())
                {
                    if (useTableCheck && sourcePorts[i].getTable() == null)
                    {
                        removeSourcePort(sourcePorts[i]);
                    }
                    else if (!useTableCheck)
                    {
                        removeSourcePort(sourcePorts[i]);
                    }
                }
            }

            IGeneratedTransformPort[] targetPorts = getTargetPorts();
            for (int i = 0; i < targetPorts.length; i++)
            {
                if (targetPorts[i].isOptional())
                {
                    if (useTableCheck && targetPorts[i].getTable() == null)
                    {
                        removeTargetPort(targetPorts[i]);
                    }
                    else if (!useTableCheck)
                    {
                        removeTargetPort(targetPorts[i]);
                    }
                }
            }
        }
        finally
        {
            endCompoundUndoable();
        }
        return this;
    }

    /**
     * Removes any source and target ports that lie beyond the maximum
     * number of ports.
     */
    @Override
    public IGeneratedTransformTemplate cleanPorts()
    {
        // Unlike the updateTemplate loops, this removes ports beyond the maximum whether or not
        // they are optional; with an unbounded maximum neither loop runs.
        startCompoundUndoable();
        try
        {
            int srcMax = getSourceMaximum();
            IGeneratedTransformPort[] sourcePorts = getSourcePorts();
            // Example: 5 source ports and a maximum of 3. i=5 removes index 4, i=4 removes index
            // 3, and the loop stops at i=3.
            for (int i = sourcePorts.length; i > srcMax; i--)
            {
                //Remove from highest -> lowest
                removeSourcePort(sourcePorts[i - 1]);
            }

            int tarMax = getTargetMaximum();
            IGeneratedTransformPort[] targetPorts = getTargetPorts();
            for (int i = targetPorts.length; i > tarMax; i--)
            {
                //Remove from highest -> lowest
                removeTargetPort(targetPorts[i - 1]);
            }
        }
        finally
        {
            endCompoundUndoable();
        }
        return this;
    }

    @Override
    public void loadFromOMR(OMRAdapter omr)
        throws MdException, RemoteException
    {
        // The superclass loads first, then the four bounds are read with "0" as the default;
        // Integer.parseInt throws NumberFormatException if a stored value is not a decimal
        // integer.
        super.loadFromOMR(omr);
        Prototype proto = (Prototype) omr.acquireOMRObject(this);

        setSourceMinimum(Integer.parseInt(loadPropertyFromOMR(omr, "",
            SOURCE_MINIMUM, "0", USE_PROPERTIES_DIRECTLY)));
        setSourceMaximum(Integer.parseInt(loadPropertyFromOMR(omr, "",
            SOURCE_MAXIMUM, "0", USE_PROPERTIES_DIRECTLY)));

        setTargetMinimum(Integer.parseInt(loadPropertyFromOMR(omr, "",
            TARGET_MINIMUM, "0", USE_PROPERTIES_DIRECTLY)));
        setTargetMaximum(Integer.parseInt(loadPropertyFromOMR(omr, "",
            TARGET_MAXIMUM, "0", USE_PROPERTIES_DIRECTLY)));

        //Load the Prototype Properties of this template
        List props = proto.getPrototypeProperties();
        int size = props.size();
        for (int i = 0; i < size; i++)
        {
            Object t = props.get(i);
            if (t instanceof AssociationProperty)
            {
                AssociationProperty associationProp = (AssociationProperty) props.get(i);
                IGeneratedTransformPort port = getModel().getObjectFactory().createGeneratedTransformPort(
                    associationProp.getFQID());

                // The owner is set before the port loads itself, so it is already in place during
                // that load.
                port.setOwningTemplate(this);
                port.loadFromOMR(omr);

                if (port.isInputTemplate())
                {
                    // Each loaded port overwrites the bounds for its side, so the last port on a
                    // side wins over the stored properties. Example: stored SourceMaximum 3 and
                    // one source port with maximum 0 give Integer.MAX_VALUE.
                    addSourcePort(port);
                    int max = port.getMaximum();
                    if (max == 0)
                        max = Integer.MAX_VALUE;
                    setSourceMaximum(max);
                    setSourceMinimum(port.getMinimum());
                }
                else
                {
                    addTargetPort(port);
                    int max = port.getMaximum();
                    if (max == 0)
                        max = Integer.MAX_VALUE;
                    setTargetMaximum(max);
                    setTargetMinimum(port.getMinimum());
                }
            }
        }

        IGeneratedTransformPort[] srcports = getSourcePorts();
        // Ports at an index of at least the minimum become optional. Example: minimum 1 and 3
        // ports makes indexes 1 and 2 optional. setChanged(false) keeps this flag change from
        // making isChanged report true.
        for (int i = getSourceMinimum(); i < srcports.length; i++)
        {
            srcports[i].setOptional(true);
            srcports[i].setChanged(false);
        }

        IGeneratedTransformPort[] tarports = getTargetPorts();
        for (int i = getTargetMinimum(); i < tarports.length; i++)
        {
            tarports[i].setOptional(true);
            tarports[i].setChanged(false);
        }
        // Trims ports beyond the maximum before the template's flag is cleared, so the load itself
        // leaves the template unchanged for saveToOMR.
        cleanPorts();
        setChanged(false);
    }

    @Override
    public IGeneratedTransformPort getNextAvailablePort(boolean isSource)
    {
        // First port on the side with no table, or null if all have one or the side is empty.
        IGeneratedTransformPort[] ports = isSource ? getSourcePorts() : getTargetPorts();
        for (int i = 0; i < ports.length; i++)
        {
            if (ports[i].getTable() == null)
            {
                return ports[i]; //return first empty port
            }
        }
        return null;
    }

    @Override
    public void saveToOMR(OMRAdapter omr)
        throws MdException, RemoteException
    {
        // Nothing is written unless the template or at least one port has changed.
        if (!isChanged())
            return;

        super.saveToOMR(omr);
        Prototype proto = (Prototype) omr.acquireOMRObject(this);

        // The four bounds are written as integer properties under the same names loadFromOMR
        // reads.
        savePropertyToOMR(omr, proto, "",
            SOURCE_MINIMUM, SOURCE_MINIMUM,
            SOURCE_MINIMUM, Integer.toString(getSourceMinimum()),
            Types.INTEGER, USE_PROPERTIES_DIRECTLY);

        savePropertyToOMR(omr, proto, "",
            SOURCE_MAXIMUM, SOURCE_MAXIMUM,
            SOURCE_MAXIMUM, Integer.toString(getSourceMaximum()),
            Types.INTEGER, USE_PROPERTIES_DIRECTLY);

        savePropertyToOMR(omr, proto, "",
            TARGET_MINIMUM, TARGET_MINIMUM,
            TARGET_MINIMUM, Integer.toString(getTargetMinimum()),
            Types.INTEGER, USE_PROPERTIES_DIRECTLY);

        savePropertyToOMR(omr, proto, "",
            TARGET_MAXIMUM, TARGET_MAXIMUM,
            TARGET_MAXIMUM, Integer.toString(getTargetMaximum()),
            Types.INTEGER, USE_PROPERTIES_DIRECTLY);

        //Save the Prototype Properties of this template
        List props = proto.getPrototypeProperties(false);
        // The list is rebuilt from scratch, so removed ports drop out and the saved order, sources
        // then targets, is the order loadFromOMR adds them back.
        props.clear(); //clear any existing values out of the list

        List templates = getAllPorts();
        int size = templates.size();
        for (int i = 0; i < size; i++)
        {
            IGeneratedTransformPort port = (IGeneratedTransformPort) templates.get(i);
            // Each port is saved before its repository object is acquired and added to the list.
            port.saveToOMR(omr);

            props.add(omr.acquireOMRObject(port));
        }

        setChanged(false);
    }

    /**
     * undo removes the port; redo appends it again at the end through the one-argument add, and
     * that add resets the source bounds from the port. super.undo() and super.redo() run first, so
     * an edit in the wrong state throws before any change.
     */
    private class AddSourcePortUndoable
        extends AbstractUndoableEdit
    {
        private IGeneratedTransformPort m_port;

        public AddSourcePortUndoable(IGeneratedTransformPort port)
        {
            m_port = port;
        }

        @Override
        public void undo()
        {
            super.undo();
            removeSourcePort(m_port);
        }

        @Override
        public void redo()
        {
            super.redo();
            addSourcePort(m_port);
        }
    }

    /**
     * undo removes the target port; redo appends it at the end, not at its former index.
     */
    private class AddTargetPortUndoable
        extends AbstractUndoableEdit
    {
        private IGeneratedTransformPort m_port;

        public AddTargetPortUndoable(IGeneratedTransformPort port)
        {
            m_port = port;
        }

        @Override
        public void undo()
        {
            super.undo();
            removeTargetPort(m_port);
        }

        @Override
        public void redo()
        {
            super.redo();
            addTargetPort(m_port);
        }
    }

    /**
     * undo puts the port back at the end of the source list, not at its former index, and resets
     * the source bounds from that port through addSourcePort.
     */
    private class RemoveSourcePortUndoable
        extends AbstractUndoableEdit
    {
        private IGeneratedTransformPort m_port;

        public RemoveSourcePortUndoable(IGeneratedTransformPort port)
        {
            m_port = port;
        }

        @Override
        public void undo()
        {
            super.undo();
            addSourcePort(m_port);
        }

        @Override
        public void redo()
        {
            super.redo();
            removeSourcePort(m_port);
        }
    }

    /**
     * undo puts the target port back at the end of the list; redo removes it again.
     */
    private class RemoveTargetPortUndoable
        extends AbstractUndoableEdit
    {
        private IGeneratedTransformPort m_port;

        public RemoveTargetPortUndoable(IGeneratedTransformPort port)
        {
            m_port = port;
        }

        @Override
        public void undo()
        {
            super.undo();
            addTargetPort(m_port);
        }

        @Override
        public void redo()
        {
            super.redo();
            removeTargetPort(m_port);
        }
    }

    /**
     * undo and redo go through the setter, whose equal-value check skips the work when the value
     * already matches.
     */
    private class SetSourceMinimumUndoable
        extends AbstractUndoableEdit
    {
        private int m_oldSourceMinimum;
        private int m_newSourceMinimum;

        public SetSourceMinimumUndoable(int oldSourceMinimum, int newSourceMinimum)
        {
            m_oldSourceMinimum = oldSourceMinimum;
            m_newSourceMinimum = newSourceMinimum;
        }

        @Override
        public void undo()
        {
            super.undo();
            setSourceMinimum(m_oldSourceMinimum);
        }

        @Override
        public void redo()
        {
            super.redo();
            setSourceMinimum(m_newSourceMinimum);
        }
    }

    /**
     * undo restores the old source maximum and redo reapplies the new one through
     * setSourceMaximum.
     */
    private class SetSourceMaximumUndoable
        extends AbstractUndoableEdit
    {
        private int m_oldSourceMaximum;
        private int m_newSourceMaximum;

        public SetSourceMaximumUndoable(int oldSourceMaximum, int newSourceMaximum)
        {
            m_oldSourceMaximum = oldSourceMaximum;
            m_newSourceMaximum = newSourceMaximum;
        }

        @Override
        public void undo()
        {
            super.undo();
            setSourceMaximum(m_oldSourceMaximum);
        }

        @Override
        public void redo()
        {
            super.redo();
            setSourceMaximum(m_newSourceMaximum);
        }
    }

    /**
     * undo restores the old target minimum and redo reapplies the new one through
     * setTargetMinimum.
     */
    private class SetTargetMinimumUndoable
        extends AbstractUndoableEdit
    {
        private int m_oldTargetMinimum;
        private int m_newTargetMinimum;

        public SetTargetMinimumUndoable(int oldTargetMinimum, int newTargetMinimum)
        {
            m_oldTargetMinimum = oldTargetMinimum;
            m_newTargetMinimum = newTargetMinimum;
        }

        @Override
        public void undo()
        {
            super.undo();
            setTargetMinimum(m_oldTargetMinimum);
        }

        @Override
        public void redo()
        {
            super.redo();
            setTargetMinimum(m_newTargetMinimum);
        }
    }

    /**
     * undo restores the old target maximum and redo reapplies the new one through
     * setTargetMaximum.
     */
    private class SetTargetMaximumUndoable
        extends AbstractUndoableEdit
    {
        private int m_oldTargetMaximum;
        private int m_newTargetMaximum;

        public SetTargetMaximumUndoable(int oldTargetMaximum, int newTargetMaximum)
        {
            m_oldTargetMaximum = oldTargetMaximum;
            m_newTargetMaximum = newTargetMaximum;
        }

        @Override
        public void undo()
        {
            super.undo();
            setTargetMaximum(m_oldTargetMaximum);
        }

        @Override
        public void redo()
        {
            super.redo();
            setTargetMaximum(m_newTargetMaximum);
        }
    }

    /**
     * Property names shared by loadFromOMR and saveToOMR for the four bounds.
     */
    private static final String SOURCE_MINIMUM = "SourceMinimum";
    private static final String SOURCE_MAXIMUM = "SourceMaximum";
    private static final String TARGET_MINIMUM = "TargetMinimum";
    private static final String TARGET_MAXIMUM = "TargetMaximum";

    /**
     * Raw lists of IGeneratedTransformPort; a port's position here is its port index for
     * getPortIndex, the find methods and the table reattachment in updateTemplate.
     */
    private List m_lstSourcePorts = new ArrayList();
    private List m_lstTargetPorts = new ArrayList();
    /**
     * All bounds start at 0, so canPortBeAdded is false on both sides until a maximum is set or a
     * port is added.
     */
    private int m_sourceMinimum = 0;
    private int m_sourceMaximum = 0;
    private int m_targetMinimum = 0;
    private int m_targetMaximum = 0;
    /**
     * Returned by getDefaultName.
     */
    private static final String DEFAULT_NAME = "PFDTEMPLATE";
}
