/*
 * Sends scenario change notifications to other users once certain service methods have returned
 * normally, acting as a Spring after-returning advice. afterReturning picks a handler by the
 * called method's simple name, and each handler follows the same path. It checks the returned
 * result for success, then reads the current user and business context from the web app context
 * service. It loads or reuses the affected scenario through a pooled workspace SQL connection and
 * works out which user ids to notify from the scenario's authorized users. When that list is
 * non-empty, it fills an event value object and publishes it on the client events topic. The four
 * collaborators held in fields are shared by every handler and must be set before the first
 * advised call.
 */
package com.ralnoro.analytics.mo.eventhandler;

import com.ralnoro.analytics.mo.client.converter.ScenarioConverter;
import com.ralnoro.analytics.mo.client.model.events.scenario.CanceledScheduledOptimizationEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.DeleteScenarioEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.NewScenarioEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.RenameScenarioEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.RescheduledOptimizationEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ScenarioStatusChangeEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ScheduledOptimizationEvent;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUser;
import com.ralnoro.analytics.mo.model.requests.OptimizeMessageRequest;
import com.ralnoro.analytics.mo.model.scenario.CopyScenarioResult;
import com.ralnoro.analytics.mo.model.scenario.CreateScenarioResult;
import com.ralnoro.analytics.mo.model.scenario.PromotedSolutionResult;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScheduledOptimizationJob;
import com.ralnoro.analytics.mo.model.storedprocess.ImportSolutionResult;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValueDO;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.aop.AfterReturningAdvice;

/**
 * This class publishes client events after specific scenario methods return.
 */
public class ScenarioEventProducerAdvice implements AfterReturningAdvice
{
    /**
     * Every handler writes its caught exceptions here at error level, so a failed notification
     * only shows up in the log and never reaches the caller of the advised method.
     */
    private static final Logger log = Logger.getLogger( ScenarioEventProducerAdvice.class.getName() );

    /** names of methods that will trigger the event */
    private static final String CREATE_SCENARIO_METHOD_NAME = "createScenario"; //$NON-NLS-1$
    /**
     * Matching uses only Method.getName(), so every overload of an advised method with one of
     * these names triggers the same handler whatever its parameter types. The argument positions
     * each handler reads (args[0], args[1]) have to stay in line with the advised method's
     * signature.
     */
    private static final String COPY_SCENARIO_METHOD_NAME = "copyScenario"; //$NON-NLS-1$
    private static final String RENAME_SCENARIO_METHOD_NAME = "renameScenario"; //$NON-NLS-1$
    private static final String DELETE_SCENARIO_METHOD_NAME = "deleteScenarios"; //$NON-NLS-1$
    private static final String SAVE_SCENARIO_METHOD_NAME = "saveScenario"; //$NON-NLS-1$
    private static final String SETUP_OPTIMIZATION_EVENT_METHOD_NAME = "setupOptimization"; //$NON-NLS-1$
    private static final String STOP_SCHEDULED_OPTIMIZATION_METHOD_NAME = "stopScheduledOptimization"; //$NON-NLS-1$
    private static final String IMPORT_SOLUTION_METHOD_NAME = "importSolution"; //$NON-NLS-1$
    private static final String PROMOTE_SCENARIO_METHOD_NAME = "promoteScenario"; //$NON-NLS-1$
    private static final String RESET_JOB_FLOW_ID_METHOD_NAME = "resetJobFlowId"; //$NON-NLS-1$
    private static final String SCHEDULED_OPTIMIZATION_EVENT_METHOD_NAME = "saveScheduledScenarioOptimizationInfo"; //$NON-NLS-1$
    private static final String CANCELED_SCHEDULED_OPTIMIZATION_EVENT_METHOD_NAME = "cancelScheduledOptimization"; //$NON-NLS-1$ 
    private static final String RESCHEDULED_OPTIMIZATION_EVENT_METHOD_NAME = "rescheduleOptimization"; //$NON-NLS-1$ 
    
    /** The dbQueryManager used to perform queries that get info from the database. */
    private DBQueryManager dbQueryManager;

    /** The clientEventsTopicSender that is used to send messages to the client events topic. */
    private ClientEventsTopicSender clientEventsTopicSender;

    /** The workspaceConnectionFactory that creates connections to the SAS workspace. */
    private WorkspaceConnectionFactory workspaceConnectionFactory;

    /**
     * Turns a loaded Scenario into the ScenarioVO carried inside each event; every handler except
     * the delete path uses it once per event, and the delete path uses it once per deleted
     * scenario.
     */
    private ScenarioConverter scenarioConverter;

    public DBQueryManager getDbQueryManager()
    {
        return dbQueryManager;
    }

    /**
     * None of the four collaborators is set by the constructor, so each setter must be called
     * before the advice runs; a null factory would fail inside the finally blocks, which are
     * outside the handlers' catch.
     */
    public void setDbQueryManager( DBQueryManager dbQueryManager )
    {
        this.dbQueryManager = dbQueryManager;
    }
    
    public ClientEventsTopicSender getClientEventsTopicSender()
    {
        return clientEventsTopicSender;
    }

    public void setClientEventsTopicSender( ClientEventsTopicSender topicSender )
    {
        this.clientEventsTopicSender = topicSender;
    }

    public WorkspaceConnectionFactory getWorkspaceConnectionFactory()
    {
        return workspaceConnectionFactory;
    }

    public void setWorkspaceConnectionFactory( WorkspaceConnectionFactory workspaceConnectionFactory )
    {
        this.workspaceConnectionFactory = workspaceConnectionFactory;
    }

    public ScenarioConverter getScenarioConverter()
    {
        return scenarioConverter;
    }

    public void setScenarioConverter( ScenarioConverter scenarioConverter )
    {
        this.scenarioConverter = scenarioConverter;
    }

