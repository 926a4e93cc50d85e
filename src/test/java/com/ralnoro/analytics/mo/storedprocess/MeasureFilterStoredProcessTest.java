/*
 * Checks that the measure and measure filter wrappers report a whole scenario as failed when any
 * one server call fails, even if later calls succeed. Each test builds a fake IStoredProcess as a
 * JDK dynamic proxy whose handler answers with a StoredProcessReturnValue built from a status
 * string. It wires the fake in through setStoredProcess, fills a Scenario so that several calls
 * are needed, and asserts that the result of createScenario is not a success.
 */
package com.ralnoro.analytics.mo.storedprocess;

import static org.junit.Assert.assertFalse;

import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilter;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class MeasureFilterStoredProcessTest {

    @Test
    public void aFailedFilterSaveIsNotHiddenByALaterOne() throws Exception {
        // The server answers the first edit call with a failure and every later one with an id.
        IStoredProcess server = (IStoredProcess) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IStoredProcess.class }, new InvocationHandler() {
                    // Counts the calls made on this one proxy, starting at zero.
                    private int calls;

                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Post-increment tests the old count, so only the first call gets FAILED.
                        // For example, call 1 sees 0 and fails, call 2 sees 1 and gets success
                        // with id 7, and so on.
                        return new StoredProcessReturnValue(calls++ == 0 ? "status=FAILED" : "status=SUCCESS*id=7");
                    }
                });
        MeasureFilterStoredProcess storedProcess = new MeasureFilterStoredProcess();
        storedProcess.setStoredProcess(server);
        Scenario scenario = new Scenario();
        // Two customer filters cause two edit calls, so the failing first call is followed by a
        // succeeding second one whose result must not overwrite it.
        scenario.getMeasureFilters().getCustomerFilters().add(new MeasureFilter());
        scenario.getMeasureFilters().getCustomerFilters().add(new MeasureFilter());

        assertFalse(storedProcess.createScenario(null, scenario, false).isSuccess());
    }

    @Test
    public void aNewScenariosFailedCalculatedMeasuresAreReported() throws Exception {
        // The server answers the input data measures' call with success and the calculated measures' one with a failure.
        IStoredProcess server = (IStoredProcess) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IStoredProcess.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Tells the calls apart by their second argument, which is matched against
                        // the name passed to setEditCalculatedMeasuresStoredProcessName below; any
                        // other call succeeds.
                        return new StoredProcessReturnValue("calculated".equals(args[1]) ? "status=FAILED" : "status=SUCCESS");
                    }
                });
        MeasureStoredProcess storedProcess = new MeasureStoredProcess();
        storedProcess.setStoredProcess(server);
        storedProcess.setEditCalculatedMeasuresStoredProcessName("calculated");
        Scenario scenario = new Scenario();
        // One measure in each list, so both the input data call and the calculated measures call
        // are made.
        scenario.getMeasures().getPreCalculatedMeasures().add(new Measure());
        scenario.getMeasures().getCalculatedMeasures().add(new Measure());

        assertFalse(storedProcess.createScenario(null, scenario, false).isSuccess());
    }

    @Test
    public void aFailedGroupOfMeasuresIsNotHiddenByALaterOne() throws Exception {
        // The server answers the first call with a failure and every later one with ids.
        IStoredProcess server = (IStoredProcess) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IStoredProcess.class }, new InvocationHandler() {
                    // Per-proxy call count; only the call that sees zero fails.
                    private int calls;

                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Later calls return a multiple_ids value rather than a single id.
                        return new StoredProcessReturnValue(calls++ == 0 ? "status=FAILED" : "status=SUCCESS*multiple_ids=7");
                    }
                });
        MeasureStoredProcess storedProcess = new MeasureStoredProcess();
        storedProcess.setStoredProcess(server);
        Scenario scenario = new Scenario();
        // 51 measures are written in two groups of at most 50
        for (int i = 0; i < 51; i++) {
            scenario.getMeasures().getPreCalculatedMeasures().add(new Measure());
        }
        // Adds a further call; like every call after the first, it is answered with success.
        scenario.getMeasures().getCalculatedMeasures().add(new Measure());

        assertFalse(storedProcess.createScenario(null, scenario, false).isSuccess());
    }
}
