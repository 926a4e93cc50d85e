package com.ralnoro.etl.models;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.data.IDirectory;
import com.ralnoro.etl.models.data.IDocument;
import com.ralnoro.etl.models.data.IExternalTable;
import com.ralnoro.etl.models.data.IFile;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.data.IForeignKey;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IKey;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IMessageQueue;
import com.ralnoro.etl.models.data.IMessageQueueMS;
import com.ralnoro.etl.models.data.IMessageQueueWS;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.IRole;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlow;
import com.ralnoro.etl.models.data.externalfile.ICobolCopybook;
import com.ralnoro.etl.models.data.externalfile.IDelimitedExternalFile;
import com.ralnoro.etl.models.data.externalfile.IFixedWidthExternalFile;
import com.ralnoro.etl.models.data.externalfile.IFormatFileColumnImport;
import com.ralnoro.etl.models.job.IBooleanExpression;
import com.ralnoro.etl.models.job.ICodeFragment;
import com.ralnoro.etl.models.job.IGeneratedTransformDefinition;
import com.ralnoro.etl.models.job.IGeneratedTransformPort;
import com.ralnoro.etl.models.job.IGeneratedTransformTemplate;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.job.ITextOperand;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.IUserWrittenCodeContainer;
import com.ralnoro.etl.models.job.IValidationOperation;
import com.ralnoro.etl.models.job.transforms.common.IGroupBy;
import com.ralnoro.etl.models.job.transforms.common.IOrderBy;
import com.ralnoro.etl.models.job.transforms.common.ISQLSortingColumn;
import com.ralnoro.etl.models.job.transforms.common.ISortColumn;
import com.ralnoro.etl.models.job.transforms.common.ISorting;
import com.ralnoro.etl.models.job.transforms.hpf.HPFMapping;
import com.ralnoro.etl.models.job.transforms.lookup.LookupMapping;
import com.ralnoro.etl.models.job.transforms.splitter.IRowSelector;
import com.ralnoro.etl.models.job.transforms.sql.IAliasColumn;
import com.ralnoro.etl.models.job.transforms.sql.IAliasTable;
import com.ralnoro.etl.models.job.transforms.sql.ICaseExpression;
import com.ralnoro.etl.models.job.transforms.sql.ICaseStatement;
import com.ralnoro.etl.models.job.transforms.sql.IHaving;
import com.ralnoro.etl.models.job.transforms.sql.IJoin;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLBooleanExpressionContainer;
import com.ralnoro.etl.models.job.transforms.sql.ISelectResultsContainer;
import com.ralnoro.etl.models.job.transforms.sql.ISetOperator;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import com.ralnoro.etl.models.job.transforms.sql.ISubqueryTargetTable;
import com.ralnoro.etl.models.job.transforms.sql.IWhere;
import com.ralnoro.etl.models.other.ICondition;
import com.ralnoro.etl.models.other.IConditionAction;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.etl.models.other.IFTPServer;
import com.ralnoro.etl.models.other.IHTTPServer;
import com.ralnoro.etl.models.other.IHTTPTCPIPConnection;
import com.ralnoro.etl.models.other.IHadoopServer;
import com.ralnoro.etl.models.other.ILASRServer;
import com.ralnoro.etl.models.other.INote;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.etl.models.other.IResponsibleParty;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.other.ITCPIPConnection;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;

/**
 * The model of a object factory.
 */
public interface IObjectFactory
{
    IProperty createActionProperty(String p0);

    IBooleanExpression createBooleanExpression(String p0);

    IBusinessRuleFlow createBusinessRuleFlow(String p0);

    ICobolCopybook createCobolCopybook(String p0);

    ICodeFragment createCodeFragment(String p0);

    IColumn createColumn(String p0);

    IConditionAction createConditionActionInstance(String p0, String p1, IConditionActionSet p2);

    IConditionActionSet createConditionActionSetTemplate(String p0, String p1);

