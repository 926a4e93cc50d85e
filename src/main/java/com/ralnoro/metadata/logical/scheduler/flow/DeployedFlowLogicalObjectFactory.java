package com.ralnoro.metadata.logical.scheduler.flow;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.scheduler.visuals.FlowGeneralPropertyTab;
import com.ralnoro.metadata.logical.scheduler.visuals.FlowPropertiesAttributesTab;
import com.ralnoro.metadata.logical.scheduler.visuals.FlowPropertiesDependenciesTab;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.workspace.WAPropertyTab;

import java.awt.Frame;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;

/**
 * Creates {@link DeployedFlowLogicalObject}.
 */
public class DeployedFlowLogicalObjectFactory implements ObjectFactoryInterface
{
    private static final ResourceBundle m_bundle = MetaUtilities.
        getMyResourceBundle(DeployedFlowLogicalObjectFactory.class);

    /** All purpose empty array of Actions */
    private Action[] NO_ACTIONS = new Action[0];

    private TypeInterface m_type;
    private Factory m_factory;
    private MdObjectStore m_store;

    /** Map of actions keyed off of metadata id */
    private HashMap<String, Action[]> m_actions =
            new HashMap<String, Action[]>();

    /**
     * Construct the factory
     * @param factory
     */
    public DeployedFlowLogicalObjectFactory(Factory factory)
    {
        m_type = DeployedFlowType.getInstance(this);
        m_factory = factory;
    }

    /**
     * Constructs a factory with the specified type.
     *
     * @param factory       The Factory for which this object factory was
     *                      created; may not be null.
     * @param type          The type with which to construct; may not be null.
     *
     * @pre    factory != null
     * @pre    type != null
     */
    public DeployedFlowLogicalObjectFactory(Factory factory, TypeInterface type)
    {
        m_type = type;
        m_factory = factory;
    }

    /**
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getFactory()
     */
    @Override
    public com.ralnoro.metadata.logical.Factory getFactory()
    {
        return m_factory;
    }

    /**
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getType
     */
    public TypeInterface getType()
    {
        return m_type;
    }

    /**
     * Gets the metadata object store for logical objects.
     * A new store will be created for the logical object upon the
     * first call of this method.
     *
     * @return A metadata object store.
     */
    public MdObjectStore getStore() throws RemoteException
    {
        // The store is rebuilt both on first use and when its factory has gone, so a store that
        // has been disposed elsewhere is replaced, not reused.
        if ((m_store == null) || (m_store.getFactory() == null))
        {
            // The store is kept in a field and reused by later getActions calls; it is not
            // disposed here.
            m_store = m_factory.getMdFactory().createObjectStore(null,
                "DeployedFlowLogicalObjectFactory");
        }
        return m_store;
    }

    /**
     * Create a {@link DeployedFlowLogicalObject} from a {@link JFJob}.
     *
     * @param mdo - A metadata object. May not be null and must be
     *              an instance of type {@link JFJob}
     * @return A {@link DeployedFlowLogicalObject}.
     *
     * @throws RemoteException
     */
    public LogicalObjectInterface createItemFromMetadataObject(Root mdo)
        throws RemoteException
    {
        // The cast throws ClassCastException when mdo is not a JFJob, and the null check is left
        // to the constructor.
        return new DeployedFlowLogicalObject( (JFJob)mdo, this);
    }

