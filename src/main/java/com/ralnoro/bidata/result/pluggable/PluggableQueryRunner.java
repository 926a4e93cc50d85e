package com.ralnoro.bidata.result.pluggable;

import com.ralnoro.bicommon.shared.client.pqi.IServiceProxy;
import com.ralnoro.bicommon.shared.client.pqi.ServiceProxy;
import com.ralnoro.bicommon.shared.client.pqi.ServiceQuery;
import com.ralnoro.bicommon.shared.client.pqi.ServiceResponse;
import com.ralnoro.bicommon.shared.client.pqi.dto.ClientDataDto;
import com.ralnoro.bicommon.shared.client.pqi.dto.DataDefinitionDto;
import com.ralnoro.bicommon.shared.client.pqi.dto.IServiceWrapperDto;
import com.ralnoro.bicommon.shared.client.pqi.dto.ServiceWrapperErrorType;
import com.ralnoro.bidata.dataprovider.DataProviderManager;
import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.reportModel.ReportModelManagerInterface;
import com.ralnoro.bidata.result.message.ResultMessage;
import com.ralnoro.bidata.result.multiResult.InternalMultiResult;
import com.ralnoro.bidata.servercontext.ServerContextInterface;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilDataDefinition;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * A class that will run pluggable queries and collect their results.
 */
public class PluggableQueryRunner extends InternalMultiResult {

    /** 
     * internal query properties object.
     */
    private QueryProperties _queryProperties = null;
    
    /**
     * internal serviceWrapperDto, either injected or returned from the remote execution
     */
    private IServiceWrapperDto _serviceWrapperDto = null;

    /**
     * WebApplicationContext object that contains Spring beans used in this app.  
     */
    private WebApplicationContext _appContext;

    /**
     * SBIP
     */
    public static final String SBIP = "sbip";
    
    /**
     * Marker for deprecated API use
     */
    public static final String DEPRECATED_API_MARKER = "-deprecated";
    
    /**
     * Standard constructor
     * @param queryProperties QueryProperties
     */
    public PluggableQueryRunner(QueryProperties queryProperties) {
        super(queryProperties.getDataErrorHandler());
        _queryProperties = queryProperties;
    }
    
