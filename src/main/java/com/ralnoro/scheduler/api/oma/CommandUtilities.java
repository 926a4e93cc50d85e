package com.ralnoro.scheduler.api.oma;

import java.rmi.RemoteException;

import org.omg.CORBA.StringHolder;

import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IFileref;
import com.ralnoro.iom.SAS.ITextStream;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.StreamOpenMode;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.Machine;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.SchedulerException;

/**
 * Command lines of deployed jobs, paths on the batch servers' operating systems, and reading and
 * writing of files on a workspace server.
 */
public class CommandUtilities {

	/** Whether log file names of deployed jobs start with the name of their flow. */
	public static boolean m_allowFlowPrefix = false;

	/** Whether command lines also name an output (print) file next to the log. */
	private static boolean s_outputFile = false;

	private static final int LINES_PER_READ = 1000;

	public static void setAllowFlowPrefixForLogfile(boolean flag) {
		m_allowFlowPrefix = flag;
	}

	public static void setOutputfile(boolean flag) {
		s_outputFile = flag;
	}

	// ------------------------------------------------------------------ paths

	/** The operating system of the batch server (attribute OperatingSystem, a BatchServerInfo.TargetOS_ value); UNIX when it has none. */
	public static int getTargetOSForBatchServer(ServerComponent sc) {
		String os = sc != null ? sc.mdAttr("OperatingSystem") : null;
		if (os == null) {
			return BatchServerInfo.TargetOS_UNIX;
		}
		try {
			// A number is taken as the TargetOS_ code without checking it. Only text that is not a
			// number is matched by name, and any unknown name counts as UNIX.
			return Integer.parseInt(os.trim());
		} catch (NumberFormatException e) {
			String s = os.toLowerCase();
			if (s.startsWith("win")) {
				return BatchServerInfo.TargetOS_Windows;
			}
			if (s.contains("z/os") || s.contains("zos") || s.contains("mvs")) {
				return BatchServerInfo.TargetOS_zOS;
			}
			if (s.contains("vms")) {
				return BatchServerInfo.TargetOS_VMS;
			}
			return BatchServerInfo.TargetOS_UNIX;
		}
	}

	/** The path separator of the operating system: '\\' on Windows, '.' on z/OS (data set names), else '/'. */
	public static char getPathSeparator(int os) {
		if (os == BatchServerInfo.TargetOS_Windows) {
			return '\\';
		}
		if (os == BatchServerInfo.TargetOS_zOS) {
			return '.';
		}
		return '/';
	}

	/** The path with every separator of another system turned into the system's own, without a trailing separator. */
	public static String normalizePath(String path, int os) {
		if (path == null) {
			return null;
		}
		char sep = getPathSeparator(os);
		// On z/OS the path is left as it is, since '.' is part of data set names. Elsewhere the
		// other system's separator is swapped in, so "a\b" becomes "a/b" on UNIX and "C:/x"
		// becomes "C:\x" on Windows.
		String p = os == BatchServerInfo.TargetOS_zOS ? path : path.replace(sep == '/' ? '\\' : '/', sep);
		// The length check keeps a lone root separator; "/logs//" becomes "/logs".
		while (p.length() > 1 && p.charAt(p.length() - 1) == sep) {
			p = p.substring(0, p.length() - 1);
		}
		return p;
	}

	/** The full path of the file in the directory, for the operating system (z/OS: DSN(member)). */
	public static String createFullPath(String directory, String name, int os) {
		if (directory == null || directory.length() == 0) {
			return name;
		}
		if (os == BatchServerInfo.TargetOS_zOS) {
			// z/OS paths are DSN(member), and the member is the file name up to its first dot:
			// "USER.SRC" and "job1.sas" give "USER.SRC(job1)". A name that starts with a dot is
			// kept whole, and the directory is not normalized.
			int dot = name.indexOf('.');
			return directory + "(" + (dot > 0 ? name.substring(0, dot) : name) + ")";
		}
		return normalizePath(directory, os) + getPathSeparator(os) + name;
	}

	/** A full path normalized for the operating system. */
	public static String normalizeFullPath(String path, int os) {
		return normalizePath(path, os);
	}

	// ------------------------------------------------------------------ servers of jobs

	/** The command line (template) of the batch server: its CommandLine property. */
	public static String getCommandLineFromBatchServer(ServerComponent sc) throws RemoteException, MdException {
		return MetaUtilities.getProperty(sc, "CommandLine");
	}

