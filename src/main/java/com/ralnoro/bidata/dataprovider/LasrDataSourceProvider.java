package com.ralnoro.bidata.dataprovider;

import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.LasrDataIdentifier;
import com.ralnoro.bidata.datasource.LasrFileTimestampIdentifier;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.util.LasrIdentifierConversion;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.lasr.LASRClient;
import com.ralnoro.lasr.messages.LASRTableInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.log4j.Logger;

public class LasrDataSourceProvider {

	private Logger _lasrLogger = null;
	private Logger _logger = null;

	/**
	 * Wait budget for a normal listing. The LASR socket timeout is set to 1.1 times this, so 1000
	 * ms gives 1100 ms.
	 */
	public static final int NORMAL_DATA_SOURCE_WAIT_BEFORE_GIVE_UP_DATA_SOURCE_RETRIEVAL = 1000;//milliseconds
	/**
	 * Wait budget for a refresh listing. 30000 ms gives a socket timeout of 33000 ms per file.
	 */
	public static final int REFRESH_DATA_SOURCE_WAIT_BEFORE_GIVE_UP_DATASOURCE_RETRIEVAL = 30000;//milliseconds

	private static final ExecutorService _gatherDataSourceListThreadPool;
	static {

		// One static pool of 100 threads is shared by every provider instance. With more than 100
		// files, the extra tasks queue and use up the caller's wait budget while waiting.
		_gatherDataSourceListThreadPool = Executors.newFixedThreadPool(100);
	}

	/**
	 * Holds the results for one LASR file. The lists are not synchronized. They are filled on a
	 * pool thread and read only after Future.get(), which makes the writes visible to the reader.
	 */
	private static class DataItemsAndWarnings {

		private List<DataIdentifierInterface> _dataIdentifierList = new ArrayList<DataIdentifierInterface>();
		private List<String> _warningLogsList = new ArrayList<String>();

		public List<DataIdentifierInterface> getDataIdentifiers() {

			return _dataIdentifierList;
		}

		public List<String> getWarnings() {

			return _warningLogsList;
		}

		public void addWarning(final String warning) {

			_warningLogsList.add(warning);
		}

		public void addDataIdentifier(final DataIdentifierInterface dataIdentifier) {

			_dataIdentifierList.add(dataIdentifier);
		}
	}

	/**
	 * Lists the tables of one LASR file and turns each table into a LasrDataIdentifier. Errors go
	 * to a handler that this callable creates for itself.
	 */
	public class GatherIdentifiersCallable implements Callable<DataItemsAndWarnings> {

		private String _filename;
		private LasrClientSupportInfo _lasrClientSupportInfo;
		private long _millisecondsBeforeGivingUp;
		private DataErrorHandlerInterface _dataErrorHandler = null;

		public GatherIdentifiersCallable(final LasrClientSupportInfo lasrClientSupportInfo, final String filename, final long millisecondsBeforeGivingUp) {

			_filename = filename;
			_lasrClientSupportInfo = lasrClientSupportInfo;
			_millisecondsBeforeGivingUp = millisecondsBeforeGivingUp;
			_dataErrorHandler = new DataErrorHandler();
		}

		@Override
		public DataItemsAndWarnings call() {

			final DataItemsAndWarnings dataItemsAndWarnings = new DataItemsAndWarnings();

			// Returns an empty list, never null, when the client call fails, so the loop below
			// just adds nothing.
			final List<NameLabelPair> libraryAndTableNameList = getTableListNameOutOfLasrFile(_lasrClientSupportInfo, _filename, _millisecondsBeforeGivingUp, _dataErrorHandler);

			if (_dataErrorHandler.severeErrorExists()) {
				dataItemsAndWarnings.addWarning("Failed to load tables from '" + _filename + "'.");
			}

			for (NameLabelPair libraryAndTableName : libraryAndTableNameList) {
				// The identifier combines the file name with the table name, so tables with the
				// same name in different files stay distinct.
				final String identifierString = LasrIdentifierConversion.convertToStringIdentifier(_filename, libraryAndTableName.name);
				final LasrDataIdentifier lasrDataIdentifer = new LasrDataIdentifier(identifierString);
				lasrDataIdentifer.setLabel(libraryAndTableName.label);
				dataItemsAndWarnings.addDataIdentifier(lasrDataIdentifer);
			}

			return dataItemsAndWarnings;
		}
	}