    /**
     * {@inheritDoc}
     * {@inheritDoc com.ralnoro.bidata.result.multiResult.InternalMultiResult.initialize()}
     */
    @Override
    public void initialize() {
        
        // Captured before any lookups so the duration logged at the end covers session resolution,
        // the remote call and result construction.
        long startTime = System.currentTimeMillis();

        // Create the PQI ServiceQuery object to send to PQI.
        ServiceQuery serviceQuery = new ServiceQuery();
        
        // create the message list
        List<ResultMessage> resultMessageList = new ArrayList<ResultMessage>();
        
        // With no query properties nothing is fetched and no results are added; only the base
        // initialize runs.
        if (_queryProperties != null) {

            // Get the ROM DataDefinition associated with this query.
            RomDataDefinition romDataDefinition = _queryProperties.getRomDataDefinition();
            
            // Get server context object
            ServerContextInterface serverContext = _queryProperties.getServerContext();
            HttpSession session = null;
            DataProviderManagerInterface dataProviderManager = null;

            // get access to user session
            if (serverContext != null) {
                dataProviderManager = serverContext.getDataProviderManager();
                if (dataProviderManager != null) {
                    // The session is the only route to the Spring context; without a server
                    // context or manager it stays null and the remote path reports an error.
                    session = dataProviderManager.getHttpSessionForPluggableQueries();
                }
            }
            
            // check if a serviceWrapperDto has been injected
            if (dataProviderManager instanceof DataProviderManager
                    && ((DataProviderManager) dataProviderManager).getInjectedServiceWrapperDto() != null) {
                // An injected DTO takes priority and skips the session, context and remote
                // execution entirely, so it can be supplied without a web container.
                _serviceWrapperDto = ((DataProviderManager) dataProviderManager).getInjectedServiceWrapperDto();
            }

            //
            // now to get the WebApplicationContext
            //
            if (_serviceWrapperDto == null) {
                // log error if user session doesn't exist
                if (session == null) {
                     // Recorded but not returned early: the code below still builds empty results
                     // from the report's data definitions so the caller gets placeholders.
                     DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dataSourceNotFound, new Exception(
                             "Unable to get HttpSession to request remote queries"));
                     this._dataErrorHandler.addError(dataError);
                }

                if (session != null) {
                    // look in the servlet context of the session for the WebApplicationContext
                    Object result = WebApplicationContextUtils.getWebApplicationContext(session.getServletContext());
                    // The servlet context lookup comes first; the manager's own context is used
                    // only when that lookup yields nothing.
                    _appContext = (WebApplicationContext) result;

                    // fall back to the context held by the data provider manager
                    if (_appContext == null && dataProviderManager instanceof DataProviderManager) {
                        DataProviderManager castDataProviderManager = (DataProviderManager) dataProviderManager;
                        _appContext = castDataProviderManager.getWebApplicationContext();
                    }
                }

                // log error if WebApplicationContext object doesn't exist
                if (_appContext == null) {
                    // Also reached when the session was missing, so a missing session produces two
                    // severe errors.
                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dataSourceNotFound, new Exception(
                            "Unable to get web application context to request remote queries"));
                    this._dataErrorHandler.addError(dataError);
                }
                
                // run the remote query only if everything needed for it is available
                if (romDataDefinition != null
                        && _appContext != null
                        && session != null) {

                    String pluggableDirective = RomUtilDataDefinition.getPluggableDirective(romDataDefinition);
                    String pluggableResource = RomUtilDataDefinition.getPluggableResource(romDataDefinition);
                    
                    // Populate the pluggable ServiceQuery object with the appropriate directive.
                    serviceQuery.setDirectiveName(pluggableDirective);

                    // get the PQI service proxy bean
                    IServiceProxy serviceProxy = (IServiceProxy) _appContext.getBean(ServiceProxy.class);
                    // Computed before the report model is checked, but only placed on the query
                    // when a non-empty PQI definition is found.
                    String resource = StringUtil.getQueryStringQuery(pluggableResource);

                    // client data passed along with the query
                    ClientDataDto clientDataDto = new ClientDataDto();

                    // fill the client data from the rom model
                    if (serverContext != null) {

                        // The data source, its SBIP form and the definition are serialized
                        // together so the remote side receives the full ROM context alongside the
                        // query.
                        clientDataDto.setDatasourceXML(RomUtil.getRomReportElementXML(RomUtil
                                .getRomDataSource(romDataDefinition)));
                        clientDataDto.setDatasource(RomUtil.getDataSourceSbip(romDataDefinition));
                        clientDataDto.setDatadefinition(RomUtil.getRomReportElementXML(romDataDefinition));

                        // Discover if there are any extra portions of this report with information relevant to PQI.
                        ReportModelManagerInterface reportModelManager = this._queryProperties.getReportModelManager();

                        if (reportModelManager != null) {

                            // Name and report identifier are appended with no separator, for
                            // example "Looking for PQI definition:Sales" followed by "R1".
                            String pluggableSearchMessage="Looking for PQI definition:";
                            if (romDataDefinition.getName()!=null)
                                pluggableSearchMessage=pluggableSearchMessage+romDataDefinition.getName();
                            if (this._queryProperties.getReportIdentifier()!=null)
                                pluggableSearchMessage=pluggableSearchMessage+this._queryProperties.getReportIdentifier();
                            this._queryProperties.debugLog(pluggableSearchMessage);

                            // Use reportModelManager object to interrogate report for its preserved CDATA information.
                            String pluggableDefinition = reportModelManager.getPluggableQueryDefinition(
                                    romDataDefinition.getName(), this._queryProperties.getReportIdentifier());

                            // A missing or empty definition is a severe error, yet the query is
                            // still sent, without a resource, and its response still decides the
                            // results.
                            if (pluggableDefinition == null || pluggableDefinition.length() == 0) {
                                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
                                        new Exception("Unable to find extra report files associated with this query. Query will fail."));
                                this._queryProperties.debugLog("Failed to find PQI definition.");
                                this._dataErrorHandler.addError(dataError);
                            }

                            if (pluggableDefinition != null && pluggableDefinition.length() > 0) {

                                this._queryProperties.debugLog("Found PQI definition:",pluggableDefinition);
                                
                                // Pass pluggableDefinition into ClientDataDto.
                                clientDataDto.setCdata(pluggableDefinition);
    
                                // Pass query spec into ServiceQuery object.
                                serviceQuery.setResource(resource);
                            }
                            
                        } else 
                        {
                            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
                                    new Exception("Unable to find report model manager to get pluggable CDATA information"));
                            this._dataErrorHandler.addError(dataError);
                        }
                    }



                    // Pass ClientDataDto object to ServiceQuery object.
                    serviceQuery.setClientDataDto(clientDataDto);

