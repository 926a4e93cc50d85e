/*
 * Checks that RomDataNormalization.denormalizeReport maps each result's name and reference back
 * through newToOldMap, whose keys are the normalized names and whose values are the names to
 * restore.
 */
package com.ralnoro.bidata.util.Rom;

import static org.junit.Assert.assertEquals;

import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.data.result.Result;
import com.ralnoro.bireport.models.data.result.Results;

import java.util.HashMap;

import org.junit.Test;

/**
 * Denormalizing a report restores the names that normalizing gave its elements.
 */
public class RomDataNormalizationTest {

    @Test
    public void denormalizingRestoresTheResultNameAndReference() {
        Result result = new Result();
        result.setName("ddxResult");
        result.setReference("ddxDefinition");
        Results results = new Results();
        results.getResultList().add(result);
        SASReport report = new SASReport();
        report.setResults(results);
        HashMap<String, String> newToOldMap = new HashMap<String, String>();
        newToOldMap.put("ddxResult", "salesResult");
        newToOldMap.put("ddxDefinition", "salesDefinition");

        // The assertions read the same Result object that was put in the report, so the call has
        // to change it in place; any return value is ignored.
        RomDataNormalization.denormalizeReport(report, newToOldMap);

        assertEquals("salesResult", result.getName());
        assertEquals("salesDefinition", result.getReference());
    }
}
