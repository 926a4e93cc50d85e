package com.ralnoro.rtdm.designserver.client;

import java.util.List;

import com.ralnoro.analytics.crm.util.client.ControlProperties;
import com.ralnoro.rtdm.designserver.DesignServer;
import com.ralnoro.rtdm.designserver.DesignServerException;
import com.ralnoro.rtdm.designserver.DesignServerFactory;
import com.ralnoro.rtdm.designserver.client.implementation.DesignServerDelegatingFactory;
import com.ralnoro.rtdm.designserver.jaxb.ActivityDefinition;
import com.ralnoro.rtdm.designserver.jaxb.ActivityMethodDefinitionType;
import com.ralnoro.rtdm.designserver.jaxb.ActivityMethodSummaryType;
import com.ralnoro.rtdm.designserver.jaxb.ActivitySummaryType;
import com.ralnoro.rtdm.designserver.server.DesignServerStandIn;
import com.ralnoro.rtdm.designserver.ws.FaultMessagesHolder;
import com.ralnoro.rtdm.designserver.ws.proxy.DesignServerWebserviceProxy;

/**
 * Example of the design server client doing its caller's part: it reaches the design server at the URL of the
 * {@link ControlProperties#DESIGN_SERVER_URL} setting (when that is not set, it starts the design server's stand-in
 * on a free port of this machine, with the repositories "Marketing" and "Service", and sets it), puts two
 * activities into a repository through the web service proxy and a method through the delegating factory's
 * proxy for that repository, lists and reads them back, removes one, and asks for one that isn't there.
 */
public class DesignServerExample {

    public static void main(String[] args) throws Exception {
        DesignServerStandIn standIn = null;
        if (ControlProperties.getProperty(ControlProperties.DESIGN_SERVER_URL) == null) {
            standIn = new DesignServerStandIn("Marketing", "Service");
            ControlProperties.setProperty(ControlProperties.DESIGN_SERVER_URL, standIn.start(0));
        }
        try {
            run(ControlProperties.getProperty(ControlProperties.DESIGN_SERVER_URL));
        } finally {
            if (standIn != null) {
                standIn.stop();
            }
        }
    }

    static void run(String url) throws Exception {
        System.out.println("Design server: " + url);
        DesignServerWebserviceProxy service = new DesignServerWebserviceProxy(url);
        // The factory wraps the same proxy, so both paths below reach the same server.
        DesignServerFactory factory = new DesignServerDelegatingFactory(service);
        System.out.println("Repositories: " + factory.getRepositoryServer().getRepositoryNames());

        // Takes the first repository the server lists; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        String repositoryName = service.getRepositoryNames().get(0);
        System.out.println("put ScoreCustomer: " + service.putActivity(repositoryName,
                activity("ScoreCustomer", "Scores a customer for an offer", "com.example.ScoreCustomer")));
        System.out.println("put LookupHistory: " + service.putActivity(repositoryName,
                activity("LookupHistory", "Reads the contact history", "com.example.LookupHistory")));

        // This DesignServer is bound to one repository, so its calls take no repository name,
        // unlike the proxy's.
        DesignServer designServer = factory.getDesignServer(repositoryName);
        ActivityMethodDefinitionType method = new ActivityMethodDefinitionType();
        method.setName("score");
        method.setDescription("Returns the customer's score");
        // Adds the method to ScoreCustomer by name, so it has to come after that activity is put
        // above.
        System.out.println("put method score: " + designServer.putActivityMethod("ScoreCustomer", method));

        for (ActivitySummaryType summary : designServer.getActivitySummaries()) {
            System.out.println("Activity " + summary.getName() + " (" + summary.getDescription() + "), created "
                    + summary.getCreated());
        }
        ActivityDefinition read = service.getActivity(repositoryName, "ScoreCustomer");
        // The method count shows whether the method added through the DesignServer appears on the
        // activity read through the proxy.
        System.out.println("Read " + read.getName() + ": class " + read.getJavaClassName() + ", "
                + read.getMethods().size() + " method(s)");
        List<ActivityMethodSummaryType> methods = designServer.getActivityMethodSummaries("ScoreCustomer");
        for (ActivityMethodSummaryType m : methods) {
            System.out.println("Method " + m.getName() + ": "
                    + designServer.getActivityMethod("ScoreCustomer", m.getName()).getDescription());
        }

        System.out.println("remove LookupHistory: " + designServer.removeActivity("LookupHistory"));
        // The second removal, through the proxy, prints what removeActivity returns for a name
        // that is already gone.
        System.out.println("remove LookupHistory again: " + service.removeActivity(repositoryName, "LookupHistory"));
        System.out.println("Activities now: " + service.getActivitySummaries(repositoryName).size());
        try {
            // A failure on this path arrives as DesignServerException, and its message is printed
            // instead of ending the run.
            designServer.getActivity("LookupHistory");
        } catch (DesignServerException e) {
            System.out.println("getActivity LookupHistory: " + e.getMessage());
        }
        try {
            // The proxy reports this failure as a FaultMessagesHolder, whose fault messages are
            // printed.
            service.getActivitySummaries("NoSuchRepository");
        } catch (FaultMessagesHolder e) {
            System.out.println("getActivitySummaries NoSuchRepository: " + e.getFaultMessagesType().getFaultMessages());
        }
    }

    private static ActivityDefinition activity(String name, String description, String javaClassName) {
        // Sets only the name, description and Java class name; other fields keep their defaults.
        ActivityDefinition activity = new ActivityDefinition();
        activity.setName(name);
        activity.setDescription(description);
        activity.setJavaClassName(javaClassName);
        return activity;
    }
}
