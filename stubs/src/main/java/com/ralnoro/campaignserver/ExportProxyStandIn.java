/* Stand-in for the campaign server's ExportProxy: export definitions and seed lists, kept in the shared store
   (created with new ids, listed flat and as folder hierarchies, loaded, saved, saved as, renamed, released
   and deleted); an export of a definition is made from the definition, as the server does before it hands
   the export to its engine. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.SubstVariableVO;
import com.ralnoro.analytics.crm.client.SubstitutableStringVO;
import com.ralnoro.analytics.crm.custdata.client.SubjectVO;
import com.ralnoro.analytics.crm.export.client.ExportDefinitionConciseVO;
import com.ralnoro.analytics.crm.export.client.ExportDefinitionVO;
import com.ralnoro.analytics.crm.export.client.ExportFieldVO;
import com.ralnoro.analytics.crm.export.client.ExportProxy;
import com.ralnoro.analytics.crm.export.client.ExportVO;
import com.ralnoro.analytics.crm.export.client.SeedListConciseVO;
import com.ralnoro.analytics.crm.export.client.SeedListVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ExportProxyStandIn implements ExportProxy
{
    private static final String DEFINITION = "exportDefinition";
    private static final String SEED_LIST = "seedList";
    private static final String BROADCAST = "broadcast";

    private final CampaignServerStore store;
    private final DataPatternManagerProxyStandIn dataPatterns;

    public ExportProxyStandIn(CampaignServerStore store)
    {
        this.store = store;
        dataPatterns = new DataPatternManagerProxyStandIn(store);
    }

    // ---- export definitions

    public List getExportDefinitionHierarchy() throws CIException
    {
        return CampaignServerStore.hierarchy(getExportDefinitions());
    }

    public List<ExportDefinitionConciseVO> getExportDefinitions() throws CIException
    {
        return getExportDefinitionsBySubject(null, false);
    }

    /** The definitions of the subject (all where it is null). */
    public List<ExportDefinitionConciseVO> getExportDefinitionsBySubject(String subject, boolean forProcess)
        throws CIException
    {
        List<ExportDefinitionConciseVO> concise = new ArrayList<ExportDefinitionConciseVO>();
        for (ExportDefinitionVO definition : store.<ExportDefinitionVO>list(DEFINITION))
        {
            if (subject == null || subject.equals(definition.subjectId))
            {
                concise.add(CampaignServerStore.copyFields(definition, ExportDefinitionConciseVO.class));
            }
        }
        return concise;
    }

    public ExportDefinitionVO createExportDefinition() throws CIException
    {
        ExportDefinitionVO definition = new ExportDefinitionVO();
        definition.exportFields = new ArrayList<ExportFieldVO>();
        store.create(DEFINITION, definition);
        definition.name = "Export definition " + definition.id;
        return definition;
    }

    public ExportDefinitionVO saveExportDefinition(ExportDefinitionVO vo) throws CIException
    {
        return store.save(DEFINITION, vo);
    }

    public ExportDefinitionVO saveAsExportDefinition(ExportDefinitionVO vo, String name, String folderId)
        throws CIException
    {
        return store.saveAs(DEFINITION, vo, name, folderId);
    }

    /** The controller passes whether the definition is opened read-only; otherwise loading locks it for the user. */
    public ExportDefinitionVO loadExportDefinition(String id, boolean readOnly) throws CIException
    {
        return store.load(DEFINITION, id, !readOnly);
    }

    public void releaseExportDefinition(String id) throws CIException
    {
        store.get(DEFINITION, id);
        store.release(id);
    }

    public void deleteExportDefinition(String key) throws CIException
    {
        store.delete(DEFINITION, key);
    }

    /** Renames the definition that still has its old name. */
    public void renameExportDefinition(String id, String newId, String newName) throws CIException
    {
        ExportDefinitionVO definition = store.get(DEFINITION, id);
        if (newId != null && !newId.equals(definition.name))
        {
            throw new CIException("The export definition " + id + " is named " + definition.name + ", not " + newId + ".");
        }
        store.rename(DEFINITION, id, newName, null);
    }

    /** An export of the definition, with the definition's output settings. */
    public ExportVO createExport(String definitionId) throws CIException
    {
        ExportDefinitionVO definition = store.get(DEFINITION, definitionId);
        ExportVO export = CampaignServerStore.copyFields(definition, ExportVO.class);
        export.exportDefinitionId = definition.id;
        export.exportDefinitionName = definition.name;
        export.exportDefinitionFolderPathName = CampaignServerStore.folderPath(definition);
        export.subjectId = definition.subjectId == null ? export.subjectId : definition.subjectId;
        export.newlyAdded = true;
        return export;
    }

    public List<ExportVO> createExports(List<String> definitionIds) throws CIException
    {
        List<ExportVO> exports = new ArrayList<ExportVO>();
        for (String id : definitionIds)
        {
            exports.add(createExport(id));
        }
        return exports;
    }

    public SubstitutableStringVO getDynamicExportOutputNameVars() throws CIException
    {
        return getDynamicExportOutputNameVarsForNode(false);
    }

    /** The variables that an export's output name may hold; a communication node adds its own. */
    public SubstitutableStringVO getDynamicExportOutputNameVarsForNode(boolean forNode) throws CIException
    {
        SubstitutableStringVO vars = new SubstitutableStringVO();
        vars.substitutionVars = new LinkedHashSet<SubstVariableVO>();
        String[][] names = { { "%NAME%", "the name of the exported object" }, { "%FOLDER%", "its folder" },
                             { "%USERNAME%", "the user who runs the export" }, { "%DATETIME%", "the date and time of the run" },
                             { "%COMMEXECUTED%", "the communication that is run" } };
        for (int i = 0; i < names.length - (forNode ? 0 : 1); i++)
        {
            SubstVariableVO var = new SubstVariableVO();
            var.name = names[i][0];
            var.description = names[i][1];
            vars.substitutionVars.add(var);
        }
        return vars;
    }

    /** The definition's subject identifies each exported row: its field may not be left out. */
    public List<ExportFieldVO> getMandatoryExportFields(ExportDefinitionVO expDef) throws CIException
    {
        List<ExportFieldVO> fields = new ArrayList<ExportFieldVO>();
        if (expDef.subjectId != null)
        {
            SubjectVO subject = dataPatterns.getSubject(expDef.subjectId);
            ExportFieldVO field = new ExportFieldVO();
            field.fieldId = subject.id;
            field.fieldName = subject.name;
            field.outputName = subject.name;
            fields.add(field);
        }
        return fields;
    }

    // ---- seed lists

    public List<SeedListConciseVO> getSeedLists() throws CIException
    {
        List<SeedListConciseVO> concise = new ArrayList<SeedListConciseVO>();
        for (SeedListVO seedList : store.<SeedListVO>list(SEED_LIST))
        {
            concise.add(CampaignServerStore.copyFields(seedList, SeedListConciseVO.class));
        }
        return concise;
    }

    public List getSeedListHierarchy() throws CIException
    {
        return CampaignServerStore.hierarchy(getSeedLists());
    }

    /** The controller passes whether the seed list is opened read-only; otherwise loading locks it for the user. */
    public SeedListVO loadSeedList(String id, boolean readOnly) throws CIException
    {
        SeedListVO seedList = store.load(SEED_LIST, id, !readOnly);
        seedList.referencedBy = new ArrayList<String>();
        for (BaseVO user : getObjectsReferencingSeedList(seedList))
        {
            seedList.referencedBy.add(((ExportDefinitionConciseVO) user).name);
        }
        seedList.usageCount = seedList.referencedBy.size();
        return seedList;
    }

    public List<SeedListVO> loadSeedLists(List<String> ids) throws CIException
    {
        List<SeedListVO> seedLists = new ArrayList<SeedListVO>();
        for (String id : ids)
        {
            seedLists.add(loadSeedList(id, true));
        }
        return seedLists;
    }

    public SeedListVO createSeedList() throws CIException
    {
        SeedListVO seedList = new SeedListVO();
        seedList.newestVersion = true;
        store.create(SEED_LIST, seedList);
        seedList.name = "Seed list " + seedList.id;
        return seedList;
    }

    public SeedListVO saveSeedList(SeedListVO vo) throws CIException
    {
        return store.save(SEED_LIST, vo);
    }

    public SeedListVO saveAsSeedList(SeedListVO vo, String name, String folderId) throws CIException
    {
        return store.saveAs(SEED_LIST, vo, name, folderId);
    }

    public void releaseSeedList(String seedId) throws CIException
    {
        store.get(SEED_LIST, seedId);
        store.release(seedId);
    }

    /** Refused while an export definition uses the seed list. */
    public void deleteSeedList(String id) throws CIException
    {
        List<BaseVO> users = getObjectsReferencingSeedList(store.<SeedListVO>get(SEED_LIST, id));
        if (!users.isEmpty())
        {
            throw new CIException("The seed list " + id + " is used by " + ((ExportDefinitionConciseVO) users.get(0)).name + ".");
        }
        store.delete(SEED_LIST, id);
    }

    /** The export definitions whose seeds hold the seed list. */
    public List<BaseVO> getObjectsReferencingSeedList(SeedListVO seedListVO) throws CIException
    {
        List<BaseVO> users = new ArrayList<BaseVO>();
        for (ExportDefinitionVO definition : store.<ExportDefinitionVO>list(DEFINITION))
        {
            if (definition.seeds != null && definition.seeds.seedLists != null)
            {
                for (SeedListVO seeds : definition.seeds.seedLists)
                {
                    if (seeds != null && seedListVO.id.equals(seeds.id))
                    {
                        users.add(CampaignServerStore.copyFields(definition, ExportDefinitionConciseVO.class));
                        break;
                    }
                }
            }
        }
        return users;
    }

    public List<?> getBroadcastHierarchy() throws CIException
    {
        return CampaignServerStore.hierarchy(store.<BaseVO>list(BROADCAST));
    }
}