                    // Invoke PQI with ServiceQuery object.
                    this._queryProperties.debugLog("initiating remote execution for PQI");
                    // Always invoked once this block is reached, even after an error above; a null
                    // response leaves the DTO null and is reported just below.
                    ServiceResponse serviceResponse = serviceProxy.execute(serviceQuery);
                    if (serviceResponse != null) {
                        // If PQI returns without error or exceptions, ServiceResponse object should contain a
                        // serviceWrapperDto object.
                        _serviceWrapperDto = serviceResponse.getServerWrapperDto();
                    }
                    this._queryProperties.debugLog("completed remote execution for PQI");
                    
                    // check if call operation failed
                    if (_serviceWrapperDto == null) {
                        String message = "Failed to retrieve query";
                        if (serviceResponse != null &&
                            serviceResponse.getErrorMessage() != null) {
                            // The response's own message replaces the generic text so the remote
                            // cause is what reaches the error handler.
                            message = serviceResponse.getErrorMessage();
                        }
                        DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.queryFailed,
                                new Exception(message));
                        this._dataErrorHandler.addError(dataError);
                    }
                    
                }
            }
            
            // check the DTO if it has any errors
            if (_serviceWrapperDto != null) {
                // translate the serviceWrapperDto error information into errors and messages the UI can handle.
                ServiceWrapperErrorType serviceWrapperError = _serviceWrapperDto.getServiceWrapperErrorType();
                // Only catastrophic errors or warnings are added to the handler; the rest still
                // reach the UI through the message list built below.
                if (PluggableUtil.isErrorOrWarningCatastrophic(serviceWrapperError)) {
                    this._queryProperties.debugLog("PQI riginal error",serviceWrapperError.toString());
                    DataError dataError = PluggableUtil.createErrorFromPluggableError(serviceWrapperError);
                    this._queryProperties.debugLog("found error code after coming back from PQI",dataError);
                    this._dataErrorHandler.addError(dataError);
                } else
                {
                    this._queryProperties.debugLog("Successfully obtained PQI data.");
                }
                
                // Built for every DTO, including successful ones, and shared by reference among
                // all results created below.
                resultMessageList = PluggableUtil.getMessageList(serviceWrapperError, _serviceWrapperDto);
            }
            
            //
            // create and add all of the pluggable results to the underlying container
            //
            List<RomDataDefinition> romDataDefinitionList = RomUtilDataDefinition.findDataDefinitionsDefinedForPluggableResult(romDataDefinition);
            // A DTO with no definitions is treated like a failed call: one empty result per
            // report-defined definition, named so the UI can still bind it.
            List<DataDefinitionDto> datadefinitionList = _serviceWrapperDto != null ? _serviceWrapperDto.getDataDefinitions() : null;
            if (datadefinitionList == null || datadefinitionList.size() == 0) {
                // no data returned: create empty results for the data definitions defined in the report
                for (RomDataDefinition subRomDataDefinition : romDataDefinitionList) {
                    if (subRomDataDefinition != null) {
                        String subDefinitionName = subRomDataDefinition.getName();
                        DataDefinitionDto dataDefinitionDto = new DataDefinitionDto();
                        dataDefinitionDto.setBirdName(subDefinitionName);
                        
                        DataErrorHandlerInterface dataErrorHandler = this._dataErrorHandler;
                        if (this._dataErrorHandler instanceof DataErrorHandler) {
                            // Each result gets its own handler copy so errors raised while reading
                            // one result do not appear on the others; other handler types are
                            // shared as is.
                            dataErrorHandler = ((DataErrorHandler) this._dataErrorHandler).getCopy();
                        }
                        
                        PluggableResult pluggableResult = new PluggableResult(resultMessageList, dataDefinitionDto, dataErrorHandler);
                        this.add(_queryProperties, pluggableResult);
                    }
                }
            } else {
                for (DataDefinitionDto dataDefinitionDto : datadefinitionList) {
                    if (dataDefinitionDto != null) {
                        DataErrorHandlerInterface dataErrorHandler = this._dataErrorHandler;
                        if (this._dataErrorHandler instanceof DataErrorHandler) {
                            dataErrorHandler = ((DataErrorHandler) this._dataErrorHandler).getCopy();
                        }
                        
                        PluggableResult pluggableResult = new PluggableResult(resultMessageList, dataDefinitionDto, dataErrorHandler);
                        this.add(_queryProperties, pluggableResult);
                    }
                }
            }
            
            
            //
            // print out performance duration and return
            //
            long endTime = System.currentTimeMillis();
            this._queryProperties.debugLogTime(startTime, endTime, getClass());
            
        }

        // Runs whether or not any results were added, so the base class always finishes
        // initialization.
        super.initialize();

    }
}
