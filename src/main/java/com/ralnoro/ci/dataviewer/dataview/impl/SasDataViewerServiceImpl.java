/*
 * Provides read-only views of SAS tables through a workspace session. startSession obtains a
 * session, prepares it with initializeSession and then appends two librefs to FMTSEARCH.
 * initializeSession creates a private work directory with two librefs and a _DVMAP_ cache table,
 * and endSession runs cleanupSession before ending and releasing the session. Each query method
 * first calls setupMember, which checks the session state and turns a SAS:, WORK: or SDD:
 * reference into a library, member name and member type. Queries run only when the session is
 * IDLE, over a SQL connection on the workspace data service. Sorted requests, and requests on
 * members that are not DATA, are copied into the private library and tracked by an MD5 key so
 * later calls can reuse the copy.
 */
package com.ralnoro.ci.dataviewer.dataview.impl;

import com.ralnoro.ci.dataviewer.dataview.client.AnalysisSpecification;
import com.ralnoro.ci.dataviewer.dataview.client.ColumnFrequency;
import com.ralnoro.ci.dataviewer.dataview.client.ColumnInformation;
import com.ralnoro.ci.dataviewer.dataview.client.ColumnStatistics;
import com.ralnoro.ci.dataviewer.dataview.client.DataAnalysisSpecification;
import com.ralnoro.ci.dataviewer.dataview.client.DataFileInformation;
import com.ralnoro.ci.dataviewer.dataview.client.DataSelectionResults;
import com.ralnoro.ci.dataviewer.dataview.client.DataSelectionSpecification;
import com.ralnoro.ci.dataviewer.dataview.client.DataViewException;
import com.ralnoro.ci.dataviewer.dataview.client.SasDataViewerService;
import com.ralnoro.ci.dataviewer.dataview.client.SortSpecifier;
import com.ralnoro.ci.dataviewer.execution.client.InvalidSasSessionException;
import com.ralnoro.ci.dataviewer.execution.sasworkspace.server.SasWorkspaceManagementService;
import com.ralnoro.ci.dataviewer.execution.server.SASSession;
import com.ralnoro.ci.dataviewer.execution.session.client.ConnectionException;
import com.ralnoro.ci.dataviewer.execution.session.client.Session;
import com.ralnoro.ci.dataviewer.execution.session.client.SessionException;
import com.ralnoro.ci.dataviewer.resource.server.FileResourceService;
import com.ralnoro.ci.dataviewer.utils.UriUtils;
import com.ralnoro.iom.SAS.IBinaryStream;
import com.ralnoro.iom.SAS.IDataService;
import com.ralnoro.iom.SAS.IFileref;
import com.ralnoro.iom.SAS.IOptionServicePackage.SetErrorSeqHolder;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.StreamOpenMode;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.rio.MVAConnection;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.omg.CORBA.StringHolder;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.context.MessageSource;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.util.Assert;

/**
 * Implementation of service for views on SAS data tables.
 * 
 */
public class SasDataViewerServiceImpl implements SasDataViewerService {
	
	/**
	 * Fully qualified class name, used as the logging category.
	 */
	private static final String CLASS_NAME = SasDataViewerServiceImpl.class
			.getName();

	/**
	 * Shared logger; it is protected so subclasses log under the same category.
	 */
	protected final static Log logger = LogFactory.getLog(CLASS_NAME);

	/**
	 * Libref and directory name of the per-session data view library, created under the session
	 * work directory by initializeSession; it holds _DVMAP_ and the copies that getRowData makes.
	 */
	private static final String DATAVIEW_WORK_LIBREF = "_SAS_DV_";
	/**
	 * Libref and subdirectory inside the _SAS_DV_ directory; setupMember copies SDD: resources
	 * here as .sas7bdat files.
	 */
	private static final String DATAVIEW_WORK_REPO_LIBREF = "REPOSTRY";
	/**
	 * Libref that setupMember points at the directory of a WORK: reference; startSession appends
	 * it to FMTSEARCH together with REPOSTRY.
	 */
	private static final String DATAVIEW_WORK_WORKSPACE_LIBREF = "WRKSPC";

	/**
	 * Member type of physical tables; getRowData skips making a copy only for unsorted requests on
	 * this type.
	 */
	private static final String MEMBER_TYPE_DATA = "DATA";
	/**
	 * setupMember gives this type to any WORK: or SDD: file whose extension does not begin with
	 * SAS7BDAT.
	 */
	private static final String MEMBER_TYPE_VIEW = "VIEW";
	/**
	 * Used when a SAS: reference has no third component; getDataFileInformation then looks the
	 * member up without a type filter and takes its type from the dictionary.
	 */
	private static final String MEMBER_TYPE_AUTO = "AUTO";

	/*
	 * Injected properties
	 */

	private SasWorkspaceManagementService sasWorkspaceManagementService;
	/**
	 * Optional; only SDD: references need it, and setupMember asserts it is set before using it.
	 */
	private FileResourceService fileResourceService;

	/**
	 * Wraps the injected MessageSource so messages can be fetched by code alone, without passing a
	 * locale.
	 */
	private MessageSourceAccessor messageSource;

	/*
	 * Spring Injection methods
	 */

