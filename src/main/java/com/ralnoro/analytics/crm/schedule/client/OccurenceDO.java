package com.ralnoro.analytics.crm.schedule.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.ExecuteOccurrenceVO;
import com.ralnoro.analytics.crm.cm.client.StatusDO;
import com.ralnoro.analytics.crm.cm.client.SurrogateKey;
import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.util.Calendar;
import java.util.Date;

/**
 * A communication occurence is a scheduled or past execution of a communication to one or more channels at a particular date or times specified.
 */

public class OccurenceDO extends BaseDO implements SurrogateKey {

    private static final long serialVersionUID = 2L;

    private Long _surrogateKeyNbr;

    private int _sequenceNumber;

    private int _executionNumber; // Number of execution run in occurrence

    private Date _startDate; // date for which this occurrence is for

    private Date _exportDate; // date and time at which this occurrence was actually executed.

    private String _statusId; // job/execution status ID

    private String _statusName; // name for the _statusId value

    /**
     * -1 means no count is available yet.
     */
    private Long _count = new Long(-1);

    private boolean _exportable = false;

    private boolean _exported = false;

    private Long _executionTime = null;

    private int _clientType = 0;

    private String _userName = null;

    private String _subject = null;

    // If true, then this object is a dummy instance
    private boolean _dummy = false;

    private Date _deletionDate; // If not null, occurrence is deleted

    /**
     * New occurrences start with the default status id, routed through the status setter so the
     * publish check is applied.
     */
    public OccurenceDO() {
        super();
        // The Virgin Default Status ...
        this.setStatusId("_32");
    }

    /**
     * One date fills both the start date and the export date, and the status is mapped directly,
     * which skips the publish check.
     */
    public OccurenceDO(int sequenceNo, Date executionDate, String statusId, String userName, int clientType, int executionNumber, String subjectID, Long surrogateKeyNbr) {
        this();
        this._sequenceNumber = sequenceNo;
        this._surrogateKeyNbr = surrogateKeyNbr;
        this._exportDate = executionDate;
        this._startDate = executionDate;

        // Older status ids are converted to current ones before storage, so no legacy id is kept.
        this._statusId = mapOldCommunicationPublishStatus(statusId);

        setUserName(userName);
        setClientType(clientType);
        setExecutionNumber(executionNumber);
        setSubject(subjectID);
    }

    /**
     * Copy constructor - Creates a new OccurenceDO copy instance from existing instance.
     * 
     * @param occ
     *            communication occurrence to be copied
     */
    public OccurenceDO(OccurenceDO occ) {
        this._sequenceNumber = occ._sequenceNumber;
        this._surrogateKeyNbr = occ._surrogateKeyNbr;
        this._startDate = occ._startDate;
        this._exportDate = occ._exportDate;

        this._statusId = mapOldCommunicationPublishStatus(occ._statusId);

        this._count = occ._count;
        this._exportable = occ._exportable;
        this._exported = occ._exported;

        this._executionNumber = occ._executionNumber;
        this._clientType = occ._clientType;
        this._userName = occ._userName;
        this._subject = occ._subject;
    }

    /**
     * Returns this objects sequenceNumber.
     * 
     * @return Returns the sequenceNumber.
     */
    public int getSequenceNumber() {
        return this._sequenceNumber;
    }

    /**
     * @sas.publish Sets this objects sequenceNumber to a new value.
     * @param sequenceNumber
     *            The sequenceNumber to set.
     */
    public void setSequenceNumber(int sequenceNumber) {
        // Each publish setter calls checkFieldPublish with the old and new value before it assigns
        // the field.
        checkFieldPublish("change publish state", this._sequenceNumber, sequenceNumber);
        this._sequenceNumber = sequenceNumber;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void setSequenceNumber(Integer sequenceNumber) {
        // Unboxing a null argument throws, and this overload skips the publish check.
        this._sequenceNumber = sequenceNumber.intValue();
    }

    /**
     * Returns this objects startDate. Date is timestamp value. Denotes start of occurrence.
     * 
     * @return Returns the startDate.
     */
    public Date getStartDate() {
        return this._startDate;
    }

    /**
     * @sas.publish Sets this objects startDate to a new value. Date is timestamp value. Denotes start of occurrence.
     * @param startDate
     *            The startDate to set.
     */
    public void setStartDate(Date startDate) {
        checkFieldPublish("change publish state", this._startDate, startDate);
        this._startDate = startDate;
    }

    /**
     * Derived end date one day after start date.
     * 
     * @return End Date based on start date.
     */
    public Date getEndDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getStartDate());
        cal.add(Calendar.HOUR, 24);

