/*
 * Keeps the ordered source and target port lists of a transform that can have many ports, with
 * limits on how many each list may hold, and persists them as the prototype properties of a
 * Prototype. Ports enter through addPort, which claims them for this template, listens to them and
 * fires an added event carrying their index; removePort reverses that and queues the port's
 * metadata for deletion on the next save. Port events are passed on through notify. On load the
 * port factory rebuilds each port from its AssociationProperty, and the port's input flag decides
 * its list.
 */
package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.AbstractMultiplePortTransformModel;
import com.ralnoro.etl.models.job.transforms.common.ITransformPort;
import com.ralnoro.etl.models.job.transforms.common.ITransformTemplate;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Prototype;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base implementation of {@link ITransformTemplate}. It is stored as a Prototype whose prototype
 * properties are the ports (AssociationProperty objects); the ports are made by the port factory,
 * the transform that owns the template.
 */
public class BaseTransformTemplate extends AbstractPersistableObject implements ITransformTemplate
{
    /**
     * Order matters: the index here is what the added and removed events carry and what
     * getPortIndex returns for a source port.
     */
    private final List<ITransformPort<?>> m_lSourcePorts = new ArrayList<ITransformPort<?>>();

    private final List<ITransformPort<?>> m_lTargetPorts = new ArrayList<ITransformPort<?>>();

    /**
     * Creates the ports on load; when null, loadFromOMR falls back to plain BaseTransformPort
     * objects.
     */
    private AbstractMultiplePortTransformModel m_portFactory;

    /**
     * Zero by default, so getPortToRemove may empty the list.
     */
    private int m_iSourceMinimum = 0;

    /**
     * Integer.MAX_VALUE stands for no upper limit; canPortBeAdded compares the list size against
     * it.
     */
    private int m_iSourceMaximum = Integer.MAX_VALUE;

    /**
     * The target list has its own limits, with the same defaults.
     */
    private int m_iTargetMinimum = 0;

    private int m_iTargetMaximum = Integer.MAX_VALUE;

    public BaseTransformTemplate(String sID, IModel model)
    {
        super(sID, model);
    }

    // ------------------------------------------------------------
    // Ports
    // ------------------------------------------------------------

    public void addSourcePort(ITransformPort port)
    {
        // Appending passes the current size as the index, so the added event carries the new last
        // position, e.g. 2 when two ports were already there.
        addPort(m_lSourcePorts, m_lSourcePorts.size(), port, true);
    }

    public void addTargetPort(ITransformPort port)
    {
        addPort(m_lTargetPorts, m_lTargetPorts.size(), port, false);
    }

    /**
     * The index must lie between 0 and the target count, or the list's add throws
     * IndexOutOfBoundsException; ports at and after it move up by one.
     */
    public void addTargetPort(int index, ITransformPort port)
    {
        addPort(m_lTargetPorts, index, port, false);
    }

    private void addPort(List<ITransformPort<?>> lPorts, int index, ITransformPort port, boolean bSource)
    {
        // Null and a port already in this list are ignored silently, with no event.
        if (port == null || lPorts.contains(port))
            return;
        // The input flag is set before the port joins the list, since loadFromOMR later uses this
        // flag to choose the list the port goes back into.
        port.setAsInputTemplate(bSource);
        port.setOwningTemplate(this);
        lPorts.add(index, port);
        // Listening lets notify pass this port's events on.
        port.addNotifyListener(this);
        // A port removed and added again before a save is taken off the delete queue, so its
        // metadata is kept.
        removeFromDeletedObjects(port);
        setChanged(true);
        fireModelChangedEvent(bSource ? "ITransformTemplate:SourcePortAdded" : "ITransformTemplate:TargetPortAdded", //$NON-NLS-1$ //$NON-NLS-2$
            port, Integer.valueOf(index));
    }

    public void removeSourcePort(ITransformPort port)
    {
        removePort(m_lSourcePorts, port, true);
    }

    public void removeTargetPort(ITransformPort port)
    {
        removePort(m_lTargetPorts, port, false);
    }

    private void removePort(List<ITransformPort<?>> lPorts, ITransformPort port, boolean bSource)
    {
        // A port not in this list is ignored, with no event and no deletion.
        int index = lPorts.indexOf(port);
        if (index < 0)
            return;
        lPorts.remove(index);
        port.removeNotifyListener(this);
        setChanged(true);
        // The transform unlinks the port's table on this event, while the port still holds it.
        fireModelChangedEvent(bSource ? "ITransformTemplate:SourcePortRemoved" : "ITransformTemplate:TargetPortRemoved", //$NON-NLS-1$ //$NON-NLS-2$
            port, Integer.valueOf(index));
        // The port's metadata goes with the next save.
        addToDeletedObjects(port);
    }

    public List<ITransformPort<?>> getSourcePorts()
    {
        // Returns the live list itself; adding or removing through it fires no event and skips the
        // listener and the delete queue that addPort and removePort handle.
        return m_lSourcePorts;
    }

    public List<ITransformPort<?>> getTargetPorts()
    {
        return m_lTargetPorts;
    }

