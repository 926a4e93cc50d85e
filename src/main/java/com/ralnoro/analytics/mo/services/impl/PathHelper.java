/*
 * Builds paths on the SAS server for scenario solution tables and export temp files, checks
 * whether files and directories exist there, and copies SAS files through IOM binary streams into
 * a local ZIP file, a GZIP file written back through the workspace, or a caller's output stream.
 * Each copy assigns a fileref, narrows it, opens a binary stream, reads chunks of up to 100,000
 * bytes until an empty chunk arrives, then closes the stream and deassigns the fileref in a
 * finally block. Methods given a WorkspaceConnection leave it open for the caller; the ones
 * without one take a pooled connection and close it in finally. Fileref names come from one shared
 * counter, and the temp directory path and the export-path buffer are static, so every instance
 * shares them.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.IUserDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.NotFoundException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.IOMFileReader;
import com.ralnoro.analytics.mo.server.PlatformUtil;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.iom.SAS.IBinaryStream;
import com.ralnoro.iom.SAS.IBinaryStreamHelper;
import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IFileref;
import com.ralnoro.iom.SAS.IFilerefHelper;
import com.ralnoro.iom.SAS.StreamOpenMode;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;
import org.omg.CORBA.StringHolder;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class contains methods to help with SAS file paths and associated
 * functionality.
 *
 */
public class PathHelper extends IOMFileReader {
    public static final String GZIP_EXT=".gz";
    /**
     * Empty extension: appending it leaves a path unchanged.
     */
    public static final String NO_EXT = "";
    private static final Logger log = Logger.getLogger(PathHelper.class);
    /**
     * Counter behind getUniqueSASFileName, shared by every copy method and by each
     * GZIPOutputStreamAdapter, so names stay distinct across interleaved calls until the modulo
     * wraps.
     */
    private final AtomicInteger uniqueSasFileNumber=new AtomicInteger(0);

    @Autowired
    private Configuration configuration;

    @Autowired
    private PlatformUtil platformUtil;

    @Autowired
    private IMetadataServer metadataServer;

    @Autowired
    private IUserDB userDB;

    @Autowired
    private IContextService contextService;

    @Autowired
    private WorkspaceConnectionFactory workspaceConnectionFactory;

    /**
     * Subdirectory under the configured MO temp directory; getTmpDir builds the path from it and
     * makeExportTmpDirectory creates it.
     */
    public static final String EXPORT_TEMP_DIR_NAME = "temp_tables";
    /**
     * Static cache, null until the first getTmpDir call; being static, it holds the path built
     * from whichever instance's configuration ran first.
     */
    public static String TMP_DIR = null;

    /**
     * Resolves the business context name and, through the connection's SQL connection, the user
     * name for scenario.getUserId(), then delegates to the string overload; a RemoteException from
     * these lookups is wrapped in MOException.
     */
    public String getSolutionPath(Scenario scenario, WorkspaceConnection pooledWorkspaceConnection)
            throws MOException {
        try {
            BusinessContextInformation bcInfo = contextService.getBusinessContextInformation();
            String userName = userDB.getUsername(pooledWorkspaceConnection.getSQLConnection(), scenario.getUserId());
            return getSolutionPath(userName, bcInfo.getBusinessContextName(),
                                   scenario.getDatastoreInputDataName(),
                                   scenario.getInputDataId(), scenario.getName(), scenario.getId());
        } catch (RemoteException e) {
            throw new MOException(e);
        }
    }

    /**
     * Trims the configured table name before adding the SAS data set suffix, so a configured " sol
     * " yields "sol.sas7bdat".
     */
    public String getSolutionFileName() {
        return configuration.getSolutionTableName().trim() + ".sas7bdat";
    }

    /**
     * Lazily built and then reused; with a temp path of "/tmp/mo" the result is
     * "/tmp/mo/temp_tables/", whose trailing slash lets callers append a file name directly.
     */
    public String getTmpDir() {
        if (TMP_DIR==null)
            TMP_DIR = configuration.getMOTempDirectoryPath() + "/" + EXPORT_TEMP_DIR_NAME + "/";
        return TMP_DIR;
    }