    /** ScenarioEventProducerAdvice class constructor */
    public ScenarioEventProducerAdvice()
    {

    }

    /**
     * This method is executed after the advised methods are called.
     * 
     * @see org.springframework.aop.AfterReturningAdvice#afterReturning(java.lang.Object,
     *      java.lang.reflect.Method, java.lang.Object[], java.lang.Object)
     */
    @Override
    public void afterReturning( Object returnValue, Method method, Object[] args, Object target )
        throws Throwable
    {
        // Tests the names in a fixed order and runs at most one handler; a method whose name
        // matches none of the constants returns without doing anything. Each handler catches
        // Exception itself, so an ordinary failure while building or sending an event does not
        // change the advised method's outcome.
        if( CREATE_SCENARIO_METHOD_NAME.equals( method.getName() ) )
        {
            processCreateScenarioMethod( returnValue, args );
        }
        else if( COPY_SCENARIO_METHOD_NAME.equals( method.getName() ) )
        {
            processCopyScenarioMethod( returnValue, args );
        }
        else if( IMPORT_SOLUTION_METHOD_NAME.equals( method.getName() ) )
        {
            processImportedScenarioMethod( returnValue, args );
        }
        else if( RENAME_SCENARIO_METHOD_NAME.equals( method.getName() ) )
        {
            processRenameScenarioMethod( returnValue, args );
        }
        else if( DELETE_SCENARIO_METHOD_NAME.equals( method.getName() ) )
        {
            processDeleteScenarioMethod( returnValue, args );
        }
        else if( SAVE_SCENARIO_METHOD_NAME.equals( method.getName() ) )
        {
            processSaveScenarioMethod( returnValue, args );
        }
        else if( SETUP_OPTIMIZATION_EVENT_METHOD_NAME.equals( method.getName() ) )
        {
            processSetupOptimizeScenarioMethod( returnValue, args );
        }
        else if( STOP_SCHEDULED_OPTIMIZATION_METHOD_NAME.equals( method.getName() ) )
        {
            processStopScheduledOptimizationMethod( returnValue, args );
        }
        else if( PROMOTE_SCENARIO_METHOD_NAME.equals( method.getName() ) )
        {
            processPromoteScenarioMethod( returnValue, args );
        }
        else if( RESET_JOB_FLOW_ID_METHOD_NAME.equals( method.getName() ) )
        {
            processResetJobFlowIdMethod( returnValue, args );
        }
        else if( SCHEDULED_OPTIMIZATION_EVENT_METHOD_NAME.equals( method.getName() ) )
        {
            processScheduledOptimizationEventMethod( returnValue, args );
        }
        else if( CANCELED_SCHEDULED_OPTIMIZATION_EVENT_METHOD_NAME.equals( method.getName() ) )
        {
            processCanceledScheduledOptimizationEventMethod( returnValue, args );
        }
        else if( RESCHEDULED_OPTIMIZATION_EVENT_METHOD_NAME.equals( method.getName() ) )
        {
            processRescheduleOptimizationEventMethod( returnValue, args );
        }
    }

    /**
     * Process the createScenario method call.
     * 
     * @param returnValue - the value that was returned from the called method
     * @param args - the arguments used when the method was called.
     */
    private void processCreateScenarioMethod( Object returnValue, Object[] args )
    {
        // Declared outside the try so the finally block can return it to the pool; it stays null
        // on every path that throws or returns before the connection is requested.
        WorkspaceConnection workspaceConnection = null;

        try
        {
            // The cast takes place inside the try, so a return value of another type ends in a
            // logged ClassCastException and no event is sent.
            CreateScenarioResult result = (CreateScenarioResult)returnValue;

            // A null result, or a result with no new scenario, means nothing was created, so no
            // connection is taken and no event is sent.
            if( result != null && result.getNewScenario() != null )
            {
                // The acting user comes from the context service rather than from the advised
                // method's arguments; that user's id becomes the event owner id and their name
                // becomes the owner.
                User user = WebAppContext.getContextService().getUser();
                int userId = user.getUserId();

                // get a connection to the workspace.
                workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
                // The same SQL connection serves both the scenario reload and the input data name
                // lookup further down, and it is released only in the finally block.
                Connection sqlConnection = workspaceConnection.getSQLConnection();
               

                // get the scenario that was just created.

                int scenarioId = result.getNewScenario().getId();
                // The scenario is read again from the database by id rather than taken from the
                // result, so the event shows the stored state, including its authorized users.
                Scenario scenario = dbQueryManager.getScenario( sqlConnection, scenarioId );
                // Only users listed as authorized on the scenario are notified; the current user
                // is not added here. Example: authorized users 4 and 9 give the recipient array
                // [4, 9].
                int[] userIdsToNotify = getUserIdsThatUserSharesWith( scenario );

                // When nobody shares the scenario, the converter, business context and input data
                // lookups are skipped completely and no event is published.
                if( userIdsToNotify != null && userIdsToNotify.length > 0 )
                {
                    ScenarioVO scenarioVO = scenarioConverter.createScenarioVO( scenario );

                    // Only the business context name goes into the event; the context object is
                    // looked up solely when an event is actually going to be sent.
                    BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
                    
                    // construct the event object
                    NewScenarioEventVO event = new NewScenarioEventVO();
                    event.setEventOwnerId( userId );
                    event.setScenarioVO( scenarioVO );
                    event.setOwner( user.getName() );
                    // This is a second database query on the same connection; if it throws, the
                    // half-built event is discarded and the exception is only logged.
                    event.setInputDataName( dbQueryManager.getInputDataNameUsingScenarioId( sqlConnection, scenarioId ));
                    event.setUserIdsToNotify( userIdsToNotify );
                    event.setBusinessContext( businessContext.getBusinessContextName() );

                    // send the event to all the users.
                    clientEventsTopicSender.publishEvent( event );
                }
            }
        }
        catch( Exception e )
        {
            // Only e.toString() is logged, not the stack trace, so the message text is all that is
            // left to diagnose a failure.
            log.error( "This exception occurred in method processCreateScenarioMethod: " + e.toString() ); //$NON-NLS-1$
        }
        finally
        {
            // Runs on every exit path, including the early ones where no connection was requested,
            // in which case workspaceConnection is still null when it is handed over.
            workspaceConnectionFactory.close( workspaceConnection );
        }
    }

