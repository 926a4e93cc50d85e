/*
 * Serializable holder of checklist step VOs for the client. Every list stored through the
 * constructor or setter passes through filter, which returns a new list without null entries or
 * execution and approval page steps and fills in missing page names. getCheckList rewrites
 * campaignBriefPage ids to propertiesPage on the stored VOs each time it is read.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.ci.services.common.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckListInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<CheckListStepVO> checkList = new ArrayList<CheckListStepVO>();

    public CheckListInfo() { }

    public CheckListInfo(List<CheckListStepVO> chkList) {
        checkList = filter(chkList);
    }

    public List<CheckListStepVO> getCheckList() {
        // Modify the properties page ID returned to client.
        if (checkList == null || checkList.size() < 1) {
            return checkList;
        }
        // The id is changed on the stored VOs themselves, so the rename persists after the first
        // read.
        for (CheckListStepVO stepVO : checkList) {
            if ("campaignBriefPage".equalsIgnoreCase(stepVO.id)) {
                stepVO.id = "propertiesPage";
            }
        }
        return checkList;
    }

    public void setCheckList(List<CheckListStepVO> ckList) {
        checkList = filter(ckList);
    }
    
    public boolean isEmpty() {
        return checkList == null ? true : checkList.isEmpty();
    }

    // Remove execution and approval page steps, and fill in missing page step names.
    private static List<CheckListStepVO> filter(List<CheckListStepVO> steps) {
        List<CheckListStepVO> filtered = new ArrayList<CheckListStepVO>();
        if(steps != null) {
            for(CheckListStepVO vo : steps) {
                if(vo != null &&
                        !"campaignExecutionPage".equals(vo.id) &&
                        !"campaignApprovalsPage".equals(vo.id)) {
                    // getLabel falls back to the current empty name, so a failed lookup leaves the
                    // name empty.
                    if(StringUtil.isEmpty(vo.name) && "page".equalsIgnoreCase(vo.type)) {
                        vo.name = CheckListHelper.getLabel(vo.id, vo.name);
                    }
                    filtered.add(vo);
                }
            }
        }
        return filtered;
    }
}
