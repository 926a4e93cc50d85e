package com.ralnoro.rtdm.designserver.client;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The design server example, run from its main against the stand-in it starts: the activities and the method
 * put through the proxy and the per-repository proxy come back, the removed one is gone, and asking for it
 * or for an unknown repository is answered with the server's fault.
 */
public class DesignServerExampleTest {

    @Test
    public void putsListsReadsAndRemovesActivities() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Standard out is captured in UTF-8 with autoflush, then restored in finally so later
        // output reaches the console even if main throws.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            DesignServerExample.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        // The output is decoded with the charset it was written in.
        String text = out.toString("UTF-8");
        assertTrue(text, text.contains("Repositories: [Marketing, Service]"));
        assertTrue(text, text.contains("Activity LookupHistory (Reads the contact history)"));
        assertTrue(text, text.contains("Read ScoreCustomer: class com.example.ScoreCustomer, 1 method(s)"));
        assertTrue(text, text.contains("Method score: Returns the customer's score"));
        // These three lines must be adjacent and separated by a bare "\n".
        assertTrue(text, text.contains("remove LookupHistory: true\nremove LookupHistory again: false\nActivities now: 1"));
        assertTrue(text, text.contains("getActivity LookupHistory: Activity LookupHistory does not exist in repository Marketing"));
        assertTrue(text, text.contains("getActivitySummaries NoSuchRepository: [Repository NoSuchRepository does not exist]"));
    }
}
