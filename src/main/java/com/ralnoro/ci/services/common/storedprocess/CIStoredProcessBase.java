/*
 * Finds a stored process by name in server metadata and runs it while holding a session lock, as a
 * base class for specific CI stored processes. A subclass calls fetchStoredProcessMI to get the
 * metadata object, makes a service object from it and sets its own parameters, then calls execute.
 * execute attaches input filerefs from the overridable stream hooks, adds the standard parameters
 * last and runs the process. Results are then read with processResults or processBinaryFile, and
 * destroy must be called on the execution, typically in a finally block. Most failures are
 * rethrown as CIException, which is unchecked because it leaves methods without a throws clause.
 */
package com.ralnoro.ci.services.common.storedprocess;

import com.ralnoro.ci.services.common.Constants;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.prompts.InvalidPromptValueException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.publish.BinaryFileEntryInterface;
import com.ralnoro.services.publish.EntryInterface;
import com.ralnoro.services.publish.ResultPackageInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.storedprocess.Execution2Interface;
import com.ralnoro.services.storedprocess.ExecutionException;
import com.ralnoro.services.storedprocess.ExecutionStatusListener2Interface;
import com.ralnoro.services.storedprocess.StoredProcess2Interface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessFilter;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface;
import com.ralnoro.services.user.UserContextInterface;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.log4j.Logger;

public class CIStoredProcessBase {
	protected final ServerInterface server;
	/**
	 * Set once by the constructor and never null after it; execute uses it to lock and unlock
	 * around each run.
	 */
	protected SessionContextInterface sessionContext;

	/**
	 * Declared as Object, but String.equals accepts any Object, so comparing a file name against
	 * it still works.
	 */
	private static final Object STATUS_FILE = "status.txt";
	
	/**
	 * Created lazily by getLog, so it is null until the first log call.
	 */
	private Logger logger;

	
	/**
	 * If getting the user or session context fails in any way, sessionContext becomes null and
	 * construction ends in IllegalArgumentException. A null server also ends there: the
	 * NullPointerException from getUserContext is caught, and the server check then throws "null
	 * server".
	 */
	CIStoredProcessBase(ServerInterface si) {
		server = si;
		
		try {
			final UserContextInterface userContext = server.getUserContext();
			sessionContext  = userContext.getSessionContext();
		} catch( Exception e) {
			sessionContext = null;
		}
		if (null == server) {
			throw new IllegalArgumentException("null server");
		}
		if (null == sessionContext) {
			throw new IllegalArgumentException("null sessionContext");
		}
	}
	
	/**
	 * Searches by name, then returns the first StoredProcessInterface whose parent folder path
	 * equals one of getStoredProcessPath's entries. It throws CIException when none match.
	 */
	StoredProcessInterface fetchStoredProcessMI(String name) throws ServiceException, RemoteException, CIException {
		final StoredProcessFilter filter = new StoredProcessFilter();
		filter.setName(name);
		
		@SuppressWarnings("unchecked")
		final List<MetadataInterface> objectsList = server.search(filter);
		final String[] targetPaths = getStoredProcessPath();
		// Paths are the outer loop, so an earlier configured path wins over a match that only
		// appears earlier in the search results.
		for (String targetPath : targetPaths) {
			for (MetadataInterface mi : objectsList) {
				if (mi instanceof StoredProcessInterface) {
					try {
						final StoredProcessInterface sp = (StoredProcessInterface) mi;
						String sPath = sp.getParent().getPath();
						// Normalises the parent path so it can be compared with the targets, for
						// example "Shared/CI" becomes "/Shared/CI" and a null path becomes "".
						if (null == sPath) {
							sPath = "";
						} else if (!sPath.startsWith("/")) {
							sPath = "/" + sPath;
						}
						if (!targetPath.equals(sPath)) {
							continue;
						}

						return (sp);
					} catch (Exception e) {
						continue;
					}
				}
			}
		}
		throw new CIException("Unable to find stored process: " + name);
	}
	
	protected Execution2Interface execute(StoredProcess2Interface iface, boolean synchronous, ExecutionStatusListener2Interface listener, Object connection) 
					throws IllegalStateException, ExecutionException, RemoteException, CIException {
		
		// The lock name is the runtime class name, so each subclass locks under its own name, and
		// the finally block releases the lock even if execution throws.
		final Object lockObject = sessionContext.lock(this.getClass().getName());
		try {
			for (String streamName : pGetStreamNames()) {
				final Reader r = getStreamReader(streamName);
				// A hook that returns null for a name sets no fileref for it, and a
				// ServiceException from setting one is wrapped in CIException.
				if (null != r) {
					try {
						iface.setInputFileref(streamName, r);
					} catch (ServiceException e) {
						throw new CIException(e);
					}
				}			
			}
			
			// Standard parameters are applied after everything the subclass set and just before
			// the run.
			setStandardValues(iface);
			return iface.execute(synchronous,listener,false,connection);
		} finally {
			sessionContext.unlock(lockObject);
		}
	}

