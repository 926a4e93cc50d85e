/* Stand-in for the campaign server's TreatmentCampaignSetProxy: treatment campaign sets (numbered by the
   tree's in-memory configuration, MAConfigTest) and the campaigns they hold, kept in the campaign server stand-in's
   store; deploying and publishing are recorded. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.cm.client.CampaignConciseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignDetailsVO;
import com.ralnoro.analytics.crm.cm.client.IdNameAndFolderVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentCampaignSetProxy;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetBundleVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetVO;
import com.ralnoro.analytics.crm.ma.test.MAConfigTest;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TreatmentCampaignSetProxyStandIn extends DefinitionStandIn<TreatmentCampaignSetVO> implements TreatmentCampaignSetProxy
{
    static final String TYPE = "treatmentCampaignSet";

    private final MAConfigTest config = new MAConfigTest();

    public TreatmentCampaignSetProxyStandIn(CampaignServerStore store)
    {
        super(store, TYPE, TreatmentCampaignSetVO.class);
    }

    /** The sets that hold the campaign. */
    static List<TreatmentCampaignSetVO> setsHolding(CampaignServerStore store, String campaignId)
    {
        List<TreatmentCampaignSetVO> sets = new ArrayList<TreatmentCampaignSetVO>();
        for (TreatmentCampaignSetVO set : store.<TreatmentCampaignSetVO>list(TYPE))
        {
            if (set.campaignsReferenced != null && set.campaignsReferenced.contains(campaignId))
            {
                sets.add(set);
            }
        }
        return sets;
    }

    public List<?> getHierarchy() throws CIException
    {
        return hierarchy(all());
    }

    public TreatmentCampaignSetVO create() throws CIException
    {
        TreatmentCampaignSetVO set = super.create();
        try
        {
            SID sid = new SID(store.user());
            set.name = "TreatmentCampaignSet " + config.getNextTreatmentCampaignSetNumber(sid);
        }
        catch (ApplicationException e)
        {
            throw new CIException(e);
        }
        set.owner = store.user();
        set.creationDate = new Date();
        set.campaignsReferenced = new ArrayList<String>();
        return set;
    }

    public TreatmentCampaignSetVO load(String id, boolean setReadOnly) throws CIException
    {
        return refreshParameters(super.load(id, setReadOnly));
    }

    public TreatmentCampaignSetBundleVO loadComplete(String id, boolean setReadOnly) throws CIException
    {
        TreatmentCampaignSetBundleVO bundle = new TreatmentCampaignSetBundleVO();
        bundle.treatmentCampaignSet = load(id, setReadOnly);
        bundle.memberCampaigns = getMemberCampaigns(bundle.treatmentCampaignSet);
        bundle.referencingCampaigns = getReferencingCampaigns(bundle.treatmentCampaignSet);
        return bundle;
    }

    public void close(String id) throws CIException
    {
        release(id);
    }

    public void deleteTreatmentCampaignSet(String id) throws CIException
    {
        delete(id);
    }

    public TreatmentCampaignSetVO save(TreatmentCampaignSetVO sourceObj) throws CIException
    {
        TreatmentCampaignSetVO set = super.save(refreshParameters(sourceObj));
        set.saveNeeded = false;
        return set;
    }

    public TreatmentCampaignSetVO saveAs(TreatmentCampaignSetVO sourceObj, String newName, String destParentId) throws CIException
    {
        return super.saveAs(refreshParameters(sourceObj), newName, destParentId);
    }

    /** The campaigns of the set that are stored. */
    public List<CampaignConciseVO> getMemberCampaigns(TreatmentCampaignSetVO treatmentCampaignSetVO) throws CIException
    {
        List<CampaignConciseVO> members = new ArrayList<CampaignConciseVO>();
        for (String id : treatmentCampaignSetVO.campaignsReferenced == null ? new ArrayList<String>() : treatmentCampaignSetVO.campaignsReferenced)
        {
            CampaignDetailsVO campaign = store.find(CampaignProxyStandIn.TYPE, id);
            if (campaign != null)
            {
                members.add(CampaignProxyStandIn.concise(campaign));
            }
        }
        return members;
    }

    /** The campaigns that name the set among their treatment campaign sets. */
    public List<CampaignConciseVO> getReferencingCampaigns(TreatmentCampaignSetVO treatmentCampaignSetVO) throws CIException
    {
        List<CampaignConciseVO> referencing = new ArrayList<CampaignConciseVO>();
        for (CampaignDetailsVO campaign : store.<CampaignDetailsVO>list(CampaignProxyStandIn.TYPE))
        {
            List<String> sets = store.find(CampaignProxyStandIn.TYPE + ".treatmentCampaignSets", campaign.id);
            if (sets != null && sets.contains(treatmentCampaignSetVO.id))
            {
                referencing.add(CampaignProxyStandIn.concise(campaign));
            }
        }
        return referencing;
    }

    /** Counts the campaigns that the set holds and names those that are no longer stored. */
    public TreatmentCampaignSetVO refreshParameters(TreatmentCampaignSetVO treatmentCampaignSetVO) throws CIException
    {
        if (treatmentCampaignSetVO == null)
        {
            throw new CIException("No treatment campaign set given.");
        }
        List<String> referenced = treatmentCampaignSetVO.campaignsReferenced == null
            ? new ArrayList<String>() : treatmentCampaignSetVO.campaignsReferenced;
        treatmentCampaignSetVO.campaignsReferencedByCount = getReferencingCampaigns(treatmentCampaignSetVO).size();
        treatmentCampaignSetVO.missingCampaigns = new ArrayList<IdNameAndFolderVO>();
        for (String id : referenced)
        {
            if (store.find(CampaignProxyStandIn.TYPE, id) == null)
            {
                IdNameAndFolderVO missing = new IdNameAndFolderVO();
                missing.id = id;
                treatmentCampaignSetVO.missingCampaigns.add(missing);
            }
        }
        return treatmentCampaignSetVO;
    }

    /** A problem report where the set holds campaigns that are gone or another user holds its lock; null otherwise. */
    public ProblemReportVO checkDeployAvailable(String id) throws CIException
    {
        TreatmentCampaignSetVO set = refreshParameters(CampaignServerStore.copy(store.<TreatmentCampaignSetVO>get(TYPE, id)));
        String holder = store.lockedBy(id);
        if (holder != null && !holder.equals(store.user()))
        {
            return CampaignServerStore.problem("The treatment campaign set " + set.name + " is locked by " + holder + ".");
        }
        if (!set.missingCampaigns.isEmpty())
        {
            return CampaignServerStore.problem("The treatment campaign set " + set.name + " holds "
                + set.missingCampaigns.size() + " campaigns that no longer exist.");
        }
        return null;
    }

    public ProblemReportVO deploy(TreatmentCampaignSetVO treatmentCampaignSetVO) throws CIException
    {
        ProblemReportVO problem = checkDeployAvailable(treatmentCampaignSetVO.id);
        if (problem == null)
        {
            store.recordEngineRequest("deploy", treatmentCampaignSetVO.id);
            store.<TreatmentCampaignSetVO>get(TYPE, treatmentCampaignSetVO.id).markedForDeployment = true;
        }
        return problem;
    }

    public boolean publish(TreatmentCampaignSetVO sourceObj) throws CIException
    {
        store.get(TYPE, sourceObj.id);
        store.recordEngineRequest("publish", sourceObj.id);
        return true;
    }
}
