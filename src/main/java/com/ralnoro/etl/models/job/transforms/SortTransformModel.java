package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ISortingTransform;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.common.ISorting;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.OrderByClause;
import com.ralnoro.metadata.remote.Select;
import java.rmi.RemoteException;

/**
 * The model of the sort transform: sorts its source table into its target table by the columns
 * of its sort order. The sort order is kept as the order by clause of the step's Select, as the
 * designer's sort step holds it.
 */
public class SortTransformModel extends AbstractDataTransform implements ISortingTransform
{
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.visuals.SASSort";

    protected String m_transformTypeID;

    private ISorting m_order;

    public SortTransformModel(String sID, IModel model)
    {
        super(sID, model);
        // a loaded sort gets its sort order from loadFromOMR
        if (isNew())
            setSortOrder(getModel().getObjectFactory().createNewSorting(getID()));
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

    /** The columns that the source is sorted by, and their directions. */
    public ISorting getSortOrder()
    {
        return m_order;
    }

    /**
     * Whatever is assigned here gets this model as a listener, so edits to the sort order reach
     * it.
     */
    private void setSortOrder(ISorting sortOrder)
    {
        m_order = sortOrder;
        // sort edits reach this model
        m_order.addNotifyListener(this);
    }

    protected String getClassifierMapType()
    {
        return "Select";
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // The sort order is saved before the Select's order by clause is pointed at its stored
        // object.
        super.saveToOMR(omr);
        m_order.saveToOMR(omr);
        ((Select) getClassifierMapObject(omr)).setOrderByForSelect((OrderByClause) omr.acquireOMRObject(m_order));
        // Cleared only after the order by clause is written, so an exception leaves the model
        // marked as changed.
        setChanged(false);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        // A stored Select without an order by clause gets a new sorting rather than none.
        OrderByClause mdoOrder = ((Select) getClassifierMapObject(omr)).getOrderByForSelect();
        setSortOrder(mdoOrder != null ? (ISorting) omr.acquireObject(mdoOrder)
            : getModel().getObjectFactory().createNewSorting(getID()));
        setChanged(false);
    }

    /**
     * Sorts the first source into the first target: the sort order writes the by statement.
     */
    protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment) throws CodegenException, MdException,
        RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        super.getGeneratedCode(codeSegment);
        // Only the first source and the first target are used. With either list empty, this
        // throws.
        IPhysicalTable source = (IPhysicalTable) getDataSources()[0];
        IPhysicalTable target = (IPhysicalTable) getDataTargets()[0];

        codeSegment.addSourceCode("proc sort data = ").addSourceCode(source.getFullNameQuotedAsNeeded(codeSegment));
        String sSourceOptions = getTableOptionObject(source, true).getTableOptions(codeSegment.getCurrentServer());
        // Source options go in parentheses after the name, e.g. "keep=a b" gives "data =
        // src(keep=a b)". Empty options add nothing.
        if (sSourceOptions.length() > 0)
            codeSegment.addSourceCode("(").addSourceCode(sSourceOptions).addSourceCode(")");
        codeSegment.newLine().indent().addSourceCode("out = ").addSourceCode(target.getFullNameQuotedAsNeeded(codeSegment));
        String sTargetOptions = getTableOptionObject(target, false).getTableOptions(true, codeSegment.getCurrentServer());
        if (sTargetOptions.length() > 0)
            codeSegment.addSourceCode(" ").addSourceCode(sTargetOptions);
        codeSegment.addSourceCode(";\n");
        // The sort order writes its by statement between the proc sort line and run.
        m_order.getGeneratedCode(codeSegment, false);
        // unIndent undoes the indent before "out =". The return code is set from &syserr after the
        // step.
        codeSegment.unIndent().addSourceCode("run;\n\n").genRCSetCall("&syserr");
        return codeSegment;
    }

}
