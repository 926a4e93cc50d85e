/*
 * Checks how MemoryPersistenceEngine matches a key list against stored treatments. The keys helper
 * puts a fixed business context, subject id code and hash first, then the channel, then any guid
 * and tracking code. A channel of ? characters made at run time matches every channel. A list
 * shorter than the stored keys matches every entry sharing its leading keys, in both count and
 * remove.
 */
package com.ralnoro.ci.services.staging.persistence;

import static org.junit.Assert.assertEquals;

import com.ralnoro.ci.services.staging.dataobjects.StagedTreatment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

/**
 * Staged treatments in memory, keyed as the staging tasks key them: business context, channel, subject id code,
 * subject hash, treatment guid, tracking code.
 */
public class MemoryPersistenceEngineTest {

    @Test
    public void aWildcardChannelBuiltAtRuntimeCountsAndRemovesTheTreatmentsOfEveryChannel() {
        MemoryPersistenceEngine engine = new MemoryPersistenceEngine();
        engine.insert(keys("WEB", "GUID1", "TRACK1"), new StagedTreatment(null, new Date(), 1));
        engine.insert(keys("EMAIL", "GUID1", "TRACK1"), new StagedTreatment(null, new Date(), 1));
        // repeat gives ??? as a new string rather than a compile-time constant, so the engine has
        // to recognise the wildcard by its content.
        String wildcard = StringUtils.repeat("?", 3);
        assertEquals(2, engine.count(keys(wildcard, "GUID1")));
        // Two removed treatments are expected, one from each channel, and the count of 0 after it
        // confirms they are gone.
        assertEquals(2, engine.remove(keys(wildcard, "GUID1"), true).size());
        assertEquals(0, engine.count(keys("WEB", "GUID1")));
    }

    @Test
    public void aCountWithoutATreatmentGuidCountsEveryTreatmentOfTheChannelAndSubject() {
        MemoryPersistenceEngine engine = new MemoryPersistenceEngine();
        engine.insert(keys("WEB", "GUID1", "TRACK1"), new StagedTreatment(null, new Date(), 1));
        engine.insert(keys("WEB", "GUID2", "TRACK2"), new StagedTreatment(null, new Date(), 1));
        // keys("WEB") stops after the channel, so both entries match, whatever their guid and
        // tracking code.
        assertEquals(2, engine.count(keys("WEB")));
    }

    private static List<String> keys(String channel, String... guidAndTrackingCode) {
        List<String> keys = new ArrayList<String>(Arrays.asList("BC", channel, "CUSTID", "HASH"));
        keys.addAll(Arrays.asList(guidAndTrackingCode));
        return keys;
    }
}
