/* Stand-in for the campaign server's TreatmentProxy: treatments kept in the campaign server stand-in's store,
   staged ones among them. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.cm.client.StagedTreatmentCriteriaVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentConciseVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentProxy;
import com.ralnoro.analytics.crm.cm.client.TreatmentVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.ArrayList;
import java.util.List;

public class TreatmentProxyStandIn extends DefinitionStandIn<TreatmentVO> implements TreatmentProxy
{
    static final String TYPE = "treatment";

    public TreatmentProxyStandIn(CampaignServerStore store)
    {
        super(store, TYPE, TreatmentVO.class);
    }

    /** Per the controller, whether hidden treatments and expired ones (ended before now) are listed. */
    public List getTreatmentHierarchy(boolean filterByAsset, boolean includeStaged) throws CIException
    {
        List<TreatmentVO> kept = new ArrayList<TreatmentVO>();
        for (TreatmentVO treatment : all())
        {
            boolean expired = treatment.endDate != null && treatment.endDate.toDate() != null
                && treatment.endDate.toDate().before(new java.util.Date());
            if ((filterByAsset || !treatment.hidden) && (includeStaged || !expired))
            {
                kept.add(treatment);
            }
        }
        return hierarchy(concise(kept, TreatmentConciseVO.class));
    }

    public List getTreatmentHierarchyWithoutCapability(boolean filterByAsset, boolean includeStaged) throws CIException
    {
        return getTreatmentHierarchy(filterByAsset, includeStaged);
    }

    public TreatmentVO createTreatment() throws CIException
    {
        return create();
    }

    public TreatmentVO loadTreatment(String treatmentID, boolean locked) throws CIException
    {
        return load(treatmentID, locked);
    }

    public void releaseTreatment(String treatmentID) throws CIException
    {
        release(treatmentID);
    }

    public void deleteTreatment(String treatmentID) throws CIException
    {
        delete(treatmentID);
    }

    public TreatmentVO saveTreatment(TreatmentVO treatmentVO) throws CIException
    {
        treatmentVO.realVersion++;
        return save(treatmentVO);
    }

    /** Per the controller, the treatment, its new name, the folder and whether the code is kept. */
    public TreatmentVO saveTreatmentAs(TreatmentVO treatmentVO, String folderID, String newName, Boolean replaceCode) throws CIException
    {
        TreatmentVO copy = saveAs(treatmentVO, folderID, newName);
        copy.code = Boolean.TRUE.equals(replaceCode) ? treatmentVO.code : null;
        return copy;
    }

    public void renameTreatment(String treatmentID, String newName, String newCode) throws CIException
    {
        rename(treatmentID, newName, newCode);
    }

    /** The staged treatments that the criteria name (all staged ones where they name none). */
    private List<TreatmentVO> staged(StagedTreatmentCriteriaVO criteriaVO)
    {
        List<String> named = new ArrayList<String>();
        if (criteriaVO != null && criteriaVO.treatments != null)
        {
            for (TreatmentConciseVO treatment : criteriaVO.treatments)
            {
                named.add(treatment.id);
            }
        }
        List<TreatmentVO> staged = new ArrayList<TreatmentVO>();
        for (TreatmentVO treatment : all())
        {
            if (treatment.staged && (named.isEmpty() || named.contains(treatment.id)))
            {
                staged.add(treatment);
            }
        }
        return staged;
    }

    public long getStagedTreatmentCount(StagedTreatmentCriteriaVO criteriaVO) throws CIException
    {
        return staged(criteriaVO).size();
    }

    public void deleteStagedTreatments(StagedTreatmentCriteriaVO criteriaVO) throws CIException
    {
        for (TreatmentVO treatment : staged(criteriaVO))
        {
            delete(treatment.id);
        }
    }
}
