package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IdentifierDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ImportVariableResultsVO;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The DO version of the class ImportVariableResultsVO is used to hold the definitions of 
 * several IBVariables (process-specific variables) generated from the columns of a table.
 * <p>
 * This class contains a variable of type ProblemReport, which is used to indicate why the metadata
 * for importing a given table could not be created.
 */
public class ImportVariableResultsDO extends BaseDO {

    /* Version UID */
    private static final long serialVersionUID = 1L;

    /* Instance Variables */
    private List<IBVariableDO> _variables;
    /**
     * Holds the identifiers that are already defined; the conversion uses it only to flag matching
     * variable identifiers as saved, and skips the check when null.
     */
    private List<IdentifierDO> _existingIdentifiers;
    private ProblemReport _problemReport;
    private boolean _importCompleted;

    /**
     * Get the variables.
     * 
     * @return a list of IBVariableDO instances.
     */
    public List<IBVariableDO> getVariables() {
        // Returns the stored list itself, not a copy, so changes by the caller show up in this
        // instance.
        return _variables;
    }

    /**
     * Set the variables.
     * 
     * @param variables
     *            a list of IBVariableDO instances.
     */
    public void setVariables(List<IBVariableDO> variables) {
        // Keeps the caller's list without copying; null is allowed and converts to an empty
        // variable list.
        _variables = variables;
    }

    /**
     * Get the import completed flag.
     * 
     * @return a boolean indicating whether the import has completed.
     */
    public boolean getImportCompleted() {
        return _importCompleted;
    }

    /**
     * Set the import completed flag.
     * 
     * @param importCompleted
     *            a boolean indicating whether the import has completed.
     */
    public void setImportCompleted(boolean importCompleted) {
        _importCompleted = importCompleted;
    }

    /**
     * Set the ProblemReport that indicates a problem with the import.
     * 
     * @param problemReport
     *            the ProblemReport instance describing the error that occurred.
     */
    public void setProblemReport(ProblemReport problemReport) {
        _problemReport = problemReport;
    }

    /**
     * Get the problem report.
     * 
     * @return the ProblemReport instance or null.
     */
    public ProblemReport getProblemReport() {
        return _problemReport;
    }
    
    /**
     * Set the list of identifiers that already exist in CI. It is used to 
     * mark a given IBVariable as using an identifier that already is defined.
     * 
     * @param existingIdentifiers a List of already-existing identifiers
     */
    public void setExistingIndentifiers(List<IdentifierDO> existingIdentifiers) {
        // The misspelled name is part of the public API, so renaming it breaks callers and any
        // property binding based on the accessor names.
        _existingIdentifiers = existingIdentifiers;
    }
    
    /**
     * Return the list of already-existing identifiers.
     * 
     * @return a List of IdentifierDO instances
     */
    public List<IdentifierDO> getExistingIndentifiers() {
        return _existingIdentifiers;
    }

    /**
     * Convert this instance to its VO form.
     *
     * @param rootFolderPath the root folder path used for the problem report
     * @return the ImportVariableResultsVO instance
     */
    public ImportVariableResultsVO toImportVariableResultsVO(String rootFolderPath) {
        // The VO always gets a non-null variables list, even when this instance holds none, so
        // consumers can iterate without a null check.
        ImportVariableResultsVO result = new ImportVariableResultsVO();
        result.importCompleted = getImportCompleted();
        // The problem report is converted only when one exists, so an import without errors leaves
        // the VO field null.
        if (getProblemReport() != null) {
            // The locale comes from the current thread's holder, so the report text follows the
            // locale of the calling request.
            Locale locale = LocaleHolder.getLocale();
            result.problemReport = getProblemReport().toProblemReportVO(locale, rootFolderPath);
        }
        result.variables = new ArrayList<>();
        if (getVariables() != null) {
            for (IBVariableDO variable : getVariables()) {
                IBVariableVO variableVO = variable.toIBVariableVO();
                /*
                 * Mark the returned instance of the IdentifierVO as being saved if the Identifier
                 * is found in the list of already-existing identifiers.
                 */
                if (_existingIdentifiers != null && variable.getIdentifier() != null && _existingIdentifiers.contains(variable.getIdentifier())) {
                    // Assumes the converted variable carries a non-null identifier whenever the
                    // source variable had one.
                    variableVO.identifier.saved = true;
                }
                result.variables.add(variableVO);

            }
        }
        return result;
    }
}
