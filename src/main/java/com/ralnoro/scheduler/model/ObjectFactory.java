/*
 * Registers the JAXB mapping for the scheduling model's XML: a JAXBContext built over this package
 * reads the annotations here to learn which Java class backs each global element. The class offers
 * two kinds of factory methods. No-argument create methods return fresh, empty model beans.
 * One-argument create methods wrap an existing bean in a JAXBElement tagged with one of the
 * qualified names held in the static constants, so the bean can be marshalled as a named top-level
 * element. The instance holds no state, so one factory can serve any number of calls in any order.
 */
package com.ralnoro.scheduler.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory
{
    private final static QName _TimeEvent_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "TimeEvent");
    private final static QName _DailyRecurrence_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "DailyRecurrence");
    private final static QName _TriggerEvent_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "TriggerEvent");
    private final static QName _ScheduledFlowInfo_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "ScheduledFlowInfo");
    private final static QName _SchedulerResultSet_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "SchedulerResultSet");
    private final static QName _FileEvent_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "FileEvent");
    private final static QName _SASAppServer_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "SASAppServer");
    private final static QName _SchedulerServer_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "SchedulerServer");
    private final static QName _OrRecurrence_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "OrRecurrence");
    private final static QName _BatchServer_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "BatchServer");
    private final static QName _SASFolder_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "SASFolder");
    private final static QName _Flow_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "Flow");
    private final static QName _JobRenderer_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "JobRenderer");
    private final static QName _RunHistory_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "RunHistory");
    private final static QName _FlowHistory_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "FlowHistory");
    private final static QName _DateList_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "DateList");
    private final static QName _YearlyRecurrence_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "YearlyRecurrence");
    private final static QName _Preference_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "Preference");
    private final static QName _JobDependency_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "JobDependency");
    private final static QName _Directory_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "Directory");
    private final static QName _AbstractEvent_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "AbstractEvent");
    private final static QName _GroupingEvent_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "GroupingEvent");
    private final static QName _Job_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "Job");
    private final static QName _JobEvent_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "JobEvent");
    private final static QName _OpaqueRecurrence_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "OpaqueRecurrence");
    private final static QName _NotRecurrence_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "NotRecurrence");
    private final static QName _MonthlyRecurrence_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "MonthlyRecurrence");
    private final static QName _WeeklyRecurrence_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "WeeklyRecurrence");
    private final static QName _AndRecurrence_QNAME = new QName("http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", "AndRecurrence");

    /**
     * JAXB instantiates registry classes reflectively, so this public no-argument constructor has
     * to stay; it needs no setup because every field is static.
     */
    public ObjectFactory()
    {
    }

    /**
     * Each no-argument create method just calls the bean's own no-argument constructor, so a new
     * bean has whatever defaults that constructor sets; there are 31 of these, two more than there
     * are element declarations.
     */
    public TimeEventInfo createTimeEventInfo()
    {
        return new TimeEventInfo();
    }
    public PreferenceInfo createPreferenceInfo()
    {
        return new PreferenceInfo();
    }
    public DirectoryInfo createDirectoryInfo()
    {
        return new DirectoryInfo();
    }
    public YearlyRecurrence createYearlyRecurrence()
    {
        return new YearlyRecurrence();
    }
    public DailyRecurrence createDailyRecurrence()
    {
        return new DailyRecurrence();
    }
    public SASFolder createSASFolder()
    {
        return new SASFolder();
    }
    public BatchServerInfo createBatchServerInfo()
    {
        return new BatchServerInfo();
    }
    /**
     * DisplayInfo has a factory here but no element declaration and no QName constant, so this
     * class can build it but cannot wrap it as a top-level element; the same holds for FileInfo.
     */
    public DisplayInfo createDisplayInfo()
    {
        return new DisplayInfo();
    }
    public FlowInfo createFlowInfo()
    {
        return new FlowInfo();
    }
    public JobRendererInfo createJobRendererInfo()
    {
        return new JobRendererInfo();
    }
    public RunHistory createRunHistory()
    {
        return new RunHistory();
    }
    public FlowHistory createFlowHistory()
    {
        return new FlowHistory();
    }
    public AbstractEventInfo createAbstractEventInfo()
    {
        return new AbstractEventInfo();
    }
    public GroupingEventInfo createGroupingEventInfo()
    {
        return new GroupingEventInfo();
    }
    public WeeklyRecurrence createWeeklyRecurrence()
    {
        return new WeeklyRecurrence();
    }
    public MonthlyRecurrence createMonthlyRecurrence()
    {
        return new MonthlyRecurrence();
    }
    public FileEventInfo createFileEventInfo()
    {
        return new FileEventInfo();
    }
    public FileInfo createFileInfo()
    {
        return new FileInfo();
    }
    public SchedulerServerInfo createSchedulerServerInfo()
    {
        return new SchedulerServerInfo();
    }
    /**
     * The no-argument OpaqueRecurrence constructor leaves all four strings null and skips the
     * scheduler check that its other constructors make.
     */
    public OpaqueRecurrence createOpaqueRecurrence()
    {
        return new OpaqueRecurrence();
    }
    public JobEventInfo createJobEventInfo()
    {
        return new JobEventInfo();
    }
    public NotRecurrence createNotRecurrence()
    {
        return new NotRecurrence();
    }
    public DateList createDateList()
    {
        return new DateList();
    }
    public AndRecurrence createAndRecurrence()
    {
        return new AndRecurrence();
    }
    public JobInfo createJobInfo()
    {
        return new JobInfo();
    }
    public OrRecurrence createOrRecurrence()
    {
        return new OrRecurrence();
    }
    public JobDependency createJobDependency()
    {
        return new JobDependency();
    }
    public ScheduledFlowInfo createScheduledFlowInfo()
    {
        return new ScheduledFlowInfo();
    }
    public SchedulerResultSet createSchedulerResultSet()
    {
        return new SchedulerResultSet();
    }
    public TriggerEventInfo createTriggerEventInfo()
    {
        return new TriggerEventInfo();
    }
    public SASAppServer createSASAppServer()
    {
        return new SASAppServer();
    }

    /**
     * Each one-argument create method carries the element's namespace and local name, and JAXB
     * pairs them with the method's parameter type to map the element to a class. For example, the
     * TimeEvent element maps to TimeEventInfo, so element names need not equal class names.
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "TimeEvent")
    public JAXBElement<TimeEventInfo> createTimeEvent(TimeEventInfo value)
    {
        // JAXBElement takes the qualified name, the declared type, a scope and the value.
        // JAXBElement turns a null scope into the global scope, which marks this as a top-level
        // element rather than one local to some complex type. A null value yields an element that
        // reports itself as nil.
        return new JAXBElement<TimeEventInfo>(_TimeEvent_QNAME, TimeEventInfo.class, null, value);
    }
    /**
     * This overloads the no-argument createDailyRecurrence above: arity decides whether the caller
     * gets a new bean or a wrapper around the bean passed in. A call with a null argument still
     * picks this wrapping version.
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "DailyRecurrence")
    public JAXBElement<DailyRecurrence> createDailyRecurrence(DailyRecurrence value)
    {
        return new JAXBElement<DailyRecurrence>(_DailyRecurrence_QNAME, DailyRecurrence.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "TriggerEvent")
    public JAXBElement<TriggerEventInfo> createTriggerEvent(TriggerEventInfo value)
    {
        return new JAXBElement<TriggerEventInfo>(_TriggerEvent_QNAME, TriggerEventInfo.class, null, value);
    }
    /**
     * For ScheduledFlowInfo the element name equals the class name. Most declarations here use an
     * element name without the Info suffix, for example TriggerEvent for TriggerEventInfo. The
     * QName constant must follow the element name, not the class name.
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "ScheduledFlowInfo")
    public JAXBElement<ScheduledFlowInfo> createScheduledFlowInfo(ScheduledFlowInfo value)
    {
        return new JAXBElement<ScheduledFlowInfo>(_ScheduledFlowInfo_QNAME, ScheduledFlowInfo.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "SchedulerResultSet")
    public JAXBElement<SchedulerResultSet> createSchedulerResultSet(SchedulerResultSet value)
    {
        return new JAXBElement<SchedulerResultSet>(_SchedulerResultSet_QNAME, SchedulerResultSet.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "FileEvent")
    public JAXBElement<FileEventInfo> createFileEvent(FileEventInfo value)
    {
        return new JAXBElement<FileEventInfo>(_FileEvent_QNAME, FileEventInfo.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "SASAppServer")
    public JAXBElement<SASAppServer> createSASAppServer(SASAppServer value)
    {
        return new JAXBElement<SASAppServer>(_SASAppServer_QNAME, SASAppServer.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "SchedulerServer")
    public JAXBElement<SchedulerServerInfo> createSchedulerServer(SchedulerServerInfo value)
    {
        return new JAXBElement<SchedulerServerInfo>(_SchedulerServer_QNAME, SchedulerServerInfo.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "OrRecurrence")
    public JAXBElement<OrRecurrence> createOrRecurrence(OrRecurrence value)
    {
        return new JAXBElement<OrRecurrence>(_OrRecurrence_QNAME, OrRecurrence.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "BatchServer")
    public JAXBElement<BatchServerInfo> createBatchServer(BatchServerInfo value)
    {
        return new JAXBElement<BatchServerInfo>(_BatchServer_QNAME, BatchServerInfo.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "SASFolder")
    public JAXBElement<SASFolder> createSASFolder(SASFolder value)
    {
        return new JAXBElement<SASFolder>(_SASFolder_QNAME, SASFolder.class, null, value);
    }
    /**
     * The element is called Flow while its bean is FlowInfo, so marshalling the result of this
     * method writes a Flow element carrying the FlowInfo's content.
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "Flow")
    public JAXBElement<FlowInfo> createFlow(FlowInfo value)
    {
        return new JAXBElement<FlowInfo>(_Flow_QNAME, FlowInfo.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "JobRenderer")
    public JAXBElement<JobRendererInfo> createJobRenderer(JobRendererInfo value)
    {
        return new JAXBElement<JobRendererInfo>(_JobRenderer_QNAME, JobRendererInfo.class, null, value);
    }
    /**
     * The declared type and the generic argument must be the same class. When the value's runtime
     * class is a subclass of the declared type, the marshaller adds an xsi:type attribute to
     * record it.
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "RunHistory")
    public JAXBElement<RunHistory> createRunHistory(RunHistory value)
    {
        return new JAXBElement<RunHistory>(_RunHistory_QNAME, RunHistory.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "FlowHistory")
    public JAXBElement<FlowHistory> createFlowHistory(FlowHistory value)
    {
        return new JAXBElement<FlowHistory>(_FlowHistory_QNAME, FlowHistory.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "DateList")
    public JAXBElement<DateList> createDateList(DateList value)
    {
        return new JAXBElement<DateList>(_DateList_QNAME, DateList.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "YearlyRecurrence")
    public JAXBElement<YearlyRecurrence> createYearlyRecurrence(YearlyRecurrence value)
    {
        return new JAXBElement<YearlyRecurrence>(_YearlyRecurrence_QNAME, YearlyRecurrence.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "Preference")
    public JAXBElement<PreferenceInfo> createPreference(PreferenceInfo value)
    {
        return new JAXBElement<PreferenceInfo>(_Preference_QNAME, PreferenceInfo.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "JobDependency")
    public JAXBElement<JobDependency> createJobDependency(JobDependency value)
    {
        return new JAXBElement<JobDependency>(_JobDependency_QNAME, JobDependency.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "Directory")
    public JAXBElement<DirectoryInfo> createDirectory(DirectoryInfo value)
    {
        return new JAXBElement<DirectoryInfo>(_Directory_QNAME, DirectoryInfo.class, null, value);
    }
    /**
     * The generic parameter lets this method accept AbstractEventInfo or any subclass of it, and
     * the element written is always named AbstractEvent whatever the runtime class.
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "AbstractEvent")
    public JAXBElement<AbstractEventInfo> createAbstractEvent(AbstractEventInfo value)
    {
        return new JAXBElement<AbstractEventInfo>(_AbstractEvent_QNAME, AbstractEventInfo.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "GroupingEvent")
    public JAXBElement<GroupingEventInfo> createGroupingEvent(GroupingEventInfo value)
    {
        return new JAXBElement<GroupingEventInfo>(_GroupingEvent_QNAME, GroupingEventInfo.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "Job")
    public JAXBElement<JobInfo> createJob(JobInfo value)
    {
        return new JAXBElement<JobInfo>(_Job_QNAME, JobInfo.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "JobEvent")
    public JAXBElement<JobEventInfo> createJobEvent(JobEventInfo value)
    {
        return new JAXBElement<JobEventInfo>(_JobEvent_QNAME, JobEventInfo.class, null, value);
    }
    /**
     * The OpaqueRecurrence is wrapped as is; its four string fields become the Data, Expression,
     * Scheduler and Display child elements in that order, following the propOrder on that class.
     */
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "OpaqueRecurrence")
    public JAXBElement<OpaqueRecurrence> createOpaqueRecurrence(OpaqueRecurrence value)
    {
        return new JAXBElement<OpaqueRecurrence>(_OpaqueRecurrence_QNAME, OpaqueRecurrence.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "NotRecurrence")
    public JAXBElement<NotRecurrence> createNotRecurrence(NotRecurrence value)
    {
        return new JAXBElement<NotRecurrence>(_NotRecurrence_QNAME, NotRecurrence.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "MonthlyRecurrence")
    public JAXBElement<MonthlyRecurrence> createMonthlyRecurrence(MonthlyRecurrence value)
    {
        return new JAXBElement<MonthlyRecurrence>(_MonthlyRecurrence_QNAME, MonthlyRecurrence.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "WeeklyRecurrence")
    public JAXBElement<WeeklyRecurrence> createWeeklyRecurrence(WeeklyRecurrence value)
    {
        return new JAXBElement<WeeklyRecurrence>(_WeeklyRecurrence_QNAME, WeeklyRecurrence.class, null, value);
    }
    @XmlElementDecl(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/schedulingmodel-9.3", name = "AndRecurrence")
    public JAXBElement<AndRecurrence> createAndRecurrence(AndRecurrence value)
    {
        return new JAXBElement<AndRecurrence>(_AndRecurrence_QNAME, AndRecurrence.class, null, value);
    }
}