	/**
	 * Application context message source. This bean provides i18n support.
	 * 
	 * @param messageSource
	 *            accessor to the message source
	 */
	@Required
	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = new MessageSourceAccessor(messageSource);
	}

	/**
	 * SAS workspace management service. Used to obtain and manage SAS sessions.
	 * 
	 * @param sasWorkspaceManagementService
	 *            SAS workspace management service.
	 */
	@Required
	public void setSasWorkspaceManagementService(
			SasWorkspaceManagementService sasWorkspaceManagementService) {
		this.sasWorkspaceManagementService = sasWorkspaceManagementService;
	}

	public void setFileResourceService(FileResourceService fileResourceService) {
		this.fileResourceService = fileResourceService;
	}

	/**
	 * Starts and initializes a data viewer session on the given server.
	 * 
	 */
	@Override
	public Session startSession(String serverName) throws ConnectionException {
		// Declared outside the try so the catch can end a session that started but failed to
		// initialize.
		Session session = null;
		try {
			session = sasWorkspaceManagementService.startSession(
					"SASDataViewer", Session.SessionType.INTERACTIVE,
					serverName);
			// A failure here throws, so control reaches the outer catch, which ends the session
			// that was just started.
			this.initializeSession(session);
			SASSession sasSession = this.sasWorkspaceManagementService
					.getSASSession(session);
			// FMTSEARCH failures are only logged; the session is still returned to the caller.
			try {
				// append the workspace and repository librefs to FMTSEARCH
				LongSeqHolder lsh = new LongSeqHolder();
				SetErrorSeqHolder sesh = new SetErrorSeqHolder();
				StringSeqHolder ssh = new StringSeqHolder();
				// The APPEND option adds WRKSPC and REPOSTRY to the end of the existing FMTSEARCH
				// list rather than replacing it, so formats stored in those libraries can be
				// found.
				sasSession.getWorkspace().Utilities().OptionService()
						.SetOptions(new String[] { "APPEND" },
								new String[] { "(FMTSEARCH=(" + DATAVIEW_WORK_WORKSPACE_LIBREF + " " + DATAVIEW_WORK_REPO_LIBREF + "))" }, lsh,
								sesh, ssh);

				// Any entry in the returned long sequence is treated as an error; the text comes
				// from the first string entry, or "unknown" when there is none.
				if (lsh.value.length > 0) {
					logger.error("Error setting FMTSEARCH. Error is "
							+ (ssh.value.length > 0 ? ssh.value[0] : "unknown"));
				}

			} catch (Exception ex) {
				logger.error("Error setting FMTSEARCH: ", ex);
			}

		} catch (Exception ex) {
			// The half-started session is ended, and cleanup is attempted, before the error is
			// reported; only the localized message of the cause is carried into
			// ConnectionException.
			if (session != null)
				this.endSession(session);
			throw new ConnectionException(ex.getLocalizedMessage());
		}
		return session;
	}

	/**
	 * Cleans up and ends the given session.
	 * 
	 */
	@Override
	public Session endSession(Session session) {
		// Stays null if ending the session fails, so callers must handle a null result.
		Session ret = null;
		try {
			try {
				// Cleanup errors are swallowed so that a session in a state cleanupSession
				// rejects, such as BROKEN, can still be ended and released.
				this.cleanupSession(session);
			} catch (Exception ignore) {
			}
			// The session object returned by endSession is the one handed to releaseEndedSession.
			ret = sasWorkspaceManagementService.endSession(session);
			sasWorkspaceManagementService.releaseEndedSession(ret);
		} catch (Exception ex) {
			// A failure in ending or releasing is only logged; the method returns null or the
			// ended session.
			logger.error( ex);
		}
		return ret;
	}

	/**
	 * Method to prepare the session for data view services. Will check and see
	 * if everything needed to support these services are prepared.
	 * 
	 */
	@Override
	public void initializeSession(Session session)
			throws InvalidSasSessionException {

		// Assert throws IllegalArgumentException for a null session.
		Assert.notNull(session,
				"Session to which data is being viewed cannot be null.");

		// The caller's session is resolved by identifier through the management service, and the
		// state checks below read that resolved session.
		Session execSession = sasWorkspaceManagementService.getSession(session
				.getIdentifier());

		if (execSession == null) {
			throw new InvalidSasSessionException(
					messageSource
							.getMessage("DataViewService.invalidSession.msg"));
		}

		// Only states other than ACTIVE, ENDED and BROKEN get past these checks, and each rejected
		// state has its own message code.
		if (execSession.getState() == Session.SessionState.ACTIVE) {
			throw new InvalidSasSessionException(
					messageSource
							.getMessage("DataViewService.failedSessionActive.msg"));
		} else if (execSession.getState() == Session.SessionState.ENDED
				|| execSession.getState() == Session.SessionState.BROKEN) {
			throw new InvalidSasSessionException(
					messageSource
							.getMessage("DataViewService.failedSessionTerminated.msg"));
		}

		// first, check to see if workspace directory for dataview exists.
		// Create it if necessary. Make a libref pointing to this directory.
		SASSession sasSession = sasWorkspaceManagementService
				.getSASSession(execSession);
		String workPath = sasSession.getWorkDir();
		try {
			StringSeqHolder stringSeqHolder = new StringSeqHolder();
			// The presence of the _SAS_DV_ libref marks a session that is already prepared, so a
			// repeated call returns early without recreating directories, _DVMAP_ or the session
			// options.
			sasSession.getWorkspace().DataService().ListLibrefs(stringSeqHolder);
			boolean initialized = false;
			for (String s : stringSeqHolder.value) {
				if (s.equalsIgnoreCase(DATAVIEW_WORK_LIBREF)) {
					initialized = true;
					break;
				}
			}
			if (initialized) return; // already initialized

			// For a work directory /w this gives /w/_SAS_DV_ and /w/_SAS_DV_/REPOSTRY.
			String dataViewWorkLibPath = workPath + "/"
					+ DATAVIEW_WORK_LIBREF;
			String dataViewWorkRepoLibPath = dataViewWorkLibPath + "/"
					+ DATAVIEW_WORK_REPO_LIBREF;
			// Each directory is created before its libref is assigned, and REPOSTRY is created
			// inside _SAS_DV_, so the order of these four calls matters.
			sasSession.getWorkspace().FileService()
					.MakeDirectory(workPath, DATAVIEW_WORK_LIBREF);
			sasSession
					.getWorkspace()
					.DataService()
					.AssignLibref(DATAVIEW_WORK_LIBREF, "",
							dataViewWorkLibPath, "");
			sasSession
					.getWorkspace()
					.FileService()
					.MakeDirectory(dataViewWorkLibPath,
							DATAVIEW_WORK_REPO_LIBREF);
			sasSession
					.getWorkspace()
					.DataService()
					.AssignLibref(DATAVIEW_WORK_REPO_LIBREF, "",
							dataViewWorkRepoLibPath, "");

			// setup the dictionary table to support previous data view
			// sort/filter
			// optimizations
			try {
				// A failure here is only logged; getRowData then fails its cache lookups, logs
				// them and rebuilds the copy on every request.
				IDataService dataService = sasSession.getWorkspace()
						.DataService();
				Connection sqlConn = new MVAConnection(dataService,
						new Properties());

				// tableid names a cached copy, and sortAndQuery holds the 32-character MD5 hex key
				// of the filter and sort that built it.
				String sqlStatement = "create table " + DATAVIEW_WORK_LIBREF
						+ "._DVMAP_ (tableid char(255), sortAndQuery char(128))";
				PreparedStatement ps = sqlConn.prepareStatement(sqlStatement);
				ps.execute();
			} catch (Exception ex) {
				logger.error(
						"Error handling DataView cache table.  Performance is in jeopardy: ",
						ex);
			}

			// manage assorted session options
			try {
				LongSeqHolder lsh = new LongSeqHolder();
				SetErrorSeqHolder sesh = new SetErrorSeqHolder();
				StringSeqHolder ssh = new StringSeqHolder();
				// VALIDVARNAME=ANY and VALIDMEMNAME=EXTEND allow the nonstandard column and member
				// names that the 'name'n literals built elsewhere in this class can express.
				sasSession.getWorkspace().Utilities().OptionService()
						.SetOptions(new String[] { "VALIDVARNAME", "VALIDMEMNAME" },
								new String[] { "ANY", "EXTEND" }, lsh,
								sesh, ssh);

				if (lsh.value.length > 0) {
					logger.error("Error setting VALIDVARNAME=ANY and VALIDMEMNAME=EXTEND. Error is "
							+ (ssh.value.length > 0 ? ssh.value[0] : "unknown"));
				}

			} catch (Exception ex) {
				logger.error(
						"Error setting VALIDVARNAME=ANY and VALIDMEMNAME=EXTEND: ",
						ex);
			}
		} catch (Exception ex) {
			// Any failure while listing librefs, creating directories or assigning librefs becomes
			// one generic InvalidSasSessionException, and the cause is not kept.
			throw new InvalidSasSessionException(
					messageSource
							.getMessage("DataViewService.errorCreatingWorkDir.msg"));
		}
	}

	/**
	 * Method to clean up the session. Deassigns the librefs used by the data
	 * view services.
	 * 
	 */
	@Override
	public void cleanupSession(Session session) throws InvalidSasSessionException, DataViewException {

		// Uses the same null and state checks as initializeSession, so cleanup is refused for
		// ACTIVE, ENDED or BROKEN sessions.
		Assert.notNull(session,
				"Session to which data is being viewed cannot be null.");

		Session execSession = sasWorkspaceManagementService.getSession(session
				.getIdentifier());

		if (execSession == null) {
			throw new InvalidSasSessionException(
					messageSource
							.getMessage("DataViewService.invalidSession.msg"));
		}

		if (execSession.getState() == Session.SessionState.ACTIVE) {
			throw new InvalidSasSessionException(
					messageSource
							.getMessage("DataViewService.failedSessionActive.msg"));
		} else if (execSession.getState() == Session.SessionState.ENDED
				|| execSession.getState() == Session.SessionState.BROKEN) {
			throw new InvalidSasSessionException(
					messageSource
							.getMessage("DataViewService.failedSessionTerminated.msg"));
		}

		SASSession sasSession = sasWorkspaceManagementService
				.getSASSession(execSession);


		// Deassign errors are ignored, so cleaning a partly prepared session does not throw;
		// WRKSPC, which setupMember assigns, is not deassigned here.
		try {
			sasSession.getWorkspace().DataService()
					.DeassignLibref(DATAVIEW_WORK_LIBREF);
			sasSession.getWorkspace().DataService()
					.DeassignLibref(DATAVIEW_WORK_REPO_LIBREF);
		} catch(Exception ex) {}
	}

	/**
	 * Method to return the column metadata for the SAS data.
	 * 
	 * @param session - the user session
	 * @param dataFile - data source URI
	 * @return DataFileInformation
	 * @exception InvalidSasSessionException, DataViewException
	 */
	@Override
	public DataFileInformation getDataFileInformation(Session session,
			String dataFile) throws
			InvalidSasSessionException, DataViewException {

		// The null check only guards logging; setupMember asserts that the session is not null.
		if (session != null && logger.isDebugEnabled()) {
			logger.debug("Data viewing invoked for session="
					+ session.getIdentifier());
		}


		// Validates the session and resolves the reference; for SDD: references this also copies
		// the file into REPOSTRY.
		MemberInformation memberInfo = this.setupMember(session, dataFile);

		// At this point, we know the Session object is good and data file is
		// accessible. Attempt extraction of metadata about the data file.
		DataFileInformation dataFileInfo = null;
		// Metadata is read only for an IDLE session; any other state that passes setupMember
		// yields a null result.
		if (memberInfo.execSession.getState() == Session.SessionState.IDLE) {
			// If we're here, we should be able to dig real deep for detail

			logger.debug("DataView, getDataFileInformation; session state is IDLE for session="
					+ session.getIdentifier());

			SASSession sasSession = sasWorkspaceManagementService
					.getSASSession(memberInfo.execSession);

			IWorkspace workspace = sasSession.getWorkspace();
			IDataService dataService = workspace.DataService();
			Connection sqlConn = null;
			PreparedStatement ps = null;
			ResultSet sqlRslt = null;
			try {
				Properties props = new Properties();
				// Each query method in this class opens its connection with applyFormats set to
				// true.
				props.put("applyFormats", "true");
				sqlConn = new MVAConnection(dataService,
						props);

				// When the SAS: reference carried a metadataLibName property, that name is passed
				// to setupLibrary instead of the libref.
				sasWorkspaceManagementService.setupLibrary(sasSession,
						(memberInfo.metadataLibName != null ? memberInfo.metadataLibName
								: memberInfo.libName));

				// A missing type is treated as AUTO, so the lookup below ignores member type.
				if (memberInfo.memberType == null)
					memberInfo.memberType = MEMBER_TYPE_AUTO;
				if (MEMBER_TYPE_AUTO.equals(memberInfo.memberType)) {
					// upper() is applied to the dictionary columns because setupMember upper-cases
					// the library and member names in every branch.
					ps = sqlConn
							.prepareStatement("select memlabel, nobs, crdate, modate, encoding, memtype from "
									+ "dictionary.tables where upper(libname)=? and upper(memname)=?");
					ps.setString(1, memberInfo.libName);
					ps.setString(2, memberInfo.memberName);
					sqlRslt = ps.executeQuery();

					dataFileInfo = new DataFileInformation();
					String memlabel = null;
					long nobs = 0;
					String crdate = null;
					String modate = null;
					String encoding = null;
					String memtype = null;
					// Values are applied only if exactly one row matched. For example, a name that
					// exists as both DATA and VIEW gives two rows, so the label, count and dates
					// stay unset and memberType stays AUTO.
					int count = 0;
					for (; sqlRslt.next();) {
						memlabel = sqlRslt.getString("memlabel").trim();
						nobs = sqlRslt.getLong("nobs");
						crdate = sqlRslt.getString("crdate").trim();
						modate = sqlRslt.getString("modate").trim();
						encoding = sqlRslt.getString("encoding").trim();
						memtype = sqlRslt.getString("memtype").trim();
						count++;
					}
					sqlRslt.close();
					if (count == 1) {
						dataFileInfo.setLabel(memlabel);
						dataFileInfo.setRowCount(nobs);
						dataFileInfo.setDateCreated(crdate);
						dataFileInfo.setDateModified(modate);
						dataFileInfo.setEncoding(encoding);
						memberInfo.memberType = memtype;
					}

				} else {
					// With an explicit type, only the first matching row is used.
					ps = sqlConn
							.prepareStatement("select memlabel, nobs, crdate, modate, encoding from "
									+ "dictionary.tables where upper(libname)=? and upper(memname)=? and upper(memtype)=?");
					ps.setString(1, memberInfo.libName);
					ps.setString(2, memberInfo.memberName);
					ps.setString(3, memberInfo.memberType);
					sqlRslt = ps.executeQuery();

					dataFileInfo = new DataFileInformation();
					if (sqlRslt.next()) {
						dataFileInfo.setLabel(sqlRslt.getString("memlabel")
								.trim());
						dataFileInfo.setRowCount(sqlRslt.getLong("nobs"));
						dataFileInfo.setDateCreated(sqlRslt.getString(
								"crdate").trim());
						dataFileInfo.setDateModified(sqlRslt.getString(
								"modate").trim());
						dataFileInfo.setEncoding(sqlRslt.getString(
								"encoding").trim());
					}
					sqlRslt.close();
				}


				// For example, SASHELP.CLASS.DATA; with an unresolved AUTO type this ends in
				// .AUTO.
				dataFileInfo.setLibMemberReference(memberInfo.libName + "."
						+ memberInfo.memberName + "." + memberInfo.memberType);


				// get the column info

				ps = sqlConn
						.prepareStatement("select name, type, length, label, format, informat, idxusage, "
								+ "notnull, sortedby, varnum, npos, precision, scale, transcode, xtype from "
								+ "dictionary.columns where upper(libname)=? and upper(memname)=? and upper(memtype)=?");
				// Columns are filtered by member type too, so if the type is still AUTO no columns
				// match and neither the column list nor the row count fallback below is applied.
				ps.setString(1, memberInfo.libName);
				ps.setString(2, memberInfo.memberName);
				ps.setString(3, memberInfo.memberType);
				sqlRslt = ps.executeQuery();

				ColumnInformation colInfo = null;
				List<ColumnInformation> colInfos = new ArrayList<ColumnInformation>();
				for (; sqlRslt.next();) {
					colInfo = new ColumnInformation();
					// The name goes through trimToEmpty, so a null becomes an empty string; the
					// other text columns are trimmed directly, and transcode and xtype are kept as
					// read.
					colInfo.setName(trimStringValue(sqlRslt.getString("name")));
					colInfo.setType(sqlRslt.getString("type").trim());
					colInfo.setLength(sqlRslt.getLong("length"));
					colInfo.setLabel(sqlRslt.getString("label").trim());
					colInfo.setFormat(sqlRslt.getString("format").trim());
					colInfo.setInformat(sqlRslt.getString("informat").trim());
					colInfo.setIndexUsage(sqlRslt.getString("idxusage").trim());
					colInfo.setNotNull(sqlRslt.getString("notnull").trim());
					colInfo.setSortedBy(sqlRslt.getInt("sortedby"));
					colInfo.setVarNum(sqlRslt.getInt("varnum"));
					colInfo.setnPos(sqlRslt.getInt("npos"));
					colInfo.setPrecision(sqlRslt.getInt("precision"));
					colInfo.setScale(sqlRslt.getInt("scale"));
					colInfo.setTranscode(sqlRslt.getString("transcode"));
					colInfo.setxType(sqlRslt.getString("xtype"));

					colInfos.add(colInfo);
				}
				sqlRslt.close();
				if (colInfos.size() > 0) {
					dataFileInfo.setColumnInformation(colInfos);

					// getLong returns 0 for SQL NULL, so a missing or zero nobs triggers a direct
					// count(*). The member name is written as a name literal with quotes doubled,
					// so O'BRIEN becomes 'O''BRIEN'n.
					if (dataFileInfo.getRowCount() <= 0) {
						ps = sqlConn
								.prepareStatement("select count(*) from "
										+ memberInfo.libName
										+ ".'"
										+ memberInfo.memberName
												.replaceAll("'", "''") + "'n");
						sqlRslt = ps.executeQuery();

						for (; sqlRslt.next();) {
							long value = sqlRslt.getLong(1);
							dataFileInfo.setRowCount(value);
						}
						sqlRslt.close();
					}
				}

			} catch (SQLException ex) {
				// SQL and session errors become DataViewException; any other exception is only
				// logged, and the method returns whatever dataFileInfo holds at that point.
				logger.error("Exception caught", ex);
				throw new DataViewException(ex.getLocalizedMessage());

			} catch (SessionException e) {
				logger.error("Exception caught", e);
				throw new DataViewException(e.getLocalizedMessage());

			} catch (Exception ex) {
				logger.error("Exception caught", ex);

			} finally {
				// The connection is closed on every exit path, and a close failure is only logged.
				if (sqlConn != null) {
					try {
						sqlConn.close();
					} catch (SQLException ex) {
						logger.error("Exception caught", ex);
					}
				}

			}

		}

		return dataFileInfo;
	}

	/**
	 * Maps null to an empty string and trims surrounding whitespace.
	 */
	private String trimStringValue(String string) {
		return StringUtils.trimToEmpty(string);
	}

	/**
	 * Method to return row data for the SAS data.
	 * 
	 * @param session
	 *            - POJO report session object
	 * @param selectionSpec
	 *            - datasource criteria.
	 * @return DataSelectionResults
	 * @exception InvalidSasSessionException
	 */
	@Override
	public DataSelectionResults getRowData(Session session, String dataFile,
			DataSelectionSpecification selectionSpec)
			throws InvalidSasSessionException, DataViewException {

		// Returned empty, with no rows and no counts, when the session is not IDLE.
		DataSelectionResults ret = new DataSelectionResults();

		logger.debug("Data viewing invoked for session="
				+ session.getIdentifier());

		Assert.notNull(selectionSpec,
				"selectionSpec cannot be null.");

		MemberInformation memberInfo = this.setupMember(session, dataFile);

		// With no requested columns every column is selected; otherwise the names become quoted
		// literals, so {"A", "B's"} gives 'A'n, 'B''s'n.
		String columns = "*";
		if (selectionSpec.getColumnNames() != null
				&& selectionSpec.getColumnNames().length > 0) {
			columns = "";
			for (String columnName : selectionSpec.getColumnNames()) {
				String columnFormat = "";

				if (columns.length() > 0)
					columns += ", ";
				columns += "'" + columnName.replaceAll("'", "''") + "'n";
				if (columnFormat.length() > 0)
					columns += " format=" + columnFormat;
			}
		}

		// firstobs and obs are row numbers, not a count: start 11 and end 20 give (firstobs=11
		// obs=20), which is rows 11 through 20. Without a valid range every row is returned.
		String pageSpec = "";
		if (selectionSpec.getStartRow() > 0
				&& selectionSpec.getEndRow() >= selectionSpec.getStartRow()) {
			pageSpec = "(firstobs=" + selectionSpec.getStartRow() + " obs="
					+ selectionSpec.getEndRow() + ")";
		}

		// The query text is placed after " where " as given; a null query means no filter.
		String queryString = selectionSpec.getQuery();
		if (queryString == null)
			queryString = "";
		else if (queryString != null)
			queryString = " where " + queryString;

		// For sort specs (AGE, DESC) and (NAME, ASC) this builds " ORDER BY 'AGE'n DESC, 'NAME'n
		// ASC", using the string form of each direction.
		String sortRules = "";
		if (selectionSpec.getSortSpecs() != null) {
			for (SortSpecifier sortSpec : selectionSpec.getSortSpecs()) {
				if (sortRules.length() == 0) {
					sortRules = " ORDER BY '"
							+ sortSpec.getColumnName().replaceAll("'", "''")
							+ "'n " + sortSpec.getDirection();
				} else {
					sortRules += ", '"
							+ sortSpec.getColumnName().replaceAll("'", "''")
							+ "'n " + sortSpec.getDirection();
				}
			}
		}

		String sqlStatement = "";
		// Rows are read only for an IDLE session.
		if (memberInfo.execSession.getState() == Session.SessionState.IDLE) {
			// If we're here, we should be able to dig real deep for detail

			logger.debug("DataView, getRowData; session state is IDLE for session="
					+ session.getIdentifier());

			SASSession sasSession = sasWorkspaceManagementService
					.getSASSession(memberInfo.execSession);
			IWorkspace workspace = sasSession.getWorkspace();
			IDataService dataService = workspace.DataService();
			Connection sqlConn = null;
			ResultSet sqlRslt = null;
			try {
				Properties props = new Properties();
				props.put("applyFormats", "true");
				sqlConn = new MVAConnection(dataService,
						props);
				// availableRows is the number of rows matching the filter in the source member,
				// regardless of paging.
				sqlStatement = "select count(*) from " + memberInfo.libName
						+ ".'" + memberInfo.memberName.replaceAll("'", "''")
						+ "'n" + queryString;
				PreparedStatement ps = sqlConn
						.prepareStatement(sqlStatement);
				sqlRslt = ps.executeQuery();
				for (; sqlRslt.next();) {
					long value = sqlRslt.getLong(1);
					ret.setAvailableRows(value);
				}
				sqlRslt.close();

				// Views and sorted requests are materialized into a table in
				// the data view library of this session. The hash of the
				// WHERE clause and sort is recorded so the table can be reused.
				// Note that we're playing with fire with the data cache. That
				// is, we're letting it live beyond the transactional boundary.
				// That means we can have conflicts if the data is updated by
				// any library other than ours.

				if (sortRules.length() > 0
						|| !MEMBER_TYPE_DATA.equalsIgnoreCase(memberInfo.memberType)) {
					// A copy is used when there is a sort or the member is not DATA. The key is
					// the MD5 hex of library, member, WHERE and ORDER BY text together, for
					// example "SASHELP.CLASS where AGE>12 ORDER BY 'NAME'n ASC".
					String hashedQuerySort = DigestUtils.md5Hex(memberInfo.libName
							+ "." + memberInfo.memberName + queryString
							+ sortRules);
					boolean useCachedData = false;
					// The cache id joins the session identifier, the work libref and the member
					// name, so members with the same name from different libraries share one id;
					// the hash tells their copies apart.
					String cacheTableId = session.getIdentifier() + DATAVIEW_WORK_LIBREF
							+ "." + memberInfo.memberName;

					ResultSet sqlRsltCache = null;
					try {
						// A stored key equal to the new hash means the existing copy in _SAS_DV_
						// can be reused.
						sqlStatement = "select sortAndQuery from "
								+ DATAVIEW_WORK_LIBREF + "._DVMAP_ where tableid = ?";
						ps = sqlConn.prepareStatement(sqlStatement);
						ps.setString(1, cacheTableId);

						ps.execute();
						sqlRsltCache = ps.executeQuery();

						String cachedQuerySort = null;
						for (; sqlRsltCache.next();) {
							cachedQuerySort = sqlRsltCache.getString(
									"sortAndQuery").trim();
							if (hashedQuerySort.equals(cachedQuerySort)) {
								useCachedData = true;
								break;
							}
						}
					} catch (Exception ex) {
						logger.error(
								"Error handling DataView cache table.  Performance is in jeopardy: ",
								ex);
					} finally {
						// Close errors are ignored so a cache lookup problem cannot fail the
						// request.
						try {
							if (ps != null)
								ps.close();
							if (sqlRsltCache != null)
								sqlRsltCache.close();
						} catch (Exception ignore3) {
						}
					}

					// The copy is rebuilt when no stored key matches or the caller asks for a
					// refresh. It takes the member's own name inside _SAS_DV_ and holds the
					// filtered, sorted rows.
					if (!useCachedData || selectionSpec.getRefresh()) {
						sqlStatement = "create table " + DATAVIEW_WORK_LIBREF + ".'"
								+ memberInfo.memberName.replaceAll("'", "''")
								+ "'n as select * from " + memberInfo.libName
								+ ".'"
								+ memberInfo.memberName.replaceAll("'", "''")
								+ "'n" + queryString + sortRules;
						ps = sqlConn.prepareStatement(sqlStatement);
						ps.execute();

						// Assume the _DVMAP_ table still exists.
						try {
							// Deleting before inserting replaces the earlier key for this id. If
							// this step fails it is only logged, and the next request finds no
							// match and rebuilds the copy.
							sqlStatement = "delete from " + DATAVIEW_WORK_LIBREF + "._DVMAP_ where tableid = ?";
							ps = sqlConn.prepareStatement(sqlStatement);
							ps.setString(1, cacheTableId);
							ps.execute();
							sqlStatement = "insert into " + DATAVIEW_WORK_LIBREF + "._DVMAP_ values (?, ?)";
							ps = sqlConn.prepareStatement(sqlStatement);
							ps.setString(1, cacheTableId);
							ps.setString(2, hashedQuerySort);
							ps.execute();
						} catch (Exception ex2) {
							logger.error(
									"Error handling DataView cache table.  Performance is in jeopardy: ",
									ex2);
						}

					}

					// From here the final select reads the copy; the WHERE clause is applied again
					// to rows that already match it.
					memberInfo.libName = DATAVIEW_WORK_LIBREF;
				}

				// Dataset options for paging follow the name literal directly, then the WHERE
				// clause, for example LIB.'MEM'n(firstobs=1 obs=50) where ...
				sqlStatement = "select " + columns + " from "
						+ memberInfo.libName + ".'"
						+ memberInfo.memberName.replaceAll("'", "''") + "'n"
						+ pageSpec + queryString;

				ps = sqlConn.prepareStatement(sqlStatement);
				sqlRslt = ps.executeQuery();

				List<String[]> allRowValues = new ArrayList<String[]>();
				// Each value is read as a string and passed through trimStringValue, so nulls
				// become empty strings.
				for (; sqlRslt.next();) {
					List<String> rowValues = new ArrayList<String>();
					ResultSetMetaData md = sqlRslt.getMetaData();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						String value = sqlRslt.getString(i);
						rowValues.add(trimStringValue(value));
					}
					allRowValues.add(rowValues.toArray(new String[0]));
				}

				// returnedRows counts only the rows of this page, while availableRows counts all
				// rows matching the filter.
				ret.setRowValues(allRowValues.toArray(new String[0][0]));
				ret.setReturnedRows(allRowValues.size());

			} catch (SQLException ex) {
				// SQL errors become DataViewException; the finally block clears warnings and
				// closes the connection even on failure.
				throw new DataViewException(ex.getLocalizedMessage());
			} finally {
				try {
					if (sqlRslt != null)
						sqlRslt.clearWarnings();
					if (sqlConn != null)
						sqlConn.close();
				} catch (SQLException ex) {
					logger.error("Exception caught", ex);
				}

			}
		}
		return ret;
	}

	/**
	 * Method to return column statistics for the SAS data.
	 * 
	 * @param session
	 *            - POJO report session object
	 * @param analysisSpec
	 *            - datasource criteria.
	 * @return List<ColumnStatistics>
	 * @exception InvalidSasSessionException
	 */
	@Override
	public List<ColumnStatistics> getColumnStatistics(Session session,
			String dataFile, DataAnalysisSpecification analysisSpec)
			throws InvalidSasSessionException, DataViewException {

		// Assert failures throw IllegalArgumentException before the session is touched.
		Assert.notNull(analysisSpec,
				"analysisSpec cannot be null.");

		List<AnalysisSpecification> columnMeasures = analysisSpec
				.getColumnMeasures();

		Assert.notNull(columnMeasures,
				"columnMeasures cannot be null.");

		Assert.notEmpty(columnMeasures,
				"columnMeasures cannot be empty.");

		// Same WHERE handling as in getRowData; the filter applies to both the frequency and the
		// aggregate queries.
		String queryString = analysisSpec.getQuery();
		if (queryString == null)
			queryString = "";
		else if (queryString != null)
			queryString = " where " + queryString;

		MemberInformation memberInfo = this.setupMember(session, dataFile);

		String sqlStatement = "";
		List<ColumnStatistics> ret = new ArrayList<ColumnStatistics>();
		if (memberInfo.execSession.getState() == Session.SessionState.IDLE) {
			// If we're here, we should be able to dig real deep for detail

			logger.debug("DataView, getDataFileInformation; session state is IDLE for session="
					+ session.getIdentifier());

			SASSession sasSession = sasWorkspaceManagementService
					.getSASSession(memberInfo.execSession);
			IWorkspace workspace = sasSession.getWorkspace();
			IDataService dataService = workspace.DataService();
			Connection sqlConn = null;
			try {
				Properties props = new Properties();
				props.put("applyFormats", "true");
				sqlConn = new MVAConnection(dataService,
						props);

				// One ColumnStatistics is added per requested column, in input order; an entry
				// with no recognized measure is added with no name set.
				for (AnalysisSpecification columnMeasure : columnMeasures) {
					ColumnStatistics colStats = new ColumnStatistics();
					// Frequency analysis

					if (Arrays.asList(columnMeasure.getAnalysisMeasures())
							.contains("FREQ")) {
						// For column SEX this builds "select 'SEX'n as values, count(*) as freqs
						// from LIB.'MEM'n group by values order by values asc, freqs desc". Each
						// value appears once per group, so freqs only breaks ties.
						sqlStatement = "select '"
								+ columnMeasure.getColumnName().replaceAll("'",
										"''")
								+ "'n as values, count(*) as freqs from "
								+ memberInfo.libName
								+ ".'"
								+ memberInfo.memberName
										.replaceAll("'", "''")
								+ "'n"
								+ queryString
								+ " group by values order by values asc, freqs desc";

						PreparedStatement ps = sqlConn
								.prepareStatement(sqlStatement);

						ResultSet sqlRslt = ps.executeQuery();

						colStats.setName(columnMeasure.getColumnName());
						List<ColumnFrequency> valueFrequences = new ArrayList<ColumnFrequency>();
						ColumnFrequency colFreq = null;
						for (; sqlRslt.next();) {
							colFreq = new ColumnFrequency();
							colFreq.setValue(trimStringValue(sqlRslt.getString("values")));
							colFreq.setFrequency(sqlRslt.getLong("freqs"));
							valueFrequences.add(colFreq);
						}
						sqlRslt.close();
						colStats.setValueFrequences(valueFrequences);

					}

					// Measure names are matched exactly and case-sensitively, so "min" is not
					// recognized.
					boolean doMin = Arrays.asList(
							columnMeasure.getAnalysisMeasures()).contains(
							"MIN");
					boolean doMax = Arrays.asList(
							columnMeasure.getAnalysisMeasures()).contains(
							"MAX");
					boolean doMean = Arrays.asList(
							columnMeasure.getAnalysisMeasures()).contains(
							"MEAN");

					// A blank format counts as none. Otherwise the format must be an optional $,
					// word characters, a dot and digits: $8., DOLLAR10. and BEST12.2 pass, while
					// anything else throws before SQL is built, even when only FREQ is requested.
					String format = columnMeasure.getFormat();
					if (format != null && format.trim().length() == 0)
						format = null;
					if (format != null && !format.trim().matches("\\$?\\w*\\.\\d*"))
						throw new DataViewException("Invalid format: " + format);
					// A single query computes only the requested aggregates, each with the format;
					// MIN and MEAN with 8.2 give "select min('X'n) as min format=8.2, mean('X'n)
					// as mean format=8.2 from ...".
					if (doMin || doMax || doMean) {
						sqlStatement = "select ";
						if (doMin) {
							sqlStatement += "min('"
									+ columnMeasure.getColumnName().replaceAll(
											"'", "''")
									+ "'n) as min"
									+ (format != null ? " format=" + format
											: "");
						}

						if (doMax) {
							if (doMin)
								sqlStatement += ", ";
							sqlStatement += "max('"
									+ columnMeasure.getColumnName().replaceAll(
											"'", "''")
									+ "'n) as max"
									+ (format != null ? " format=" + format
											: "");
						}

						if (doMean) {
							if (doMin || doMax)
								sqlStatement += ", ";
							sqlStatement += "mean('"
									+ columnMeasure.getColumnName().replaceAll(
											"'", "''")
									+ "'n) as mean"
									+ (format != null ? " format=" + format
											: "");
						}
						sqlStatement += " from " + memberInfo.libName + ".'"
								+ memberInfo.memberName.replaceAll("'", "''")
								+ "'n" + queryString;

						PreparedStatement ps = sqlConn
								.prepareStatement(sqlStatement);

						ResultSet sqlRslt = ps.executeQuery();

						colStats.setName(columnMeasure.getColumnName());
						// An aggregate without GROUP BY returns one row, so each value is set at
						// most once.
						for (; sqlRslt.next();) {

							if (doMin)
								colStats.setMinValue(trimStringValue(sqlRslt.getString("min")));
							if (doMax)
								colStats.setMaxValue(trimStringValue(sqlRslt.getString("max")));
							if (doMean)
								colStats.setMeanValue(trimStringValue(sqlRslt
										.getString("mean")));
						}
						sqlRslt.close();
					}

					ret.add(colStats);
				}

			} catch (SQLException ex) {
				// SQL errors become DataViewException, and the DataViewException for an invalid
				// format passes through unchanged; the connection is closed in finally.
				throw new DataViewException(ex.getLocalizedMessage());
			} finally {
				if (sqlConn != null) {
					try {
						sqlConn.close();
					} catch (SQLException ex) {
						logger.error("Exception caught", ex);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * FOR INTERNAL USE ONLY.   Prepares resource to be accessed.
	 * Parses the reference, prepares sas session, assigns librefs if necessary, 
	 * and retrieves member information.
	 * 
	 * @param session - the user session
	 * @param dataFile - reference to the data that is to be viewed
	 * @return the member information of the referenced data
	 * @throws InvalidSasSessionException   Provides feedback regarding the state of the session.  Informs caller as to next steps.
	 * @throws DataViewException DataViewException is for any other non-sas or non-session error while preparing the session to 
	 * access the data that is to be viewed.
	 */
	private MemberInformation setupMember(Session session, String dataFile)
			throws InvalidSasSessionException, DataViewException {

		// Both asserts throw IllegalArgumentException on null input, before any session lookup.
		Assert.notNull(session,
				"Session to which data is being viewed cannot be null.");

		Assert.notNull(dataFile,
				"dataFile being viewed cannot be null.");

		String libName = null;
		String memberName = null;
		String memberType = null;
		String metadataLibName = null;

		// The same state checks as initializeSession, so the query methods refuse ACTIVE, ENDED
		// and BROKEN sessions.
		Session execSession = sasWorkspaceManagementService.getSession(session
				.getIdentifier());

		if (execSession == null) {
			throw new InvalidSasSessionException(
					messageSource
							.getMessage("DataViewService.invalidSession.msg"));
		}

		if (execSession.getState() == Session.SessionState.ACTIVE) {
			throw new InvalidSasSessionException(
					messageSource
							.getMessage("DataViewService.failedSessionActive.msg"));
		} else if (execSession.getState() == Session.SessionState.ENDED
				|| execSession.getState() == Session.SessionState.BROKEN) {
			throw new InvalidSasSessionException(
					messageSource
							.getMessage("DataViewService.failedSessionTerminated.msg"));
		}

		if (dataFile.toUpperCase().startsWith("SAS:")) {
			String[] properties = UriUtils.decode(dataFile).split("\\n");
			String[] refComps = properties[0].toUpperCase().replaceAll(
					"^SAS:/*", "").split("\\.");
			for (int i = 0; i < refComps.length; i++) {
				switch (i) {
				case 0:
					libName = refComps[i];
					break;
				case 1:
					memberName = refComps[i];
					break;
				case 2:
					memberType = refComps[i];
					break;
				}
			}

			// Only metadataLibName is recognized, with its key matched case-insensitively and its
			// value kept in its case; a line with no '=' or with more than one is ignored.
			for (int i = 1; i < properties.length; i++) {
				String[] keyValue = properties[i].split("=");
				if (keyValue.length == 2) {
					String key = keyValue[0].trim();
					String value = keyValue[1].trim();
					if ("metadataLibName".equalsIgnoreCase(key))
						metadataLibName = value;
				}
			}
		} else if (dataFile.toUpperCase().startsWith("WORK:")) {
			SASSession sasSession = sasWorkspaceManagementService
					.getSASSession(execSession);

			String libPath = sasWorkspaceManagementService
					.getUserWorkspacePath(execSession);

			libPath += "/"
					+ UriUtils.decode(dataFile).replaceAll("^(?i)WORK:/*", "");
			libPath = libPath.substring(0, libPath.lastIndexOf("/"));

			libName = DATAVIEW_WORK_WORKSPACE_LIBREF;
			memberName = UriUtils.decode(dataFile).toUpperCase();
			memberName = memberName.substring(memberName.lastIndexOf("/") + 1);
			// The last dot splits name from extension, so FILE.SAS7BDAT gives member FILE of type
			// DATA, and A.B.SAS7BDAT gives member A.B.
			String extension = (memberName.lastIndexOf(".") >= 0 ? memberName
					.substring(memberName.lastIndexOf(".") + 1) : "");
			memberName = memberName.substring(0, memberName.lastIndexOf("."));
			memberType = ((extension.startsWith("SAS7BDAT")) ? MEMBER_TYPE_DATA
					: MEMBER_TYPE_VIEW);

			// WRKSPC is reassigned to the file's directory on every WORK: request; a failure
			// becomes InvalidSasSessionException.
			try {
				sasSession.getWorkspace().DataService()
						.AssignLibref(libName, "", libPath, "");
			} catch (Exception ex2) {
				throw new InvalidSasSessionException(
						messageSource
								.getMessage("DataViewService.errorCreatingWorkDir.msg"));
			}

		} else if (dataFile.toUpperCase().startsWith("SDD:")) {

			// Fails with IllegalArgumentException when no file resource service is configured.
			Assert.notNull(fileResourceService,
					"The resource "
							+ dataFile
							+ "cannot be used without an appropriate fileResourceService. Your configuration does not support this.");

			SASSession sasSession = sasWorkspaceManagementService
					.getSASSession(execSession);

			libName = DATAVIEW_WORK_REPO_LIBREF;
			memberName = UriUtils.decode(dataFile).toUpperCase();
			memberName = memberName.substring(memberName.lastIndexOf("/") + 1);
			// Unlike WORK:, the first dot splits the name, so A.B.SAS7BDAT gives member A with
			// extension B.SAS7BDAT, and therefore type VIEW.
			String extension = (memberName.indexOf(".") >= 0 ? memberName
					.substring(memberName.indexOf(".") + 1) : "");
			memberName = memberName.substring(0, memberName.indexOf("."));
			memberType = ((extension.startsWith("SAS7BDAT")) ? MEMBER_TYPE_DATA
					: MEMBER_TYPE_VIEW);

			// Rebuilds the same paths that initializeSession created for _SAS_DV_ and REPOSTRY.
			String workPath = sasSession.getWorkDir();
			String dataViewWorkLibPath = workPath + "/"
					+ DATAVIEW_WORK_LIBREF;
			String dataViewWorkRepoLibPath = dataViewWorkLibPath + "/"
					+ DATAVIEW_WORK_REPO_LIBREF;

			try {
				// next, create the fileref that points to the file
				sasSession.getWorkspace().FileService()
						.DeassignFileref("REPOSTRM");

				String FileNameInRepository = memberName;
				// The REPOSTRM fileref is deassigned first so the name can be assigned again to
				// this member's target file.
				IFileref fileRef = sasSession
						.getWorkspace()
						.FileService()
						.AssignFileref(
								"REPOSTRM",
								"",
								dataViewWorkRepoLibPath + "/"
										+ FileNameInRepository.toLowerCase()
										+ ".sas7bdat", "", new StringHolder());

				// copy the resource contents into the repository library
				IBinaryStream bstream = fileRef
						.OpenBinaryStream(StreamOpenMode.StreamOpenModeForWriting);
				// The resource is fetched by the raw, undecoded reference string.
				InputStream repoFileStream = this.fileResourceService
						.getStream(dataFile);
				// Contents are written to the binary stream in chunks until read reports the end
				// of the stream.
				int bufSize = 1024 * 256; // 256K
				byte[] bytes = new byte[bufSize]; // 256K
				int numRead = 0;
				while ((numRead = repoFileStream.read(bytes)) > 0) {
					bytes = Arrays.copyOf(bytes, numRead);
					bstream.Write(bytes);
				}
				repoFileStream.close();
				bstream.Close();

				// ok, now we have a READABLE SAS data file in the local
				// server/session

			} catch (Exception ex) {
				// Any failure while copying becomes DataViewException with the cause's message
				// embedded.
				throw new DataViewException(
						"Sorry, dude.  Some crazy stuff happened trying to read your file.  Could have been any number of things.  I\'m like, what?!?!  See if this means anything to you:\n\n"
								+ ex.getLocalizedMessage()
								+ "\n\nWhatevs, right?");
			}
		} else {
			// Any other prefix is rejected before anything is logged or returned.
			throw new DataViewException(
					"Only sas library and workspace URI references are supported (e.g. sas://libname.membername, work://path/path/file.sas7bdat)");
		}

		logger.debug("LIBNAME.MEMBERNAME = " + libName + "." + memberName
				+ " as " + memberType);
		if (metadataLibName != null)
			logger.debug("metadataLibName = " + metadataLibName);

		// metadataLibName is non-null only for SAS: references that carried that property.
		return new MemberInformation(execSession, libName, memberName,
				memberType, metadataLibName);
	}

	/**
	 * Mutable holder for a resolved reference. Callers change its public fields in place:
	 * getDataFileInformation replaces memberType, and getRowData points libName at _SAS_DV_ when
	 * it reads from a copy.
	 */
	class MemberInformation {
		/**
		 * The managed session, whose IDLE state the query methods check before running SQL.
		 */
		public Session execSession;
		public String libName;
		public String memberName;
		public String memberType;
		public String metadataLibName;


		/**
		 * Convenience form with no metadata library name; setupMember uses the five-argument
		 * constructor.
		 */
		public MemberInformation(Session execSession, String libName,
				String memberName, String memberType) {
			this(execSession, libName, memberName, memberType, null);
		}
		
		public MemberInformation(Session execSession, String libName,
				String memberName, String memberType, String metadataLibName) {

			this.execSession = execSession;
			this.libName = libName;
			this.memberName = memberName;
			this.memberType = memberType;
			this.metadataLibName = metadataLibName;
		}
	}
}
