/* Stand-in for the campaign server's MAConfigProxy: hands out the results of the stand-in's asynchronous calls
   by token, substitutes variables through the project's SubstitutableStringDO, shares and hides the objects of
   the campaign server stand-in's store, keeps deployment environments per business context; libraries, their
   tables and columns, stored processes and authentication domains are read from the metadata server (the
   in-memory one, with the content of metadata-content.xml). Prompt validation and the expression functions
   are the server's own parts, not rebuilt: refused. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.client.SharableDefinitionVO;
import com.ralnoro.analytics.crm.client.SubstMarkerDO;
import com.ralnoro.analytics.crm.client.SubstMarkerVO;
import com.ralnoro.analytics.crm.client.SubstVariableDO;
import com.ralnoro.analytics.crm.client.SubstVariableVO;
import com.ralnoro.analytics.crm.client.SubstitutableStringDO;
import com.ralnoro.analytics.crm.client.SubstitutableStringVO;
import com.ralnoro.analytics.crm.cm.client.CustomDetailPageVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.flow.client.StoredProcDetailVO;
import com.ralnoro.analytics.crm.ma.client.ColumnConciseDO;
import com.ralnoro.analytics.crm.ma.client.ColumnConciseVO;
import com.ralnoro.analytics.crm.ma.client.LibraryConciseDO;
import com.ralnoro.analytics.crm.ma.client.LibraryConciseVO;
import com.ralnoro.analytics.crm.ma.client.MAConfigProxy;
import com.ralnoro.analytics.crm.ma.client.SharingDetailsVO;
import com.ralnoro.analytics.crm.ma.client.SharingLineItemVO;
import com.ralnoro.analytics.crm.ma.client.TableConciseDO;
import com.ralnoro.analytics.crm.ma.client.TimeZoneVO;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.task.client.AsyncProxyEventPayloadVO;
import com.ralnoro.ci.services.common.bctx.BusinessContextConciseVO;
import com.ralnoro.ci.services.common.deployment.DeploymentEnvironmentVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.promptbuilder.RootGroupVO;
import com.ralnoro.metadata.remote.impl.MdObjectImpl;
import com.ralnoro.metadata.remote.impl.MdServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MAConfigProxyStandIn implements MAConfigProxy
{
    /** The types of the store whose objects can be shared and hidden. */
    private static final List<String> DEFINITION_TYPES = Arrays.asList(CampaignDefinitionProxyStandIn.TYPE,
        CampaignGroupDefinitionProxyStandIn.TYPE, CommunicationDefinitionProxyStandIn.TYPE, ReplyDefinitionProxyStandIn.TYPE,
        ResponseDefinitionProxyStandIn.TYPE, CustomDetailGroupProxyStandIn.TYPE, CustomDetailTagProxyStandIn.TYPE,
        GlobalContactRuleProxyStandIn.TYPE, TreatmentProxyStandIn.TYPE, TreatmentCampaignSetProxyStandIn.TYPE,
        CampaignProxyStandIn.TYPE, CampaignGroupProxyStandIn.TYPE);

    private final CampaignServerStore store;

    public MAConfigProxyStandIn(CampaignServerStore store)
    {
        this.store = store;
    }

    /** The message selector of the user's asynchronous messages. */
    public String getCIAsyncMessageFilter() throws CIException
    {
        return "userId = '" + store.user() + "'";
    }

    public SID getSID() throws CIException
    {
        return new SID(store.user());
    }

    /** The objects of the metadata type that the metadata server holds. */
    static List<MdObjectImpl> metadata(String type)
    {
        return MdServer.get().find(null, type, null);
    }

    /** The path of the object's folder ("Shared Data/Marketing"); empty where it is in none. */
    private static String folderPath(MdObjectImpl object)
    {
        StringBuilder path = new StringBuilder();
        for (Object tree = object.mdObject("Trees"); tree != null; tree = ((MdObjectImpl) tree).mdObject("ParentTree"))
        {
            path.insert(0, path.length() == 0 ? "" : "/").insert(0, ((MdObjectImpl) tree).getName());
        }
        return path.toString();
    }

    /** The stored processes (classifier maps of the public type StoredProcess), in their folders. */
    public List getStoredProcessHierarchy() throws CIException
    {
        List<StoredProcDetailVO> storedProcesses = new ArrayList<StoredProcDetailVO>();
        for (MdObjectImpl object : metadata("ClassifierMap"))
        {
            if ("StoredProcess".equals(object.mdAttr("PublicType")))
            {
                StoredProcDetailVO storedProcess = new StoredProcDetailVO();
                storedProcess.name = object.getName();
                storedProcess.omrId = object.getId();
                storedProcess.description = object.mdAttr("Desc");
                storedProcess.folder = CampaignServerStore.folder(folderPath(object));
                storedProcesses.add(storedProcess);
            }
        }
        return CampaignServerStore.hierarchy(storedProcesses);
    }

    public List<TimeZoneVO> getAvailableTimeZones() throws CIException
    {
        List<TimeZoneVO> zones = new ArrayList<TimeZoneVO>();
        for (String id : TimeZone.getAvailableIDs())
        {
            TimeZone zone = TimeZone.getTimeZone(id);
            TimeZoneVO vo = new TimeZoneVO();
            vo.id = id;
            vo.displayName = zone.getDisplayName();
            vo.offset = zone.getRawOffset();
            zones.add(vo);
        }
        return zones;
    }

    /** The libraries of the engine (all where none is given) with their tables. */
    static List<LibraryConciseVO> libraries(String engine)
    {
        List<LibraryConciseVO> libraries = new ArrayList<LibraryConciseVO>();
        for (MdObjectImpl library : metadata("SASLibrary"))
        {
            if (engine == null || engine.equalsIgnoreCase(library.mdAttr("Engine")))
            {
                libraries.add(toLibraryConciseVO(library));
            }
        }
        return libraries;
    }

    /** The library of the name or libref; null where the metadata server holds none. */
    static MdObjectImpl library(String libName)
    {
        for (MdObjectImpl library : metadata("SASLibrary"))
        {
            if (libName != null && (libName.equals(library.getName()) || libName.equalsIgnoreCase(library.mdAttr("Libref"))))
            {
                return library;
            }
        }
        return null;
    }

    private static LibraryConciseVO toLibraryConciseVO(MdObjectImpl library)
    {
        LibraryConciseDO lib = new LibraryConciseDO();
        lib.setLibref(library.mdAttr("Libref"));
        lib.setName(library.getName());
        lib.setDescription(library.mdAttr("Desc"));
        lib.setMetadataId(library.getId());
        List<TableConciseDO> tables = new ArrayList<TableConciseDO>();
        for (Object object : library.mdList("Tables"))
        {
            MdObjectImpl table = (MdObjectImpl) object;
            TableConciseDO t = new TableConciseDO();
            t.setLibName(library.getName());
            t.setTableName(table.mdAttr("SASTableName"));
            t.setName(table.getName());
            t.setDescription(table.mdAttr("Desc"));
            tables.add(t);
        }
        lib.setTables(tables);
        return lib.toLibraryConciseVO();
    }

    public List<LibraryConciseVO> getLibraries() throws CIException
    {
        return libraries(null);
    }

    public LibraryConciseVO getLibrary(String libName) throws CIException
    {
        MdObjectImpl library = library(libName);
        return library == null ? null : toLibraryConciseVO(library);
    }

    /** The columns of the library's table (by name or table name), as the metadata server holds them. */
    public List<ColumnConciseVO> getTableColumns(String libName, String tableName) throws CIException
    {
        MdObjectImpl library = library(libName);
        for (Object object : library == null ? new ArrayList<Object>() : library.mdList("Tables"))
        {
            MdObjectImpl table = (MdObjectImpl) object;
            if (tableName != null && (tableName.equals(table.getName()) || tableName.equalsIgnoreCase(table.mdAttr("SASTableName"))))
            {
                List<ColumnConciseVO> columns = new ArrayList<ColumnConciseVO>();
                for (Object column : table.mdList("Columns"))
                {
                    ColumnConciseDO c = new ColumnConciseDO();
                    MdObjectImpl md = (MdObjectImpl) column;
                    c.setName(md.mdAttr("SASColumnName") == null ? md.getName() : md.mdAttr("SASColumnName"));
                    c.setDescription(md.mdAttr("Desc"));
                    c.setType(md.mdAttr("SASColumnType"));
                    c.setLength(md.mdAttr("SASColumnLength") == null ? 0 : Integer.parseInt(md.mdAttr("SASColumnLength")));
                    columns.add(c.toColumnConciseVO());
                }
                return columns;
            }
        }
        throw new CIException("No table " + tableName + " in a library " + libName + " of the metadata server.");
    }

    public SubstitutableStringVO setSubstitutedString(SubstitutableStringVO substString) throws CIException
    {
        if (substString == null)
        {
            throw new CIException("No string to substitute.");
        }
        SubstitutableStringDO string = new SubstitutableStringDO(substString.rawValue);
        Map<String, SubstVariableDO> vars = new HashMap<String, SubstVariableDO>();
        for (SubstVariableVO var : substString.substitutionVars == null ? new HashSet<SubstVariableVO>() : substString.substitutionVars)
        {
            vars.put(var.name.toUpperCase(), new SubstVariableDO(var.name, var.value));
        }
        string.setSubstitutionVars(vars);
        string.createSubstitutedString();
        substString.substitutedString = string.getSubstitutedString();
        substString.markers = new HashSet<SubstMarkerVO>();
        for (SubstMarkerDO marker : string.getMarkers() == null ? new HashSet<SubstMarkerDO>() : string.getMarkers())
        {
            SubstMarkerVO vo = new SubstMarkerVO();
            vo.startInclusive = marker.getStart();
            vo.endExclusive = marker.getEnd();
            substString.markers.add(vo);
        }
        return substString;
    }

    public ProblemReportVO validateHtmlPrompts(RootGroupVO rootGroupVO, List<CustomDetailPageVO> detailsPages) throws CIException
    {
        // Always throws, whatever the prompts and pages; the campaign server checks them itself
        // and answers with a problem report.
        throw new CIException("The campaign server's prompt validation is not part of this server.");
    }

    public List<?> getFunctionHierarchy(String flowType) throws CIException
    {
        // Always throws and ignores the flow type; the campaign server answers with the function
        // hierarchy of that flow type.
        throw new CIException("The campaign server's expression functions are not part of this server.");
    }

    private LockableVO find(String id)
    {
        for (String type : DEFINITION_TYPES)
        {
            LockableVO object = store.find(type, id);
            if (object != null)
            {
                return object;
            }
        }
        return null;
    }

    public SharingDetailsVO getSharingDetailsForDefinition(String defId, String objectType) throws CIException
    {
        if (find(defId) == null)
        {
            throw new CIException("No " + objectType + " with the id " + defId + ".");
        }
        SharingDetailsVO details = new SharingDetailsVO();
        details.lineItems = store.find("sharing", defId);
        details.lineItems = details.lineItems == null ? new ArrayList<SharingLineItemVO>() : details.lineItems;
        details.sharedCount = details.lineItems.size();
        return details;
    }

    /** The definitions of the given types (all types where none are given) that can be shared. */
    public List<BaseVO> getSharableDefinitions(String[] defTypes, BusinessContextConciseVO businessContext) throws CIException
    {
        List<BaseVO> sharable = new ArrayList<BaseVO>();
        for (String type : defTypes == null ? DEFINITION_TYPES : Arrays.asList(defTypes))
        {
            for (Object object : store.list(type))
            {
                if (object instanceof SharableDefinitionVO)
                {
                    sharable.add((BaseVO) object);
                }
            }
        }
        return sharable;
    }

    public ProblemReportVO shareDefinitions(List<SharableDefinitionVO> sharableDefList, BusinessContextConciseVO businessContext, String destinationFolder) throws CIException
    {
        List<String> missing = new ArrayList<String>();
        for (SharableDefinitionVO definition : sharableDefList)
        {
            LockableVO stored = find(definition.id);
            if (!(stored instanceof SharableDefinitionVO))
            {
                missing.add(definition.id);
                continue;
            }
            ((SharableDefinitionVO) stored).shared = true;
            ((SharableDefinitionVO) stored).sharedId = definition.id;
            List<SharingLineItemVO> items = store.find("sharing", definition.id);
            items = items == null ? new ArrayList<SharingLineItemVO>() : items;
            SharingLineItemVO item = new SharingLineItemVO();
            item.businessContextName = businessContext == null ? null : businessContext.getName();
            item.dateShared = new Date();
            item.sharedBy = store.user();
            items.add(item);
            store.put("sharing", definition.id, items);
        }
        return missing.isEmpty() ? null : CampaignServerStore.problem("No definitions with the ids " + missing + ".");
    }

    public ProblemReportVO setObjectsHidden(List<LockableVO> lockableObjects, boolean hidden) throws CIException
    {
        List<String> missing = new ArrayList<String>();
        for (LockableVO object : lockableObjects)
        {
            LockableVO stored = find(object.id);
            if (stored == null)
            {
                missing.add(object.id);
            }
            else
            {
                stored.hidden = hidden;
            }
        }
        return missing.isEmpty() ? null : CampaignServerStore.problem("No objects with the ids " + missing + ".");
    }

    public List<DeploymentEnvironmentVO> getDeploymentEnvironments(String bcId) throws CIException
    {
        List<DeploymentEnvironmentVO> environments = store.find("deploymentEnvironments", bcId);
        return environments == null ? new ArrayList<DeploymentEnvironmentVO>() : environments;
    }

    public void setDeploymentEnvironments(String bcId, List<DeploymentEnvironmentVO> deploymentEnvs) throws CIException
    {
        store.put("deploymentEnvironments", bcId, new ArrayList<DeploymentEnvironmentVO>(deploymentEnvs));
    }

    public AsyncProxyEventPayloadVO getAsyncPayload(String tokenId) throws CIException
    {
        return store.redeem(tokenId);
    }

    public List<String> getAuthDomains() throws CIException
    {
        List<String> domains = new ArrayList<String>();
        for (MdObjectImpl domain : metadata("AuthenticationDomain"))
        {
            domains.add(domain.getName());
        }
        return domains;
    }

    public boolean isSelectNodeLookAheadDisabled() throws CIException
    {
        // the stand-in's select nodes look ahead, as the campaign server's do unless configured otherwise
        return false;
    }
}