    // A single shared buffer is reused for all calls; access is synchronized on it.
    private static final StringBuilder buf = new StringBuilder(50);

    /**
     * Example: tableName "orders", scenarioId 7 and ext ".gz" give "<tmp
     * dir>orders_7.<exportFormat.name()>.gz"; a null scenarioId is appended as "null".
     */
    public String getExportFilePath(Integer scenarioId, String tableName, MediaConst.ExportFormat exportFormat, String ext) {
        synchronized (buf) {
            // Drops the previous call's contents; toString below copies the text before the lock
            // is released, so later calls cannot alter a returned path.
            buf.setLength(0);
            buf.append(getTmpDir()).append(tableName).append("_").append(scenarioId)
                    .append(".").append(exportFormat.name()).append(ext);
            return buf.toString();
        }
    }

    /**
     * Splits input string into directory and filename where "/" is a delimiter.
     *
     * @param filePath
     *            the SAS file path (i.e. /home/dm/test.txt )
     * @return String array: array[0] - directory path; array[1] -
     *         name of the file (i.e, for /home/dm/test.txt: array[0] = /home/dm;
     *         array[1] = test.txt ); Delimiter '/' is not included.
     *         An empty array is returned for a null path.
     */
    public String[] splitComponents(String filePath) {
        String[] empty = new String[0];
        if (filePath == null)
            return empty;

        String dirPath, filename;
        // With no "/" the directory part is empty; "/test.txt" gives {"", "test.txt"}, and a
        // trailing slash as in "/home/dm/" gives an empty file name.
        int idx = filePath.lastIndexOf("/");
        if (idx >= 0) {
            dirPath = filePath.substring(0, idx);
            // Skips the delimiter so the file name does not start with "/".
            idx++;
            filename = filePath.substring(idx);
        } else {
            dirPath = "";
            filename = filePath;
        }

        String[] result = {dirPath, filename};
        return result;
    }

    /**
     * Return true if solution table exists (i.e. compute has finished successfully)
     * @param scenario
     * @param pooledWorkspaceConnection
     * @return true if solution table exists
     * @throws MOException
     */
    public boolean isSolutionTableExists(Scenario scenario, WorkspaceConnection pooledWorkspaceConnection)
            throws MOException {
        // Building the path needs a user lookup, so this can throw MOException before the
        // existence check runs.
        String solutionPath = getSolutionPath(scenario, pooledWorkspaceConnection);
        String solutionFileName = getSolutionFileName();
        try {
            // A GenericError here is logged and wrapped, so a server failure is reported as an
            // exception rather than as false.
            return fileExists(solutionPath, solutionFileName, pooledWorkspaceConnection);
        } catch (GenericError e) {
            log.error(e.getMessage());
            throw new MOException(e);
        }
    }

