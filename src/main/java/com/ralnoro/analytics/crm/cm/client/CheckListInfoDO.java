package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.ci.services.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps are filtered on every set, so execution and approval pages never appear here.
 */
public class CheckListInfoDO extends BaseDO
{
	private static final long serialVersionUID = 1L;
	private List<CheckListStepDO> _steps = new ArrayList<CheckListStepDO>();

    public List<CheckListStepDO> getSteps()
    {
		return _steps;
	}
    /**
     * exclude steps from some page types from checklist
     * @param checkList
     */
	public void setSteps(List<CheckListStepDO> checkList)
	{
    	_steps = filter(checkList);
	}

	/**
	 * Return list of CheckListItemDO corresponding to steps, or null
	 * if steps is null.
	 * @return List of CheckListItemDO
	 */
	public List<CheckListItemDO> getCheckListItems()
	{
		List<CheckListItemDO> tmp = null;
		if (_steps != null)
		{
			tmp = new ArrayList<CheckListItemDO>(_steps.size());
			for (CheckListStepDO stepDO : _steps)
			{
				CheckListItemDO itemDO = new CheckListItemDO();
				itemDO.updateFromStepDO(stepDO);
				tmp.add(itemDO);
			}
		}
		return tmp;
	}

	public boolean isEmpty() {
		return _steps == null ? true : _steps.isEmpty();
	}

	/**
	 * Return an instance of CheckListInfoDO obtained by translating
	 * List itemDOs.
	 * @param itemDOs source checklist item data objects
	 * @return CheckListInfoDO
	 */
	public static CheckListInfoDO initFromItemDOs(List<CheckListItemDO> itemDOs)
	{
		CheckListInfoDO checkListInfoDO = new CheckListInfoDO();
		if (itemDOs != null)
		{
			List<CheckListStepDO> tmp = new ArrayList<CheckListStepDO>(itemDOs.size());
			for (CheckListItemDO itemDO : itemDOs)
				tmp.add(itemDO.toStepDO());
			checkListInfoDO.setSteps(tmp);
		}
		else
		{
			checkListInfoDO.setSteps(new ArrayList<CheckListStepDO>());
		}
		return checkListInfoDO;
	}

	/**
	 * Return an instance of CheckListInfoDO obtained by translating
	 * List stepVOs.
	 * @param stepVOs source checklist step value objects
	 * @return CheckListInfoDO
	 */
	public static CheckListInfoDO initFromStepVOs(List<CheckListStepVO> stepVOs)
	{
		CheckListInfoDO checkListInfoDO = new CheckListInfoDO();
		if (stepVOs != null)
		{
			List<CheckListStepDO> tmp = new ArrayList<CheckListStepDO>(stepVOs.size());
			for (CheckListStepVO stepVO : stepVOs)
				tmp.add(CheckListStepDO.fromVO(stepVO));
			checkListInfoDO.setSteps(tmp);
		}
		else
		{
			checkListInfoDO.setSteps(new ArrayList<CheckListStepDO>());
		}
		return checkListInfoDO;
	}

	/**
	 * @return List of CheckListStepVOs for the steps (empty if steps is null).
	 */
	public List<CheckListStepVO> getStepVOs()
	{
		List<CheckListStepVO> steps = new ArrayList<CheckListStepVO>();
		if (_steps != null)
		{
			for (CheckListStepDO stepDO : _steps)
				steps.add(stepDO.toVO());
		}
		return steps;
	}

	/**
	 * Returns the first step whose id matches. An empty or null id returns null without searching.
	 */
	public CheckListStepDO getCheckListStep(String pageOrCustomId)
	{
		if (!StringUtil.isEmpty(pageOrCustomId))
		{
			for (CheckListStepDO stepDO : _steps)
			{
				if (pageOrCustomId.equals(stepDO.getId()))
					return stepDO;
			}
		}
		return null;
	}

	// Remove execution and approval page steps, and fill in missing page step names.
	private static List<CheckListStepDO> filter(List<CheckListStepDO> steps) {
	    List<CheckListStepDO> filtered = new ArrayList<CheckListStepDO>();
	    if(steps != null) {
	        for(CheckListStepDO step : steps) {
	            String id;
	            if(step != null &&
	               !"campaignExecutionPage".equals((id = step.getId()))
	                   && !"campaignApprovalsPage".equals(id)) {
	                if(StringUtil.isEmpty(step.getName()) && "page".equalsIgnoreCase(step.getType())) {
	                    step.setName(CheckListHelper.getLabel(id, step.getName()));
	                }
	                filtered.add(step);
	            }
	        }
	    }
	    return filtered;
	}
}
