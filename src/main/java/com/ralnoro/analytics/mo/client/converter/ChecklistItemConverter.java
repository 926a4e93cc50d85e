/*
 * Copies checklist items field by field between the ChecklistItem business object and the
 * ChecklistItemVO view object, in both directions. The two public list methods walk their input in
 * order and hand each element to a private single-item converter, so the output keeps the input's
 * order and size. A null list gives an empty list.
 */
package com.ralnoro.analytics.mo.client.converter;

import com.ralnoro.analytics.mo.client.model.scenario.ChecklistItemVO;
import com.ralnoro.analytics.mo.model.ChecklistItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChecklistItemConverter {
    
    /** Create a CheckList VO from CheckList BO.
     * 
     * @param checklist - checklist item
     * @return ChecklistItemVO for pass along */
    private ChecklistItemVO createChecklistVO(ChecklistItem checklist) {
        // A null item maps to null rather than to an empty VO, so null entries in a list survive
        // as null entries in the result.
        if (checklist == null) {
            return null;
        }
        ChecklistItemVO checklistVO = new ChecklistItemVO();
        
        checklistVO.id = checklist.getId();
        checklistVO.type = checklist.getType();
        checklistVO.followupFlag = checklist.getFollowupFlag();
        checklistVO.completed = checklist.getCompleted();
        checklistVO.lastModified = checklist.getLastModified();
        checklistVO.lastModifiedBy = checklist.getLastModifiedBy();
        checklistVO.lastModifiedByUser = checklist.getLastModifiedByUser();

        return checklistVO;
    }

    private ChecklistItem createChecklist(ChecklistItemVO checklistVO) {
        // As in createChecklistVO, a null VO yields null instead of a blank ChecklistItem.
        if (checklistVO == null) {
            return null;
        }
        ChecklistItem checklist = new ChecklistItem();
        
        checklist.setId(checklistVO.id);
        checklist.setType(checklistVO.type);
        checklist.setCompleted(checklistVO.completed);
        checklist.setFollowupFlag(checklistVO.followupFlag);
        checklist.setLastModified(checklistVO.lastModified);
        checklist.setLastModifiedBy(checklistVO.lastModifiedBy);
        checklist.setLastModifiedByUser(checklistVO.lastModifiedByUser);
        
        return checklist;
    }

    /** Convert lists.
     * @param checklistItemsVO the checklist item view objects
     * @return the checklist item business objects
     */
    public List<ChecklistItem> createChecklistItems(List<ChecklistItemVO> checklistItemsVO) {
        // A fresh list is always returned, never null. For example, three VOs where the second is
        // null give three items, the second of them null.
        List<ChecklistItem> retval = new ArrayList<ChecklistItem>();
        if (checklistItemsVO != null) {
            Iterator<ChecklistItemVO> itr = checklistItemsVO.iterator();
            while (itr.hasNext()) {
                ChecklistItemVO checklist = itr.next();
                retval.add(createChecklist(checklist));
            }
        }
        return retval;
    }
    
    /**
     * Mirrors createChecklistItems in the other direction, with the same null rules for the list
     * and for each element.
     */
    public List<ChecklistItemVO> createChecklistItemsVO(List<ChecklistItem> checklistItems) {
        List<ChecklistItemVO> retval = new ArrayList<ChecklistItemVO>();
        if (checklistItems != null) {
            Iterator<ChecklistItem> itr = checklistItems.iterator();
            while (itr.hasNext()) {
                ChecklistItem checklistItem = itr.next();
                retval.add(createChecklistVO(checklistItem));
            }
        }
        return retval;
    }
}
