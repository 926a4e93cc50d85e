/*
 * Models a scheduler trigger as a JAXB-bound display item that carries a scheduler, a type string
 * and one of three event objects: a time, file or grouping event. The constructors, setEvent and
 * initFromNode pick the event kind and set the type to "TimeEvent", "FileEvent" or "Gate".
 * getIconName, getEvent and generateXML check the event fields in a fixed order (time, then file,
 * then grouping) and use the first one that is non-null. A resource bundle is loaded once per
 * class load and supplies the default icon name and the rejection messages used by two
 * constructors.
 */
package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * <p>Java class for TriggerEventInfo complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TriggerEventInfo", propOrder = {"schedulerDataBinding", "typeDataBinding", "timeEventDataBinding",
                                                 "fileEventDataBinding", "groupingEventDataBinding"})
public class TriggerEventInfo extends DisplayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "SchedulerServer")
    protected SchedulerServerInfo schedulerDataBinding;
    // Holds "TimeEvent", "FileEvent" or "Gate" when set by this class, null after a rejected
    // constructor, or any string passed to the three-argument constructor or the setter.
    @XmlElement(name = "Type", required = true)
    protected String typeDataBinding;
    @XmlElement(name = "TimeEvent")
    protected TimeEventInfo timeEventDataBinding;
    @XmlElement(name = "FileEvent")
    protected FileEventInfo fileEventDataBinding;
    @XmlElement(name = "GroupingEvent")
    protected GroupingEventInfo groupingEventDataBinding;

    // Loaded once in the static block; if the bundle or the "Default.image" key cannot be found,
    // class initialization fails and the class cannot be used.
    private static final ResourceBundle m_bundle;
    public static final String IconName;

    static {
        String strClassName = TriggerEventInfo.class.getName(); // com.ralnoro.scheduler.model.TriggerEventInfo
        String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.')); // com.ralnoro.scheduler.model
        String strBundlePath = strPackageName + ".PropertyBundle";  // com.ralnoro.scheduler.model.PropertyBundle
        // The default locale is read at class load time, so the icon name and the rejection
        // messages keep that locale for the life of the class.
        m_bundle = ResourceBundle.getBundle(strBundlePath, Locale.getDefault());
        IconName = m_bundle.getString("Default.image");
    }

    /**
     * Gets the value of the schedulerDataBinding property.
     * 
     */
    public SchedulerServerInfo getSchedulerDataBinding() {
        return schedulerDataBinding;
    }

    /**
     * Sets the value of the schedulerDataBinding property.
     * 
     */
    public void setSchedulerDataBinding(SchedulerServerInfo value) {
        this.schedulerDataBinding = value;
    }

    /**
     * Gets the value of the typeDataBinding property.
     * 
     */
    public String getTypeDataBinding() {
        return typeDataBinding;
    }

    /**
     * Sets the value of the typeDataBinding property.
     * 
     */
    public void setTypeDataBinding(String value) {
        this.typeDataBinding = value;
    }

    /**
     * Gets the value of the timeEventDataBinding property.
     * 
     */
    public TimeEventInfo getTimeEventDataBinding() {
        return timeEventDataBinding;
    }

    /**
     * Sets the value of the timeEventDataBinding property.
     * 
     */
    public void setTimeEventDataBinding(TimeEventInfo value) {
        this.timeEventDataBinding = value;
    }

    /**
     * Gets the value of the fileEventDataBinding property.
     * 
     */
    public FileEventInfo getFileEventDataBinding() {
        return fileEventDataBinding;
    }

    /**
     * Sets the value of the fileEventDataBinding property.
     * 
     */
    public void setFileEventDataBinding(FileEventInfo value) {
        this.fileEventDataBinding = value;
    }

    /**
     * Gets the value of the groupingEventDataBinding property.
     * 
     */
    public GroupingEventInfo getGroupingEventDataBinding() {
        return groupingEventDataBinding;
    }

    /**
     * Sets the value of the groupingEventDataBinding property.
     * 
     */
    public void setGroupingEventDataBinding(GroupingEventInfo value) {
        this.groupingEventDataBinding = value;
    }

    public TriggerEventInfo() {
        super();
    }

    // Sets no event field, so getEvent and generateXML return null and getIconName falls through
    // to the grouping event icon.
    public TriggerEventInfo(String name, SchedulerServerInfo scheduler, String type) {
        super(name, null, IconName);
        schedulerDataBinding = scheduler;
        typeDataBinding = type;
    }

    public TriggerEventInfo(TimeEventInfo event, SchedulerServerInfo scheduler) {
        // The event must be non-null, because its toString and description are read before any
        // field is set; the display name is taken from the event's toString.
        super(event.toString(), event.getDescription(), IconName);
        schedulerDataBinding = scheduler;
        this.timeEventDataBinding = event;
        this.fileEventDataBinding = null;
        this.groupingEventDataBinding = null;
        typeDataBinding = "TimeEvent";
    }

    public TriggerEventInfo(FileEventInfo event, SchedulerServerInfo scheduler) {
        super(event.toString(), event.getDescription(), IconName);
        // A null scheduler is accepted for file events, whereas the grouping constructor requires
        // a non-null scheduler.
        if (scheduler == null || scheduler.isFileEventSupportedAsTriggers()) {
            schedulerDataBinding = scheduler;
            this.timeEventDataBinding = null;
            this.fileEventDataBinding = event;
            this.groupingEventDataBinding = null;
            typeDataBinding = "FileEvent";
        } else {
            // The constructor still returns normally in this branch. The object keeps the
            // scheduler but has no event and a null type, so getEvent and generateXML return null.
            // The stack trace is printed only when the system property Debug is defined, whatever
            // its value.
            final String message = m_bundle.getString("TriggerEventInfo.FileEvent.InvalidForScheduler.txt");
            InvalidParameterException ex = new InvalidParameterException(message);
            boolean debug = (System.getProperty("Debug") != null);
            if (debug) {
                ex.printStackTrace();
            }
            schedulerDataBinding = scheduler;
            fileEventDataBinding = null;
            timeEventDataBinding = null;
            groupingEventDataBinding = null;
            typeDataBinding = null;
        }
    }

    public TriggerEventInfo(GroupingEventInfo event, SchedulerServerInfo scheduler) {
        super(event.toString(), event.getDescription(), IconName);
        // A grouping event is accepted only when a scheduler is present and reports support for
        // multiple triggers; null takes the rejection branch.
        if (scheduler != null && scheduler.isMultiTriggersSupported()) {
            schedulerDataBinding = scheduler;
            this.timeEventDataBinding = null;
            this.fileEventDataBinding = null;
            this.groupingEventDataBinding = event;
            typeDataBinding = "Gate";
        } else {
            final String message = m_bundle.getString("TriggerEventInfo.GateEvent.InvalidForScheduler.txt");
            InvalidParameterException ex = new InvalidParameterException(message);
            boolean debug = (System.getProperty("Debug") != null);
            if (debug) {
                ex.printStackTrace();
            }
            schedulerDataBinding = scheduler;
            fileEventDataBinding = null;
            timeEventDataBinding = null;
            groupingEventDataBinding = null;
            typeDataBinding = null;
        }
    }

    @Override
    public String getIconName() {
        // With no event set, this falls through to the grouping icon, the same result as when a
        // grouping event is present.
        if (timeEventDataBinding != null)
            return TimeEventInfo.IconName;
        else if (fileEventDataBinding != null)
            return FileEventInfo.IconName;
        else
            return GroupingEventInfo.IconName;
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public void setName(String name) {
        // The new name is passed on to a time or file event only; a grouping event keeps its own
        // name.
        super.setName(name);
        if (timeEventDataBinding != null) {
            timeEventDataBinding.setName(name);
        } else if (fileEventDataBinding != null) {
            fileEventDataBinding.setName(name);
        }
    }

    // Only the field that matches the event's runtime type is assigned; the other event fields are
    // left as they are, and readers check the time field first. Null or any other DisplayInfo
    // fails every instanceof test and returns false without changing anything.
    public boolean setEvent(DisplayInfo event) {
        if (event instanceof TimeEventInfo) {
            timeEventDataBinding = (TimeEventInfo) event;
            typeDataBinding = "TimeEvent";
            super.setName(event.toString());
            return true;
        } else if (event instanceof FileEventInfo) {
            fileEventDataBinding = (FileEventInfo) event;
            typeDataBinding = "FileEvent";
            super.setName(event.toString());
            return true;
        } else if (event instanceof GroupingEventInfo) {
            groupingEventDataBinding = (GroupingEventInfo) event;
            typeDataBinding = "Gate";
            super.setName(event.toString());
            return true;
        }
        return false;
    }

    // Returns the first non-null event in the order time, file, grouping, or null when none is
    // set.
    public AbstractEventInfo getEvent() {
        if (timeEventDataBinding != null) {
            return timeEventDataBinding;
        } else if (fileEventDataBinding != null) {
            return fileEventDataBinding;
        } else if (groupingEventDataBinding != null) {
            return groupingEventDataBinding;
        } else {
            return null;
        }
    }

    public String getType() {
        return typeDataBinding;
    }

    public SchedulerServerInfo getScheduler() {
        return schedulerDataBinding;
    }

    // Accepts null and always reports success.
    public boolean setScheduler(SchedulerServerInfo scheduler) {
        schedulerDataBinding = scheduler;
        return true;
    }


    @Override
    public boolean equals(Object obj) {
        // Two triggers are equal by id when both ids are non-null; if either id is null, or obj is
        // not a trigger, the comparison falls back to the superclass equals.
        if (obj instanceof TriggerEventInfo) {
            String id = ((TriggerEventInfo) obj).getId();

            if (this.getId() != null && id != null) {
                return this.getId().equals(id);
            }
        } else {
            return super.equals(obj);
        }
        return super.equals(obj);
    }

    /**
     * For the listed job class ids the condition name may carry a user id,
     * separated from the name by an @ character. In that case strip off the
     * user id and just return the name.
     */
    public static String makeValidTriggerName(String condition, String classid) {
        // For the five listed class ids, condition must be non-null, because indexOf is called on
        // it; for any other class id, including null, condition is returned unchanged, even when
        // it is null. Example: "CONDITION_50@user" with a listed id gives "CONDITION_50".
        String strName = null;
        if (classid != null
            && (classid.compareTo("b379c9c1-89e0-4e72-ba43-6a416899b5dd") == 0
                || classid.compareTo("8b4dc45a-f7c7-11e7-8c3f-9a214cf093ae") == 0
                || classid.compareTo("c8b4baf0-5f9f-488e-ba76-1201e1e81aef") == 0
                || classid.compareTo("ff3aab60-8926-4e88-8af3-4287787d7d7") == 0
                || classid.compareTo("c8b4baf0-5f9f-471e-ba76-1201e1e81aef") == 0)) {
            // get rid of the user portion of conditions
            // conditions with these job ids are of the format
            // "CONDITION_50@user" where "user" is the user id.
            int index = condition.indexOf('@');
            // Requiring index > 0 means a leading '@' (for example "@user") is not stripped, so a
            // listed-id condition never becomes an empty string. Only text from the first '@'
            // onward is removed.
            if (index > 0) {
                // the name contains the user id, so strip it off. 
                strName = condition.substring(0, index);
            } else {
                strName = condition;
            }
        } else {
            strName = condition;
        }
        return strName;
    }

    // Delegates to the first non-null event in the same order as getEvent; null when no event is
    // set.
    public String generateXML() {
        if (timeEventDataBinding != null) {
            return timeEventDataBinding.generateXML();
        } else if (fileEventDataBinding != null) {
            return fileEventDataBinding.generateXML();
        } else if (groupingEventDataBinding != null) {
            return groupingEventDataBinding.generateXML();
        } else {
            return null;
        }
    }

    /**
     * Initialize the event information based upon a document node containing a schedule
     *
     * @param node
     * @throws SchedulerException
     */
    public void initFromNode(Node node) throws SchedulerException {
        // The node must be an element with a "Type" attribute, because getNamedItem gives null for
        // a missing attribute and the value is read from it directly.
        NamedNodeMap map = node.getAttributes();
        final String type = map.getNamedItem("Type").getNodeValue();
        if (type != null) {
            // "Time" and "File" are matched exactly and case-sensitively; any other value is
            // treated as a grouping event. Event fields that were set before this call are not
            // cleared.
            if (type.compareTo("Time") == 0) {
                timeEventDataBinding = new TimeEventInfo();
                timeEventDataBinding.initFromNode(node);
                typeDataBinding = "TimeEvent";
            } else if (type.compareTo("File") == 0) {
                fileEventDataBinding = new FileEventInfo();
                fileEventDataBinding.initFromNode(node);
                typeDataBinding = "FileEvent";
            } else {
                // Unlike the time and file branches, the new grouping event is not initialized
                // from the node, so it stays in its default state.
                groupingEventDataBinding = new GroupingEventInfo();
                typeDataBinding = "Gate";
            }
        }
    }

}
