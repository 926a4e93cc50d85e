/* Stand-in for the LSF job flow API (com.platform.LSFJobFlow) of the job scheduler: outside code that no registry serves; only the members the tree calls. */
package com.platform.LSFJobFlow.api;

/** What to do when an event occurs: an action (0 none .. 3), a delay, a rerun count and an alarm job. */
public class JFHandler {
    /** The highest action code accepted. */
    public static final int MAX_ACTION = 3;
    private int action;
    private int delay;
    private int numberRerun;
    private JFEvent event;
    private JFJob alarmJob;

    public int getAction() {
        return action;
    }

    public void setAction(int action) throws JFException {
        if (action < 0 || action > MAX_ACTION) {
            throw new JFException("Unknown handler action " + action);
        }
        this.action = action;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getNumberRerun() {
        return numberRerun;
    }

    public void setNumberRerun(int numberRerun) {
        this.numberRerun = numberRerun;
    }

    public JFEvent getEvent() {
        return event;
    }

    public void setEvent(JFEvent event) {
        this.event = event;
    }

    public JFJob getAlarmJob() {
        return alarmJob;
    }

    public void setAlarmJob(JFJob alarmJob) throws JFException {
        if (alarmJob != null && alarmJob.getName() == null) {
            throw new JFException("An alarm job needs a name");
        }
        this.alarmJob = alarmJob;
    }
}
