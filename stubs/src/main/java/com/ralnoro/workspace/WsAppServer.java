/* Stand-in for the desktop application framework's application server client: outside code that no registry serves;
 * only the members the tree calls. Opening it starts a workspace server stand-in session (WorkspaceStandIn), and its
 * SQL connection is that session's SQL driver (MVAConnection). */
package com.ralnoro.workspace;

import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Properties;

import javax.swing.JOptionPane;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.WorkspaceStandIn;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.rio.MVAConnection;
import com.ralnoro.rio.MVAResultSet;
import com.ralnoro.rio.MVAStatement;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;

/**
 * A connection to an application server: the workspace server that runs submitted code and SQL.
 * Opening it starts a session of the workspace server stand-in, which records the submitted code
 * and keeps the librefs of the LIBNAME statements; the SQL connection runs SQL on the tables that
 * the session's librefs hold, and serves the table view (Sashelp.Vtable) that gives a table's
 * number of rows.
 */
public class WsAppServer {
    /** The file access method of external files when none is given. */
    public static final String FILE_ACCESS_METHOD_DEFAULT = "DISK";

    private final String m_name;
    private final String m_fqid;
    private IWorkspace m_workspace;
    private Connection m_sqlConnection;

    protected WsAppServer(String name, String fqid) {
        m_name = name;
        m_fqid = fqid;
    }

    /**
     * The application's default application server, or null when none is set. The server is only
     * named here (it is opened later), so nothing can fail yet.
     */
    public static WsAppServer createDefaultAppServer() {
        String name = Workspace.getAppServerName();
        if (name == null) {
            return null;
        }
        return new WsAppServer(name, getDefaultAppServerFQID());
    }

    /** As above; prompt: whether the user may be asked for credentials. */
    public static WsAppServer createDefaultAppServer(boolean prompt) throws WsAppServerFailException {
        return createDefaultAppServer();
    }

    /** The metadata id of the default application server (the "Workspace.DefaultAppServerFQID" default). */
    public static String getDefaultAppServerFQID() {
        Workspace w = Workspace.getWorkspace();
        return w == null ? null : w.getAppDefaultsFile().getPropertyString("Workspace.DefaultAppServerFQID");
    }

    /**
     * The application server of a server context, named by the context. A context that can't be
     * read gives a server without a name, which can't be opened either.
     */
    public static WsAppServer createAppServer(ServerContext context) {
        try {
            return new WsAppServer(context.getName(), context.getFQID());
        } catch (RemoteException e) {
            return new WsAppServer(null, null);
        }
    }

    public static WsAppServer createAppServer(ServerContextInterface context) throws RemoteException, ServiceException {
        Object name = context.getName();
        Object id = context.getIdentifier();
        return new WsAppServer(name == null ? null : name.toString(), id == null ? null : id.toString());
    }

    public String getName() {
        return m_name;
    }

    /** The server's name (a remote call on the real client). */
    public String getServerName() throws RemoteException {
        return m_name;
    }

    public String getServerFQID() {
        return m_fqid;
    }

    /** The logical server the application server belongs to (none known to this stand-in). */
    public LogicalServerInterface getLogicalServer() {
        return null;
    }

    public void open() throws WsAppServerFailException {
        open(true);
    }

    /** Starts a session on the server, unless one is open. */
    public void open(boolean prompt) throws WsAppServerFailException {
        if (m_workspace == null) {
            try {
                m_workspace = new WorkspaceStandIn(m_name, null);
            } catch (IOException e) {
                throw new WsAppServerFailException("The application server " + m_name + " cannot be reached.", e);
            }
        }
    }

    public boolean isOpen() {
        return m_workspace != null;
    }

    public void close() {
        if (m_workspace != null) {
            try {
                m_workspace.Close();
            } catch (GenericError e) {
                Workspace.getDefaultLogger().debug("Closing the session failed", e);
            }
        }
        m_workspace = null;
    }

    public void dispose() {
        try {
            closeSQLConnection();
        } catch (SQLException e) {
            Workspace.getDefaultLogger().debug("Closing the SQL connection failed", e);
        }
        close();
    }

    /** The server's workspace (null until the server is open). */
    public IWorkspace getWorkspace() {
        return m_workspace;
    }

