package com.ralnoro.wadmin.efi2;

import java.util.List;

/**
 * Splits a record (a line of an external file) into its fields.
 */
public interface RecordTokenizerInterface {

    /**
     * Sets the record to split.
     */
    public void setRecord(String strRecord);

    /**
     * Splits the record into its fields.
     *
     * @return the fields, as strings.
     */
    public List splitRecord();
}
