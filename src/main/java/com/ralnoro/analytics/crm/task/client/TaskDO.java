/*
 * Holds the data for one task, a unit of work. The id is fixed at construction and every other
 * field is set through setters. Priority and start are held as primitives, so their getters wrap
 * them in new objects and their object setters unwrap them. Elapsed time starts at 0 and the error
 * at null.
 */
package com.ralnoro.analytics.crm.task.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.Date;

/**
 * a task is a unit of work.
 *
 */
public class TaskDO extends BaseDO {

  private static final long serialVersionUID = 2L;
  private String _id;
  private SID _sid;
  private String _name;
  private TaskType _type;
  private TaskStatus _status;

  private int _priority;
  private long _start;
  private long _elapsedTime = 0;
  private Exception _error = null;
  private String _targetId;

  private ProblemReport _problemReport;

  public TaskDO(String id) {
    _id = id;
  }

  public String getId() {
    return _id;
  }

  public SID getSessionId() {
    return _sid;
  }
  public void setSessionId(SID sid) {
    _sid = sid;
  }

  public String getName() {
    return _name;
  }
  public void setName(String name) {
    _name = name;
  }

  public TaskType getType() {
    return _type;
  }
  public void setType(TaskType type) {
    _type = type;
  }

  public TaskStatus getStatus() {
    return _status;
  }
  public void setStatus(TaskStatus status) {
    _status = status;
  }

  public Integer getPriority() {
    // Each call returns a new Integer built from the stored int.
    return new Integer(_priority);
  }
  public void setPriority(Integer priority) {
    // A null Integer throws NullPointerException when unwrapped.
    _priority = priority.intValue();
  }
  public void setPriority(int priority) {
    _priority = priority;
  }

  public Date getStart() {
    // Returns a new Date on each call, so changing it does not alter the task. Before any setStart
    // call, _start is 0, which gives the epoch date.
    return new Date(_start);
  }
  public void setStart(Date start) {
    // A null Date throws NullPointerException here. Only the millisecond value is kept.
    _start = start.getTime();
  }
  public void setStart(long start) {
    _start = start;
  }

  public Exception getError() {
    return _error;
  }
  public void setError(Exception error) {
    _error = error;
  }

  public long getElapsedTime() {
    return _elapsedTime;
  }
  public void setElapsedTime(long elapsedTime) {
    _elapsedTime = elapsedTime;
  }

  /**
   * this indicates the flow file or the object that this task was spawned for.
   */
  public String getTargetId() {
    return _targetId;
  }
  public void setTargetId(String targetId) {
    _targetId = targetId;
  }

  public ProblemReport getProblemReport() {
    return _problemReport;
  }
  public void setProblemReport(ProblemReport problemReport) {
    _problemReport = problemReport;
  }

}