    IConditionAction createConditionActionTemplate(String p0, String p1, IConditionActionSet p2);

    ICondition createConditionInstance(String p0, String p1, IConditionActionSet p2);

    IDataObject createDataObjectForPublicType(String p0, String p1);

    IDatabaseSchema createDatabaseSchema(String p0);

    IDelimitedExternalFile createDelimitedExternalFile(String p0);

    IDirectory createDirectory(String p0);

    IDocument createDocument(String p0);

    IExtendedAttribute createExtendedAttribute(String p0);

    IExternalTable createExternalTable(String p0);

    IFTPServer createFTPServer(String p0);

    IFile createFile(String p0);

    IFixedWidthExternalFile createFixedWidthExternalFile(String p0);

    IFolder createFolder(String p0);

    IForeignKey createForeignKey(String p0);

    IFormatFileColumnImport createFormatFileColumnImport(String p0);

    IGeneratedTransformDefinition createGeneratedTransformDefinition(String p0);

    IGeneratedTransformPort createGeneratedTransformPort(String p0);

    IGeneratedTransformTemplate createGeneratedTransformTemplate(String p0);

    IGenericObject createGenericObject(String p0, String p1);

    HPFMapping createHPFMapping(String p0);

    IHTTPServer createHTTPServer(String p0);

    IHTTPTCPIPConnection createHTTPTCPIPConnection(String p0);

    IHadoopServer createHadoopServer(String p0);

    IIndex createIndex(String p0);

    IJob createJob(String p0);

    IKey createKey(String p0);

    ILASRServer createLASRServer(String p0);

    ILibrary createLibrary(String p0);

    LookupMapping createLookupMapping(String p0);

    IMapping createMapping(String p0);

    IMessageQueue createMessageQueue(Root p0) throws RemoteException, MdException;

    IMessageQueueMS createMessageQueueMS(String p0);

    IMessageQueueWS createMessageQueueWS(String p0);

    IProperty createNewActionProperty(String p0);

    IBooleanExpression createNewBooleanExpression(String p0);

    ICobolCopybook createNewCobolCopybook(String p0);

    ICodeFragment createNewCodeFragment(String p0);

    IColumn createNewColumn(String p0);

    IConditionAction createNewConditionActionInstance(String p0, IConditionActionSet p1, IConditionAction p2);

    IConditionActionSet createNewConditionActionSetInstance(String p0);

    IConditionActionSet createNewConditionActionSetInstance(String p0, String p1, IConditionActionSet p2);

    ICondition createNewConditionInstance(String p0, IConditionActionSet p1, ICondition p2);

    IDatabaseSchema createNewDatabaseSchema(String p0);

    IDelimitedExternalFile createNewDelimitedExternalFile(String p0);

    IDirectory createNewDirectory(String p0);

    IDocument createNewDocument(String p0);

    IExtendedAttribute createNewExtendedAttribute(String p0);

    IExternalTable createNewExternalTable(String p0);

    IFile createNewFile(String p0);

    IFixedWidthExternalFile createNewFixedWidthExternalFile(String p0);

    IForeignKey createNewForeignKey(String p0);

    IFormatFileColumnImport createNewFormatFileColumnImport(String p0);

    IGeneratedTransformPort createNewGeneratedTransformPort(String p0);

    IGeneratedTransformTemplate createNewGeneratedTransformTemplate(String p0);

    IGenericObject createNewGenericObject(String p0, String p1);

    HPFMapping createNewHPFMapping(String p0);

    IIndex createNewIndex(String p0);

    IJob createNewJob(String p0);

    IKey createNewKey(String p0);

    ILibrary createNewLibrary(String p0);

    LookupMapping createNewLookupMapping(String p0);

    IMapping createNewMapping(String p0);

    INote createNewNote(String p0);

    IPhysicalTable createNewPhysicalTable(String p0);

    IProperty createNewProperty(String p0);

    IResponsibleParty createNewResponsibleParty();