	/** The workspace server that runs the batch server's jobs: the server it depends on (attribute WorkspaceServer), else the batch server itself. */
	public static ServerComponent getWorkspaceServerComponentFromBatchServer(ServerComponent sc) {
		Object ws = sc.mdObject("WorkspaceServer");
		return ws instanceof ServerComponent ? (ServerComponent) ws : sc;
	}

	/** The batch server the deployed job runs on (its first compute location), or null. */
	public static ServerComponent getServerComponentForJob(JFJob job) throws RemoteException, MdException {
		for (Object o : job.getComputeLocations()) {
			if (o instanceof ServerComponent) {
				return (ServerComponent) o;
			}
		}
		return null;
	}

	/** The batch server of the job with the class identifier and (for Java batch servers) subtype, or null. */
	public static ServerComponent findServerComponentForJob(JFJob job, String classid, int subtype) throws RemoteException, MdException {
		for (Object o : job.getComputeLocations()) {
			if (o instanceof ServerComponent) {
				ServerComponent sc = (ServerComponent) o;
				if (classid.equalsIgnoreCase(sc.getClassIdentifier())
						&& (subtype < BatchServerInfo.MIN_SUB || MetaUtilities.getBatchServerSubType(sc) == subtype)) {
					return sc;
				}
			}
		}
		return null;
	}

	/** Records on the job the class identifier of the batch server it is to run on. */
	public static void setServerComponentPropertyForJob(JFJob job, String classid) {
		job.mdSetAttr("BatchServerClassId", classid);
	}

	/** The name of the application server of the job's batch server (attribute AppServer), else the batch server's name. */
	public static String getAppServerName(JFJob job) throws RemoteException, MdException {
		ServerComponent sc = getServerComponentForJob(job);
		if (sc == null) {
			return null;
		}
		Object app = sc.mdObject("AppServer");
		return app instanceof ServerComponent ? ((ServerComponent) app).getName() : sc.getName();
	}

	// ------------------------------------------------------------------ command lines

	/** The command line of the deployed job, its parts joined by blanks. */
	public static String getCommandLine(JFJob job) throws RemoteException, MdException {
		return getCommandLine(job, null, " ");
	}

	public static String getCommandLine(JFJob job, String flowname) throws RemoteException, MdException {
		return getCommandLine(job, flowname, " ");
	}

	/**
	 * The command line of the deployed job: the command of its batch server, its source file
	 * (-sysin) and its log file (-log, in the server's LogsDir, named after the job and, when
	 * flow prefixes are allowed, the flow), and the print file when output files are asked for;
	 * the parts are joined by the separator. A job with no batch server has none (null).
	 */
	public static String getCommandLine(JFJob job, String flowname, String separator) throws RemoteException, MdException {
		ServerComponent sc = getServerComponentForJob(job);
		if (sc == null) {
			return null;
		}
		int os = getTargetOSForBatchServer(sc);
		String command = getCommandLineFromBatchServer(sc);
		// A missing command starts the line empty, so append adds no separator before the first
		// part.
		StringBuilder sb = new StringBuilder(command != null ? command : "");
		File source = job.getSourceCode() instanceof File ? (File) job.getSourceCode() : null;
		if (source != null) {
			String dir = null;
			try {
				// Only the first directory is used. Any failure leaves dir null, and then -sysin
				// names the bare file.
				for (Object d : source.getDirectories()) {
					dir = ((com.ralnoro.metadata.remote.Directory) d).getDirectoryName();
					break;
				}
			} catch (Exception e) {
				dir = null;
			}
			append(sb, separator, "-sysin " + quote(createFullPath(dir, source.getFileName(), os)));
		}
		String logs = MetaUtilities.getProperty(sc, "LogsDir");
		// The flow prefix needs both the flag and a flow name, and invalid characters are replaced
		// in the whole base. Flow "Daily" and job "Load" give "Daily_Load_#Y.#m.#d_#H.#M.#s.log",
		// with the # tokens written as they stand.
		String base = (m_allowFlowPrefix && flowname != null ? flowname + "_" : "") + job.getName();
		base = MetaUtilities.replaceInvalidCharactersInFileName(base);
		// A batch server without LogsDir gives a bare log file name, because createFullPath
		// returns the name alone.
		append(sb, separator, "-log " + quote(createFullPath(logs, base + "_#Y.#m.#d_#H.#M.#s.log", os)));
		if (s_outputFile) {
			append(sb, separator, "-print " + quote(createFullPath(logs, base + "_#Y.#m.#d_#H.#M.#s.lst", os)));
		}
		return sb.toString();
	}

