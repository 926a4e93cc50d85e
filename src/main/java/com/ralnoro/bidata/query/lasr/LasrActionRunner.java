/*
 * Wraps one LASRClient and runs each server action inside a common bracket: start a MethodTimer,
 * prepare the options, make the client call, then in a finally block stop the timer, report the
 * time and clear the listener. Preparing the options means attaching an authorization signature
 * from the LASR data source for the action's task and stamping the caller's user name as the
 * comment. The QueryProperties overloads also install the query's ExecutionListener and register
 * this runner with the query manager for cancellation; the LasrDataSource overloads skip both.
 * init must run first: it gives the client its key command, registers the action event handler and
 * sets host and port. The anonymous handler reads _executionListener whenever the client reports a
 * command, so commands reach a listener only while an action sits between setup and teardown.
 */
package com.ralnoro.bidata.query.lasr;

import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bidata.dataprovider.DataProviderManager;
import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.metadata.RemoteMetadataFactoryInterface;
import com.ralnoro.bidata.metadata.RemoteMetadataHandlerInterface;
import com.ralnoro.bidata.query.QueryManagerInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.text.LasrStopList;
import com.ralnoro.bidata.result.performance.ActionRecord;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.util.MethodTimer;
import com.ralnoro.lasr.ActionEventHandler;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRAddComputedColumnOptions;
import com.ralnoro.lasr.LASRAddSortOrderOptions;
import com.ralnoro.lasr.LASRAggregateOptions;
import com.ralnoro.lasr.LASRAssessOptions;
import com.ralnoro.lasr.LASRAssociationRuleMiningOptions;
import com.ralnoro.lasr.LASRAuthorizationException;
import com.ralnoro.lasr.LASRBoxPlotOptions;
import com.ralnoro.lasr.LASRClient;
import com.ralnoro.lasr.LASRClusterOptions;
import com.ralnoro.lasr.LASRCrosstabOptions;
import com.ralnoro.lasr.LASRDecisionTreeOptions;
import com.ralnoro.lasr.LASRDistinctCountOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRFetchOptions;
import com.ralnoro.lasr.LASRFitModelOptions;
import com.ralnoro.lasr.LASRForecastDataAppender;
import com.ralnoro.lasr.LASRForecastOptions;
import com.ralnoro.lasr.LASRFrequencyOptions;
import com.ralnoro.lasr.LASRGroupByOptions;
import com.ralnoro.lasr.LASRHistoGramOptions;
import com.ralnoro.lasr.LASRHypergroupOptions;
import com.ralnoro.lasr.LASRMDSummaryOptions;
import com.ralnoro.lasr.LASRPSplineOptions;
import com.ralnoro.lasr.LASRParallelCoordinatesOptions;
import com.ralnoro.lasr.LASRPartitionOptions;
import com.ralnoro.lasr.LASRPercentileOptions;
import com.ralnoro.lasr.LASRPromoteTempTableOptions;
import com.ralnoro.lasr.LASRRealScatterPlotOptions;
import com.ralnoro.lasr.LASRRegCorrOptions;
import com.ralnoro.lasr.LASRScatterPlotMatrixOptions;
import com.ralnoro.lasr.LASRScatterPlotOptions;
import com.ralnoro.lasr.LASRSchemaDefinitionOptions;
import com.ralnoro.lasr.LASRScoringOptions;
import com.ralnoro.lasr.LASRSignatureRequestHandler;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.LASRTextDocumentParserOptions;
import com.ralnoro.lasr.LASRTopKOptions;
import com.ralnoro.lasr.Tasks;
import com.ralnoro.lasr.messages.LASRAddSortOrderInfo;
import com.ralnoro.lasr.messages.LASRAggregateInfo;
import com.ralnoro.lasr.messages.LASRAssessInfo;
import com.ralnoro.lasr.messages.LASRAssociationRuleMiningInfo;
import com.ralnoro.lasr.messages.LASRBoxPlotInfo;
import com.ralnoro.lasr.messages.LASRClassInfo;
import com.ralnoro.lasr.messages.LASRClusterInfo;
import com.ralnoro.lasr.messages.LASRColInfo;
import com.ralnoro.lasr.messages.LASRCompressionInfo;
import com.ralnoro.lasr.messages.LASRCrosstabInfo;
import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;
import com.ralnoro.lasr.messages.LASRDecisionTreeScoringSummaryInfo;
import com.ralnoro.lasr.messages.LASRDistinctCountInfo;
import com.ralnoro.lasr.messages.LASREmptyReturnInfo;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.lasr.messages.LASRFitModelInfo;
import com.ralnoro.lasr.messages.LASRGroupByInfo;
import com.ralnoro.lasr.messages.LASRHistoGramInfo;
import com.ralnoro.lasr.messages.LASRHypergroupInfo;
import com.ralnoro.lasr.messages.LASRMDSummaryInfo;
import com.ralnoro.lasr.messages.LASRPSplineInfo;
import com.ralnoro.lasr.messages.LASRParallelCoordinatesInfo;
import com.ralnoro.lasr.messages.LASRPartitionTableInfo;
import com.ralnoro.lasr.messages.LASRPercentileInfo;
import com.ralnoro.lasr.messages.LASRRealScatterPlotInfo;
import com.ralnoro.lasr.messages.LASRRegCorrInfo;
import com.ralnoro.lasr.messages.LASRScatterPlotInfo;
import com.ralnoro.lasr.messages.LASRSchemaDefinitionInfo;
import com.ralnoro.lasr.messages.LASRScoringInfo;
import com.ralnoro.lasr.messages.LASRServerInfo;
import com.ralnoro.lasr.messages.LASRTableInfo;
import com.ralnoro.lasr.messages.LASRTextDocumentParserInfo;
import com.ralnoro.lasr.messages.LASRTopKInfo;
import com.ralnoro.lasr.messages.LASRVarInfo;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Most action methods are synchronized, because actions share one client and the mutable
 * _executionListener field. Some methods are not synchronized, such as getPercentiles,
 * getCrosstab, getTopK and those from promoteTempTable onward, apart from parseTextDocument.
 * Those can overlap with other actions on the same runner.
 */
