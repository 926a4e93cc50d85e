/*
 * Writes the forecasting transform's code into an ICodeSegment, reading every setting from the
 * HPFTransformModel given at construction. getGeneratedCode is the one entry point: it may emit a
 * sort step into a work table, then the procedure statement with its options, then the BY, ID and
 * FORECAST statements, and finally it deletes the work table. The private helpers build the BY
 * list, name=value options, parenthesized option lists and number text, and they skip unset values
 * so that no empty option reaches the code.
 */
package com.ralnoro.etl.models.job.transforms.hpf;

import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.transforms.common.ISortColumn;
import com.ralnoro.etl.models.job.transforms.common.ISorting;
import java.util.List;

/**
 * The code of the forecasting transform: a PROC HPF step over the source (the last table of the
 * job), sorted first by the transform's sort order, with one output table per target table role,
 * the ID statement (time ID column, interval and the handling of gaps) and the FORECAST statement
 * (the forecast columns and the model settings).
 */
public class HPFCodegen2
{
    /**
     * The only state; each call reads the model afresh, so calling again after the settings change
     * yields code for the new settings.
     */
    private final HPFTransformModel m_model;

    public HPFCodegen2(HPFTransformModel model)
    {
        m_model = model;
    }

    public void getGeneratedCode(ICodeSegment codeSegment) throws BadLibraryDefinitionException
    {
        List lForecastColumns = m_model.getForecastColumns();
        // Without a source table or at least one forecast column nothing is written at all, not
        // even the sort step.
        if (m_model.getSourceTable() == null || lForecastColumns == null || lForecastColumns.isEmpty())
            return;
        // Read once so that BY, ID and FORECAST column names are all quoted the same way.
        boolean bQuoting = codeSegment.isQuoting();

        // The BY groups must be sorted, unless the data are grouped already (NOTSORTED).
        ISortColumn[] aSortColumns = getSortColumns();
        String sData = "&SYSLAST"; //$NON-NLS-1$
        // A sort step runs only when there are sort columns and NOTSORTED is off; e.g. two sort
        // columns with isNotSorted false sort &SYSLAST into a work table, and the procedure then
        // reads that table.
        if (aSortColumns.length > 0 && !m_model.isNotSorted())
        {
            sData = codeSegment.getUniqueWorkTableName(false, 0);
            codeSegment.addSourceCode("proc sort data=&SYSLAST out=").addSourceCode(sData).addSourceCode(";\n").indent() //$NON-NLS-1$ //$NON-NLS-2$
                .addSourceCode(getByStatement(aSortColumns, bQuoting, false))
                .unIndent().addSourceCode("run;\n\n"); //$NON-NLS-1$
        }

        // sData is the sorted work table when the sort step ran, otherwise &SYSLAST.
        codeSegment.addSourceCode("proc hpf data=").addSourceCode(sData); //$NON-NLS-1$
        // Each role that has an output table adds an option named after the role in lower case,
        // e.g. a role OUT with table LIB.T gives "out=LIB.T"; roles without a table are left out.
        for (String sRole : HPFTransformModel.TARGET_TABLE_ROLES)
        {
            IPhysicalTable table = m_model.getOutputTable(sRole);
            if (table != null)
                codeSegment.addSourceCode("\n    ").addSourceCode(sRole.toLowerCase()).addSourceCode("=") //$NON-NLS-1$ //$NON-NLS-2$
                    .addSourceCode(table.getFullNameQuotedAsNeeded(codeSegment));
        }
        // lead is always written, even when it is zero; back is written only when positive.
        codeSegment.addSourceCode("\n    lead=").addSourceCode(Integer.toString(m_model.getLead())); //$NON-NLS-1$
        if (m_model.getBack() > 0)
            codeSegment.addSourceCode(" back=").addSourceCode(Integer.toString(m_model.getBack())); //$NON-NLS-1$
        if (isSet(m_model.getSeasonality()))
            codeSegment.addSourceCode(" seasonality=").addSourceCode(m_model.getSeasonality()); //$NON-NLS-1$
        if (m_model.isSortedVariables())
            codeSegment.addSourceCode(" sortnames"); //$NON-NLS-1$
        // The print and plot lists and printdetails are written only with the output window on;
        // otherwise the single noprint option is written.
        if (m_model.isOutputWindow())
        {
            addOptionList(codeSegment, "print", m_model.getSelectedPrintOptions()); //$NON-NLS-1$
            addOptionList(codeSegment, "plot", m_model.getSelectedPlotOptions()); //$NON-NLS-1$
            if (m_model.isGreaterDetails())
                codeSegment.addSourceCode(" printdetails"); //$NON-NLS-1$
        }
        else
        {
            codeSegment.addSourceCode(" noprint"); //$NON-NLS-1$
        }
        // Indents the statements that follow until the unIndent before run.
        codeSegment.addSourceCode(";\n").indent(); //$NON-NLS-1$

        // The BY statement appears whenever there are sort columns and carries notsorted exactly
        // when the sort step was skipped for that reason.
        if (aSortColumns.length > 0)
            codeSegment.addSourceCode(getByStatement(aSortColumns, bQuoting, m_model.isNotSorted()));

        IColumn idColumn = m_model.getIdColumn();
        // The ID statement is written only when there is a time ID column; each option inside it
        // is skipped when blank.
        if (idColumn != null)
        {
            codeSegment.addSourceCode("id ").addSourceCode(idColumn.getColumnName(bQuoting)); //$NON-NLS-1$
            addOption(codeSegment, "interval", m_model.getInterval()); //$NON-NLS-1$
            addOption(codeSegment, "accumulate", m_model.getAccumulate()); //$NON-NLS-1$
            addOption(codeSegment, "setmissing", m_model.getSetMissing()); //$NON-NLS-1$
            addOption(codeSegment, "zeromiss", m_model.getZeroMissing()); //$NON-NLS-1$
            addOption(codeSegment, "start", m_model.getStartDate()); //$NON-NLS-1$
            addOption(codeSegment, "end", m_model.getEndDate()); //$NON-NLS-1$
            addOption(codeSegment, "format", m_model.getIntervalFormat()); //$NON-NLS-1$
            codeSegment.addSourceCode(";\n"); //$NON-NLS-1$
        }

        codeSegment.addSourceCode("forecast"); //$NON-NLS-1$
        // The list is untyped, so every element must be an IColumn or the cast fails.
        for (Object column : lForecastColumns)
            codeSegment.addSourceCode(" ").addSourceCode(((IColumn) column).getColumnName(bQuoting)); //$NON-NLS-1$
        codeSegment.addSourceCode(" /"); //$NON-NLS-1$
        addOption(codeSegment, "model", m_model.getModelOption()); //$NON-NLS-1$
        addOption(codeSegment, "select", m_model.getModelSelection()); //$NON-NLS-1$
        addOption(codeSegment, "transform", m_model.getTransform()); //$NON-NLS-1$
        addOption(codeSegment, "use", m_model.getUse()); //$NON-NLS-1$
        // holdout is written only when positive, while holdoutpct, alpha and intermittent are
        // always written, through formatNumber: alpha 0.05 gives "0.05", holdoutpct 5.0 gives "5".
        if (m_model.getHoldout() > 0)
            codeSegment.addSourceCode(" holdout=").addSourceCode(Integer.toString(m_model.getHoldout())); //$NON-NLS-1$
        codeSegment.addSourceCode(" holdoutpct=").addSourceCode(formatNumber(m_model.getHoldoutPercent())) //$NON-NLS-1$
            .addSourceCode(" alpha=").addSourceCode(formatNumber(m_model.getAlpha())) //$NON-NLS-1$
            .addSourceCode(" intermittent=").addSourceCode(formatNumber(m_model.getIntermittent())); //$NON-NLS-1$
        if (m_model.isReplaceMissing())
            codeSegment.addSourceCode(" replacemissing"); //$NON-NLS-1$
        if (m_model.isEstimateMedian())
            codeSegment.addSourceCode(" median"); //$NON-NLS-1$
        codeSegment.addSourceCode(";\n").unIndent().addSourceCode("run;\n\n"); //$NON-NLS-1$ //$NON-NLS-2$

        // Deletes the work table only when the sort step created one, which is known by sData no
        // longer being the &SYSLAST literal.
        if (!"&SYSLAST".equals(sData)) //$NON-NLS-1$
            codeSegment.genTableDelete(sData, "DATA"); //$NON-NLS-1$
    }