	/**
	 * Utilizes the Java Concurrency library to create a managed thread pool that will be used to populate the data identifier list.
	 * Each thread will be capable of gathering the data identifiers from one lasr file, will be assigned one thread,
	 * but will run under a fixed size thread pool.
	 * @param lasrClientSupportInfo contains information about the lasr host, files, and running configuration
	 * @param millisecondsBeforeGivingUp how many milliseconds (real world time) will be allocated for the function to run before it gives
	 *                                   up and returns the available information.
	 * @param dataErrorHandler error handler to use.
	 * @return A list of available lasr identifiers
	 */
	public List<DataIdentifierInterface> getAvailableDataSourcesWithManagedThreads(final LasrClientSupportInfo lasrClientSupportInfo,
			final long millisecondsBeforeGivingUp, final DataErrorHandlerInterface dataErrorHandler) {

		// The result is never null. It is empty when the support info is null, the directory is
		// missing or empty, or no file finishes in time.
		final List<DataIdentifierInterface> dataIdentifierList = new ArrayList<DataIdentifierInterface>();

		if (lasrClientSupportInfo != null) {

			final File dir = new File(lasrClientSupportInfo.getLasrFileNamePath());

			if (dir != null) {

				// Only logged. listFiles() then returns null, which leads to the "No files" branch
				// below.
				if (!dir.exists()) {
					getLogger().error("Data directory doesn't exist.");
				}

				final File[] children = dir.listFiles();

				if (children != null && children.length != 0) {

					final List<Future<DataItemsAndWarnings>> futureList = new ArrayList<Future<DataItemsAndWarnings>>();

					for (int i = 0; i < children.length; i++) {

						// Subdirectories are skipped. Every plain file is treated as a LASR
						// library file. The order follows listFiles(), which is unspecified.
						if (!children[i].isDirectory()) {

							String filename = children[i].getName();

							final Callable<DataItemsAndWarnings> callable = new GatherIdentifiersCallable(lasrClientSupportInfo,
									filename, millisecondsBeforeGivingUp);
							final Future<DataItemsAndWarnings> future = _gatherDataSourceListThreadPool.submit(callable);
							futureList.add(future);
						}
					}

					// Poll until every future is done or the budget has passed. With a 50 ms
					// sleep, the wait can run up to about 50 ms past the budget, plus one extra
					// sleep after the last task finishes.
					final long startTime = new Date().getTime();
					boolean threadsAlive = true;
					long currentTime = startTime; //initialized

					while (threadsAlive && (currentTime - startTime) < millisecondsBeforeGivingUp) {

						threadsAlive = false;

						for (Future<DataItemsAndWarnings> future : futureList) {
							if (!future.isDone()) {
								threadsAlive = true;
							}
						}

						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {}

						currentTime = new Date().getTime();
					}

					// Only finished futures add identifiers. A file that is still running
					// contributes nothing, even if it would finish a moment later.
					for (Future<DataItemsAndWarnings> future : futureList) {
						if (future.isDone()) {
							try {
								final DataItemsAndWarnings dataItemsAndWarnings = future.get();

								final List<String> warningsVector = dataItemsAndWarnings.getWarnings();

								for (String warning : warningsVector) {
									getLogger().warn(warning);
								}

								final List<DataIdentifierInterface> dataIdentifierVector = dataItemsAndWarnings.getDataIdentifiers();

								for (DataIdentifierInterface dataIdentifier : dataIdentifierVector) {
									dataIdentifierList.add(dataIdentifier);
								}

							} catch (InterruptedException e) {
								getLogger().error("Failed to gather data sources");
							} catch (ExecutionException e) {
								getLogger().error("Failed to gather data sources.");
							}
						} else {
							// The unfinished task is interrupted so it does not keep holding a
							// pool thread. A LASR call that ignores interrupts may still run until
							// its socket timeout.
							future.cancel(true);
						}
					}

				} else {
					getLogger().error("No files were found in the data directory");
				}
			}
		}

		return dataIdentifierList;
	}

	/**
	 * @param lasrClientSupportInfo contains information about the lasr host, files, and running configuration
	 * @param dataErrorHandler error handler to use.
	 * @return A list of available lasr identifiers
	 */
	public synchronized List<DataIdentifierInterface> getRefreshedAvailableDataSources(final LasrClientSupportInfo lasrClientSupportInfo, final DataErrorHandlerInterface dataErrorHandler) {

		// Synchronized on this provider, so only one listing runs at a time. A refresh can hold
		// the lock for about 30 s and block normal calls.
		return getAvailableDataSourcesWithManagedThreads(lasrClientSupportInfo, REFRESH_DATA_SOURCE_WAIT_BEFORE_GIVE_UP_DATASOURCE_RETRIEVAL, dataErrorHandler);
	}

