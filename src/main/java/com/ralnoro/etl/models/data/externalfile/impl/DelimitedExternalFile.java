/*
 * Keeps a delimited file's settings on top of a structured file's and stores them as string
 * properties in one property set. Setters mark the object changed, and the two delimiter setters
 * also fire model change events. loadFromOMR reads every setting after the parent's load and
 * clears the changed mark. saveToOMR writes them only when something changed.
 */
package com.ralnoro.etl.models.data.externalfile.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.externalfile.IDelimitedExternalFile;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.sql.Types;

/**
 * An external file whose values are separated by delimiters. Besides the settings of a
 * structured file it keeps the delimiters (or an expression that overrides them), and how
 * consecutive delimiters and records that wrap are read.
 */
public class DelimitedExternalFile extends AbstractStructuredExternalFile implements IDelimitedExternalFile
{
    private static final String PROPERTY_SET = "EFI_GENERAL";

    private String m_sDelimiters = ",";

    /**
     * Empty means no override; getOverrideDelimiter hands out this buffer itself, so edits made
     * through it do not mark the file changed.
     */
    private StringBuffer m_overrideDelimiter = new StringBuffer();

    private boolean m_bConsecutiveDelimiterSkipping;

    private boolean m_bMultipleRecordsPerLine;

    private boolean m_bRecordWrapping;

    public DelimitedExternalFile(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getDelimiters()
    {
        return m_sDelimiters;
    }

    public void setDelimiters(String sDelimiters)
    {
        // Null is stored as an empty string, so getDelimiters returns null after this call only if
        // a later load sets it so.
        m_sDelimiters = sDelimiters == null ? "" : sDelimiters;
        setChanged(true);
        fireModelChangedEvent("DelimitedExternalFile:DelimitersChanged", m_sDelimiters);
    }

    /**
     * Gets the delimiter expression that replaces the delimiters, such as a hex literal.
     *
     * @return the expression; empty if the delimiters apply.
     */
    public StringBuffer getOverrideDelimiter()
    {
        return m_overrideDelimiter;
    }

    public void setOverrideDelimiter(String sOverride)
    {
        // A new buffer replaces the old one, so a buffer taken earlier from getOverrideDelimiter
        // stops reflecting this file; the event carries the raw argument, null included.
        m_overrideDelimiter = new StringBuffer(sOverride == null ? "" : sOverride);
        setChanged(true);
        fireModelChangedEvent("DelimitedExternalFile:OverrideDelimiterChanged", sOverride);
    }

    public boolean isConsecutiveDelimiterSkippingEnabled()
    {
        return m_bConsecutiveDelimiterSkipping;
    }

    public void setConsecutiveDelimiterSkippingEnabled(boolean bEnabled)
    {
        // The three flag setters mark the change but fire no model event.
        m_bConsecutiveDelimiterSkipping = bEnabled;
        setChanged(true);
    }

    public boolean isMultipleRecordsPerLineEnabled()
    {
        return m_bMultipleRecordsPerLine;
    }

    public void setMultipleRecordsPerLineEnabled(boolean bEnabled)
    {
        m_bMultipleRecordsPerLine = bEnabled;
        setChanged(true);
    }

    public boolean isRecordWrappingEnabled()
    {
        return m_bRecordWrapping;
    }

    public void setRecordWrappingEnabled(boolean bEnabled)
    {
        m_bRecordWrapping = bEnabled;
        setChanged(true);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        // Each property is read with a default and a length of 32; a missing DELIMITERS gives a
        // comma.
        m_sDelimiters = loadPropertyFromOMR(omr, PROPERTY_SET, "DELIMITERS", ",", 32);
        m_overrideDelimiter = new StringBuffer(loadPropertyFromOMR(omr, PROPERTY_SET, "OVERRIDEDELIMITER", "", 32));
        // Boolean.valueOf ignores case and yields false for any text but true, so a missing
        // property gives false.
        m_bConsecutiveDelimiterSkipping = Boolean.valueOf(loadPropertyFromOMR(omr, PROPERTY_SET, "CONSECUTIVEDELIMITERS", "false", 32)).booleanValue();
        m_bMultipleRecordsPerLine = Boolean.valueOf(loadPropertyFromOMR(omr, PROPERTY_SET, "MULTIPLERECORDS", "false", 32)).booleanValue();
        m_bRecordWrapping = Boolean.valueOf(loadPropertyFromOMR(omr, PROPERTY_SET, "RECORDWRAPPING", "false", 32)).booleanValue();
        // Fields are set directly, so freshly loaded values do not count as edits once the mark is
        // cleared.
        setChanged(false);
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // Nothing is written, not even the parent's settings, unless a setter ran since the last
        // load or save.
        if (!isChanged())
            return;
        super.saveToOMR(omr);
        savePropertyToOMR(omr, PROPERTY_SET, "DELIMITERS", "", "", m_sDelimiters, Types.VARCHAR, 32);
        savePropertyToOMR(omr, PROPERTY_SET, "OVERRIDEDELIMITER", "", "", m_overrideDelimiter.toString(), Types.VARCHAR, 32);
        // Flags are saved as the text true or false, the form loadFromOMR parses.
        savePropertyToOMR(omr, PROPERTY_SET, "CONSECUTIVEDELIMITERS", "", "", String.valueOf(m_bConsecutiveDelimiterSkipping), Types.VARCHAR, 32);
        savePropertyToOMR(omr, PROPERTY_SET, "MULTIPLERECORDS", "", "", String.valueOf(m_bMultipleRecordsPerLine), Types.VARCHAR, 32);
        savePropertyToOMR(omr, PROPERTY_SET, "RECORDWRAPPING", "", "", String.valueOf(m_bRecordWrapping), Types.VARCHAR, 32);
        setChanged(false);
    }

}
