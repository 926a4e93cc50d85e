package com.ralnoro.etl.models.data.dbmstypes;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.job.impl.BaseDesignTimeModel;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.etl.models.job.impl.JobCodeExample;
import com.ralnoro.etl.models.job.transforms.ExtractTransformModel;
import com.ralnoro.workspace.Workspace;

import java.awt.GraphicsEnvironment;

import org.junit.Test;

/**
 * Table names in the code of a step that quotes names: a plain name is written as it is, a name
 * with special characters as a name literal. The models need the application's workspace window,
 * so the test is skipped where there is no display.
 */
public class DBMSNamesUtilTest {

    @Test
    public void quotesOnlyTheTableNamesThatNeedIt() throws Exception {
        assumeFalse("the job model needs the workspace window", GraphicsEnvironment.isHeadless());
        Workspace workspace = JobCodeExample.openWorkspace("Quoted names test");
        try {
            ExtractTransformModel extract = JobCodeExample.createExtract(new BaseDesignTimeModel(), null);
            IPhysicalTable target = (IPhysicalTable) extract.getDataTargets()[0];
            // The space makes this a name that needs quoting. The flag marks the table as having
            // special characters.
            target.setSASTableName("Customers DE");
            target.setSpecialCharacters(true);
            CodeSegment segment = new CodeSegment(null, extract);
            // Without quoting turned on, the target name would not be written as a name literal.
            segment.setQuoting(true);
            extract.getCompleteCode(segment);
            String code = segment.getGeneratedCode().toString();
            // The source has a plain name, so it is written unquoted.
            assertTrue(code, code.contains("%let SYSLAST = %nrquote(SRCLIB.CUSTOMERS);"));
            // The target is written as a name literal: quoted, followed by n.
            assertTrue(code, code.contains("create table TGTLIB.'Customers DE'n as"));
        } finally {
            workspace.dispose();
        }
    }
}
