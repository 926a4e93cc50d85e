/*
 * Abstract base for REST resources: it turns data objects fetched by subclass hooks into reps and
 * wraps them with a ServiceResult. Single reads go through queryDTO or querySummaryDTO, and
 * collection reads go through the collection hooks, chosen by whether MediaHelper reports the rep
 * class as a summary. Collections are then filtered, sorted on the first sort key and paged.
 * Writes call the execCreate, execUpdate or execDelete hooks; create and update then re-read the
 * stored object through getResource, while a ResourceConflictException short-circuits into a
 * response that carries its own result. Helpers build edit-lock requests and load a business
 * context into the session through a pooled workspace connection that is closed on every path.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.db.IScenarioDB;
import com.ralnoro.analytics.mo.db.InputDataDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.rest.common.JobStore;
import com.ralnoro.analytics.mo.rest.common.MOQueryOptions;
import com.ralnoro.analytics.mo.rest.common.QueryOptions;
import com.ralnoro.analytics.mo.rest.common.filter.CollectionFilter;
import com.ralnoro.analytics.mo.rest.converter.RestConverter;
import com.ralnoro.analytics.mo.rest.mapper.DOMapper;
import com.ralnoro.analytics.mo.rest.mapper.KeyMapper;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.rest.reps.RepBase;
import com.ralnoro.analytics.mo.rest.util.MediaHelper;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.factory.ExecutionFactory;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.commons.expr.SortKey;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Common base class for resources that provides various default methods.
 * Subclasses typically call the protected methods in this class.
 *
 */
public abstract class ResourceBaseImpl implements ResourceBase {
	private static final Logger LOG = Logger.getLogger(ResourceBaseImpl.class);
        /**
         * Spring injects these collaborators after construction, so they are still null inside the
         * constructor and must not be used there.
         */
        @Autowired
	protected RestMessage restMessages;

        @Autowired
	protected IMetadataServer metadataServer;

        @Autowired
	protected ILockingService lockingService;	

        @Autowired
    protected WorkspaceConnectionFactory workspaceConnectionFactory;

        @Autowired
    protected InputDataDB inputDataDB;

        @Autowired
    protected IScenarioDB scenarioDB;

        @Autowired
    protected IContextService contextService;
    
        @Autowired
    protected ExecutionFactory executionFactory;
    
        @Autowired
    protected JobStore jobStore;
        
