/*
 * Keeps two switches of a fixed-width external file on top of the settings of a structured file:
 * whether short records are padded with blanks, and truncover. The switches are read from and
 * written to the metadata repository through the OMR adapter. Loading first lets the superclass
 * load its own settings, then reads both switches from the EFI_GENERAL property set, then clears
 * the changed flag. Saving does nothing at all unless the object is marked changed.
 */
package com.ralnoro.etl.models.data.externalfile.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.externalfile.IFixedWidthExternalFile;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.sql.Types;

/**
 * An external file whose values are at fixed positions. Besides the settings of a structured
 * file it keeps if short records are padded with blanks and if a short last value is read as it
 * is (truncover).
 */
public class FixedWidthExternalFile extends AbstractStructuredExternalFile implements IFixedWidthExternalFile
{
    private static final String PROPERTY_SET = "EFI_GENERAL";

    private boolean m_bPadColumnValues;

    /**
     * Starts as true, which matches the "true" default used when the repository has no TRUNCOVER
     * property.
     */
    private boolean m_bTruncover = true;

    public FixedWidthExternalFile(String sID, IModel model)
    {
        super(sID, model);
    }

    public boolean isPadColumnValuesEnabled()
    {
        return m_bPadColumnValues;
    }

    public void setPadColumnValuesEnabled(boolean bEnabled)
    {
        m_bPadColumnValues = bEnabled;
        // Marks the object changed even when the value is the same, so a later saveToOMR will
        // write.
        setChanged(true);
    }

    public boolean isTruncoverEnabled()
    {
        return m_bTruncover;
    }

    public void setTruncoverEnabled(boolean bEnabled)
    {
        m_bTruncover = bEnabled;
        setChanged(true);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        // A missing property gives "false". Boolean.valueOf turns any text other than "true" (in
        // any case) into false, so "TRUE" gives true but "yes" gives false.
        m_bPadColumnValues = Boolean.valueOf(loadPropertyFromOMR(omr, PROPERTY_SET, "PAD", "false", 32)).booleanValue();
        m_bTruncover = Boolean.valueOf(loadPropertyFromOMR(omr, PROPERTY_SET, "TRUNCOVER", "true", 32)).booleanValue();
        // The changed flag is cleared so that values just read are not taken as edits, and
        // saveToOMR skips them.
        setChanged(false);
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // Returning here also skips super.saveToOMR, so no setting of this file is written while
        // it is unchanged.
        if (!isChanged())
            return;
        super.saveToOMR(omr);
        // The booleans are stored as the strings "true" or "false" in VARCHAR properties, which
        // loadFromOMR parses back.
        savePropertyToOMR(omr, PROPERTY_SET, "PAD", "", "", String.valueOf(m_bPadColumnValues), Types.VARCHAR, 32);
        savePropertyToOMR(omr, PROPERTY_SET, "TRUNCOVER", "", "", String.valueOf(m_bTruncover), Types.VARCHAR, 32);
        setChanged(false);
    }

}