    /**
     * Process the copy scenario method call.
     * 
     * @param returnValue - the value that was returned from the called method
     * @param args - the arguments used when the method was called.
     */
    private void processCopyScenarioMethod( Object returnValue, Object[] args )
    {
        WorkspaceConnection workspaceConnection = null;

        try
        {
            // There is no null check before isSuccessful(), so a null return value throws inside
            // the try and is only logged.
            CopyScenarioResult result = (CopyScenarioResult)returnValue;

            // A connection is taken only for a successful copy, because the scenario itself comes
            // from the result and the database is needed only for the input data name.
            if( result.isSuccessful() )
            {
                User user = WebAppContext.getContextService().getUser();
                int userId = user.getUserId();

                // get a connection to the workspace.
                workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
                Connection sqlConnection = workspaceConnection.getSQLConnection();

                // get the scenario that was just created.
                Scenario newScenario = result.getNewScenario();

                // Unlike the create path, the copied scenario is not reloaded, so recipients come
                // from whatever authorized users the returned Scenario object carries.
                int[] userIdsToNotify = getUserIdsThatUserSharesWith( newScenario );

                if( userIdsToNotify != null && userIdsToNotify.length > 0 )
                {
                    ScenarioVO scenarioVO = scenarioConverter.createScenarioVO( newScenario );

                    BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
                    
                    // create the event
                    NewScenarioEventVO event = new NewScenarioEventVO();
                    event.setEventOwnerId( userId );
                    event.setScenarioVO( scenarioVO );
                    event.setOwner( user.getName() );
                    // The name is looked up by the new copy's id, so it reflects the copy's stored
                    // row, not the scenario it was copied from.
                    event.setInputDataName( dbQueryManager.getInputDataNameUsingScenarioId( sqlConnection,
                                                                                            newScenario.getId() ) );
                    event.setUserIdsToNotify( userIdsToNotify );
                    event.setBusinessContext( businessContext.getBusinessContextName() );

                    // send the new scenario event.
                    clientEventsTopicSender.publishEvent( event );
                }
            }
        }
        catch( Exception e )
        {
            log.error( "This exception occurred in method processCreateScenarioMethod: " + e.toString() ); //$NON-NLS-1$
        }
        finally
        {
            workspaceConnectionFactory.close( workspaceConnection );
        }

    }
    
    /**
     * Process the import scenario method call.
     * 
     * @param returnValue - the value that was returned from the called method
     * @param args - the arguments used when the method was called.
     */
    private void processImportedScenarioMethod( Object returnValue, Object[] args )
    {
        WorkspaceConnection workspaceConnection = null;

        try
        {
            // An import produces an event only when all four checks on this result pass; any other
            // return type ends in a logged ClassCastException.
            ImportSolutionResult resultDO = (ImportSolutionResult)returnValue;

            // All four conditions must hold: the scenario name was unique, the solution file name
            // was valid, the stored process reported success, and no errors were collected. If any
            // one fails, no connection is taken and nothing is published.
            if( resultDO.isScenarioNameUnique() 
                    && resultDO.isValidSolutionFileName() 
                    && resultDO.getStoredProcessExceutionStatus().isSucess() 
                    && !resultDO.containsErrors() )
            {
                User user = WebAppContext.getContextService().getUser();
                int userId = user.getUserId();

                // get a connection to the workspace.
                workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
                Connection sqlConnection = workspaceConnection.getSQLConnection();

                // get the scenario that was just created.
                Scenario newScenario = resultDO.getNewScenario();

                // Recipients come from the scenario object inside the import result without a
                // database reload, the same way the copy path works.
                int[] userIdsToNotify = getUserIdsThatUserSharesWith( newScenario );

                if( userIdsToNotify != null && userIdsToNotify.length > 0 )
                {
                    ScenarioVO scenarioVO = scenarioConverter.createScenarioVO( newScenario );
                    
                    BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
                    
                    // create a new scenario event
                    NewScenarioEventVO event = new NewScenarioEventVO();
                    event.setScenarioVO( scenarioVO );
                    event.setOwner( user.getName() );
                    event.setInputDataName( dbQueryManager.getInputDataNameUsingScenarioId( sqlConnection,
                                                                                            newScenario.getId() ) );
                    event.setEventOwnerId( userId );
                    event.setUserIdsToNotify( userIdsToNotify );
                    event.setBusinessContext( businessContext.getBusinessContextName() );
                    
                    // send the new scenario event.
                    clientEventsTopicSender.publishEvent( event );
                }
            }
        }
        catch( Exception e )
        {
            log.error( "This exception occurred in method processImportedScenarioMethod: " + e.toString() ); //$NON-NLS-1$
        }
        finally
        {
            workspaceConnectionFactory.close( workspaceConnection );
        }
    }

