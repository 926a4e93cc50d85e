/* Stand-in for the business rule service: a business rule flow (a Transformation of public type BusinessRuleFlow) with its versions, code and tables kept in memory. */
package com.ralnoro.services.information.metadata.businessruleflow;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.metadata.Metadata;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A business rule flow as the information service hands it out. Its name and properties are those
 * of the metadata object; its versions, their code and their input and output tables live in the
 * rule service's content store, which this stand-in keeps in memory by flow id for the whole JVM.
 */
public class OMRBusinessRuleFlow extends Metadata implements BusinessRuleFlowInterface {
    /** The public type of the metadata objects that are business rule flows. */
    public static final String PUBLIC_TYPE = "BusinessRuleFlow";

    /** The content of every flow, by metadata id. */
    private static final Map<String, Content> CONTENT = new HashMap<String, Content>();

    /** What the rule service holds for one flow. */
    private static final class Content {
        String defaultVersion;
        final Map<String, Integer> rulesFiredColumnLengths = new LinkedHashMap<String, Integer>();
        final Map<String, Version> versions = new LinkedHashMap<String, Version>();
    }

    private static final class Version {
        String code;
        final List<BusinessRuleFlowTable> inputs = new ArrayList<BusinessRuleFlowTable>();
        final List<BusinessRuleFlowTable> outputs = new ArrayList<BusinessRuleFlowTable>();
    }

    public OMRBusinessRuleFlow(OMIServer server, Root entity) {
        super(server, entity);
    }

    /** The flow's content; made empty the first time the flow is asked for. */
    private Content content() {
        synchronized (CONTENT) {
            Content c = CONTENT.get(getIdentifier());
            if (c == null) {
                c = new Content();
                CONTENT.put(getIdentifier(), c);
            }
            return c;
        }
    }

    private Version version(String version) throws ServiceException {
        Version v = content().versions.get(version);
        if (v == null) throw new ServiceException("Business rule flow " + getName() + " has no version " + version);
        return v;
    }

    public String defaultVersion() {
        synchronized (CONTENT) {
            return content().defaultVersion;
        }
    }

    public void setDefaultVersion(String version) throws ServiceException {
        synchronized (CONTENT) {
            version(version);
            content().defaultVersion = version;
        }
    }

    /** The properties of the flow's metadata object (OMRProperty). */
    public List getObjectProperties() {
        return assoc("Properties");
    }

    public Map<String, Integer> getRulesFiredColumnLengths() {
        synchronized (CONTENT) {
            return new LinkedHashMap<String, Integer>(content().rulesFiredColumnLengths);
        }
    }

    /** Sets the default length of a column of the table of the rules fired. */
    public void setRulesFiredColumnLength(String column, int length) {
        synchronized (CONTENT) {
            content().rulesFiredColumnLengths.put(column, Integer.valueOf(length));
        }
    }

    /** The version numbers in the order they were added. */
    public List<String> getVersions() {
        synchronized (CONTENT) {
            return new ArrayList<String>(content().versions.keySet());
        }
    }

    /** Adds a version (or replaces the one of that number) with its code and tables. */
    public void addVersion(String version, String code, List<BusinessRuleFlowTable> inputs, List<BusinessRuleFlowTable> outputs) {
        Version v = new Version();
        v.code = code;
        if (inputs != null) v.inputs.addAll(inputs);
        if (outputs != null) v.outputs.addAll(outputs);
        synchronized (CONTENT) {
            content().versions.put(version, v);
        }
    }

    public String getVersionCode(String version) throws ServiceException {
        synchronized (CONTENT) {
            return version(version).code;
        }
    }

    public List<BusinessRuleFlowTable> getVersionInputs(String version) throws ServiceException {
        synchronized (CONTENT) {
            return new ArrayList<BusinessRuleFlowTable>(version(version).inputs);
        }
    }

    public List<BusinessRuleFlowTable> getVersionOutputs(String version) throws ServiceException {
        synchronized (CONTENT) {
            return new ArrayList<BusinessRuleFlowTable>(version(version).outputs);
        }
    }
}
