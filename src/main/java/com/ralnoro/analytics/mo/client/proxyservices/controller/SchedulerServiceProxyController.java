/*
 * Forwards scheduling requests for input data and scenarios to an injected SchedulerServiceProxy
 * through POST endpoints under moScheduler. Each handler reads a JSON body into an args holder,
 * passes its single value object to the matching proxy method, and wraps whatever the proxy
 * returns in a 200 response. The send and remove endpoints for one kind of item take the same args
 * type, so one body shape serves both. No state lives here beyond the proxy reference, and any
 * exception from the proxy propagates out of the handler.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller;

import com.ralnoro.analytics.mo.client.proxyservices.SchedulerServiceProxy;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.InputDataScheduleVOArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.InputDataVOArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.ScenarioScheduleVOArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.ScenarioVOArgs;
import com.ralnoro.ci.services.common.error.CIRestErrorHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("moScheduler")
public class SchedulerServiceProxyController extends CIRestErrorHandler
{

    /**
     * Injected by the bean name schedulerService; a missing or misnamed bean stops the context
     * from starting.
     */
    @Autowired
    @Qualifier("schedulerService")
    private SchedulerServiceProxy proxy;

    @RequestMapping(value = "sendInputDataToScheduler", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> sendInputDataToScheduler(@RequestBody InputDataVOArgs inputDataVOArgs)
        throws Exception
    {
        // The value object must sit under the key inputDataVO, the public field name of the
        // holder, as in {"inputDataVO": {...}}.
        return new ResponseEntity<Object>(proxy.sendInputDataToScheduler(inputDataVOArgs.inputDataVO), HttpStatus.OK);
    }

    @RequestMapping(value = "removeInputDataFromScheduler", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> removeInputDataFromScheduler(@RequestBody InputDataVOArgs inputDataVOArgs)
        throws Exception
    {
        // Takes the same InputDataVOArgs body as the send call, so a client can reuse one payload
        // to schedule and later remove the same input data.
        return new ResponseEntity<Object>(proxy.removeInputDataFromScheduler(inputDataVOArgs.inputDataVO),
            HttpStatus.OK);
    }

    @RequestMapping(value = "sendScenarioToScheduler", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> sendScenarioToScheduler(@RequestBody ScenarioVOArgs scenarioVOArgs)
        throws Exception
    {
        return new ResponseEntity<Object>(proxy.sendScenarioToScheduler(scenarioVOArgs.scenarioVO), HttpStatus.OK);
    }

    @RequestMapping(value = "removeScenarioFromScheduler", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> removeScenarioFromScheduler(@RequestBody ScenarioVOArgs scenarioVOArgs)
        throws Exception
    {
        return new ResponseEntity<Object>(proxy.removeScenarioFromScheduler(scenarioVOArgs.scenarioVO), HttpStatus.OK);
    }

    @RequestMapping(value = "validateOffsetSchedule", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> validateOffsetSchedule(
        @RequestBody ScenarioScheduleVOArgs scenarioScheduleVOArgs) throws Exception
    {
        // Reads scheduleVO from a ScenarioScheduleVOArgs body, unlike the two plural variants,
        // which read inputDataScheduleVO.
        return new ResponseEntity<Object>(proxy.validateOffsetSchedule(scenarioScheduleVOArgs.scheduleVO),
            HttpStatus.OK);
    }

    @RequestMapping(value = "validateOffsetSchedules", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> validateOffsetSchedules(
        @RequestBody InputDataScheduleVOArgs inputDataScheduleVOArgs) throws Exception
    {
        return new ResponseEntity<Object>(
            proxy.validateOffsetSchedules(inputDataScheduleVOArgs.inputDataScheduleVO), HttpStatus.OK);
    }

    @RequestMapping(value = "validateRemoveOffsetSchedules", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> validateRemoveOffsetSchedules(
        @RequestBody InputDataScheduleVOArgs inputDataScheduleVOArgs) throws Exception
    {
        // Takes the same body as validateOffsetSchedules; the two handlers differ only in which
        // proxy method receives the schedule.
        return new ResponseEntity<Object>(
            proxy.validateRemoveOffsetSchedules(inputDataScheduleVOArgs.inputDataScheduleVO), HttpStatus.OK);
    }

}
