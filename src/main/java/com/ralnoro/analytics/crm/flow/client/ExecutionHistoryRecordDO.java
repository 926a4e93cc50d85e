/*
 * Data object for one past run of an item: execution and occurrence numbers, scheduled and actual
 * dates, count, elapsed time, client type, status, subject and deletion details, each with a plain
 * getter and setter. toExecuteOccurrenceVO turns it into the client-facing ExecuteOccurrenceVO,
 * carrying only some of these fields.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.ExecuteOccurrenceVO;

import java.util.Date;

public class ExecutionHistoryRecordDO
    extends BaseDO
{
  private static final long serialVersionUID = 1L;

  /**
   * Both numbers are boxed, so a record built with the no-argument constructor holds null until
   * they are set.
   */
  private Integer _executionNumber;

  private Integer _occurrenceNumber;

  private Date _scheduledExecutionDate;

  private Date _actualExecutionDate;

  private Long _count;

  private Long _executionElapsedTime;

  /**
   * The only field with a default, 0; every other field starts as null.
   */
  private Integer _clientType = 0;

  private String _status;
  
  private String _subject;
  
  /**
   * Deletion date and user are kept only on this object and are not passed on by
   * toExecuteOccurrenceVO.
   */
  private Date _deletionDate;
  
  private String _deletionUserName;

  public ExecutionHistoryRecordDO(){
    super();
  }
  
    public Integer getExecutionNumber()
    {
        return _executionNumber;
    }

    public void setExecutionNumber ( Integer executionNumber )
    {
        this._executionNumber = executionNumber;
    }

    public Integer getOccurrenceNumber ()
    {
        return _occurrenceNumber;
    }

    public void setOccurrenceNumber ( Integer occurrenceNumber )
    {
        this._occurrenceNumber = occurrenceNumber;
    }

    public Date getScheduledExecutionDate ()
    {
        return _scheduledExecutionDate;
    }

    public void setScheduledExecutionDate ( Date scheduledExecutionDate )
    {
        this._scheduledExecutionDate = scheduledExecutionDate;
    }

    public Date getActualExecutionDate ()
    {
        return _actualExecutionDate;
    }

    public void setActualExecutionDate ( Date actualExecutionDate )
    {
        this._actualExecutionDate = actualExecutionDate;
    }

    public Long getCount()
    {
        return _count;
    }

    public void setCount ( Long count )
    {
        this._count = count;
    }

    public Long getExecutionElapsedTime ()
    {
        return _executionElapsedTime;
    }

    public void setExecutionElapsedTime ( Long executionTime )
    {
        this._executionElapsedTime = executionTime;
    }

    public Integer getClientType ()
    {
        return _clientType;
    }

    public void setClientType ( Integer clientType )
    {
        this._clientType = clientType;
    }

    /**
     * Copies count, occurrence number, scheduled date, status and subject, and maps the actual
     * date to executionDate. The execution number, elapsed time, client type and deletion fields
     * are dropped, and the Date objects are passed as references, not copies.
     */
    public ExecuteOccurrenceVO toExecuteOccurrenceVO()
    {
        ExecuteOccurrenceVO eovo = new ExecuteOccurrenceVO();
        eovo.count = getCount();
        eovo.executionDate = getActualExecutionDate();
        eovo.occurrenceNumber = getOccurrenceNumber();
        eovo.scheduledDate = getScheduledExecutionDate();
        eovo.status = getStatus();
        eovo.subject = getSubject();
        return eovo;
    }

    public String getStatus() {
      return _status;
    }

    public void setStatus(String status) {
      this._status = status;
    }

    public String getSubject() {
      return _subject;
    }

    public void setSubject(String subject) {
      this._subject = subject;
    }

    public Date getDeletionDate() {
      return _deletionDate;
    }

    public void setDeletionDate(Date deletionDate) {
      this._deletionDate = deletionDate;
    }

    public String getDeletionUserName() {
      return _deletionUserName;
    }

    public void setDeletionUserName(String deletionUserName) {
      this._deletionUserName = deletionUserName;
    }

}