    IRole createNewRole(String p0);

    IRowSelector createNewRowSelector(String p0);

    IAliasColumn createNewSQLAliasColumn(String p0, IColumn p1);

    IAliasTable createNewSQLAliasTable(String p0);

    IBooleanExpression createNewSQLBooleanExpression(String p0, ISQLBooleanExpressionContainer p1);

    ICaseExpression createNewSQLCaseExpression(String p0, ICaseStatement p1);

    ICaseStatement createNewSQLCaseStatement(String p0, IQuery p1);

    IGroupBy createNewSQLGroupBy(String p0);

    IHaving createNewSQLHaving(String p0);

    IJoin createNewSQLJoin(String p0);

    IMapping createNewSQLMapping(String p0, ISelectResultsContainer p1);

    IOrderBy createNewSQLOrderBy(String p0);

    IQuery createNewSQLQuery(String p0);

    ISetOperator createNewSQLSetOperator(String p0);

    ISQLSortingColumn createNewSQLSortingColumn(String p0, IColumn p1);

    ISourceTable createNewSQLSourceTable(String p0);

    ISubquery createNewSQLSubquery(String p0);

    ISubqueryTargetTable createNewSQLSubqueryTargetTable(String p0);

    ITextExpression createNewSQLTextExpression(String p0, IQuery p1);

    ITextOperand createNewSQLTextOperand(String p0, IQuery p1);

    IWhere createNewSQLWhere(String p0);

    ISortColumn createNewSortColumn(String p0, IColumn p1);

    ISorting createNewSorting(String p0);

    ITextExpression createNewTextExpression(String p0);

    ITextOperand createNewTextOperand(String p0);

    ITransform createNewTransform(String p0, String p1);

    IValidationOperation createNewValidationOperation(String p0, String p1);

    IWorkTable createNewWorkTable(String p0);

    INote createNote(String p0);

    IObject createObjectFromOMRObject(Root p0) throws RemoteException, MdException;

    IPhysicalTable createPhysicalTable(String p0);

    IProperty createProperty(String p0);

    IResponsibleParty createResponsibleParty(String p0);

    IRole createRole(String p0);

    IRowSelector createRowSelector(String p0);

    ISASClientConnection createSASClientConnection(String p0);

    IAliasTable createSQLAliasTable(String p0);

    IBooleanExpression createSQLBooleanExpression(String p0, ISQLBooleanExpressionContainer p1);

    ICaseExpression createSQLCaseExpression(String p0, ICaseStatement p1);

    ICaseStatement createSQLCaseStatement(String p0, IQuery p1);

    IGroupBy createSQLGroupBy(String p0);

    IHaving createSQLHaving(String p0);

    IJoin createSQLJoin(String p0);

    IMapping createSQLMapping(String p0, ISelectResultsContainer p1);

    IOrderBy createSQLOrderBy(String p0);

    IQuery createSQLQuery(String p0);

    ISetOperator createSQLSetOperator(String p0);

    ISQLSortingColumn createSQLSortingColumn(String p0, IColumn p1);

    ISourceTable createSQLSourceTable(String p0);

    ISubquery createSQLSubquery(String p0);

    ISubqueryTargetTable createSQLSubqueryTargetTable(String p0);

    ITextExpression createSQLTextExpression(String p0, IQuery p1);

    ITextOperand createSQLTextOperand(String p0, IQuery p1);

    IWhere createSQLWhere(String p0);

    IServer createServer(String p0);

    ISorting createSorting(String p0);

    ITCPIPConnection createTCPIPConnection(String p0);

    ITextExpression createTextExpression(String p0);

    ITextOperand createTextOperand(String p0);

    ITransform createTransform(String p0, String p1);

    IUserWrittenCodeContainer createUserWrittenHelper(IPersistableObject p0);

    IValidationOperation createValidationOperation(String p0, String p1);

    IWorkTable createWorkTable(String p0);

    String getLoadFromOMRTemplate();

}
