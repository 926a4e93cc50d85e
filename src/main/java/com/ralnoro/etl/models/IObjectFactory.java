/*
 * Creates the model objects of jobs, tables, servers and their parts, and returns each under its
 * model interface. Most kinds come in two forms: a createX method given the object's own ID, and a
 * createNewX method given the ID of a container instead, the same argument that
 * IModel.createIDForNewObject takes. Some creators also take the parent that the object belongs
 * to, such as a query, a case statement or a condition-action set. Two build objects from a remote
 * metadata Root and may throw RemoteException or MdException.
 */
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
    /**
     * Gives an IProperty, the same interface createProperty returns; createNewActionProperty is
     * its container-based form.
     */
    IProperty createActionProperty(String sID);

    /**
     * Plain boolean expression; createSQLBooleanExpression returns the same IBooleanExpression
     * type but also takes the SQL container that holds it.
     */
    IBooleanExpression createBooleanExpression(String sID);

    IBusinessRuleFlow createBusinessRuleFlow(String sID);

    ICobolCopybook createCobolCopybook(String sID);

    ICodeFragment createCodeFragment(String sID);

    /**
     * Columns are also an input to the SQL alias column, SQL sorting column and sort column
     * creators, which each take an existing IColumn.
     */
    IColumn createColumn(String sID);

    /**
     * Takes a unique identifier and the owning set as well as the ID;
     * createConditionActionTemplate has the same parameters, so the method called, not the
     * arguments, selects template or instance.
     */
    IConditionAction createConditionActionInstance(String sID, String sUniqueIdentifier, IConditionActionSet owningSet);

    /**
     * Takes the set's unique identifier; a set made here is the kind of owner that the condition
     * and action creators take.
     */
    IConditionActionSet createConditionActionSetTemplate(String sID, String sSetUniqueIdentifier);

    IConditionAction createConditionActionTemplate(String sID, String sUniqueIdentifier, IConditionActionSet owningSet);

    /**
     * Same three arguments as the action creators, but returns an ICondition belonging to
     * owningSet.
     */
    ICondition createConditionInstance(String sID, String sUniqueIdentifier, IConditionActionSet owningSet);

    /**
     * The kind of data object comes from the sPublicType string rather than from the method, so
     * one call can serve more than one IDataObject kind.
     */
    IDataObject createDataObjectForPublicType(String sPublicType, String sID);

    IDatabaseSchema createDatabaseSchema(String sID);

    IDelimitedExternalFile createDelimitedExternalFile(String sID);

    IDirectory createDirectory(String sID);

    IDocument createDocument(String sID);

    IExtendedAttribute createExtendedAttribute(String sID);

    IExternalTable createExternalTable(String sID);

    IFTPServer createFTPServer(String sID);

    IFile createFile(String sID);

    IFixedWidthExternalFile createFixedWidthExternalFile(String sID);

    IFolder createFolder(String sID);

    IForeignKey createForeignKey(String sID);

    IFormatFileColumnImport createFormatFileColumnImport(String sID);

    IGeneratedTransformDefinition createGeneratedTransformDefinition(String sID);

    IGeneratedTransformPort createGeneratedTransformPort(String sID);

    IGeneratedTransformTemplate createGeneratedTransformTemplate(String sID);

    /**
     * Takes a metadata type name and a metadata ID rather than a model ID, and yields an
     * IGenericObject, which answers getPublicType and getSBIPUrl.
     */
    IGenericObject createGenericObject(String omrType, String sOMRID);

    /**
     * Returns HPFMapping rather than the general IMapping that createMapping gives, as
     * createLookupMapping does with LookupMapping.
     */
    HPFMapping createHPFMapping(String sID);

    IHTTPServer createHTTPServer(String sID);

    IHTTPTCPIPConnection createHTTPTCPIPConnection(String sID);

    IHadoopServer createHadoopServer(String sID);

    IIndex createIndex(String sID);

    IJob createJob(String sID);

    IKey createKey(String sID);

    ILASRServer createLASRServer(String sID);

    ILibrary createLibrary(String sID);

    LookupMapping createLookupMapping(String sID);

    IMapping createMapping(String sID);

    /**
     * Unlike the other creators of message queues, it reads a remote metadata object, so it can
     * fail with RemoteException or MdException.
     */
    IMessageQueue createMessageQueue(Root root) throws RemoteException, MdException;

    IMessageQueueMS createMessageQueueMS(String sID);

    IMessageQueueWS createMessageQueueWS(String sID);

    /**
     * The caller passes only a container ID here, never the new object's own ID.
     */
    IProperty createNewActionProperty(String sContainerID);

    IBooleanExpression createNewBooleanExpression(String sContainerID);

    ICobolCopybook createNewCobolCopybook(String sContainerID);

    ICodeFragment createNewCodeFragment(String sContainerID);

    IColumn createNewColumn(String sContainerID);

    /**
     * Takes an existing IConditionAction, where createConditionActionInstance takes a unique
     * identifier string instead.
     */
    IConditionAction createNewConditionActionInstance(String sContainerID, IConditionActionSet owningConditionActionSet, IConditionAction action);

    /**
     * Two overloads: this one takes only the container, and the next one also takes a unique
     * identifier and a reference set.
     */
    IConditionActionSet createNewConditionActionSetInstance(String sContainerID);

    /**
     * referenceSet is an existing set handed in alongside the new set's unique identifier.
     */
    IConditionActionSet createNewConditionActionSetInstance(String sContainerID, String sSetUniqueIdentifier, IConditionActionSet referenceSet);

    /**
     * Takes a template ICondition, where createConditionInstance takes a unique identifier string.
     */
    ICondition createNewConditionInstance(String sContainerID, IConditionActionSet owningConditionActionSet, ICondition templateCondition);

    IDatabaseSchema createNewDatabaseSchema(String sContainerID);

    IDelimitedExternalFile createNewDelimitedExternalFile(String sContainerID);

    IDirectory createNewDirectory(String sContainerID);

    IDocument createNewDocument(String sContainerID);

    IExtendedAttribute createNewExtendedAttribute(String sContainerID);

    IExternalTable createNewExternalTable(String sContainerID);

    IFile createNewFile(String sContainerID);

    IFixedWidthExternalFile createNewFixedWidthExternalFile(String sContainerID);

    IForeignKey createNewForeignKey(String sContainerID);

    IFormatFileColumnImport createNewFormatFileColumnImport(String sContainerID);

    IGeneratedTransformPort createNewGeneratedTransformPort(String sContainerID);

    IGeneratedTransformTemplate createNewGeneratedTransformTemplate(String sContainerID);

    /**
     * Same metadata type argument as createGenericObject, but with a container ID in place of the
     * metadata ID.
     */
    IGenericObject createNewGenericObject(String omrType, String sContainerID);

    HPFMapping createNewHPFMapping(String sContainerID);

    IIndex createNewIndex(String sContainerID);

    IJob createNewJob(String sContainerID);

    IKey createNewKey(String sContainerID);

    ILibrary createNewLibrary(String sContainerID);

    LookupMapping createNewLookupMapping(String sContainerID);

    IMapping createNewMapping(String sContainerID);

    INote createNewNote(String sContainerID);

    IPhysicalTable createNewPhysicalTable(String sContainerID);

    IProperty createNewProperty(String sContainerID);

    /**
     * The one creator here with no argument at all, so the caller gives neither an ID nor a
     * container.
     */
    IResponsibleParty createNewResponsibleParty();

    IRole createNewRole(String sContainerID);

    IRowSelector createNewRowSelector(String sContainerID);

    /**
     * Takes the column the alias stands for as well as the container.
     */
    IAliasColumn createNewSQLAliasColumn(String sContainerID, IColumn column);

    IAliasTable createNewSQLAliasTable(String sContainerID);

    IBooleanExpression createNewSQLBooleanExpression(String sContainerID, ISQLBooleanExpressionContainer parent);

    /**
     * A case expression is made under its ICaseStatement, and a case statement under its IQuery,
     * so the statement must exist before its expressions, and the query before the statement.
     */
    ICaseExpression createNewSQLCaseExpression(String sContainerID, ICaseStatement parent);

    ICaseStatement createNewSQLCaseStatement(String sContainerID, IQuery query);

    IGroupBy createNewSQLGroupBy(String sContainerID);

    IHaving createNewSQLHaving(String sContainerID);

    IJoin createNewSQLJoin(String sContainerID);

    /**
     * Same return type as createNewMapping, but tied to an ISelectResultsContainer parent.
     */
    IMapping createNewSQLMapping(String sContainerID, ISelectResultsContainer parent);

    IOrderBy createNewSQLOrderBy(String sContainerID);

    IQuery createNewSQLQuery(String sContainerID);

    ISetOperator createNewSQLSetOperator(String sContainerID);

    ISQLSortingColumn createNewSQLSortingColumn(String sContainerID, IColumn column);

    ISourceTable createNewSQLSourceTable(String sContainerID);

    ISubquery createNewSQLSubquery(String sContainerID);

    ISubqueryTargetTable createNewSQLSubqueryTargetTable(String sContainerID);

    /**
     * The SQL text expression and operand are made under their IQuery, unlike the plain text
     * forms, which take only a container.
     */
    ITextExpression createNewSQLTextExpression(String sContainerID, IQuery query);

    ITextOperand createNewSQLTextOperand(String sContainerID, IQuery query);

    IWhere createNewSQLWhere(String sContainerID);

    /**
     * Both sorting-column creators, SQL and plain, take the IColumn to sort by.
     */
    ISortColumn createNewSortColumn(String sContainerID, IColumn column);

    ISorting createNewSorting(String sContainerID);

    ITextExpression createNewTextExpression(String sContainerID);

    ITextOperand createNewTextOperand(String sContainerID);

    /**
     * The transform kind comes from the sTransformType string, not from the method, and the result
     * is always returned as ITransform.
     */
    ITransform createNewTransform(String sTransformType, String sContainerID);

    /**
     * As with transforms, the operation kind comes from the sOperationType string.
     */
    IValidationOperation createNewValidationOperation(String sOperationType, String sContainerID);

    IWorkTable createNewWorkTable(String sContainerID);

    INote createNote(String sID);

    /**
     * Builds a model object from a remote metadata object and returns it as a plain IObject, so
     * the caller must check or cast its kind; remote and metadata failures pass through as
     * RemoteException and MdException.
     */
    IObject createObjectFromOMRObject(Root mdo) throws RemoteException, MdException;

    IPhysicalTable createPhysicalTable(String sID);

    IProperty createProperty(String sID);

    IResponsibleParty createResponsibleParty(String sID);

    IRole createRole(String sID);

    IRowSelector createRowSelector(String sID);

    ISASClientConnection createSASClientConnection(String sID);

    IAliasTable createSQLAliasTable(String sID);

    IBooleanExpression createSQLBooleanExpression(String sID, ISQLBooleanExpressionContainer parent);

    ICaseExpression createSQLCaseExpression(String sID, ICaseStatement parent);

    /**
     * ID-based counterpart of createNewSQLCaseStatement, and it too needs the owning query.
     */
    ICaseStatement createSQLCaseStatement(String sID, IQuery query);

    IGroupBy createSQLGroupBy(String sID);

    IHaving createSQLHaving(String sID);

    IJoin createSQLJoin(String sID);

    IMapping createSQLMapping(String sID, ISelectResultsContainer parent);

    IOrderBy createSQLOrderBy(String sID);

    IQuery createSQLQuery(String sID);

    ISetOperator createSQLSetOperator(String sID);

    ISQLSortingColumn createSQLSortingColumn(String sID, IColumn column);

    ISourceTable createSQLSourceTable(String sID);

    ISubquery createSQLSubquery(String sID);

    ISubqueryTargetTable createSQLSubqueryTargetTable(String sID);

    ITextExpression createSQLTextExpression(String sID, IQuery query);

    ITextOperand createSQLTextOperand(String sID, IQuery query);

    IWhere createSQLWhere(String sID);

    /**
     * Returns the general IServer; FTP, HTTP, Hadoop and LASR servers have creators of their own.
     */
    IServer createServer(String sID);

    ISorting createSorting(String sID);

    ITCPIPConnection createTCPIPConnection(String sID);

    ITextExpression createTextExpression(String sID);

    ITextOperand createTextOperand(String sID);

    /**
     * ID-based form of createNewTransform, with the type string first in both.
     */
    ITransform createTransform(String sTransformType, String sID);

    /**
     * Takes neither an ID nor a container, only the IPersistableObject it serves, and returns the
     * code container for that transformation.
     */
    IUserWrittenCodeContainer createUserWrittenHelper(IPersistableObject owningTransformation);

    IValidationOperation createValidationOperation(String sOperationType, String sID);

    IWorkTable createWorkTable(String sID);

    /**
     * Returns a String rather than an object, and is the one member here that creates nothing.
     */
    String getLoadFromOMRTemplate();

}
