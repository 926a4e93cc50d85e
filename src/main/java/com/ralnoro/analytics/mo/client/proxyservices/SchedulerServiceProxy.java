package com.ralnoro.analytics.mo.client.proxyservices;

import com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioConciseVOListResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;
import com.ralnoro.analytics.mo.client.model.scheduler.InputDataScheduleVO;
import com.ralnoro.analytics.mo.client.model.scheduler.ScenarioScheduleVO;
import com.ralnoro.analytics.mo.client.model.scheduler.ScheduleValidationResultVO;
import com.ralnoro.ci.services.common.error.CIException;

/**
 * SchedulerServicesProxy - this interface defines the communication calls made to the scheduler.
 */
public interface SchedulerServiceProxy
{
	/**
	 * Send the InputDataVO to the scheduler.Scheduler will do an add/edit call as needed.
	 * 
	 * @param inputDataVO active InputDataVO
	 * @return InputDataVO
	 * @throws CIException
	 */
	public abstract InputDataVO sendInputDataToScheduler(InputDataVO inputDataVO) throws CIException;

	/**
	 * Remove the InputDataVO from the scheduler.
	 * @param inputDataVO active InputDataVO
	 * @return InputDataVO
	 * @throws CIException
	 */
	public abstract InputDataVO removeInputDataFromScheduler(InputDataVO inputDataVO) throws CIException;
	
	/**
	 * Send the ScenarioVO to the scheduler. Scheduler will do an add/edit call as needed.
	 * 
	 * @param scenarioVO active ScenarioVO
	 * @return ScenarioVO
	 * @throws CIException
	 */
	public abstract ScenarioVO sendScenarioToScheduler(ScenarioVO scenarioVO) throws CIException;
	
	/**
	 * Remove the ScenarioVO from the scheduler.
	 * @param scenarioVO active ScenarioVO
	 * @return  ScenarioVO 
	 * @throws CIException
	 */
	public abstract ScenarioVO removeScenarioFromScheduler(ScenarioVO scenarioVO) throws CIException;
	
	/**
	 * Validate schedule details of the ScenarioVO in the scheduler.
	 * 
	 * @param scenarioScheduleVO The VO that contains scenario schedule parameters that will be used to determine whether the schedule can be successfully added, modified or removed
	 * 
	 * @return ScheduleValidationResultVO Object that holds the result of the validation operation
	 * @throws CIException
	 */
	public abstract ScheduleValidationResultVO validateOffsetSchedule(ScenarioScheduleVO scenarioScheduleVO) throws CIException;
	
	/**
	 * Validate the schedules of all the collaborators scenarios that will be affected by the schedule
	 * settings of the InputData.
	 * 
	 * @param inputDataScheduleVO The VO that contains input data schedule parameters that will be used to determine whether the schedule can be successfully added, modified or removed
	 * 
	 * @return ScenarioConciseVOListResultVO Object that holds the result of the validation operation
	 * @throws CIException
	 */
	public abstract ScenarioConciseVOListResultVO validateOffsetSchedules(InputDataScheduleVO inputDataScheduleVO) throws CIException;
	
	/**
	 * Validate the schedules of all the collaborators scenarios that will be affected by removing the
	 * input data schedule.
	 * 
	 * @param inputDataScheduleVO The VO that contains input data schedule parameters that will be used to determine whether the schedule can be successfully added, modified or removed
	 * @return ScenarioConciseVOListResultVO Object that holds the result of the validation operation
	 * @throws CIException
	 */
	public abstract ScenarioConciseVOListResultVO validateRemoveOffsetSchedules(InputDataScheduleVO inputDataScheduleVO) throws CIException;
}
