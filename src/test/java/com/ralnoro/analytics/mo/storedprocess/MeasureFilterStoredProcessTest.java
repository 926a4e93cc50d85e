package com.ralnoro.analytics.mo.storedprocess;

import static org.junit.Assert.assertFalse;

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
                    // This counts calls to every method of the proxy, whatever its name, so the
                    // order of the calls decides which one gets the failure.
                    private int calls;

                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return new StoredProcessReturnValue(calls++ == 0 ? "status=FAILED" : "status=SUCCESS*id=7");
                    }
                });
        MeasureFilterStoredProcess storedProcess = new MeasureFilterStoredProcess();
        storedProcess.setStoredProcess(server);
        Scenario scenario = new Scenario();
        // With two filters, the first save gets the failure and the second an id. The outcome must
        // keep that first failure rather than reflect only the last save.
        scenario.getMeasureFilters().getCustomerFilters().add(new MeasureFilter());
        scenario.getMeasureFilters().getCustomerFilters().add(new MeasureFilter());

        assertFalse(storedProcess.createScenario(null, scenario, false).isSuccess());
    }
}
