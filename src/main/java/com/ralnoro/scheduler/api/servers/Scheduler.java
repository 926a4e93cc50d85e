package com.ralnoro.scheduler.api.servers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;

import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.net.crypto.SealedString;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerServerInfo;

/**
 * A scheduling server as the scheduling API sees it. Scheduling servers run flows on other
 * machines; this API keeps, per server (by name), what has been submitted to it: the flows
 * (by their scheduler flow name), and the runs (instances) of each flow with their state. A
 * submitted flow gets a first run in the waiting state; runs change state only when they are
 * killed, held or released here, since no server runs them.
 */
public abstract class Scheduler {

	private static final Logger logger = Logger.getLogger(Scheduler.class);

	/** Status of {@link #makeConnection(String, SealedString)}: not connected. */
	public static final int SERVER_NOT_CONNECTED = 0;
	/** Status of {@link #makeConnection(String, SealedString)}: connected. */
	public static final int SERVER_CONNECTED = 1;
	/** Status of {@link #makeConnection(String, SealedString)}: the user gave up the log-in. */
	public static final int USER_ABORTED = 2;

	/** Characters a flow or job name may not hold on any scheduling server. */
	protected static final String INVALID_NAME_CHARS = "\\/:*?\"<>|#&'";

	/** What a server keeps: its flows and their runs. */
	protected static class ServerState {
		/**
		 * This is a LinkedHashMap, so flow names come back in first-submission order. A
		 * resubmitted flow keeps its place.
		 */
		final Map<String, FlowInfo> flows = new LinkedHashMap<String, FlowInfo>();
		final Map<String, List<FlowHistory>> runs = new HashMap<String, List<FlowHistory>>();
		final List<String> queues = new ArrayList<String>();
	}

	/**
	 * The map is static, so every Scheduler object with the same server name sees the same flows
	 * and runs in this JVM. It is guarded by its own lock, and each ServerState by its own.
	 */
	private static final Map<String, ServerState> SERVERS = new HashMap<String, ServerState>();
	/**
	 * Run ids are unique across all servers in the JVM and start at 1, so -1 is never a run id.
	 */
	private static final AtomicLong RUN_IDS = new AtomicLong(1);

	private final SchedulerServerInfo m_serverComponent;
	private String m_user;
	private boolean m_connected;
	private boolean m_defaultsSet;

	protected Scheduler(SchedulerServerInfo serverComponent) {
		m_serverComponent = serverComponent;
	}

	/** The state of the server of this scheduler, shared by every scheduler object of that server. */
	protected ServerState state() {
		// Schedulers with no name all share one state.
		String key = getName() != null ? getName() : "";
		synchronized (SERVERS) {
			ServerState s = SERVERS.get(key);
			if (s == null) {
				s = new ServerState();
				SERVERS.put(key, s);
			}
			return s;
		}
	}

	public SchedulerServerInfo getServerComponent() {
		return m_serverComponent;
	}

	public String getName() {
		return m_serverComponent != null ? m_serverComponent.getName() : null;
	}

	// ---- connection

	/** Connects as the user; a user is needed, the password is kept by the server definition. */
	public int makeConnection(String user, SealedString password) {
		// A blank user disconnects even a scheduler that was already connected.
		if (user == null || user.trim().length() == 0) {
			m_connected = false;
			return SERVER_NOT_CONNECTED;
		}
		m_user = user;
		m_connected = true;
		// The user is stored on the server definition, so the prompting overload offers it next
		// time.
		if (m_serverComponent != null) {
			m_serverComponent.setUsername(user);
		}
		logger.debug("connected to scheduling server " + getName() + " as " + user);
		return SERVER_CONNECTED;
	}