public class LasrActionRunner implements ICopyable
{
	/**
	 * Every action command text the client reports is written here at debug level by the event
	 * handler, whether or not a listener is installed.
	 */
	private Logger _commandLogger = (new LogImpl("com.ralnoro.lasr.command")).getLogger();

	/**
	 * The one client that every action, setter and cancel goes through; it is assigned only in the
	 * constructors.
	 */
	private LASRClient _lasrClient;
	/**
	 * The QueryProperties setup copies the query's listener here, and both teardown forms set it
	 * back to null. Between actions it is therefore null, except in a runner made by copy, which
	 * starts with the source's listener.
	 */
	private ExecutionListener _executionListener = null;

	// Forwards each LASR action command to the command logger and to the
	// current ExecutionListener, if any
	ActionEventHandler _actionEventHandler = new ActionEventHandler()
	{
		// The two checks are independent: a listener may receive an ActionRecord, a bidata record,
		// both or neither for the same command.
		public void handleActionEvent(LASRClient lasrClient, String actionCommand)
		{
			_commandLogger.debug(actionCommand);

			if (recordCasActions())
			{
				// The record is built with the command text and -1L.
				ActionRecord actionRecord = new ActionRecord(actionCommand, -1L);
				addRecord(actionRecord);
			}

			if (recordBidata())
			{
				addBidataRecord(actionCommand);
			}
		}

		// The helpers below read the field afresh and check it for null on their own, so a
		// listener cleared after an earlier check is skipped rather than dereferenced.
		private boolean recordCasActions()
		{
			return _executionListener != null && _executionListener.recordCasActions();
		}

		private boolean recordBidata()
		{
			return _executionListener != null && _executionListener.recordBidata();
		}

		private void addRecord(ActionRecord actionRecord)
		{
			if (_executionListener != null)
			{
				_executionListener.addRecord(actionRecord);
			}
		}

		private void addBidataRecord(String actionCommand)
		{
			if (_executionListener != null)
			{
				_executionListener.addBidataRecord(actionCommand);
			}
		}
	};

	/**
	 * Creates an unconfigured client; init must set its key command, event handler, host and port
	 * before actions are run.
	 */
	public LasrActionRunner()
	{
		_lasrClient = new LASRClient();
	}

	/**
	 * Copy constructor behind copy(): the client is built from the source's client, while the
	 * listener reference is shared, not duplicated. A later teardown in either runner clears only
	 * its own field.
	 */
	protected LasrActionRunner(LasrActionRunner source)
	{
		_lasrClient = new LASRClient(source._lasrClient);

		_executionListener = source._executionListener;
	}

	/**
	 * Returns a new runner built by the copy constructor, with its own client and the source's
	 * listener.
	 */
	public LasrActionRunner copy()
	{
		return new LasrActionRunner(this);
	}

