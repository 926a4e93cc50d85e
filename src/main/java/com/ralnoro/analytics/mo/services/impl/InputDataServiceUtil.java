/*
 * Loads a stored input-data definition and checks its library and table selections against both
 * the library metadata and the physical data, collecting every finding into a ProblemReport.
 * getInputData checks read permission, reads the campaign, customer and history library metadata
 * ids over the workspace SQL connection, and fetches each library from the metadata server. It can
 * then run validateInputDataSelections before attaching the selections and the report to the
 * returned InputData. Validation checks library attributes through the stored process, builds the
 * tables and columns to verify, and asks the stored process once for each distinct library.
 * Per-table checks then compare the library's metadata table list and the physical result, adding
 * problems in a fixed order. Collaborators are injected through setters, and each method that
 * opens a workspace connection closes it in a finally block.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.db.IInputDataDB;
import com.ralnoro.analytics.mo.db.IScenarioDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.error.Problem;
import com.ralnoro.analytics.mo.model.error.ProblemReport;
import com.ralnoro.analytics.mo.model.inputdata.ColumnDO;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.LibraryAttributesValidationResult;
import com.ralnoro.analytics.mo.model.inputdata.PhysicalInputDataValidation;
import com.ralnoro.analytics.mo.model.inputdata.PhysicalTableValidationResult;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.InputDataStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class InputDataServiceUtil
{
   /**
    * Shared class logger: checkLibraryAttributes and getInputDataName log errors here, and
    * inputDataExists logs a debug line.
    */
   private static final Logger log = Logger.getLogger(InputDataServiceUtil.class.getName());
      
   /**
    * The fields below are set only through setters, never in a constructor, so a method that runs
    * before its collaborator is injected dereferences a null field and fails with a
    * NullPointerException.
    */
   private IInputDataDB inputDataDB;
   private MOInputDataMetadata moInputDataMetadata;
   private IMetadataServer metadataServer;
   private IScenarioDB scenarioDB;
   private WorkspaceConnectionFactory workspaceConnectionFactory;
   private InputDataStoredProcess inputDataStoredProcess;
   private ILockingService lockingService;
   /**
    * Consulted first in getInputData, so a user without read permission is refused before any
    * database or metadata lookup happens.
    */
   private AuthorizationHelper authorizationHelper;
   
   public void setAuthorizationHelper(AuthorizationHelper authorizationHelper) { this.authorizationHelper = authorizationHelper; }
   
   public WorkspaceConnectionFactory getWorkspaceConnectionFactory()
   {
      return workspaceConnectionFactory;
   }

   public void setWorkspaceConnectionFactory(
      WorkspaceConnectionFactory workspaceConnectionFactory)
   {
      this.workspaceConnectionFactory = workspaceConnectionFactory;
   }

   public IMetadataServer getMetadataServer()
   {
      return metadataServer;
   }

   public void setMetadataServer(IMetadataServer metadataServer)
   {
      this.metadataServer = metadataServer;
   }

   public IInputDataDB getInputDataDB()
   {
      return inputDataDB;
   }

   public void setInputDataDB(IInputDataDB inputDataDB)
   {
      this.inputDataDB = inputDataDB;
   }

   public IScenarioDB getScenarioDB()
   {
      return scenarioDB;
   }

   public void setScenarioDB(IScenarioDB scenarioDB)
   {
      this.scenarioDB = scenarioDB;
   }

   public MOInputDataMetadata getMoInputDataMetadata()
   {
      return moInputDataMetadata;
   }

   public void setMoInputDataMetadata(MOInputDataMetadata moInputDataMetadata)
   {
      this.moInputDataMetadata = moInputDataMetadata;
   }
   
   public InputDataStoredProcess getInputDataStoredProcess()
   {
      return inputDataStoredProcess;
   }

   public void setInputDataStoredProcess(InputDataStoredProcess inputDataStoredProcess)
   {
      this.inputDataStoredProcess = inputDataStoredProcess;
   }
   

   /**
    * Opens a workspace connection from the input-data pool and delegates to the overload that
    * takes a connection. The finally block releases that connection on every path, including when
    * the permission check or validation throws. The result is null when the input data has no
    * library ids recorded.
    */
   public InputData getInputData(int inputDataId, boolean doValidation) throws MOException
   {
      InputData inputData = null;
      WorkspaceConnection workspaceConnection = null;
      
      try
      {
         workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
         inputData = getInputData(workspaceConnection, inputDataId, doValidation);
      }
      finally
      {
         workspaceConnectionFactory.close(workspaceConnection);
      }
      
      return inputData;
   }
   
   /**
    * Checks only one library's attributes through the stored process, using its metadata id, and
    * returns the result's isValid flag. The ProblemReport filled by checkLibraryAttributes is
    * local and not returned, so callers see only the boolean. The call still matters because it
    * throws MOException when the stored process yields a null result.
    */
   public boolean isSasLibraryValid(String metadataID) throws MOException
   {
	   boolean retval = false;
	   WorkspaceConnection workspaceConnection = null;
	   try
	   {
		    workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			ProblemReport problemReport = new ProblemReport();
			
			LibraryAttributesValidationResult libraryValidationResults = inputDataStoredProcess.validateLibraryAttributes(workspaceConnection, metadataID);
			checkLibraryAttributes(libraryValidationResults, problemReport);
			retval = libraryValidationResults.isValid();
	   }
	   finally
	   {
		   workspaceConnectionFactory.close(workspaceConnection);
	   }
	   return retval;
   }
   
   /**
    * Does the work for both getInputData entry points on a connection owned by the caller, which
    * this method does not close. Read permission is checked before any lookup, and a refusal
    * throws MOException with the localized deny message. The method returns null when all three
    * library ids are empty. Otherwise it returns the InputData built by inputDataDB with the
    * current selections and a problem report attached.
    */
   public InputData getInputData(WorkspaceConnection workspaceConnection, int inputDataId, boolean doValidation) throws MOException
   {
      InputData inputData = null;
 
      //check for Read permission on input data
      if(!this.authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, inputDataId, "retrieve input data denied because user does not have Read permission"))
    	   throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.retrieve.txt"));
      UserUtil.touchCurrentUser();
      
      // Look up the library metadata ids selected for this input data.
      Connection sqlConnection = workspaceConnection.getSQLConnection();
      
      // The three library ids are read separately and any of them may be empty, for example when
      // only a campaign library has been chosen.
      String campaignLibraryMetadataId = this.inputDataDB.getInputDataCampaignLibraryMetadataId(sqlConnection, inputDataId);
      String customerLibraryMetadataId = this.inputDataDB.getInputDataCustomerLibraryMetadataId(sqlConnection, inputDataId);
      String historyLibraryMetadataId = this.inputDataDB.getInputDataHistoryLibraryMetadataId(sqlConnection, inputDataId);

   
      // When every library id is empty there is nothing to load or validate, so the method skips
      // this block and returns the initial null.
      if (!StringUtil.isEmpty(campaignLibraryMetadataId) || !StringUtil.isEmpty(customerLibraryMetadataId) || !StringUtil.isEmpty(historyLibraryMetadataId))
      {
         // Fully populate current SASLibraries
         boolean fullyPopulated = true;
         // A library stays null when its id is empty, and validateInputDataSelections then reports
         // each null library as missing. The same SASLibraryDO instances go on to
         // inputDataDB.getInputData, so the validated flag that validation may set on them travels
         // with the returned data.
         SASLibraryDO campaignLibraryDO = null;
         if (!StringUtil.isEmpty(campaignLibraryMetadataId))
            campaignLibraryDO = metadataServer.getSASLibraryWithId(campaignLibraryMetadataId, fullyPopulated);
         SASLibraryDO customerLibraryDO = null;
         if (!StringUtil.isEmpty(customerLibraryMetadataId))
            customerLibraryDO = metadataServer.getSASLibraryWithId(customerLibraryMetadataId, fullyPopulated);
         SASLibraryDO historyLibraryDO = null;
         if (!StringUtil.isEmpty(historyLibraryMetadataId))
            historyLibraryDO = metadataServer.getSASLibraryWithId(historyLibraryMetadataId, fullyPopulated);
         
         //Get InputDataConcise for input data
         InputDataConcise currentInputDataSelections = inputDataDB.getInputDataConcise(sqlConnection, inputDataId);
         
         // Without validation an empty report is attached, so callers still get a non-null report
         // whenever InputData is returned.
         ProblemReport problemReport = new ProblemReport();
         if (doValidation)
         {
           problemReport = validateInputDataSelections(workspaceConnection, campaignLibraryDO, customerLibraryDO, historyLibraryDO, currentInputDataSelections);
         }
         
         // Built after validation, so the library objects passed in already carry any validated
         // flags set during the checks above.
         inputData = this.inputDataDB.getInputData(sqlConnection, inputDataId, campaignLibraryDO, customerLibraryDO, historyLibraryDO);
         
         inputData.setCurrentInputDataSelections(currentInputDataSelections);
         inputData.setProblemReport(problemReport);
      }

      return inputData;
   }
   
   public ILockingService getLockingService()
   {
      return lockingService;
   }

   public void setLockingService(ILockingService lockingService)
   {
      this.lockingService = lockingService;
   }

   /**
    * Builds a report for one input data in this order: missing libraries, metadata/physical sync,
    * campaign-library tables, the customer table, then the contact history table. Each library is
    * validated in two stages. First its attributes are checked, then its selected tables are
    * checked physically, and table checks run only when both stages pass. A customer or history
    * library whose metadata id equals an earlier library's reuses that library's results instead
    * of calling the stored process again. Problems accumulate; the method throws only when a
    * collaborator throws or a stored-process result is null.
    */
   public ProblemReport validateInputDataSelections(WorkspaceConnection workspaceConnection, SASLibraryDO campaignLibraryDO, SASLibraryDO customerLibraryDO, SASLibraryDO historyLibraryDO, InputDataConcise inputDataConcise) throws MOException
   {
      ProblemReport problemReport = new ProblemReport();
      
      // Each absent library adds its own message-type-2 problem independently, so a definition
      // missing both the customer and history libraries gets two problems.
      if (campaignLibraryDO == null)
      {
         Problem problem = new Problem();
         problem.setMessageType(2);
         problem.setMessage(Messages.getInstance().getValue("campaign.library.missing.in.omr.txt"));
         problemReport.addProblem(problem);
      }
      if (customerLibraryDO == null)
      {
         Problem problem = new Problem();
         problem.setMessageType(2);
         problem.setMessage(Messages.getInstance().getValue("customer.library.missing.in.omr.txt"));
         problemReport.addProblem(problem);
      }
      if (historyLibraryDO == null)
      {
         Problem problem = new Problem();
         problem.setMessageType(2);
         problem.setMessage(Messages.getInstance().getValue("history.library.missing.in.omr.txt"));
         problemReport.addProblem(problem);
      }
      
      // The remaining checks need at least one library. With all three null, the report holds only
      // the missing-library problems.
      if ((campaignLibraryDO != null) || (customerLibraryDO != null) || (historyLibraryDO != null))
      {
        // The sync check runs once for the whole selection, before any per-library check, and does
        // not depend on which libraries are present.
        validateMetadataAndPhysicalDataInSync(workspaceConnection, inputDataConcise, problemReport);
        
        LibraryAttributesValidationResult campLibValidationResults = null;
        PhysicalInputDataValidation campLibPhysInputDataValidation = null;
        if (campaignLibraryDO != null)
        {
          campLibValidationResults = inputDataStoredProcess.validateLibraryAttributes(workspaceConnection, campaignLibraryDO.getMetadataId());
          checkLibraryAttributes(campLibValidationResults, problemReport);
          // Physical validation is requested only after the attribute check passes, and the
          // library is marked validated at that point. An invalid library gets its attribute
          // problems but no table-level problems.
          if (campLibValidationResults.isValid())
          {
            campaignLibraryDO.setValidated(true);
            campLibPhysInputDataValidation = validatePhysicalInputData(workspaceConnection, campaignLibraryDO.getMetadataId(), inputDataConcise);
            // The physical validation result carries its own library attribute result, which is
            // checked and reported as well. It gates the table checks below, so a library that
            // passed the first check but fails here gets no table problems.
            checkLibraryAttributes(campLibPhysInputDataValidation.getLibraryAttributesValidationResult(), problemReport);
            if (campLibPhysInputDataValidation.getLibraryAttributesValidationResult().isValid())
            {
               // The campaign library is checked for every selected table except the customer and
               // contact history tables. Each check does nothing for a table whose name is empty
               // in the selections.
               checkControlTable(campaignLibraryDO, inputDataConcise, campLibPhysInputDataValidation, problemReport);
               checkCampaignTable(campaignLibraryDO, inputDataConcise, campLibPhysInputDataValidation, problemReport);
               checkCommunicationTable(campaignLibraryDO, inputDataConcise, campLibPhysInputDataValidation, problemReport);
               checkChannelTable(campaignLibraryDO, inputDataConcise, campLibPhysInputDataValidation, problemReport);
               checkTimePeriodTable(campaignLibraryDO, inputDataConcise, campLibPhysInputDataValidation, problemReport);
               checkAgentTable(campaignLibraryDO, inputDataConcise, campLibPhysInputDataValidation, problemReport);
               checkConstraintTable(campaignLibraryDO, inputDataConcise, campLibPhysInputDataValidation, problemReport);
               checkContactPolicyTable(campaignLibraryDO, inputDataConcise, campLibPhysInputDataValidation, problemReport);
               checkCommunicationHistoryTable(campaignLibraryDO, inputDataConcise, campLibPhysInputDataValidation, problemReport);
            }
          }
        }
        
        LibraryAttributesValidationResult custLibValidationResults = null;
        PhysicalInputDataValidation custLibPhysInputDataValidation = null;
        if (customerLibraryDO != null)
        {
          // Only validate the customer library if it is different from the campaign library.
          if ((campLibValidationResults != null) && (customerLibraryDO.getMetadataId().equals(campaignLibraryDO.getMetadataId())))
          {
            custLibValidationResults = campLibValidationResults;
            custLibPhysInputDataValidation = campLibPhysInputDataValidation;
          }
          else
          {
            custLibValidationResults = inputDataStoredProcess.validateLibraryAttributes(workspaceConnection, customerLibraryDO.getMetadataId());
            // Attribute problems for a customer library with a distinct id are added here; with a
            // reused id they were already added in the campaign block.
            checkLibraryAttributes(custLibValidationResults, problemReport);
            if (custLibValidationResults.isValid())
            {
              customerLibraryDO.setValidated(true);
              custLibPhysInputDataValidation = validatePhysicalInputData(workspaceConnection, customerLibraryDO.getMetadataId(), inputDataConcise);
              checkLibraryAttributes(custLibPhysInputDataValidation.getLibraryAttributesValidationResult(), problemReport);
            }
          }
          // The physical result is null when this library's attributes were invalid, or when it
          // was reused from a campaign library whose attributes were invalid. In both cases the
          // customer table check is skipped.
          if ((custLibPhysInputDataValidation != null) && (custLibPhysInputDataValidation.getLibraryAttributesValidationResult().isValid()))
          {
             checkCustomerTable(customerLibraryDO, inputDataConcise, custLibPhysInputDataValidation, problemReport);
          }
        }
        
        if (historyLibraryDO != null)
        {
          LibraryAttributesValidationResult histLibValidationResults = null;
          PhysicalInputDataValidation histLibPhysInputDataValidation = null;
          // Only validate the history library if it is different from the campaign library and the customer library).
          if ((campLibValidationResults != null) && (historyLibraryDO.getMetadataId().equals(campaignLibraryDO.getMetadataId())))
          {
            histLibValidationResults = campLibValidationResults;
            histLibPhysInputDataValidation = campLibPhysInputDataValidation;
          }
          else if ((custLibValidationResults != null) && (historyLibraryDO.getMetadataId().equals(customerLibraryDO.getMetadataId())))
          {
            histLibValidationResults = custLibValidationResults;
            histLibPhysInputDataValidation = custLibPhysInputDataValidation;
          }
          else
          {
            histLibValidationResults = inputDataStoredProcess.validateLibraryAttributes(workspaceConnection, historyLibraryDO.getMetadataId());
            checkLibraryAttributes(histLibValidationResults, problemReport);
            if (histLibValidationResults.isValid())
            {
              historyLibraryDO.setValidated(true);
              histLibPhysInputDataValidation = validatePhysicalInputData(workspaceConnection, historyLibraryDO.getMetadataId(), inputDataConcise);
              checkLibraryAttributes(histLibPhysInputDataValidation.getLibraryAttributesValidationResult(), problemReport);
            }
          }
          // The contact history table is the only table checked against the history library; the
          // communication history table is checked against the campaign library above.
          if ((histLibPhysInputDataValidation != null) && (histLibPhysInputDataValidation.getLibraryAttributesValidationResult().isValid()))
          {
            checkContactHistoryTable(historyLibraryDO, inputDataConcise, histLibPhysInputDataValidation, problemReport);
          }
        }
      }
      
      // The header is set only when at least one problem was recorded, so a clean report keeps no
      // header message.
      if (problemReport.containsProblems())
        problemReport.setHeaderMessage(Messages.getInstance().getValue("problems.detected.for.input.data.txt"));

      return problemReport;
   }
   
   /**
    * Validates that metadata and the physical data are in sync.
    * @param workspaceConnection
    * @param inputDataConcise
    * @param problemReport
    * @throws MOException
    */
   private void validateMetadataAndPhysicalDataInSync(WorkspaceConnection workspaceConnection, InputDataConcise inputDataConcise, ProblemReport problemReport) throws MOException
   {
     // Delegates the comparison for the whole selection to the stored process and records one
     // problem when it reports the two out of sync.
     boolean dataInSync = inputDataStoredProcess.isMetadataAndPhysicalDataInSync(workspaceConnection, inputDataConcise);
     if (!dataInSync)
     {
        problemReport.addProblem(new Problem(2, Messages.getInstance().getValue("library.metadata.and.physical.data.problem.txt")));
     }
   }
   
   /**
    * Builds one TableDO for each selected table, with the columns the physical data must contain,
    * and sends them all in a single stored-process call for the given library. The list depends
    * only on the selections, not on the library id. Each library is therefore asked about every
    * selected table, and callers read only the tables they check for that library. Unselected
    * tables, those with empty names, are left out of the request.
    */
   private PhysicalInputDataValidation validatePhysicalInputData(WorkspaceConnection workspaceConnection, String libraryMetadataId, InputDataConcise inputDataConcise) throws MOException
   {
      PhysicalInputDataValidation validation = null;
      
      List<TableDO> tables = new ArrayList<TableDO>();

      if (!StringUtil.isEmpty(inputDataConcise.getCustomerTableName()))
      {
         List<String> columnNames = new ArrayList<String>();
         // The customer column list is made from the selected attributes, then the customer id
         // column or columns, then the household id. getCustomerAttributeNames must not return
         // null, because addAll on null throws.
         columnNames.addAll(inputDataConcise.getCustomerAttributeNames());
         if (!StringUtil.isEmpty(inputDataConcise.getCustomerIdName()))
         {
            // A customer id name containing "*" is expanded by inputDataDB into its list of column
            // names, and every expanded column is requested. Without "*" the name is requested as
            // one column.
            if (inputDataConcise.getCustomerIdName().contains("*"))
               columnNames.addAll(inputDataDB.getCustomerIdColumnNamesList(inputDataConcise.getCustomerIdName()));
            else
               columnNames.add(inputDataConcise.getCustomerIdName());
         }
         if (!StringUtil.isEmpty(inputDataConcise.getHouseholdIdName()))
            columnNames.add(inputDataConcise.getHouseholdIdName());
         tables.add(createTableDO(inputDataConcise.getCustomerTableName(), columnNames));
      }
      if (!StringUtil.isEmpty(inputDataConcise.getControlTableName()))
         tables.add(createTableDO(inputDataConcise.getControlTableName(), moInputDataMetadata.getRequiredControlTableColumnNames()));
      if (!StringUtil.isEmpty(inputDataConcise.getCampaignTableName()))
         tables.add(createTableDO(inputDataConcise.getCampaignTableName(), moInputDataMetadata.getRequiredCampaignTableColumnNames()));
      if (!StringUtil.isEmpty(inputDataConcise.getCommunicationTableName()))
         tables.add(createTableDO(inputDataConcise.getCommunicationTableName(), moInputDataMetadata.getRequiredCommunicationTableColumnNames()));
      if (!StringUtil.isEmpty(inputDataConcise.getChannelTableName()))
         tables.add(createTableDO(inputDataConcise.getChannelTableName(), moInputDataMetadata.getRequiredChannelTableColumnNames()));
      if (!StringUtil.isEmpty(inputDataConcise.getTimePeriodTableName()))
         tables.add(createTableDO(inputDataConcise.getTimePeriodTableName(), moInputDataMetadata.getRequiredTimePeriodTableColumnNames()));
      if (!StringUtil.isEmpty(inputDataConcise.getAgentTableName()))
      {
         List<String> columnNames = new ArrayList<String>();
         columnNames.addAll(moInputDataMetadata.getRequiredAgentTableColumnNames());
         // The agent table needs its configured required columns plus the selected agent id column
         // when one is set.
         if (!StringUtil.isEmpty(inputDataConcise.getAgentIdName()))
            columnNames.add(inputDataConcise.getAgentIdName());
         tables.add(createTableDO(inputDataConcise.getAgentTableName(), columnNames));
      }
      if (!StringUtil.isEmpty(inputDataConcise.getConstraintTableName()))
         tables.add(createTableDO(inputDataConcise.getConstraintTableName(), moInputDataMetadata.getRequiredConstraintTableColumnNames()));
      if (!StringUtil.isEmpty(inputDataConcise.getContactPolicyTableName()))
         tables.add(createTableDO(inputDataConcise.getContactPolicyTableName(), moInputDataMetadata.getRequiredContactPolicyTableColumnNames()));
      if (!StringUtil.isEmpty(inputDataConcise.getContactHistoryTableName()))
      {
    	 // Both the new-format and old-format column lists are requested, so the physical result
    	 // can answer for either layout. checkContactHistoryTable later accepts a table that
    	 // satisfies either list. Vector is a List, so it can be passed to createTableDO.
    	 Vector v = new Vector<String>();
    	 v.addAll(moInputDataMetadata.getRequiredContactHistoryTableColumnNamesNewFormat());
    	 v.addAll(moInputDataMetadata.getRequiredContactHistoryTableColumnNamesOldFormat());
         tables.add(createTableDO(inputDataConcise.getContactHistoryTableName(), v));
      }
      if (!StringUtil.isEmpty(inputDataConcise.getCommunicationHistoryTableName()))
      {
    	  Vector v = new Vector<String>();
    	  v.addAll(moInputDataMetadata.getRequiredCommunicationHistoryTableColumnNamesNewFormat());
    	  v.addAll(moInputDataMetadata.getRequiredCommunicationHistoryTableColumnNamesOldFormat());
          tables.add(createTableDO(inputDataConcise.getCommunicationHistoryTableName(), v));
      }

      // One stored-process round trip validates all selected tables for this library.
      validation = inputDataStoredProcess.validatePhysicalInputData(workspaceConnection, libraryMetadataId, tables);
      
      return validation;
   }
   
   /**
    * Wraps a table name and column names in a TableDO with one ColumnDO per name, in the given
    * order, setting only physical names. Duplicate names are kept, and an empty name list gives a
    * table with no columns.
    */
   private TableDO createTableDO(String tableName, List<String> columnNames)
   {
      TableDO table = new TableDO();
      table.setPhysicalName(tableName);
      ArrayList columns = new ArrayList<ColumnDO>();
      for (int i = 0; i < columnNames.size(); i++)
      {
         ColumnDO column = new ColumnDO();
         column.setPhysicalName(columnNames.get(i));
         columns.add(column);
      }
      table.setColumns(columns);
      return table;
   }
   
   /**
    * Turns an attribute validation result into problems. A null result is logged and thrown as
    * MOException. A valid result adds nothing. An invalid result adds one problem for each flag
    * set, up to four, and adds nothing if it is invalid but no flag is set.
    */
   private void checkLibraryAttributes(@NonNull LibraryAttributesValidationResult libraryAttributesValidationResult, ProblemReport problemReport) throws MOException
   {
      if (libraryAttributesValidationResult == null)
      {
         String message = "Null library result passed to InputDataServiceUtil.checkLibraryAttributes()";
         log.error(message);
         throw new MOException(message);
      }
      else
      {
         boolean valid = libraryAttributesValidationResult.isValid();
         if (!valid)
         {
            if (libraryAttributesValidationResult.isPhysicalPathMissing())
               problemReport.addProblem(new Problem(2, Messages.getInstance().getValue("InputDataLibraryValidation_SASLIBRARY_PATHNAME_NOT_ASSOCIATED_txt")));
            if (libraryAttributesValidationResult.isPhysicalPathDoesNotExist())
               problemReport.addProblem(new Problem(2, Messages.getInstance().getValue("InputDataLibraryValidation_SASLIBRARY_PHYSICAL_PATH_DOES_NOT_EXIST_txt")));
            if (libraryAttributesValidationResult.isPhysicalPathNotAccessible())
               problemReport.addProblem(new Problem(2, Messages.getInstance().getValue("InputDataLibraryValidation_SASLIBRARY_PHYSICAL_PATH_NOT_ACCESSIBLE_txt")));
            if (libraryAttributesValidationResult.isDatabaseNotAccessible())
               problemReport.addProblem(new Problem(2, Messages.getInstance().getValue("InputDataLibraryValidation_SASLIBRARY_DATABASE_NOT_ACCESSIBLE_txt")));
         }
      }
   }   
   
   /**
    * Runs two independent halves that can both report: a metadata half against the library's table
    * list and a physical half against the stored-process result. In each half, a table that is not
    * found gets one table-missing problem, and a table that is found goes on to its column checks.
    * An empty customer table name skips both halves.
    */
   private void checkCustomerTable(SASLibraryDO libraryDO, InputDataConcise inputDataConcise, PhysicalInputDataValidation validation, ProblemReport problemReport) throws MOException
   {
      String tableName = inputDataConcise.getCustomerTableName();
      if (!StringUtil.isEmpty(tableName) && (!libraryDO.containsTableWithPhysicalName(tableName)))
      {
         String[] messageArguments = { tableName, libraryDO.getName() };
         problemReport.addProblem(createProblem(2, "customer.table.missing.in.omr.fmt.txt", messageArguments));
      }
      else if (!StringUtil.isEmpty(tableName))
         checkCustomerColumnsMetadata(libraryDO, inputDataConcise, problemReport);

      // isTableValid is asked for the name before getTableValidation, so the column check receives
      // a result only for a table the physical validation accepted.
      if (!StringUtil.isEmpty(tableName) && (!validation.isTableValid(tableName)))
      {
         String[] messageArguments = { tableName, libraryDO.getName() };
         problemReport.addProblem(createProblem(2, "customer.table.missing.fmt.txt", messageArguments));
      }
      else if (!StringUtil.isEmpty(tableName))
         checkCustomerColumns(libraryDO, inputDataConcise, validation.getTableValidation(tableName), problemReport);
   }
   
   /**
    * Checks the customer id, household id and selected attribute columns against the metadata
    * table. The caller has already confirmed that the library contains the table, so tableDO is
    * looked up by the same physical name. Id problems put the column name first and the table name
    * second, the reverse of checkCustomerColumns, so the message formats must match that order.
    */
   private void checkCustomerColumnsMetadata(SASLibraryDO libraryDO, InputDataConcise inputDataConcise, ProblemReport problemReport) throws MOException
   {
      String tableName = inputDataConcise.getCustomerTableName();
      TableDO tableDO = libraryDO.getTableWithPhysicalName(tableName);
  
      String customerIdName = inputDataConcise.getCustomerIdName();
      boolean found = false;
      if (!StringUtil.isEmpty(customerIdName))
      {
    	  
    	  // A wildcard id passes only when every expanded column is present. The single problem it
    	  // can add names the unexpanded id pattern, not the missing columns.
    	  if (customerIdName.contains("*")) {
              List<String> columns = inputDataDB.getCustomerIdColumnNamesList(customerIdName);
              found = containsColumnWithNameList(tableDO, columns);
          }
          else {
              found = containsColumnWithName(tableDO, customerIdName);
          }

         if (!found)
         {
            String[] messageArguments = { customerIdName, tableName };
            problemReport.addProblem(createProblem(2, "customer.id.missing.in.customer.table.in.omr.fmt.txt", messageArguments));
         }
      }
              
      String householdIdName = inputDataConcise.getHouseholdIdName();
      if (!StringUtil.isEmpty(householdIdName) && (!containsColumnWithName(tableDO, householdIdName)))
      {
         String[] messageArguments = { householdIdName, tableName };
         problemReport.addProblem(createProblem(2, "household.id.missing.in.customer.table.in.omr.fmt.txt", messageArguments));
      }
      
      List<String> customerAttributeNames = inputDataConcise.getCustomerAttributeNames();
      List<String> missingCustomerAttributeNames = new ArrayList<String>();
      
      // Missing attribute names are gathered so that a single problem lists them all. Example:
      // attributes AGE, INCOME, REGION with only AGE in the table gives one problem whose second
      // argument is "INCOME" and "REGION", each quoted and joined by the localized separator.
      for (int i = 0; i < customerAttributeNames.size(); i++)
      {
         String name = customerAttributeNames.get(i);
         if (!containsColumnWithName(tableDO, name))
         {
            missingCustomerAttributeNames.add(name);
         }
      }

      if (!missingCustomerAttributeNames.isEmpty())
      {
         String missingCustomerAttributeNamesString = createStringWithValues(missingCustomerAttributeNames, Messages.getInstance().getValue("column.names.in.message.separator.txt"));
         List<String> messageArgumentsList = new ArrayList<String>();
         messageArgumentsList.add(tableName);
         messageArgumentsList.add(missingCustomerAttributeNamesString);
         String[] messageArguments = messageArgumentsList.toArray(new String[messageArgumentsList.size()]);
         problemReport.addProblem(createProblem(2, "selected.customer.attributes.missing.in.customer.table.in.omr.fmt.txt", messageArguments));
      }
   }
   
   /**
    * The physical counterpart of checkCustomerColumnsMetadata, using the table's stored-process
    * result instead of the metadata columns. Here the table name comes first and the column second
    * in id problem arguments. libraryDO is accepted but only the validation result and the
    * selections are read.
    */
   private void checkCustomerColumns(SASLibraryDO libraryDO, InputDataConcise inputDataConcise, PhysicalTableValidationResult tableValidation, ProblemReport problemReport) throws MOException
   {
      String tableName = inputDataConcise.getCustomerTableName();
      
      String customerIdName = inputDataConcise.getCustomerIdName();
      if (!StringUtil.isEmpty(customerIdName))
      {
    	  
    	  // A wildcard id adds one problem for each expanded column the physical check rejects,
    	  // each with the same table and pattern arguments. Two rejected columns therefore give
    	  // two problems with identical text.
    	  if (customerIdName.contains("*")) {
              List<String> columns = inputDataDB.getCustomerIdColumnNamesList(customerIdName);
              for (String column : columns) {
                  if (!tableValidation.isColumnValid(column)) {
                      String[] messageArguments = { tableName, customerIdName };
                      problemReport.addProblem(createProblem(2, "customer.id.missing.in.customer.table.fmt.txt", messageArguments));
                  }
              }
          }
          else {
              if (!(tableValidation.isColumnValid(customerIdName))) {
                  String[] messageArguments = { tableName, customerIdName };
                  problemReport.addProblem(createProblem(2, "customer.id.missing.in.customer.table.fmt.txt", messageArguments));
              }
          }
    	  
      }
      String householdIdName = inputDataConcise.getHouseholdIdName();
      if (!StringUtil.isEmpty(householdIdName) && (!tableValidation.isColumnValid(householdIdName)))
      {
         String[] messageArguments = { tableName, householdIdName };
         problemReport.addProblem(createProblem(2, "household.id.missing.in.customer.table.fmt.txt", messageArguments));
      }
      
      List<String> customerAttributeNames = inputDataConcise.getCustomerAttributeNames();
      // Uses the same per-column physical test as the generic table checks. Any rejected
      // attributes are reported together in one problem.
      List<String> missingCustomerAttributeNames = getMissingPhysicalColumnNames(tableValidation, tableName, customerAttributeNames);

      if (!missingCustomerAttributeNames.isEmpty())
      {
         String missingCustomerAttributeNamesString = createStringWithValues(missingCustomerAttributeNames, Messages.getInstance().getValue("column.names.in.message.separator.txt"));
         List<String> messageArgumentsList = new ArrayList<String>();
         messageArgumentsList.add(tableName);
         messageArgumentsList.add(missingCustomerAttributeNamesString);
         String[] messageArguments = messageArgumentsList.toArray(new String[messageArgumentsList.size()]);
         problemReport.addProblem(createProblem(2, "selected.customer.attributes.missing.in.customer.table.fmt.txt", messageArguments));
      }
   }
   
   /**
    * The seven single-format tables (control, campaign, communication, channel, time period,
    * constraint, contact policy) share this pattern. The configured required columns are checked
    * first against the library metadata and then against the table's physical result, each half
    * using its own message keys. The required list passed to both halves is the same list
    * validatePhysicalInputData requested for this table.
    */
   private void checkControlTable(SASLibraryDO libraryDO, InputDataConcise inputDataConcise, PhysicalInputDataValidation validation, ProblemReport problemReport) throws MOException
   {
      String tableName = inputDataConcise.getControlTableName();
      
      List<String> requiredColumnNames = moInputDataMetadata.getRequiredControlTableColumnNames();
      checkMetadataTable(libraryDO, problemReport, tableName, "control.table.missing.in.omr.fmt.txt", requiredColumnNames, "control.table.missing.required.columns.in.omr.fmt.txt");
      checkPhysicalTable(libraryDO, problemReport, tableName, validation.getTableValidation(tableName), "control.table.missing.fmt.txt", requiredColumnNames, "control.table.missing.required.columns.fmt.txt");
   }

   private void checkCampaignTable(SASLibraryDO libraryDO, InputDataConcise inputDataConcise, PhysicalInputDataValidation validation, ProblemReport problemReport) throws MOException
   {
      String tableName = inputDataConcise.getCampaignTableName();
      
      List<String> requiredColumnNames = moInputDataMetadata.getRequiredCampaignTableColumnNames();
      checkMetadataTable(libraryDO, problemReport, tableName, "campaign.table.missing.in.omr.fmt.txt", requiredColumnNames, "campaign.table.missing.required.columns.in.omr.fmt.txt");
      checkPhysicalTable(libraryDO, problemReport, tableName, validation.getTableValidation(tableName), "campaign.table.missing.fmt.txt", requiredColumnNames, "campaign.table.missing.required.columns.fmt.txt");
   }
   
   private void checkCommunicationTable(SASLibraryDO libraryDO, InputDataConcise inputDataConcise, PhysicalInputDataValidation validation, ProblemReport problemReport) throws MOException
   {
      String tableName = inputDataConcise.getCommunicationTableName();
      
      List<String> requiredColumnNames = moInputDataMetadata.getRequiredCommunicationTableColumnNames();
      checkMetadataTable(libraryDO, problemReport, tableName, "communication.table.missing.in.omr.fmt.txt", requiredColumnNames, "communication.table.missing.required.columns.in.omr.fmt.txt");
      checkPhysicalTable(libraryDO, problemReport, tableName, validation.getTableValidation(tableName), "communication.table.missing.fmt.txt", requiredColumnNames, "communication.table.missing.required.columns.fmt.txt");
   }
   
   private void checkChannelTable(SASLibraryDO libraryDO, InputDataConcise inputDataConcise, PhysicalInputDataValidation validation, ProblemReport problemReport) throws MOException
   {
      String tableName = inputDataConcise.getChannelTableName();
      
      List<String> requiredColumnNames = moInputDataMetadata.getRequiredChannelTableColumnNames();
      checkMetadataTable(libraryDO, problemReport, tableName, "channel.table.missing.in.omr.fmt.txt", requiredColumnNames, "channel.table.missing.required.columns.in.omr.fmt.txt");
      checkPhysicalTable(libraryDO, problemReport, tableName, validation.getTableValidation(tableName), "channel.table.missing.fmt.txt", requiredColumnNames, "channel.table.missing.required.columns.fmt.txt");
   }
   
   private void checkTimePeriodTable(SASLibraryDO libraryDO, InputDataConcise inputDataConcise, PhysicalInputDataValidation validation, ProblemReport problemReport) throws MOException
   {
      String tableName = inputDataConcise.getTimePeriodTableName();
      
      List<String> requiredColumnNames = moInputDataMetadata.getRequiredTimePeriodTableColumnNames();
      checkMetadataTable(libraryDO, problemReport, tableName, "time.period.table.missing.in.omr.fmt.txt", requiredColumnNames, "time.period.table.missing.required.columns.in.omr.fmt.txt");
      checkPhysicalTable(libraryDO, problemReport, tableName, validation.getTableValidation(tableName), "time.period.table.missing.fmt.txt", requiredColumnNames, "time.period.table.missing.required.columns.fmt.txt");
   }
   
   /**
    * The standard required-column checks are extended with the selected agent id column, checked
    * in metadata and then physically. Metadata problems put the id first and the table second;
    * physical problems reverse that order.
    */
   private void checkAgentTable(SASLibraryDO libraryDO, InputDataConcise inputDataConcise, PhysicalInputDataValidation validation, ProblemReport problemReport) throws MOException
   {
      String tableName = inputDataConcise.getAgentTableName();
      
      String agentIdName = inputDataConcise.getAgentIdName();
      
      List<String> requiredColumnNames = moInputDataMetadata.getRequiredAgentTableColumnNames();
      checkMetadataTable(libraryDO, problemReport, tableName, "agent.table.missing.in.omr.fmt.txt", requiredColumnNames, "agent.table.missing.required.columns.in.omr.fmt.txt");
      
      // The metadata id check runs only when the library lists the table, since checkMetadataTable
      // has already reported a missing table. The extra null test on tableDO keeps
      // containsColumnWithName from dereferencing a missing table.
      if (!StringUtil.isEmpty(tableName) && libraryDO.containsTableWithPhysicalName(tableName))
      {
         TableDO tableDO = libraryDO.getTableWithPhysicalName(tableName);
         if (!StringUtil.isEmpty(agentIdName) && (tableDO != null) && (!containsColumnWithName(tableDO, agentIdName)))
         {
            String[] messageArguments = { agentIdName, tableName };
            problemReport.addProblem(createProblem(2, "agent.id.missing.in.customer.table.in.omr.fmt.txt", messageArguments));
         }
      }
      
      checkPhysicalTable(libraryDO, problemReport, tableName, validation.getTableValidation(tableName), "agent.table.missing.fmt.txt", requiredColumnNames, "agent.table.missing.required.columns.fmt.txt");

      // This physical id check is not in an else branch, so it runs even when the physical table
      // check above has just reported the table missing or short of columns.
      if (!StringUtil.isEmpty(agentIdName) && (!validation.getTableValidation(tableName).isColumnValid(agentIdName)))
      {
         String[] messageArguments = { tableName, agentIdName };
         problemReport.addProblem(createProblem(2, "agent.id.missing.in.customer.table.fmt.txt", messageArguments));
      }
   }
   
   private void checkConstraintTable(SASLibraryDO libraryDO, InputDataConcise inputDataConcise, PhysicalInputDataValidation validation, ProblemReport problemReport) throws MOException
   {
      String tableName = inputDataConcise.getConstraintTableName();
      
      List<String> requiredColumnNames = moInputDataMetadata.getRequiredConstraintTableColumnNames();
      checkMetadataTable(libraryDO, problemReport, tableName, "constraint.table.missing.in.omr.fmt.txt", requiredColumnNames, "constraint.table.missing.required.columns.in.omr.fmt.txt");
      checkPhysicalTable(libraryDO, problemReport, tableName, validation.getTableValidation(tableName), "constraint.table.missing.fmt.txt", requiredColumnNames, "constraint.table.missing.required.columns.fmt.txt");
   }
   
   private void checkContactPolicyTable(SASLibraryDO libraryDO, InputDataConcise inputDataConcise, PhysicalInputDataValidation validation, ProblemReport problemReport) throws MOException
   {
      String tableName = inputDataConcise.getContactPolicyTableName();
      
      List<String> requiredColumnNames = moInputDataMetadata.getRequiredContactPolicyTableColumnNames();
      checkMetadataTable(libraryDO, problemReport, tableName, "contact.policy.table.missing.in.omr.fmt.txt", requiredColumnNames, "contact.policy.table.missing.required.columns.in.omr.fmt.txt");
      checkPhysicalTable(libraryDO, problemReport, tableName, validation.getTableValidation(tableName), "contact.policy.table.missing.fmt.txt", requiredColumnNames, "contact.policy.table.missing.required.columns.fmt.txt");
   }
   
   /**
    * The old-format list goes in as the required list and the new-format list as the alternate,
    * for both halves. The old format is therefore tried first, and only when an old column is
    * missing does the new format decide. Example: a table with every new-format column but some
    * old ones absent gets no problem. A table that fails both formats gets a problem listing the
    * missing new-format names.
    */
   private void checkContactHistoryTable(SASLibraryDO libraryDO, InputDataConcise inputDataConcise, PhysicalInputDataValidation validation, ProblemReport problemReport) throws MOException
   {
      String tableName = inputDataConcise.getContactHistoryTableName();
      
      List<String> requiredColumnNames = moInputDataMetadata.getRequiredContactHistoryTableColumnNamesNewFormat();
      List<String> alternateRequiredColumnNames = moInputDataMetadata.getRequiredContactHistoryTableColumnNamesOldFormat();
      checkMetadataTable(libraryDO, problemReport, tableName, "contact.history.table.missing.in.omr.fmt.txt", alternateRequiredColumnNames, "contact.history.table.missing.required.columns.in.omr.fmt.txt", requiredColumnNames);
      checkPhysicalTable(libraryDO, problemReport, tableName, validation.getTableValidation(tableName), "contact.history.table.missing.fmt.txt", alternateRequiredColumnNames, "contact.history.table.missing.required.columns.fmt.txt", requiredColumnNames);
   }
   
   /**
    * Same either-format rule as the contact history check, applied to the communication history
    * table with its own lists and message keys.
    */
   private void checkCommunicationHistoryTable(SASLibraryDO libraryDO, InputDataConcise inputDataConcise, PhysicalInputDataValidation validation, ProblemReport problemReport) throws MOException
   {
      String tableName = inputDataConcise.getCommunicationHistoryTableName();
      
      List<String> requiredColumnNames = moInputDataMetadata.getRequiredCommunicationHistoryTableColumnNamesNewFormat();
      List<String> alternateRequiredColumnNames = moInputDataMetadata.getRequiredCommunicationHistoryTableColumnNamesOldFormat();
      checkMetadataTable(libraryDO, problemReport, tableName, "communication.history.table.missing.in.omr.fmt.txt", alternateRequiredColumnNames, "communication.history.table.missing.required.columns.in.omr.fmt.txt", requiredColumnNames);
      checkPhysicalTable(libraryDO, problemReport, tableName, validation.getTableValidation(tableName), "communication.history.table.missing.fmt.txt", alternateRequiredColumnNames, "communication.history.table.missing.required.columns.fmt.txt", requiredColumnNames);
  }
   
   /**
    * Passes a null alternate, so missing required columns are reported directly instead of being
    * retried against another list.
    */
   private void checkMetadataTable(SASLibraryDO libraryDO, ProblemReport problemReport, String tableName, String missingTableMessage,
                                   List<String> requiredColumnNames, String missingRequiredColumnsMessage)
   {
      checkMetadataTable(libraryDO, problemReport, tableName, missingTableMessage, requiredColumnNames, missingRequiredColumnsMessage, null);
   }
   
   /**
    * An empty table name means the table is not selected and adds nothing. A selected table that
    * the library does not list gets one missing-table problem. Otherwise its metadata columns are
    * compared with requiredColumnNames. When columns are missing and an alternate list is given,
    * the table is checked again against the alternate through the six-argument overload. Because
    * that inner call has no alternate, the recursion is one level deep and reports the alternate's
    * missing columns.
    */
   private void checkMetadataTable(SASLibraryDO libraryDO, ProblemReport problemReport, String tableName, String missingTableMessage,
                                   List<String> requiredColumnNames, String missingRequiredColumnsMessage, List<String> alternateRequiredColumnNames)
   {
      if (!StringUtil.isEmpty(tableName) && (!libraryDO.containsTableWithPhysicalName(tableName)))
      {
         String[] messageArguments = { tableName, libraryDO.getName() };
         problemReport.addProblem(createProblem(2, missingTableMessage, messageArguments));
      }
      else if (!StringUtil.isEmpty(tableName))
      {
         TableDO tableDO = libraryDO.getTableWithPhysicalName(tableName);
         // Columns are matched case-insensitively, so Customer_ID in the metadata satisfies a
         // required CUSTOMER_ID.
         List<String> missingColumnNames = getMissingColumnNames(tableDO, requiredColumnNames);
         if (!missingColumnNames.isEmpty())
         {
            if (alternateRequiredColumnNames != null)
            {
               checkMetadataTable(libraryDO, problemReport, tableName, missingTableMessage, alternateRequiredColumnNames, missingRequiredColumnsMessage);
            }  
            else
            {
               String delimiter = Messages.getInstance().getValue("column.names.in.message.separator.txt");
               String missingColumnNamesAsString = createStringWithValues(missingColumnNames, delimiter);
               String[] messageArguments = { tableName, missingColumnNamesAsString };
               problemReport.addProblem(createProblem(2, missingRequiredColumnsMessage, messageArguments));
            }
         }
      }
   }  
   
   private void checkPhysicalTable(SASLibraryDO libraryDO, ProblemReport problemReport, String tableName, PhysicalTableValidationResult tableValidation,
                                   String missingTableMessage, List<String> requiredColumnNames, String missingRequiredColumnsMessage) throws MOException
   {
	   checkPhysicalTable(libraryDO, problemReport, tableName, tableValidation, missingTableMessage, requiredColumnNames, missingRequiredColumnsMessage, null);
   }

   
   /**
    * The physical mirror of checkMetadataTable. A failed table result gives one missing-table
    * problem. Otherwise the required columns are checked against the result, falling back once to
    * the alternate list in the same way. The missing-table message takes the table and library
    * names; the column message takes the table name and the quoted, separated list of missing
    * columns.
    */
   private void checkPhysicalTable(SASLibraryDO libraryDO, ProblemReport problemReport, String tableName, PhysicalTableValidationResult tableValidation,
                                   String missingTableMessage, List<String> requiredColumnNames, String missingRequiredColumnsMessage, List<String> alternateRequiredColumnNames) throws MOException
   {
      if (!StringUtil.isEmpty(tableName) && (!tableValidation.isValid()))
      {
         String[] messageArguments = { tableName, libraryDO.getName() };
         problemReport.addProblem(createProblem(2, missingTableMessage, messageArguments));
      }
      else if (!StringUtil.isEmpty(tableName))
      {
         List<String> missingColumnNames = getMissingPhysicalColumnNames(tableValidation, tableName, requiredColumnNames);
         if (!missingColumnNames.isEmpty())
         {
     	   if (alternateRequiredColumnNames != null)
           {
		      checkPhysicalTable(libraryDO, problemReport, tableName, tableValidation, missingTableMessage, alternateRequiredColumnNames, missingRequiredColumnsMessage);
  	       }
  	       else
  	       {
	            String delimiter = Messages.getInstance().getValue("column.names.in.message.separator.txt");
	            String missingColumnNamesAsString = createStringWithValues(missingColumnNames, delimiter);
	            String[] messageArguments = { tableName, missingColumnNamesAsString };
	            problemReport.addProblem(createProblem(2, missingRequiredColumnsMessage, messageArguments));
  	       }
         }
      }
   }
   
   /**
    * Resolves the localized message for the key with the given arguments substituted, and wraps it
    * in a Problem of the given type. Every caller in this class passes type 2.
    */
   private Problem createProblem(int type, String messageKey, String[] messageArguments)
   {
      Problem problem = new Problem();
      problem.setMessageType(type);
      problem.setMessage(Messages.getInstance().getValue(messageKey, messageArguments));
      return problem;
   }
   
   /**
    * Returns the required names that containsColumnWithName cannot find in the table's metadata
    * columns, in the order given, with duplicates kept. The raw list's elements are cast to
    * String, so a non-String element throws ClassCastException.
    */
   private List<String> getMissingColumnNames(TableDO tableDO, List columnNames)
   {
      List<String> missingColumnNames = new ArrayList<String>();
      
      for (int i = 0; i < columnNames.size(); i++)
      {
         String name = (String)columnNames.get(i);
         if (!containsColumnWithName(tableDO, name))
         {
            missingColumnNames.add(name);
         }
      }
      return missingColumnNames;
   }
   
   /**
    * Same contract as getMissingColumnNames, but each name is tested with the table's physical
    * isColumnValid. An empty input list gives an empty result, so the calling check adds no
    * problem.
    */
   private List<String> getMissingPhysicalColumnNames(PhysicalTableValidationResult tableValidation, String tableName, List columnNames) throws MOException
   {
      List<String> missingColumnNames = new ArrayList<String>();
      
      for (int i = 0; i < columnNames.size(); i++)
      {
         String columnName = (String)columnNames.get(i);
         if (!tableValidation.isColumnValid(columnName))
         {
            missingColumnNames.add(columnName);
         }
      }
      return missingColumnNames;
   }
   
   /**
    * Compares the name against each column's getName() with equalsIgnoreCase and stops at the
    * first match. A table whose column list is null contains nothing and yields false. A column
    * whose getName() returns null throws NullPointerException.
    */
   private boolean containsColumnWithName(TableDO tableDO, String name)
   {
      boolean found = false;
      List<ColumnDO> columns = tableDO.getColumns();
      if (columns != null)
      {
         for (ColumnDO columnDO : columns)
         {
           if (columnDO.getName().equalsIgnoreCase(name))
           {
             found = true;
             break;
           }
         }
      }
      return found;
   }
   
   /**
    * True only when every name is found, so an empty list yields true. Example: names A and B with
    * only A present gives false; the loop still checks every name, but the result is the same.
    */
   private boolean containsColumnWithNameList(TableDO tableDO, List<String> list) {
       boolean foundAll = true;
       for (String name : list) {
           if (!containsColumnWithName(tableDO, name)) {
               foundAll = false;
           }
       }
       return foundAll;
   }
   
   /**
    * Wraps each value in double quotes and puts the separator only between values, with none after
    * the last. Example: values A and B with separator ", " give "A", "B" with the quotes included.
    */
   private String createStringWithValues(List<String> values, String separator)
   {
      StringBuilder b = new StringBuilder();
      
      for (int i = 0; i < values.size(); i++)
      {
         b.append("\"");
         b.append(values.get(i));
         b.append("\"");
         if (i < (values.size() - 1))
            b.append(separator);
      }
      
      return b.toString();
   }
   
   /**
    * Looks up the scenario name on a pooled connection and throws MOException with the localized
    * no-longer-exists message when the name is empty. When it returns normally the result is true.
    * The finally block releases the connection when getScenarioName throws.
    */
   private boolean scenarioExists(int scenarioId) throws MOException
   {
      WorkspaceConnection workspaceConnection = null;
      boolean scenarioExists = true;
     
      try
      {
        workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
        String name = this.scenarioDB.getScenarioName(workspaceConnection.getSQLConnection(), scenarioId);
        workspaceConnectionFactory.close(workspaceConnection);
        if (StringUtil.isEmpty(name))
        {
           String message = Messages.getInstance().getValue("Item.no.longer.exists.txt");
           throw new MOException(message);
        }
      }
      finally
      {
        workspaceConnectionFactory.close(workspaceConnection);
      }
      
      return scenarioExists;
   }
   
   /**
    * Returns true or throws MOException; it never returns false. Because getInputDataName turns
    * any lookup error into an empty name, a failed lookup is reported here the same way as a
    * deleted input data. The debug line names the current user from the context service.
    */
   public boolean inputDataExists(int inputDataId) throws MOException
   {
      boolean inputDataExists = true;
      
      String name = getInputDataName(inputDataId);
      if (StringUtil.isEmpty(name))
      {
         log.debug(WebAppContext.getContextService().getCurrentUserName() + " input data with ID " + inputDataId + " no longer exists in the datastore.");
         String message = Messages.getInstance().getValue("Item.no.longer.exists.txt");
         throw new MOException(message);
      }

      return inputDataExists;
   }
   
   /**
    * Reads the name on a pooled connection. Any exception, including failing to get a connection,
    * is caught and logged with the id, and the method then returns its initial empty value.
    * Callers therefore cannot tell a lookup failure from a missing record.
    */
   public String getInputDataName(int inputDataId)
   {
      String inputDataName = "";
      WorkspaceConnection workspaceConnection = null;
      
      try
      {
        workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
        inputDataName = this.inputDataDB.getInputDataName(workspaceConnection.getSQLConnection(), inputDataId);
      }
      catch (Exception e)
      {
         log.error("Failed to lookup input data name for id: " + (inputDataId));
      }
      finally
      {
        workspaceConnectionFactory.close(workspaceConnection);
      }
      
      return inputDataName;
   }
   
   /**
    * Opens its own pooled connection and returns the stored metadata id for the requested library
    * slot, which may itself be empty. Any libraryType other than the three listed throws
    * MOException, and the finally block still releases the connection.
    */
   public String getInputDataLibraryMetadataId(int inputDataId, int libraryType) throws MOException
   {
      String metadataId = "";
      WorkspaceConnection workspaceConnection = null;
      
      try
      {
        workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
        Connection sqlConnection = workspaceConnection.getSQLConnection();
        // 0 = campaign library, 1 = customer library, 2 = history library
        switch (libraryType)
        {
        case 0:
           metadataId = this.inputDataDB.getInputDataCampaignLibraryMetadataId(sqlConnection, inputDataId);
           break;
        case 1:
           metadataId = this.inputDataDB.getInputDataCustomerLibraryMetadataId(sqlConnection, inputDataId);
           break;
        case 2:
           metadataId = this.inputDataDB.getInputDataHistoryLibraryMetadataId(sqlConnection, inputDataId);
           break;
        default:
           throw new MOException("InputDataServiceUtil.getInputDataLibraryMetadataId(): Invalid library type " + libraryType);
        }
      }
      finally
      {
        workspaceConnectionFactory.close(workspaceConnection);
      }

      return metadataId;
   }
   
}
