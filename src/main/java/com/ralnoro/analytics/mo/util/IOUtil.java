package com.ralnoro.analytics.mo.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * The <code>IOUtil</code> class is a utility class that is used to do input and output operations.
 * 
 */
public class IOUtil {
    private final static Logger logger = Logger.getLogger(IOUtil.class);
    private final static boolean NO_APPEND_FILE = false;
    private static final int BUFSIZE = 50 * 1024;

    /**
     * Reads a File using a stream reader and returns the contents as a byte array.
     * 
     * @param filePath - File instance to read
     * @return contents - byte array of the file contents
     * @throws IOException - if an I/O error occurs
     */
    public static byte[] readFileContentAsBytes(File filePath) throws IOException {
        FileInputStream inputStream = null;
        byte[] contents;
        try {
            inputStream = new FileInputStream(filePath);

            // The length is narrowed to int, so files over 2 GB give a wrong or negative size.
            contents = readInputStream(Long.valueOf(filePath.length()).intValue(), inputStream);
        } finally {
            try {
                // If the FileInputStream constructor throws, inputStream is still null here; the
                // resulting exception is swallowed by the catch.
                inputStream.close();
            } catch (Exception ex) {
            }
        }
        return contents;
    }

    /**
     * Read an inputStream into an array of bytes
     * 
     * @param size - Size of the input stream being read
     * @param inputStream - the inputStream instance to be read
     * @return outBuf - A byte array from the inputStream
     * @throws IOException - if an I/O error occurs
     */
    private static byte[] readInputStream(int size, InputStream inputStream) throws IOException {
        byte outbuf[] = new byte[size];
        // A single read may return fewer bytes than requested, so reads repeat until the buffer is
        // full or the stream ends.
        int offset = 0;
        int len;
        while (offset < size && (len = inputStream.read(outbuf, offset, size - offset)) > 0) {
            offset += len;
        }
        return outbuf;
    }

    /**
     * Writes an array of bytes.
     * 
     * @param bytes
     * @param outPath
     * @param permissions
     * @throws IOException
     */
    public static void writeBytesToFile(byte[] bytes, File outPath, String permissions) throws IOException {
        InputStream instream = new ByteArrayInputStream(bytes);
        // NO_APPEND_FILE makes the output file be truncated and overwritten.
        copy(instream, outPath, NO_APPEND_FILE);
    }

    private static void copy(InputStream instream, File path, boolean append) throws IOException {
        // The output stream is opened before the try, so if opening fails there is nothing to
        // close.
        FileOutputStream outstream = new FileOutputStream(path, append);
        byte[] buf = new byte[BUFSIZE];
        int len;
        try {
            // The loop stops at the first read returning 0 or less; a ByteArrayInputStream only
            // does so at the end.
            while ((len = instream.read(buf, 0, BUFSIZE)) > 0) {
                outstream.write(buf, 0, len);
            }
            outstream.flush();
        } finally {
            try {
                outstream.close();
            } catch (Exception ex) {
            }
        }
    }

    public static File mkdir(File path) throws IOException {
        // An existing path returns at once even if it is a regular file rather than a directory.
        if (path.exists())
            return path;
        logger.info("Create: " + path.toString());
        // mkdirs also creates missing parent directories; a false result is turned into an
        // IOException.
        if (!path.mkdirs()) {
        	String errorMsg = "Error creating directory: " + path;
        	logger.error(errorMsg);
            throw new IOException(errorMsg);
        }
        return path;
    }

    /**
     * Provides the OS temporary directory.
     * 
     * @see System.getProperty("java.io.tmpdir")
     */
    public static String getTmpDir() {
        return System.getProperty("java.io.tmpdir");

    }

