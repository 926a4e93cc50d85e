/* Stand-in for the campaign server's InboundAssetsProxy: the inbound assets (events, identifiers, global
   variables, processes, and the models and rules definitions that processes use), kept in the
   shared store and found by id or by name. Reading tables, the engine repository, the event stream
   processing server and the self-learning scheduler are requests that the server hands on: recorded, and
   nothing is read or run. JDBC libraries are read from the metadata server; the resources that processes call
   (web services, connections) are the decision server's and refused. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.cm.client.InboundAssetsProxy;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.inbound.client.ActivityMethodVO;
import com.ralnoro.analytics.crm.flow.inbound.client.DataGridStructureVO;
import com.ralnoro.analytics.crm.flow.inbound.client.EventConciseVO;
import com.ralnoro.analytics.crm.flow.inbound.client.EventVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBGlobalVariableConciseVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IdentifierVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ImportDataGridIdentifierInfoResultsVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ImportVariableResultsVO;
import com.ralnoro.analytics.crm.flow.inbound.client.InboundVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ProcessConciseVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ProcessVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ResourceVO;
import com.ralnoro.analytics.crm.flow.inbound.client.WebServiceResourceVO;
import com.ralnoro.analytics.crm.ma.client.LibraryConciseVO;
import com.ralnoro.ci.services.common.deployment.DeploymentEnvironmentVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.esp.ESPProjectVO;
import com.ralnoro.ci.services.common.esp.ESPWindowVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InboundAssetsProxyStandIn implements InboundAssetsProxy
{
    private static final String EVENT = "event";
    private static final String IDENTIFIER = "identifier";
    private static final String GLOBAL_VARIABLE = "globalVariable";
    private static final String PROCESS = "process";
    private static final String SELF_LEARNING = "selfLearnerTraining";

    private final CampaignServerStore store;

    public InboundAssetsProxyStandIn(CampaignServerStore store)
    {
        this.store = store;
    }

    /** The asset of the type whose id, name or physical name is the given one; null where there is none. */
    private <T extends InboundVO> T find(String type, String name)
    {
        for (T asset : store.<T>list(type))
        {
            if (name != null && (name.equals(asset.id) || name.equals(asset.name) || name.equals(asset.physicalName)))
            {
                return asset;
            }
        }
        return null;
    }

    private <T extends InboundVO> T get(String type, String name) throws CIException
    {
        T asset = find(type, name);
        if (asset == null)
        {
            throw new CIException("No " + type + " named " + name + ".");
        }
        return asset;
    }

    /** A new asset, named after its id until it is given a name. */
    private <T extends InboundVO> T create(String type, T asset)
    {
        store.create(type, asset);
        asset.name = "New " + type + " " + asset.id.substring(asset.id.lastIndexOf('-') + 1);
        asset.physicalName = asset.id.replace('-', '_');
        return asset;
    }

    /** The name the asset takes must not be another asset's of its type. */
    private <T extends InboundVO> String nameTaken(String type, T asset)
    {
        T other = find(type, asset.name);
        return other != null && !other.id.equals(asset.id) ? "The " + type + " name " + asset.name + " is taken." : null;
    }

    /** Saves the asset; where its name is another asset's, answers with that, unless overwrite replaces the other. */
    private <T extends InboundVO> Object save(String type, T asset, boolean overwrite) throws CIException
    {
        String taken = nameTaken(type, asset);
        if (taken != null && !overwrite)
        {
            return taken;
        }
        if (taken != null)
        {
            store.delete(type, find(type, asset.name).id);
        }
        return store.save(type, asset);
    }

    private <T extends InboundVO> T saveAs(String type, T asset, String newName, String folder) throws CIException
    {
        if (find(type, newName) != null)
        {
            throw new CIException("The " + type + " name " + newName + " is taken.");
        }
        T copy = store.saveAs(type, asset, newName, folder);
        copy.physicalName = copy.id.replace('-', '_');
        return copy;
    }

    /** Renames the asset of the id that still has the old name. */
    private void rename(String type, String id, String oldName, String newName) throws CIException
    {
        InboundVO asset = get(type, id);
        if (oldName != null && !oldName.equals(asset.name))
        {
            throw new CIException("The " + type + " " + id + " is named " + asset.name + ", not " + oldName + ".");
        }
        if (find(type, newName) != null)
        {
            throw new CIException("The " + type + " name " + newName + " is taken.");
        }
        store.rename(type, asset.id, newName, null);
    }

    /** The controllers pass whether the asset is opened read-only; otherwise loading locks it for the user. */
    private <T extends InboundVO> T load(String type, String name, boolean readOnly) throws CIException
    {
        return store.load(type, get(type, name).id, !readOnly);
    }

    private void release(String type, String name) throws CIException
    {
        store.release(get(type, name).id);
    }

    private void delete(String type, String name) throws CIException
    {
        store.delete(type, get(type, name).id);
    }

    // ---- events

    public List<EventConciseVO> getEvents() throws CIException
    {
        List<EventConciseVO> events = new ArrayList<EventConciseVO>();
        for (EventVO event : store.<EventVO>list(EVENT))
        {
            events.add(CampaignServerStore.copyFields(event, EventConciseVO.class));
        }
        return events;
    }

    public List<?> getEventHierarchy() throws CIException
    {
        return CampaignServerStore.hierarchy(getEvents());
    }

    public EventVO getEvent(String eventName) throws CIException
    {
        return load(EVENT, eventName, true);
    }

    public EventVO createEvent() throws CIException
    {
        EventVO event = new EventVO();
        event.requestVars = new ArrayList<IBVariableVO>();
        event.replyVars = new ArrayList<IBVariableVO>();
        return create(EVENT, event);
    }

    public Object saveEvent(EventVO event, boolean releaseAfterSave) throws CIException
    {
        return save(EVENT, event, releaseAfterSave);
    }

    public EventVO saveAsEvent(EventVO event, String newName) throws CIException
    {
        return saveAs(EVENT, event, newName, null);
    }

    public void deleteEvent(String eventName) throws CIException
    {
        delete(EVENT, eventName);
    }

    public void releaseEvent(String eventName) throws CIException
    {
        release(EVENT, eventName);
    }

    public void renameEvent(String id, String oldName, String newName) throws CIException
    {
        rename(EVENT, id, oldName, newName);
    }

    // ---- identifiers

    public List<IdentifierVO> getIdentifiers() throws CIException
    {
        return store.list(IDENTIFIER);
    }

    /** Every identifier serves every process type; released ones are those no user holds. */
    public List<IdentifierVO> getCompatibleIdentifiers(int processType, boolean includeReleasedIdentifiers)
        throws CIException
    {
        List<IdentifierVO> identifiers = new ArrayList<IdentifierVO>();
        for (IdentifierVO identifier : store.<IdentifierVO>list(IDENTIFIER))
        {
            if (includeReleasedIdentifiers || store.lockedBy(identifier.id) != null)
            {
                identifiers.add(identifier);
            }
        }
        return identifiers;
    }

    /** The identifiers that no global variable uses yet. */
    public List<IdentifierVO> getCompatibleIdentifiersAvailableForGlobalVars(int processType) throws CIException
    {
        List<IdentifierVO> identifiers = new ArrayList<IdentifierVO>();
        for (IdentifierVO identifier : getIdentifiers())
        {
            boolean used = false;
            for (IBVariableVO variable : store.<IBVariableVO>list(GLOBAL_VARIABLE))
            {
                used |= variable.identifier != null && identifier.id.equals(variable.identifier.id);
            }
            if (!used)
            {
                identifiers.add(identifier);
            }
        }
        return identifiers;
    }

    /** Null where there is no such identifier. */
    public IdentifierVO getIdentifier(String identifierName, boolean readOnly) throws CIException
    {
        return find(IDENTIFIER, identifierName) == null ? null : this.<IdentifierVO>load(IDENTIFIER, identifierName, readOnly);
    }

    public IdentifierVO createIdentifier() throws CIException
    {
        IdentifierVO identifier = new IdentifierVO();
        identifier.dataGridColumns = new ArrayList<DataGridStructureVO>();
        return create(IDENTIFIER, identifier);
    }

    public IdentifierVO saveIdentifier(IdentifierVO identifier) throws CIException
    {
        String taken = nameTaken(IDENTIFIER, identifier);
        if (taken != null)
        {
            throw new CIException(taken);
        }
        return store.save(IDENTIFIER, identifier);
    }

    public IdentifierVO saveAsIdentifier(IdentifierVO identifier, String newName) throws CIException
    {
        return saveAs(IDENTIFIER, identifier, newName, null);
    }

    public void releaseIdentifier(String identifierName) throws CIException
    {
        release(IDENTIFIER, identifierName);
    }

    /** Refused while a global variable uses the identifier. */
    public void deleteIdentifier(String identifierName) throws CIException
    {
        IdentifierVO identifier = get(IDENTIFIER, identifierName);
        for (IBVariableVO variable : store.<IBVariableVO>list(GLOBAL_VARIABLE))
        {
            if (variable.identifier != null && identifier.id.equals(variable.identifier.id))
            {
                throw new CIException("The identifier " + identifier.name + " is used by " + variable.name + ".");
            }
        }
        delete(IDENTIFIER, identifierName);
    }

    // ---- global variables

    public List<IBGlobalVariableConciseVO> getGlobalVariables() throws CIException
    {
        List<IBGlobalVariableConciseVO> variables = new ArrayList<IBGlobalVariableConciseVO>();
        for (IBVariableVO variable : store.<IBVariableVO>list(GLOBAL_VARIABLE))
        {
            IBGlobalVariableConciseVO concise = CampaignServerStore.copyFields(variable, IBGlobalVariableConciseVO.class);
            concise.globalVariableType = variable.type;
            variables.add(concise);
        }
        return variables;
    }

    public IBVariableVO getGlobalVariable(String globalVariableName) throws CIException
    {
        return load(GLOBAL_VARIABLE, globalVariableName, true);
    }

    public IBVariableVO createGlobalVariable() throws CIException
    {
        return create(GLOBAL_VARIABLE, new IBVariableVO());
    }

    public Object saveGlobalVariable(IBVariableVO globalVariable, boolean releaseAfterSave) throws CIException
    {
        return save(GLOBAL_VARIABLE, globalVariable, releaseAfterSave);
    }

    public IBVariableVO saveAsGlobalVariable(IBVariableVO globalVariable, String newName) throws CIException
    {
        return saveAs(GLOBAL_VARIABLE, globalVariable, newName, null);
    }

    public void deleteGlobalVariable(String globalVariableName) throws CIException
    {
        delete(GLOBAL_VARIABLE, globalVariableName);
    }

    public void releaseGlobalVariable(String globalVariableName) throws CIException
    {
        release(GLOBAL_VARIABLE, globalVariableName);
    }

    public void renameGlobalVariable(String id, String oldName, String newName) throws CIException
    {
        rename(GLOBAL_VARIABLE, id, oldName, newName);
    }

    // ---- processes

    private List<ProcessConciseVO> processes(List<Integer> types, Integer usage, String subject)
    {
        List<ProcessConciseVO> processes = new ArrayList<ProcessConciseVO>();
        for (ProcessVO process : store.<ProcessVO>list(PROCESS))
        {
            ProcessConciseVO concise = CampaignServerStore.copyFields(process, ProcessConciseVO.class);
            if ((types == null || types.contains(process.processType)) && (usage == null || usage == process.usage)
                && (subject == null || (concise.subject != null && subject.equals(concise.subject.id))))
            {
                processes.add(concise);
            }
        }
        return processes;
    }

    /** The processes of the type; a variant other than 0 keeps those of that usage. */
    public List<?> getProcessHierarchy(int type, int variant) throws CIException
    {
        return CampaignServerStore.hierarchy(processes(Arrays.asList(type), variant == 0 ? null : variant, null));
    }

    public List<?> getProcessHierarchyByType(int[] types) throws CIException
    {
        List<Integer> typeList = new ArrayList<Integer>();
        for (int type : types)
        {
            typeList.add(type);
        }
        return CampaignServerStore.hierarchy(processes(typeList, null, null));
    }

    public List<Object> getSelfLearnerProcessHierarchyBySubject(String subject) throws CIException
    {
        return new ArrayList<Object>(CampaignServerStore.hierarchy(processes(null, null, subject)));
    }

    public ProcessVO getProcess(String processName, boolean readOnly) throws CIException
    {
        return load(PROCESS, processName, readOnly);
    }

    /** The process, whose input variables take the values that the previous process gave the same names. */
    public ProcessVO getProcessPreservingInputAssignments(ProcessVO previousProcess, String processName, boolean readOnly)
        throws CIException
    {
        ProcessVO process = getProcess(processName, readOnly);
        if (previousProcess != null && previousProcess.inputVariables != null && process.inputVariables != null)
        {
            for (IBVariableVO variable : process.inputVariables)
            {
                for (IBVariableVO previous : previousProcess.inputVariables)
                {
                    if (variable.name != null && variable.name.equals(previous.name))
                    {
                        variable.value = previous.value;
                    }
                }
            }
        }
        return process;
    }

    /** The process; the input resource variables are left out unless asked for. */
    public ProcessVO getProcessAllVars(String processName, boolean includeInputResourceVariables) throws CIException
    {
        ProcessVO process = getProcess(processName, true);
        if (!includeInputResourceVariables && process.inputVariables != null && process.resource != null)
        {
            List<IBVariableVO> inputs = new ArrayList<IBVariableVO>();
            for (IBVariableVO variable : process.inputVariables)
            {
                if (variable.identifier == null || !process.resource.id.equals(variable.identifier.id))
                {
                    inputs.add(variable);
                }
            }
            process.inputVariables = inputs;
        }
        return process;
    }

    /** The processes of the type that stand for a process of an outside system. */
    public List<ProcessConciseVO> getExternalProcesses(int type) throws CIException
    {
        List<ProcessConciseVO> external = new ArrayList<ProcessConciseVO>();
        for (ProcessConciseVO process : processes(Arrays.asList(type), null, null))
        {
            if (process.externalProcessId != null)
            {
                external.add(process);
            }
        }
        return external;
    }

    public ProcessVO createProcess(ProcessConciseVO processConcise) throws CIException
    {
        ProcessVO process = createProcess2(processConcise.processType, processConcise.usage);
        process.externalProcessId = processConcise.externalProcessId;
        process.physicalActivityName = processConcise.physicalActivityName;
        process.folder = processConcise.folder;
        process.name = processConcise.name != null ? processConcise.name : process.name;
        return process;
    }

    public ProcessVO createProcess2(int processType, int typeSpecificVariant) throws CIException
    {
        ProcessVO process = new ProcessVO();
        process.processType = processType;
        process.usage = typeSpecificVariant;
        process.inputVariables = new ArrayList<IBVariableVO>();
        process.outputVariables = new ArrayList<IBVariableVO>();
        return create(PROCESS, process);
    }

    public ProcessVO changeExternalProcess(ProcessVO process, ProcessConciseVO newProcessConcise) throws CIException
    {
        process.externalProcessId = newProcessConcise.externalProcessId;
        process.physicalActivityName = newProcessConcise.physicalActivityName;
        process.physicalName = newProcessConcise.physicalName;
        return process;
    }

    public Object saveProcess(ProcessVO process, boolean releaseAfterSave) throws CIException
    {
        return save(PROCESS, process, releaseAfterSave);
    }

    public ProcessVO saveAsProcess(ProcessVO process, String newName, String folderName) throws CIException
    {
        return saveAs(PROCESS, process, newName, folderName);
    }

    /** The process as saved, or the given one where it has not been saved. */
    public ProcessVO refreshProcess(ProcessVO process) throws CIException
    {
        ProcessVO saved = process.id == null ? null : store.<ProcessVO>find(PROCESS, process.id);
        return saved == null ? process : CampaignServerStore.copy(saved);
    }

    public void releaseProcess(String processName) throws CIException
    {
        release(PROCESS, processName);
    }

    public void deleteProcess(String processName) throws CIException
    {
        delete(PROCESS, processName);
    }

    public void renameProcess(String id, String oldName, String newName) throws CIException
    {
        rename(PROCESS, id, oldName, newName);
    }

    public void renameModel(String id, String oldName, String newName) throws CIException
    {
        rename("model", id, oldName, newName);
    }

    public void renameRulesDefinition(String id, String oldName, String newName) throws CIException
    {
        rename("rulesDefinition", id, oldName, newName);
    }

    public ProcessVO updateProcessFromActivity(ProcessVO process) throws CIException
    {
        return refreshProcess(process);
    }

    public ProcessVO updateProcessToLatestVersion(ProcessVO process) throws CIException
    {
        ProcessVO latest = refreshProcess(process);
        latest.externalProcessCurrentVersionDescription = latest.externalProcessLatestVersionDescription;
        latest.externalProcessCurrentVersionDateModified = latest.externalProcessLatestVersionDateModified;
        latest.externalProcessCurrentVersionWhoModified = latest.externalProcessLatestVersionWhoModified;
        return latest;
    }

    // ---- resources

    /** The web service and other resources are the decision server's, which is not rebuilt: refused. */
    private static CIException noResources()
    {
        return new CIException("The campaign server's resources (web services, connections) are the decision server's, which is not part of this server.");
    }

    public List<WebServiceResourceVO> getWebServiceResources() throws CIException
    {
        throw noResources();
    }

    public List<ActivityMethodVO> getWebServiceMethodNames(String resourceName) throws CIException
    {
        throw noResources();
    }

    public ProcessVO createProcessFromActivityMethod(String actMethodName, String resourceName, int processType,
                                                     boolean includeOutputVariables) throws CIException
    {
        throw noResources();
    }

    /** The libraries of the metadata server whose engine is JDBC. */
    public List<LibraryConciseVO> getJdbcLibraries() throws CIException
    {
        return MAConfigProxyStandIn.libraries("JDBC");
    }

    public List<ResourceVO> getResources(int resourceType) throws CIException
    {
        throw noResources();
    }

    // ---- requests handed on (tables, engine repository, event stream processing, self learning)

    public ImportVariableResultsVO importVariablesFromTable(String tableName, String libraryName,
                                                           List<IBVariableVO> variables, int processType) throws CIException
    {
        store.recordEngineRequest("importVariablesFromTable", libraryName + "." + tableName);
        ImportVariableResultsVO results = new ImportVariableResultsVO();
        results.variables = variables;
        results.importCompleted = false;
        return results;
    }

    public ImportDataGridIdentifierInfoResultsVO importDataGridIdentifierInfoFromTable(String tableName, String libraryName)
        throws ApplicationException
    {
        store.recordEngineRequest("importDataGridIdentifierInfoFromTable", libraryName + "." + tableName);
        ImportDataGridIdentifierInfoResultsVO results = new ImportDataGridIdentifierInfoResultsVO();
        results.dataGridStructureList = new ArrayList<DataGridStructureVO>();
        return results;
    }

    public void cleanupRepository(List<Integer> repositoryVersions, DeploymentEnvironmentVO ototEngineRepositoryEnv)
        throws CIException
    {
        store.recordEngineRequest("cleanupRepository", String.valueOf(repositoryVersions));
    }

    public void checkConnectivityToEngineRepository(DeploymentEnvironmentVO enironment) throws CIException
    {
        store.recordEngineRequest("checkConnectivityToEngineRepository", String.valueOf(enironment));
    }

    public List<ESPProjectVO> getESPPublishWindows(String processName) throws ApplicationException
    {
        return espProjects(processName, "getESPPublishWindows");
    }

    public List<ESPProjectVO> getESPSubscribeWindows(String processName) throws ApplicationException
    {
        return espProjects(processName, "getESPSubscribeWindows");
    }

    private List<ESPProjectVO> espProjects(String processName, String request) throws CIException
    {
        get(PROCESS, processName);
        store.recordEngineRequest(request, processName);
        return new ArrayList<ESPProjectVO>();
    }

    public List<IBVariableVO> getVariablesForESPWindow(String processName, ESPWindowVO window) throws ApplicationException
    {
        ProcessVO process = get(PROCESS, processName);
        store.recordEngineRequest("getVariablesForESPWindow", processName + " " + (window == null ? null : window.name));
        return process.outputVariables == null ? new ArrayList<IBVariableVO>() : process.outputVariables;
    }

    public ProcessVO sendSelfLearnerTrainingToSchedulerAndExecute(ProcessVO process) throws ApplicationException
    {
        ProcessVO scheduled = sendSelfLearnerTrainingToScheduler(process, false);
        executeSelfLearning(scheduled);
        return scheduled;
    }

    /** Schedules the training of the saved process; an update needs it to be scheduled already. */
    public ProcessVO sendSelfLearnerTrainingToScheduler(ProcessVO process, boolean isUpdate) throws ApplicationException
    {
        ProcessVO saved = store.get(PROCESS, process.id);
        if (isUpdate != hasSelfLearnerTrainingBeenSentToScheduler(saved))
        {
            throw new CIException("The training of " + saved.name + (isUpdate ? " is not" : " is already") + " scheduled.");
        }
        store.put(SELF_LEARNING, saved.id, saved.id);
        store.recordEngineRequest("sendSelfLearnerTrainingToScheduler", saved.id);
        return CampaignServerStore.copy(saved);
    }

    public void executeSelfLearning(ProcessVO process) throws ApplicationException
    {
        store.recordEngineRequest("executeSelfLearning", store.<ProcessVO>get(PROCESS, process.id).id);
    }

    public boolean hasSelfLearnerTrainingBeenSentToScheduler(ProcessVO process) throws ApplicationException
    {
        return store.find(SELF_LEARNING, process.id) != null;
    }

    public void removeSelfLearnerTrainingFromScheduler(ProcessVO process) throws ApplicationException
    {
        store.remove(SELF_LEARNING, process.id);
        store.recordEngineRequest("removeSelfLearnerTrainingFromScheduler", process.id);
    }

    /** No relationship service runs beside this server. */
    public boolean checkRelationshipServiceIsAvailable() throws ApplicationException
    {
        return false;
    }
}
