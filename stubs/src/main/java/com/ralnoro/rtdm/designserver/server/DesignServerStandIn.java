/* Stand-in for the decision design server (outside code that can't be had): its SOAP service, served over HTTP on
   this machine, keeps in memory the named repositories given at start, each with its activities, their methods, and
   its events; answers only the operations the design server clients call for these (get, put, remove, list,
   summaries) and echo. */
package com.ralnoro.rtdm.designserver.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import com.ralnoro.rtdm.designserver.jaxb.ActivityDefinition;
import com.ralnoro.rtdm.designserver.jaxb.ActivityMethodDefinitionType;
import com.ralnoro.rtdm.designserver.jaxb.ActivitySummaryType;
import com.ralnoro.rtdm.designserver.jaxb.Echo;
import com.ralnoro.rtdm.designserver.jaxb.EchoResponse;
import com.ralnoro.rtdm.designserver.jaxb.EventDefinition;
import com.ralnoro.rtdm.designserver.jaxb.FaultMessagesType;
import com.ralnoro.rtdm.designserver.jaxb.GetActivity;
import com.ralnoro.rtdm.designserver.jaxb.GetActivityMethod;
import com.ralnoro.rtdm.designserver.jaxb.GetActivityMethodResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetActivityMethodSummaries;
import com.ralnoro.rtdm.designserver.jaxb.GetActivityMethodSummariesResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetActivityResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetActivitySummaries;
import com.ralnoro.rtdm.designserver.jaxb.GetActivitySummariesResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetEvent;
import com.ralnoro.rtdm.designserver.jaxb.GetEventResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetEvents;
import com.ralnoro.rtdm.designserver.jaxb.GetEventsResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetRepositoryNames;
import com.ralnoro.rtdm.designserver.jaxb.GetRepositoryNamesResponse;
import com.ralnoro.rtdm.designserver.jaxb.NamedObjectType;
import com.ralnoro.rtdm.designserver.jaxb.ObjectFactory;
import com.ralnoro.rtdm.designserver.jaxb.PutActivity;
import com.ralnoro.rtdm.designserver.jaxb.PutActivityMethod;
import com.ralnoro.rtdm.designserver.jaxb.PutActivityMethodResponse;
import com.ralnoro.rtdm.designserver.jaxb.PutActivityResponse;
import com.ralnoro.rtdm.designserver.jaxb.PutEvent;
import com.ralnoro.rtdm.designserver.jaxb.PutEventResponse;
import com.ralnoro.rtdm.designserver.jaxb.RemoveActivity;
import com.ralnoro.rtdm.designserver.jaxb.RemoveActivityMethod;
import com.ralnoro.rtdm.designserver.jaxb.RemoveActivityMethodResponse;
import com.ralnoro.rtdm.designserver.jaxb.RemoveActivityResponse;
import com.ralnoro.rtdm.designserver.jaxb.RemoveEvent;
import com.ralnoro.rtdm.designserver.jaxb.RemoveEventResponse;
import com.ralnoro.svcs.commons.webservice.server.SoapServerStandIn;

/** The design server's web service with its repositories in memory; start() serves it at .../DesignServerWebservice. */
public class DesignServerStandIn extends SoapServerStandIn {

    /** One design repository: activities (with their methods) and events by name. */
    private static class Repository {
        final Map<String, ActivityDefinition> activities = new TreeMap<String, ActivityDefinition>();
        final Map<String, EventDefinition> events = new TreeMap<String, EventDefinition>();
    }

    private final ObjectFactory factory = new ObjectFactory();
    private final Map<String, Repository> repositories = new TreeMap<String, Repository>();

    /** A design server holding the named repositories, empty. */
    public DesignServerStandIn(String... repositoryNames) {
        super(ObjectFactory.class.getPackage().getName(), "/DesignServerWebservice");
        for (String name : repositoryNames) {
            repositories.put(name, new Repository());
        }
    }