    /**
     * Build a list of {@link DeployedFlowLogicalObject} from the repository
     * identified by sRepositoryFQID.
     *
     * @param sRepositoryFQID - The Fully Qualified ID of the repository to
     *                          search.
     * @return A List of logical objects.
     *
     * @throws MdException
     * @throws RemoteException
     */
    public List<LogicalObjectInterface> getAllObjects(String sRepositoryFQID)
        throws MdException, RemoteException
    {
        // A null repository id gives an empty list without contacting the server.
        if (sRepositoryFQID == null)
        {
            return new ArrayList<LogicalObjectInterface>();
        }
        MdFactory factory = m_factory.getMdFactory();
        // A temporary store holds the query results only; the finally block disposes it even when
        // the query or a cast fails.
        MdObjectStore tempstore = factory.createObjectStore();

        // Only objects whose PublicType equals this type's public type are returned, so other
        // objects of the same metadata type are left out.
        String options = "<XMLSelect search=\"*[@PublicType='" +
            m_type.getPublicType() + "']\"/>";
        // 388 holds the OMI flags for the subset query
        List<LogicalObjectInterface> list =
            new ArrayList<LogicalObjectInterface>();
        try
        {
            MdOMIUtil omiUtil = getFactory().getOMIUtil();
            List<?> objects =
                omiUtil.getMetadataObjectsSubset(
                    tempstore,
                    sRepositoryFQID,
                    m_type.getMetadataType(),
                    388,
                    options);

            for (Iterator<?> it = objects.iterator(); it.hasNext(); )
            {
                Root root = (Root)it.next();
                // The logical objects are built before the store is disposed, and they keep
                // references to the metadata objects.
                list.add(createItemFromMetadataObject(root));
            }
        }
        finally
        {
            tempstore.dispose();
        }
        return list;
    }

    /**
     * Gets the actions that are defined on the {@link Root} object.
     * @param lobData The logical object; its id is used when mdoData is null.
     * @param mdoData A {@link JFJob} metadata object.
     * @param config Unused
     *
     * @return An array of actions.
     */
    public Action[] getActions(LogicalObjectInterface lobData,
        Root mdoData, Config config)
    {
        // A Tree is never a deployed flow, so it gets no actions and no server lookup.
        if ((mdoData instanceof Tree) == true)
        {
            return NO_ACTIONS;
        }

        JFJob jfjob = null;
        String id = null;

        try
        {
            if (mdoData != null)
            {
                // The metadata object's id takes precedence; lobData is read only when mdoData is
                // null, so both being null throws NullPointerException.
                id = mdoData.getId();
            }
            else
            {
                id = lobData.getID();
            }

            // Results are cached per id, so a flow that was found once does not trigger another
            // server fetch. Failures are not cached and are retried on every call.
            Action[] actions = m_actions.get(id);

            if (actions != null)
            {
                return actions;
            }

            MdObjectStore store = getStore();
            // The repository id is built from the first eight characters of the object id, so an
            // id shorter than eight characters throws StringIndexOutOfBoundsException.
            String repos = "A0000001." + id.substring(0, 8);

            // The template tells getJFJob which associations to load with the job.
            String dflowTemplate =
                "<Templates>" +
                    "<JFJob>" +
                        "<JobActivities/>" +
                        "<ComputeLocations/>" +
                        "<Properties/>" +
                        "<Trees/>" +
                        "<Steps/>" +
                        "<ResponsibleParties/>" +
                    "</JFJob>" +
                    "<TransformationActivity>" +
                        "<Steps/>" +
                    "</TransformationActivity>" +
                    "<SyncStep>" +
                        "<SuccessorDependencies/>" +
                        "<PredecessorDependencies/>" +
                        "<TriggeredEvents/>" +
                        "<TriggeringEvents/>" +
                    "</SyncStep>" +
                    "<Event>" +
                        "<Properties/>" +
                    "</Event>" +
                    "<TransformationStep>" +
                        "<Properties/>" +
                        "<SuccessorDependencies/>" +
                        "<PredecessorDependencies/>" +
                        "<Transformations/>" +
                    "</TransformationStep>" +
                "</Templates>";
            // The returned job serves only as a check that the flow exists; it is not kept.
            jfjob = MetaUtilities.getJFJob(id, dflowTemplate, store, repos);
        }
        catch (SchedulerException se)
        {
            // if we can't get the deployed flow, there are no actions
        }
        catch (RemoteException re)
        {
            // if we can't get the deployed flow, there are no actions
        }
        catch (MdException mde)
        {
            // if we can't get the deployed flow, there are no actions
        }

        // Any of the caught exceptions leaves jfjob null and returns NO_ACTIONS. The cached array
        // has one element that is left null.
        if (jfjob != null)
        {
            Action[] actions = new Action[1];
            m_actions.put(id, actions);
            return actions;
        }
        return NO_ACTIONS;
    }