    public boolean isPathExists(String path) throws MOException {
        WorkspaceConnection workspaceConnection = null;
        try {
            // The finally block closes the connection on every path, including when acquiring it
            // fails and the variable is still null.
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            return dirExists(path, workspaceConnection);
        } catch (GenericError e) {
            log.warn("Path " + path + " not found." + e.getMessage());
            throw new MOException(e);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
    }

    public String getSolutionPath(Connection connection, int userId, String dsBctxName, String dsInputDataName, int inputDataId,
                                  String dsScenarioName, int scenarioId)
            throws MOException {
        // Same as the string overload, except that the user name is first looked up by id over the
        // given JDBC connection.
        String dsUserName = userDB.getUsername(connection, userId);
        return getSolutionPath(dsUserName, dsBctxName, dsInputDataName, inputDataId, dsScenarioName, scenarioId);
    }

    public String getSolutionPath(String userName, String dsBctxName, String dsInputDataName, int inputDataId,
                                  String dsScenarioName, int scenarioId)
            throws MOException {
        // Every name goes through getPlatformSpecificName; the business context name alone then
        // gets its special characters replaced with '_'.
        String username = platformUtil.getPlatformSpecificName(userName);
        String inputDataName = platformUtil.getPlatformSpecificName(dsInputDataName);
        String scenarioName = platformUtil.getPlatformSpecificName(dsScenarioName);

        String bctxName = platformUtil.getPlatformSpecificName(dsBctxName);
        String bctxNameConverted = StringUtil.convertSpecialCharactersToReplacementCharacter(bctxName, '_');

        StringBuilder b=new StringBuilder();
        b.append(configuration.getScenariosRootDirectoryPath());
        b.append("/");
        b.append(username);
        b.append("/");
        b.append(bctxNameConverted);
        b.append("/");
        b.append(inputDataName);
        b.append("_");
        b.append(inputDataId);
        b.append("/");
        b.append(scenarioName);
        b.append("_");
        b.append(scenarioId);
        b.append("/");
        b.append("solution");
        // Layout is root/user/context/input_inputId/scenario_scenarioId/solution; with root
        // "/data/scen", user "u1", context "Retail", input "sales" id 3 and scenario "base" id 12
        // (unchanged by the platform conversion) this gives
        // "/data/scen/u1/Retail/sales_3/base_12/solution".
        String solutionPathName = b.toString();
        return solutionPathName;
    }

    /**
     *
     * @param dirPath the directory path  e.g /db/folder/mydir
     * @return String list of files in dirPath
     * @throws MOException
     */
    public List<String> listFiles(String dirPath) throws MOException {
         WorkspaceConnection workspaceConnection = null;
        try {
            // Uses its own pooled connection, closed in finally; a GenericError is logged as a
            // warning and rethrown as MOException.
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            return listFiles(dirPath, workspaceConnection);
        } catch (GenericError e) {
            log.warn("Path " + dirPath + " not found." + e.getMessage());
            throw new MOException(e);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
    }

    /**
     * Deletes a file from the file system.
     *
     * @param filePath
     *            the path to the file
     * @throws GenericError
     */
    public void deleteFile(String filePath, WorkspaceConnection workspaceConnection) throws GenericError {
        // Uses the caller's connection without closing it; a GenericError from the file service
        // propagates unchanged.
        workspaceConnection.getWorkspace().FileService().DeleteFile(filePath);
    }

    /**
     * This removes the path and extension for the given file name.
     *
     * @param fileName
     * @return the file name without the path and extension
     */
    private String getFileNameWithoutExtension(String fileName) {
        // The path is stripped first so a dot in a directory name is not taken as the extension:
        // "/a/b.c/x" gives "x", not "/a/b". Only the last dot counts, so "x.tar.gz" gives "x.tar".
        String temp = getFileNameWithoutPath(fileName);
        int extIdx = temp.lastIndexOf(".");
        if (extIdx < 0)
            return temp;
        String name = temp.substring(0, extIdx);
        return name;
    }

    /**
     * This removes the path from the file name.
     *
     * @param fileName
     * @return the file name without the path
     */
    private String getFileNameWithoutPath(String fileName) {
        String temp = fileName;
        // fileName must not be null; with no "/" the whole string is returned.
        int idx = fileName.lastIndexOf('/');
        if (idx >= 0) {
            idx++;
            temp = fileName.substring(idx);
        }
        return temp;
    }

    /**
     * Copy from SAS location to local ZIP file
     *
     * @param srcFilePath SAS file location to read from
     * @param workspaceConnection Iom workspace
     * @return File handle to the temp local ZIP file
     */
    public File copyToZipFile(String srcFilePath, WorkspaceConnection workspaceConnection) throws IOException, GenericError {
        // Reads the SAS file and writes it as the single entry of a local ZIP in the temp
        // directory: source "/sas/out/sol.sas7bdat" becomes "<tmp dir>sol.zip" holding the entry
        // "sol.sas7bdat". An existing ZIP of the same name is overwritten, and the File is
        // returned only if the copy completes without an exception.
        String filerefName = getUniqueSASFileName();

        // Access to SAS
        IFileService fileService = null;
        IBinaryStream binaryStream = null;

        // Access to local temp ZIP files
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        String zipFileName=null;
        ZipEntry zipEntry=null;
        File zipFile=null;
        try {
            String originalFileName = getFileNameWithoutPath(srcFilePath);
            String fileNameWithoutExt = getFileNameWithoutExtension(srcFilePath);
            zipFileName = getTmpDir() + fileNameWithoutExt + ".zip";
            zipFile = new File(zipFileName);
            fos = new FileOutputStream(zipFileName);
            zos = new ZipOutputStream(fos);
            zipEntry = new ZipEntry(originalFileName);
            zos.putNextEntry(zipEntry);

            fileService = workspaceConnection.getWorkspace().FileService();

            String accessMethod = "";
            String hostOptions = "";
            StringHolder assignedName = new StringHolder();

            // NOTE: filerefName is an output parameter: contains the fileref to the open file after call AssignFileref
            org.omg.CORBA.Object corbaFileref = fileService.AssignFileref(filerefName, accessMethod, srcFilePath, hostOptions, assignedName);
            IFileref binaryFileref = IFilerefHelper.narrow(corbaFileref);
            // Keeps the name the server actually assigned so the finally block deassigns that
            // fileref and not the requested one.
            filerefName = assignedName.value;

            org.omg.CORBA.Object corbaBinaryStream = binaryFileref.OpenBinaryStream(StreamOpenMode.StreamOpenModeForReading);
            binaryStream = IBinaryStreamHelper.narrow(corbaBinaryStream);

            // Read
            OctetSeqHolder octetSeqHolder = new OctetSeqHolder();
            long bytes = 0;
            int counter = 0;
            final int bufSize = 100_000;
            while (true) {
                // Each Read returns up to bufSize bytes; a zero-length chunk marks the end of the
                // file.
                binaryStream.Read(bufSize, octetSeqHolder);
                if (octetSeqHolder.value.length <= 0)
                    break;
                zos.write(octetSeqHolder.value, 0, octetSeqHolder.value.length);

                bytes += octetSeqHolder.value.length;
                counter += octetSeqHolder.value.length;
                // The check is "greater than", so with full 100,000-byte chunks the count reaches
                // 1,000,000 after ten reads without flushing and the eleventh read (1,100,000)
                // triggers the flush.
                if (counter > 1_000_000) { // flush to ZIP every 1MB
                    zos.flush();
                    counter = 0;
                }
            }
            log.debug("Source file: " + srcFilePath + " : " + bytes + " bytes");
            zos.flush();
            zos.closeEntry();
            // finish writes the ZIP central directory; without it the archive cannot be read.
            zos.finish();
        } finally {
            // All cleanup steps share one try, so an exception in an earlier step skips the later
            // ones and is discarded; it does not replace an exception already thrown from the
            // copy.
            try {
                if (zos != null) {
                    zos.closeEntry();
                    zos.close();
                }
                if (fos != null)
                    fos.close();
                if (binaryStream != null)
                    binaryStream.Close();
                if (fileService != null) {
                    log.debug("De-Assign fileRef: " + filerefName);
                    fileService.DeassignFileref(filerefName);
                }
            } catch (Exception e) {
                // suppress
            }
        }
        // Reached only when the copy succeeded, because any exception from the try propagates past
        // the finally block.
        log.debug("ZIP file   : " + zipFile + " : " + zipFile.length() + " bytes");
        return zipFile;
    }

    /**
     * OutputStream that forwards every write to a binary stream opened for writing on a SAS file,
     * so compressed bytes go straight to the server. The fileref is assigned and the stream opened
     * in the constructor through init, and both are released in close; the fileref name comes from
     * the outer instance's shared counter.
     */
    private class GZIPOutputStreamAdapter extends OutputStream
    {
        private String filerefName = getUniqueSASFileName();
        // Access to SAS
        private IFileService fileService = null;
        private IBinaryStream writeBinaryStream = null;
        private WorkspaceConnection workspaceConnection;
        private String gzipFileName;

        public GZIPOutputStreamAdapter(WorkspaceConnection workspaceConnection, String srcFilePath, String gzipFilePath) throws IOException {
            super();

            this.workspaceConnection = workspaceConnection;
            this.gzipFileName = gzipFilePath;
            log.debug("Compressing to file: " + gzipFileName);

            try {
                // A GenericError from assigning the fileref or opening the stream surfaces as
                // IOException, the only checked exception a constructor of an OutputStream used
                // here can pass on.
                init();
            } catch (GenericError e) {
                throw new IOException(e);
            }
        }

        private void init() throws GenericError  {
            fileService = workspaceConnection.getWorkspace().FileService();

            String accessMethod = "";
            String hostOptions = "";
            StringHolder assignedWriteName = new StringHolder();

            // for output GZIP file
            org.omg.CORBA.Object corbaWriteFileref = fileService.AssignFileref(filerefName, accessMethod, gzipFileName, hostOptions,
                                                                          assignedWriteName);
            IFileref binaryFileref = IFilerefHelper.narrow(corbaWriteFileref);
            // Stores the server-assigned name, which close uses for the deassignment.
            filerefName = assignedWriteName.value; // store the allocated fileref name
            org.omg.CORBA.Object corbaBinaryWriteStream = binaryFileref.OpenBinaryStream(StreamOpenMode.StreamOpenModeForWriting);
            writeBinaryStream = IBinaryStreamHelper.narrow(corbaBinaryWriteStream);
        }

        @Override public void write ( int b ) throws IOException
        {
            // Each single-byte write becomes its own remote Write call.
            byte[] buf = new byte[] { (byte)b };
            write(buf);
        }

        @Override
        public void write(byte[] b) throws IOException {
            try {
                writeBinaryStream.Write(b);
            } catch (GenericError e) {
                throw new IOException(e);
            }
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            try {
                // Write takes a whole array, so the requested slice is copied out first: off 10
                // and len 5 send bytes 10 through 14.
                byte[] buf = Arrays.copyOfRange(b, off, off + len);
                writeBinaryStream.Write(buf);
            } catch (GenericError e) {
                throw new IOException(e);
            }
        }

        @Override
        public void flush() throws IOException {
            // OutputStream.flush does nothing, so flushing sends nothing extra to the server;
            // bytes are already sent on each write.
            super.flush();
        }

        @Override
        public void close() throws IOException {
            // A failure closing the stream is only logged so the fileref is still deassigned; a
            // deassignment failure is rethrown as IOException.
            super.close();

            try {
                writeBinaryStream.Close();
            } catch (Exception e) {
                log.debug(" binaryStream.Close(): " + e.getMessage());
            }

            try {
                if (fileService != null) {
                    log.debug("GZIPOutputStreamAdapter.close() : De-Assign fileRef: " + filerefName);
                    fileService.DeassignFileref(filerefName);
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * @param srcFilePath
     * @param extension e.g. .gz or ".serialized"
     * @return srcFilePath with the extension appended
     */
    public String getTmpFile(String srcFilePath, String extension) {
        // Plain concatenation: "/a/b.csv" with ".gz" gives "/a/b.csv.gz".
        return srcFilePath + extension;
    }

    /**
     * Copy from SAS 'srcFilePath' location to a GZIP file written through the SAS workspace.
     *
     * @param srcFilePath SAS file location to read from
     * @param gzipFilePath SAS file location of the GZIP file to write
     * @param workspaceConnection Iom workspace
     * @return gzipFilePath
     */
    public String copyToGZipFile(String srcFilePath, String gzipFilePath, WorkspaceConnection workspaceConnection) throws IOException, GenericError {
        // Reads the SAS file and writes it through a GZIPOutputStream over a
        // GZIPOutputStreamAdapter, so the compressed output is stored on the SAS server, not
        // locally. The output fileref is assigned when the adapter is built, before the input
        // fileref; each gets its own name from the shared counter.
        String filerefName = getUniqueSASFileName();

        // Access to SAS
        IFileService fileService = null;
        IBinaryStream binaryStream = null;


        // Output GZIP stream
        GZIPOutputStream gzos = null;
        OutputStream os = null;

        try {
            // output GZIP file, written through the SAS workspace
            os = new GZIPOutputStreamAdapter(workspaceConnection, srcFilePath, gzipFilePath);
            final int bufSize = 100_000;
            // The compressor's internal buffer matches the 100,000-byte read size.
            gzos = new GZIPOutputStream(os, bufSize);

            // for input: SAS file
            fileService = workspaceConnection.getWorkspace().FileService();

            String accessMethod = "";
            String hostOptions = "";
            StringHolder assignedName = new StringHolder();

            // for input file
            // NOTE: filerefName is an output parameter: contains the fileref to the open file after call AssignFileref
            org.omg.CORBA.Object corbaFileref = fileService.AssignFileref(filerefName, accessMethod, srcFilePath, hostOptions, assignedName);
            IFileref binaryFileref = IFilerefHelper.narrow(corbaFileref);
            filerefName = assignedName.value; // store the allocated fileref name
            org.omg.CORBA.Object corbaBinaryStream = binaryFileref.OpenBinaryStream(StreamOpenMode.StreamOpenModeForReading);
            binaryStream = IBinaryStreamHelper.narrow(corbaBinaryStream);

            // Read
            OctetSeqHolder octetSeqHolder = new OctetSeqHolder();
            long bytes = 0;
            int counter = 0;

            while (true) {
                binaryStream.Read(bufSize, octetSeqHolder);
                // An empty chunk ends the input; pending compressed data is flushed before leaving
                // the loop.
                if (octetSeqHolder.value.length <= 0) {
                    log.debug("Source file: " + srcFilePath + " : " + bytes + " bytes");
                    gzos.flush();
                    break;
                }

                gzos.write(octetSeqHolder.value, 0, octetSeqHolder.value.length);
                bytes += octetSeqHolder.value.length;
                counter += octetSeqHolder.value.length;
                if (counter > 1_000_000) {
                    gzos.flush();
                    counter = 0;
                }
            }
            // finish writes the GZIP trailer; the finally block calls it again before close.
            gzos.finish();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // Rethrowing the caught Exception compiles because the try body throws only
            // IOException and GenericError, which the method declares.
            throw e;
        } finally {
            try {
                if (gzos != null) {
                    gzos.finish();
                    // Closing the GZIP stream also closes the adapter, which closes the write
                    // stream and deassigns the output fileref; the input stream and fileref are
                    // released next. Errors here are logged, not thrown.
                    gzos.close();
                }
                if (binaryStream != null)
                    binaryStream.Close();
                if (fileService != null) {
                    log.debug("copyToGZipFile(): De-Assign fileRef: " + filerefName);
                    fileService.DeassignFileref(filerefName);
                }
            } catch (Exception e) {
                log.error("copyToGZipFile() cleanup: ", e);
            }
        }

        log.debug("GZIP file   : " + gzipFilePath);
        return gzipFilePath;
    }

    /**
     * copy location to outstream
     * @param location file location
     * @param outstream target stream to write to
     * @return number of bytes written
     * @throws NotFoundException
     */
    public long copyToOutStream(String location, OutputStream outstream) throws NotFoundException {
        // Streams a SAS file into a stream owned by the caller, which this method flushes but
        // never closes, and returns the number of bytes copied. A missing file raises
        // NotFoundException before any fileref is assigned; any other failure is logged and
        // rethrown as RuntimeException.
        long bytes=0;
        String filerefName = getUniqueSASFileName();
        WorkspaceConnection workspaceConnection = null;
        IFileService fileService = null;
        IBinaryStream binaryStream = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            // The NotFoundException thrown here is passed on to the caller by the catch blocks
            // below.
            if (!isFileExists(location, workspaceConnection))
                throw new NotFoundException(location);

            // for input: SAS file
            fileService = workspaceConnection.getWorkspace().FileService();

            String accessMethod = "";
            String hostOptions = "";
            StringHolder assignedName = new StringHolder();

            // for input file
            // NOTE: filerefName is an output parameter: contains the fileref to the open file after call AssignFileref
            org.omg.CORBA.Object corbaFileref = fileService.AssignFileref(filerefName, accessMethod, location, hostOptions, assignedName);
            IFileref binaryFileref = IFilerefHelper.narrow(corbaFileref);
            filerefName = assignedName.value; // store the allocated fileref name
            org.omg.CORBA.Object corbaBinaryStream = binaryFileref.OpenBinaryStream(StreamOpenMode.StreamOpenModeForReading);
            binaryStream = IBinaryStreamHelper.narrow(corbaBinaryStream);

            // Read
            OctetSeqHolder octetSeqHolder = new OctetSeqHolder();

            int bufCount = 0;
            while (true) {
                binaryStream.Read(100_000, octetSeqHolder);
                if (octetSeqHolder.value.length <= 0)
                    break;

                bytes += octetSeqHolder.value.length;
                bufCount += octetSeqHolder.value.length;
                // Stream the record
                outstream.write(octetSeqHolder.value);

                // Flushes once more than 1,000,000 bytes have accumulated since the last flush, so
                // the client receives data while large files are still being read.
                if (bufCount > 1_000_000) { // Flush to client each 1Mb of data
                    bufCount = 0;
                    log.trace("Flushing  outputstream to client...count == " + bytes);
                    outstream.flush();
                }
            }
            outstream.flush();
        } catch (NotFoundException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage());
            throw new RuntimeException(e);
        } finally {
            try {
                if (binaryStream != null)
                    binaryStream.Close();
                if (fileService != null) {
                    log.debug("copyToOutStream(): De-Assign fileRef: " + filerefName);
                    fileService.DeassignFileref(filerefName);
                }
            } catch (Exception e) {
                log.warn(e.getMessage(), e);
            }

            // The stream and fileref are released first because releasing them needs this
            // workspace; the connection is closed last.
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return bytes;
    }

    public boolean isFileExists(String dirPath, String fileName, WorkspaceConnection workspaceConnection) throws MOException {
        try {
            // A GenericError is logged and reported as false, so a server error cannot be told
            // apart from a missing file.
            return fileExists(dirPath, fileName, workspaceConnection);
        } catch (GenericError e) {
            log.warn("Path " + dirPath + " not found." + e.getMessage());
            return false;
        }
    }

    public boolean isFileExists(String location, WorkspaceConnection workspaceConnection) {
        try {
            // "/a/b/c.txt" splits into "/a/b" and "c.txt", and "/c.txt" into "" and "c.txt".
            // Without a "/" the index is -1, substring(0, -1) throws and the catch returns false;
            // a null location returns false the same way.
            int idx = location.lastIndexOf('/');
            String filename = location.substring(idx + 1);
            String dirPath = location.substring(0, idx);
            return isFileExists(dirPath, filename, workspaceConnection);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isFileExists(String location) {
        WorkspaceConnection workspaceConnection = null;
        try {
            // Uses its own pooled connection, closed in finally; failing to obtain one is logged
            // and reported as false.
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            return isFileExists(location, workspaceConnection);
        } catch (MOException e) {
            log.error("isFileExists(" + location + "): " + e.getMessage());
            return false;
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
    }

    private String getUniqueSASFileName() {
        // The first call gives "SASFI1", the 99th "SASFI99", the 100th "SASFI0", and then the
        // names repeat, so requested names recur every 100 calls.
        String sasName = "SASFI" + (uniqueSasFileNumber.incrementAndGet()  % 100);
        log.debug("Returning SAS name: " + sasName);
        return sasName;
    }

    /**
     * Creates the export temporary directory.
     * @param workspaceConnection
     */
    private boolean makeExportTmpDirectory(WorkspaceConnection workspaceConnection) {
        try {
            // Creates EXPORT_TEMP_DIR_NAME under the configured MO temp directory through the SAS
            // file service and logs the path it returns; a GenericError is logged and reported as
            // false.
            String result = workspaceConnection.getWorkspace().FileService().MakeDirectory(configuration.getMOTempDirectoryPath(),
                                                                                           EXPORT_TEMP_DIR_NAME);
            log.info("Created directory: " + result);
            return true;
        } catch (GenericError e) {
            log.error(e.getMessage());
        }
        return false;
    }

    /**
     * Instantiate temp export directory, creating it if it does not exist.
     */
    public boolean initExportDirectory(WorkspaceConnection workspaceConnection) {
        final String tmpDir = getTmpDir();
        try {
            // An exception from the check is treated like a missing directory, so in both cases
            // creation is attempted and its result returned.
            if (dirExists(tmpDir, workspaceConnection))
                return true;
        } catch (Exception e) {
            log.info("Not found: " + tmpDir + " : " + e.getMessage() + " . Attempting to create...");
        }
        return makeExportTmpDirectory(workspaceConnection);
    }
}