	/**
	 * @param lasrClientSupportInfo contains information about the lasr host, files, and running configuration
	 * @param dataErrorHandler error handler to use.
	 * @return A list of available lasr identifiers
	 */
	public synchronized List<DataIdentifierInterface> getAvailableDataSources(final LasrClientSupportInfo lasrClientSupportInfo,
			final DataErrorHandlerInterface dataErrorHandler) {

		return getAvailableDataSourcesWithManagedThreads(lasrClientSupportInfo,
				NORMAL_DATA_SOURCE_WAIT_BEFORE_GIVE_UP_DATA_SOURCE_RETRIEVAL, dataErrorHandler);
	}

	/**
	 * Gets the list of tables within the LASR library file.
	 *
	 * @param lasrClientSupportInfo container for lasr host support information, lasr file, etc.
	 * @param lasrFileName lasr library file name
	 * @param millisecondsBeforeGivingUp how long the function should run before it gives up and then returns available information.
	 * @param dataErrorHandler error handler to use.
	 * @return List of table names contained within the provided lasr library
	 */
	@Deprecated
	public List<NameLabelPair> getTableListNameOutOfLasrFile(final LasrClientSupportInfo lasrClientSupportInfo,
			final String lasrFileName, final long millisecondsBeforeGivingUp, final DataErrorHandlerInterface dataErrorHandler) {

		final LASRClient lasrClient = getLasrClientForFilePath(lasrClientSupportInfo, lasrFileName);
		final List<NameLabelPair> collection = getTableListNameOutOfLasrClient(lasrClient, millisecondsBeforeGivingUp, dataErrorHandler);
		return collection;
	}

	private LASRClient getLasrClientForFilePath(final LasrClientSupportInfo lasrClientSupportInfo, final String filePath) {

		final LASRClient lasrClient = getLasrClient(lasrClientSupportInfo);

		//This means that the tablePath needs to include the filename.
		final String tablePath = lasrClientSupportInfo.getLasrFileNamePath() + filePath;

		lasrClient.setLASRFileName(tablePath);

		return lasrClient;
	}

	/**
	 * Extracts just the list of table names out of the lasr client.
	 *
	 * @param lasrClient Client used to connect the Lasr environment.
	 * @param millisecondsBeforeGivingUp how long the function should run before it gives up and then returns available information.
	 * @param dataErrorHandler error handler to use.
	 * @return Just the list of table names out of the list of name/labels
	 */
	@Deprecated
	public List<NameLabelPair> getTableListNameOutOfLasrClient(final LASRClient lasrClient,
			final long millisecondsBeforeGivingUp, final DataErrorHandlerInterface dataErrorHandler) {

		final List<NameLabelPair> collection = new ArrayList<NameLabelPair>();

		if (lasrClient != null) {

			LASRTableInfo[] lasrTableInfo = null;

			try {
				// Only one socket attempt, so the overall wait stays near the budget.
				lasrClient.setSocketRetries(1);
				// 1.1 times the budget leaves the server a little slack: 1000 ms becomes 1100 ms.
				// The int cast wraps for budgets above about 1.95e9 ms.
				lasrClient.setSocketTimeout((int) (millisecondsBeforeGivingUp * 1.1f));
				lasrTableInfo = lasrClient.getTableInfo();
			} catch (Exception ex) {
				DataError de = LasrUtil.createSevereErrorFromException(ex, ErrorType.dataSourceNotFound);
				dataErrorHandler.addError(de);
			}

			if (lasrTableInfo != null) {

				for (int i = 0; i < lasrTableInfo.length; i++) {
					NameLabelPair nl = new NameLabelPair(lasrTableInfo[i].getName(), lasrTableInfo[i].getLabel());
					collection.add(nl);
				}
			}
		}

		return collection;
	}

	/**
	 * Creates the Lasr client, without the table path, to be used for establishing a lasr connect for a data library file.
	 * The lasr client that is out of here will need to add the table/library path to the object before use.
	 *
	 * @param lasrClientSupportInfo container with lasr setup, host, and command information.
	 * @return The Lasr connection that is ready for use, except for adding in the library name path.
	 */
	private LASRClient getLasrClient(final LasrClientSupportInfo lasrClientSupportInfo) {

		// A new client is built on every call. No connection state is shared between files or
		// threads.
		final LASRClient lasrClient = new LASRClient();

		final String lasrKeyCommand = lasrClientSupportInfo.getLasrKeyCommand();
		final String lasrVerifyUserCommand = lasrClientSupportInfo.getLasrVerifyUserCommand();

		lasrClient.setLASRKeyCommand(lasrKeyCommand);
		lasrClient.setLASRVerifyUserCommand(lasrVerifyUserCommand);

		lasrClient.setSshUsername(lasrClientSupportInfo.getSshUser());

		return lasrClient;
	}