    /**
     * Process the rename scenario method call.
     * 
     * @param returnValue - the value that was returned from the called method
     * @param args - the arguments used when the method was called.
     */
    private void processRenameScenarioMethod( Object returnValue, Object[] args )
    {
        WorkspaceConnection workspaceConnection = null;
        try
        {
            // Unlike the other handlers, this one takes the connection before any check, because
            // it always needs the database to reload the renamed scenario.
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();

            User user = WebAppContext.getContextService().getUser();
            // The first argument must be the Scenario as it was before the rename; its name
            // supplies the old name in the event, and its id is used to reload the new state.
            Scenario oldScenario = (Scenario)args[0];
            int userId = user.getUserId();

            // A rename notifies the scenario owner as well as the authorized users. Example: owner
            // 3 with shares [7, 12] gives [7, 12, 3]. Because the array always has at least one
            // entry, an event is sent whenever this call succeeds.
            int[] userIdsToNotify = getUsersToNotifyOfScenarioStatusChange( oldScenario );

            if( userIdsToNotify != null && userIdsToNotify.length > 0 )
            {
                // get the scenario that was just renamed to have the new name.
                Scenario updatedScenario = dbQueryManager.getScenario( sqlConnection, oldScenario.getId() );

                // The VO is built from the reloaded scenario, so it carries the new name, while
                // the old name travels separately in the event.
                ScenarioVO scenarioVO = scenarioConverter.createScenarioVO( updatedScenario );

                BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
                
                // create the rename scenario event.
                RenameScenarioEventVO event = new RenameScenarioEventVO();
                event.setEventOwnerId( userId );
                event.setScenarioVO( scenarioVO );
                // Taken from the pre-rename argument; reading it from updatedScenario would make
                // the old and new names identical.
                event.setOldScenarioName( oldScenario.getName() );
                event.setOwner( user.getName() );
                event.setInputDataName( dbQueryManager.getInputDataNameUsingScenarioId( sqlConnection,
                                                                                        updatedScenario.getId() ) );
                event.setUserIdsToNotify( userIdsToNotify );
                event.setBusinessContext( businessContext.getBusinessContextName() );

                // send the rename scenario event.
                clientEventsTopicSender.publishEvent( event );
            }
        }
        catch( Exception e )
        {
            log.error( "This exception occurred in method processRenameScenarioMethod: " + e.toString() ); //$NON-NLS-1$
        }
        finally
        {
            workspaceConnectionFactory.close( workspaceConnection );
        }

    }

    /**
     * Process the delete scenario method call.
     * 
     * @param returnValue - the value that was returned from the called method
     * @param args - the arguments used when the method was called.
     */
    private void processDeleteScenarioMethod( Object returnValue, Object[] args )
    {
        WorkspaceConnection workspaceConnection = null;

        try
        {
            // A successful stored process result is the only condition for a delete event; the
            // scenarios themselves come from the first argument.
            StoredProcessReturnValueDO storedProcessReturnValue = (StoredProcessReturnValueDO)returnValue;

            if( storedProcessReturnValue.getExecutionStatus().isSucess() )
            {
                // A raw List of Scenario objects, each cast as it is read; an element of another
                // type throws and is only logged.
                List deletedScenarios = (List)args[0];
                List<ScenarioVO> deletedScenarioVOs = new ArrayList<ScenarioVO>();

                // get the list of users that are sharing this scenario.
                List<Integer> userIds = new ArrayList<Integer>();
                // The recipients and VOs are worked out from the in-memory scenarios before any
                // connection is taken, since the deleted rows may no longer be readable.
                for( int i = 0; i < deletedScenarios.size(); i++ )
                {
                    Scenario scenario = (Scenario)deletedScenarios.get( i );

                    // This result is iterated with no null check; the helper returns an empty
                    // array rather than null when a scenario has no authorized user list.
                    int[] userIdsToNotify = getUserIdsThatUserSharesWith( scenario );

                    for( int j = 0; j < userIdsToNotify.length; j++ )
                    {
                        Integer id = userIdsToNotify[j];

                        // Merges the recipients of all deleted scenarios without duplicates,
                        // keeping the order in which ids are first seen. Example: A shares [4, 5]
                        // and B shares [5, 6], which gives [4, 5, 6], so each user gets one event.
                        // The check is a linear search on the list, so the cost grows with the
                        // number of ids.
                        if( !userIds.contains( id ) )
                        {
                            userIds.add( id );
                        }
                    }

                    // Every deleted scenario is included in the event, even one with no authorized
                    // users of its own.
                    ScenarioVO scenarioVO = scenarioConverter.createScenarioVO( scenario );
                    deletedScenarioVOs.add( scenarioVO );
                }

                User user = WebAppContext.getContextService().getUser();
                int userId = user.getUserId();

                // get a connection to the workspace.
                workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
                Connection sqlConnection = workspaceConnection.getSQLConnection();

                // Copies the merged Integer list into the int[] form that the event setter takes,
                // keeping the same order.
                int[] userIdsToNotify = new int[userIds.size()];
                for( int i = 0; i < userIds.size(); i++ )
                {
                    userIdsToNotify[i] = userIds.get( i ).intValue();
                }

                if( userIdsToNotify != null && userIdsToNotify.length > 0 )
                {
                    // get one of the scenarios to get the input data name
                    Scenario firstDeletedScenario = (Scenario)deletedScenarios.get( 0 );
                    
                    // Only the first deleted scenario is used to look up the input data name, so
                    // one event carries a single input data name for the whole batch.
                    BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();

                    // create the delete scenario event
                    DeleteScenarioEventVO event = new DeleteScenarioEventVO();
                    event.setEventOwnerId( userId );
                    event.setOwner( user.getName() );
                    // This lookup runs by the id of a scenario that has just been deleted, so it
                    // depends on that mapping still being readable through this connection.
                    event.setInputDataName( dbQueryManager.getInputDataNameUsingScenarioId( sqlConnection,
                                                                                            firstDeletedScenario.getId() ) );
                    event.setDeletedScenarios( deletedScenarioVOs );
                    event.setUserIdsToNotify( userIdsToNotify );
                    event.setBusinessContext( businessContext.getBusinessContextName() );

                    // send the delete scenario event.
                    clientEventsTopicSender.publishEvent( event );
                }
            }
        }
        catch( Exception e )
        {
            log.error( "This exception occurred in method processDeleteScenarioMethod: " + e.toString() ); //$NON-NLS-1$
        }
        finally
        {
            workspaceConnectionFactory.close( workspaceConnection );
        }
    }

