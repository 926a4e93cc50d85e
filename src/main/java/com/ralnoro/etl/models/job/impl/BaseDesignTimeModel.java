/*
 * Propagates column definitions through a job's graph of data transforms and tables, and holds an
 * app server object that is disposed when it is replaced. Table-level propagation walks the graph
 * with a PropagationConfiguration. Each of its four variants picks a direction (producer or
 * consumer transforms) and whether a transform is mapped before or after the walk goes on. A
 * visited list of container/table pairs stops repeat visits. Column-level propagation does the
 * same with a ColumnsPropagationConfiguration, carrying the columns each transform returns into
 * the next hop and marking transforms as visited. Each public method that walks the graph first
 * seeds the visited list with the starting container, so the walk cannot come back into it, and
 * then runs between startCompoundUndoable and an end call.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IDesignTimeModel;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.IMappingsContainer;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.workspace.WsAppServer;

import java.util.ArrayList;
import java.util.List;

/**
 * startCompoundUndoable and endCompoundUndoable are inherited, not declared here. The job and the
 * app server are the only state kept between calls, because every walk builds its own
 * configuration objects.
 */
public class BaseDesignTimeModel extends BaseModel implements
        IDesignTimeModel {

    // The job handled by this design time model.
    protected IJob m_job;

    // The SAS appserver associated with this design time model.
    private WsAppServer m_appServer;

    /**
     * Leaves m_job null, and the job-wide propagation methods dereference m_job, so setJob must be
     * called before them.
     */
    public BaseDesignTimeModel() {
    }

    /**
     * Goes through setJob, so a subclass override of setJob also applies at construction.
     */
    public BaseDesignTimeModel (IJob job) {
        setJob (job);
    } // end BaseDesignTimeModel (IJob)
    
    /**
     * Only assigns the field; the next job-wide pass reads its transforms from whatever job is set
     * at that moment.
     */
    public void setJob (IJob job) {
        m_job = job;
    } // end setJob (IJob)

    public IJob getJob()
    {
        return m_job;
    }

    public void setSASAppServer(WsAppServer appServer) {
        // Passing in the server already held must return here, or the dispose call below would
        // dispose the very server being kept.
        if (appServer == m_appServer) {
            return;
        }

        // The previous server is disposed before it is replaced, so passing null disposes the
        // current server and leaves none set.
        if (m_appServer != null) {
            m_appServer.dispose();
        }

        m_appServer = appServer;
    }

    public WsAppServer getSASAppServer() {
        return m_appServer;
    }

    /**
     * Visits the job's transforms in array order. For each data transform not yet reached, it
     * settles the transform's sources from upstream, maps the sources to its targets, then pushes
     * the targets downstream. A transform reached by an earlier transform's walks is skipped by
     * the visited check, so each transform starts at most one pass.
     */
    public void propagateFromBeginningToEnd() {
        // FromBeginning recurses upstream before mapping, so the far beginning is updated first.
        // ToEnd maps before recursing downstream, so each step starts from fresh columns.
        PropagationConfiguration configBeginning =
            new PropagateFromBeginningConfiguration();
        PropagationConfiguration configEnd = new PropagateToEndConfiguration();
        ITransform[] aTransforms = m_job.getTransforms();

        // Brackets the whole job pass. The finally keeps the end call matched even if a transform
        // throws partway through.
        startCompoundUndoable();
        try {
            for (int iTransform = 0;
                    iTransform < aTransforms.length;
                    ++ iTransform) {
                // Other ITransform kinds are neither propagated nor marked as visited.
                if (aTransforms[iTransform] instanceof IDataTransform) {
                    IDataTransform xfm = (IDataTransform)
                        aTransforms[iTransform];
                    // A null table matches every pair of this transform (see
                    // ContainerTablePair.equals), so one check covers every table an earlier walk
                    // may have used to reach it. Example: if an earlier walk added (B, T1), then
                    // (B, null) is found here and B is skipped.
                    ContainerTablePair pair =
                        new ContainerTablePair(xfm, null);

                    if (!configBeginning.isInVisitedList(pair) &&
                            !configEnd.isInVisitedList(pair)) {
                        // Marked in both configurations before either walk, so neither walk can
                        // come back into this transform through its own source or target tables.
                        configBeginning.addToVisitedList(pair);
                        configEnd.addToVisitedList(pair);

                        ITable[] aSources = xfm.getSourceTables();
                        ITable[] aTargets = xfm.getTargetTables();

                        // Runs first so that the source columns the upstream walk settles are in
                        // place before this transform maps them to its targets.
                        propagateImpl(aSources, configBeginning, 1);

                        // Add visited list to config
                        configEnd.addToVisitedList(
                            configBeginning.getVisitedList());

                        // If this transform is excluded, its own mapping is skipped, but the
                        // downstream walk below still runs from the targets as they stand.
                        if (xfm.isIncludedInPropagation ()) {
                            xfm.propagateColumnsToTargetTables(aSources,
                                                               aTargets,
                                                               1);
                        }
                        // configEnd already holds every pair the upstream walk visited, so this
                        // walk skips those transforms. The reverse merge afterwards gives
                        // configBeginning the downstream visits, so the job loop skips every
                        // transform either walk reached. Repeated entries from addAll do not
                        // change contains results.
                        propagateImpl(aTargets, configEnd, 1);

                        // Add back visited list from configEnd()
                        configBeginning.addToVisitedList(
                            configEnd.getVisitedList());
                    }
                }
            }
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromBeginningToEnd ()

    /**
     * Mirror of the job-wide forward pass. For each data transform not yet reached, the downstream
     * side is settled first, then the transform maps its targets back into its sources, then the
     * sources are pushed upstream.
     */
    public void propagateFromEndToBeginning() {
        PropagationConfiguration configBeginning =
            new PropagateToBeginningConfiguration();
        PropagationConfiguration configEnd =
            new PropagateFromEndConfiguration();
        ITransform[] aTransforms = m_job.getTransforms();

        startCompoundUndoable();
        try {
            for (int iTransform = 0;
                    iTransform < aTransforms.length;
                    ++ iTransform) {
                if (aTransforms[iTransform] instanceof IDataTransform) {
                    IDataTransform xfm = (IDataTransform)
                        aTransforms[iTransform];
                    ContainerTablePair pair =
                        new ContainerTablePair(xfm, null);

                    if (!configBeginning.isInVisitedList(pair) &&
                            !configEnd.isInVisitedList(pair)) {
                        configBeginning.addToVisitedList(pair);
                        configEnd.addToVisitedList(pair);

                        ITable[] aSources = xfm.getSourceTables();
                        ITable[] aTargets = xfm.getTargetTables();
                        // Downstream first: FromEnd recurses before mapping back, so columns fixed
                        // further along the chain reach these targets before they are mapped into
                        // the sources.
                        propagateImpl(aTargets, configEnd, 1);

                        // Add visited list to config
                        configBeginning.addToVisitedList(
                            configEnd.getVisitedList());

                        // configBeginning already holds the downstream visits here (the merge just
                        // above), so the upstream walk below skips those transforms.
                        if (xfm.isIncludedInPropagation ()) {
                            xfm.propagateColumnsToSourceTables(aSources,
                                                               aTargets,
                                                               1);
                        }

                        // ToBeginning maps each table back into its producers' sources before
                        // going further upstream.
                        propagateImpl(aSources, configBeginning, 1);

                        // Add back visited list from configBeginning()
                        configEnd.addToVisitedList(
                            configBeginning.getVisitedList());
                    }
                }
            }
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromEndToBeginning ()

    /**
     * Forward pass for one transform, with tblTarget as its only target. The transform's sources
     * are settled from upstream, mapped into tblTarget alone, and then tblTarget is pushed
     * downstream. The transform's other targets are neither mapped nor walked from.
     */
    public void propagateFromBeginningToEnd(IDataTransform xfm,
                                            ITable tblTarget) {
        startCompoundUndoable();
        try {
            PropagationConfiguration configBeginning =
                new PropagateFromBeginningConfiguration();
            PropagationConfiguration configEnd =
                new PropagateToEndConfiguration();
            // Seeded into both configurations, so neither walk can come back into xfm through any
            // of its tables.
            ContainerTablePair pair = new ContainerTablePair(xfm, null);

            configBeginning.addToVisitedList(pair);
            configEnd.addToVisitedList(pair);

            ITable[] aSourceTables = xfm.getSourceTables();
            ITable[] aTargetTables = new ITable[] { tblTarget };

            propagateImpl(aSourceTables, configBeginning, 1);
            if (xfm.isIncludedInPropagation ()) {
                xfm.propagateColumnsToTargetTables(aSourceTables,
                                                   aTargetTables,
                                                   1);
            }
            // Runs after the upstream walk, so the downstream walk skips the transforms the
            // upstream walk already updated.
            configEnd.addToVisitedList(configBeginning.getVisitedList());
            propagateImpl(aTargetTables, configEnd, 1);
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromBeginningToEnd ()

    /**
     * Same as the previous overload, but only tblSource is walked upstream; it is then mapped into
     * all of xfm's targets, and those targets are pushed downstream.
     */
    public void propagateFromBeginningToEnd(ITable tblSource,
                                            IDataTransform xfm) {
        startCompoundUndoable();
        try {
            PropagationConfiguration configBeginning =
                new PropagateFromBeginningConfiguration();
            PropagationConfiguration configEnd =
                new PropagateToEndConfiguration();
            ContainerTablePair pair = new ContainerTablePair(xfm, null);

            configBeginning.addToVisitedList(pair);
            configEnd.addToVisitedList(pair);

            ITable[] aSourceTables = new ITable[] { tblSource };
            ITable[] aTargetTables = xfm.getTargetTables();

            propagateImpl(aSourceTables, configBeginning, 1);
            if (xfm.isIncludedInPropagation ()) {
                xfm.propagateColumnsToTargetTables(aSourceTables,
                                                   aTargetTables,
                                                   1);
            }
            configEnd.addToVisitedList(configBeginning.getVisitedList());
            propagateImpl(aTargetTables, configEnd, 1);
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromBeginningToEnd ()

    /**
     * Reverse pass for one transform and one target. tblTarget is settled from downstream, mapped
     * back into all of xfm's sources, and those sources are then pushed upstream.
     */
    public void propagateFromEndToBeginning(IDataTransform xfm,
                                            ITable tblTarget) {
        startCompoundUndoable();
        try {
            PropagationConfiguration configBeginning =
                new PropagateToBeginningConfiguration();
            PropagationConfiguration configEnd =
                new PropagateFromEndConfiguration();
            ContainerTablePair pair = new ContainerTablePair(xfm, null);

            configBeginning.addToVisitedList(pair);
            configEnd.addToVisitedList(pair);

            ITable[] aSourceTables = xfm.getSourceTables();
            ITable[] aTargetTables = new ITable[] { tblTarget };

            propagateImpl(aTargetTables, configEnd, 1);
            if (xfm.isIncludedInPropagation ()) {
                xfm.propagateColumnsToSourceTables(aSourceTables,
                                                   aTargetTables,
                                                   1);
            }
            // Gives the upstream walk the downstream visits, so transforms already handled
            // downstream are not handled again.
            configBeginning.addToVisitedList(configEnd.getVisitedList());
            propagateImpl(aSourceTables, configBeginning, 1);
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromEndToBeginning ()

    /**
     * Reverse pass with all of xfm's targets but only tblSource. Every target is settled from
     * downstream, mapped back into tblSource alone, and tblSource is then pushed upstream.
     */
    public void propagateFromEndToBeginning(ITable tblSource,
                                            IDataTransform xfm) {
        startCompoundUndoable();
        try {
            PropagationConfiguration configBeginning =
                new PropagateToBeginningConfiguration();
            PropagationConfiguration configEnd =
                new PropagateFromEndConfiguration();
            ContainerTablePair pair = new ContainerTablePair(xfm, null);

            configBeginning.addToVisitedList(pair);
            configEnd.addToVisitedList(pair);

            ITable[] aSourceTables = new ITable[] { tblSource };
            ITable[] aTargetTables = xfm.getTargetTables();

            propagateImpl(aTargetTables, configEnd, 1);
            if (xfm.isIncludedInPropagation ()) {
                xfm.propagateColumnsToSourceTables(aSourceTables,
                                                   aTargetTables,
                                                   1);
            }
            configBeginning.addToVisitedList(configEnd.getVisitedList());
            propagateImpl(aSourceTables, configBeginning, 1);
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromEndToBeginning ()

    /**
     * The single-argument container overloads only fill in the container's own source and/or
     * target tables and call the matching overload below.
     */
    public void propagateFromSourcesToTargets(IMappingsContainer container) {
        propagateFromSourcesToTargets(container,
                                      container.getSourceTables(),
                                      container.getTargetTables());
    } // end propagateFromSourcesToTargets ()

    /**
     * Only the sources are passed, because that overload walks upstream from them and never remaps
     * the container.
     */
    public void propagateFromSourcesToBeginning(IMappingsContainer container) {
        propagateFromSourcesToBeginning(container,
                                        container.getSourceTables());
    } // end propagateFromSourcesToBeginning ()

    public void propagateFromSourcesToEnd(IMappingsContainer container) {
        propagateFromSourcesToEnd(container,
                                  container.getSourceTables(),
                                  container.getTargetTables());
    } // end propagateFromSourcesToEnd ()

    public void propagateFromBeginningToSources(IMappingsContainer container) {
        propagateFromBeginningToSources(container,
                                        container.getSourceTables());
    } // end propagateFromBeginningToSources ()

    public void propagateFromEndToSources(IMappingsContainer container) {
        propagateFromEndToSources(container,
                                  container.getSourceTables(),
                                  container.getTargetTables());
    } // end propagateFromEndToSources ()

    public void propagateFromTargetsToSources(IMappingsContainer container) {
        propagateFromTargetsToSources(container,
                                      container.getSourceTables(),
                                      container.getTargetTables());
    } // end propagateFromTargetsToSources ()

    public void propagateFromTargetsToBeginning(IMappingsContainer container) {
        propagateFromTargetsToBeginning(container,
                                        container.getSourceTables(),
                                        container.getTargetTables());
    } // end propagateFromTargetsToBeginning ()

    /**
     * Only the targets are passed, because that overload walks from them without remapping the
     * container.
     */
    public void propagateFromTargetsToEnd(IMappingsContainer container) {
        propagateFromTargetsToEnd(container, container.getTargetTables());
    } // end propagateFromTargetsToEnd ()

    public void propagateFromBeginningToTargets(IMappingsContainer container) {
        propagateFromBeginningToTargets(container,
                                        container.getSourceTables(),
                                        container.getTargetTables());
    } // end propagateFromBeginningToTargets ()

    /**
     * Only the targets are passed; the walk starts from them and the container is not remapped.
     */
    public void propagateFromEndToTargets(IMappingsContainer container) {
        propagateFromEndToTargets(container, container.getTargetTables());
    } // end propagateFromEndToTargets ()

    /**
     * Maps the container's sources onto its targets and nothing else. No graph walk follows, and
     * no compound-undo bracket is opened here.
     */
    public void propagateFromSourcesToTargets (IMappingsContainer container,
                                               ITable[] aSourceTables,
                                               ITable[] aTargetTables) {
        container.propagateColumnsToTargetTables (aSourceTables,
                                                  aTargetTables);
    } // end propagateFromSourcesToTargets ()

    /**
     * Pushes the container's source tables upstream. The ToBeginning walk maps each table back
     * into its producers' sources and then continues from those sources.
     */
    public void propagateFromSourcesToBeginning(
            IMappingsContainer container,
            ITable[] aSourceTables) {
        startCompoundUndoable();
        try {
            PropagationConfiguration config =
                new PropagateToBeginningConfiguration();
            // With a null table this pair matches every pair of the container, so the walk cannot
            // come back through it by any table.
            config.addToVisitedList(new ContainerTablePair(container, null));
            propagateImpl(aSourceTables, config, 1);
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromSourcesToBeginning ()

    /**
     * The container maps its sources to its targets first, so the downstream walk starts from the
     * targets' new columns.
     */
    public void propagateFromSourcesToEnd(IMappingsContainer container,
                                          ITable[] aSourceTables,
                                          ITable[] aTargetTables) {
        startCompoundUndoable();
        try {
            container.propagateColumnsToTargetTables(aSourceTables,
                                                     aTargetTables);
            PropagationConfiguration config =
                new PropagateToEndConfiguration();
            config.addToVisitedList(new ContainerTablePair(container, null));
            propagateImpl(aTargetTables, config, 1);
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromSourcesToEnd ()

    /**
     * Brings the container's source tables up to date from upstream without remapping the
     * container. Handling value 0 reaches only the producers that feed these sources directly;
     * deeper hops get 1 from propagateColumns.
     */
    public void propagateFromBeginningToSources (IMappingsContainer container,
                                                 ITable[] aSourceTables) {
        startCompoundUndoable();
        try {
            PropagationConfiguration config =
                new PropagateFromBeginningConfiguration();
            config.addToVisitedList(new ContainerTablePair(container, null));
            propagateImpl(aSourceTables, config, 0);
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromBeginningToSources ()

    /**
     * Settles the targets from downstream (handling value 0 on the first hop), then the container
     * maps them back into its sources. The mapping runs last so that it sees the settled target
     * columns.
     */
    public void propagateFromEndToSources(IMappingsContainer container,
                                          ITable[] aSourceTables,
                                          ITable[] aTargetTables) {
        startCompoundUndoable();
        try {
            PropagationConfiguration config =
                new PropagateFromEndConfiguration();
            config.addToVisitedList(new ContainerTablePair(container, null));
            propagateImpl(aTargetTables, config, 0);
            container.propagateColumnsToSourceTables(aSourceTables,
                                                     aTargetTables);
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromEndToSources ()

    /**
     * Maps the container's targets back into its sources and nothing else. No graph walk follows,
     * and no compound-undo bracket is opened here.
     */
    public void propagateFromTargetsToSources (IMappingsContainer container,
                                               ITable[] aSourceTables,
                                               ITable[] aTargetTables) {
        container.propagateColumnsToSourceTables(aSourceTables,
                                                 aTargetTables);
    } // end propagateFromTargetsToSources ()

    /**
     * The container maps its targets back into its sources first, then those sources are pushed
     * upstream.
     */
    public void propagateFromTargetsToBeginning(
            IMappingsContainer container,
            ITable[] aSourceTables,
            ITable[] aTargetTables) {
        startCompoundUndoable();
        try {
            container.propagateColumnsToSourceTables(aSourceTables,
                                                     aTargetTables);
            PropagationConfiguration config =
                new PropagateToBeginningConfiguration();
            config.addToVisitedList(new ContainerTablePair(container, null));
            propagateImpl(aSourceTables, config, 1);
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromTargetsToBeginning ()

    /**
     * Pushes the targets downstream with handling value 1, without remapping the container.
     */
    public void propagateFromTargetsToEnd(IMappingsContainer container,
                                          ITable[] aTargetTables) {
        startCompoundUndoable();
        try {
            PropagationConfiguration config =
                new PropagateToEndConfiguration();
            config.addToVisitedList(new ContainerTablePair(container, null));
            propagateImpl(aTargetTables, config, 1);
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromTargetsToEnd ()

    /**
     * Pulls the sources from upstream (handling value 0 on the first hop), then maps them into the
     * targets. The mapping runs after the walk so that it sees the columns the walk brought into
     * the sources.
     */
    public void propagateFromBeginningToTargets(
            IMappingsContainer container,
            ITable[] aSourceTables,
            ITable[] aTargetTables) {
        startCompoundUndoable();
        try {
            PropagationConfiguration config =
                new PropagateFromBeginningConfiguration();
            config.addToVisitedList(new ContainerTablePair(container, null));
            propagateImpl(aSourceTables, config, 0);
            container.propagateColumnsToTargetTables(aSourceTables,
                                                     aTargetTables);
        } finally {
            BaseDesignTimeModel.this.endCompoundUndoable();
        }
    } // end propagateFromBeginningToTargets ()

    /**
     * Pulls the targets' columns from downstream (handling value 0 on the first hop) without
     * remapping the container.
     */
    public void propagateFromEndToTargets(IMappingsContainer container,
                                          ITable[] aTargetTables) {
        startCompoundUndoable();
        try {
            PropagationConfiguration config =
                new PropagateFromEndConfiguration();
            config.addToVisitedList(new ContainerTablePair(container, null));
            propagateImpl(aTargetTables, config, 0);
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromEndToTargets ()

    /**
     * Shared table-level walk. For each table, the configuration names the next transforms. Each
     * included transform not yet visited with that table is marked and passed to
     * config.propagateColumns, which recurses back here for the next tables. eNonWorkTableHandling
     * reaches only the transforms next to aTables; every recursive call passes 1. Empty arrays end
     * the recursion, and the visited list ends it on cycles.
     */
    private void propagateImpl (ITable[] aTables,
                                PropagationConfiguration config,
                                int eNonWorkTableHandling) {
        for (int iTable = 0; iTable < aTables.length; ++ iTable) {
            IDataTransform[] aTransforms =
                config.getNextTransforms(aTables[iTable]);

            for (int iTransform = 0;
                    iTransform < aTransforms.length;
                    ++ iTransform) {
                IDataTransform xfm = aTransforms[iTransform];

                // Excluded transforms are neither mapped nor marked, and the walk does not pass
                // through them to the tables beyond.
                if (xfm.isIncludedInPropagation ()) {
                    // Keyed by table as well, so a transform reached through two different tables
                    // is handled once per table. The exception is a null-table pair for it already
                    // in the list, such as the caller's seed, which matches every table.
                    ContainerTablePair pair =
                        new ContainerTablePair(xfm, aTables[iTable]);

                    if (!config.isInVisitedList(pair)) {
                        // Marked before propagateColumns recurses, so a cycle that returns to this
                        // transform through the same table stops at the check above.
                        config.addToVisitedList(pair);
                        config.propagateColumns(xfm,
                                                aTables[iTable],
                                                eNonWorkTableHandling);
                    }
                }
            }
        }
    } // end propagateImpl (ITable[], PropagationConfiguration, int)

    /**
     * Visited-list key pairing a transform or container with one of its tables. It is only ever
     * looked up through List.contains, so equals is all that is consulted.
     */
    private static class ContainerTablePair {
        private IMappingsContainer m_container;
        private ITable m_table;

        public ContainerTablePair (IMappingsContainer container, ITable table) {
            m_container = container;
            m_table = table;
        } // end ContainerTablePair (IMappingsContainer, ITable)

        /**
         * Example: (X, null) equals both (X, T1) and (X, T2), but (X, T1) does not equal (X, T2).
         * So a list holding (X, null) answers true for every table of X, while a list holding only
         * (X, T1) still answers false for (X, T2).
         */
        public boolean equals (Object object) {
            if (!(object instanceof ContainerTablePair)) {
                return false;
            }

            ContainerTablePair other = (ContainerTablePair) object;

            // Compared by reference: two distinct container objects never match, whatever their
            // own equals method says.
            if (m_container != other.m_container) {
                return false;
            }

            // a null table matches any table of the same container
            return (m_table == null ||
                    other.m_table == null ||
                    m_table == other.m_table);
        } // end equals (Object)
    } // end ContainerTablePair

    /**
     * Visited-list storage shared by the four table-level walk variants. Every configuration is a
     * fresh object per call, so visits never carry from one public call into the next.
     */
    private abstract class AbstractPropagationConfiguration
        implements PropagationConfiguration {
        /**
         * Only grows: entries are never removed. The merges through addAll may add an entry twice,
         * which does not change what contains reports.
         */
        private List m_lVisited = new ArrayList();

        public AbstractPropagationConfiguration() {
        }

        public void addToVisitedList(ContainerTablePair pair) {
            m_lVisited.add(pair);
        } // end addToVisitedList (ContainerTablePair)

        public void addToVisitedList(List lPairs) {
            m_lVisited.addAll(lPairs);
        } // end addToVisitedList (List)

        /**
         * Returns the live list, not a copy. The job-wide passes hand it to the other
         * configuration's addAll, which copies its entries at that moment.
         */
        public List getVisitedList() {
            return m_lVisited;
        } // end getVisitedList ()

        public boolean isInVisitedList(ContainerTablePair pair) {
            return m_lVisited.contains(pair);
        } // end isInVisitedList (ContainerTablePair)

        public boolean isInVisitedList(IMappingsContainer container) {
            return m_lVisited.contains(container);
        } // end isInVisitedList (IMappingsContainer)
    } // end AbstractPropagationConfiguration

    /**
     * Walks upstream, mapping first. For a table it visits the producer transforms, maps the table
     * back into each producer's sources, then continues from those sources. It is a non-static
     * inner class, so it can recurse through the enclosing model's propagateImpl.
     */
    private class PropagateToBeginningConfiguration
        extends AbstractPropagationConfiguration {
        private PropagateToBeginningConfiguration () {
        } // end PropagateToBeginningConfiguration ()

        public IDataTransform[] getNextTransforms(ITable tbl) {
            return tbl.getProducerTransforms();
        } // end getNextTransforms (ITable)

        public void propagateColumns(IDataTransform transform,
                                     ITable tbl,
                                     int eNonWorkTableHandling) {
            ITable[] aSourceTables = transform.getSourceTables();
            transform.propagateColumnsToSourceTables(
                    aSourceTables,
                    new ITable[] { tbl },
                    eNonWorkTableHandling);
            // Recursion comes after the mapping, so each upstream step starts from sources that
            // already hold this table's columns.
            propagateImpl(aSourceTables, this, 1);
        } // end propagateColumns (IDataTransform, ITable, int)
    } // end PropagateToBeginningConfiguration

    /**
     * Walks upstream but pulls. It recurses into a producer's sources before mapping them into the
     * table, so the chain is updated from its far beginning toward the starting table. Example:
     * for S -> A -> T1 -> B -> T2 starting at T2, A first maps S into T1, then B maps T1 into T2.
     */
    private class PropagateFromBeginningConfiguration
        extends AbstractPropagationConfiguration {
        private PropagateFromBeginningConfiguration () {
        } // end PropagateFromBeginningConfiguration ()

        public IDataTransform[] getNextTransforms(ITable tbl) {
            return tbl.getProducerTransforms();
        } // end getNextTransforms (ITable)

        public void propagateColumns(IDataTransform transform,
                                     ITable tbl,
                                     int eNonWorkTableHandling) {
            ITable[] aSourceTables = transform.getSourceTables();
            propagateImpl(aSourceTables, this, 1);
            transform.propagateColumnsToTargetTables(
                    aSourceTables,
                    new ITable[] { tbl },
                    eNonWorkTableHandling);
        } // end propagateColumns (IDataTransform, ITable, int)
    } // end PropagateFromBeginningConfiguration

    /**
     * Walks downstream, mapping first. It maps the table into each consumer's targets, then
     * continues from those targets.
     */
    private class PropagateToEndConfiguration
        extends AbstractPropagationConfiguration {
        private PropagateToEndConfiguration () {
        } // end PropagateToEndConfiguration ()

        public IDataTransform[] getNextTransforms(ITable tbl) {
            return tbl.getConsumerTransforms();
        } // end getNextTransforms (ITable)

        public void propagateColumns(IDataTransform transform,
                                     ITable tbl,
                                     int eNonWorkTableHandling) {
            ITable[] aTargetTables = transform.getTargetTables();
            transform.propagateColumnsToTargetTables(
                    new ITable[] { tbl },
                    aTargetTables,
                    eNonWorkTableHandling);
            // Recursion comes after the mapping, so the next consumers read targets that already
            // hold the new columns.
            propagateImpl(aTargetTables, this, 1);
        } // end propagateColumns (IDataTransform, ITable, int)
    } // end PropagateToEndConfiguration

    /**
     * Walks downstream but maps back. It recurses from a consumer's targets first, then maps them
     * back into the table, so the far end is settled first. Example: for T1 -> B -> T2 -> C -> T3
     * starting at T1, C maps T3 into T2, then B maps T2 into T1.
     */
    private class PropagateFromEndConfiguration
        extends AbstractPropagationConfiguration {
        private PropagateFromEndConfiguration () {
        } // end PropagateFromEndConfiguration ()

        public IDataTransform[] getNextTransforms(ITable tbl) {
            return tbl.getConsumerTransforms();
        } // end getNextTransforms (ITable)

        public void propagateColumns(IDataTransform transform,
                                     ITable tbl,
                                     int eNonWorkTableHandling) {
            ITable[] aTargetTables = transform.getTargetTables();
            propagateImpl(aTargetTables, this, 1);
            transform.propagateColumnsToSourceTables(
                    new ITable[] { tbl },
                    aTargetTables,
                    eNonWorkTableHandling);
        } // end propagateColumns (IDataTransform, ITable, int)
    } // end PropagateFromEndConfiguration

    /**
     * Maps the given source columns into each target table through the container. The columns it
     * returns are dropped, and no graph walk follows.
     */
    public void propagateFromSourcesToTargets(
            IMappingsContainer container,
            IColumn[] aSourceColumns,
            ITable[] aTargetTables) {
        startCompoundUndoable();
        try {
            for (int iTargetTable = 0;
                    iTargetTable < aTargetTables.length;
                    ++ iTargetTable) {
                container.propagateColumnsToTargetTable(aSourceColumns,
                                                        aTargetTables[
                                                          iTargetTable]);
            }
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromSourcesToTargets

    /**
     * For each source table, pushes the given columns upstream from that table. The helper builds
     * a fresh configuration for each table, so a producer shared by two source tables is visited
     * once for each.
     */
    public void propagateFromSourcesToBeginning(IMappingsContainer container,
                                                ITable[] aSourceTables,
                                                IColumn[] aSourceColumns) {
        startCompoundUndoable();
        try {
            for (int iSourceTable = 0;
                    iSourceTable < aSourceTables.length;
                    ++ iSourceTable) {
                propagateColumnsFromSourceToBeginning(container,
                                                      aSourceTables[
                                                        iSourceTable],
                                                      aSourceColumns);
            }
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromSourcesToBeginning ()

    /**
     * For each target table, the container maps the given source columns into it and returns the
     * columns for that table, and only those seed the downstream walk from it. Example: for
     * targets T1 and T2, the columns returned for T1 go on to T1's consumers, and T2 is walked
     * separately with its own columns and its own visited list.
     */
    public void propagateFromSourcesToEnd(IMappingsContainer container,
                                          IColumn[] aSourceColumns,
                                          ITable[] aTargetTables) {
        startCompoundUndoable();
        try {
            for (int iTargetTable = 0;
                    iTargetTable < aTargetTables.length;
                    ++ iTargetTable) {
                IColumn[] aTargetColumns =
                    container.propagateColumnsToTargetTable(
                        aSourceColumns,
                        aTargetTables[iTargetTable]);
                propagateColumnsFromTargetToEnd(container,
                                                aTargetTables[
                                                  iTargetTable],
                                                aTargetColumns);
            }
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromSourcesToEnd ()

    /**
     * Maps the given target columns back into each source table through the container, without
     * walking any further.
     */
    public void propagateFromTargetsToSources(IMappingsContainer container,
                                              ITable[] aSourceTables,
                                              IColumn[] aTargetColumns) {
        startCompoundUndoable();
        try {
            for (int iSourceTable = 0;
                    iSourceTable < aSourceTables.length;
                    ++ iSourceTable) {
                container.propagateColumnsToSourceTable(
                    aSourceTables[iSourceTable],
                    aTargetColumns);
            }
        } finally {
            container.getModel().endCompoundUndoable();
        }
    } // end propagateFromTargetsToSources ()

    /**
     * Like the method above, but the columns returned for each source table then seed an upstream
     * walk from that table.
     */
    public void propagateFromTargetsToBeginning(
            IMappingsContainer container,
            ITable[] aSourceTables,
            IColumn[] aTargetColumns) {
        startCompoundUndoable();
        try {
            for (int iSourceTable = 0;
                    iSourceTable < aSourceTables.length;
                    ++ iSourceTable) {
                IColumn[] aSourceColumns =
                    container.propagateColumnsToSourceTable(
                        aSourceTables[iSourceTable],
                        aTargetColumns);
                propagateColumnsFromSourceToBeginning(container,
                                                      aSourceTables[
                                                        iSourceTable],
                                                      aSourceColumns);
            }
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromTargetsToBeginning ()

    /**
     * Pushes the given target columns downstream from each target table without remapping the
     * container; the same columns start the walk for every table.
     */
    public void propagateFromTargetsToEnd(IMappingsContainer container,
                                          ITable[] aTargetTables,
                                          IColumn[] aTargetColumns) {
        startCompoundUndoable();
        try {
            for (int iTargetTable = 0;
                    iTargetTable < aTargetTables.length;
                    ++ iTargetTable) {
                propagateColumnsFromTargetToEnd(container,
                                                aTargetTables[iTargetTable],
                                                aTargetColumns);
            }
        } finally {
            endCompoundUndoable();
        }
    } // end propagateFromTargetsToEnd

    /**
     * Seeding the container keeps the walk from coming back into it. true limits the updates to
     * work tables.
     */
    private void propagateColumnsFromSourceToBeginning(
            IMappingsContainer container,
            ITable tblSource,
            IColumn[] aSourceColumns) {
        ColumnsPropagationConfiguration config =
            new PropagateColumnsToBeginningConfiguration();
        config.addToVisitedList(container);
        propagateColumnsImpl(tblSource, aSourceColumns, config, true);
    } // end propagateColumnsFromSourceToBeginning ()

    /**
     * Downstream counterpart of the helper above, with its own fresh configuration on each call.
     */
    private void propagateColumnsFromTargetToEnd(
            IMappingsContainer container,
            ITable tblTarget,
            IColumn[] aTargetColumns) {
        ColumnsPropagationConfiguration config =
            new PropagateColumnsToEndConfiguration();
        config.addToVisitedList(container);
        propagateColumnsImpl(tblTarget, aTargetColumns, config, true);
    } // end propagateColumnsFromTargetToEnd

    /**
     * Same shape as the column-level propagateFromSourcesToTargets, but it calls the container's
     * updateMappedColumnsToTargetTable and drops its result.
     */
    public void updateMappedColumnsFromSourcesToTargets(
            IMappingsContainer container,
            IColumn[] aSourceColumns,
            ITable[] aTargetTables) {
        startCompoundUndoable();
        try {
            for (int iTargetTable = 0;
                    iTargetTable < aTargetTables.length;
                    ++ iTargetTable) {
                container.updateMappedColumnsToTargetTable(aSourceColumns,
                                                           aTargetTables[
                                                             iTargetTable]);
            }
        } finally {
            endCompoundUndoable();
        }
    } // end updateMappedColumnsFromSourcesToTargets

    /**
     * For each source table, runs an upstream update walk with the given columns and a fresh
     * visited list.
     */
    public void updateMappedColumnsFromSourcesToBeginning(
            IMappingsContainer container,
            ITable[] aSourceTables,
            IColumn[] aSourceColumns) {
        startCompoundUndoable();
        try {
            for (int iSourceTable = 0;
                    iSourceTable < aSourceTables.length;
                    ++ iSourceTable) {
                updateMappedColumnsFromSourceToBeginning(
                        container,
                        aSourceTables[iSourceTable],
                        aSourceColumns);
            }
        } finally {
            endCompoundUndoable();
        }
    } // end updateMappedColumnsFromSourcesToBeginning ()

    /**
     * The columns returned by the container's update for each target table become the starting
     * columns of that table's downstream update walk.
     */
    public void updateMappedColumnsFromSourcesToEnd(
            IMappingsContainer container,
            IColumn[] aSourceColumns,
            ITable[] aTargetTables) {
        startCompoundUndoable();
        try {
            for (int iTargetTable = 0;
                    iTargetTable < aTargetTables.length;
                    ++ iTargetTable) {
                IColumn[] aNewColumns =
                    container.updateMappedColumnsToTargetTable(
                        aSourceColumns,
                        aTargetTables[iTargetTable]);
                updateMappedColumnsFromTargetToEnd(
                        container,
                        aTargetTables[iTargetTable],
                        aNewColumns);
            }
        } finally {
            endCompoundUndoable();
        }
    } // end updateMappedColumnsFromSourcesToEnd ()

    /**
     * Updates each source table from the given target columns through the container, without
     * walking any further.
     */
    public void updateMappedColumnsFromTargetsToSources(
            IMappingsContainer container,
            ITable[] aSourceTables,
            IColumn[] aTargetColumns) {
        startCompoundUndoable();
        try {
            for (int iSourceTable = 0;
                    iSourceTable < aSourceTables.length;
                    ++ iSourceTable) {
                container.updateMappedColumnsToSourceTable(
                        aSourceTables[iSourceTable],
                        aTargetColumns);
            }
        } finally {
            endCompoundUndoable();
        }
    } // end updateMappedColumnsFromTargetsToSources ()

    /**
     * The columns returned by the container's update for each source table seed that table's
     * upstream update walk.
     */
    public void updateMappedColumnsFromTargetsToBeginning(
            IMappingsContainer container,
            ITable[] aSourceTables,
            IColumn[] aTargetColumns) {
        startCompoundUndoable();
        try {
            for (int iSourceTable = 0;
                    iSourceTable < aSourceTables.length;
                    ++ iSourceTable) {
                IColumn[] aNewColumns =
                    container.updateMappedColumnsToSourceTable(
                            aSourceTables[iSourceTable],
                            aTargetColumns);
                updateMappedColumnsFromSourceToBeginning(
                        container,
                        aSourceTables[iSourceTable],
                        aNewColumns);
            }
        } finally {
            endCompoundUndoable();
        }
    } // end updateMappedColumnsFromTargetsToBeginning ()

    /**
     * Runs a downstream update walk from each target table with the same given columns, without
     * updating the container.
     */
    public void updateMappedColumnsFromTargetsToEnd(
            IMappingsContainer container,
            ITable[] aTargetTables,
            IColumn[] aTargetColumns) {
        startCompoundUndoable();
        try {
            for (int iTargetTable = 0;
                    iTargetTable < aTargetTables.length;
                    ++ iTargetTable) {
                updateMappedColumnsFromTargetToEnd(
                        container,
                        aTargetTables[iTargetTable],
                        aTargetColumns);
            }
        } finally {
            endCompoundUndoable();
        }
    } // end updateMappedColumnsFromTargetsToEnd ()

    /**
     * Upstream update walk that starts with the container marked as visited; only work tables are
     * updated.
     */
    private void updateMappedColumnsFromSourceToBeginning(
            IMappingsContainer container,
            ITable tblSource,
            IColumn[] aSourceColumns) {
        ColumnsPropagationConfiguration config =
            new UpdateColumnsToBeginningConfiguration();
        config.addToVisitedList(container);
        propagateColumnsImpl(tblSource, aSourceColumns, config, true);
    } // end updateMappedColumnsFromSourceToBeginning ()

    /**
     * Downstream update walk that starts with the container marked as visited; only work tables
     * are updated.
     */
    private void updateMappedColumnsFromTargetToEnd(
            IMappingsContainer container,
            ITable tblTarget,
            IColumn[] aTargetColumns) {
        ColumnsPropagationConfiguration config =
            new UpdateColumnsToEndConfiguration();
        config.addToVisitedList(container);
        propagateColumnsImpl(tblTarget, aTargetColumns, config, true);
    } // end updateMappedColumnsFromTargetToEnd

    /**
     * Shared column-level walk. For each included, unvisited next transform of tbl, it marks the
     * transform. For each next table that passes the work-table filter, it maps aColumns into that
     * table and recurses with the columns the mapping returned, so each hop carries what the
     * previous hop produced. Visits are kept per transform, not per table. Every call in this
     * class passes true for bUpdateWorkTablesOnly.
     */
    private void propagateColumnsImpl(ITable tbl,
                                      IColumn[] aColumns,
                                      ColumnsPropagationConfiguration config,
                                      boolean bUpdateWorkTablesOnly) {
        IDataTransform[] aTransforms = config.getNextTransforms(tbl);
        for (int iTransform = 0;
                iTransform < aTransforms.length;
                ++ iTransform) {
            IDataTransform xfm = aTransforms[iTransform];
            if (xfm.isIncludedInPropagation() && !config.isInVisitedList(xfm)) {
                // Marked before its tables are processed, so a path that loops back to this
                // transform stops at the check above.
                config.addToVisitedList(xfm);
                ITable[] aTables = config.getNextTables(xfm);
                for (int iTable = 0;
                        iTable < aTables.length;
                        ++ iTable) {
                    // With the filter on, a table that is not a work table neither receives
                    // columns nor continues the walk. Example: in T1 -> X -> T2 -> Y with T2 not a
                    // work table, X skips T2, and Y is never reached along this path. The starting
                    // table tbl itself is not filtered.
                    if (!bUpdateWorkTablesOnly ||
                            (aTables[iTable] instanceof IWorkTable)) {
                        IColumn[] aNewColumns = config.propagateColumns(
                                xfm,
                                aColumns,
                                aTables[iTable]);
                        propagateColumnsImpl(aTables[iTable],
                                             aNewColumns,
                                             config,
                                             true);
                    }
                }
            }
        }
    } // end propagateColumnsImpl()

    /**
     * The visited list holds transforms and containers themselves, not container/table pairs as in
     * the table-level walk.
     */
    private abstract class AbstractColumnsPropagationConfiguration
        implements ColumnsPropagationConfiguration {
        private List m_lVisited = new ArrayList();

        public AbstractColumnsPropagationConfiguration() {
        }

        public void addToVisitedList(IMappingsContainer container) {
            m_lVisited.add(container);
        } // end addToVisitedList (IMappingsContainer)

        public boolean isInVisitedList(IMappingsContainer container) {
            // List.contains calls the argument's equals, so a match here follows the container's
            // own equals method.
            return m_lVisited.contains(container);
        } // end isInVisitedList (IMappingsContainer)
    } // end AbstractColumnsPropagationConfiguration

    /**
     * Upstream route: a table's producers, then their source tables, with columns carried across
     * by propagateColumnsToSourceTable.
     */
    private class PropagateColumnsToBeginningConfiguration
        extends AbstractColumnsPropagationConfiguration {
        private PropagateColumnsToBeginningConfiguration () {
        } // end PropagateColumnsToBeginningConfiguration ()

        public IDataTransform[] getNextTransforms(ITable tbl) {
            return tbl.getProducerTransforms();
        } // end getNextTransforms (ITable)

        public ITable[] getNextTables(IDataTransform transform) {
            return transform.getSourceTables();
        } // end getNextTables (IDataTransform)

        public IColumn[] propagateColumns(IDataTransform transform,
                                          IColumn[] aColumns,
                                          ITable tbl) {
            return transform.propagateColumnsToSourceTable(tbl, aColumns);
        } // end propagateColumns (IDataTransform, IColumn[], ITable)
    } // end PropagateColumnsToBeginningConfiguration

    /**
     * Same upstream route as PropagateColumnsToBeginningConfiguration; only the step differs,
     * calling updateMappedColumnsToSourceTable.
     */
    private class UpdateColumnsToBeginningConfiguration
        extends AbstractColumnsPropagationConfiguration {
        private UpdateColumnsToBeginningConfiguration () {
        } // end UpdateColumnsToBeginningConfiguration ()

        public IDataTransform[] getNextTransforms(ITable tbl) {
            return tbl.getProducerTransforms();
        } // end getNextTransforms (ITable)

        public ITable[] getNextTables(IDataTransform transform) {
            return transform.getSourceTables();
        } // end getNextTables (IDataTransform)

        public IColumn[] propagateColumns(IDataTransform transform,
                                          IColumn[] aColumns,
                                          ITable tbl) {
            return transform.updateMappedColumnsToSourceTable(tbl, aColumns);
        } // end propagateColumns (IDataTransform, IColumn[], ITable)
    } // end UpdateColumnsToBeginningConfiguration

    /**
     * Downstream route: a table's consumers, then their target tables, with columns carried across
     * by propagateColumnsToTargetTable.
     */
    private class PropagateColumnsToEndConfiguration
        extends AbstractColumnsPropagationConfiguration {
        private PropagateColumnsToEndConfiguration () {
        } // end PropagateColumnsToEndConfiguration ()

        public IDataTransform[] getNextTransforms(ITable tbl) {
            return tbl.getConsumerTransforms();
        } // end getNextTransforms (ITable)

        public ITable[] getNextTables(IDataTransform transform) {
            return transform.getTargetTables();
        } // end getNextTables (IDataTransform)

        public IColumn[] propagateColumns(IDataTransform transform,
                                          IColumn[] aColumns,
                                          ITable tbl) {
            return transform.propagateColumnsToTargetTable(aColumns, tbl);
        } // end propagateColumns (IDataTransform, IColumn[], ITable)
    } // end PropagateColumnsToEndConfiguration

    /**
     * Same downstream route as PropagateColumnsToEndConfiguration; only the step differs, calling
     * updateMappedColumnsToTargetTable.
     */
    private class UpdateColumnsToEndConfiguration
        extends AbstractColumnsPropagationConfiguration {
        private UpdateColumnsToEndConfiguration () {
        } // end UpdateColumnsToEndConfiguration()

        public IDataTransform[] getNextTransforms(ITable tbl) {
            return tbl.getConsumerTransforms();
        } // end getNextTransforms (ITable)

        public ITable[] getNextTables(IDataTransform transform) {
            return transform.getTargetTables();
        } // end getNextTables (IDataTransform)

        public IColumn[] propagateColumns(IDataTransform transform,
                                          IColumn[] aColumns,
                                          ITable tbl) {
            return transform.updateMappedColumnsToTargetTable(aColumns, tbl);
        } // end propagateColumns (IDataTransform, IColumn[], ITable)
    } // end UpdateColumnsToEndConfiguration

    /**
     * Strategy used by propagateColumnsImpl. It says which transforms follow a table, which tables
     * follow a transform, how columns cross a transform (returning the columns to carry on), and
     * which transforms have been visited.
     */
    private interface ColumnsPropagationConfiguration {
        IDataTransform[] getNextTransforms(ITable tbl);

        ITable[] getNextTables(IDataTransform transform);

        /**
         * The returned array becomes aColumns for the next hop, so an empty result sends no
         * columns further along that branch.
         */
        IColumn[] propagateColumns(IDataTransform transform,
                                   IColumn[] aColumns,
                                   ITable tbl);

        void addToVisitedList(IMappingsContainer container);

        boolean isInVisitedList(IMappingsContainer container);
    } // end ColumnsPropagationConfiguration

    /**
     * Strategy used by propagateImpl. It says which transforms follow a table and what propagating
     * through a transform does, including any further recursion. It also keeps the visited list of
     * container/table pairs, which the job-wide passes exchange through getVisitedList.
     */
    private interface PropagationConfiguration {
        IDataTransform[] getNextTransforms(ITable tbl);

        /**
         * Implementations decide whether to recurse before or after mapping; that choice sets
         * whether the far end of the chain or the starting table is updated first.
         */
        void propagateColumns(IDataTransform transform,
                              ITable tbl,
                              int eNonWorkTableHandling);

        void addToVisitedList(ContainerTablePair pair);

        void addToVisitedList(List lPairs);

        List getVisitedList();

        boolean isInVisitedList(ContainerTablePair pair);
    } // end PropagationConfiguration
} // end BaseDesignTimeModel