    /** The family of the server's operating system ("OS" for z/OS style hosts), or null when not known. */
    public String getOperatingSystem() {
        return null;
    }

    /** Whether the file or directory exists on the server; the server's file service may fail with GenericError. */
    public boolean doesFileExist(String path) throws WsAppServerFailException, com.ralnoro.iom.SASIOMDefs.GenericError {
        checkOpen();
        return com.ralnoro.swing.models.remotefileselector2.ifileservice.IFileServiceAdapterSupport.getFileType(m_workspace, null,
            null, path) != null;
    }

    public boolean isSQLConnectionOpen() {
        return m_sqlConnection != null;
    }

    /**
     * Opens the SQL connection of the session (for the librefs assigned so far), with the view
     * Sashelp.Vtable: a row a table, with its library (libname), name (memname), member type and
     * number of rows (nobs, delobs).
     */
    public void openSQLConnection() throws WsAppServerFailException {
        checkOpen();
        if (m_sqlConnection != null) {
            return;
        }
        try {
            m_sqlConnection = new MVAConnection(m_workspace, new Properties());
            Statement st = m_sqlConnection.createStatement();
            try {
                st.execute("CREATE SCHEMA IF NOT EXISTS SASHELP");
                st.execute("CREATE OR REPLACE VIEW SASHELP.VTABLE AS SELECT TABLE_SCHEMA AS LIBNAME, "
                    + "TABLE_NAME AS MEMNAME, CASE WHEN TABLE_TYPE = 'VIEW' THEN 'VIEW' ELSE 'DATA' END AS MEMTYPE, "
                    + "ROW_COUNT_ESTIMATE AS NOBS, 0 AS DELOBS FROM INFORMATION_SCHEMA.TABLES "
                    + "WHERE TABLE_SCHEMA <> 'INFORMATION_SCHEMA'");
            } finally {
                st.close();
            }
        } catch (SQLException e) {
            throw new WsAppServerFailException("The SQL connection to " + m_name + " cannot be opened.", e);
        }
    }

    public Connection getSQLConnection() throws WsAppServerFailException {
        checkOpen();
        return m_sqlConnection;
    }

    public void closeSQLConnection() throws SQLException {
        if (m_sqlConnection != null) {
            m_sqlConnection.close();
            m_sqlConnection = null;
        }
    }

    public void submitSASCode(String code) throws WsAppServerFailException {
        checkOpen();
        try {
            m_workspace.LanguageService().Submit(code);
        } catch (GenericError e) {
            throw new WsAppServerFailException("The code could not be submitted to " + m_name + ".", e);
        }
    }

    public MVAResultSet submitSQLStatement(String sql) throws WsAppServerFailException, SQLException {
        checkOpen();
        return submitSQLStatement(sql, (MVAStatement) m_sqlConnection.createStatement(), 0);
    }

    public MVAResultSet submitSQLStatement(String sql, MVAStatement statement, int maxRows)
        throws WsAppServerFailException, SQLException {
        checkOpen();
        if (maxRows > 0) {
            statement.setMaxRows(maxRows);
        }
        return statement.executeQuery(sql);
    }

    /**
     * Asks the user for a directory on the server (typed in, as the server cannot be browsed);
     * fileTypes: description -> file name pattern, or null. The initial value when cancelled.
     */
    public String promptForDirectory(String title, String initial, LinkedHashMap fileTypes)
        throws WsAppServerFailException, GenericError {
        return prompt("Directory:", title, initial, fileTypes);
    }

    /** Asks the user for a file on the server (typed in), as promptForDirectory. */
    public String promptForFilename(String title, String initial, LinkedHashMap fileTypes)
        throws WsAppServerFailException, GenericError {
        return prompt("File:", title, initial, fileTypes);
    }

    private static String prompt(String label, String title, String initial, LinkedHashMap fileTypes) {
        String message = label;
        if (fileTypes != null && !fileTypes.isEmpty()) {
            message = fileTypes.keySet() + "\n" + label;
        }
        Object s = JOptionPane.showInputDialog(null, message, title, JOptionPane.QUESTION_MESSAGE, null, null, initial);
        return s == null ? initial : s.toString();
    }

    private void checkOpen() throws WsAppServerFailException {
        if (m_workspace == null) {
            throw new WsAppServerFailException("The application server " + m_name + " is not open.");
        }
    }
}