    /**
     * Gets the actions for the objects in {@code aLogicalObjects}.
     * Only applies if all objects in {@code aLogicalObjects} are
     * deployed flow logical objects.
     *
     * @param aLogicalObjects The objects to check against.
     * @param aObjects The metadata objects to check against.
     * @param config Unused
     * @return An array of actions.
     *
     * @pre aLogicalObjects != null
     * @pre foreach( $logicalObject in aLogicalObjects ) $logicalObject != null
     */
    public Action[] getActions(LogicalObjectInterface[] aLogicalObjects,
        Root[] aObjects, Config config)
    {
        // check the logical objects (unless they aren't the right kind)
        int num = aLogicalObjects.length;
        // A single object that is not a deployed flow makes the whole selection actionless.
        for (int index = 0; index < num; index++)
        {
            LogicalObjectInterface obj = aLogicalObjects[index];
            if ((obj instanceof DeployedFlowLogicalObject) == false)
            {
                return NO_ACTIONS;
            }
        }

        JFJob[] dflows = new JFJob[num];

        String id = null;
        for (int index = 0; index < num; index++)
        {
            try
            {
                // aObjects is indexed alongside aLogicalObjects, so it must be at least as long.
                if (aObjects[index] != null)
                {
                    id = aObjects[index].getId();
                }
                else
                {
                    id = aLogicalObjects[index].getID();
                }

                Action[] actions = m_actions.get(id);

                if (actions != null)
                {
                    // A cache hit on any element returns at once, and the remaining elements are
                    // not fetched.
                    return actions;
                }

                MdObjectStore store = getStore();
                String repos = "A0000001." + id.substring(0, 8);

                String dflowTemplate =
                    "<Templates>" +
                        "<JFJob>" +
                            "<JobActivities/>" +
                            "<ComputeLocations/>" +
                            "<Properties/>" +
                            "<Trees/>" +
                            "<Steps/>" +
                            "<ResponsibleParties/>" +
                        "</JFJob>" +
                        "<TransformationActivity>" +
                            "<Steps/>" +
                        "</TransformationActivity>" +
                        "<SyncStep>" +
                            "<SuccessorDependencies/>" +
                            "<PredecessorDependencies/>" +
                            "<TriggeredEvents/>" +
                            "<TriggeringEvents/>" +
                        "</SyncStep>" +
                        "<Event>" +
                            "<Properties/>" +
                        "</Event>" +
                        "<TransformationStep>" +
                            "<Properties/>" +
                            "<SuccessorDependencies/>" +
                            "<PredecessorDependencies/>" +
                            "<Transformations/>" +
                        "</TransformationStep>" +
                    "</Templates>";
                JFJob jfjob = MetaUtilities.getJFJob(id, dflowTemplate,
                    store, repos);

                if ((jfjob != null) && (dflows != null))
                {
                    // A null result leaves that slot null but does not clear dflows, so only an
                    // exception makes the result empty.
                    dflows[index] = jfjob;
                }
            }
            catch (SchedulerException se)
            {
                // if we can't get the deployed flow, there are no actions
                dflows = null;
            }
            catch (RemoteException re)
            {
                // if we can't get the deployed flow, there are no actions
                dflows = null;
            }
            catch (MdException mde)
            {
                // if we can't get the deployed flow, there are no actions
                dflows = null;
            }
        }

        // An empty input gives a zero-length array and NO_ACTIONS. Otherwise the result is cached
        // under the id of the last element only.
        if ((dflows != null) && (dflows.length > 0))
        {
            Action[] actions = new Action[1];
            m_actions.put(id, actions);
            return actions;
        }
        return NO_ACTIONS;
    }

