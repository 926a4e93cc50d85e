package com.ralnoro.dcsv.monitor.webservice;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The monitor example, run from its main against the stand-in it starts: the active flows are listed, the jobs
 * of one flow are read back with their status, and a job for an event no flow answers is refused with the
 * monitor's fault.
 */
public class MonitorExampleTest {

    @Test
    public void listsActiveFlowsAndAFlowsJobs() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // The auto-flushing stream and UTF-8 here match the decode below, so nothing printed is
        // lost or garbled.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            MonitorExample.main(new String[0]);
        } finally {
            // Restored in finally so later tests still print to the real console if main throws.
            System.setOut(stdout);
        }
        String text = out.toString("UTF-8");
        assertTrue(text, text.contains("Active flows: [ChurnScore, NextBestOffer]"));
        // The expected text uses a plain \n between lines.
        assertTrue(text, text.contains("Jobs of NextBestOffer:\n  job 1 MKTDATA.CUSTOMERS_EAST -> RESULTS.CUSTOMERS_EAST_OUT"));
        assertTrue(text, text.contains("  job 2 MKTDATA.CUSTOMERS_WEST -> RESULTS.CUSTOMERS_WEST_OUT"));
        // Jobs of the other flow must not be listed under NextBestOffer.
        assertTrue(text, !text.contains("SUBSCRIBERS ->"));
        assertTrue(text, text.contains("submitJob NoSuchEvent: [No active flow is started by the event NoSuchEvent]"));
    }
}
