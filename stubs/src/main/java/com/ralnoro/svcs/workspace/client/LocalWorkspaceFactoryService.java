/* Stand-in for LocalWorkspaceFactoryService: the platform workspace server. A server that runs submitted code is not rebuilt: this plain stand-in keeps datasets and submitted code in memory, lists local files, and reports submitted code as not run. */
package com.ralnoro.svcs.workspace.client;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.svcs.resultsetviewing.types.CellType;
import com.ralnoro.svcs.resultsetviewing.types.ResultSetViewType;
import com.ralnoro.svcs.resultsetviewing.types.RowDataType;
import com.ralnoro.svcs.resultsetviewing.types.RowType;
import com.ralnoro.svcs.saslog.client.types.LineTypeEnum;
import com.ralnoro.svcs.workspace.client.types.AssignLibrefType;
import com.ralnoro.svcs.workspace.client.types.CreateDatasetType;
import com.ralnoro.svcs.workspace.client.types.DatasetColumnType;
import com.ralnoro.svcs.workspace.client.types.DatasetList;
import com.ralnoro.svcs.workspace.client.types.FilesInPathType;
import com.ralnoro.svcs.workspace.client.types.FlushLinesInputType;
import com.ralnoro.svcs.workspace.client.types.LanguageServiceEventsProfileType;
import com.ralnoro.svcs.workspace.client.types.LanguageWorkspaceEventList;
import com.ralnoro.svcs.workspace.client.types.LinesResponseType;
import com.ralnoro.svcs.workspace.client.types.ListFilesResponse;
import com.ralnoro.svcs.workspace.client.types.OpenDatasetType;
import com.ralnoro.svcs.workspace.client.types.OptionType;
import com.ralnoro.svcs.workspace.client.types.SASFile;
import com.ralnoro.svcs.workspace.client.types.SubmitCompleteLanguageWorkspaceEvent;
import com.ralnoro.svcs.workspace.client.types.SubmitLinesType;
import com.ralnoro.svcs.workspace.client.types.UseLibref;

/**
 * Workspace sessions that share one set of in-memory libraries. Datasets hold the rows appended to
 * them; submitted code is kept, echoed to the log, and reported as not run with return code
 * {@link #NOT_RUN}.
 */
public class LocalWorkspaceFactoryService implements WorkspaceFactoryServiceInterface {

    /** The return code of submitted code, which this stand-in cannot run. */
    public static final int NOT_RUN = 2;

    /** Rows per page of a dataset view. */
    private static final int PAGE = 100;

    private final Map<String, Map<String, Dataset>> libraries = new LinkedHashMap<String, Map<String, Dataset>>();

    public WorkspaceServiceInterface newWorkspace() {
        return new Workspace();
    }

    public WorkspaceServiceInterface newWorkspaceByLogicalName(String logicalServerName) {
        return new Workspace();
    }

    private synchronized Map<String, Dataset> library(String libref) {
        String key = libref == null ? "WORK" : libref.toUpperCase();
        Map<String, Dataset> lib = libraries.get(key);
        if (lib == null) {
            lib = new LinkedHashMap<String, Dataset>();
            libraries.put(key, lib);
        }
        return lib;
    }

    private static final class Dataset {
        String name;
        final List<DatasetColumnType> columns = new ArrayList<DatasetColumnType>();
        final List<List<CellType>> rows = new ArrayList<List<CellType>>();
    }

    private static IllegalArgumentExceptionHolder illegal(String message) {
        return new IllegalArgumentExceptionHolder(message);
    }

    private final class Workspace implements WorkspaceServiceInterface {

        public LanguageServiceInterface getLanguageService(LanguageServiceEventsProfileType profile) {
            return new Language();
        }

        public DataServiceInterface getDataService(List<AssignLibrefType> assignments) {
            if (assignments != null) {
                for (AssignLibrefType a : assignments) {
                    library(a.getLibrefName());
                }
            }
            return new Data();
        }

        public UtilitiesServiceInterface getUtilitiesService() {
            return new Utilities();
        }

        public FileServiceInterface getFileService() {
            return new Files();
        }

        public void destroy() {
        }
    }

    private static final class Language implements LanguageServiceInterface {
        private final List<String> log = new ArrayList<String>();
        private final List<LineTypeEnum> logTypes = new ArrayList<LineTypeEnum>();
        private final LanguageWorkspaceEventList events = new LanguageWorkspaceEventList();

        public synchronized void submitLines(SubmitLinesType lines) {
            for (String line : lines.getSourceLine()) {
                log.add(line);
                logTypes.add(LineTypeEnum.NORMAL);
            }
            log.add("ERROR: No workspace server runs code here; the lines above were not run.");
            logTypes.add(LineTypeEnum.ERROR);
            events.getListOfEvents().add(new SubmitCompleteLanguageWorkspaceEvent(NOT_RUN));
        }

        public synchronized void reset() {
            log.clear();
            logTypes.clear();
            events.getListOfEvents().clear();
        }

        public synchronized void resetLogLineNumbers() {
        }

