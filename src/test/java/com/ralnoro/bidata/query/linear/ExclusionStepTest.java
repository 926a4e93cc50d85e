package com.ralnoro.bidata.query.linear;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The exclusion filter of a model step, as the step hands it to the model definition that runs it; the link
 * function that a logistic regression step hands on.
 */
public class ExclusionStepTest {

    @Test
    public void aGamFilterIsRewrittenToTheColumnNamesOfTheRun() {
        final String[] filter = new String[1];
        StepExecutorInterface definition = new StepExecutorInterface() {
            public void setStepRunning(boolean running) { }
            public void setExclusionFilter(String exclusionFilter) { filter[0] = exclusionFilter; }
            public void setFirstStep(boolean first) { }
            public void setLastStep(boolean last) { }
            public int getNumSteps() { return 1; }
        };
        ExclusionStep step = new ExclusionStep();
        step.setExclusionFilter("_PREDGAM_ > 0.5 and _ILINKGAM_ < 0.9");
        step.updateDefinition(0, definition);
        assertEquals("_PRED_ > 0.5 and _ILINK_ < 0.9", filter[0]);
    }

    @Test
    public void aLogisticRegressionStepWithoutALinkFunctionFitsWithTheLogitLink() {
        LogisticRegressionDefinition definition = new LogisticRegressionDefinition();
        new LogisticRegressionStep().updateDefinition(0, definition);
        assertEquals(EnumLinkFunction.logit, definition.getLinkFunction());
    }
}
