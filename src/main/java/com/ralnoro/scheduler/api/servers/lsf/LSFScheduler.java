package com.ralnoro.scheduler.api.servers.lsf;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFException;
import com.platform.LSFJobFlow.api.JFFlowEvent;
import com.platform.LSFJobFlow.api.JFHandler;
import com.platform.LSFJobFlow.api.JFJob;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SchedulerServerInfo;

/**
 * A scheduling server of the platform process manager (LSF): besides the flows it keeps the
 * process manager's definition of each job of a flow, its calendars, and the defaults its flows
 * are written with (time zone, standard output and error, scoping, output directory). The
 * exception handlers of a flow are kept with the flow as XML (see genFlowHandlersXML).
 */
public class LSFScheduler extends Scheduler {

	/**
	 * Both maps are static and keyed by server name, so instances with the same name share jobs
	 * and calendars. Each map is guarded by synchronizing on itself.
	 */
	private static final Map<String, Map<String, JFJob>> JOBS = new HashMap<String, Map<String, JFJob>>();
	private static final Map<String, Map<String, LSFCalendar>> CALENDARS = new HashMap<String, Map<String, LSFCalendar>>();

	private String m_timeZoneOrientation;
	private String m_stdout;
	private String m_stderr;
	private boolean m_scoping;
	private String m_outputDirectory;

	public LSFScheduler(SchedulerServerInfo server) {
		super(server);
	}

	public void setTimeZoneOrientation(String timeZone) { m_timeZoneOrientation = timeZone; }
	public String getTimeZoneOrientation() { return m_timeZoneOrientation; }
	public void setStdout(String stdout) { m_stdout = stdout; }
	public String getStdout() { return m_stdout; }
	public void setStderr(String stderr) { m_stderr = stderr; }
	public String getStderr() { return m_stderr; }
	public void setScoping(boolean scoping) { m_scoping = scoping; }
	public boolean isScoping() { return m_scoping; }
	public void setOutputDirectory(String dir) { m_outputDirectory = dir; }
	public String getOutputDirectory() { return m_outputDirectory; }

	@Override
	public boolean isConnectionNeededForAdvanceProperties() {
		return true;
	}

	/** Defines (or redefines) a calendar of the server from its expression. */
	public void defineCalendar(String name, String expression) {
		synchronized (CALENDARS) {
			Map<String, LSFCalendar> cals = CALENDARS.get(getName());
			if (cals == null) {
				cals = new HashMap<String, LSFCalendar>();
				CALENDARS.put(getName(), cals);
			}
			// Defining a calendar under an existing name replaces it.
			cals.put(name, new LSFCalendar(name, expression));
		}
	}

	/** The calendar of the name (such as "Holidays@Sys"), or null. */
	public LSFCalendar getCalendar(String name) {
		synchronized (CALENDARS) {
			Map<String, LSFCalendar> cals = CALENDARS.get(getName());
			return cals != null ? cals.get(name) : null;
		}
	}

	/**
	 * The process manager's definition of the job in the flow; the first request makes it, with the
	 * job's name and the user of the connection, and later changes to it are kept.
	 */
	public JFJob getJFJob(JobInfo job, FlowInfo flow) {
		// The key joins flow and job names, as "Daily:Load", so the same job name in two flows
		// gives two definitions.
		String key = genFlowName(flow) + ":" + job.getName();
		synchronized (JOBS) {
			Map<String, JFJob> jobs = JOBS.get(getName());
			if (jobs == null) {
				jobs = new HashMap<String, JFJob>();
				JOBS.put(getName(), jobs);
			}
			JFJob jfjob = jobs.get(key);
			// Later calls return this same object, so settings made on it stay.
			if (jfjob == null) {
				jfjob = new JFJob();
				jfjob.setName(job.getName());
				jfjob.setUserName(getUser());
				jobs.put(key, jfjob);
			}
			return jfjob;
		}
	}