	/**
	 * Sends MADEBUG as "Y" or "N" according to this class's logger debug level, plus a fixed
	 * MAVersion. Any failure is logged at debug level and rethrown as CIException.
	 */
	private void setStandardValues(StoredProcess2Interface spInterface) {
		try {
			spInterface.setParameterValue("MADEBUG", getLog().isDebugEnabled() ? "Y" : "N");
			spInterface.setParameterValue("MAVersion", "6.1");
		} catch( InvalidPromptValueException e) {
			final String msg ="Problem setting stanard CI stored process paramaters.";
			getLog().debug(msg + e.getClass().getSimpleName());

			throw new CIException(msg,e);
		} catch (RemoteException e) {
			final String msg ="Problem setting stanard CI stored process paramaters.";
			getLog().debug(msg + e.getClass().getSimpleName());

			throw new CIException(msg,e);
		} catch (ServiceException e) {
			final String msg ="Problem setting stanard CI stored process paramaters.";
			getLog().debug(msg + e.getClass().getSimpleName());

			throw new CIException(msg,e);
		} catch (IllegalStateException e) {
			final String msg ="Problem setting stanard CI stored process paramaters.";
			getLog().debug(msg + e.getClass().getSimpleName());

			throw new CIException(msg,e);
		}
	}

	/**
	 * Passes each binary file entry of the result package to processBinaryFile and ignores other
	 * entry types. A null package or a null entry array does nothing, and the execution is not
	 * destroyed here.
	 */
	public void processResults(Execution2Interface e2) {
		try {
			final ResultPackageInterface ri = e2.getResultPackage();
			if (null != ri) {
				final EntryInterface[] entries = ri.getEntries();
				if (null != entries) {
					for (EntryInterface entry : entries) {
						if (entry instanceof BinaryFileEntryInterface) {
							final BinaryFileEntryInterface file = (BinaryFileEntryInterface) entry;
							processBinaryFile(file);
						}
					}
				}
			}
		} catch (RemoteException e) {
			final String msg ="Problem processing stored process results.";
			getLog().error(msg, e);

			throw new CIException(msg,e);
		} catch (IllegalStateException e) {
			final String msg ="Problem processing stored process results.";
			getLog().error(msg, e);

			throw new CIException(msg,e);
		} catch (TransportException e) {
			final String msg ="Problem processing stored process results.";
			getLog().error(msg, e);

			throw new CIException(msg,e);
		}
	}

	/**
	 * Returns true only for the status file. Because the method is public and not final, a
	 * subclass can override it to handle its own file names and call this version for the rest.
	 */
	public boolean processBinaryFile(BinaryFileEntryInterface file) {
		boolean processedFile = false;
		try {
			if (file.getName().equals(STATUS_FILE)) {
				processStatusFile(file);
				processedFile = true;
			}
			return processedFile;
		} catch (TransportException e) {
			final String msg ="Problem processing stored process results.";
			getLog().error(msg, e);

			throw new CIException(msg,e);
		} catch (RemoteException e) {
			final String msg ="Problem processing stored process results.";
			getLog().error(msg, e);

			throw new CIException(msg,e);
		} catch (IllegalStateException e) {
			final String msg ="Problem processing stored process results.";
			getLog().error(msg, e);

			throw new CIException(msg,e);
		}
	}

