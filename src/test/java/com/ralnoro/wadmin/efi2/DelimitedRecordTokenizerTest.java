package com.ralnoro.wadmin.efi2;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The external file wizard splits a delimited record into its fields.
 */
public class DelimitedRecordTokenizerTest {

    @Test
    public void splitsQuotedAndEmptyFields() {
        // With false, adjacent delimiters yield an empty field. Both double and single quotes are
        // stripped, and a comma inside quotes does not split the field.
        RecordTokenizerInterface tokenizer = new DelimitedRecordTokenizer(",", false);
        tokenizer.setRecord("42,\"Smith, John\",,'NC'");
        assertEquals(Arrays.asList("42", "Smith, John", "", "NC"), tokenizer.splitRecord());
    }

    @Test
    public void collapsesConsecutiveDelimiters() {
        // Every character of the delimiter string counts as a delimiter, and with true a run of
        // them separates just one field.
        RecordTokenizerInterface tokenizer = new DelimitedRecordTokenizer(" \t", true);
        tokenizer.setRecord("Cary  27513\t\tNC");
        assertEquals(Arrays.asList("Cary", "27513", "NC"), tokenizer.splitRecord());
    }
}