	/**
	 * Either argument may be null; each null one simply skips its part of the setup.
	 */
	public void init(DataProviderManager dataProviderManager,
		RemoteMetadataHandlerInterface remoteMetadataHandler)
	{
		/*
		 * First - initialize LASRKeyCommand from DataProviderManager, before
		 * the host and port are set
		 */
		if (dataProviderManager != null)
		{
			RemoteMetadataFactoryInterface remoteMetadataFactory = dataProviderManager
				.getRemoteMetadataFactory();
			if (remoteMetadataFactory != null)
			{
				String lasrKeyCommand = remoteMetadataFactory.getLASRKeyCommand();
				// A null key command leaves whatever the client already holds.
				if (lasrKeyCommand != null)
				{
					_lasrClient.setLASRKeyCommand(lasrKeyCommand);
				}
			}
		}

		// Runs even when dataProviderManager is null, so the event handler is added on every init
		// call.
		enableActionLogging(dataProviderManager);

		if (remoteMetadataHandler != null)
		{
			String host = remoteMetadataHandler.getHost();
			int port = remoteMetadataHandler.getPort();
			// The port is applied only together with a non-null host; with a null host neither
			// value changes, whatever the port is.
			if (host != null)
			{
				_lasrClient.setHost(host);
				_lasrClient.setPort(port);
			}
		}
	}

	// Convenience methods specific to LasrActionRunner/LASRClient
	public String getHost() throws IOException
	{
		return _lasrClient.getHost();
	}

	public void setHost(String host)
	{
		_lasrClient.setHost(host);
	}

	public int getPort() throws IOException
	{
		return _lasrClient.getPort();
	}

	public void setPort(int port)
	{
		_lasrClient.setPort(port);
	}

	public int getSocketTimeout()
	{
		return _lasrClient.getSocketTimeout();
	}

	public void setSocketTimeout(int socketTimeout)
	{
		_lasrClient.setSocketTimeout(socketTimeout);
	}

	public String getUsername()
	{
		return _lasrClient.getUsername();
	}

	public void setUsername(String username)
	{
		_lasrClient.setUsername(username);
	}

	public void setAttribute(String tableName, String key, Object value)
	{
		_lasrClient.setAttribute(tableName, key, value);
	}

	public String getLASRFileName()
	{
		return _lasrClient.getLASRFileName();
	}

	public void setLASRFileName(String lasrFileName)
	{
		_lasrClient.setLASRFileName(lasrFileName);
	}

	/**
	 * Not synchronized, so a cancel can run while another thread holds this runner's lock inside a
	 * synchronized action on the same client.
	 */
	public void cancel() throws IOException
	{
		_lasrClient.cancel();
	}

	// Convenience methods that simply pass through to their corresponding
	// LASRClient method

	public synchronized LASRServerInfo getServerInfo() throws LASRException, IOException
	{
		// Every action starts its timer before setup, so the measured time includes signature
		// lookup and registration as well as the server call.
		MethodTimer mt = new MethodTimer();
		LASRServerInfo retval;
		try
		{
			// The casts select the LasrDataSource setup overload, because a bare null would match
			// both overloads. With all arguments null, setup attaches nothing, and teardown only
			// times the call and clears the listener.
			actionSetup((LasrDataSource) null, null, (LASRActionOptions) null, null);
			retval = _lasrClient.getServerInfo();
		}
		finally
		{
			actionTeardown((LasrDataSource) null, mt);
		}
		return retval;
	}

