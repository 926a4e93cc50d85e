/*
 * Lets the web client put input data and scenarios on the scheduler, take them off again, and
 * validate offset schedules before they are applied. Each method converts the client value object
 * into a model object, calls schedulerService, and converts the result back, so the client always
 * receives the object as the service returned it rather than the one it sent. The two input data
 * schedule validations also ask scenarioService for the total number of scenarios tied to the
 * input data and return it beside the converted list. SchedulerConverter and ScheduleConverter are
 * different collaborators used by different validations. Failures leave as CIException, keeping
 * the message of the project's own exceptions and using the localized generic error text for
 * anything else.
 */
package com.ralnoro.analytics.mo.client.proxyservices.impl;

import com.ralnoro.analytics.mo.client.converter.InputDataConverter;
import com.ralnoro.analytics.mo.client.converter.ScenarioConverter;
import com.ralnoro.analytics.mo.client.converter.ScheduleConverter;
import com.ralnoro.analytics.mo.client.converter.SchedulerConverter;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioConciseVOListResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;
import com.ralnoro.analytics.mo.client.model.scheduler.InputDataScheduleVO;
import com.ralnoro.analytics.mo.client.model.scheduler.ScenarioScheduleVO;
import com.ralnoro.analytics.mo.client.model.scheduler.ScheduleValidationResultVO;
import com.ralnoro.analytics.mo.client.proxyservices.SchedulerServiceProxy;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.MOSchedulerException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.scheduler.ScheduleValidationResult;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.InputDataSchedule;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.ScenarioSchedule;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.analytics.mo.services.ISchedulerService;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.session.SessionAware;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @sas.web.proxy 
 */
public class SchedulerServiceProxyImpl implements SchedulerServiceProxy,SessionAware{
	
	static private final Logger log = Logger.getLogger(SchedulerServiceProxyImpl.class.getName());
	
	/**
	 * Of these collaborators, schedulerService, inputDataConverter, scenarioConverter and
	 * schedulerConverter are set through plain setters; scheduleConverter and scenarioService are
	 * used only by the two input data schedule validations.
	 */
	private ISchedulerService schedulerService;
	private InputDataConverter inputDataConverter;
	private ScenarioConverter scenarioConverter;
	private SchedulerConverter schedulerConverter;
	
	private ScheduleConverter scheduleConverter;
	private IScenarioService scenarioService;
	
	public ISchedulerService getSchedulerService() {
		return schedulerService;
	}


	public void setSchedulerConverter(SchedulerConverter schedulerConverter) {
		this.schedulerConverter = schedulerConverter;
	}


	public SchedulerConverter getSchedulerConverter() {
		return schedulerConverter;
	}


	public void setSchedulerService(ISchedulerService schedulerService) {
		this.schedulerService = schedulerService;
	}
	public InputDataConverter getInputDataConverter() {
		return inputDataConverter;
	}
	public void setInputDataConverter(InputDataConverter inputDataConverter) {
		this.inputDataConverter = inputDataConverter;
	}

	public ScenarioConverter getScenarioConverter() {
		return scenarioConverter;
	}
	public void setScenarioConverter(ScenarioConverter scenarioConverter) {
		this.scenarioConverter = scenarioConverter;
	}
	
	@Autowired
	public void setScheduleConverter(ScheduleConverter scheduleConverter) {
		this.scheduleConverter = scheduleConverter;
	}
	
	@Autowired
	public void setScenarioService(IScenarioService scenarioService) {
		this.scenarioService = scenarioService;
	}