    /**
     * Returns an empty array, never null, when the model has no sort order or the order has no
     * columns, so callers only test the length.
     */
    private ISortColumn[] getSortColumns()
    {
        ISorting order = m_model.getSortOrder();
        ISortColumn[] aColumns = order != null ? order.getSortColumns() : null;
        return aColumns != null ? aColumns : new ISortColumn[0];
    }

    /**
     * Builds e.g. "by A descending B notsorted;\n" for A ascending and B descending with
     * bNotSorted true; entries whose column is null are skipped, and any direction other than
     * descending, compared case-insensitively, writes no keyword.
     */
    private static String getByStatement(ISortColumn[] aColumns, boolean bQuoting, boolean bNotSorted)
    {
        StringBuffer sBy = new StringBuffer("by"); //$NON-NLS-1$
        for (ISortColumn sortColumn : aColumns)
        {
            if (sortColumn.getColumn() == null)
                continue;
            if ("descending".equalsIgnoreCase(sortColumn.getDirection())) //$NON-NLS-1$
                sBy.append(" descending"); //$NON-NLS-1$
            sBy.append(' ').append(sortColumn.getColumn().getColumnName(bQuoting));
        }
        if (bNotSorted)
            sBy.append(" notsorted"); //$NON-NLS-1$
        return sBy.append(";\n").toString(); //$NON-NLS-1$
    }

    /**
     * Writes " name=value" only when the value is non-blank; the value itself is written
     * untrimmed.
     */
    private static void addOption(ICodeSegment codeSegment, String sName, String sValue)
    {
        if (isSet(sValue))
            codeSegment.addSourceCode(" ").addSourceCode(sName).addSourceCode("=").addSourceCode(sValue); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Null or empty arrays write nothing; {"A", "B"} named print gives " print=(A B)".
     */
    private static void addOptionList(ICodeSegment codeSegment, String sName, String[] aValues)
    {
        if (aValues == null || aValues.length == 0)
            return;
        codeSegment.addSourceCode(" ").addSourceCode(sName).addSourceCode("=("); //$NON-NLS-1$ //$NON-NLS-2$
        for (int i = 0; i < aValues.length; i++)
            codeSegment.addSourceCode(i > 0 ? " " : "").addSourceCode(aValues[i]); //$NON-NLS-1$ //$NON-NLS-2$
        codeSegment.addSourceCode(")"); //$NON-NLS-1$
    }

    /**
     * Whitespace-only text counts as unset, like null.
     */
    private static boolean isSet(String sValue)
    {
        return sValue != null && sValue.trim().length() > 0;
    }

    /**
     * Whole numbers lose their decimal part through the long cast: 12.0 gives "12", while 0.25
     * stays "0.25".
     */
    private static String formatNumber(double dValue)
    {
        return dValue == Math.rint(dValue) ? Long.toString((long) dValue) : Double.toString(dValue);
    }

}