	/**
	 * Table name and label as reported by LASR. The label may be whatever the server returns,
	 * including null.
	 */
	static class NameLabelPair {

		protected String name;

		protected String label;

		NameLabelPair(final String name, String label) {

			this.name = name;
			this.label = label;
		}
	}

	/**
	 * Created lazily and guarded by the instance lock, so concurrent threads build the logger only
	 * once.
	 */
	@SuppressWarnings("deprecation")
	private synchronized Logger getLasrLogger() {
		if (_lasrLogger == null) {
			Log lasrLog = new LogImpl("com.ralnoro.lasr.command");
			_lasrLogger = lasrLog.getLogger();
		}
		return _lasrLogger;
	}

	@SuppressWarnings("deprecation")
	private synchronized Logger getLogger() {
		if (_logger == null) {
			Log lasrLog = new LogImpl(this);
			_logger = lasrLog.getLogger();
		}
		return _logger;
	}

	/**
	 * Contacts the lasr client to see if the table exists in the lasr designer file.
	 *
	 * @param lasrClient used for getting and validating contact with the Lasr environment
	 * @param tableName table to use for verification
	 * @param dataErrorHandler error handler to use.
	 * @return True if the table exists, else false.
	 */
	@Deprecated
	public boolean doesTableExistInDesignerFile(final LASRClient lasrClient, final String tableName, final DataErrorHandlerInterface dataErrorHandler) {

		boolean exists = false;

		if (tableName != null && lasrClient != null) {

			final List<NameLabelPair> tableNameList = getTableListNameOutOfLasrClient(lasrClient, NORMAL_DATA_SOURCE_WAIT_BEFORE_GIVE_UP_DATA_SOURCE_RETRIEVAL, dataErrorHandler);

			for (NameLabelPair tableNameInLasr : tableNameList) {

				// Exact, case-sensitive match on the table name. A null name from LASR never
				// matches.
				if (tableName.equals(tableNameInLasr.name)) {
					exists = true;
					break;
				}
			}
		}

		return exists;
	}


	/**
	 * Gathers all of the available data identifiers (and labels) into a list.
	 * Unlike the managed version, this starts one thread per file directly instead of using a java executor.
	 * 
	 * @param lasrClientSupportInfo container with lasr setup, host, and command information.
	 * @param millisecondsBeforeGivingUp how long to wait for the threads before returning the available information.
	 * @param dataErrorHandler error handler shared by all threads.
	 * @return A list of data identifiers available.
	 */
	public List<DataIdentifierInterface> getAvailableDataSourcesNonManagedThreadPool(final LasrClientSupportInfo lasrClientSupportInfo,
			final long millisecondsBeforeGivingUp, final DataErrorHandlerInterface dataErrorHandler) {

		final List<DataIdentifierInterface> collection = new ArrayList<DataIdentifierInterface>();
		final Vector<DataIdentifierInterface> dataIdentifierVector = new Vector<DataIdentifierInterface>();

		if (lasrClientSupportInfo != null) {

			final File dir = new File(lasrClientSupportInfo.getLasrFileNamePath());

			if (dir != null) {

				if (!dir.exists()) {
					getLogger().error("Data directory doesn't exist.");
				}

				final File[] children = dir.listFiles();

				// An empty directory is logged but not returned from. A zero-length array just
				// skips the loops below.
				if (children == null || children.length == 0) {
					getLogger().error("No files were found in the data directory");
				}

				if (children != null) {

					// These arrays are indexed like children. Slots for directories stay null,
					// which is why every later loop checks for null.
					final GatherIdentifiersThread[] threadList = new GatherIdentifiersThread[children.length];
					final LasrFileTimestampIdentifier[] lasrFileTimeStampIdentifierArray = new LasrFileTimestampIdentifier[children.length];

					for (int i = 0; i < children.length; i++) {

						if (!children[i].isDirectory()) {

							String filename = children[i].getName();

							// Start up LasrFileTimestampIdentifier
							final LasrFileTimestampIdentifier lasrFileTimestampIdentifier = new LasrFileTimestampIdentifier(lasrClientSupportInfo.getLasrFileNamePath(), filename);
							lasrFileTimeStampIdentifierArray[i] = lasrFileTimestampIdentifier;

							threadList[i] = new GatherIdentifiersThread(lasrClientSupportInfo, filename,
									dataIdentifierVector, dataErrorHandler);
							threadList[i].start();
						}
					}

					// Wait for threads up to millisecondsBeforeGivingUp.
					boolean threadsAlive = true;
					final long startTime = new Date().getTime();
					long currentTime = startTime;//initialized

					// Same budget loop as the managed version, but polling every 100 ms. Threads
					// still running when the budget ends are left running, not stopped.
					while (threadsAlive && (currentTime - startTime) < millisecondsBeforeGivingUp) {

						threadsAlive = false;
						for (int i = 0; i < children.length; i++) {
							if (threadList[i] != null) {
								if (threadList[i].isAlive()) {
									threadsAlive = true;
								}
							}
						}

						try {
							Thread.sleep(100);
						} catch (InterruptedException ex) {
						}

						currentTime = new Date().getTime();
					}

					// check for warnings
					for (int i = 0; i < children.length; i++) {
						if (threadList[i] != null) {
							List<String> warningList = threadList[i].getWarningList();

							if (warningList != null) {
								for (String warning : warningList) {

									// The new IOException is passed only to give the log entry a
									// stack trace. Nothing was thrown.
									getLasrLogger().warn(warning, new IOException());
								}
							}
						}
					}

					// gather beans.
					for (int i = 0; i < children.length; i++) {
						if (threadList[i] != null) {

							final List<DataIdentifierInterface> threadDataIdentifierList = threadList[i].getDataIdentifierList();
							collection.addAll(threadDataIdentifierList);
						}
					}
				}
			}
		}

		return collection;
	}