	/** Asks the user (through the prompt) for the log-in of the server and connects. */
	public int makeConnection(PromptCallbackInterface prompt) throws SchedulerException {
		// When already connected, the prompt is not shown.
		if (m_connected) {
			return SERVER_CONNECTED;
		}
		String user = m_serverComponent != null ? m_serverComponent.getUsername() : null;
		String pwd = m_serverComponent != null ? m_serverComponent.getPassword() : null;
		// Without a prompt, the stored user and password are used as they stand. A missing stored
		// user then gives SERVER_NOT_CONNECTED.
		String[] login = prompt != null ? prompt.promptLogin(getName(), user, pwd) : new String[] { user, pwd };
		if (login == null || login.length < 2) {
			return USER_ABORTED;
		}
		// [user, password], or [return value of the log-in dialog (0 = OK), user, password]
		if (login.length > 2) {
			if (!"0".equals(login[0])) {
				return USER_ABORTED;
			}
			return makeConnection(login[1], login[2] != null ? new SealedString(login[2]) : null);
		}
		return makeConnection(login[0], login[1] != null ? new SealedString(login[1]) : null);
	}

	public boolean connectToSchedulingServer(PromptCallbackInterface prompt) throws SchedulerException {
		return makeConnection(prompt) == SERVER_CONNECTED;
	}

	public boolean isConnected() {
		return m_connected;
	}

	/** The user of the connection, or null. */
	public String getUser() {
		return m_user;
	}

	public boolean closeConnection() {
		boolean was = m_connected;
		m_connected = false;
		return was;
	}

	/** Whether the server must be connected to show the advanced properties of a flow. */
	public boolean isConnectionNeededForAdvanceProperties() {
		return false;
	}

	/** Whether the server must be connected to edit the time events of a flow. */
	public boolean isConnectionNeededForTimeEvents() {
		return false;
	}

	public void setDefaultsSet(boolean flag) {
		m_defaultsSet = flag;
	}

	public boolean areDefaultsSet() {
		return m_defaultsSet;
	}

	// ---- names

	/** The name the server knows the flow by: its name, made valid for the server. */
	public String genFlowName(FlowInfo flow) {
		return makeValidFlowname(flow.getName());
	}

	/** The name of the flow that runs the flow once, now. */
	public String runNowName(String flowname) {
		// For example, "Nightly_load" gives "Nightly_load_RunNow".
		return flowname + "_RunNow";
	}

	public boolean isValidFlowName(String name) {
		// Whitespace passes this check, yet makeValidFlowname replaces it. A valid name can
		// therefore still change when made into a scheduler flow name.
		return name != null && name.trim().length() > 0 && !hasInvalidChar(name);
	}

	public boolean isValidJobName(String name) {
		return isValidFlowName(name);
	}