	/** The exception handlers written as XML by {@link #genFlowHandlersXML(JFHandler[])}; none for null or empty XML. */
	public JFHandler[] getFlowHandlers(String xml) {
		List<JFHandler> out = new ArrayList<JFHandler>();
		if (xml == null || xml.trim().length() == 0) {
			return new JFHandler[0];
		}
		try {
			// Handler elements are found at any depth. Within each, only the first Event and the
			// first AlarmJob are read.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
			NodeList list = doc.getElementsByTagName("Handler");
			for (int i = 0; i < list.getLength(); i++) {
				Element h = (Element) list.item(i);
				JFHandler handler = new JFHandler();
				// A missing or non-numeric Action, Delay, Rerun or ExecutionType throws, and is
				// reported below as invalid XML.
				handler.setAction(Integer.parseInt(h.getAttribute("Action")));
				handler.setDelay(Integer.parseInt(h.getAttribute("Delay")));
				handler.setNumberRerun(Integer.parseInt(h.getAttribute("Rerun")));
				NodeList events = h.getElementsByTagName("Event");
				if (events.getLength() > 0) {
					JFFlowEvent event = new JFFlowEvent();
					setAttributes(event, ((Element) events.item(0)).getAttribute("Attributes"));
					handler.setEvent(event);
				}
				NodeList alarms = h.getElementsByTagName("AlarmJob");
				if (alarms.getLength() > 0) {
					Element a = (Element) alarms.item(0);
					JFJob alarm = new JFJob();
					alarm.setName(a.getAttribute("Name"));
					alarm.setUserName(a.getAttribute("User"));
					alarm.setExecutionType(Integer.parseInt(a.getAttribute("ExecutionType")));
					// Pairs are split on ';' and at the first '=', so "a=1;b=x=y" sets a to 1 and
					// b to x=y. A pair with no name or no '=' is skipped.
					for (String pair : a.getAttribute("Attributes").split(";")) {
						int eq = pair.indexOf('=');
						if (eq > 0) {
							alarm.setAttribute(pair.substring(0, eq), pair.substring(eq + 1));
						}
					}
					handler.setAlarmJob(alarm);
				}
				out.add(handler);
			}
		} catch (JFException e) {
			throw new IllegalArgumentException("Invalid flow handler: " + e.getMessage(), e);
		} catch (Exception e) {
			throw new IllegalArgumentException("Flow handlers are not valid XML: " + e.getMessage(), e);
		}
		return out.toArray(new JFHandler[out.size()]);
	}

	private static void setAttributes(JFEvent event, String attributes) {
		// An empty attribute string sets nothing.
		for (String pair : attributes.split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				event.setAttribute(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
	}

	/** The exception handlers as XML: a Handlers element with one Handler (its Event and AlarmJob) per handler. */
	public String genFlowHandlersXML(JFHandler[] handlers) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("Handlers");
			doc.appendChild(root);
			for (JFHandler handler : handlers) {
				Element h = doc.createElement("Handler");
				h.setAttribute("Action", String.valueOf(handler.getAction()));
				h.setAttribute("Delay", String.valueOf(handler.getDelay()));
				h.setAttribute("Rerun", String.valueOf(handler.getNumberRerun()));
				if (handler.getEvent() != null) {
					Element e = doc.createElement("Event");
					e.setAttribute("Attributes", handler.getEvent().getAttributes());
					h.appendChild(e);
				}
				JFJob alarm = handler.getAlarmJob();
				if (alarm != null) {
					Element a = doc.createElement("AlarmJob");
					// A null name or user is written as an empty attribute.
					a.setAttribute("Name", alarm.getName() != null ? alarm.getName() : "");
					a.setAttribute("User", alarm.getUserName() != null ? alarm.getUserName() : "");
					a.setAttribute("ExecutionType", String.valueOf(alarm.getExecutionType()));
					a.setAttribute("Attributes", alarm.getAttributes());
					h.appendChild(a);
				}
				root.appendChild(h);
			}
			StringWriter w = new StringWriter();
			javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
			// Without the declaration the text starts at the Handlers element.
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.transform(new DOMSource(doc), new StreamResult(w));
			return w.toString();
		} catch (Exception e) {
			throw new IllegalStateException("Cannot write the flow handlers: " + e.getMessage(), e);
		}
	}
}
