/* Stand-in for the campaign server's DataPatternManagerProxy: the customer data (subjects, data patterns and
   their data items) handed on to the tree's in-memory information map (custdata/test/DataPatternManagerTest);
   the calculated items of the campaign server show as one more data pattern. Metadata generation and
   cache clearing are requests that the server hands to its engine: recorded, nothing generated. A library's
   details are read from the metadata server; no information map names the in-memory customer data. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemVO;
import com.ralnoro.analytics.crm.custdata.client.DataPatternDO;
import com.ralnoro.analytics.crm.custdata.client.DataPatternManagerProxy;
import com.ralnoro.analytics.crm.custdata.client.DataPatternVO;
import com.ralnoro.ci.services.common.bctx.MetadataGenerationVO;
import com.ralnoro.analytics.crm.custdata.client.SubjectDO;
import com.ralnoro.analytics.crm.custdata.client.SubjectVO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;
import com.ralnoro.analytics.crm.custdata.test.DataPatternManagerTest;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.metadata.remote.impl.MdObjectImpl;

import java.util.ArrayList;
import java.util.List;

public class DataPatternManagerProxyStandIn implements DataPatternManagerProxy
{
    private final CampaignServerStore store;
    private final DataPatternManagerTest map = new DataPatternManagerTest();

    public DataPatternManagerProxyStandIn(CampaignServerStore store)
    {
        this.store = store;
    }

    private SID sid()
    {
        return new SID(store.user() == null ? "" : store.user());
    }

    /** The data patterns; oneEntryPerSubject keeps, of the items, those of that subject. Their items keep their
        own ids, which getDataItem and the expressions take (no path of pattern names). */
    private List<DataPatternVO> patterns(String oneEntryPerSubject, boolean filterCharInterval)
    {
        List<DataPatternVO> patterns = new ArrayList<DataPatternVO>();
        for (Object pattern : map.getDataPatterns(sid()))
        {
            patterns.add(((DataPatternDO) pattern).toDataPatternVO(null, true, null, oneEntryPerSubject,
                                                                   filterCharInterval));
        }
        return patterns;
    }

    public List<DataPatternVO> getDataPatterns() throws CIException
    {
        return patterns(null, false);
    }

    /** A seed list holds values typed in by hand: the character interval items are left out. */
    public List<DataPatternVO> getDataPatternsForSeedLists() throws CIException
    {
        return patterns(null, true);
    }

    public List<DataPatternVO> getDataPatternsWithOneEntryPerSubject(String group) throws CIException
    {
        subject(group);
        return patterns(group, false);
    }

    /** The data patterns, then a folder of the calculated items that an expression may refer to. */
    public List<DataPatternVO> getDataPatternsForCalculatedItems() throws CIException
    {
        List<DataPatternVO> patterns = patterns(null, false);
        DataPatternVO folder = new DataPatternVO();
        folder.id = "calculatedItems";
        folder.name = "Calculated items";
        folder.isCalculatedItemFolder = true;
        folder.children = new ArrayList<BaseVO>();
        for (CalculatedItemVO item : store.<CalculatedItemVO>list(CalculatedItemManagerProxyStandIn.TYPE))
        {
            VarInfoBriefVO var = new VarInfoBriefVO();
            var.id = item.id;
            var.name = item.name;
            var.description = item.description;
            var.validSubjects = item.validSubjects;
            var.calculatedItem = true;
            folder.children.add(var);
        }
        patterns.add(folder);
        return patterns;
    }

    /** The data item; null where the information map has none. */
    VarInfoDO dataItem(String varInfoId)
    {
        return varInfoId == null ? null : map.getVarInfo(sid(), varInfoId);
    }

    public VarInfoBriefVO getDataItem(String varInfoId) throws CIException
    {
        VarInfoDO item = dataItem(varInfoId);
        if (item == null)
        {
            throw new CIException("No data item with the id " + varInfoId + ".");
        }
        return item.toVarInfoBriefVO();
    }

    public List<SubjectVO> getSubjects() throws CIException
    {
        List<SubjectVO> subjects = new ArrayList<SubjectVO>();
        for (Object subject : map.getSubjects(sid()))
        {
            subjects.add(((SubjectDO) subject).toSubjectVO());
        }
        return subjects;
    }

    private SubjectDO subject(String id) throws CIException
    {
        SubjectDO subject = map.getSubject(sid(), id);
        if (subject == null)
        {
            throw new CIException("No subject with the id " + id + ".");
        }
        return subject;
    }

    public SubjectVO getSubject(String id) throws CIException
    {
        return subject(id).toSubjectVO();
    }

    /** The customer data here is the in-memory one, which no information map of the metadata server names. */
    public String getInformationMapDetails(String informationMapId) throws CIException
    {
        throw new CIException("No information map " + informationMapId + " on this server: its customer data is not read through one.");
    }

    public String scheduleMetadataGeneration(String jobName, String folder, String schedule) throws CIException
    {
        String id = store.newId("metadataGenerationJob");
        store.recordEngineRequest("scheduleMetadataGeneration", id + " " + jobName + " " + folder + " " + schedule);
        return id;
    }

    public void runMetadataGeneration(String jobName, String libref, MetadataGenerationVO context, boolean overwrite)
        throws CIException
    {
        store.recordEngineRequest("runMetadataGeneration", jobName + " " + libref + " overwrite=" + overwrite);
    }

    /** The library (by name or libref; the controller hands it on second) as the metadata server holds it: its
        libref, engine and tables. */
    public String getMetadataLibraryDetails(String name, String details) throws CIException
    {
        MdObjectImpl library = MAConfigProxyStandIn.library(name);
        library = library == null ? MAConfigProxyStandIn.library(details) : library;
        if (library == null)
        {
            throw new CIException("No library " + name + " or " + details + " in the metadata server.");
        }
        StringBuilder text = new StringBuilder("Library ").append(library.getName()).append(" (libref ")
            .append(library.mdAttr("Libref")).append(", engine ").append(library.mdAttr("Engine")).append(")");
        for (Object table : library.mdList("Tables"))
        {
            text.append('\n').append("table ").append(((MdObjectImpl) table).getName());
        }
        return text.toString();
    }

    public void clearCache(String group) throws CIException
    {
        store.recordEngineRequest("clearCache", group);
    }
}