        return cal.getTime();
    }

    /**
     * Returns this objects _exportDate. Date represents the date at which the occurrence was actually executed.
     * 
     * @return Returns the _exportdate.
     */
    public Date getExportDate() {
        return this._exportDate;
    }

    /**
     * @sas.publish Sets this objects _exportDate to a new value. Date represents the date at which the occurrence was actually executed.
     * @param exportDate
     *            The exportDate to set.
     */
    public void setExportDate(Date exportDate) {
        checkFieldPublish("change publish state", this._exportDate, exportDate);
        this._exportDate = exportDate;
    }

    /**
     * Returns this objects executionDate.
     * 
     * @return Returns the executionDate.
     */
    @Deprecated
    public Date getExecutionDate() {
        return this.getExportDate();
    }

    /**
     * @sas.publish Sets this objects executionDate to a new value. Date represents the date at which the occurrence was actually executed.
     * @param executionDate
     *            The executionDate to set.
     */
    @Deprecated
    public void setExecutionDate(Date executionDate) {
        this.setExportDate(executionDate);
    }

    /**
     * Returns this objects statusId. Identifier about status returned by the scheduling service for the occurrence.
     * 
     * @return Returns the statusId.
     */
    public String getStatusId() {
        return this._statusId;
    }

    /**
     * @sas.publish Sets this objects statusId to a new value. Identifier about status returned by the scheduling service for the occurrence.
     * @param statusId
     *            The statusId to set.
     */
    public void setStatusId(String statusId) {
        // Mapping happens before the publish check, so the check compares current ids only.
        String mappedId = mapOldCommunicationPublishStatus(statusId);

        checkFieldPublish("change publish state", this._statusId, mappedId);
        this._statusId = mappedId;
    }

    /**
     * After completion, count represents the number of top level members in a communication occurrence. Default -1 means no count.
     * 
     * @return Returns the count.
     */
    public Long getCount() {
        return this._count;
    }

    /**
     * @sas.publish Sets this objects count to a new value. After completion, count represents the number of top level members in a communication occurrence.
     *              Default -1 means no count.
     * @param count
     *            The count to set.
     */
    public void setCount(Long count) {
        checkFieldPublish("change publish state", this._count, count);
        this._count = count;
    }

    /**
     * @sas.publish Sets this objects exportable to a new value. Denotes whether or not this occurrence is ready to be exported
     * @param exportable
     *            The exportable to set.
     */
    public void setExportable(boolean exportable) {
        checkFieldPublish("change publish state", this._exportable, exportable);
        this._exportable = exportable;
    }

    /**
     * @sas.publish Sets this objects exportable to a new value. Denotes whether or not this occurrence is ready to be exported.
     * @param executable
     *            The executable to set.
     */
    @Deprecated
    public void setExecutable(boolean executable) {
        this.setExportable(executable);
    }

    /**
     * Unboxing a null Boolean throws.
     */
    @Deprecated
    public void setExecutable(Boolean Executable) {
        this.setExportable(Executable);
    }

    /**
     * Returns this objects exportable.
     * 
     * @return Returns the exportable.
     */
    public boolean isExportable() {
        return this._exportable;
    }

    /**
     * Returns whether this occurrence can be executed
     * 
     * @return Returns whether executable.
     */
    @Deprecated
    public boolean isExecutable() {
        return this.isExportable();
    }

    @Deprecated
    public boolean getExportable() {
        return this._exportable;
    }

    @Deprecated
    public boolean getExecutable() {
        return this.getExportable();
    }

    /**
     * @sas.publish Sets this objects exported to a new value indicating if the communication occurrence is executed.
     * @param executed
     *            The executed to set.
     */
    @Deprecated
    public void setExecuted(boolean executed) {
        this.setExported(executed);
    }

    @Deprecated
    public void setExecuted(Boolean Executed) {
        this.setExported(Executed.booleanValue());
    }

    @Deprecated
    public boolean isExecuted() {
        return this.isExported();
    }

    @Deprecated
    public boolean getExecuted() {
        return this.getExported();
    }

    /**
     * @sas.publish Sets this objects exported to a new value indicating if the communication occurrence is exported.
     * 
     * @param exported
     *            The exported to set.
     */
    public void setExported(boolean exported) {
        checkFieldPublish("change publish state", this._exported, exported);
        this._exported = exported;
    }

    /**
     * Unlike setExported(boolean), this overload skips the publish check, and unboxing a null
     * argument throws.
     */
    @Deprecated
    public void setExported(Boolean Exported) {
        this._exported = Exported.booleanValue();
    }

    /**
     * Returns this objects exported.
     * 
     * @return Returns the exported.
     */
    public boolean isExported() {
        return this._exported;
    }

    @Deprecated
    public boolean getExported() {
        return this._exported;
    }

    /**
     * Overide default equals method
     * 
     * @param obj
     * @return boolean
     */
    public boolean equals(Object obj) {
        // Equality uses the sequence, key, dates, status, count and the two export flags; user,
        // client type, execution number, subject and deletion date are ignored.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OccurenceDO)) {
            return false;
        }

        OccurenceDO that = (OccurenceDO) obj;

        // hashCode uses the same fields, so two objects that are equal hash alike.
        return this._sequenceNumber == that._sequenceNumber && bothNullOrEqual(this._surrogateKeyNbr, that._surrogateKeyNbr) && bothNullOrEqual(this._startDate, that._startDate)
                && bothNullOrEqual(this._exportDate, that._exportDate) && bothNullOrEqual(this._statusId, that._statusId) && bothNullOrEqual(this._count, that._count)
                && this._exportable == that._exportable && this._exported == that._exported;
    }

    /**
     * Hash code built from the same fields that equals compares.
     * 
     * @return int
     */
    public int hashCode() {
        int h = this._sequenceNumber;
        h = 31 * h + (this._surrogateKeyNbr == null ? 0 : this._surrogateKeyNbr.hashCode());
        h = 31 * h + (this._startDate == null ? 0 : this._startDate.hashCode());
        h = 31 * h + (this._exportDate == null ? 0 : this._exportDate.hashCode());
        h = 31 * h + (this._statusId == null ? 0 : this._statusId.hashCode());
        h = 31 * h + (this._count == null ? 0 : this._count.hashCode());
        h = 31 * h + (this._exportable ? 1 : 0);
        h = 31 * h + (this._exported ? 1 : 0);
        return h;
    }

    /**
     * Treats two nulls as equal, and a null paired with a non-null value as not equal.
     */
    private boolean bothNullOrEqual(Object a, Object b) {
        return a == b || (a != null && b != null && a.equals(b));
    }

    /**
     * Overide default toString() method
     * 
     * @return String rep
     */
    public String toString() {
        StringBuffer stb = new StringBuffer();
        stb.append("SequenceNumber:");
        stb.append(this._sequenceNumber);
        stb.append(", Surrogate Key Number:");
        stb.append(this._surrogateKeyNbr);
        stb.append(", StartDate:");
        stb.append(this._startDate);
        stb.append(", ExportDate:");
        stb.append(this._exportDate);
        stb.append(", StatusID:");
        stb.append(this._statusId);
        stb.append(", Count:");
        stb.append(this._count);
        stb.append(", Exportable:");
        stb.append(this._exportable);
        stb.append(", Exported:");
        stb.append(this._exported);
        stb.append(", Execution Time in millis:");
        stb.append(this.getExecutionTime());
        stb.append(", User Name:");
        stb.append(this._userName);
        stb.append(", Client Type:");
        stb.append(this._clientType);
        stb.append(", Execution Number:");
        stb.append(this._executionNumber);

        return stb.toString();
    }

    /**
     * @return Returns the executionTime.
     */
    public Long getExecutionTime() {
        return this._executionTime;
    }

    /**
     * Sets the execution time in milliseconds
     * 
     * @param executionTime
     *            The executionTime to set.
     */
    public void setExecutionTime(Long executionTime) {
        this._executionTime = executionTime;
    }

    /**
     * @return Returns the clientType.
     */
    public int getClientType() {
        return this._clientType;
    }

    /**
     * @param clientType
     *            The clientType to set.
     */
    public void setClientType(int clientType) {
        this._clientType = clientType;
    }

    /**
     * @return Returns the userName.
     */
    public String getUserName() {
        return this._userName;
    }

    /**
     * @param userName
     *            The userName to set.
     */
    public void setUserName(String userName) {
        this._userName = userName;
    }

    /**
     * @return Returns the executionNumber.
     */
    public int getExecutionNumber() {
        return this._executionNumber;
    }

    /**
     * @param executionNumber
     *            The executionNumber to set.
     */
    public void setExecutionNumber(int executionNumber) {
        this._executionNumber = executionNumber;
    }

    /**
     * Converts an occurrence DO to a value object.
     */
    public ExecuteOccurrenceVO toExecuteOccurrenceVO() {
        ExecuteOccurrenceVO evo = new ExecuteOccurrenceVO();
        evo.executionDate = this.getExportDate();
        evo.scheduledDate = null;
        evo.scheduleOffset = null;
        evo.subject = this.getSubject();
        // Client types 1, 2 and 8 count as manual, 4 as scheduled and 11 as junit; any other value
        // reports unknown.
        switch (this.getClientType()) {
        case 1:
        case 2:
        case 8:
            evo.type = "manual";
            break;
        case 4:
            evo.type = "scheduled";
            break;
        case 11:
            evo.type = "junit";
            break;
        default:
            evo.type = "unknown";
        }
        // The user name is passed as the delete user.
        evo.status = StatusDO.mapStatusToScheduleProxyConst(this.getStatusId());
        evo.occurrenceNumber = this.getSequenceNumber();
        evo.count = this.getCount();
        evo.deleteUser = this.getUserName();
        evo.deletionDate = this.getDeletionDate();
        return evo;
    }

    /**
     * @return Returns the subject.
     */
    public String getSubject() {
        return _subject;
    }

    /**
     * @param subject
     *            The subject to set.
     */
    public void setSubject(String subject) {
        this._subject = subject;
    }

    public String getStatusName() {
        return _statusName;
    }

    public void setStatusName(String statusName) {
        this._statusName = statusName;
    }

    public void setDummy(boolean dummy) {
        this._dummy = dummy;
    }

    /**
     * @return Returns true if this object is a dummy instance.
     */
    public boolean isDummy() {
        return _dummy;
    }

    /**
     * @return Returns the deletionDate.
     */
    public Date getDeletionDate() {
        return _deletionDate;
    }

    /**
     * @param deletionDate
     *            The deletionDate to set.
     */
    public void setDeletionDate(Date deletionDate) {
        this._deletionDate = deletionDate;
    }

    /**
     * @see SurrogateKey#getSurrogateKeyNbr()
     */
    public Long getSurrogateKeyNbr() throws ApplicationException {
        return this._surrogateKeyNbr;
    }

    /**
     * @see SurrogateKey#getSurrogateKeyNbr(int)
     */
    public Long getSurrogateKeyNbr(int occurrence) throws ApplicationException {
        if (occurrence == this._sequenceNumber) {
            return getSurrogateKeyNbr();
        }
        throw new ApplicationException("Invalid sequence number: " + occurrence + " - Current sequence number: " + this._sequenceNumber);
    }

    /**
     * @see SurrogateKey#setSurrogateKeyNbr(long)
     */
    public void setSurrogateKeyNbr(long surrogateKeyNbr) {
        // Boxes the value so that both setters go through the same surrogate key change handling.
        setSurrogateKeyNbr(new Long(surrogateKeyNbr));
    }

    /**
     * @see SurrogateKey#setSurrogateKeyNbr(java.lang.Long)
     */
    public void setSurrogateKeyNbr(Long surrogateKeyNbr) {
        // The change handler receives the old key before the field is overwritten.
        handleSurrogateKeyChange(this._surrogateKeyNbr, surrogateKeyNbr);
        this._surrogateKeyNbr = surrogateKeyNbr;
    }

    /**
     * @param status
     *            status value
     * @return the mapped status for an old status value, otherwise the given value
     */
    private String mapOldCommunicationPublishStatus(String status) {
        // Status ids __5 through __8 become the default _32, and __9 becomes _11; any other value,
        // null included, is returned unchanged.
        String useStatus = status;
        if ("__5".equals(status) || "__6".equals(status) || "__7".equals(status)
                || "__8".equals(status)) {
            useStatus = "_32";
        } else if ("__9".equals(status)) {
            useStatus = "_11";
        }
        return useStatus;
    }

}
