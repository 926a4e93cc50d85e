/* Stand-in for the campaign server's batch launcher (ma/launcher/client Launcher, served at
   ${crm.services.url}/LauncherFactory for LauncherFactory through spring-config/ci-http-config.xml): reads
   the command line of a launch (-campaign <name, code or id> -execute), executes the campaign as
   CampaignProxy does (recorded for the engine, nothing run; the campaign stays executing) and keeps the
   launch's messages. A launch that fails ends with a LaunchComplete and its return code; one whose campaign
   is executing has none, as its run, the workspace server's, never ends here. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.ma.launcher.client.LaunchMessage;
import com.ralnoro.analytics.crm.ma.launcher.client.LaunchReturn;
import com.ralnoro.analytics.crm.ma.launcher.client.Launcher;
import com.ralnoro.analytics.crm.ma.launcher.client.ReturnCode;
import com.ralnoro.analytics.crm.ma.launcher.wrapper.client.CommandComplete;
import com.ralnoro.analytics.crm.ma.launcher.wrapper.client.CommandInitiated;
import com.ralnoro.analytics.crm.ma.launcher.wrapper.client.PrintableMessage;
import com.ralnoro.analytics.crm.task.client.AsyncProxyEventPayloadVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LauncherStandIn implements Launcher
{
    private static final Logger LOG = Logger.getLogger(LauncherStandIn.class);
    private static final String SESSION = "launchSession";

    private final CampaignServerStore store;
    private final CampaignProxyStandIn campaigns;
    private final AtomicInteger nextSession = new AtomicInteger(1);

    public LauncherStandIn(CampaignServerStore store)
    {
        this.store = store;
        campaigns = new CampaignProxyStandIn(store);
    }

    /** One node serves every launch: there is no other node to route to. */
    public void initRoutingCookie()
    {
        LOG.debug("Launcher routing cookie asked for; this server is the only node.");
    }

    public LaunchReturn main(String[] args, Map<String, String> tokens)
    {
        int session = nextSession.getAndIncrement();
        List<LaunchMessage> messages = new ArrayList<LaunchMessage>();
        List<String> argList = args == null ? new ArrayList<String>() : Arrays.asList(args);
        messages.add(new PrintableMessage(Level.INFO, "Launch " + session + ": " + argList
                                          + (tokens == null || tokens.isEmpty() ? "" : " with " + tokens)));
        ReturnCode code = launch(argList, messages);
        if (code != null)
        {
            messages.add(new CommandComplete(code.intValue(), "Launch " + session + " ended with the return code "
                                                                + code.intValue() + "."));
        }
        store.put(SESSION, String.valueOf(session), messages);
        return new CommandInitiated(session);
    }

    /** The return code of a launch that failed; null while the campaign executes. */
    private ReturnCode launch(List<String> args, List<LaunchMessage> messages)
    {
        int at = args.indexOf("-campaign");
        if (at < 0 || at + 1 >= args.size() || args.get(at + 1).startsWith("-"))
        {
            messages.add(new PrintableMessage(Level.ERROR, "The command line names no campaign: -campaign <name>."));
            return ReturnCode.INVALID_COMMAND_LINE;
        }
        for (String arg : args)
        {
            if (arg.startsWith("-") && !arg.equals("-campaign") && !arg.equals("-execute"))
            {
                messages.add(new PrintableMessage(Level.ERROR, "Unknown option " + arg + "."));
                return ReturnCode.INVALID_DIRECTIVE;
            }
        }
        if (!args.contains("-execute"))
        {
            messages.add(new PrintableMessage(Level.ERROR, "The command line asks for no action: -execute."));
            return ReturnCode.MISSING_ARGUMENT;
        }
        String name = args.get(at + 1);
        LockableVO campaign = campaign(name);
        if (campaign == null)
        {
            messages.add(new PrintableMessage(Level.ERROR, "No campaign named " + name + "."));
            return ReturnCode.CAMPAIGN_NAME_FAILURE;
        }
        messages.add(new PrintableMessage(Level.INFO, "Campaign " + campaign.name + " (" + campaign.id + ") found."));
        AsyncProxyEventPayloadVO executed = store.redeem(campaigns.executeCampaign(campaign.id).id);
        if (executed.problem != null)
        {
            messages.add(new PrintableMessage(Level.ERROR, executed.problem.headerMessage));
            return ReturnCode.EXECUTION_FAILURE;
        }
        messages.add(new PrintableMessage(Level.INFO, "Campaign " + campaign.name + " is executing: its run is handed to the engine."));
        return null;
    }

    /** The campaign of the name, code or id; null where there is none. */
    private LockableVO campaign(String name)
    {
        for (Object object : store.list("campaign"))
        {
            if (object instanceof LockableVO)
            {
                LockableVO campaign = (LockableVO) object;
                if (name.equals(campaign.name) || name.equals(campaign.id) || name.equals(code(campaign)))
                {
                    return campaign;
                }
            }
        }
        return null;
    }

    private static String code(Object campaign)
    {
        try
        {
            Object code = campaign.getClass().getField("code").get(campaign);
            return code == null ? null : code.toString();
        }
        catch (ReflectiveOperationException e)
        {
            return null;
        }
    }

    /** The launch's messages from the index on. */
    public List<LaunchMessage> getStatus(LaunchReturn session, int startingIdx)
    {
        List<LaunchMessage> messages = store.find(SESSION, String.valueOf(session.getSessionId()));
        if (messages == null)
        {
            List<LaunchMessage> unknown = new ArrayList<LaunchMessage>();
            unknown.add(new CommandComplete(ReturnCode.UNEXPECTED.intValue(), "No launch " + session.getSessionId() + "."));
            return unknown;
        }
        return new ArrayList<LaunchMessage>(messages.subList(Math.max(0, Math.min(startingIdx, messages.size() - 1)), messages.size()));
    }
}