	/**
	 * Reads the first line and returns at once if it is "OK", compared without case. Otherwise it
	 * reads one more line and returns, so a non-OK status does not throw here.
	 */
	private void processStatusFile(BinaryFileEntryInterface file) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(file.getInputStream()));
			String line = in.readLine();
			if (line.equalsIgnoreCase("OK")) {	
				return;
			} 
			line = in.readLine();
			return;
		} catch (RemoteException e) {
			final String msg ="Problem processing stored process status file.";
			getLog().error(msg, e);

			throw new CIException(msg,e);
		} catch (IllegalStateException e) {
			final String msg ="Problem processing stored process status file.";
			getLog().error(msg, e);

			throw new CIException(msg,e);
		} catch (IOException e) {
			final String msg ="Problem processing stored process status file.";
			getLog().error(msg, e);

			throw new CIException(msg,e);
		}
	}

	/**
	 * Compares the entry's name with the given name and turns remote or transport failures into a
	 * logged CIException.
	 */
	public boolean equalsBinaryFileName(BinaryFileEntryInterface file, String name) {
		boolean matches = false;
		try {
			matches = file.getName().equals(name);
			return matches;
		} catch (TransportException e) {
			final String msg ="Problem getting name from stored process result.";
			getLog().error(msg, e);

			throw new CIException(msg,e);
		} catch (RemoteException e) {
			final String msg ="Problem getting name from stored process result.";
			getLog().error(msg, e);

			throw new CIException(msg,e);
		} catch (IllegalStateException e) {
			final String msg ="Problem getting name from stored process result.";
			getLog().error(msg, e);

			throw new CIException(msg,e);
		}		
	}

	/**
	 * Accepts null and only logs failures, so it can run in a finally block without hiding the
	 * exception that caused the exit.
	 */
	protected void destroy(Execution2Interface e2) {
		try {
			if (e2 != null) {
				e2.destroy();
			}
		} catch (TransportException e) {
			final String msg ="Problem destroying stored process execution interface. Continuing.";
			getLog().error(msg, e);
		} catch (RemoteException e) {
			final String msg ="Problem destroying stored process execution interface. Continuing.";
			getLog().error(msg, e);
		} catch (IllegalStateException e) {
			final String msg ="Problem destroying stored process execution interface. Continuing.";
			getLog().error(msg, e);
		} catch (ConnectionFactoryException e) {
			final String msg ="Problem destroying stored process execution interface. Continuing.";
			getLog().error(msg, e);
		}
	}
	
	/**
	 * Override this method to name the streams passed to {@link #getStreamReader(String)}.
	 * @return the stream names
	 */
	protected List<String> getStreamNames() {
		return Collections.emptyList();
	}

	/**
	 * Lets an override return null, which execute then treats as no streams.
	 */
	private List<String> pGetStreamNames() {
		return nonNullList(getStreamNames());
	}
	
	/**
	 * Override this method to stream in a file. 
	 * 
	 * @param streamName the stream name
	 * 
	 * @return a reader to stream or null
	 */
	protected Reader getStreamReader(String streamName) {
		// The default null means execute attaches no fileref for any name.
		return null;
	}
	
	/**
	 * Returns the folder paths that fetchStoredProcessMI tries in order; an override changes where
	 * stored processes are looked up.
	 */
	protected String[] getStoredProcessPath() {
		return Constants.getStoredProcessPaths(null);
	}

	/**
	 * A producer that writes the whole content for the named stream into the OutputStream it is
	 * given.
	 */
	public interface STPInputStream {
		public void fillStream(String streamName, OutputStream outputStream);
	}
	
	/**
	 * Turns a push-style STPInputStream into a pull-style InputStream. On the first read it fills
	 * an in-memory gzip buffer and then reads through a GZIPInputStream over it. Only the
	 * single-byte read is overridden, so bulk reads go through InputStream's default byte-by-byte
	 * loop.
	 */
	protected static class OutputStreamAdapter extends InputStream {
		InputStream delegate = null;
		final String streamName;
		final STPInputStream stream;
		
		public OutputStreamAdapter(final String streamName, final STPInputStream stream) {
			this.streamName = streamName;
			this.stream  = stream;
		}
		
		@Override
		public void close() throws IOException {
			// Dropping the delegate means a read after close calls fillStream again and starts the
			// content over.
			if (null != delegate){
				try {
					delegate.close();
				} finally {
					delegate = null;
				}
			}
		}

		@Override
		public int read() throws IOException {
			if (null == delegate) {
				ByteArrayOutputStream outputStream = null;
				GZIPOutputStream compressedOutputStream = null;
			    try {
					outputStream = new ByteArrayOutputStream();
					compressedOutputStream = new GZIPOutputStream(outputStream);
					
					stream.fillStream(streamName, compressedOutputStream);
					// finish writes the gzip trailer before the bytes are taken; without it, the
					// GZIPInputStream would hit an unexpected end of stream.
					compressedOutputStream.finish();
				} finally {
					closeQuietly(compressedOutputStream,outputStream);
				}
			    ByteArrayInputStream inputStream = null;
			    try {
					// ByteArrayOutputStream still gives its bytes after being closed, so the
					// buffer closed above remains usable here.
					inputStream = new ByteArrayInputStream(outputStream.toByteArray());
					delegate = new GZIPInputStream(inputStream);
			    } catch(Exception e) {
			    	closeQuietly(inputStream,delegate);
			    	throw new RuntimeException(e);
			    }
			}
			
			// Returns -1 once the decompressed content is used up.
			return delegate.read();
		}
	}
	
	/**
	 * 
	 * Takes a list and if it is null, returns an empty list
	 * 
	 * @param list
	 * @return the list parameter or an empty list if null
	 */
	@NonNull
	public static <T> List<T> nonNullList(List<T> list) {
		// A non-null list is returned as the same instance, not a copy. A null list gives a new
		// mutable empty ArrayList.
		if (null == list) {
			return new ArrayList<T>(0);
		}
		return list;
	}

	/**
	 * Closes each argument in order and skips nulls. Every Throwable is swallowed, including
	 * Errors, so one failing close never stops the others.
	 */
	public static void closeQuietly(Closeable... closeables) {
		for (Closeable c : closeables) {
			if (c != null) {
				try {
					c.close();
				} catch (Throwable e) {
					// swallow
				}
			}
		}
	}

	protected Logger getLog() {
		// The logger is named after the runtime class, so subclasses log under their own names.
		if (logger == null) {
			this.logger =  Logger.getLogger(this.getClass());
		}
		return logger;
	}
	
	
}