    @Override
    protected synchronized Object answer(Object request) throws SoapFault {
        if (request instanceof Echo) {
            EchoResponse r = factory.createEchoResponse();
            r.setExpression(((Echo) request).getExpression());
            return r;
        }
        if (request instanceof GetRepositoryNames) {
            GetRepositoryNamesResponse r = factory.createGetRepositoryNamesResponse();
            r.getRepositoryName().addAll(repositories.keySet());
            return r;
        }
        if (request instanceof GetActivitySummaries) {
            GetActivitySummariesResponse r = factory.createGetActivitySummariesResponse();
            for (ActivityDefinition a : repository(((GetActivitySummaries) request).getRepositoryName()).activities.values()) {
                ActivitySummaryType s = factory.createActivitySummaryType();
                s.setName(a.getName());
                s.setDisplayName(a.getDisplayName());
                s.setDescription(a.getDescription());
                s.setCreated(a.getCreated());
                s.setModified(a.getModified());
                s.setLastModifiedBy(a.getLastModifiedBy());
                r.getActivitySummaries().add(s);
            }
            return r;
        }
        if (request instanceof GetActivity) {
            GetActivity q = (GetActivity) request;
            GetActivityResponse r = factory.createGetActivityResponse();
            r.setActivityDefinition(activity(q.getRepositoryName(), q.getName()));
            return r;
        }
        if (request instanceof PutActivity) {
            PutActivity q = (PutActivity) request;
            Repository repository = repository(q.getRepositoryName());
            ActivityDefinition a = named(q.getActivityDefinition(), "activity");
            ActivityDefinition old = repository.activities.get(a.getName());
            a.setCreated(old == null ? now() : old.getCreated());
            a.setModified(now());
            repository.activities.put(a.getName(), a);
            PutActivityResponse r = factory.createPutActivityResponse();
            r.setResult(true);
            return r;
        }
        if (request instanceof RemoveActivity) {
            RemoveActivity q = (RemoveActivity) request;
            RemoveActivityResponse r = factory.createRemoveActivityResponse();
            r.setResult(repository(q.getRepositoryName()).activities.remove(q.getName()) != null);
            return r;
        }
        if (request instanceof GetActivityMethodSummaries) {
            GetActivityMethodSummaries q = (GetActivityMethodSummaries) request;
            GetActivityMethodSummariesResponse r = factory.createGetActivityMethodSummariesResponse();
            r.getActivityMethodSummaries().addAll(activity(q.getRepositoryName(), q.getActivityName()).getMethods());
            return r;
        }
        if (request instanceof GetActivityMethod) {
            GetActivityMethod q = (GetActivityMethod) request;
            GetActivityMethodResponse r = factory.createGetActivityMethodResponse();
            r.setActivityMethodDefinition(method(activity(q.getRepositoryName(), q.getActivityName()), q.getMethodName(), false));
            return r;
        }
        if (request instanceof PutActivityMethod) {
            PutActivityMethod q = (PutActivityMethod) request;
            ActivityDefinition a = activity(q.getRepositoryName(), q.getActivityName());
            ActivityMethodDefinitionType m = named(q.getActivityMethodDefinition(), "activity method");
            method(a, m.getName(), true);
            a.getMethods().add(m);
            a.setModified(now());
            PutActivityMethodResponse r = factory.createPutActivityMethodResponse();
            r.setResult(true);
            return r;
        }
        if (request instanceof RemoveActivityMethod) {
            RemoveActivityMethod q = (RemoveActivityMethod) request;
            ActivityDefinition a = activity(q.getRepositoryName(), q.getActivityName());
            RemoveActivityMethodResponse r = factory.createRemoveActivityMethodResponse();
            r.setResult(method(a, q.getMethodName(), true) != null);
            return r;
        }
        if (request instanceof GetEvents) {
            GetEventsResponse r = factory.createGetEventsResponse();
            r.getEvents().addAll(repository(((GetEvents) request).getRepositoryName()).events.values());
            return r;
        }
        if (request instanceof GetEvent) {
            GetEvent q = (GetEvent) request;
            EventDefinition e = repository(q.getRepositoryName()).events.get(q.getName());
            if (e == null) {
                throw fault("Event " + q.getName() + " does not exist in repository " + q.getRepositoryName());
            }
            GetEventResponse r = factory.createGetEventResponse();
            r.setEventDefinition(e);
            return r;
        }
        if (request instanceof PutEvent) {
            PutEvent q = (PutEvent) request;
            Repository repository = repository(q.getRepositoryName());
            EventDefinition e = named(q.getEventDefinition(), "event");
            EventDefinition old = repository.events.get(e.getName());
            e.setCreated(old == null ? now() : old.getCreated());
            e.setModified(now());
            repository.events.put(e.getName(), e);
            PutEventResponse r = factory.createPutEventResponse();
            r.setResult(true);
            return r;
        }
        if (request instanceof RemoveEvent) {
            RemoveEvent q = (RemoveEvent) request;
            RemoveEventResponse r = factory.createRemoveEventResponse();
            r.setResult(repository(q.getRepositoryName()).events.remove(q.getName()) != null);
            return r;
        }
        throw fault("The design server stand-in does not serve " + request.getClass().getSimpleName());
    }

    private Repository repository(String name) throws SoapFault {
        Repository repository = repositories.get(name);
        if (repository == null) {
            throw fault("Repository " + name + " does not exist");
        }
        return repository;
    }

    private ActivityDefinition activity(String repositoryName, String name) throws SoapFault {
        ActivityDefinition a = repository(repositoryName).activities.get(name);
        if (a == null) {
            throw fault("Activity " + name + " does not exist in repository " + repositoryName);
        }
        return a;
    }

    /** The activity's method of that name (taken out of the activity when remove is set); a fault when it has none and remove is not set. */
    private ActivityMethodDefinitionType method(ActivityDefinition a, String name, boolean remove) throws SoapFault {
        for (Iterator<ActivityMethodDefinitionType> i = a.getMethods().iterator(); i.hasNext();) {
            ActivityMethodDefinitionType m = i.next();
            if (m.getName().equals(name)) {
                if (remove) {
                    i.remove();
                }
                return m;
            }
        }
        if (!remove) {
            throw fault("Activity " + a.getName() + " has no method " + name);
        }
        return null;
    }

    private <T extends NamedObjectType> T named(T object, String kind) throws SoapFault {
        if (object == null || object.getName() == null || object.getName().trim().length() == 0) {
            throw fault("The " + kind + " has no name");
        }
        return object;
    }

    private SoapFault fault(String message) {
        FaultMessagesType messages = factory.createFaultMessagesType();
        messages.getFaultMessages().add(message);
        return new SoapFault(message, factory.createFaultMessages(messages));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date());
    }

}