    /**
     * Process the save scenario method call.
     * 
     * @param returnValue - the value that was returned from the called method
     * @param args - the arguments used when the method was called.
     */
    private void processSaveScenarioMethod( Object returnValue, Object[] args )
    {
        WorkspaceConnection workspaceConnection = null;

        try
        {
            StoredProcessReturnValueDO storedProcessReturnValue = (StoredProcessReturnValueDO)returnValue;

            // Saving notifies only when the stored process reports success; the published event is
            // a status change, not a dedicated save event.
            if( storedProcessReturnValue.getExecutionStatus().isSucess() )
            {
                User user = WebAppContext.getContextService().getUser();
                int userId = user.getUserId();

                // get a connection to the workspace.
                workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
                Connection sqlConnection = workspaceConnection.getSQLConnection();

                // The first argument must be an Integer scenario id; any other type throws a
                // ClassCastException inside the try, which is then logged.
                Integer scenarioId = (Integer)args[0];
                // Reloaded after the save so that the VO and the authorized users reflect what was
                // just persisted.
                Scenario scenario = dbQueryManager.getScenario( sqlConnection, scenarioId );

                int[] userIdsToNotify = getUserIdsThatUserSharesWith( scenario );

                if( userIdsToNotify != null && userIdsToNotify.length > 0 )
                {
                    ScenarioVO scenarioVO = scenarioConverter.createScenarioVO( scenario );
                    
                    BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();

                    // construct the event object
                    ScenarioStatusChangeEventVO event = new ScenarioStatusChangeEventVO();
                    event.setScenarioVO( scenarioVO );
                    event.setOwner( user.getName() );
                    event.setInputDataName( dbQueryManager.getInputDataNameUsingScenarioId( sqlConnection, scenario.getId() ));
                    event.setEventOwnerId( userId );
                    event.setUserIdsToNotify( userIdsToNotify );
                    event.setBusinessContext( businessContext.getBusinessContextName() );
                    
                    // send the event to all the users.
                    clientEventsTopicSender.publishEvent( event );
                }
            }
        }
        catch( Exception e )
        {
            log.error( "This exception occurred in method processSaveScenarioMethod: " + e.toString() ); //$NON-NLS-1$
        }
        finally
        {
            workspaceConnectionFactory.close( workspaceConnection );
        }
    }

    /**
     * Process the setupOptimize scenario methodcall.
     * 
     * @param returnValue - the value that was returned from the called method
     * @param args - the arguments used when the method was called.
     */
    private void processSetupOptimizeScenarioMethod( Object returnValue, Object[] args )
    {
        WorkspaceConnection workspaceConnection = null;

        try
        {
            StoredProcessReturnValueDO storedProcessReturnValue = (StoredProcessReturnValueDO)returnValue;

            if( storedProcessReturnValue.getExecutionStatus().isSucess() )
            {
                User user = WebAppContext.getContextService().getUser();
                int userId = user.getUserId();

                // The scenario id comes from the OptimizeMessageRequest passed as the first
                // argument, not from the return value.
                OptimizeMessageRequest request = (OptimizeMessageRequest)args[0];
                int scenarioId = request.getScenarioId();

                // get a connection to the workspace.
                workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
                Connection sqlConnection = workspaceConnection.getSQLConnection();

                Scenario scenario = dbQueryManager.getScenario( sqlConnection, scenarioId );
                // The VO is built before recipients are known, so this conversion happens even
                // when no event ends up being sent.
                ScenarioVO scenarioVO = scenarioConverter.createScenarioVO( scenario );
                
                int[] userIdsToNotify = null;
                // A scheduled scenario also notifies its owner, so the owner learns of the change
                // even when someone else set up the optimization; otherwise only the authorized
                // users are told. Example: with owner 3 and shares [7], a scheduled scenario gives
                // [7, 3] and an unscheduled one gives [7].
                if (scenario.isScheduled())
                {
                    // get all the users (owner + shared users) on the scenario
                    userIdsToNotify = getUsersToNotifyOfScenarioStatusChange( scenario );
                }                
                else
                {
                    // get all users who are sharing this scenario.
                    userIdsToNotify = getUserIdsThatUserSharesWith( scenario );
                }
                
                if( userIdsToNotify != null && userIdsToNotify.length > 0 )
                {
                    BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();

                    // create the scenario status change event
                    ScenarioStatusChangeEventVO event = new ScenarioStatusChangeEventVO();
                    event.setScenarioVO( scenarioVO );
                    event.setOwner( user.getName() );
                    event.setInputDataName( dbQueryManager.getInputDataNameUsingScenarioId( sqlConnection, scenario.getId() ));
                    event.setEventOwnerId( userId );
                    event.setUserIdsToNotify( userIdsToNotify );
                    event.setBusinessContext( businessContext.getBusinessContextName() );
                    
                    // send the scenario status change event.
                    clientEventsTopicSender.publishEvent( event );
                }
            }
        }
        catch( Exception e )
        {
            log.error( "This exception occurred in method processSetupOptimizationMethod: " + e.toString() ); //$NON-NLS-1$
        }
        finally
        {
            workspaceConnectionFactory.close( workspaceConnection );
        }
    }