        public synchronized LinesResponseType flushLogLines(FlushLinesInputType request) {
            LinesResponseType out = new LinesResponseType();
            int max = request == null || request.getNumLinesRequested() == null ? Integer.MAX_VALUE
                    : request.getNumLinesRequested().min(java.math.BigInteger.valueOf(Integer.MAX_VALUE)).intValue();
            while (!log.isEmpty() && out.getLines().getLogLine().size() < max) {
                out.getLines().getLogLine().add(log.remove(0));
                out.getLineTypes().getLineType().add(logTypes.remove(0));
            }
            return out;
        }

        public LinesResponseType flushListLines(FlushLinesInputType request) {
            return new LinesResponseType();
        }

        public synchronized LanguageWorkspaceEventList getLanguageEvents() {
            LanguageWorkspaceEventList out = new LanguageWorkspaceEventList();
            out.getListOfEvents().addAll(events.getListOfEvents());
            return out;
        }

        public void destroy() {
        }
    }

    private final class Data implements DataServiceInterface {
        public LibrefServiceInterface useLibref(UseLibref libref) throws IllegalArgumentExceptionHolder {
            if (libref == null || libref.getLibrefName() == null) {
                throw illegal("No libref given");
            }
            return new Libref(library(libref.getLibrefName()));
        }

        public void destroy() {
        }
    }

    private final class Libref implements LibrefServiceInterface {
        private final Map<String, Dataset> datasets;

        Libref(Map<String, Dataset> datasets) {
            this.datasets = datasets;
        }

        public DatasetList listDatasets() {
            DatasetList list = new DatasetList();
            synchronized (LocalWorkspaceFactoryService.this) {
                for (Dataset d : datasets.values()) {
                    list.getDatasetName().add(d.name);
                }
            }
            return list;
        }

        public DatasetServiceInterface openDataset(OpenDatasetType request) throws IllegalArgumentExceptionHolder {
            Dataset d;
            synchronized (LocalWorkspaceFactoryService.this) {
                d = datasets.get(request.getDatasetName() == null ? null : request.getDatasetName().toUpperCase());
            }
            if (d == null) {
                throw illegal("No dataset " + request.getDatasetName());
            }
            return new OpenDataset(d);
        }

        public DatasetServiceInterface createDataset(CreateDatasetType request) throws IllegalArgumentExceptionHolder {
            if (request.getDatasetName() == null) {
                throw illegal("No dataset name given");
            }
            Dataset d = new Dataset();
            d.name = request.getDatasetName();
            d.columns.addAll(request.getColumns());
            synchronized (LocalWorkspaceFactoryService.this) {
                datasets.put(request.getDatasetName().toUpperCase(), d);
            }
            return new OpenDataset(d);
        }

        public void destroy() {
        }
    }

    private static final class OpenDataset implements DatasetServiceInterface {
        private final Dataset dataset;
        private int next;

        OpenDataset(Dataset dataset) {
            this.dataset = dataset;
        }

        public void setViewByRow(boolean byRow) {
        }

        public ResultSetViewType viewNext() {
            ResultSetViewType page = new ResultSetViewType();
            synchronized (dataset) {
                int end = Math.min(dataset.rows.size(), next + PAGE);
                for (; next < end; next++) {
                    RowDataType data = new RowDataType();
                    data.getCells().addAll(dataset.rows.get(next));
                    RowType row = new RowType();
                    row.setRowData(data);
                    page.getRows().add(row);
                }
            }
            return page;
        }

        public void appendRow(RowDataType row) throws IllegalArgumentExceptionHolder {
            if (!dataset.columns.isEmpty() && row.getCells().size() != dataset.columns.size()) {
                throw illegal("The row has " + row.getCells().size() + " cells, the dataset " + dataset.columns.size() + " columns");
            }
            synchronized (dataset) {
                dataset.rows.add(new ArrayList<CellType>(row.getCells()));
            }
        }

        public void destroy() {
        }
    }

    /** The session options: the encoding is the one this process runs with. */
    private static final class Utilities implements UtilitiesServiceInterface {
        public OptionType getOption(String name) throws OptionErrorHolder {
            if ("encoding".equalsIgnoreCase(name)) {
                OptionType o = new OptionType();
                o.setName("encoding");
                o.setValue(java.nio.charset.Charset.defaultCharset().name());
                return o;
            }
            throw new OptionErrorHolder("No session option " + name);
        }

        public void destroy() {
        }
    }

    private static final class Files implements FileServiceInterface {
        public ListFilesResponse listFilesInPath(FilesInPathType request) throws IllegalArgumentExceptionHolder {
            File dir = new File(request.getPath() == null ? "." : request.getPath());
            File[] files = dir.listFiles();
            if (files == null) {
                throw illegal("Not a directory: " + dir);
            }
            ListFilesResponse out = new ListFilesResponse();
            for (File f : files) {
                SASFile s = new SASFile();
                s.setFileName(f.getName());
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(f.lastModified());
                s.setModificationTime(c);
                out.getFiles().add(s);
            }
            return out;
        }
    }
}