    public List<ITransformPort<?>> getPorts()
    {
        // A new list on each call, sources first, so with two source ports the first target port
        // sits at position 2.
        List<ITransformPort<?>> lPorts = new ArrayList<ITransformPort<?>>(m_lSourcePorts);
        lPorts.addAll(m_lTargetPorts);
        return lPorts;
    }

    public int getSourcePortCount()
    {
        return m_lSourcePorts.size();
    }

    public int getTargetPortCount()
    {
        return m_lTargetPorts.size();
    }

    public int getPortIndex(ITransformPort port)
    {
        // Looks in the source list first; the index is within its own list, so a source and a
        // target port can both give 0, and -1 means neither list holds the port.
        int index = m_lSourcePorts.indexOf(port);
        return index >= 0 ? index : m_lTargetPorts.indexOf(port);
    }

    public int[] findInSourcePorts(IDataObject object)
    {
        return findInPorts(m_lSourcePorts, object);
    }

    public int[] findInTargetPorts(IDataObject object)
    {
        return findInPorts(m_lTargetPorts, object);
    }

    private static int[] findInPorts(List<ITransformPort<?>> lPorts, IDataObject object)
    {
        List<Integer> lIndexes = new ArrayList<Integer>();
        for (int i = 0; i < lPorts.size(); i++)
        {
            // Matches each port's object by identity; a null object matches nothing, so then the
            // result is empty. E.g. ports holding A, nothing, A give [0, 2] for A.
            if (object != null && lPorts.get(i).getObject() == object)
                lIndexes.add(Integer.valueOf(i));
        }
        int[] aIndexes = new int[lIndexes.size()];
        for (int i = 0; i < aIndexes.length; i++)
            aIndexes[i] = lIndexes.get(i).intValue();
        return aIndexes;
    }

    @SuppressWarnings("unchecked")
    public ITransformPort<? super IDataObject> findSourcePort(String sPartnerName)
    {
        // The unchecked cast lets callers set any IDataObject on the source port found.
        return (ITransformPort<? super IDataObject>) findPort(m_lSourcePorts, sPartnerName);
    }

    public ITransformPort<?> findTargetPort(String sPartnerName)
    {
        return findPort(m_lTargetPorts, sPartnerName);
    }

    private static ITransformPort<?> findPort(List<ITransformPort<?>> lPorts, String sPartnerName)
    {
        for (ITransformPort<?> port : lPorts)
        {
            // Exact, case-sensitive partner name match; the first match wins and a null name finds
            // nothing.
            if (sPartnerName != null && sPartnerName.equals(port.getPartnerName()))
                return port;
        }
        return null;
    }

    public ITransformPort<?> getNextAvailablePort(boolean bSource)
    {
        for (ITransformPort<?> port : bSource ? m_lSourcePorts : m_lTargetPorts)
        {
            // Scans from index 0, so the earliest empty port is returned.
            if (port.getObject() == null)
                return port;
        }
        return null;
    }

    /** The last port without an object, or else the last optional port; null when the minimum is reached. */
    public ITransformPort<?> getPortToRemove(boolean bSource)
    {
        List<ITransformPort<?>> lPorts = bSource ? m_lSourcePorts : m_lTargetPorts;
        // At or below the minimum nothing may go; with the default minimum of 0 an empty list
        // gives null.
        if (lPorts.size() <= (bSource ? m_iSourceMinimum : m_iTargetMinimum))
            return null;
        // Empty ports come first, searched from the end; ports holding A, nothing, B, nothing give
        // the one at index 3.
        for (int i = lPorts.size() - 1; i >= 0; i--)
        {
            if (lPorts.get(i).getObject() == null)
                return lPorts.get(i);
        }
        // Only when every port holds an object is a filled optional port taken, again from the
        // end; if all are required the result is null.
        for (int i = lPorts.size() - 1; i >= 0; i--)
        {
            if (lPorts.get(i).isOptional())
                return lPorts.get(i);
        }
        return null;
    }

    public boolean canPortBeAdded(boolean bSource)
    {
        // Strict less-than: with a maximum of 3 and three ports, no more may be added.
        return bSource ? m_lSourcePorts.size() < m_iSourceMaximum : m_lTargetPorts.size() < m_iTargetMaximum;
    }

    public boolean canPortBeRemoved(boolean bSource)
    {
        // Uses the same minimum and emptiness rules as getPortToRemove, so a true answer means a
        // port can be named.
        return getPortToRemove(bSource) != null;
    }

    public int getSourceMinimum()
    {
        return m_iSourceMinimum;
    }

    public int getSourceMaximum()
    {
        return m_iSourceMaximum;
    }

    public void setSourceMaximum(int iMaximum)
    {
        // Not checked against the current count; a maximum below the size only blocks further
        // adds.
        m_iSourceMaximum = iMaximum;
    }

    public int getTargetMinimum()
    {
        return m_iTargetMinimum;
    }

    public int getTargetMaximum()
    {
        return m_iTargetMaximum;
    }

    public void setTargetMaximum(int iMaximum)
    {
        m_iTargetMaximum = iMaximum;
    }