	private static void append(StringBuilder sb, String separator, String part) {
		if (sb.length() > 0) {
			sb.append(separator != null ? separator : " ");
		}
		sb.append(part);
	}

	private static String quote(String path) {
		// Only paths containing a blank are quoted; quotes inside the path are not escaped.
		return path.indexOf(' ') >= 0 ? "\"" + path + "\"" : path;
	}

	// ------------------------------------------------------------------ remote files

	public static StringBuffer readFromRemoteFile(IFileService files, String path) throws GenericError {
		return readFromRemoteFile(files, path, "", "", BatchServerInfo.TargetOS_UNIX);
	}

	public static StringBuffer readFromRemoteFile(IFileService files, String path, int os) throws GenericError {
		return readFromRemoteFile(files, path, "", "", os);
	}

	/**
	 * The text of the file on the workspace server, its lines ended by new lines. The options
	 * and encoding are given to the fileref that reads it.
	 */
	public static StringBuffer readFromRemoteFile(IFileService files, String path, String options, String encoding, int os) throws GenericError {
		StringBuffer out = new StringBuffer();
		// With options "lrecl=32767" and encoding "utf-8" this gives lrecl=32767 encoding="utf-8".
		// The leading blank left by absent options is trimmed away at assignment.
		String opts = (options != null ? options : "") + (encoding != null && encoding.length() > 0 ? " encoding=\"" + encoding + "\"" : "");
		StringHolder assigned = new StringHolder();
		IFileref ref = files.AssignFileref("", "", path, opts.trim(), assigned);
		try {
			ITextStream in = ref.OpenTextStream(StreamOpenMode.StreamOpenModeForReading, 0);
			try {
				while (true) {
					StringSeqHolder lines = new StringSeqHolder();
					// A batch shorter than LINES_PER_READ ends the read, so a file of exactly 1000
					// lines costs one more, empty, read. Every line gets '\n', the last one too.
					in.ReadLines(LINES_PER_READ, new LongSeqHolder(), lines);
					if (lines.value == null || lines.value.length == 0) {
						break;
					}
					for (String line : lines.value) {
						out.append(line).append('\n');
					}
					if (lines.value.length < LINES_PER_READ) {
						break;
					}
				}
			} finally {
				in.Close();
			}
		} finally {
			// The fileref is released by the name given back on assignment, else by its own name,
			// even when opening or reading fails. The stream is closed before this.
			files.DeassignFileref(assigned.value != null ? assigned.value : ref.Name());
		}
		return out;
	}

	/** Writes the text into the file on the workspace server (replacing it); true when written. */
	public static boolean saveToRemoteFile(IFileService files, String path, int os, String contents) throws GenericError {
		if (path == null || path.trim().length() == 0) {
			throw new GenericError("No file to write to");
		}
		StringHolder assigned = new StringHolder();
		IFileref ref = files.AssignFileref("", "", path, "", assigned);
		try {
			ITextStream out = ref.OpenTextStream(StreamOpenMode.StreamOpenModeForWriting, 0);
			try {
				// One trailing line end is dropped first, so text ending in a new line writes no
				// extra empty line. The -1 keeps the other empty lines: "a\r\nb\n" gives [a, b],
				// "a\n\n" gives [a, ""], "" gives one empty line, and null gives no lines.
				out.WriteLines(contents != null ? contents.replaceFirst("\r?\n\\z", "").split("\r?\n", -1) : new String[0]);
			} finally {
				out.Close();
			}
		} finally {
			files.DeassignFileref(assigned.value != null ? assigned.value : ref.Name());
		}
		// Always true; a failure comes out as a GenericError instead.
		return true;
	}

	/** Writes the text into the file with the file service of the workspace (the machine names where the file goes); a SchedulerException when there is no workspace or file name. */
	public static boolean saveToRemoteFile(IWorkspace workspace, String path, Machine machine, int os, String contents) throws GenericError, SchedulerException {
		if (workspace == null || path == null || path.trim().length() == 0) {
			throw new SchedulerException("No workspace server or file to write " + path + " to");
		}
		return saveToRemoteFile(workspace.FileService(), path, os, contents);
	}
}
