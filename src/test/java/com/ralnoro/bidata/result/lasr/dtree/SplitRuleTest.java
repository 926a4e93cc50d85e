/*
 * Tests the filter text of a SplitRule on amount and the tokens of a result definition's bound
 * fields. The first test builds an interval split with bounds 0 and 50 and a NaN branch for
 * missing values. It sets the minimum and maximum for both amount keys and expects three
 * conditions joined by OR, the last one IS MISSING. The second test reads the RomInfos annotation
 * by reflection and requires each purpose ending in Bound to have a token ending in the matching
 * .bound.txt name.
 */
package com.ralnoro.bidata.result.lasr.dtree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.dtree.DecisionTreeResultDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/**
 * The filter code of an interval split, as the decision tree joins it for a node's path; the labels of the bounds
 * of a branch.
 */
public class SplitRuleTest {

    @Test
    public void theMissingValuesBranchOfAnIntervalSplitIsACompleteCondition() {
        TreeMap<Object, Object> branches = new TreeMap<Object, Object>();
        branches.put(0.0, 50.0);
        branches.put(50.0, 100.0);
        // TreeMap orders NaN after every finite key, as Double.compareTo does, so the
        // missing-values branch comes last in the key list passed to the rule.
        branches.put(Double.NaN, Double.NaN);
        SplitRule rule = new SplitRule(2, 1, "amount", "amount", "amount", true, null, branches,
            new ArrayList<Object>(branches.keySet()), false, true, false, null, 6, new HashMap<Object, Object>());
        Map<String, Double> min = new HashMap<String, Double>();
        Map<String, Double> max = new HashMap<String, Double>();
        min.put("amount1", 0.0);
        min.put("amount2", 0.0);
        max.put("amount1", 100.0);
        max.put("amount2", 100.0);
        rule.setPredictorGlobalMin(min);
        rule.setPredictorReducedMin(min);
        rule.setPredictorGlobalMax(max);
        rule.setPredictorReducedMax(max);
        assertEquals("('amount'n<50.0)  OR ('amount'n>=50.0)  OR ('amount'n IS MISSING) ", rule.getMyRuleAsFilter());
    }

    @Test
    public void eachBoundOfAnIndependentBranchIsLabelledAsItsOwnBound() throws Exception {
        RomInfos infos = DecisionTreeResultDefinition.class.getDeclaredField("indepBranchValuesResultDefinition")
            .getAnnotation(RomInfos.class);
        for (RomInfo info : infos.value()) {
            if (info.purpose().endsWith("Bound")) {
                assertTrue(info.localizeToken(),
                    info.localizeToken().endsWith(info.purpose().replace("Bound", ".bound.txt")));
            }
        }
    }
}
