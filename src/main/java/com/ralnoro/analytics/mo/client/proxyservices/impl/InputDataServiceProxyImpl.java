/*
 * Adapts client value objects to the backend input-data service and back. Each operation method
 * converts its VO arguments with one of the injected converters, calls one IInputDataService
 * operation (some then reload the stored input data), and converts the result into VOs for the
 * caller. The service and the seven converters are set through setters and shared by every call,
 * so all of them must be set before any operation runs. Failures are mapped in one pattern: an
 * MOException becomes a CIException, and any other exception becomes a CIException with a
 * localized generic message from getSystemErrorMessage.
 */
package com.ralnoro.analytics.mo.client.proxyservices.impl;

import com.ralnoro.analytics.mo.client.converter.DBTableConverter;
import com.ralnoro.analytics.mo.client.converter.FolderConverter;
import com.ralnoro.analytics.mo.client.converter.InputDataConverter;
import com.ralnoro.analytics.mo.client.converter.ProblemReportConverter;
import com.ralnoro.analytics.mo.client.converter.SASLibraryConverter;
import com.ralnoro.analytics.mo.client.converter.ScheduleConverter;
import com.ralnoro.analytics.mo.client.converter.ValidateInputDataLibraryResultConverter;
import com.ralnoro.analytics.mo.client.model.NameValidationResultVO;
import com.ralnoro.analytics.mo.client.model.error.ProblemReportVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderTreeVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataConciseVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataProxyResultVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataScenarioCountsVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataSummaryDocumentVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataValidationVO;
import com.ralnoro.analytics.mo.client.model.inputdata.MatchingInputDataTablesVO;
import com.ralnoro.analytics.mo.client.model.inputdata.PreferredScenarioAssignmentVO;
import com.ralnoro.analytics.mo.client.model.inputdata.SASLibraryVO;
import com.ralnoro.analytics.mo.client.model.inputdata.ValidateInputDataLibraryResultVO;
import com.ralnoro.analytics.mo.client.model.inputdata.ValidateInputDataResultVO;
import com.ralnoro.analytics.mo.client.model.scheduler.InputDataScheduleVO;
import com.ralnoro.analytics.mo.client.model.table.LoadTableContentRequestVO;
import com.ralnoro.analytics.mo.client.model.table.LoadTableContentResponseVO;
import com.ralnoro.analytics.mo.client.proxyservices.InputDataServiceProxy;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.NameValidationResult;
import com.ralnoro.analytics.mo.model.error.ProblemReport;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.DBTable;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataScenarioCounts;
import com.ralnoro.analytics.mo.model.inputdata.InputDataSummaryDocument;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidation;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidationResult;
import com.ralnoro.analytics.mo.model.inputdata.MatchingInputDataTables;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.ValidateInputDataResult;
import com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.InputDataSchedule;
import com.ralnoro.analytics.mo.services.IInputDataService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Sits between client and backend. Performs conversion of client-side
 * objects to server-side objects and vice-versa.
 */

public class InputDataServiceProxyImpl implements InputDataServiceProxy, SessionAware
{
    /**
     * Used only for debug traces. Most operations log the simple class name and the name of the
     * running method on entry, and a few also log the current user and the item being worked on.
     */
    private static final Logger log = Logger.getLogger(InputDataServiceProxyImpl.class.getName());
    /**
     * Backend service called by every operation method. It is never null-checked, so a missing
     * injection shows up as a NullPointerException inside a try block, and the generic catch
     * reports it through the system error message.
     */
    private IInputDataService inputDataService;
    /**
     * Used in two ways. getSASLibrary and getSASLibrariesForExternalSolutions get a full VO from
     * createSASLibraryVO, while getSASLibraryList only asks it to set the category indicators on a
     * VO filled by hand.
     */
    private SASLibraryConverter sasLibraryConverter;
    /**
     * The converter most methods depend on. It converts input data, concise input data, validation
     * results, validations, summary documents and preferred scenario assignments in both
     * directions.
     */
    private InputDataConverter inputDataConverter;
    /**
     * Used only by getTableContent, to turn a loaded DBTable into the response's table VO.
     */
    private DBTableConverter dbTableConverter;
    /**
     * Used only by validateName, to turn the client folder into the model Folder the service
     * checks names against.
     */
    private FolderConverter folderConverter;
    /**
     * Used only by validateInputDataCampaignLibrary, to convert the service's
     * InputDataValidationResult.
     */
    private ValidateInputDataLibraryResultConverter validateInputDataLibraryResultConverter;
    /**
     * Used only by saveInputData, to convert the ProblemReport returned by the save call.
     */
    private ProblemReportConverter problemReportConverter;
    private ScheduleConverter scheduleConverter;

    /**
     * Leaves the service and every converter null. The setters below must be called before any
     * operation method, or that method fails with a NullPointerException that is reported as a
     * system error.
     */
    public InputDataServiceProxyImpl()
    {
    }

    public IInputDataService getInputDataService()
    {
        return inputDataService;
    }

    public void setInputDataService(IInputDataService inputDataService)
    {
        this.inputDataService = inputDataService;
    }

    public SASLibraryConverter getSasLibraryConverter()
    {
        return sasLibraryConverter;
    }

    public void setSasLibraryConverter(SASLibraryConverter sasLibraryConverter)
    {
        this.sasLibraryConverter = sasLibraryConverter;
    }

    public InputDataConverter getInputDataConverter()
    {
        return inputDataConverter;
    }

    public void setInputDataConverter(InputDataConverter inputDataConverter)
    {
        this.inputDataConverter = inputDataConverter;
    }

    public DBTableConverter getDbTableConverter()
    {
        return dbTableConverter;
    }

    public void setDbTableConverter(DBTableConverter dbTableConverter)
    {
        this.dbTableConverter = dbTableConverter;
    }

    public ValidateInputDataLibraryResultConverter getValidateInputDataLibraryResultConverter()
    {
        return validateInputDataLibraryResultConverter;
    }

    public void setValidateInputDataLibraryResultConverter(ValidateInputDataLibraryResultConverter validateInputDataLibraryResultConverter)
    {
        this.validateInputDataLibraryResultConverter = validateInputDataLibraryResultConverter;
    }

