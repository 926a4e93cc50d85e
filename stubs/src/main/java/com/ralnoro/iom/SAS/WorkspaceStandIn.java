/* Stand-in for a workspace server session (the server that runs submitted code and serves its files). It runs no
 * code: it records the code that is submitted, answers the log with the submitted lines and a note that the code
 * was recorded, and keeps the librefs that LIBNAME statements and AssignLibref name. Its file service works on
 * this machine's files, so what a caller writes through a fileref can be read back. Stored programs are recorded
 * too, for every session of the JVM, and logged with their parameters; their results say that they did not run. */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SAS.IDataServicePackage.NoLibrary;
import com.ralnoro.iom.SAS.IFileServicePackage.ListFilesMode;
import com.ralnoro.iom.SAS.IFileServicePackage.TypeCategory;
import com.ralnoro.iom.SAS.IFileServicePackage.TypeCategorySeqHolder;
import com.ralnoro.iom.SAS.ILanguageServicePackage.CarriageControl;
import com.ralnoro.iom.SAS.ILanguageServicePackage.CarriageControlSeqHolder;
import com.ralnoro.iom.SAS.ILanguageServicePackage.LineType;
import com.ralnoro.iom.SAS.ILanguageServicePackage.LineTypeSeqHolder;
import com.ralnoro.iom.SAS.IOptionServicePackage.SetError;
import com.ralnoro.iom.SAS.IOptionServicePackage.SetErrorSeqHolder;
import com.ralnoro.iom.SASIOMDefs.DateTimeSeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfLongHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.portable.ObjectImpl;

public class WorkspaceStandIn extends ObjectImpl implements IWorkspace
{
    private static final Logger log = Logger.getLogger(WorkspaceStandIn.class);
    /** The stored programs run in every session of this JVM, in their order: repository, name and parameters. */
    private static final List<String[]> STORED_PROGRAMS_RUN = new ArrayList<String[]>();