    /**
     * Builds the property tabs shown for a deployed flow.
     */
    public List<WAPropertyTab> getPropertyTabs(LogicalObjectInterface lob,
        Root mdo, Config config) throws RemoteException, MdException
    {
        ArrayList<WAPropertyTab> tabList = new ArrayList<WAPropertyTab>();

        Frame frame = m_factory.getFrame();

        DeployedFlow dflow = null;
        JFJob jfjob = null;
        try
        {
            // The factory's shared scratch store is used here, not this class's own store, and it
            // is not disposed because the tabs keep using it.
            MdObjectStore store = m_factory.getScratchStore();
            // mdo must be non-null, and its id must have at least eight characters, for the
            // repository id.
            String repos = "A0000001." + mdo.getId().substring(0, 8);
            String dflowTemplate =
                "<Templates>" +
                    "<JFJob>" +
                        "<JobActivities/>" +
                        "<ComputeLocations/>" +
                        "<Properties/>" +
                        "<Trees/>" +
                        "<Steps/>" +
                        "<ResponsibleParties/>" +
                    "</JFJob>" +
                    "<TransformationActivity>" +
                        "<Steps/>" +
                    "</TransformationActivity>" +
                    "<SyncStep>" +
                        "<SuccessorDependencies/>" +
                        "<PredecessorDependencies/>" +
                        "<TriggeredEvents/>" +
                        "<TriggeringEvents/>" +
                    "</SyncStep>" +
                    "<Event>" +
                        "<Properties/>" +
                    "</Event>" +
                    "<TransformationStep>" +
                        "<Properties/>" +
                        "<SuccessorDependencies/>" +
                        "<PredecessorDependencies/>" +
                        "<Transformations/>" +
                    "</TransformationStep>" +
                "</Templates>";
            jfjob = MetaUtilities.getJFJob(mdo.getId(), dflowTemplate,
                store, repos);

            // The DeployedFlow wraps the fetched job using the same store, so the tabs work on
            // that store's copies.
            dflow = new DeployedFlow(jfjob, store);
        }
        catch (SchedulerException se)
        {
            // A scheduler failure is reported as IllegalArgumentException with a localized
            // message; remote and metadata exceptions propagate as declared.
            throw new IllegalArgumentException(MetaUtilities.messageString(
                m_bundle.getString(
                    "DeployedFlowLogicalObjectFactory.UnableToDisplayProperties.fmt"),
                    se.getLocalizedMessage()));
        }

        if (dflow != null)
        {
            // add general tab
            FlowGeneralPropertyTab generalTab =
                new FlowGeneralPropertyTab(frame, dflow, jfjob);
            generalTab.setName(m_bundle.getString(
                    "DeployedFlowLogicalObjectFactory.GeneralTab.Name.txt"));
            tabList.add(generalTab);

            // The attributes and dependencies tabs are added only for read-compatible objects;
            // otherwise only the general tab is shown.
            if (lob.isReadCompatible())
            {
                // add the attributes tab
                FlowPropertiesAttributesTab attributesTab = null;
                // Each optional tab is built on its own, so a failure in one does not prevent the
                // other.
                try
                {
                    attributesTab = new FlowPropertiesAttributesTab(frame, dflow);
                    attributesTab.setName(m_bundle.getString(
                        "DeployedFlowLogicalObjectFactory.FlowPropertiesAttributesTab.Name.txt"));
                    tabList.add(attributesTab);
                }
                catch (SchedulerException se)
                {
                    // the tab is left out
                }

                // add the dependencies tab
                try
                {
                    FlowPropertiesDependenciesTab dependenciesTab =
                        new FlowPropertiesDependenciesTab(frame, dflow);
                    dependenciesTab.setName(m_bundle.getString(
                        "DeployedFlowLogicalObjectFactory.FlowPropertiesDependenciesTab.Name.txt"));
                    tabList.add(dependenciesTab);

                    // The attributes tab is linked only when both tabs were created.
                    if (attributesTab != null)
                    {
                        // link the attributes tab to the dependencies tab
                        attributesTab.setDependentTab(dependenciesTab);
                    }
                }
                catch (SchedulerException se)
                {
                    // the tab is left out
                }
            }
        }
        // The list is trimmed to its final size because it is returned to the caller.
        tabList.trimToSize();

        return tabList;
    }
}