    /**
     * Creates the specified temporary directory under the Java temporary directory if it does not already exist.
     * 
     * <pre>
     * Usage: 
     *   File tempDir = createTemporaryDirectory("", "applicationName", "userName", "Templates");
     * 
     * File.Separator added automatically between folder names
     * </pre>
     * 
     * Note: All nonexistent subdirectories along the path will be created.
     * 
     * @param permissions - not applied to the created directory.
     * @param subdirectoryNames - The subdirectories underneath the Java temporary directory.
     * @return the directory, or null if it could not be created.
     */
    public static File createTemporaryDirectory(String permissions, String... subdirectoryNames) throws IOException {
        File temporaryDirectoryPath = null;
        String javaTemporaryDirectory = getTmpDir();
        if (javaTemporaryDirectory != null) {
            String tempDir = javaTemporaryDirectory;
            for (String subdirectory : subdirectoryNames) {
                // Each name is joined with the platform separator; an empty name gives a trailing
                // separator, which File normalises away.
                tempDir += File.separatorChar + subdirectory; // Add next directory level to directory path
            }
            temporaryDirectoryPath = new File(tempDir);
            try {
                boolean exists = temporaryDirectoryPath.exists();
                if (!exists) { // Does this directory exist?
                    logger.info("Creating temporary directory " + temporaryDirectoryPath.toString());
                    mkdir(temporaryDirectoryPath);
                }
            } catch (Exception e) {
                try {
                    logger.error("Failed to create temporary directory " + temporaryDirectoryPath, e);
                } catch (Exception e2) {
                    logger.error("Failed to log failure to create temporary directory " + e2.getMessage());
                }
                // Any failure, including the IOException from mkdir, is logged and reported as a
                // null return rather than thrown.
                temporaryDirectoryPath = null;
            }
        } else {
            logger.error("Java temporary directory (System.getProperty(java.io.tmpdir) is NULL!");
        }
        return temporaryDirectoryPath;
    }

    /**
     * Returns a new temporary File based on the temporary directory path plus specified sub-directories and file name.
     * The directory that will contain the file is created if needed; the file itself is not created.
     * 
     * @param deleteAndRecreateIfExists - When true, this method will delete the temporary file if it exists.
     * @param parentDirectoryPath - The parent directory that will contain the new file.
     * @param temporaryFileName - The file name of the file to be created.
     * @param subdirectoryNames - The subdirectories underneath the parent directory where the file will be created.
     */
    public static File createTemporaryFile(boolean deleteAndRecreateIfExists, File parentDirectoryPath, String temporaryFileName,
            String... subdirectoryNames) {
        File temporaryFilePath = null;
        if (parentDirectoryPath == null) { // Was a parent directory specified?
            try {
                // The single empty subdirectory name resolves to the temp root itself.
                parentDirectoryPath = createTemporaryDirectory("", ""); // Use OS temp root directory.
            } catch (IOException ex) { // Failed to create temp directory - log error and keep going
                logger.error("Error creating temp directory: " + ex.getMessage());
            }
        }
        if (parentDirectoryPath != null) {
            String tempDir = parentDirectoryPath.getAbsolutePath();
            for (String subdirectory : subdirectoryNames) {
                tempDir += File.separatorChar + subdirectory;
            }
            // This directory, not the file, is what gets created below.
            parentDirectoryPath = new File(tempDir); // Directory in which temporary file will be created

            temporaryFilePath = new File(tempDir + File.separatorChar + temporaryFileName); // Full file path
            try {
                boolean exists = temporaryFilePath.exists();
                if (exists && deleteAndRecreateIfExists) {
                    logger.info("Deleting temporary file " + temporaryFilePath.toString() + " so that it can be recreated.");
                    deleteFile(temporaryFilePath); // Delete the existing file
                    exists = false; // Original file was removed
                }
                if (!exists) { // Does temporary file already exist?
                    logger.info("Creating temporary file " + temporaryFilePath.toString());
                    // Only the directory is made; the file is never created, so callers must write
                    // it themselves.
                    mkdir(parentDirectoryPath);
                }
            } catch (Exception e) {
                try {
                    logger.error("Failed to create temporary file  " + temporaryFilePath.toString(), e);
                } catch (Exception e2) {
                    logger.error("Failed to log failure to create temporary file " + e2.getMessage());
                }
            }
        } else {
            logger.error("Parent directory for temporary file cannot be NULL!");
        }
        // Null only when no parent directory could be determined.
        return temporaryFilePath;
    }

    /**
     * Deletes a temporary file.
     * 
     * <pre>
     * NOTE: If the file does not exist, nothing happens.
     * </pre>
     * 
     * @param filePath - A temporary file.
     */
    public static void deleteFile(File filePath) {
        try {
            if (filePath.exists()) {
                if (filePath.delete()) {
                    logger.info("Deleted temporary file " + filePath.toString() + ".");
                } else {
                    logger.warn("Could NOT delete temporary file " + filePath.toString() + ".");
                }
            }
        } catch (Exception e) {
            // A null filePath throws inside the try, and building this message throws again, so it
            // escapes the method.
            logger.error("Exception occurred deleting temporary file " + filePath.toString(), e);
        }
    }
}
