/* Stand-in for the stored process service: a stored process of the metadata server runs on the workspace server of
 * its server context, reached through the platform connection factory (the workspace stand-in, which records the
 * stored program and runs no code). */
package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.iom.SAS.ILanguageService;
import com.ralnoro.iom.SAS.ILanguageServicePackage.CarriageControlSeqHolder;
import com.ralnoro.iom.SAS.ILanguageServicePackage.LineTypeSeqHolder;
import com.ralnoro.iom.SAS.IResultPackageHolder;
import com.ralnoro.iom.SAS.IStoredProcessService;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.connection.ConnectionFactoryConfiguration;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryManager;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.metadata.Metadata;
import com.ralnoro.services.publish.EntryInterface;
import com.ralnoro.services.publish.ResultPackageInterface;
import com.ralnoro.services.storedprocess.Execution2Interface;
import com.ralnoro.services.storedprocess.ExecutionException;
import com.ralnoro.services.storedprocess.ExecutionStatusListener2Interface;
import com.ralnoro.services.storedprocess.SASLog;
import com.ralnoro.services.storedprocess.StoredProcess2Interface;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

public class OMRStoredProcess extends Metadata implements StoredProcessInterface {
    public OMRStoredProcess(OMIServer server, Root entity) {
        super(server, entity);
    }

    /** The server context whose workspace server runs the stored process (its ComputeLocations). */
    String getServerContextName() {
        Object context = getRepositoryEntity().mdObject("ComputeLocations");
        return context instanceof Root ? ((Root) context).mdAttr("Name") : null;
    }

    public Object newServiceObject(StoredProcessOptions options) {
        return new Execution();
    }

    /** One run of the stored process: its parameters, then the run on the workspace server. */
    private class Execution implements StoredProcess2Interface, Execution2Interface, ResultPackageInterface {
        private final Map<String, Object> _parameters = new LinkedHashMap<String, Object>();
        private ExecutionException[] _exceptions;

        public void setInputFileref(String name, Reader reader) {
            _parameters.put(name, "(input stream)");
        }

        public void setParameterValue(String name, Object value) {
            _parameters.put(name, value);
        }

        public Execution2Interface execute(boolean synchronous, ExecutionStatusListener2Interface listener, boolean b, Object connection) throws ExecutionException {
            StringBuilder parameters = new StringBuilder();
            for (Map.Entry<String, Object> p : _parameters.entrySet()) {
                parameters.append(parameters.length() == 0 ? "" : " ").append(p.getKey()).append("=").append(p.getValue());
            }
            String server = getServerContextName();
            if (server == null) throw new ExecutionException("The stored process " + getName() + " names no server context");
            try {
                ConnectionInterface c = PlatformConnectionFactoryManager.getPlatformConnectionFactory(new ConnectionFactoryConfiguration(server))
                        .getConnection(getServer().getUserContext());
                try {
                    ILanguageService language = ((IWorkspace) c.getObject()).LanguageService();
                    IStoredProcessService service = language.StoredProcessService();
                    service.Repository(getParent().getPath());
                    IResultPackageHolder results = new IResultPackageHolder();
                    service.ExecuteWithResults(getName(), parameters.toString(), results);
                    if (results.value.NameValues().contains("status=FAILED")) {
                        StringSeqHolder log = new StringSeqHolder();
                        language.FlushLogLines(Integer.MAX_VALUE, new CarriageControlSeqHolder(), new LineTypeSeqHolder(), log);
                        _exceptions = new ExecutionException[] { new ExecutionException("The stored process " + getName() + " did not run on "
                                + server + ": " + String.join(" ", log.value)) };
                    }
                } finally {
                    c.close();
                }
            } catch (Exception e) {
                throw new ExecutionException(e);
            }
            return this;
        }

        public ExecutionException[] getExceptions() {
            return _exceptions;
        }

        public ResultPackageInterface getResultPackage() {
            return this;
        }

        /** The workspace server's results hold no files. */
        public EntryInterface[] getEntries() {
            return new EntryInterface[0];
        }

        public InputStream getInputStream() {
            return new ByteArrayInputStream(new byte[0]);
        }

        public SASLog getSASLog() {
            return new SASLog();
        }

        public void destroy() {
        }
    }
}