    public ProblemReportConverter getProblemReportConverter()
    {
        return problemReportConverter;
    }

    public void setProblemReportConverter(ProblemReportConverter problemReportConverter)
    {
        this.problemReportConverter = problemReportConverter;
    }

    public FolderConverter getFolderConverter()
    {
        return folderConverter;
    }

    public void setFolderConverter(FolderConverter folderConverter)
    {
        this.folderConverter = folderConverter;
    }

    public ScheduleConverter getScheduleConverter()
    {
        return scheduleConverter;
    }

    /**
     * Only this setter is annotated, so Spring injects a ScheduleConverter bean here by type. The
     * other setters in this class carry no annotation and depend on however the bean is otherwise
     * wired.
     */
    @Autowired
    public void setScheduleConverter(ScheduleConverter scheduleConverter)
    {
        this.scheduleConverter = scheduleConverter;
    }

    /**
     * This method constructs a VO with the supplied library data, with the
     * library's tables fully populated.
     * 
     * @param libraryMetadataId - Unique identifier of the library
     * @return         VO-based Library that contains the table information
     * @throws CIException
     */
    @Override
    public SASLibraryVO getSASLibrary(String libraryMetadataId) throws CIException
    {
        // Thread.getStackTrace()[0] is normally getStackTrace itself, so index 1 is the running
        // method. The trace reads, for example, "ProxyServices:
        // InputDataServiceProxyImpl:getSASLibrary". Later methods repeat this pattern.
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        SASLibraryVO sasLibraryVO = null;
        try
        {
            // always fully populate the tables
            boolean fullyPopulated = true;
            // The flag is passed as true on every call, so this method has no lighter variant. The
            // converted VO therefore carries whatever table detail the service includes for a
            // fully populated library.
            SASLibraryDO sasLibraryDO = inputDataService.getSASLibrary(libraryMetadataId, fullyPopulated);
            sasLibraryVO = sasLibraryConverter.createSASLibraryVO(sasLibraryDO);
        }
        catch (MOException e)
        {
            // A backend MOException keeps its own message text, so the client sees the service's
            // wording. Only the message is carried into the CIException, not the original
            // exception.
            throw new CIException(e.getMessage());
        }
        catch(Exception e)
        {
            // This clause comes after the MOException clause, so it catches only other failures,
            // such as runtime errors from a null converter or bad input. Those are reported with
            // the localized generic message.
            throw new CIException(getSystemErrorMessage(e));
        }
        return sasLibraryVO;
    }

    /**
     * Asks the service for the library's tables matched against their required columns, with the
     * validate flag set to true. It returns the converter's VO form of that match result, and a
     * failure in either step is rethrown as CIException.
     */
    @Override
    public MatchingInputDataTablesVO getSASLibraryMatchingInputDataTableVOs(String libraryMetadataId) throws CIException
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        MatchingInputDataTablesVO matchingInputDataTablesVO = new MatchingInputDataTablesVO();
        matchingInputDataTablesVO.customerTables = new ArrayList<>();
        matchingInputDataTablesVO.controlTables = new ArrayList<>();
        matchingInputDataTablesVO.campaignTables = new ArrayList<>();
        matchingInputDataTablesVO.communicationTables = new ArrayList<>();
        matchingInputDataTablesVO.channelTables= new ArrayList<>();
        matchingInputDataTablesVO.timePeriodTables = new ArrayList<>();
        matchingInputDataTablesVO.agentTables = new ArrayList<>();
        matchingInputDataTablesVO.constraintTables = new ArrayList<>();
        matchingInputDataTablesVO.contactPolicyTables = new ArrayList<>();
        matchingInputDataTablesVO.contactHistoryTablesNewFormat= new ArrayList<>();
        matchingInputDataTablesVO.contactHistoryTablesOldFormat= new ArrayList<>();
        matchingInputDataTablesVO.communicationHistoryTablesNewFormat = new ArrayList<>();
        matchingInputDataTablesVO.communicationHistoryTablesOldFormat = new ArrayList<>();

        matchingInputDataTablesVO.controlTableColumnNameValues = new HashMap<>();
        matchingInputDataTablesVO.controlTableNumericMeasureColumnNameValues = new HashMap<>();

