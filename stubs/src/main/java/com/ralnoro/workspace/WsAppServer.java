/* Stand-in for the desktop application framework's application server client (a plain stand-in: no workspace server can be reached): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.Component;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.rio.MVAResultSet;
import com.ralnoro.rio.MVAStatement;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;

/**
 * A connection to an application server: the workspace server that runs submitted code and SQL.
 * No such server can be reached from this stand-in: the object names its server, and opening it
 * fails with WsAppServerFailException, so callers take their "server not available" path.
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

    /** The application's default application server, or null when none is set. */
    public static WsAppServer createDefaultAppServer() throws WsAppServerFailException {
        return createDefaultAppServer(true);
    }

    /** As above; prompt: whether the user may be asked for credentials. */
    public static WsAppServer createDefaultAppServer(boolean prompt) throws WsAppServerFailException {
        String name = Workspace.getAppServerName();
        if (name == null) {
            return null;
        }
        return new WsAppServer(name, getDefaultAppServerFQID());
    }

    /** The metadata id of the default application server (the "Workspace.DefaultAppServerFQID" default). */
    public static String getDefaultAppServerFQID() {
        Workspace w = Workspace.getWorkspace();
        return w == null ? null : w.getAppDefaultsFile().getPropertyString("Workspace.DefaultAppServerFQID");
    }

    public static WsAppServer createAppServer(ServerContext context) throws RemoteException {
        return new WsAppServer(context.getName(), context.getFQID());
    }

    public static WsAppServer createAppServer(ServerContextInterface context) throws RemoteException, ServiceException {
        Object name = context.getName();
        Object id = context.getIdentifier();
        return new WsAppServer(name == null ? null : name.toString(), id == null ? null : id.toString());
    }

    public String getName() {
        return m_name;
    }

    public String getServerName() {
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

    /** Connects to the server; always fails here, since no workspace server can be reached. */
    public void open(boolean prompt) throws WsAppServerFailException {
        if (m_workspace == null) {
            throw new WsAppServerFailException("The application server " + m_name + " cannot be reached.");
        }
    }

    public boolean isOpen() {
        return m_workspace != null;
    }

    public void close() {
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

    public boolean doesFileExist(String path) throws WsAppServerFailException {
        checkOpen();
        return com.ralnoro.swing.models.remotefileselector2.ifileservice.IFileServiceAdapterSupport.getFileType(m_workspace, null,
            null, path) != null;
    }

    public boolean isSQLConnectionOpen() {
        return m_sqlConnection != null;
    }

    public void openSQLConnection() throws WsAppServerFailException {
        checkOpen();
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
        return (MVAResultSet) statement.executeQuery(sql);
    }

    /** Asks the user for a directory on the server (typed in, as the server cannot be browsed). */
    public String promptForDirectory(String title, String initial, Component parent) {
        Object s = JOptionPane.showInputDialog(parent, "Directory:", title, JOptionPane.QUESTION_MESSAGE, null, null, initial);
        return s == null ? initial : s.toString();
    }

    /** Asks the user for a file on the server (typed in). */
    public String promptForFilename(String title, String initial, Component parent) {
        Object s = JOptionPane.showInputDialog(parent, "File:", title, JOptionPane.QUESTION_MESSAGE, null, null, initial);
        return s == null ? initial : s.toString();
    }

    private void checkOpen() throws WsAppServerFailException {
        if (m_workspace == null) {
            throw new WsAppServerFailException("The application server " + m_name + " is not open.");
        }
    }
}