	/** The name with each character the server does not accept replaced by '_'. */
	public String makeValidFlowname(String name) {
		if (name == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		// The name is trimmed first, then each invalid character or whitespace becomes '_'. "
		// Nightly load " gives "Nightly_load", and "a/b" and "a b" both give "a_b", so such flows
		// replace each other.
		for (char c : name.trim().toCharArray()) {
			sb.append(INVALID_NAME_CHARS.indexOf(c) >= 0 || Character.isWhitespace(c) ? '_' : c);
		}
		return sb.toString();
	}

	/** The characters names may not hold, spaced out for a message when forDisplay. */
	public String getInvalidChars(boolean forDisplay) {
		if (!forDisplay) {
			return INVALID_NAME_CHARS;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : INVALID_NAME_CHARS.toCharArray()) {
			sb.append(c).append(' ');
		}
		return sb.toString().trim();
	}

	private static boolean hasInvalidChar(String name) {
		for (char c : name.toCharArray()) {
			if (INVALID_NAME_CHARS.indexOf(c) >= 0) {
				return true;
			}
		}
		return false;
	}

	/** Hours or minutes of a time event ("1,13" or "*" or "0-5") as numbers; "*" gives none. */
	public int[] getListFromHourMinuteStr(String value) {
		List<Integer> out = new ArrayList<Integer>();
		if (value != null) {
			// Parts keep their order and are not de-duplicated: "0-2,1" gives {0, 1, 2, 1}. A part
			// that is not a number throws NumberFormatException.
			for (String part : value.split(",")) {
				part = part.trim();
				if (part.length() == 0 || part.equals("*")) {
					continue;
				}
				// Because dash must be > 0, a leading minus stays part of the number. A range
				// whose end is below its start adds nothing.
				int dash = part.indexOf('-');
				if (dash > 0) {
					int from = Integer.parseInt(part.substring(0, dash).trim());
					int to = Integer.parseInt(part.substring(dash + 1).trim());
					for (int i = from; i <= to; i++) {
						out.add(i);
					}
				} else {
					out.add(Integer.parseInt(part));
				}
			}
		}
		int[] result = new int[out.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = out.get(i);
		}
		return result;
	}

	public int getMaxJobPriority() {
		return 4;
	}

	public boolean isDependenciesEnabled() {
		return true;
	}

	public boolean isHistorySupported() {
		return true;
	}

	public boolean areQueues() {
		return !state().queues.isEmpty();
	}

	public List<String> getQueues() {
		// The copy is taken under the shared state's lock, so it never sees a half-done addQueue.
		synchronized (state()) {
			return new ArrayList<String>(state().queues);
		}
	}

	/** Adds a queue that flows can be submitted to. */
	public void addQueue(String queue) {
		synchronized (state()) {
			// Duplicates are ignored, and the order of adding is kept.
			if (!state().queues.contains(queue)) {
				state().queues.add(queue);
			}
		}
	}

	// ---- flows and runs

	/**
	 * Submits the flow under its scheduler flow name; the flow gets a first run, waiting. A flow
	 * submitted again replaces the one of that name.
	 */
	public FlowHistory submitFlow(FlowInfo flow) {
		String name = genFlowName(flow);
		ServerState s = state();
		synchronized (s) {
			// This replaces any flow with the same scheduler flow name. Its runs stay, and the new
			// run is numbered after them: a third submission of "Nightly_load" makes run
			// "Nightly_load_3".
			s.flows.put(name, flow);
			FlowHistory run = new FlowHistory(RUN_IDS.getAndIncrement(), flow.getName(), name, name + "_" + (runsOf(s, name).size() + 1), new Date());
			runsOf(s, name).add(run);
			logger.info("flow " + name + " submitted to " + getName() + " by " + m_user);
			return run;
		}
	}

	/**
	 * An unknown name gets an empty list stored for it. Callers hold the state's lock.
	 */
	private static List<FlowHistory> runsOf(ServerState s, String name) {
		List<FlowHistory> runs = s.runs.get(name);
		if (runs == null) {
			runs = new ArrayList<FlowHistory>();
			s.runs.put(name, runs);
		}
		return runs;
	}

	/** Whether the server holds the flow. */
	public boolean verifyFlowScheduled(FlowInfo flow) {
		ServerState s = state();
		synchronized (s) {
			return s.flows.containsKey(genFlowName(flow));
		}
	}

	/** Removes the flow (by scheduler flow name) and its runs; false when the server does not hold it. */
	public boolean removeFlow(String flowname) throws SchedulerException {
		if (flowname == null) {
			throw new SchedulerException("No flow to remove from " + getName());
		}
		ServerState s = state();
		synchronized (s) {
			// The runs go even when the flow is not held, so a later submission numbers its runs
			// from _1 again.
			s.runs.remove(flowname);
			return s.flows.remove(flowname) != null;
		}
	}

	public boolean removeFlow(FlowInfo flow) throws SchedulerException {
		return removeFlow(genFlowName(flow));
	}

	/** The runs of the flow, latest first. */
	public List<FlowHistory> getFlowHistoryList(FlowInfo flow) {
		ServerState s = state();
		synchronized (s) {
			List<FlowHistory> out = new ArrayList<FlowHistory>(runsOf(s, genFlowName(flow)));
			// Runs are appended in submission order, so reversing the list puts the latest first.
			Collections.reverse(out);
			return out;
		}
	}

	/** The latest runs (at most count; all when count is 0 or less) of the user's flows, or of the given flows. */
	public List<FlowHistory> getFlowHistoryList(String user, List<FlowInfo> flows, int count) {
		List<FlowHistory> out = new ArrayList<FlowHistory>();
		ServerState s = state();
		synchronized (s) {
			if (flows != null) {
				for (FlowInfo f : flows) {
					out.addAll(runsOf(s, genFlowName(f)));
				}
			} else {
				for (List<FlowHistory> runs : s.runs.values()) {
					out.addAll(runs);
				}
			}
		}
		// The copy is sorted outside the lock, latest start first. Start times must not be null,
		// and submitFlow always sets one.
		Collections.sort(out, new java.util.Comparator<FlowHistory>() {
			public int compare(FlowHistory a, FlowHistory b) {
				return b.getStartTime().compareTo(a.getStartTime());
			}
		});
		// The result is a copy, not a view of the full list: 5 runs with count 3 give the three
		// latest.
		return count > 0 && out.size() > count ? new ArrayList<FlowHistory>(out.subList(0, count)) : out;
	}

	public List<FlowHistory> getFlowHistoryList(String user, int count) {
		return getFlowHistoryList(user, null, count);
	}

	/** The id of the latest run of the flow, or -1. */
	public long getFlowInstance(FlowInfo flow) {
		List<FlowHistory> runs = getFlowHistoryList(flow);
		// Index 0 is the latest run, because the list comes back reversed.
		return runs.isEmpty() ? -1 : runs.get(0).getID();
	}

	/** The finish time of the run, or null when it has not ended (or is not known). */
	public Date getFinishTime(long runId) {
		FlowHistory run = findRun(runId);
		return run != null ? run.getFinishTime() : null;
	}

	/** The latest run of the deployed flow, or null; the server must be connected. */
	public FlowHistory getFlowHistory(JFJob flow) throws SchedulerException {
		// Unlike getFlowHistoryList, this needs a connection.
		if (!m_connected) {
			throw new SchedulerException("Not connected to the scheduling server " + getName());
		}
		try {
			String name = makeValidFlowname(flow.getName());
			ServerState s = state();
			synchronized (s) {
				List<FlowHistory> runs = runsOf(s, name);
				// The last run added is the latest.
				return runs.isEmpty() ? null : runs.get(runs.size() - 1);
			}
		} catch (java.rmi.RemoteException e) {
			// A name that cannot be read from the metadata gives no run rather than an error.
			return null;
		}
	}

	/** Ends the run as killed; the server must be connected. */
	public void killFlowInstance(FlowHistory run) throws SchedulerException {
		if (!m_connected) {
			throw new SchedulerException("Not connected to the scheduling server " + getName());
		}
		// A null run is ignored, but only after the connection check.
		if (run != null) {
			// setState records the finish time only once, so killing a run that has already ended
			// keeps its first finish time.
			run.setState(FlowHistory.STATE_KILLED, "Killed", 0);
			logger.info("run " + run.getInstanceName() + " killed on " + getName());
		}
	}

	/** The run with the id, or null. */
	protected FlowHistory findRun(long runId) {
		ServerState s = state();
		synchronized (s) {
			for (List<FlowHistory> runs : s.runs.values()) {
				for (FlowHistory r : runs) {
					if (r.getID() == runId) {
						return r;
					}
				}
			}
		}
		return null;
	}

	/** The run with the instance name, or null. */
	protected FlowHistory findRun(String instanceName) {
		ServerState s = state();
		synchronized (s) {
			for (List<FlowHistory> runs : s.runs.values()) {
				for (FlowHistory r : runs) {
					// Instance names can repeat after removeFlow, and HashMap order is not
					// defined, so which match is returned is not fixed.
					if (r.getInstanceName().equals(instanceName)) {
						return r;
					}
				}
			}
		}
		return null;
	}

	/** Drops a run of the flow (by scheduler flow name) from what the server keeps. */
	protected void forgetRun(String flowname, FlowHistory run) {
		ServerState s = state();
		synchronized (s) {
			// An unknown flow name gets an empty run list as a side effect.
			runsOf(s, flowname).remove(run);
		}
	}

	/** The scheduler flow names of the flows the server holds. */
	public List<String> getFlowNames() {
		ServerState s = state();
		synchronized (s) {
			return new ArrayList<String>(s.flows.keySet());
		}
	}

	/** The flow (by scheduler flow name) the server holds, or null. */
	protected FlowInfo findFlow(String flowname) {
		ServerState s = state();
		synchronized (s) {
			return s.flows.get(flowname);
		}
	}
}