    public AbstractMultiplePortTransformModel getPortFactory()
    {
        return m_portFactory;
    }

    public void setPortFactory(AbstractMultiplePortTransformModel portFactory)
    {
        m_portFactory = portFactory;
    }

    // ------------------------------------------------------------
    // State
    // ------------------------------------------------------------

    public void notify(NotifyEvent ev)
    {
        // The events of the ports go on to the transform as they are, with the port as source.
        if (ev != null && (m_lSourcePorts.contains(ev.getSource()) || m_lTargetPorts.contains(ev.getSource())))
        {
            // Passed on unchanged, so the template's listeners see the port as the source; the
            // return keeps port events from super.notify.
            fireNotifyEvent(ev);
            return;
        }
        super.notify(ev);
    }

    public boolean isChanged()
    {
        // True when the template or any port is changed, so a change to one port alone gets the
        // whole template saved.
        if (super.isChanged())
            return true;
        for (ITransformPort<?> port : getPorts())
        {
            if (port.isChanged())
                return true;
        }
        return false;
    }

    public boolean isComplete()
    {
        // Complete exactly when no port reports a reason.
        return getReasonsIncomplete().isEmpty();
    }

    public List getReasonsIncomplete()
    {
        List lReasons = new ArrayList();
        // Collects every port's reasons, sources first; null is passed since ports do not look at
        // the columns.
        for (ITransformPort<?> port : getPorts())
            lReasons.addAll(port.getReasonsIncomplete(null));
        return lReasons;
    }

    public void dispose()
    {
        for (ITransformPort<?> port : getPorts())
        {
            // Listening is dropped for every port; only ports that are an
            // AbstractPersistableObject are disposed as well.
            port.removeNotifyListener(this);
            if (port instanceof AbstractPersistableObject)
                ((AbstractPersistableObject) port).dispose();
        }
        super.dispose();
    }

    public void delete()
    {
        for (ITransformPort<?> port : getPorts())
            port.delete();
        super.delete();
    }

    public void updateIDs(Map mapIDs)
    {
        // Each port gets the same ID map after the template's own IDs are updated.
        super.updateIDs(mapIDs);
        for (ITransformPort<?> port : getPorts())
            port.updateIDs(mapIDs);
    }

    // ------------------------------------------------------------
    // Persistence
    // ------------------------------------------------------------

    public String getOMRType()
    {
        // The metadata type this template is stored as; its ports are stored as its prototype
        // properties.
        return "Prototype"; //$NON-NLS-1$
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // isChanged also counts the ports, so a changed port alone gets past this check.
        if (!isChanged())
            return;

        // The base also deletes the metadata of the removed ports.
        super.saveToOMR(omr);
        Prototype mdoPrototype = (Prototype) omr.acquireOMRObject(this);
        // Falls back to the ID when no name is set.
        mdoPrototype.setName(getName() != null ? getName() : getID());

        List lProperties = mdoPrototype.getPrototypeProperties(false);
        // The property list is rebuilt from scratch in getPorts order, sources then targets, so
        // removed ports drop out and the stored order follows the lists.
        lProperties.clear();
        for (ITransformPort<?> port : getPorts())
        {
            // A saved port is written only when it changed, so it is marked changed to make sure
            // each one is in the list.
            port.setChanged(true);
            port.saveToOMR(omr);
            lProperties.add(omr.acquireOMRObject(port));
        }

        // Cleared only after every port is saved; an exception from a port save leaves the
        // template marked changed, so the next save tries again.
        setChanged(false);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        Prototype mdoPrototype = (Prototype) omr.acquireOMRObject(this);

        // Both lists are emptied first, so loading again replaces the ports rather than adding to
        // them.
        m_lSourcePorts.clear();
        m_lTargetPorts.clear();
        List lProperties = mdoPrototype.getPrototypeProperties();
        for (int i = 0; i < lProperties.size(); i++)
        {
            // Other kinds of prototype property are skipped.
            if (!(lProperties.get(i) instanceof AssociationProperty))
                continue;
            AssociationProperty mdoPort = (AssociationProperty) lProperties.get(i);
            // Each port takes the property's FQID as its ID; the factory also receives the partner
            // name.
            ITransformPort<?> port = m_portFactory != null
                ? m_portFactory.createPort(getModel(), mdoPort.getFQID(), mdoPort.getPartnerName())
                : new BaseTransformPort<IDataObject>(mdoPort.getFQID(), getModel());
            // The port reads its stored data before isInputTemplate is asked, and that flag
            // decides its list.
            port.loadFromOMR(omr);
            port.setOwningTemplate(this);
            port.addNotifyListener(this);
            // The ports are taken in without events; the transform links their tables when the
            // template is set.
            if (port.isInputTemplate())
                m_lSourcePorts.add(port);
            else
                m_lTargetPorts.add(port);
        }
        // Loaded state counts as saved.
        setChanged(false);
    }

    public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // Each port's metadata is deleted before the template's own.
        for (ITransformPort<?> port : getPorts())
            port.deleteFromOMR(omr);
        super.deleteFromOMR(omr);
    }

}