    /**
     * Per-instance counter read only by the thread factory below; it starts at 1, so the first
     * thread name ends in "-1".
     */
    private AtomicLong threadIncrementor = new AtomicLong(1);
	/**
	 * Cached pool, one per resource instance: threads are created on demand and idle ones are
	 * reused.
	 */
	protected Executor serviceExecutor = Executors.newCachedThreadPool(new ThreadFactory() {

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r);
			// this.hashCode() is the anonymous factory's hash, so every thread of one pool shares
			// the middle part, e.g. the third thread is "MOResource-<hex>-3".
			t.setName("MOResource-"+Integer.toHexString(this.hashCode())+"-"+threadIncrementor.getAndIncrement());
			return t;
		}
	});

	// ---------------------------------
	// Constructor(s)
	// ---------------------------------
	public ResourceBaseImpl() {
		// getClass() is the runtime subclass, so the log names the concrete resource, not this
		// base class.
		LOG.debug("initialization of service: "+this.getClass().getSimpleName());
	}


	// ---------------------------------------------------------
	// common generic GETs
	// ---------------------------------------------------------
	protected <T extends RepBase, V> List<T> getCollectionPage(Long fromIdx, int max, List<V> dtoList, RestConverter<T, V> converter) {
		List<T> repList = Collections.emptyList();
		// toIdx is min(size, fromIdx + max); e.g. size 25, fromIdx 20, max 10 gives toIdx 25, so 5
		// reps are converted.
		int toIdx = dtoList.size() < fromIdx.intValue() + max ? dtoList.size() : fromIdx.intValue() + max;

		// When fromIdx is at or past the end, the immutable empty list from
		// Collections.emptyList() is returned, so callers must not add to it.
		if ( fromIdx < dtoList.size() ) {
			repList=new ArrayList<T>();

			for (int i=fromIdx.intValue(); i<toIdx; i++ ) {
				V dto = dtoList.get(i);
				T rep = converter.convertToRep(dto);
				repList.add(rep);
			}
		}

		return repList;
	}


	/**
	 * Pages a full DTO list into a wrapper whose count is the total before paging, so clients can
	 * compute how many pages exist.
	 */
	protected <T extends RepBase, V> CollectionResponseWrapper<T> wrapResponse(long start, int limit, List<V> dtoList, RestConverter<T, V> converter) {
		List<T> reps = Collections.emptyList();

		long count = dtoList.size();

		// return an empty list if we start beyond the end of the list
		if ( dtoList.size() < start ) {
			// Only a start strictly past the end returns here; start == size falls through, and
			// getCollectionPage then returns an empty page, e.g. size 10 with start 10.
			return new CollectionResponseWrapper<T>(reps, ServiceResult.OK, dtoList.size(), start, limit);
		}

		// collect the requested page
		reps = getCollectionPage(start, limit, dtoList,converter);
		
		return new CollectionResponseWrapper<T>(reps, ServiceResult.OK, count, start, limit);
	}
	
	
    /**
     * Pipeline order is query, then $filter, then sort, then page, so the reported count is the
     * filtered total, not the raw one.
     */
    @Override	
    public <T extends RepBase,V> CollectionResponseWrapper<T> getResourceCollection(MOQueryOptions<T> queryOptions, Object... pathIndices) throws MOException {

    	try {
	        Class<T> repClass = queryOptions.getRepClass();
	        // The KeyMapper for the rep class supplies both the converter and the sort comparator,
	        // keeping the two consistent for one rep type.
	        KeyMapper mapper = KeyMapper.getSortInstance(repClass);
	        @SuppressWarnings("unchecked")
	        RestConverter<T, V> converter = (RestConverter<T, V>) mapper.getConverter();
	
	        // query the collection (full or summaries only)
	        List<V> dtoCollection;
	        
	        // Summary reps are served from the lighter summary query; all other reps use the full
	        // collection query.
	        if (MediaHelper.isSummary(repClass)) {
	                dtoCollection = queryDTOSummaryCollection(queryOptions, pathIndices);
	        } else {
	                dtoCollection = queryDTOCollection(queryOptions, pathIndices);
	        }
	
	        // apply the $filter option
	        dtoCollection = applyFilters(dtoCollection, queryOptions);

	        // now sort on the first incoming sort key
	        if (!queryOptions.getSortKeys().isEmpty()) {
	                // Only the first sort key is applied; any further keys are ignored. The
	                // comparator uses the locale from LocaleHolder.
	                Comparator<V> comparator = mapper.getComparator(LocaleHolder.get(), queryOptions.getSortKeys().get(0));
	                // Sorts in place, so the list from the query hook or filter must be mutable;
	                // an unmodifiable list throws here, and the catch-all below wraps that in
	                // MOException.
	                Collections.sort(dtoCollection, comparator);
	        }
	
	        // return to the user the requested start page.
	        return wrapResponse(queryOptions.getStart(), queryOptions.getLimit(), dtoCollection, converter);
    	
    	} catch (MOException e) {    		
    		// MOExceptions are rethrown unchanged so they are not wrapped twice; every other
    		// exception is logged and wrapped.
    		throw e;
    	} catch (Exception e) {    		
    		LOG.error(e.getMessage(), e); 
    		throw new MOException(e);
    	}
    }

	// ---------------------------------------------------------
	// common generic GETs
	// ---------------------------------------------------------
	@Override
	public <T extends RepBase,V> ResponseWrapper<T> getResource(Class<T> repClass, Object... pathIndices) throws MOException {
		// Stays empty for a null DTO and for non-MO failures, whose detail goes only to the log.
		String errorMessage = "";
		ServiceResult result = ServiceResult.OK;

		try {
			// query the single dto with the subclass method call.
			V dto;
			// The cast to V is unchecked and erased, so a mismatched DTO type only fails inside
			// convertToRep and lands in the catch-all as SERVER_ERROR.
			if (MediaHelper.isSummary(repClass)) {
				dto = (V) querySummaryDTO(pathIndices);
			} else {
				dto = (V) queryDTO(pathIndices);
			}

			if ( dto != null ) {
				RestConverter<T, V> converter = getConverter(repClass);

				// transform the dto to the rep
				T rep = converter.convertToRep(dto);

				return new ResponseWrapper<T>(rep, result);

			} else {
				// A hook returning null is reported as NOT_FOUND with an empty message.
				result=ServiceResult.NOT_FOUND;   			
			}

		// catch the moexception that is thrown
		} catch (MOException e) {
			// the caller will deal with what is in the message.
			result = ServiceResult.NOT_FOUND;
			// Exceptions are reported in the wrapper rather than thrown: MOException becomes
			// NOT_FOUND with its message passed through for the caller.
			errorMessage = e.getMessage();

		} catch (Exception e) {
			LOG.error("getResource() "+e.getMessage(), e);
			// Any other failure becomes SERVER_ERROR with no message.
			result = ServiceResult.SERVER_ERROR;
		}

		ResponseWrapper<T> wrapper = new ResponseWrapper<T>(null, result, errorMessage);
		return wrapper;
	}

	/**
	 * Hook for single reads: the subclass resolves pathIndices to one DTO, and returning null
	 * makes getResource answer NOT_FOUND.
	 */
	protected abstract Object queryDTO(Object... pathIndices) throws MOException;

	protected abstract Object querySummaryDTO(Object... pathIndices) throws MOException;

	/**
	 * Typically, the pathindices will not be needed, as all dto information will be 
	 * contained in the associated dto (e.g., input to calls or members of a helper class)
	 * @param queryOptions
	 * @param pathIndices
	 * @return
	 * @throws MOException 
	 */
	protected abstract <V> List<V> queryDTOCollection(QueryOptions queryOptions, Object... pathIndices) throws MOException;

	/**
	 * Summary counterpart of queryDTOCollection; its result is filtered, sorted in place and
	 * paged, so it should return a mutable list.
	 */
	protected abstract <V> List<V> queryDTOSummaryCollection(QueryOptions queryOptions, Object... pathIndices) throws MOException;


	// ---------------------------------------------------------
	// common generic POSTs
	// ---------------------------------------------------------
	@SuppressWarnings("unchecked")
	@Override	
	public <T extends RepBase,V> ResponseWrapper<T> create(Class<T> clazz, Object... args) throws MOException {
		// The converter is resolved before the try, so a lookup failure escapes directly as
		// MOException rather than through the catch-all.
		RestConverter<T, V> converter = getConverter(clazz);
		T rep;
		try {
			V dataDO = (V) execCreate(args);
			rep = converter.convertToRep(dataDO);
		} catch (ResourceConflictException e) {
			// A conflict is answered, not thrown: the exception's data object, if any, is
			// converted and returned with its own result and message.
			T rep1 = (e.getDataDO() != null) ? converter.convertToRep(e.getDataDO()) : null;
			return new ResponseWrapper<T>(rep1, e.getResult(), e.getMessage());
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
			// This also catches the RuntimeException thrown by the default execCreate, so an
			// unimplemented create reaches the caller as MOException.
			throw new MOException(e);
		}

		// re-read the stored resource for the response.
		ResponseWrapper<T> response = getResource(clazz, rep.getId());

		// The response comes from re-reading by the new rep's id, passed as the only path index,
		// so queryDTO must accept the id alone; a failed re-read yields a NOT_FOUND or
		// SERVER_ERROR wrapper.
		return response;
	}

	/**
	 * Retrieve the repconverter for this dto type
	 * @param <T>
	 * @param <V>
	 * @param clazz
	 * @return
	 * @throws MOException 
	 */
	@SuppressWarnings("unchecked")
	private <T extends RepBase,V> RestConverter<T, V> getConverter(Class<T> clazz) throws MOException {
		try {
			return (RestConverter<T, V>) DOMapper.getInstance(clazz).getConverter();

		} catch (MOException me) {
			throw me;
		} catch (Exception e) {
			throw new MOException(e);
		}
	}


	// ---------------------------------------------------------
	// common generic PUTs
	// ---------------------------------------------------------
	@SuppressWarnings("unchecked")
	@Override
	public <T extends RepBase,V> ResponseWrapper<T> update(Class<T> clazz, T rep) throws MOException {

		// As in create, a converter lookup failure escapes before any update work starts.
		RestConverter<T, V> converter = getConverter(clazz);

		// convert from the api interface to the common resource expected one
		try {
			// The rep is converted to a DO and passed as the single hook argument. With no
			// catch-all here, other exceptions, including the default execUpdate RuntimeException,
			// propagate unwrapped.
			V dataDO = (V) execUpdate(converter.convertToDO(rep));
			if ( dataDO == null ) {
				// A null hook result means nothing was updated; the message is formatted with the
				// incoming rep's id.
				return new ResponseWrapper<T>(null, ServiceResult.NOT_FOUND, restMessages.getMessage("marketing.optimization.jobs.NOT_FOUND.fmt.txt", rep.getId()));   				
			}

		} catch (ResourceConflictException e) {
			V dataDO = e.getDataDO(); 
			// rep is replaced by the conflict's rep, or null when the exception carries no data
			// object.
			rep = (e.getDataDO() != null) ? converter.convertToRep(dataDO) : null;
			return new ResponseWrapper<T>(rep, e.getResult(), e.getMessage());
		}

		// re-read the stored resource for the response.
		ResponseWrapper<T> response = getResource(clazz, rep.getId());
		
		// The re-read uses the incoming rep's id, since rep is only reassigned on the conflict
		// path, which has already returned.
		return response;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends RepBase,V> ResponseWrapper<T> delete(Class<T> clazz, Object... args) throws MOException {
		RestConverter<T, V> converter = getConverter(clazz);

		T rep;
		try {
			V dataDO = (V) execDelete(args);
			if ( dataDO == null ) {
				// The whole args array is handed to the message lookup as its format arguments.
				return new ResponseWrapper<T>(null, ServiceResult.NOT_FOUND, restMessages.getMessage("marketing.optimization.jobs.NOT_FOUND.fmt.txt", args));   				
			}
			// The response rep is built from the DO returned by execDelete; unlike create and
			// update, there is no re-read.
			rep = converter.convertToRep(dataDO);

		} catch (ResourceConflictException e) {
			V dataDO = e.getDataDO(); 
			T rep1 = (e.getDataDO() != null) ? converter.convertToRep(dataDO) : null;
			return new ResponseWrapper<T>(rep1, e.getResult(), e.getMessage());
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
			throw new MOException(e);
		}

		// build the rep for the response
		ResponseWrapper<T> response = new ResponseWrapper<T>(rep, ServiceResult.OK);

		return response;
	}

	// ------------------------------------------------
	// common generic updates/creation/deletion
	// ------------------------------------------------
	protected Object execUpdate(Object... args) throws ResourceConflictException, MOException {
		// concrete subclasses should override as appropriate
		throw new RuntimeException("execUpdate NOT IMPLEMENTED - Override in subclass");
	}

	/**
	 * create's catch-all turns this RuntimeException into MOException.
	 */
	protected Object execCreate(Object... args) throws ResourceConflictException, MOException {
		// concrete subclasses should override as appropriate
		throw new RuntimeException("execCreate NOT IMPLEMENTED - Override in subclass");
	}

	/**
	 * delete's catch-all likewise turns this RuntimeException into MOException.
	 */
	protected Object execDelete(Object... args) throws ResourceConflictException, MOException {
		// concrete subclasses should override as appropriate
		throw new RuntimeException("execDelete NOT IMPLEMENTED - Override in subclass");
	}

	/**
	 * With no $filter the same list instance is returned untouched; otherwise a new
	 * CollectionFilter is built for the rep class on each call.
	 */
	private <T extends RepBase,V> List<V> applyFilters(List<V> dtoCollection, MOQueryOptions<T> queryOptions) throws MOException{
        List<V> filteredCollection = dtoCollection;
		// apply filter request to the collection
        if (queryOptions.getFilter () != null) {
        	CollectionFilter<T,V> filter = new CollectionFilter<T,V>(queryOptions.getRepClass());
        	// apply the $filter specifier to the collection.
        	filteredCollection = filter.filterCollection(dtoCollection, queryOptions.getFilter());
        }
		return filteredCollection;
	}

	protected LockingRequest getInputDataEditLockRequest(int datastoreId) throws MOException {
		return getEditLockRequest(datastoreId, MOLockImpl.ObjectType.INPUT_DATA);
	}
	
	protected LockingRequest getScenarioEditLockRequest(int datastoreId) throws MOException {
		return getEditLockRequest(datastoreId, MOLockImpl.ObjectType.SCENARIO);
	}
	
	private LockingRequest getEditLockRequest(int datastoreId, 
			MOLockImpl.ObjectType objectType) throws MOException {
		try {		
			// build an edit lock request for the current session and user
			User user = contextService.getUser();
			String sessionId = contextService.getSessionId();	
			// The key joins session id and current thread name, e.g. session "abc" on thread
			// "http-1" gives "abchttp-1", so two threads in one session get distinct keys.
			String moLockKey = sessionId+Thread.currentThread().getName(); 

			// ALL_OR_NONE asks the locking service to grant every item in the request or none of
			// them.
			LockingRequest lockingRequest = new LockingRequest(
					LockingRequest.RequestType.LOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
					LockingRequest.RequestReason.LOCK_FOR_EDIT, sessionId, user, moLockKey, false);

			// Exactly one item is added: the current user's edit lock on the given object type and
			// datastore id.
			lockingRequest.addRequestItem(user.getUserId(), objectType, datastoreId);

			return lockingRequest;
		} catch (RemoteException e) {
			// Remote failures from the context service are surfaced as MOException.
			throw new MOException(e);
		}
	}

	
	protected void setBusinessContextFromScenarioId(int scenarioId) throws MOException {
		setBusinessContext(scenarioId,false);
	}

	protected void setBusinessContextFromInputDataId(int inputdataId) throws MOException {
		setBusinessContext(inputdataId,true);
	}
	
	/**
	 * An existing session business context is never replaced here; to switch contexts, call
	 * clearBusinessContext first.
	 */
	private void setBusinessContext(int id, boolean isInputDataId) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		try {
			// make sure we don't already have a business context
			if ( contextService.getBusinessContextInformation() == null ) {	
				// A pooled connection is taken only when a context must be loaded.
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
				Connection connection = workspaceConnection.getSQLConnection();
				// If id is an inputdata id, get the businesscontextId from the inputdata table
				// Otherwise (it is a scenario id), get the businesscontextId from the scenario Table
				String businessContextId = isInputDataId ? 
						inputDataDB.getBusinessContextId(connection, id) : scenarioDB.getBusinessContextId(connection, id);
						// add the business context information to the sesssion
						BusinessContextInformation inputDataBusinessContext = metadataServer.getBusinessContextInfoForBusinessContextId(businessContextId);
						// The looked-up context is stored in the session, so later calls in this
						// session skip the lookup.
						contextService.addBusinessContextInformationToSession(inputDataBusinessContext);
			}
		} catch (MOException e) {
			throw e;
		} catch (Exception e) {
			LOG.error(e.getMessage(),e);
			throw new MOException(e);
		} finally {
			// Returns the pooled connection on every path, including failures and the skipped-load
			// case.
			workspaceConnectionFactory.close(workspaceConnection);
		}
	}

	/**
	 * Sets the session context to null, so the next setBusinessContext call loads a fresh one.
	 */
	protected void clearBusinessContext() throws MOException {
		try {
			// clear the business context
			contextService.addBusinessContextInformationToSession(null);
		} catch (Exception e) {
			LOG.error(e.getMessage(),e);
			throw new MOException(e);
		}
	}

	/**
	 * Convenience overload: borrows a pooled connection, delegates to the connection-taking
	 * variant and returns the connection in finally, letting exceptions propagate.
	 */
	protected Integer getInputDataIdUsingScenarioId(Integer scenarioId) throws MOException {
		Integer inputDataId;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			inputDataId = getInputDataIdUsingScenarioId(sqlConnection, scenarioId);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputDataId;      
	}

	/**
	 * The caller owns sqlConnection and must close it.
	 */
	protected Integer getInputDataIdUsingScenarioId(Connection sqlConnection, Integer scenarioId) throws MOException{
		Integer inputDataId = scenarioDB.getInputDataId(sqlConnection, scenarioId);
		return inputDataId;      
	}

	/**
	 * Unlike setBusinessContext, this always overwrites the session context. The caller's
	 * connection is left open, and only the RemoteException from the session update is wrapped;
	 * lookup failures propagate as they are.
	 */
	protected BusinessContextInformation getBusinessContext(Connection connection, Integer inputdataId) throws MOException{		
		// Get the business context Id associated with this input data
		String businessContextId = inputDataDB.getBusinessContextId(connection, inputdataId);
		// Get the business context information for this business context id
		BusinessContextInformation scenarioBusinessContext = metadataServer.getBusinessContextInfoForBusinessContextId(businessContextId);	
		try {			
			// add this input data's business context to the session
			contextService.addBusinessContextInformationToSession(scenarioBusinessContext);
			return scenarioBusinessContext;
		} catch (RemoteException e) {
			throw new MOException(e);
		}
	}

	protected boolean scenarioExists(Connection sqlConnection, int scenarioId) throws MOException {
		String scenarioName = scenarioDB.getScenarioName(sqlConnection, scenarioId);
		// Existence is inferred from a non-empty name, so a record whose name is empty counts as
		// absent.
		return !StringUtil.isEmpty(scenarioName);
	}
	
	protected boolean inputDataExists(Connection sqlConnection, int inputDataId) throws MOException {
		String inputDataName = inputDataDB.getInputDataName(sqlConnection, inputDataId);
		// Same name-based existence check as scenarioExists, applied to input data.
		return !StringUtil.isEmpty(inputDataName);
	}

}