    /**
     * Process the stopScheduledOptimization method call. This will cancel a scheduled optimization.
     * 
     * @param returnValue - the value that was returned from the called method
     * @param args - the arguments used when the method was called.
     */
    private void processStopScheduledOptimizationMethod( Object returnValue, Object[] args )
    {
        WorkspaceConnection workspaceConnection = null;
        try
        {
            StoredProcessReturnValueDO storedProcessReturnValue = (StoredProcessReturnValueDO)returnValue;

            if( storedProcessReturnValue.getExecutionStatus().isSucess() )
            {
                User user = WebAppContext.getContextService().getUser();
                int userId = user.getUserId();

                // get a connection to the workspace.
                workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
                Connection sqlConnection = workspaceConnection.getSQLConnection();

                // get the scenario.
                Integer scenarioId = (Integer)args[0];
                // The first argument must be the Integer id of the scenario whose scheduled
                // optimization was stopped; it is reloaded to get its current status.
                Scenario scenario = dbQueryManager.getScenario( sqlConnection, scenarioId );

                // Only authorized users are notified here; the owner is not appended, unlike in
                // the rename, reset and scheduled setup paths.
                int[] userIdsToNotify = getUserIdsThatUserSharesWith( scenario );

                if( userIdsToNotify != null && userIdsToNotify.length > 0 )
                {
                    ScenarioVO scenarioVO = scenarioConverter.createScenarioVO( scenario );
                    
                    BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
                    
                    // create a scenario status change event
                    ScenarioStatusChangeEventVO event = new ScenarioStatusChangeEventVO();
                    event.setScenarioVO( scenarioVO );
                    event.setOwner( user.getName() );
                    event.setInputDataName( dbQueryManager.getInputDataNameUsingScenarioId( sqlConnection,
                                                                                            scenario.getId() ) );
                    event.setEventOwnerId( userId );
                    event.setUserIdsToNotify( userIdsToNotify );
                    event.setBusinessContext( businessContext.getBusinessContextName() );

                    // send the event to notify other users
                    clientEventsTopicSender.publishEvent( event );
                }
            }
        }
        catch( Exception e )
        {
            log.error( "This exception occurred in method processCancelOptimizationMethod: " + e.toString() ); //$NON-NLS-1$
        }
        finally
        {
            workspaceConnectionFactory.close( workspaceConnection );
        }

    }

    /**
     * This method handles the promotion of a scenario.
     */
    private void processPromoteScenarioMethod( Object returnValue, Object[] args )
    {
        WorkspaceConnection workspaceConnection = null;

        try
        {
            // Promotion success is read from isPromoteSuccessful() on the result rather than from
            // a stored process execution status.
            PromotedSolutionResult result = (PromotedSolutionResult)returnValue;

            if( result.isPromoteSuccessful() )
            {
                User user = WebAppContext.getContextService().getUser();
                int userId = user.getUserId();

                // get a connection to the workspace.
                workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
                Connection sqlConnection = workspaceConnection.getSQLConnection();

                // get the scenario that was promoted.
                Integer scenarioId = (Integer)args[0];
                // The first argument must be the Integer id of the promoted scenario; the reload
                // picks up its state after promotion for the VO.
                Scenario scenario = dbQueryManager.getScenario( sqlConnection, scenarioId );

                int[] userIdsToNotify = getUserIdsThatUserSharesWith( scenario );

                if( userIdsToNotify != null && userIdsToNotify.length > 0 )
                {
                    ScenarioVO scenarioVO = scenarioConverter.createScenarioVO( scenario );
                    
                    BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
                    
                    // create a scenario status change event
                    ScenarioStatusChangeEventVO event = new ScenarioStatusChangeEventVO();
                    event.setScenarioVO( scenarioVO );
                    event.setOwner( user.getName() );
                    event.setInputDataName( dbQueryManager.getInputDataNameUsingScenarioId( sqlConnection,
                                                                                            scenario.getId() ) );
                    event.setEventOwnerId( userId );
                    event.setUserIdsToNotify( userIdsToNotify );
                    event.setBusinessContext( businessContext.getBusinessContextName() );
                    
                    // send the event to notify other users
                    clientEventsTopicSender.publishEvent( event );
                }
            }
        }
        catch( Exception e )
        {
            log.error( "This exception occurred in method processPromoteScenarioMethod: " + e.toString() ); //$NON-NLS-1$
        }
        finally
        {
            workspaceConnectionFactory.close( workspaceConnection );
        }
    }
    