        try
        {
            boolean validate = true;
            MatchingInputDataTables matchingInputDataTables = inputDataService.getTablesWithRequiredColumns(libraryMetadataId, validate);
            matchingInputDataTablesVO = inputDataConverter.createMatchingInputDataTablesVO(matchingInputDataTables);
        }
        catch (MOException e)
        {
            throw new CIException(e.getMessage());
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
        return matchingInputDataTablesVO;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.mo.client.proxyservices.InputDataServiceProxy#getSASLibraryList()
     */
    @Override
    public List<SASLibraryVO> getSASLibraryList() throws CIException
    {
        // Unlike the other list methods, this one writes no entry trace. It builds each VO by hand
        // with only metadataId, name and description, then lets the converter add the category
        // indicators.
        List<SASLibraryVO> libraryVOList = new ArrayList<SASLibraryVO>();
        try
        {
            // An empty backend list yields an empty result list. A null list fails on size() with
            // NullPointerException, which the generic clause reports as a system error.
            List<SASLibraryDO> libraryList = inputDataService.getSASLibraries();
            for(int i = 0; i < libraryList.size(); i++)
            {
                SASLibraryDO libraryDO = libraryList.get(i);
                SASLibraryVO libraryVO = new SASLibraryVO();
                libraryVO.metadataId = libraryDO.getMetadataId();
                libraryVO.name = libraryDO.getName();
                libraryVO.description = libraryDO.getDescription();  
                // This is the only converter call per library. createSASLibraryVO is not used
                // here, so every VO field other than the three copied above and the category
                // indicators keeps its default value.
                sasLibraryConverter.setCategoryIndicatorsInSASLibraryVO(libraryDO, libraryVO); 
                libraryVOList.add(libraryVO); 
            }
        }
        catch (MOException e)
        {
            throw new CIException(e.getMessage());
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
        return libraryVOList;
    }

    @Override
    public List<SASLibraryVO> getSASLibrariesForExternalSolutions() throws CIException 
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        List<SASLibraryVO> retval = new ArrayList<SASLibraryVO>();
        try
        {
            // Each library returned by the service goes through the full createSASLibraryVO
            // conversion, and the result list keeps the service's order. This differs from
            // getSASLibraryList, which copies only a few fields.
            List<SASLibraryDO> libraries = inputDataService.getSASLibrariesForExternalSolutions();
            for (SASLibraryDO sasLibraryDO: libraries)
            {
                SASLibraryVO libraryVO = sasLibraryConverter.createSASLibraryVO(sasLibraryDO);
                retval.add(libraryVO);
            }
        }
        catch (MOException e)
        {
            throw new CIException(e.getMessage());
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
        return retval;
    }

    @Override
    public List<FolderTreeVO> getInputDataConciseVOFolderTreeHierarchy(String businessContextId) throws CIException
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        try {
            // Reads the same backend list as getInputDataList for the business context. Only the
            // conversion differs: here the converter turns the list into FolderTreeVO nodes
            // instead of a flat list of concise VOs.
            List<InputDataConcise> inputDataConciseList = inputDataService.getAllInputDataConciseFormat(businessContextId);
            List<FolderTreeVO> folderTreeHierarchy = inputDataConverter.createInputDataConciseVOFolderTreeHierarchy(inputDataConciseList);
            return folderTreeHierarchy;
        } catch (MOException e) {
            throw new CIException(e.getMessage());
        } catch (Exception e) {
            throw new CIException(getSystemErrorMessage(e));
        }
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.analytics.mo.client.proxyservices.InputDataServiceProxy#getInputDataList(java.lang.String)
     */
    @Override
    public List<InputDataConciseVO> getInputDataList(String businessContextId) throws CIException
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        try {
            List<InputDataConcise> inputDataConciseList = inputDataService.getAllInputDataConciseFormat(businessContextId);
            // Each concise model object is turned into its VO by the converter's list method, so
            // the client receives one entry per item the service returned.
            List<InputDataConciseVO> inputDataVOList = inputDataConverter.createInputDataConciseVOList(inputDataConciseList);
            return inputDataVOList;
        } catch (MOException e) {
            throw new CIException(e.getMessage());
        } catch (Exception e) {
            throw new CIException(getSystemErrorMessage(e));
        }
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.mo.client.proxyservices.InputDataServiceProxy#getValidInputDataList(java.lang.String)
     */
    @Override
    public List<InputDataConciseVO> getValidInputDataList(String businessContextId) throws CIException
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        try {
            // Differs from getInputDataList only in the service call.
            // getAllValidInputDataConciseFormat decides which items count as valid, and the
            // conversion is the same.
            List<InputDataConcise> inputDataConciseList = inputDataService.getAllValidInputDataConciseFormat(businessContextId);
            List<InputDataConciseVO> inputDataVOList = inputDataConverter.createInputDataConciseVOList(inputDataConciseList);
            return inputDataVOList;
        } catch (MOException e) {
            throw new CIException(e.getMessage());
        } catch (Exception e) {
            throw new CIException(getSystemErrorMessage(e));
        }
    }

    /**
     * This method will validate the campaign library and its tables, also checking
     * whether the library is already in use within input data.
     * 
     * @param campaignLibraryMetadataId - Library Metadata ID of campaign library
     * @return  VO-based ValidateInputDataLibraryResult of the validation.
     * @throws CIException
     */
    @Override
    public ValidateInputDataLibraryResultVO validateInputDataCampaignLibrary(String campaignLibraryMetadataId) throws CIException
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        ValidateInputDataLibraryResultVO validateInputDataLibraryResultVO = null;
        try
        {
            boolean checkIfLibraryIsAlreadyInUseForInputData = true;
            // The same campaign library id is passed as both of the service's first two library
            // arguments, together with the in-use flag set to true. The dedicated library-result
            // converter then shapes the outcome for the client.
            InputDataValidationResult inputDataValidationResult = inputDataService.validateInputDataLibraryAndTables(campaignLibraryMetadataId, campaignLibraryMetadataId, checkIfLibraryIsAlreadyInUseForInputData);
            validateInputDataLibraryResultVO = validateInputDataLibraryResultConverter.createValidateInputDataLibraryResultVO(inputDataValidationResult);
        }
        catch (MOException e)
        {
            throw new CIException(e.getMessage());
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
        return validateInputDataLibraryResultVO;
    }

    /**
     * This method will update the new name and description for input data.
     * If the rename succeeds, it will return a newly formed input data VO, otherwise null.
     *  
     * @param inputDataID       - Datastore key to the Input Data to be renamed
     * @param newName           - New name of input data that is proposed to replace the existing one
     * @param newDescription    - New description of input data that is proposed to replace the existing one
     * @param moLockKey         - Lock key of the caller
     * @return InputDataVO      - VO-based input data object
     * @throws CIException
     */
    @Override
    public InputDataVO renameInputData(int inputDataID, String newName, String newDescription, String moLockKey) throws CIException
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        InputDataVO inputDataVO = null;
        try
        {
            // The stored input data is loaded by id first, and that stored object is what the
            // service renames with the new name, description and lock key.
            InputData inputData = inputDataService.getInputData(inputDataID);
            InputData renamedInputData = inputDataService.renameInputData(inputData, newName, newDescription, moLockKey);
            // A null from the rename call leaves the result null instead of raising an error, so
            // callers must handle a null return as a rename that produced nothing.
            if(renamedInputData != null)
            {
                inputDataVO = inputDataConverter.createInputDataVO(renamedInputData);
            }
        }
        catch(MOException moe)
        {
            throw new CIException(moe.getMessage());
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
        return inputDataVO;
    }

    /**
     * This method will validate the input data name within the given folder and business context and return
     * the NameValidationResultVO object that contains information about whether the name is valid or not.
     *
     * @param name                  - Proposed input data name
     * @param folderVO              - Folder of the input data
     * @param businessContextId     - Business context identifier
     * @return NameValidationResultVO (validation message, valid or invalid)
     */
    @Override
    public NameValidationResultVO validateName(String name, FolderVO folderVO, String businessContextId) throws CIException {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        NameValidationResultVO resultVO = new NameValidationResultVO();
        try
        {
            // The folder VO is converted before the service call because the service checks the
            // name against a model Folder and the business context.
            Folder folder = folderConverter.createFolder(folderVO);
            NameValidationResult result = inputDataService.validateName(name, folder, businessContextId);
            // The validity flag and the message are copied field by field into the VO created
            // before the try. That VO is returned only when no exception occurred.
            resultVO.valid = result.isValid();
            resultVO.validationMessage = result.getValidationMessage();
        }
        catch(MOException moe)
        {
            throw new CIException(moe.getMessage());
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
        return resultVO;
    }
    
    /**
     * This method opens the input data associated with the dbId provided.  
     * Upon success, the Input Data VO object will be returned.
     *  
     * @param dbId - Datastore key to the Input Data to be opened
     * @param moLockKey - Lock key of the caller
     * @return InputDataVO object
     */
    @Override
    public InputDataVO openInputData(int dbId, String moLockKey, boolean rmbAction) throws CIException
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        InputDataVO inputDataVO = null;
        try
        {
            int inputDataId = dbId;
            // The caller's lock key and rmbAction are passed through unchanged. The service
            // decides how the open is performed and what it returns.
            InputData inputData = inputDataService.openInputData(inputDataId, moLockKey, rmbAction);
            // A null InputData from the service gives a null VO rather than an exception, so the
            // client must handle a null result from open.
            if(inputData != null)
            {
                inputDataVO = inputDataConverter.createInputDataVO(inputData);
            }
        }
        catch(MOException moe)
        {
            throw new CIException(moe.getMessage());
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
        return inputDataVO;
    }

    /**
     * This method retrieves an InputData object for return to the client.
     * Upon success, the Input Data VO object will be returned, otherwise null.
     *  
     * @param dbId
     * @return VO-based InputDataVO object
     */
    @Override
    public InputDataVO getInputDataVO(int dbId) throws CIException
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        InputDataVO inputDataVO = null;
        try
        {
            int inputDataId = dbId;
            // Plain read of the stored input data with no lock key. A null from the service is
            // returned to the client as null.
            InputData inputData = inputDataService.getInputData(inputDataId);
            if(inputData != null)
            {
                inputDataVO = inputDataConverter.createInputDataVO(inputData);
            }
        }
        catch(MOException moe)
        {
            // Unlike every other method here, the MOException's text is dropped. The client gets
            // the generic ERROR_OCCURRED_MESSAGE_fmt_txt message formatted with
            // ClusterUtil.getClusterID(), the same key getSystemErrorMessage formats with the
            // exception text.
            throw new CIException(Messages.getInstance().getValue("ERROR_OCCURRED_MESSAGE_fmt_txt", ClusterUtil.getClusterID()));
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
        return inputDataVO;
    }

    /**
     * @param campaignLibraryMetadataId - Metadata ID for campaign library.
     * @param customerLibraryMetadataId - Metadata ID for customer library.
     * @param historyLibraryMetadataId  - Metadata ID for history library.
     * @return VO-based Input Data Object that is newly created
     * @throws CIException
     */
    @Override
    public InputDataVO createNewInputData(String campaignLibraryMetadataId, String customerLibraryMetadataId, String historyLibraryMetadataId) throws CIException
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        InputDataVO inputDataVO = null;
        try
        {
            // Null library ids are logged as the text "null". For example, campaign "A", customer
            // null and history "B" log as "A/null/B". The current user name is looked up inside
            // the try, so a failure there is reported as a system error.
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " create new input data with library metadata id = " 
            		    + (campaignLibraryMetadataId==null?"null":campaignLibraryMetadataId)
            		    + "/" + (customerLibraryMetadataId==null?"null":customerLibraryMetadataId)
            		    + "/" + (historyLibraryMetadataId==null?"null":historyLibraryMetadataId));

            // The service builds the new input data from the three library ids. Its result is
            // converted without a null check, so a null return would fail in the converter and
            // come back as a system error.
            InputData inputData = inputDataService.createNewInputData(campaignLibraryMetadataId, customerLibraryMetadataId, historyLibraryMetadataId);
            inputDataVO = inputDataConverter.createInputDataVO(inputData);
        }
        catch (MOException e)
        {
            throw new CIException(e.getMessage());
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
        return inputDataVO;
    }

    /**
     * Create input data based on the VO passed.
     * 
     * @param inputDataVO - VO-based InputData
     * @param moLockKey - Lock key of the caller
     * @throws CIException
     * @return The VO-based InputData that was created.
     */
    @Override
    public InputDataVO createInputData(InputDataVO inputDataVO, String moLockKey) throws CIException
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        try
        {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " create input data " + inputDataVO.name);

            // The numeric key is whatever follows the first nine characters, the length of
            // "inputData". For example, "inputData42" gives substring(9) = "42", so dbId is 42. An
            // id shorter than nine characters, or one with a non-numeric tail, throws an unchecked
            // exception that is reported as a system error.
            inputDataVO.dbId = Integer.parseInt(inputDataVO.id.substring("inputData".length()));
            // Both conversions run after dbId is assigned, so any dbId they read is the parsed
            // one. The concise form is attached to the full InputData as its current selections,
            // so the service receives both views of the client state.
            InputDataConcise currentInputDataSelections =  inputDataConverter.createInputDataConcise(inputDataVO);

            InputData inputData = inputDataConverter.createInputData(inputDataVO);
            inputData.setCurrentInputDataSelections(currentInputDataSelections);

            // The object returned by the service replaces the local one, and the VO returned to
            // the caller is rebuilt from it. The caller therefore sees what the backend returned,
            // not the VO it sent.
            inputData = inputDataService.createInputData(inputData, moLockKey);
            inputDataVO = inputDataConverter.createInputDataVO(inputData);
        }
        catch (MOException e)
        {
            throw new CIException(e.getMessage());
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
        return inputDataVO;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.mo.client.proxyservices.InputDataServiceProxy#createAndUploadInputData(com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO, java.lang.String)
     */
    @Override
    public InputDataVO createAndUploadInputData(InputDataVO inputDataVO, String moLockKey) throws CIException
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        InputDataVO inputDataRetval = null;
        try
        {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " create and upload input data " + inputDataVO.name);

            // Same id parsing as createInputData. "inputData7" gives dbId 7, and a malformed id is
            // reported as a system error before any backend call.
            inputDataVO.dbId = Integer.parseInt(inputDataVO.id.substring("inputData".length()));
            InputDataConcise currentInputDataSelections =  inputDataConverter.createInputDataConcise(inputDataVO);

            InputData inputData = inputDataConverter.createInputData(inputDataVO);
            inputData.setCurrentInputDataSelections(currentInputDataSelections);

            // A single service call both creates and uploads. The converted result carries the
            // problem report and validation result that the branch below relies on.
            inputData = inputDataService.createAndUploadInputData(inputData,moLockKey);         
            inputDataVO = inputDataConverter.createInputDataVO(inputData);
            
            // Only -1 is treated as not created, and in that case the converted VO from the
            // create-and-upload result is returned as it is. Any other id, including 0, goes to
            // the reload branch.
            if (inputDataVO.dbId == -1)
            {
                // input data has not been created
                inputDataRetval = inputDataVO;
            }
            else
            {
                // get a fresh version of the input data and save the problem report and validation results
                InputData inputData2 = inputDataService.getInputData(inputData.getId());
                // The reload uses the id from the service's result, not the client's VO, and the
                // returned VO is built from that fresh copy.
                inputDataRetval = inputDataConverter.createInputDataVO(inputData2);
                // The reloaded VO is built from stored data, so the problem report and validation
                // result from the create-and-upload VO are copied onto it. Without these two
                // assignments the caller would not see the upload outcome.
                inputDataRetval.problemReportVO = inputDataVO.problemReportVO;
                inputDataRetval.validateInputDataResultVO = inputDataVO.validateInputDataResultVO;
            }
        }
        catch (MOException e)
        {
            throw new CIException(e.getMessage());
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
        return inputDataRetval;
    }
    