    private static final Pattern LIBNAME = Pattern.compile(
        "(?is)\\blibname\\s+(\\w+)\\s+(?:(\\w+)\\s+)?(['\"])(.*?)\\3");
    /** A libref: one to eight letters, digits or underscores, not starting with a digit. */
    private static final Pattern LIBREF_NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]{0,7}");
    private static final Pattern OPTION = Pattern.compile("(?is)^\\s*options\\s+(.*)$");

    private final String _name;
    private final String _id = UUID.randomUUID().toString();
    private final File _workDir;
    private final List<String> _submitted = new ArrayList<String>();
    private final List<String> _log = new ArrayList<String>();
    private final List<LineType> _logTypes = new ArrayList<LineType>();
    private final List<String> _list = new ArrayList<String>();
    private final Map<String, Libref> _librefs = new LinkedHashMap<String, Libref>();
    private final Map<String, Fileref> _filerefs = new LinkedHashMap<String, Fileref>();
    private final Map<String, String> _options = new LinkedHashMap<String, String>();
    private final Language _language = new Language();
    private final Data _data = new Data();
    private final Files _files = new Files();
    private final Utils _utilities = new Utils();
    private boolean _closed;
    private int _filerefCount;

    /**
     * A session named name whose WORK library is workDir (a new temporary directory when null).
     */
    public WorkspaceStandIn(String name, File workDir) throws IOException
    {
        _name = name;
        if (workDir == null)
        {
            workDir = java.nio.file.Files.createTempDirectory("workspace").toFile();
        }
        _workDir = workDir;
        _librefs.put("WORK", new Libref("WORK", "BASE", workDir.getAbsolutePath()));
    }

    public String[] _ids()
    {
        return new String[] { "IDL:com.ralnoro.iom.SAS/IWorkspace:1.0" };
    }

    public String Name()
    {
        return _name;
    }

    public String UniqueIdentifier()
    {
        return _id;
    }

    /** The code submitted so far, one entry a submission. */
    public synchronized List<String> getSubmittedCode()
    {
        return new ArrayList<String>(_submitted);
    }

    /** The stored programs run so far in any session: repository, name and parameters. */
    public static List<String[]> getStoredProgramsRunInAllSessions()
    {
        synchronized (STORED_PROGRAMS_RUN)
        {
            return new ArrayList<String[]>(STORED_PROGRAMS_RUN);
        }
    }


    public File getWorkDir()
    {
        return _workDir;
    }

    public ILanguageService LanguageService()
    {
        return _language;
    }

    public IDataService DataService()
    {
        return _data;
    }

    public IFileService FileService()
    {
        return _files;
    }

    public IUtilities Utilities()
    {
        return _utilities;
    }

    public synchronized void Close() throws GenericError
    {
        _closed = true;
        _filerefs.clear();
    }

    private void check() throws GenericError
    {
        if (_closed)
        {
            throw new GenericError("The workspace " + _name + " is closed");
        }
    }

    private synchronized void submit(String code) throws GenericError
    {
        check();
        _submitted.add(code);
        for (String line : code.split("\r?\n"))
        {
            _log.add(line);
            _logTypes.add(LineType.LineTypeSource);
        }
        Matcher m = LIBNAME.matcher(code);
        while (m.find())
        {
            String name = m.group(1).toUpperCase();
            // Librefs come only from LIBNAME statements with a quoted path, matched by pattern
            // anywhere in the text, with no check of the path. A real server parses and runs each
            // statement. For example, libname mylib v9 '/data'; gives MYLIB with engine V9 and
            // path /data, and a statement without an engine gets BASE.
            _librefs.put(name, new Libref(name, m.group(2) == null ? "BASE" : m.group(2).toUpperCase(), m.group(4)));
            note("NOTE: Libref " + name + " was assigned to " + m.group(4) + ".");
        }
        for (String statement : code.split(";"))
        {
            Matcher o = OPTION.matcher(statement);
            if (o.matches())
            {
                // The whole text after OPTIONS is kept under the single key OPTIONS, and each
                // later OPTIONS statement replaces it. A real server sets each named option. For
                // example, options nodate ps=60; makes GetOption("options") return "nodate ps=60"
                // rather than a value for NODATE or PS.
                _options.put("OPTIONS", o.group(1).trim());
            }
        }
        note("NOTE: The code was recorded by the workspace stand-in, which runs no code.");
    }

    private void note(String text)
    {
        _log.add(text);
        _logTypes.add(LineType.LineTypeNote);
    }

    private static File file(String path) throws GenericError
    {
        if (path == null || path.length() == 0)
        {
            throw new GenericError("No path given");
        }
        return new File(path);
    }

    // ---- language service

    private final class Language extends ObjectImpl implements ILanguageService
    {
        public String[] _ids()
        {
            return new String[] { "IDL:com.ralnoro.iom.SAS/ILanguageService:1.0" };
        }

        public void Submit(String code) throws GenericError
        {
            // This stub only records the code and copies its lines into the log as source lines,
            // followed by notes. A real workspace server runs the code and writes its results to
            // the log and the listing. Nothing here ever adds to _list, so FlushListLines always
            // returns no lines.
            submit(code);
        }

        public void SubmitLines(String[] code) throws GenericError
        {
            StringBuilder sb = new StringBuilder();
            for (String line : code)
            {
                sb.append(line).append('\n');
            }
            submit(sb.toString());
        }

        public void FlushLogLines(int numLines, CarriageControlSeqHolder carriageControls, LineTypeSeqHolder lineTypes,
            StringSeqHolder lines) throws GenericError
        {
            synchronized (WorkspaceStandIn.this)
            {
                int n = Math.min(numLines, _log.size());
                lines.value = _log.subList(0, n).toArray(new String[0]);
                lineTypes.value = _logTypes.subList(0, n).toArray(new LineType[0]);
                carriageControls.value = new CarriageControl[n];
                Arrays.fill(carriageControls.value, CarriageControl.CarriageControlNormal);
                _log.subList(0, n).clear();
                _logTypes.subList(0, n).clear();
            }
        }

        public void FlushListLines(int numLines, CarriageControlSeqHolder carriageControls, LineTypeSeqHolder lineTypes,
            StringSeqHolder lines) throws GenericError
        {
            synchronized (WorkspaceStandIn.this)
            {
                int n = Math.min(numLines, _list.size());
                lines.value = _list.subList(0, n).toArray(new String[0]);
                lineTypes.value = new LineType[n];
                Arrays.fill(lineTypes.value, LineType.LineTypeNormal);
                carriageControls.value = new CarriageControl[n];
                Arrays.fill(carriageControls.value, CarriageControl.CarriageControlNormal);
                _list.subList(0, n).clear();
            }
        }

        public IStoredProcessService StoredProcessService() throws GenericError
        {
            check();
            return new StoredPrograms();
        }
    }

    private final class StoredPrograms extends ObjectImpl implements IStoredProcessService_1_1
    {
        private String _repository = "";

        public String[] _ids()
        {
            return new String[] { "IDL:com.ralnoro.iom.SAS/IStoredProcessService_1_1:1.0" };
        }

        public void Repository(String repository) throws GenericError
        {
            _repository = repository;
        }

        public void ExecuteWithResults(String name, String parameters, IResultPackageHolder results) throws GenericError
        {
            run(name, parameters == null ? "" : parameters, results);
        }

        public void ExecuteNameValueWithResults(String name, String[][] parameters, IResultPackageHolder results)
            throws GenericError
        {
            StringBuilder sb = new StringBuilder();
            for (String[] p : parameters)
            {
                sb.append(p[0]).append('=').append(p.length > 1 ? p[1] : "").append(' ');
            }
            run(name, sb.toString().trim(), results);
        }

        private void run(String name, String parameters, IResultPackageHolder results) throws GenericError
        {
            synchronized (WorkspaceStandIn.this)
            {
                check();
                synchronized (STORED_PROGRAMS_RUN)
                {
                    STORED_PROGRAMS_RUN.add(new String[] { _repository, name, parameters });
                }
                log.info("Stored program " + _repository + "/" + name + " recorded, with " + parameters);
                note("NOTE: Stored program " + _repository + "/" + name + " was recorded by the workspace stand-in,"
                    + " which runs no code.");
            }
            // The result always reports status=FAILED and has no entries, because the program is
            // only logged and recorded. A real service runs the stored program and returns the
            // package it produces.
            results.value = new ResultPackage("status=FAILED");
        }
    }

    private static final class ResultPackage extends ObjectImpl implements IResultPackage
    {
        private final String _nameValues;

        ResultPackage(String nameValues)
        {
            _nameValues = nameValues;
        }

        public String[] _ids()
        {
            return new String[] { "IDL:com.ralnoro.iom.SAS/IResultPackage:1.0" };
        }

        public String NameValues()
        {
            return _nameValues;
        }

        public int EntryCount()
        {
            return 0;
        }
    }

    // ---- data service

    private final class Libref extends ObjectImpl implements ILibref
    {
        private final String _libname;
        private final String _engine;
        private final String _path;

        Libref(String libname, String engine, String path)
        {
            _libname = libname;
            _engine = engine;
            _path = path;
        }

        public String[] _ids()
        {
            return new String[] { "IDL:com.ralnoro.iom.SAS/ILibref:1.0" };
        }

        public String Name()
        {
            return _libname;
        }

        public void LevelInfo(boolean[] fieldMask, StringSeqHolder engineNames, VariableArray2dOfLongHolder infoPropertyTypes,
            LongSeqHolder levels, StringSeqHolder physicalNames, VariableArray2dOfStringHolder infoPropertyNames,
            VariableArray2dOfStringHolder infoPropertyValues)
        {
            // The fieldMask argument is ignored. This stub always answers one level with the
            // engine and path it was given, and with empty info property lists. A real server
            // fills only the fields that the mask selects.
            engineNames.value = new String[] { _engine };
            physicalNames.value = new String[] { _path };
            levels.value = new int[] { 1 };
            infoPropertyTypes.value = new int[][] { {} };
            infoPropertyNames.value = new String[][] { {} };
            infoPropertyValues.value = new String[][] { {} };
        }
    }

    private final class Data extends ObjectImpl implements IDataService
    {
        public String[] _ids()
        {
            return new String[] { "IDL:com.ralnoro.iom.SAS/IDataService:1.0" };
        }

        public ILibref AssignLibref(String name, String engine, String path, String options) throws GenericError
        {
            synchronized (WorkspaceStandIn.this)
            {
                check();
                if (path != null && path.length() > 0 && !new File(path).isDirectory())
                {
                    throw new GenericError("ERROR: Library " + name + " does not exist: " + path);
                }
                // The options argument is ignored, and any engine name is accepted, with BASE used
                // when none is given. The path is checked only as a local directory, so an empty
                // or null path is accepted. A real server hands the engine and options to the
                // library assignment.
                Libref l = new Libref(name.toUpperCase(), engine == null || engine.isEmpty() ? "BASE" : engine, path);
                _librefs.put(name.toUpperCase(), l);
                return l;
            }
        }

        public void DeassignLibref(String name) throws GenericError, NoLibrary
        {
            synchronized (WorkspaceStandIn.this)
            {
                check();
                if (_librefs.remove(name.toUpperCase()) == null)
                {
                    throw new NoLibrary(name);
                }
            }
        }

        public ILibref UseLibref(String name) throws GenericError, NoLibrary, LNameNoAssign
        {
            synchronized (WorkspaceStandIn.this)
            {
                check();
                if (name == null || !LIBREF_NAME.matcher(name).matches())
                {
                    throw new LNameNoAssign(String.valueOf(name));
                }
                Libref l = _librefs.get(name.toUpperCase());
                if (l == null)
                {
                    throw new NoLibrary(name);
                }
                return l;
            }
        }

        public void ListLibrefs(StringSeqHolder names) throws GenericError
        {
            synchronized (WorkspaceStandIn.this)
            {
                check();
                names.value = _librefs.keySet().toArray(new String[0]);
            }
        }
    }

    // ---- file service

    private final class Fileref extends ObjectImpl implements IFileref
    {
        private final String _fileref;
        private final File _file;

        Fileref(String fileref, File file)
        {
            _fileref = fileref;
            _file = file;
        }

        public String[] _ids()
        {
            return new String[] { "IDL:com.ralnoro.iom.SAS/IFileref:1.0" };
        }

        public String Name()
        {
            return _fileref;
        }

        public String FileName()
        {
            return _file.getAbsolutePath();
        }

        public IBinaryStream OpenBinaryStream(StreamOpenMode mode) throws GenericError
        {
            try
            {
                return mode == StreamOpenMode.StreamOpenModeForReading ? new BinaryStream(new FileInputStream(_file), null)
                    : new BinaryStream(null, new FileOutputStream(_file, mode == StreamOpenMode.StreamOpenModeForAppending));
            }
            catch (IOException e)
            {
                throw new GenericError("ERROR: " + e.getMessage());
            }
        }

        public ITextStream OpenTextStream(StreamOpenMode mode, int recordLength) throws GenericError
        {
            try
            {
                if (mode == StreamOpenMode.StreamOpenModeForReading)
                {
                    return new TextStream(new BufferedReader(new InputStreamReader(new FileInputStream(_file),
                        StandardCharsets.UTF_8)), null, recordLength);
                }
                return new TextStream(null, new OutputStreamWriter(new FileOutputStream(_file,
                    mode == StreamOpenMode.StreamOpenModeForAppending), StandardCharsets.UTF_8), recordLength);
            }
            catch (IOException e)
            {
                throw new GenericError("ERROR: " + e.getMessage());
            }
        }
    }

    private static final class BinaryStream extends ObjectImpl implements IBinaryStream
    {
        private final InputStream _in;
        private final OutputStream _out;

        BinaryStream(InputStream in, OutputStream out)
        {
            _in = in;
            _out = out;
        }

        public String[] _ids()
        {
            return new String[] { "IDL:com.ralnoro.iom.SAS/IBinaryStream:1.0" };
        }

        public void Read(int numBytes, OctetSeqHolder bytes) throws GenericError
        {
            if (_in == null)
            {
                throw new GenericError("The stream is open for writing");
            }
            try
            {
                byte[] buf = new byte[Math.max(0, numBytes)];
                int n = 0;
                while (n < buf.length)
                {
                    int r = _in.read(buf, n, buf.length - n);
                    if (r < 0)
                    {
                        break;
                    }
                    n += r;
                }
                bytes.value = Arrays.copyOf(buf, n);
            }
            catch (IOException e)
            {
                throw new GenericError("ERROR: " + e.getMessage());
            }
        }

        public void Write(byte[] bytes) throws GenericError
        {
            if (_out == null)
            {
                throw new GenericError("The stream is open for reading");
            }
            try
            {
                _out.write(bytes);
            }
            catch (IOException e)
            {
                throw new GenericError("ERROR: " + e.getMessage());
            }
        }

        public void Close() throws GenericError
        {
            try
            {
                if (_in != null)
                {
                    _in.close();
                }
                if (_out != null)
                {
                    _out.close();
                }
            }
            catch (IOException e)
            {
                throw new GenericError("ERROR: " + e.getMessage());
            }
        }
    }

    private static final class TextStream extends ObjectImpl implements ITextStream
    {
        private final BufferedReader _in;
        private final Writer _out;
        private final int _recordLength;

        TextStream(BufferedReader in, Writer out, int recordLength)
        {
            _in = in;
            _out = out;
            _recordLength = recordLength;
        }

        public String[] _ids()
        {
            return new String[] { "IDL:com.ralnoro.iom.SAS/ITextStream:1.0" };
        }

        public void ReadLines(int numLines, LongSeqHolder truncatedLines, StringSeqHolder lines) throws GenericError
        {
            if (_in == null)
            {
                throw new GenericError("The stream is open for writing");
            }
            List<String> out = new ArrayList<String>();
            List<Integer> cut = new ArrayList<Integer>();
            try
            {
                String line;
                while (out.size() < numLines && (line = _in.readLine()) != null)
                {
                    if (_recordLength > 0 && line.length() > _recordLength)
                    {
                        line = line.substring(0, _recordLength);
                        cut.add(out.size());
                    }
                    out.add(line);
                }
            }
            catch (IOException e)
            {
                throw new GenericError("ERROR: " + e.getMessage());
            }
            lines.value = out.toArray(new String[0]);
            truncatedLines.value = new int[cut.size()];
            for (int i = 0; i < cut.size(); i++)
            {
                truncatedLines.value[i] = cut.get(i);
            }
        }

        public void WriteLines(String[] lines) throws GenericError
        {
            if (_out == null)
            {
                throw new GenericError("The stream is open for reading");
            }
            try
            {
                for (String line : lines)
                {
                    _out.write(line);
                    _out.write(System.lineSeparator());
                }
            }
            catch (IOException e)
            {
                throw new GenericError("ERROR: " + e.getMessage());
            }
        }

        public void Close() throws GenericError
        {
            try
            {
                if (_in != null)
                {
                    _in.close();
                }
                if (_out != null)
                {
                    _out.close();
                }
            }
            catch (IOException e)
            {
                throw new GenericError("ERROR: " + e.getMessage());
            }
        }
    }

    private final class Files extends ObjectImpl implements IFileService
    {
        public String[] _ids()
        {
            return new String[] { "IDL:com.ralnoro.iom.SAS/IFileService:1.0" };
        }

        public IFileref AssignFileref(String name, String engine, String path, String options, StringHolder assignedName)
            throws GenericError
        {
            synchronized (WorkspaceStandIn.this)
            {
                check();
                // The engine and options are ignored, and the path is always taken as a file on
                // this machine, which a real server would resolve by the engine. Generated names
                // count up per session, so the first is #LN00001; a taken name also gets a
                // generated one.
                String fileref = name == null || name.isEmpty() || _filerefs.containsKey(name.toUpperCase())
                    ? "#LN" + String.format("%05d", ++_filerefCount) : name.toUpperCase();
                Fileref f = new Fileref(fileref, file(path));
                _filerefs.put(fileref, f);
                if (assignedName != null)
                {
                    assignedName.value = fileref;
                }
                return f;
            }
        }

        public void DeassignFileref(String name) throws GenericError
        {
            synchronized (WorkspaceStandIn.this)
            {
                if (name == null || _filerefs.remove(name.toUpperCase()) == null)
                {
                    throw new GenericError("ERROR: Fileref " + name + " is not assigned");
                }
            }
        }

        public IFileref UseFileref(String name) throws GenericError
        {
            synchronized (WorkspaceStandIn.this)
            {
                Fileref f = name == null ? null : _filerefs.get(name.toUpperCase());
                if (f == null)
                {
                    throw new GenericError("ERROR: Fileref " + name + " is not assigned");
                }
                return f;
            }
        }

        public String FullName(String name, String directory) throws GenericError
        {
            return new File(file(directory), name).getPath();
        }

        public String MakeDirectory(String parent, String name) throws GenericError
        {
            File dir = new File(file(parent), name);
            if (!dir.isDirectory() && !dir.mkdirs())
            {
                throw new GenericError("ERROR: Cannot create directory " + dir);
            }
            return dir.getPath();
        }

        public void DeleteFile(String path) throws GenericError
        {
            File f = file(path);
            if (!f.delete())
            {
                throw new GenericError("ERROR: Cannot delete " + path);
            }
        }

        public void ListFiles(String directory, ListFilesMode mode, boolean[] fieldMask, StringHolder listedPath,
            StringSeqHolder names, StringSeqHolder types, TypeCategorySeqHolder categories, LongSeqHolder sizes,
            DateTimeSeqHolder modified, StringSeqHolder properties) throws GenericError, InvalidFieldMask
        {
            if (fieldMask == null || fieldMask.length != 6)
            {
                throw new InvalidFieldMask("The field mask must have 6 entries");
            }
            File dir = mode == ListFilesMode.ListFilesModeFileref ? ((Fileref) UseFileref(directory))._file : file(directory);
            File[] files = dir.listFiles();
            if (files == null)
            {
                throw new GenericError("ERROR: Cannot list " + directory);
            }
            List<File> list = new ArrayList<File>(Arrays.asList(files));
            Collections.sort(list);
            int n = list.size();
            listedPath.value = dir.getAbsolutePath();
            names.value = new String[n];
            types.value = new String[n];
            categories.value = new TypeCategory[n];
            sizes.value = new int[n];
            modified.value = new long[n];
            properties.value = new String[n];
            for (int i = 0; i < n; i++)
            {
                File f = list.get(i);
                names.value[i] = f.getName();
                types.value[i] = f.isDirectory() ? "Directory" : "File";
                categories.value[i] = f.isDirectory() ? TypeCategory.TypeCategoryDirectory : TypeCategory.TypeCategoryFile;
                sizes.value[i] = (int) Math.min(Integer.MAX_VALUE, f.length());
                modified.value[i] = f.lastModified();
                properties.value[i] = "";
            }
        }
    }

    // ---- utilities

    private final class Utils extends ObjectImpl implements IUtilities
    {
        public String[] _ids()
        {
            return new String[] { "IDL:com.ralnoro.iom.SAS/IUtilities:1.0" };
        }

        public IOptionService OptionService()
        {
            return new Options();
        }
    }

    private final class Options extends ObjectImpl implements IOptionService
    {
        public String[] _ids()
        {
            return new String[] { "IDL:com.ralnoro.iom.SAS/IOptionService:1.0" };
        }

        public void SetOptions(String[] names, String[] values, LongSeqHolder errorIndexes, SetErrorSeqHolder errors,
            StringSeqHolder errorMessages) throws GenericError
        {
            List<Integer> bad = new ArrayList<Integer>();
            synchronized (WorkspaceStandIn.this)
            {
                check();
                for (int i = 0; i < names.length; i++)
                {
                    // Only a blank name or a missing value counts as an error here, and every such
                    // error is reported as SetErrorInvalidValue. Any other name and value is
                    // stored without validation, whereas a real server checks option names and
                    // values.
                    if (i >= values.length || names[i] == null || names[i].trim().isEmpty())
                    {
                        bad.add(i);
                        continue;
                    }
                    _options.put(names[i].toUpperCase(), values[i]);
                }
            }
            errorIndexes.value = new int[bad.size()];
            errors.value = new SetError[bad.size()];
            errorMessages.value = new String[bad.size()];
            for (int i = 0; i < bad.size(); i++)
            {
                errorIndexes.value[i] = bad.get(i);
                errors.value[i] = SetError.SetErrorInvalidValue;
                errorMessages.value[i] = "ERROR: No value for option " + bad.get(i);
            }
        }

        public String GetOption(String name) throws GenericError
        {
            synchronized (WorkspaceStandIn.this)
            {
                // Only values set through SetOptions or an OPTIONS statement are known, so any
                // other option gives null. A real server returns the current value of any system
                // option.
                return _options.get(name.toUpperCase());
            }
        }
    }
}