	/**
	 * No table name and no task reach setSignature, so no signature is attached; only the user
	 * comment is set on the fresh options.
	 */
	public synchronized LASRTableInfo[] getTableInfo(LasrDataSource lasrDataSource)
		throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer();
		LASRActionOptions options = new LASRActionOptions();
		LASRTableInfo[] retval;
		try
		{
			// The null task makes setSignature skip the signature even when the data source is
			// non-null.
			actionSetup(lasrDataSource, (String) null, options, null);
			retval = _lasrClient.getTableInfo(options);
		}
		finally
		{
			actionTeardown(lasrDataSource, mt);
		}
		return retval;
	}

	/**
	 * A table name alone does not bring a signature here either, since the task is still null.
	 */
	public synchronized LASRTableInfo getTableInfo(LasrDataSource lasrDataSource, String tableName)
		throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRActionOptions options = new LASRActionOptions();
		LASRTableInfo retval;
		try
		{
			actionSetup(lasrDataSource, tableName, options, null);
			retval = _lasrClient.getTableInfo(tableName, options);
		}
		finally
		{
			actionTeardown(lasrDataSource, mt);
		}
		return retval;
	}

	/**
	 * Same request as the overload above, but this form also installs the query's listener and
	 * registers for cancellation.
	 */
	public synchronized LASRTableInfo getTableInfo(QueryProperties queryProperties, String tableName)
		throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRActionOptions options = new LASRActionOptions();
		LASRTableInfo retval;
		try
		{
			actionSetup(queryProperties, tableName, options, null);
			retval = _lasrClient.getTableInfo(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * TASK_COLUMNINFO lets setSignature attach a signature: a table named "SALES" gets one, while
	 * "_T_abc" does not, because of its "_T_" prefix.
	 */
	public synchronized LASRColInfo[] getColumnInfo(LasrDataSource lasrDataSource, String tableName)
		throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRActionOptions options = new LASRActionOptions();
		LASRColInfo[] retval;
		try
		{
			// Setup writes the signature and comment into options before the client reads them, so
			// the order of these two lines matters.
			actionSetup(lasrDataSource, tableName, options, Tasks.TASK_COLUMNINFO);
			retval = _lasrClient.getColumnInfo(tableName, options);
		}
		finally
		{
			actionTeardown(lasrDataSource, mt);
		}
		return retval;
	}

	public synchronized LASRColInfo[] getColumnInfo(QueryProperties queryProperties, String tableName)
		throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRActionOptions options = new LASRActionOptions();
		LASRColInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_COLUMNINFO);
			retval = _lasrClient.getColumnInfo(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public synchronized List<LASRColInfo> getColumnInfoAsList(LasrDataSource lasrDataSource,
		String tableName) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRActionOptions options = new LASRActionOptions();
		List<LASRColInfo> retval;
		try
		{
			actionSetup(lasrDataSource, tableName, options, Tasks.TASK_COLUMNINFO);
			retval = _lasrClient.getColumnInfoAsList(tableName, options);
		}
		finally
		{
			actionTeardown(lasrDataSource, mt);
		}
		return retval;
	}

	public synchronized List<LASRColInfo> getColumnInfoAsList(QueryProperties queryProperties,
		String tableName) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRActionOptions options = new LASRActionOptions();
		List<LASRColInfo> retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_COLUMNINFO);
			retval = _lasrClient.getColumnInfoAsList(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * The caller's options object is changed in place: it gets the signature and the user comment.
	 * A null options object skips both steps and reaches the client as null.
	 */
	public synchronized long getNumRows(LasrDataSource lasrDataSource, String tableName,
		LASRActionOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		long retval;
		try
		{
			actionSetup(lasrDataSource, tableName, options, Tasks.TASK_NUMROWS);
			retval = _lasrClient.getNumRows(tableName, options);
		}
		finally
		{
			actionTeardown(lasrDataSource, mt);
		}
		return retval;
	}

	public synchronized long getNumRows(QueryProperties queryProperties, String tableName,
		LASRActionOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		long retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_NUMROWS);
			retval = _lasrClient.getNumRows(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * Like every QueryProperties overload, this one resolves the data source from queryProperties;
	 * a data source that is neither LASR type gets no signature.
	 */
	public synchronized LASRVarInfo[] getSummary(QueryProperties queryProperties, String tableName,
		LASRSummaryOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRVarInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_SUMMARY);
			retval = _lasrClient.getSummary(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public synchronized LASRVarInfo[] getSummary(LasrDataSource lasrDataSource, String tableName,
		LASRSummaryOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRVarInfo[] retval;
		try
		{
			actionSetup(lasrDataSource, tableName, options, Tasks.TASK_SUMMARY);
			retval = _lasrClient.getSummary(tableName, options);
		}
		finally
		{
			actionTeardown(lasrDataSource, mt);
		}
		return retval;
	}

	/**
	 * Fetching rows uses TASK_FETCHROWS for the signature lookup; the options keep the signature
	 * and comment after the call returns.
	 */
	public synchronized LASRFetchInfo fetchRows(LasrDataSource lasrDataSource, String tableName,
		LASRFetchOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRFetchInfo retval;
		try
		{
			actionSetup(lasrDataSource, tableName, options, Tasks.TASK_FETCHROWS);
			retval = _lasrClient.fetchRows(tableName, options);
		}
		finally
		{
			actionTeardown(lasrDataSource, mt);
		}
		return retval;
	}

	public synchronized LASRFetchInfo fetchRows(QueryProperties queryProperties, String tableName,
		LASRFetchOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRFetchInfo retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_FETCHROWS);
			retval = _lasrClient.fetchRows(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * Builds its own options, while the overload below writes the signature and comment into
	 * options the caller passes in.
	 */
	public synchronized LASREmptyReturnInfo removeTable(QueryProperties queryProperties,
		String tableName) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASREmptyReturnInfo retval;
		try
		{
			LASRActionOptions options = new LASRActionOptions();
			actionSetup(queryProperties, tableName, options, Tasks.TASK_DROPTABLE);
			retval = _lasrClient.removeTable(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public synchronized LASREmptyReturnInfo removeTable(QueryProperties queryProperties,
		String tableName, LASRActionOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASREmptyReturnInfo retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_DROPTABLE);
			retval = _lasrClient.removeTable(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * There is no table name here, but TASK_FORECAST_SERIES is the one task setSignature accepts
	 * without one, so a LASR data source still supplies a signature.
	 */
	public synchronized LASRForecastDataAppender forecastData(QueryProperties queryProperties,
		LASRForecastOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer();
		LASRForecastDataAppender retval;
		try
		{
			// The null table name is passed on purpose; the forecast task alone decides the
			// signature.
			actionSetup(queryProperties, null /* tableName */, options, Tasks.TASK_FORECAST_SERIES);
			retval = _lasrClient.forecastData(options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public synchronized LASRRegCorrInfo[] getRegCorr(QueryProperties queryProperties,
		String tableName, LASRRegCorrOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRRegCorrInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_REG_CORR);
			retval = _lasrClient.getRegCorr(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * Timing, listener and cancellation registration follow the same bracket as every other
	 * QueryProperties action.
	 */
	public synchronized LASRHistoGramInfo[] getHistoGram(QueryProperties queryProperties,
		String tableName, LASRHistoGramOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRHistoGramInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_HISTOGRAM);
			retval = _lasrClient.getHistoGram(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public synchronized LASRDistinctCountInfo[] getDistinctCount(LasrDataSource lasrDataSource,
		String tableName, LASRDistinctCountOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRDistinctCountInfo[] retval;
		try
		{
			actionSetup(lasrDataSource, tableName, options, Tasks.TASK_DISTINCT_COUNT);
			retval = _lasrClient.getDistinctCount(tableName, options);
		}
		finally
		{
			actionTeardown(lasrDataSource, mt);
		}
		return retval;
	}

	public synchronized LASRDistinctCountInfo[] getDistinctCount(QueryProperties queryProperties,
		String tableName, LASRDistinctCountOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRDistinctCountInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_DISTINCT_COUNT);
			retval = _lasrClient.getDistinctCount(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * TASK_FREQUENCY selects which signature the data source returns.
	 */
	public synchronized LASRClassInfo[] getFrequency(QueryProperties queryProperties,
		String tableName, LASRFrequencyOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRClassInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_FREQUENCY);
			retval = _lasrClient.getFrequency(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public synchronized LASRScatterPlotInfo[] getScatterPlot(QueryProperties queryProperties,
		String tableName, LASRScatterPlotOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRScatterPlotInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_SCATTERPLOT);
			retval = _lasrClient.getScatterPlot(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public LASRPercentileInfo[] getPercentiles(QueryProperties queryProperties, String tableName,
		LASRPercentileOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRPercentileInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_PERCENTILE);
			retval = _lasrClient.getPercentiles(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public synchronized LASRBoxPlotInfo[] getBoxPlot(QueryProperties queryProperties,
		String tableName, LASRBoxPlotOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRBoxPlotInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_BOXPLOT);
			retval = _lasrClient.getBoxPlot(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * The sort order is added through the same signature path, with TASK_SORTORDER.
	 */
	public synchronized LASRAddSortOrderInfo addSortOrder(QueryProperties queryProperties,
		String tableName, LASRAddSortOrderOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRAddSortOrderInfo retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_SORTORDER);
			retval = _lasrClient.addSortOrder(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public LASRCrosstabInfo[] getCrosstab(QueryProperties queryProperties, String tableName,
		LASRCrosstabOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRCrosstabInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_CROSSTAB);
			retval = _lasrClient.getCrosstab(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public synchronized LASRRealScatterPlotInfo[] getRealScatterPlot(
		QueryProperties queryProperties, String tableName, LASRRealScatterPlotOptions options)
		throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRRealScatterPlotInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_REAL_SCATTER);
			retval = _lasrClient.getRealScatterPlot(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * Adding and removing a computed column both ask for the TASK_COMPUTED_COLUMN signature.
	 */
	public synchronized void addComputedColumn(QueryProperties queryProperties, String tableName,
		LASRAddComputedColumnOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_COMPUTED_COLUMN);
			_lasrClient.addComputedColumn(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
	}

	public synchronized void removeComputedColumn(QueryProperties queryProperties, String tableName,
		LASRActionOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_COMPUTED_COLUMN);
			_lasrClient.removeComputedColumn(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
	}

	/**
	 * Class levels are fetched with caller-supplied base LASRActionOptions, which setup alters in
	 * place.
	 */
	public synchronized LASRClassInfo[] getClassLevels(QueryProperties queryProperties,
		String tableName, LASRActionOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRClassInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_CLASSLEVELS);
			retval = _lasrClient.getClassLevels(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public synchronized LASRScatterPlotInfo[] getScatterPlotMatrix(
		QueryProperties queryProperties, String tableName, LASRScatterPlotMatrixOptions options)
		throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRScatterPlotInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_SCATTERPLOTMATRIX);
			retval = _lasrClient.getScatterPlotMatrix(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public synchronized LASRPSplineInfo[] getPSpline(QueryProperties queryProperties,
		String tableName, LASRPSplineOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRPSplineInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_PSPLINE);
			retval = _lasrClient.getPSpline(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public synchronized LASRMDSummaryInfo[] getMDSummary(QueryProperties queryProperties,
		String tableName, LASRMDSummaryOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRMDSummaryInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_MDSUMMARY);
			retval = _lasrClient.getMDSummary(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public synchronized LASRDecisionTreeNodeInfo[] getDecisionTree(
		QueryProperties queryProperties, String tableName, LASRDecisionTreeOptions options)
		throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRDecisionTreeNodeInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_DECISIONTREE);
			retval = _lasrClient.getDecisionTree(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * Scoring asks for the same TASK_DECISIONTREE signature as getDecisionTree.
	 */
	public synchronized LASRDecisionTreeScoringSummaryInfo getDecisionTreeScoring(
		QueryProperties queryProperties, String tableName, LASRDecisionTreeOptions options)
		throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRDecisionTreeScoringSummaryInfo retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_DECISIONTREE);
			retval = _lasrClient.getDecisionTreeScoring(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * Association rule mining uses TASK_ARM for the signature lookup.
	 */
	public synchronized LASRAssociationRuleMiningInfo[] ARM(QueryProperties queryProperties,
		String tableName, LASRAssociationRuleMiningOptions options) throws LASRException,
		IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRAssociationRuleMiningInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_ARM);
			retval = _lasrClient.ARM(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public LASRTopKInfo[] getTopK(QueryProperties queryProperties, String tableName,
		LASRTopKOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRTopKInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_TOPK);
			retval = _lasrClient.getTopK(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * Promoting a temp table still goes through setSignature, so a table name with the "_T_"
	 * prefix gets no signature here.
	 */
	public LASREmptyReturnInfo promoteTempTable(QueryProperties queryProperties, String tableName,
		LASRPromoteTempTableOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASREmptyReturnInfo retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_PROMOTE_TMPTBL);
			retval = _lasrClient.promoteTempTable(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public LASRGroupByInfo groupBy(QueryProperties queryProperties, String tableName,
		LASRGroupByOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRGroupByInfo retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_GROUPBY);
			retval = _lasrClient.groupBy(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * Scoring uses TASK_SCORE for the signature; the result passes through unchanged.
	 */
	public LASRScoringInfo score(QueryProperties queryProperties, String tableName,
		LASRScoringOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRScoringInfo retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_SCORE);
			retval = _lasrClient.score(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public LASRSchemaDefinitionInfo defineSchema(QueryProperties queryProperties, String tableName,
		LASRSchemaDefinitionOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRSchemaDefinitionInfo retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_SCHEMA);
			retval = _lasrClient.defineSchema(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * Returns nothing; any failure reaches the caller as an exception after teardown has run.
	 */
	public void setTableLifetime(QueryProperties queryProperties, String tableName,
		LASRActionOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_TABLE_LIFETIME);
			_lasrClient.setTableLifetime(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
	}

	/**
	 * The stop-list handler is installed only after setup and removed in the finally block before
	 * teardown, so it is in place only for this one client call, even when the call throws.
	 */
	public synchronized LASRTextDocumentParserInfo[] parseTextDocument(QueryProperties queryProperties,
		String tableName, LASRTextDocumentParserOptions options, LasrStopList stopList)
		throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRTextDocumentParserInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_TEXT_PARSE);
			// A null stop list installs nothing, but the finally block still clears the client's
			// handler.
			setSecondarySignatureHandler(stopList);
			retval = _lasrClient.parseTextDocument(tableName, options);
		}
		finally
		{
			// Sets the client's handler to null unconditionally, which also drops any handler
			// installed by other means.
			clearSecondarySignatureHandler();
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * Partitioning uses TASK_PARTITION for the signature and returns the client's table info
	 * unchanged.
	 */
	public LASRPartitionTableInfo partitionTable(QueryProperties queryProperties, String tableName,
		LASRPartitionOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRPartitionTableInfo retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_PARTITION);
			retval = _lasrClient.partitionTable(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public LASRAggregateInfo[] aggregate(QueryProperties queryProperties, String tableName,
		LASRAggregateOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRAggregateInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_AGGREGATE);
			retval = _lasrClient.aggregate(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public LASRFitModelInfo[] fitModel(QueryProperties queryProperties, String tableName,
		LASRFitModelOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRFitModelInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_FITMODEL);
			retval = _lasrClient.fitModel(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public LASRAssessInfo[] assess(QueryProperties queryProperties, String tableName,
		LASRAssessOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRAssessInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_ASSESS);
			retval = _lasrClient.assess(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * Clustering follows the same bracket, with TASK_CLUSTER.
	 */
	public LASRClusterInfo[] getCluster(QueryProperties queryProperties, String tableName,
		LASRClusterOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRClusterInfo[] retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_CLUSTER);
			retval = _lasrClient.getCluster(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public LASRParallelCoordinatesInfo getParallelCoordinates(QueryProperties queryProperties,
		String tableName, LASRParallelCoordinatesOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRParallelCoordinatesInfo retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_PARALLELCOORDINATES);
			retval = _lasrClient.getParallelCoordinates(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	public LASRHypergroupInfo hypergroup(QueryProperties queryProperties, String tableName,
		LASRHypergroupOptions options) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRHypergroupInfo retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_HYPERGROUP);
			retval = _lasrClient.hypergroup(tableName, options);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	/**
	 * Creates its own options, so callers pass only the includeStatus flag, which goes straight to
	 * the client.
	 */
	public synchronized LASRCompressionInfo compress(QueryProperties queryProperties,
		String tableName, boolean includeStatus) throws LASRException, IOException
	{
		MethodTimer mt = new MethodTimer(tableName);
		LASRActionOptions options = new LASRActionOptions();
		LASRCompressionInfo retval;
		try
		{
			actionSetup(queryProperties, tableName, options, Tasks.TASK_COMPRESS);
			retval = _lasrClient.compress(tableName, options, includeStatus);
		}
		finally
		{
			actionTeardown(queryProperties, mt);
		}
		return retval;
	}

	// "privates"

	private synchronized void enableActionLogging(DataProviderManager dataProviderManager)
	{
		// Enable LASR temp table name logging if configured
		if (dataProviderManager != null)
		{
			// QueryLimits is used without a null check, so it must be present whenever a manager
			// is given.
			QueryLimits queryLimits = dataProviderManager.getQueryLimits();
			boolean logTempTableNames = queryLimits.getLogTempTableNames();

			// The log-temp-table-names limit decides whether the client keeps its temp table
			// names.
			_lasrClient.setPreserveTempTableNames(logTempTableNames);
		}

		// Added even without a manager; from here on, each command the client reports goes to the
		// handler.
		_lasrClient.addActionEventHandler(_actionEventHandler);
	}

	/**
	 * Order matters: if setSignature throws LASRAuthorizationException, the listener is not
	 * installed and registration does not happen. The caller's finally block still runs
	 * actionTeardown.
	 */
	private void actionSetup(QueryProperties queryProperties, String tableName,
		LASRActionOptions options, Tasks taskName) throws LASRAuthorizationException
	{
		setSignature(queryProperties, tableName, options, taskName);
		setLogComment(options);
		setExecutionListener(queryProperties);
		registerForCancellation(queryProperties);
	}

	/**
	 * Deregisters, stops the timer, then reports the time. The report must come before the field
	 * is cleared, otherwise registerQueryTime would find null and drop the time.
	 */
	private void actionTeardown(QueryProperties queryProperties, MethodTimer mt)
	{
		deregisterForCancellation(queryProperties);
		long time = mt.stopTimer();
		registerQueryTime(time);
		// Reset the execution listener so that any future cmds are not recorded
		_executionListener = null;
	}

	/**
	 * Only the signature and comment are set here: no listener is installed and the runner is not
	 * registered for cancellation.
	 */
	private void actionSetup(LasrDataSource lasrDataSource, String tableName,
		LASRActionOptions options, Tasks taskName) throws LASRAuthorizationException
	{
		setSignature(lasrDataSource, tableName, options, taskName);
		setLogComment(options);
	}

	/**
	 * Reports the time to whatever listener the field already holds, usually none, then clears it.
	 */
	private void actionTeardown(LasrDataSource lasrDataSource, MethodTimer mt)
	{
		long time = mt.stopTimer();
		registerQueryTime(time);
		// Reset the execution listener so that any future cmds are not recorded
		_executionListener = null;
	}

	/**
	 * With no listener installed, the measured time is discarded.
	 */
	private void registerQueryTime(long time)
	{
		if (_executionListener != null)
		{
			_executionListener.registerQueryTime(time);
		}
	}

	/**
	 * A null queryProperties leaves the field as it was; a non-null one overwrites it, possibly
	 * with null.
	 */
	private void setExecutionListener(QueryProperties queryProperties)
	{
		if (queryProperties != null)
		{
			_executionListener = queryProperties.getExecutionListener();
		}
	}

	/**
	 * The user name comes from Spring Security's SecurityContextHolder, which by default holds the
	 * context per thread. With no authentication, the options' comment is left untouched.
	 */
	private void setLogComment(LASRActionOptions options)
	{
		// Retrieve the userId from the SecurityContext.
		if (options != null)
		{
			SecurityContext sc = SecurityContextHolder.getContext();
			if (sc != null)
			{
				Authentication auth = sc.getAuthentication();
				if (auth != null)
				{
					String userId = sc.getAuthentication().getName();
					options.setComment(userId);
				}
			}
		}
	}

	/**
	 * Resolves the LASR data source: it is used directly, or taken from a temp-table source's
	 * original. Any other type, or null, leaves it null, so the overload below attaches nothing.
	 */
	private void setSignature(QueryProperties queryProperties, String tableName,
		LASRActionOptions options, Tasks taskName) throws LASRAuthorizationException
	{
		if (queryProperties != null)
		{
			DataSourceInterface dataSourceInterface = queryProperties.getDataSource();
			LasrDataSource lasrDataSource = null;
			if (dataSourceInterface instanceof LasrDataSource)
			{
				lasrDataSource = (LasrDataSource) dataSourceInterface;
			}
			else if (dataSourceInterface instanceof LasrTempTableDataSource)
			{
				LasrTempTableDataSource lasrTempTableDataSource = (LasrTempTableDataSource) dataSourceInterface;
				lasrDataSource = lasrTempTableDataSource.getOriginalLasrDataSource();
			}

			setSignature(lasrDataSource, tableName, options, taskName);
		}
	}

	/**
	 * Since && binds tighter than ||, the table test reads (tableName non-null and not prefixed
	 * "_T_") or forecast task. For example, "_T_9" with TASK_SUMMARY gets no signature, while a
	 * null name with TASK_FORECAST_SERIES does; all three other arguments must be non-null in
	 * every case.
	 */
	private void setSignature(LasrDataSource lasrDataSource, String tableName,
		LASRActionOptions options, Tasks taskName) throws LASRAuthorizationException
	{
		if (lasrDataSource != null && options != null && taskName != null
			&& (tableName != null && !tableName.startsWith("_T_") || taskName == Tasks.TASK_FORECAST_SERIES))
		{
			try
			{
				// The returned bytes are stored in the options and are not read or checked here.
				byte[] authorizationSignature = lasrDataSource.getAuthorizationSignature(taskName);
				options.setSignature(authorizationSignature);
			}
			catch (com.ralnoro.lasr.authorization.exception.LASRAuthorizationException e)
			{
				// The authorization package's exception is wrapped in the com.ralnoro.lasr
				// LASRAuthorizationException, the checked type that actionSetup declares. Callers
				// therefore only need to handle that one type.
				throw new LASRAuthorizationException(e);
			}
		}
	}

	/**
	 * The client calls this handler with a task index and a table name. It answers with the stop
	 * list's signature only for the stop list's own table, and with null for any other table.
	 */
	private void setSecondarySignatureHandler(LasrStopList stopList)
	{
		if (stopList != null)
		{
			_lasrClient.setSignatureRequestHandler(new LASRSignatureRequestHandler()
			{
				public byte[] handleSignatureRequest(LASRActionOptions options, int taskIndex,
					String tableName)
				{
					byte[] secondarySignature = null;

					// A null table name from the client compares unequal here, so the handler
					// returns null for it.
					if (stopList.getTableName().equals(tableName))
					{
						// The index is mapped through the enum's declaration order, so it must be
						// a valid ordinal of Tasks, or the array access throws.
						Tasks task = Tasks.values()[taskIndex];

						secondarySignature = stopList.getAuthorizationSignature(task);
					}
					return secondarySignature;
				}
			});
		}
	}

	private void clearSecondarySignatureHandler()
	{
		_lasrClient.setSignatureRequestHandler(null);
	}

	/**
	 * Passes this runner to the query manager under the query's identifier. A null at any step of
	 * the lookup skips registration without error.
	 */
	private void registerForCancellation(QueryProperties queryProperties)
	{
		if (queryProperties != null)
		{
			DataProviderManagerInterface dataProviderManager = queryProperties
				.getDataProviderManager();
			if (dataProviderManager != null)
			{
				QueryManagerInterface queryManager = dataProviderManager.getQueryManager();
				if (queryManager != null)
				{
					String queryIdentifier = queryProperties.getQueryIdentifier();
					queryManager.registerLasrClientForPossibleCancellation(queryIdentifier, this);
				}
			}
		}
	}

	/**
	 * Repeats the same lookups as registerForCancellation, so the manager receives the same
	 * identifier and runner. Because it runs in teardown, this happens even when the action
	 * failed.
	 */
	private void deregisterForCancellation(QueryProperties queryProperties)
	{
		if (queryProperties != null)
		{
			DataProviderManagerInterface dataProviderManager = queryProperties
				.getDataProviderManager();
			if (dataProviderManager != null)
			{
				QueryManagerInterface queryManager = dataProviderManager.getQueryManager();
				if (queryManager != null)
				{
					String queryIdentifier = queryProperties.getQueryIdentifier();
					queryManager.deregisterLasrClientForPossibleCancellation(queryIdentifier, this);
				}
			}
		}
	}
}