	/**
	 * Thread that lists one LASR file. It keeps its own identifier and warning lists, and the
	 * caller reads them through copy methods.
	 */
	public class GatherIdentifiersThread extends Thread {

		private String _filename;
		private LasrClientSupportInfo _lasrClientSupportInfo;
		private DataErrorHandlerInterface _dataErrorHandler = null;
		private volatile Vector<DataIdentifierInterface> _dataIdentifierVector = new Vector<DataIdentifierInterface>();
		private volatile Vector<String> _warningLogs = new Vector<String>();

		public GatherIdentifiersThread(final LasrClientSupportInfo lasrClientSupportInfo,
				final String filename, final Vector<DataIdentifierInterface> dataIdentifierList,
				final DataErrorHandlerInterface dataErrorHandler) {

			_filename = filename;
			_lasrClientSupportInfo = lasrClientSupportInfo;
			_dataErrorHandler = dataErrorHandler;
		}

		public String getFileName() {

			return _filename;
		}

		public List<DataIdentifierInterface> getDataIdentifierList() {

			final List<DataIdentifierInterface> list = new ArrayList<DataIdentifierInterface>();

			// Copies under the vector's lock so the caller gets a consistent snapshot while run()
			// may still be adding.
			synchronized (_dataIdentifierVector) {

				int count = _dataIdentifierVector.size();
				for (int i = 0; i < count; i++) {
					list.add(_dataIdentifierVector.get(i));
				}
			}

			return list;
		}

		public List<String> getWarningList() {

			final List<String> list = new ArrayList<String>();

			synchronized (_warningLogs) {

				int count = _warningLogs.size();
				for (int i = 0; i < count; i++) {
					list.add(_warningLogs.get(i));
				}
			}

			return list;
		}

		@Override
		public void run() {

			// Always uses the normal 1000 ms socket budget, whatever budget the caller waits for.
			final List<NameLabelPair> libraryAndTableNameList = getTableListNameOutOfLasrFile(_lasrClientSupportInfo, _filename, NORMAL_DATA_SOURCE_WAIT_BEFORE_GIVE_UP_DATA_SOURCE_RETRIEVAL, _dataErrorHandler);

			// The handler is the one passed in by the caller and shared by all threads, so a
			// severe error added for any file makes this check true.
			if (_dataErrorHandler.severeErrorExists()) {
				synchronized (_warningLogs) {
					_warningLogs.add("Failed to load tables from '" + _filename + "'.");
				}
			}

			for (NameLabelPair libraryAndTableName : libraryAndTableNameList) {
				final String identifierString = LasrIdentifierConversion.convertToStringIdentifier(_filename, libraryAndTableName.name);
				final LasrDataIdentifier lasrDataIdentifer = new LasrDataIdentifier(identifierString);
				lasrDataIdentifer.setLabel(libraryAndTableName.label);
				synchronized (_dataIdentifierVector) {
					_dataIdentifierVector.add(lasrDataIdentifer);
				}
			}
		}

	}

}