    /** 
     * Saves the input data.
     * 
     * @param inputDataVO - VO-based InputData
     * @throws CIException - if an exception occurs.
     * @return InputDataProxyResultVO object
     */
    @Override
    public InputDataProxyResultVO saveInputData(InputDataVO inputDataVO) throws CIException 
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        // Both parts of the result start as null and are filled only inside the try. Every failure
        // path throws, so the InputDataProxyResultVO below is built only after a successful save.
        ProblemReportVO problemReportVO = null;
        InputDataVO inputDataRetval = null;
        try
        {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " save input data " + inputDataVO.name);

            InputData inputData = inputDataConverter.createInputData(inputDataVO);
            // The save call returns a ProblemReport, not the saved object. The input data is
            // therefore reloaded by the id taken from the converted client VO, so the returned VO
            // reflects the stored state after the save.
            ProblemReport problemReport = inputDataService.saveInputData(inputData);
            inputData = inputDataService.getInputData(inputData.getId()); 
            inputDataRetval = inputDataConverter.createInputDataVO(inputData);
            problemReportVO = problemReportConverter.createProblemReportVO(problemReport);
        }
        catch (MOException e)
        {
            throw new CIException(e.getMessage());
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
        
        InputDataProxyResultVO result = new InputDataProxyResultVO();
        result.inputDataVO = inputDataRetval;
        // Here proxyResult holds a ProblemReportVO, while uploadInputData and
        // saveAndUploadInputData put a ValidateInputDataResultVO in the same field. Callers must
        // know which operation produced the result before they read it.
        result.proxyResult = problemReportVO;
        return result;
    }

    /**
     * Deletes input data.
     * 
     * @param selectedItems - List of concise-based InputData to delete.
     * @param moLockKey - Lock key of the caller
     * @throws CIException - MO exceptions will be converted to a CIException.
     */
    @Override
    public void deleteInputData(List<InputDataConciseVO> selectedItems, String moLockKey) throws CIException
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        try
        {
            // Only the dbId of each selected item is used, copied in list order into an int array,
            // and the whole selection goes to the service in one call. An empty selection sends an
            // empty array, and a null list fails with NullPointerException reported as a system
            // error.
            int[] inputDataIds = new int[selectedItems.size()];
            for (int i=0; i< selectedItems.size(); i++)
            {
                InputDataConciseVO inputDataConciseVO = selectedItems.get(i);
                inputDataIds[i] = inputDataConciseVO.dbId;
            }
            inputDataService.deleteInputData(inputDataIds, moLockKey);
        }
        catch (MOException e)
        {
            throw new CIException(e.getMessage());
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.mo.client.proxyservices.InputDataServiceProxy#uploadInputData(com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO, java.lang.String, boolean)
     */
    @Override
    public InputDataProxyResultVO uploadInputData(InputDataVO inputDataVO, String moLockKey, boolean rmbAction) throws CIException
    {
    	log.debug("ProxyServices: " 
                  + this.getClass().getSimpleName() + ':' + java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        InputDataVO inputDataRetval = null;
        ValidateInputDataResultVO resultVO;
        try
        {
        	// The steps run in this order: convert the VO, upload with the caller's lock key and
        	// rmbAction, convert the ValidateInputDataResult, then reload by id. The returned VO
        	// therefore shows the input data as stored after the upload.
        	InputData inputData = inputDataConverter.createInputData(inputDataVO);
            ValidateInputDataResult result = inputDataService.uploadInputData(inputData, moLockKey, rmbAction);
            resultVO = inputDataConverter.createValidateInputDataResultVO(result);
            inputData = inputDataService.getInputData(inputData.getId()); 
            inputDataRetval = inputDataConverter.createInputDataVO(inputData);
        }
        catch (MOException e)
        {
            throw new CIException(e.getMessage());
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
        // resultVO is definitely assigned at this point, because every path through the catch
        // blocks ends in a throw. The trace appends how many entries the result's locks list
        // holds.
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName() + "resultVO locks count: " + resultVO.locks.size());
        
        // The proxy result pairs the reloaded input data with the converted validation result from
        // the upload.
        InputDataProxyResultVO result = new InputDataProxyResultVO();
        result.inputDataVO = inputDataRetval;
        result.proxyResult = resultVO;
        return result;
    }
    
	@Override
	public ValidateInputDataResultVO queryLockForUpload(Integer inputDataId, String moLockKey, boolean rmbAction) throws CIException
	{
		log.debug("ProxyServices: " 
                  + this.getClass().getSimpleName() + ':' + java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
		try
		{
			// Thin pass-through of the id, lock key and rmbAction. The result uses the same
			// createValidateInputDataResultVO conversion as the upload methods, so the client
			// reads the same shape, including the locks list.
			ValidateInputDataResult result = inputDataService.queryLockForUpload(inputDataId, moLockKey, rmbAction);
			ValidateInputDataResultVO resultVO = inputDataConverter.createValidateInputDataResultVO(result);
			return resultVO;
		}
		catch(MOException e)
		{
			throw new CIException(e.getMessage());
		}
		catch(Exception e)
		{
			throw new CIException(getSystemErrorMessage(e));
		}
	}
    
	@Override
	public ValidateInputDataResultVO preLockForUpload(Integer inputDataId, String moLockKey, boolean rmbAction) throws CIException
	{
		log.debug("ProxyServices: " 
                  + this.getClass().getSimpleName() + ':' + java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
		try
		{
			// Same shape as queryLockForUpload, but it calls preLockForUpload. No input data is
			// reloaded, so only the converted validation result goes back to the client.
			ValidateInputDataResult result = inputDataService.preLockForUpload(inputDataId, moLockKey, rmbAction);
			ValidateInputDataResultVO resultVO = inputDataConverter.createValidateInputDataResultVO(result);
			return resultVO;
		}
		catch(MOException e)
		{
			throw new CIException(e.getMessage());
		}
		catch(Exception e)
		{
			throw new CIException(getSystemErrorMessage(e));
		}
	}
    
	@Override
	public ValidateInputDataResultVO cancelPreLockForUpload(Integer inputDataId, String moLockKey, boolean rmbAction) throws CIException
	{
		log.debug("ProxyServices: " 
                  + this.getClass().getSimpleName() + ':' + java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
		try
		{
			// Same shape as the two methods above, but it calls cancelPreLockForUpload. The
			// converted result is returned directly and nothing else is read.
			ValidateInputDataResult result = inputDataService.cancelPreLockForUpload(inputDataId, moLockKey, rmbAction);
			ValidateInputDataResultVO resultVO = inputDataConverter.createValidateInputDataResultVO(result);
			return resultVO;
		}
		catch(MOException e)
		{
			throw new CIException(e.getMessage());
		}
		catch(Exception e)
		{
			throw new CIException(getSystemErrorMessage(e));
		}
	}

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.mo.client.proxyservices.InputDataServiceProxy#saveAndUploadInputData(com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO, java.lang.String)
     */
    @Override
    public InputDataProxyResultVO saveAndUploadInputData(InputDataVO inputDataVO, String moLockKey) throws CIException
    {
        log.debug("ProxyServices: " 
                  + this.getClass().getSimpleName() + ':' + java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        InputDataVO inputDataRetval = null;
        ValidateInputDataResultVO resultVO;
        try
        {
            // Same sequence as uploadInputData: convert, call the service, convert the result,
            // reload by id, and wrap. The differences are that the service call takes no rmbAction
            // and no lock-count trace is written afterwards.
            InputData inputData = inputDataConverter.createInputData(inputDataVO);
            ValidateInputDataResult result = inputDataService.saveAndUploadInputData(inputData, moLockKey);
            resultVO = inputDataConverter.createValidateInputDataResultVO(result);
            inputData = inputDataService.getInputData(inputData.getId()); 
            inputDataRetval = inputDataConverter.createInputDataVO(inputData);
        }
        catch (MOException e)
        {
            throw new CIException(e.getMessage());
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
        
        InputDataProxyResultVO result = new InputDataProxyResultVO();
        result.inputDataVO = inputDataRetval;
        result.proxyResult = resultVO;
        return result;
    }
    
    /**
     * Validate input data and retrieve the validation results.
     * 
     * @param inputDataConciseVO VO-based concise input data.
     * @return The VO-based InputDataValidation that contains the results of the validation.
     * @throws CIException
     */
    @Override
    public InputDataValidationVO validateInputData(InputDataConciseVO inputDataConciseVO, String moLockKey, boolean rmbAction) throws CIException
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        try
        {
            // Only the concise form of the input data is sent. The service validates it under the
            // caller's lock key and rmbAction, and the validation is converted straight back
            // without reloading the input data.
            InputDataConcise inputDataConcise = inputDataConverter.createInputDataConcise(inputDataConciseVO);
            InputDataValidation inputDataValidation = inputDataService.validateInputData(inputDataConcise, moLockKey, rmbAction);
            
            InputDataValidationVO validationInputDataVO = inputDataConverter.createInputDataValidationVO(inputDataValidation);

            return validationInputDataVO;
        }
        catch (MOException e) {
            throw new CIException(e.getMessage());
        }
        catch (Exception e) {
            throw new CIException(getSystemErrorMessage(e));
        }
    }

    /**
     * Get table info after input data has been opened. 
     *
     * @param requestVO - VO object containing table info to be returned
     * @return LoadTableContentResponseVO with the table VO, or the table-not-found flag and message
     */
    @Override
    public LoadTableContentResponseVO getTableContent(LoadTableContentRequestVO requestVO) throws CIException {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        // The library id and request id are copied from the request before the lookup, so a
        // response that reports a missing table still identifies which request it answers.
        LoadTableContentResponseVO responseVO = new LoadTableContentResponseVO();
        responseVO.libraryMetadataId = requestVO.libraryMetadataId;
        responseVO.id = requestVO.id;
        try
        {
            // The request carries inputDataId as a string, which is parsed here, so a non-numeric
            // value throws NumberFormatException and is reported as a system error. The table is
            // looked up by library, input data id, and the physical name and type code from the
            // request's table VO.
            DBTable dbTable = inputDataService.getTable(requestVO.libraryMetadataId, Integer.parseInt(requestVO.inputDataId), requestVO.tableVO.physicalName, requestVO.tableVO.tableTypeCode);
            if(dbTable != null)
            {
                // The converter receives both the loaded table and the request's table VO when it
                // builds the response's dbTableVO.
                responseVO.dbTableVO = dbTableConverter.createDBTableVO(dbTable, requestVO.tableVO);
            }
            else
            {
                // A missing table is a normal result, not an exception. The flag is set, the
                // message is formatted with the physical name, and dbTableVO is left unset.
                responseVO.tableNotFound = true;
                responseVO.tableNotFoundMessage = Messages.getInstance().getValue("table.missing.fmt.txt", requestVO.tableVO.physicalName);
            }
        } catch (MOException e) {
            throw new CIException(e.getMessage());
        } catch (Exception e) {
            throw new CIException(getSystemErrorMessage(e));
        }
        return responseVO;
    }

    /**
     * Manually delete validation messages.
     * 
     * NOTE:  If nothing is specified to delete, the input data is only
     * pulled from the datastore and returned.
     * 
     * @param inputDataId - Unique identifier of the input data.
     * @param validationMessagesToDelete  - List of validations to delete.
     * @throws CIException
     * @returns The reloaded VO-based input data, or null if not found.
     */
    @Override
    public InputDataVO deleteValidationMessages(int inputDataId, List<InputDataValidationVO> validationMessagesToDelete) throws CIException
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        InputDataVO inputDataVO = null;
        try
        {
            // delete the specified messages
            if(validationMessagesToDelete != null && validationMessagesToDelete.size() > 0)
            {
                // Each VO is converted through getInputDataConverter(), which returns the same
                // inputDataConverter field used elsewhere. The converted list is then handed to
                // the service in one deleteValidationMessages call.
                ArrayList<InputDataValidation> list = new ArrayList<InputDataValidation>();
                for (int i = 0; i < validationMessagesToDelete.size(); i++)
                {
                    InputDataValidationVO inputDataValidationVO = validationMessagesToDelete.get(i);
                    list.add(getInputDataConverter().createInputDataValidation(inputDataValidationVO));
                }
                inputDataService.deleteValidationMessages(inputDataId, list);
            }

            // reload the input data
            InputData inputData = inputDataService.getInputData(inputDataId);
            // The reload runs whether or not anything was deleted, so a null or empty list simply
            // returns the current stored input data. A null from the service yields a null result.
            if(inputData != null)
            {
                inputDataVO = inputDataConverter.createInputDataVO(inputData);
            }
        }
        catch (MOException e)
        {
            throw new CIException(e.getMessage());
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
        return inputDataVO;
    }
    
    /**
     * Deletes the given validations and returns the reloaded input data.
     */
    @Override
    public InputDataVO deleteValidations(int inputDataId, List<InputDataValidationVO> validationMessagesToDelete) throws CIException {
        // Same structure as deleteValidationMessages: a null or empty list skips deletion, and the
        // input data is always reloaded. The only difference is that the converted list goes to
        // the service's deleteValidations.
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        InputDataVO inputDataVO = null;
        try
        {
            // delete the specified messages
            if(validationMessagesToDelete != null && validationMessagesToDelete.size() > 0)
            {
                ArrayList<InputDataValidation> list = new ArrayList<InputDataValidation>();
                for (int i = 0; i < validationMessagesToDelete.size(); i++)
                {
                    InputDataValidationVO inputDataValidationVO = validationMessagesToDelete.get(i);
                    list.add(getInputDataConverter().createInputDataValidation(inputDataValidationVO));
                }
                // One service call removes the whole converted list. The reload below then shows
                // the stored state after the removal.
                inputDataService.deleteValidations(inputDataId, list);
            }

            // reload the input data
            InputData inputData = inputDataService.getInputData(inputDataId);
            if(inputData != null)
            {
                inputDataVO = inputDataConverter.createInputDataVO(inputData);
            }
        }
        catch (MOException e)
        {
            throw new CIException(e.getMessage());
        }
        catch(Exception e)
        {
            throw new CIException(getSystemErrorMessage(e));
        }
        return inputDataVO;
    }
    
    
    /**
     * Generates a summary PDF for the input data.
     *
     * @param inputDataVO - VO-based input data.
     * @param inputDataSummaryDocument - VO object describing the summary document.
     * @return The service's result for the created summary PDF
     * @throws CIException Thrown if an error occurs.
     */
    @Override
    public String createSummaryPDF(InputDataVO inputDataVO, InputDataSummaryDocumentVO inputDataSummaryDocument) throws CIException  {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        try {
            // The default document name comes from the name stored in the datastore for dbId,
            // together with dbId, not from the VO's own name field. The VO is still converted in
            // full and passed as the input data for the PDF.
            String datastoreInputDataName = inputDataService.getInputDataName(inputDataVO.dbId);
            String documentId = inputDataService.createSummaryPDF(inputDataConverter.createInputData(inputDataVO), 
                    inputDataConverter.createInputDataSummaryDocument(inputDataSummaryDocument, InputDataSummaryDocument.getDefaultName(datastoreInputDataName, inputDataVO.dbId)));
            // The string returned is whatever document id the service produced for the new PDF. No
            // VO conversion applies to it.
            return documentId;
        } catch (MOException e) {
            throw new CIException(e.getMessage());
        } catch (Exception e) {
            throw new CIException(getSystemErrorMessage(e));
        }
    }
    
    /**
     * Closes the InputData
     */
    @Override
    public void closeInputData(int inputDataId, String moLockKey, boolean rmbAction) throws CIException {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        try
        {
            // Pure pass-through with no conversion or return value. The lock key and rmbAction go
            // to the service unchanged.
            inputDataService.closeInputData(inputDataId, moLockKey, rmbAction);
        }
        catch(MOException e) {
            throw new CIException(e.getMessage());
        } catch (Exception e) {
            throw new CIException(getSystemErrorMessage(e));
        }
        
    }

	@Override
	public void assignPreferredScenario(PreferredScenarioAssignmentVO preferredScenarioAssignment, String moLockKey, boolean rmbAction) throws CIException 
    {
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
		try
		{
			// The assignment VO is converted to the model PreferredScenarioAssignment and passed
			// with the lock key and rmbAction. Nothing is returned, so failures reach the client
			// only as CIException.
			inputDataService.assignPreferredScenario(inputDataConverter.createPreferredScenarioAssignment(preferredScenarioAssignment), moLockKey, rmbAction);
		}
        catch(MOException e)
        {
            throw new CIException(e.getMessage());
        } catch (Exception e) 
		{
			throw new CIException(getSystemErrorMessage(e));
		}
    }

	@Override
    public void unAssignPreferredScenario(PreferredScenarioAssignmentVO unAssignedPreferredScenarioAssignment, String moLockKey, boolean rmbAction) throws CIException {
		log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
		try
		{
			// Uses the same createPreferredScenarioAssignment conversion as
			// assignPreferredScenario. Only the service operation differs.
			inputDataService.unAssignPreferredScenario(inputDataConverter.createPreferredScenarioAssignment(unAssignedPreferredScenarioAssignment), moLockKey, rmbAction);
		}
		catch(MOException e)
		{
			throw new CIException(e.getMessage());
		} catch (Exception e) 
		{
			throw new CIException(getSystemErrorMessage(e));
		}
    }

	@Override
	public InputDataConciseVO getInputDataConciseVOFromCampaignGroupId(String campaignGroupId) throws CIException 
	{
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
		InputDataConciseVO inputDataConciseVO = null;
		try 
		{
			// A campaign group id with no matching input data gives a null result rather than an
			// exception.
			InputDataConcise inputDataConcise = inputDataService.getInputDataConciseFromCampaignGroupId(campaignGroupId);
			if(inputDataConcise != null)
			{
				inputDataConciseVO = inputDataConverter.createInputDataConciseVO(inputDataConcise);
			}
		}
		catch(MOException e) 
		{
            throw new CIException(e.getMessage());
        } catch (Exception e) {
            throw new CIException(getSystemErrorMessage(e));
        } 
		return inputDataConciseVO;
	}

	@Override
	public PreferredScenarioAssignmentVO validatePreferredScenarioChange(int scenarioId, int inputDataId,boolean assignRequest, String moLockKey, boolean rmbAction) throws CIException 
	{
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
		PreferredScenarioAssignmentVO preferredScenarioAssignmentVO = null;
		try
		{
			// The assignRequest flag is forwarded to the service, which decides whether it checks
			// an assignment or a removal. A null from the service is returned to the client as
			// null.
			PreferredScenarioAssignment preferredScenarioAssignment = inputDataService.validatePreferredScenarioChange(scenarioId, inputDataId, assignRequest, moLockKey, rmbAction);
			if(preferredScenarioAssignment != null)
			{
				preferredScenarioAssignmentVO = inputDataConverter.createPreferredScenarioAssignmentVO(preferredScenarioAssignment);
			}
		}
		catch (MOException e) 
		{
			throw new CIException(e.getMessage());
		}
		catch(Exception e)
		{
			throw new CIException(getSystemErrorMessage(e));
		}
		return preferredScenarioAssignmentVO;
	}
	
	@Override
	public InputDataScheduleVO getInputDataScheduleVO(Integer inputDataId) throws CIException 
	{
		log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
		InputDataScheduleVO scheduleVO = null;
		try
		{
			// A missing schedule gives a null VO. Otherwise the schedule converter builds it, and
			// this is the only place that converter is used.
			InputDataSchedule schedule = inputDataService.getInputDataSchedule(inputDataId);
			if (schedule != null)
				scheduleVO = scheduleConverter.createInputDataScheduleVO(schedule);
		}
		catch(MOException e)
		{
			throw new CIException(e.getMessage());
		}
		catch(Exception e)
		{
			throw new CIException(getSystemErrorMessage(e));
		}
		return scheduleVO;
	}

	@Override
	public InputDataScenarioCountsVO getInputDataScenarioCounts(int inputDataId) throws CIException
	{
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        // The VO is created before the call, so if the service returns null the client still gets
        // a non-null VO whose fields keep their initial values.
        InputDataScenarioCountsVO inputDataScenarioCountsVO = new InputDataScenarioCountsVO();
        try
        {
			InputDataScenarioCounts inputDataScenarioCounts = inputDataService.getInputDataScenarioCounts(inputDataId);
			if(inputDataScenarioCounts != null)
			{
				// The three count fields are copied by hand, and the scenario names are assigned
				// as returned by the service, without any converter.
				inputDataScenarioCountsVO.totalCount = inputDataScenarioCounts.getTotalCount();
				inputDataScenarioCountsVO.visibleCount = inputDataScenarioCounts.getVisibleCount();
				inputDataScenarioCountsVO.visibleScenarioNames= inputDataScenarioCounts.getVisibleScenarioNames();
			}
        }
		catch(MOException e)
		{
			throw new CIException(e.getMessage());
		} catch (Exception e) 
		{
			throw new CIException(getSystemErrorMessage(e));
		}
		return inputDataScenarioCountsVO;
	}

	@Override
	public boolean hasAllEditPermissions(int inputDataId) throws CIException 
	{
        log.debug("ProxyServices: " 
                + this.getClass().getSimpleName() + ':' +
                java.lang.Thread.currentThread().getStackTrace()[1].getMethodName());
        try
        {
			// Boolean pass-through. Only the exception mapping is added to the service's answer.
			return inputDataService.hasAllEditPermissions(inputDataId);
        }
		catch(MOException e)
		{
			throw new CIException(e.getMessage());
		} catch (Exception e) 
		{
			throw new CIException(getSystemErrorMessage(e));
		}
	}
	
    /**
     * Builds the generic client message by formatting the ERROR_OCCURRED_MESSAGE_fmt_txt template
     * with the exception's localized message. getInputDataVO uses the same key with the cluster id
     * instead.
     */
    private String getSystemErrorMessage(Exception e) throws CIException {
        String msg = e.getLocalizedMessage();
        // A null message, or one that trims to the word null in any letter case, becomes an empty
        // argument. For example, " NULL " is formatted as "", while "timeout" is passed through as
        // it is.
        if (msg == null || msg.trim().equalsIgnoreCase("null")) msg = "";
        return Messages.getInstance().getValue("ERROR_OCCURRED_MESSAGE_fmt_txt", msg);
    }
}