	/**
	 * @sas.web.method
	 */
	public InputDataVO sendInputDataToScheduler(InputDataVO inputData) throws CIException {
		// Stack trace element 1 is this method's frame, so the debug entry names the web method;
		// the message is built whether or not debug is enabled.
		log.debug("ProxyServices: " + 	this.getClass().getSimpleName() + ":" + Thread.currentThread().getStackTrace()[1].getMethodName());
		try {

			//Send the input data to the scheduler
			
			InputData inputDataRet = schedulerService.scheduleJob(inputDataConverter.createInputData(inputData));
			return getInputDataConverter().createInputDataVO(inputDataRet);
			
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (MOSchedulerException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}
	
	/**
	 * @sas.web.method
	 */
	
	public InputDataVO removeInputDataFromScheduler(InputDataVO inputData) throws CIException {
		log.debug("ProxyServices: " + 	this.getClass().getSimpleName() + ":" + Thread.currentThread().getStackTrace()[1].getMethodName());
		try {
			// There is no separate MOSchedulerException branch here, so any exception other than
			// MOException, including that type, is reported with the generic error message text.
			InputData inputDataRet = schedulerService.deleteInputDataJob(getInputDataConverter().createInputData(inputData));
			return getInputDataConverter().createInputDataVO(inputDataRet);
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}
	
	/**
	 * @sas.web.method
	 */
	public ScenarioVO sendScenarioToScheduler(ScenarioVO scenario) throws CIException {
		log.debug("ProxyServices: " + 	this.getClass().getSimpleName() + ":" + Thread.currentThread().getStackTrace()[1].getMethodName());
		try {
			// Same flow as for input data: convert, schedule through the scenario overload of
			// scheduleJob, and convert the returned scenario back.
			Scenario scenarioRet = schedulerService.scheduleJob( scenarioConverter.createScenario(scenario));
			return getScenarioConverter().createScenarioVO(scenarioRet);
			
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (MOSchedulerException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}
	
	/**
	 * @sas.web.method
	 */
	public ScenarioVO removeScenarioFromScheduler(ScenarioVO scenario) throws CIException{
		log.debug("ProxyServices: " + 	this.getClass().getSimpleName() + ":" + Thread.currentThread().getStackTrace()[1].getMethodName());
		try {
			// As with input data removal, only MOException keeps its own message; every other
			// exception gets the generic text.
			Scenario scenarioRet = schedulerService.deleteScenarioJob(getScenarioConverter().createScenario(scenario));
			return getScenarioConverter().createScenarioVO(scenarioRet);
			
		}catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}

	/**
	 * @sas.web.method
	 */
	public ScheduleValidationResultVO validateOffsetSchedule(ScenarioScheduleVO scheduleVO) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName()+ ":" + Thread.currentThread().getStackTrace()[1].getMethodName());

		ScheduleValidationResultVO scheduleValidationResultVO = null;
		
		try {

			// This single-scenario check builds its schedule with SchedulerConverter but converts
			// the result with ScenarioConverter, not with either schedule converter.
			ScenarioSchedule scenarioSchedule = schedulerConverter.createScenarioSchedule(scheduleVO);
			ScheduleValidationResult scheduleValidationResult = schedulerService.validateOffsetSchedule(scenarioSchedule);
			scheduleValidationResultVO = getScenarioConverter().createScheduleValidationResultVO(scheduleValidationResult);
		
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
		
		return scheduleValidationResultVO;
	}
	


	/**
	 * @sas.web.method
	 */
	public ScenarioConciseVOListResultVO validateRemoveOffsetSchedules(InputDataScheduleVO inputDataScheduleVO) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":" + Thread.currentThread().getStackTrace()[1].getMethodName());

		// Created before the try so the list and the count fill the same object; on any failure an
		// exception is thrown and the partly filled object is never returned.
		ScenarioConciseVOListResultVO scenarioConciseVOListResultVO = new ScenarioConciseVOListResultVO();
		
		try {
			// These input data validations use ScheduleConverter, which is a different
			// collaborator from the SchedulerConverter used by validateOffsetSchedule.
			InputDataSchedule inputDataSchedule = scheduleConverter.createInputDataSchedule(inputDataScheduleVO);
			List<ScenarioConcise> scenarioConciseList = schedulerService.validateRemoveOffsetSchedules(inputDataSchedule);
			// The scenarios reported by the service validation become the list part of the result.
			scenarioConciseVOListResultVO.scenarioConciseVOList = scenarioConverter.createScenarioConciseVOList(scenarioConciseList);

			// The id comes from the converted schedule, not from the value object, and is unboxed
			// to the int the count query takes.
			int inputdataId = Integer.valueOf(inputDataSchedule.getId());
			// The total is a separate query, independent of the validation list, so the two can
			// differ: e.g. a list of 2 alongside a total of 5 tells the client how many associated
			// scenarios the list leaves out.
			scenarioConciseVOListResultVO.totalCountAllAssociatedScenarios = scenarioService.countScenarioIdsAssociatedWithInputDataId(inputdataId);			
			
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
		
		return scenarioConciseVOListResultVO;
	}
	
	

	/**
	 * @sas.web.method
	 */
	public ScenarioConciseVOListResultVO validateOffsetSchedules(InputDataScheduleVO inputDataScheduleVO) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":" + Thread.currentThread().getStackTrace()[1].getMethodName());

		ScenarioConciseVOListResultVO scenarioConciseVOListResultVO = new ScenarioConciseVOListResultVO();
		
		try {
			InputDataSchedule inputDataSchedule = scheduleConverter.createInputDataSchedule(inputDataScheduleVO);
			// Identical to validateRemoveOffsetSchedules except that the service's
			// validateOffsetSchedules produces the scenario list; the count is filled the same
			// way.
			List<ScenarioConcise> scenarioConciseList = schedulerService.validateOffsetSchedules(inputDataSchedule);
			scenarioConciseVOListResultVO.scenarioConciseVOList = scenarioConverter.createScenarioConciseVOList(scenarioConciseList);

			int inputdataId = Integer.valueOf(inputDataSchedule.getId());
			// Same separate count as in the removal validation, so the list and the total can
			// again hold different numbers.
			scenarioConciseVOListResultVO.totalCountAllAssociatedScenarios = scenarioService.countScenarioIdsAssociatedWithInputDataId(inputdataId);	
			
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
		
		return scenarioConciseVOListResultVO;
	}

	private String getSystemErrorMessage(Exception e) throws CIException {
		String msg = e.getLocalizedMessage();
		// A null message or the literal text "null", ignoring case and surrounding spaces, becomes
		// "" before it is inserted into the localized generic error format.
		if ((msg==null) || msg.trim().equalsIgnoreCase("null"))
			msg="";
		return Messages.getInstance().getValue(
				"ERROR_OCCURRED_MESSAGE_fmt_txt", msg);
	}	
	
	
		
}