    /**
     * This method handles the reset job flow id method.
     */
    private void processResetJobFlowIdMethod(Object returnValue, Object[] args)
    {
        WorkspaceConnection workspaceConnection = null;

        // Read before the try, so a missing first argument or a non-Integer one throws out of
        // afterReturning instead of being logged like the other failures.
        Integer scenarioId = (Integer)args[0];
        
        try
        {
            StoredProcessReturnValueDO result = (StoredProcessReturnValueDO)returnValue;
            // The debug messages on both branches log the current user name and scenario id, so a
            // reset that did not produce a broadcast can be traced.
            if( result.getExecutionStatus().isSucess() )
            {
                // reset job flow id is complete so notify all users on scenario 
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " about to broadcast scenario status change event for scenario with id " + scenarioId);
                // The user is fetched again here even though the debug line above already asked
                // the context service for the current user name.
                User user = WebAppContext.getContextService().getUser();
                int userId = user.getUserId();

                // get a connection to the workspace.
                workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
                Connection sqlConnection = workspaceConnection.getSQLConnection();

                // get the scenario.
                Scenario scenario = dbQueryManager.getScenario( sqlConnection, scenarioId );

                // get all the users (owner + shared users) on the scenario
                int[] userIdsToNotify = getUsersToNotifyOfScenarioStatusChange( scenario );
           
                // Because the helper always appends the owner, this array is never empty, so a
                // successful reset always publishes once the scenario loads.
                if( userIdsToNotify != null && userIdsToNotify.length > 0 )
                {
                    ScenarioVO scenarioVO = scenarioConverter.createScenarioVO( scenario );
                    
                    BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
                    
                    // create the scenario status change event
                    ScenarioStatusChangeEventVO event = new ScenarioStatusChangeEventVO();
                    event.setScenarioVO( scenarioVO );
                    event.setOwner( user.getName() );
                    event.setInputDataName( dbQueryManager.getInputDataNameUsingScenarioId( sqlConnection,
                                                                                            scenario.getId() ) );
                    event.setEventOwnerId( userId );
                    event.setUserIdsToNotify( userIdsToNotify );
                    event.setBusinessContext( businessContext.getBusinessContextName() );
                    
                    // send the scenario status change event.
                    clientEventsTopicSender.publishEvent( event );
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " scenario status change event notification was sent for scenario with id " + scenarioId);
                }
            }
            else 
            {
                // On failure nothing is requested from the pool, so the finally block receives the
                // still-null connection variable.
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " reset job flow id process was not successfull so don't broadcast scenario status change event for scenario with id "+ scenarioId );
            }
        }
        catch( Exception e )
        {
            log.error( "This exception occurred in method processPromoteScenarioMethod: " + e.toString() ); //$NON-NLS-1$
        }
        finally
        {
            workspaceConnectionFactory.close( workspaceConnection );
        }
    }
    
    /**
     * Process the scheduled scenario method call.
     * 
     * @param returnValue - the value that was returned from the called method
     * @param args - the arguments used when the method was called.
     */
    private void processScheduledOptimizationEventMethod( Object returnValue, Object[] args )
    {
        WorkspaceConnection workspaceConnection = null;

        try
        {
            StoredProcessReturnValueDO storedProcessReturnValue = (StoredProcessReturnValueDO)returnValue;

            if( storedProcessReturnValue.getExecutionStatus().isSucess() )
            {
                User user = WebAppContext.getContextService().getUser();
                int userId = user.getUserId();

                // get a connection to the workspace.
                workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
                Connection sqlConnection = workspaceConnection.getSQLConnection();

                // get the scenario.
                Integer scenarioId = (Integer)args[0];
                Scenario scenario = dbQueryManager.getScenario( sqlConnection, scenarioId );

                int[] userIdsToNotify = getUserIdsThatUserSharesWith( scenario );
                // The second argument must be the job flow id String; together with the current
                // user's id it selects the scheduled job attached to the event.
                String jobFlowId = (String)args[1];

                if( userIdsToNotify != null && userIdsToNotify.length > 0 )
                {
                    ScenarioVO scenarioVO = scenarioConverter.createScenarioVO( scenario );
                    
                    BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
                    
                    // The job lookup is keyed on the current user's id, not on the scenario
                    // owner's, so it finds the job that user has just saved.
                    ScheduledOptimizationJob scheduledOptimizationJob = dbQueryManager.getScheduledOptimizationJob( sqlConnection, userId, jobFlowId );

                    // construct the event object
                    ScheduledOptimizationEvent event = new ScheduledOptimizationEvent();
                    event.setScenarioVO( scenarioVO );
                    event.setOwner( user.getName() );
                    event.setInputDataName( dbQueryManager.getInputDataNameUsingScenarioId( sqlConnection, scenario.getId() ));
                    event.setScheduledOptimizationJob( scheduledOptimizationJob );
                    event.setEventOwnerId( userId );
                    event.setUserIdsToNotify( userIdsToNotify );
                    event.setBusinessContext( businessContext.getBusinessContextName() );
                    
                    // send the event to all the users.
                    clientEventsTopicSender.publishEvent( event );
                }
            }
        }
        catch( Exception e )
        {
            log.error( "This exception occurred in method processScheduledOptimizationEventMethod: " + e.toString() ); //$NON-NLS-1$
        }
        finally
        {
            workspaceConnectionFactory.close( workspaceConnection );
        }
    }
    
    /**
     * Process the cancel scheduled scenario method call.
     * 
     * @param returnValue - the value that was returned from the called method
     * @param args - the arguments used when the method was called.
     */
    private void processCanceledScheduledOptimizationEventMethod( Object returnValue, Object[] args )
    {
        WorkspaceConnection workspaceConnection = null;

        try
        {
            StoredProcessReturnValueDO storedProcessReturnValue = (StoredProcessReturnValueDO)returnValue;

            if( storedProcessReturnValue.getExecutionStatus().isSucess() )
            {
                User user = WebAppContext.getContextService().getUser();
                int userId = user.getUserId();

                // get a connection to the workspace.
                workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
                Connection sqlConnection = workspaceConnection.getSQLConnection();

                // get the scenario.
                Integer scenarioId = (Integer)args[0];
                // The first argument must be the Integer id of the scenario whose scheduled
                // optimization was canceled.
                Scenario scenario = dbQueryManager.getScenario( sqlConnection, scenarioId );

                // we need to notify the logged in user just in case they are not sharing with the schedule optimization creator
                // on the canceled scheduled optimization
                int[] otherUserIdsToNotify = getUserIdsThatUserSharesWith( scenario );
                // Builds an array one longer than the share list so the acting user can be added
                // at the end. Example: shares [8] with current user 2 gives [8, 2]. Nothing checks
                // for duplicates, so a user who is already in the share list appears twice.
                int[] userIdsToNotify = new int[otherUserIdsToNotify.length + 1];
                System.arraycopy( otherUserIdsToNotify, 0, userIdsToNotify, 0, otherUserIdsToNotify.length );
                userIdsToNotify[otherUserIdsToNotify.length] = userId;


                // The array always holds at least the current user, so an event is published
                // whenever the scenario loads and the earlier steps succeed.
                if( userIdsToNotify != null && userIdsToNotify.length > 0 )
                {
                    ScenarioVO scenarioVO = scenarioConverter.createScenarioVO( scenario );
                    
                    BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
                    
                    // construct the event object
                    CanceledScheduledOptimizationEventVO event = new CanceledScheduledOptimizationEventVO();
                    event.setScenarioVO( scenarioVO );
                    event.setOwner( user.getName() );
                    event.setInputDataName( dbQueryManager.getInputDataNameUsingScenarioId( sqlConnection, scenario.getId() ));
                    event.setEventOwnerId( userId );
                    event.setUserIdsToNotify( userIdsToNotify );
                    event.setBusinessContext( businessContext.getBusinessContextName() );
                    
                    // send the event to all the users.
                    clientEventsTopicSender.publishEvent( event );
                }
            }
        }
        catch( Exception e )
        {
            log.error( "This exception occurred in method processCanceledScheduledOptimizationEventMethod: " + e.toString() ); //$NON-NLS-1$
        }
        finally
        {
            workspaceConnectionFactory.close( workspaceConnection );
        }
    }
    
    /**
     * Process the reschedule scheduled optimization method call.
     * 
     * @param returnValue - the value that was returned from the called method
     * @param args - the arguments used when the method was called.
     */
    private void processRescheduleOptimizationEventMethod( Object returnValue, Object[] args )
    {
        WorkspaceConnection workspaceConnection = null;

        try
        {
            StoredProcessReturnValueDO storedProcessReturnValue = (StoredProcessReturnValueDO)returnValue;

            if( storedProcessReturnValue.getExecutionStatus().isSucess() )
            {
                User user = WebAppContext.getContextService().getUser();
                int userId = user.getUserId();

                // get a connection to the workspace.
                workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
                Connection sqlConnection = workspaceConnection.getSQLConnection();

                // get the scenario.
                Integer scenarioId = (Integer)args[0];
                Scenario scenario = dbQueryManager.getScenario( sqlConnection, scenarioId );

                // Only authorized users receive the reschedule event; neither the owner nor the
                // current user is added.
                int[] userIdsToNotify = getUserIdsThatUserSharesWith( scenario );

                if( userIdsToNotify != null && userIdsToNotify.length > 0 )
                {
                    ScenarioVO scenarioVO = scenarioConverter.createScenarioVO( scenario );
                    
                    BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
                    
                    // construct the event object
                    RescheduledOptimizationEventVO event = new RescheduledOptimizationEventVO();
                    event.setScenarioVO( scenarioVO );
                    event.setOwner( user.getName() );
                    event.setInputDataName( dbQueryManager.getInputDataNameUsingScenarioId( sqlConnection, scenario.getId() ));
                    event.setEventOwnerId( userId );
                    event.setUserIdsToNotify( userIdsToNotify );
                    event.setBusinessContext( businessContext.getBusinessContextName() );
                    
                    // send the event to all the users.
                    clientEventsTopicSender.publishEvent( event );
                }
            }
        }
        catch( Exception e )
        {
            // Every failure in the reschedule path is caught and logged here, so the caller of the
            // advised method never sees it.
            log.error( "This exception occurred in method processCanceledScheduledOptimizationEventMethod: " + e.toString() ); //$NON-NLS-1$
        }
        finally
        {
            workspaceConnectionFactory.close( workspaceConnection );
        }
    }
    
    /**
     * Get the user id's of users that need to be notified of the scenario status change.
     * 
     * @param scenario the scenario that will be notified.
     * @return a list of userId's
     */
    private int[] getUsersToNotifyOfScenarioStatusChange( Scenario scenario ) throws MOException
    {
        // The owner id comes from the scenario itself and is placed last in the returned array.
        int userId = scenario.getUserId();
        int[] shareUserIds = getUserIdsThatUserSharesWith( scenario );

        // The array is sized as share count plus one for the owner; the owner is added even if
        // already present among the shares, so duplicates are kept.
        int[] userIdsToNotify = new int[shareUserIds.length + 1];

        // copy the user ids to the list of users to notify.
        System.arraycopy( shareUserIds, 0, userIdsToNotify, 0, shareUserIds.length );

        // add the scenario owner's id
        userIdsToNotify[shareUserIds.length] = userId;

        // Example: owner 3 with authorized users [7, 12] returns [7, 12, 3]; with no authorized
        // users it returns [3].
        return userIdsToNotify;
    }

    /**
     * Get all the users that the user is sharing this scenario with.
     * 
     * @param scenario the scenario that the users are sharing
     * @return a list of userIds
     */
    private int[] getUserIdsThatUserSharesWith( Scenario scenario )
    {
        // Starts as an empty array so that callers iterating the result never receive null when
        // the scenario has no authorized user list.
        int[] shareUserIds = new int[0];

        // Called with no null check on the scenario or its authorized users holder; a null at
        // either point throws up to the calling handler, where it is caught and logged.
        List<AuthorizedUser> authorizedUsersList = scenario.getAuthorizedUsers().getAuthorizedUsers();

        // Only a null list falls back to the empty array; an empty list produces a zero-length
        // array of its own.
        if( authorizedUsersList != null )
        {
            shareUserIds = new int[authorizedUsersList.size()];

            for( int i = 0; i < authorizedUsersList.size(); i++ )
            {
                AuthorizedUser authorizedUser = authorizedUsersList.get( i );
                int userId = authorizedUser.getUserId();

                // The result always has the same length as the list; only ids other than -1 are
                // written into their matching slot, while the slot for a -1 id is left as it was
                // created.
                if( userId != -1 )
                {
                    shareUserIds[i] = authorizedUser.getUserId();
                }
            }
        }

        // The returned array has one slot per authorized user in list order, which is the order
        // recipients keep in every event.
        return shareUserIds;
    }
}
