package com.ralnoro.etl.models.job.impl;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.ralnoro.workspace.Workspace;

import java.awt.GraphicsEnvironment;

import org.junit.Test;

/**
 * The example job's generated code: the job header, SYSLAST set to the source, and the Extract
 * step's PROC SQL with the mapped columns and the row selection. The models need the
 * application's workspace window, so the test is skipped where there is no display.
 */
public class JobCodeExampleTest {

    @Test
    public void generatesTheExtractStepOfTheJob() throws Exception {
        assumeFalse("the job model needs the workspace window", GraphicsEnvironment.isHeadless());
        Workspace workspace = JobCodeExample.openWorkspace("Job code example test");
        try {
            String code = JobCodeExample.generateJobCode(JobCodeExample.createJob(new BaseDesignTimeModel()));
            assertTrue(code, code.contains("Load German customers"));
            assertTrue(code, code.contains("%let SYSLAST = %nrquote(SRCLIB.CUSTOMERS);"));
            assertTrue(code, code.contains("create table TGTLIB.CUSTOMERS_DE as"));
            assertTrue(code, code.contains("ID length = 8,"));
            assertTrue(code, code.contains("from &SYSLAST"));
            assertTrue(code, code.contains("where COUNTRY = 'DE'"));
            assertTrue(code, code.indexOf("quit;") > code.indexOf("create table TGTLIB.CUSTOMERS_DE"));
        } finally {
            workspace.dispose();
        }
    }
}
