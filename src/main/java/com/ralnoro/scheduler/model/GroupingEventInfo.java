package com.ralnoro.scheduler.model;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for GroupingEventInfo complex type.
 */
 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "GroupingEventInfo", propOrder = {
	"targetDataBinding", 
	"conditionDataBinding", 
	"eventsDataBinding" 
})
public class GroupingEventInfo 
	extends AbstractEventInfo
	implements Serializable, FlowEventInterface, AbstractEventInterface
{

	private static final long serialVersionUID = 1L;
	
	@XmlElement(name = "Target", required = true)
	protected DisplayInfo targetDataBinding;
    @XmlElement(name = "Condition")
	protected int conditionDataBinding;
	@XmlElement(name = "Event")
	protected List<AbstractEventInfo> eventsDataBinding;
	// Both the icon name and every condition label are read from the PropertyBundle next to this
	// class; a missing bundle or key fails class loading, not a later call.
	private static final ResourceBundle m_bundle;
	public static final String IconName;
    public static final int AND = 0;
    public static final int OR = 1;
	static {
		// create bundle by determining current package name
		String strClassName = GroupingEventInfo.class.getName();
		String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
		String strBundlePath = strPackageName + ".PropertyBundle";
		m_bundle = ResourceBundle.getBundle(strBundlePath, Locale.getDefault());
        IconName = m_bundle.getString("Grouping.image");
	}
	
    public GroupingEventInfo() {
		super("", null, IconName); //$NON-NLS-1$
		// -1 means no condition chosen yet; setEventType only accepts AND (0) or OR (1), but
		// toString and generateXML treat any value other than AND, including -1, as OR.
		conditionDataBinding = -1;
		eventsDataBinding = new ArrayList<AbstractEventInfo>();
	}
	
	public GroupingEventInfo(JobInfo target) {
		super("", null, IconName); //$NON-NLS-1$
		// The id is derived from the identity hash, so it is not stable across runs; setTarget
		// recomputes it the same way.
		setId(String.valueOf(this.hashCode()));
		this.targetDataBinding = target; 
    	conditionDataBinding = -1;
		eventsDataBinding = new ArrayList<AbstractEventInfo>();
	}
	
	public GroupingEventInfo(FlowInfo target) {
		super("", null, IconName); //$NON-NLS-1$
		setId(String.valueOf(this.hashCode()));
		this.targetDataBinding = target; 
    	conditionDataBinding = -1;
		eventsDataBinding = new ArrayList<AbstractEventInfo>();
	}

	public GroupingEventInfo(JobInfo target, int type) {
		this(target);
		// An invalid type is ignored here, leaving the condition at -1.
		this.setEventType(type); 
	}

	/**
	 * Gets the value of the targetDataBinding property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link DisplayInfo }
	 *     
	 */
	public DisplayInfo getTargetDataBinding() {
		return targetDataBinding;
	}

	/**
	 * Sets the value of the targetDataBinding property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link DisplayInfo }
	 *     
	 */
	public void setTargetDataBinding(DisplayInfo value) {
		this.targetDataBinding = value;
	}

	/**
	 * Gets the value of the conditionDataBinding property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link int }
	 *     
	 */
	public int getConditionDataBinding() {
		return conditionDataBinding;
	}

	/**
	 * Sets the value of the conditionDataBinding property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link int }
	 *     
	 */
    public void setConditionDataBinding(int value) {
		this.conditionDataBinding = value;
	}

	public List<DisplayInfo> getEventsDataBinding() {
		// Returns a new list holding the same events, so adding to or removing from it does not
		// change this group.
		List<DisplayInfo> temp = new ArrayList<DisplayInfo>();
		if (eventsDataBinding != null) {
			temp.addAll(eventsDataBinding);
		}
		return temp;
	}
    public void setEventsDataBinding(List<DisplayInfo> events) {
		// Replaces the list; entries that are not AbstractEventInfo are dropped silently, and a
		// null argument throws.
		eventsDataBinding = new ArrayList<AbstractEventInfo>();
		Iterator<DisplayInfo> iterator = events.iterator();
		while (iterator.hasNext()) {
			DisplayInfo next = iterator.next();
			if (next instanceof AbstractEventInfo) {
				AbstractEventInfo event = (AbstractEventInfo) next;
				eventsDataBinding.add(event);
			}
		}
	}
	/**
	 * Gets the value of the events property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getEvents().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link AbstractEventInfo }
	 * 
	 * 
	 */
	public List<AbstractEventInfo> getEvents() {
		if (eventsDataBinding == null) {
			eventsDataBinding = new ArrayList<AbstractEventInfo>();
		}
		return this.eventsDataBinding;
	}
	public void setEvents(List<AbstractEventInfo> events) {
		// Stores the caller's list itself, so later changes to it show up here; null is allowed
		// and getEvents replaces it with an empty list.
		eventsDataBinding = events;
	}
	
	public boolean addDependency(AbstractEventInfo object) {
		// Throws if the list was set to null through setEvents.
		return eventsDataBinding.add(object);
	}

	// Removes the first match, searching this level before descending into nested groups depth
	// first; stops at the first group that removes it, so only one occurrence is removed.
	public boolean removeDependency(AbstractEventInfo object) {
		// first try to remove object from the current list.
		if (eventsDataBinding.remove(object)) {
			return true;
		}
		// if this wasn't successful, go to second level of dependencies
		boolean rc = false;
		Iterator<AbstractEventInfo> iterator = eventsDataBinding.iterator();
		while (iterator.hasNext() && !rc) {
			DisplayInfo obj = iterator.next();
			if (obj instanceof GroupingEventInfo) {
				GroupingEventInfo groupingObj = (GroupingEventInfo) obj;
				rc = groupingObj.removeDependency(object);
			}
		}
		return rc;
	}
	
	public List<DisplayInfo> getDependencies() {
		return this.getEventsDataBinding();
	}

	public boolean setDependencies(List<DisplayInfo> objects) {
		// we basically need to have a list of AbstractEvents. 
		// so go through list and check each entry
		eventsDataBinding.clear();
		Iterator<DisplayInfo> it = objects.iterator();
			while (it.hasNext()) {
				DisplayInfo di = it.next();
				if (di instanceof AbstractEventInfo) {
					AbstractEventInfo info = (AbstractEventInfo) di;
					eventsDataBinding.add(info); 
				}
			}
		return true;
	}
	
	public List<AbstractEventInfo> getDependencies2() {
		return eventsDataBinding;
	}
	
	public boolean setDependencies2(List<AbstractEventInfo> objects) {
		eventsDataBinding.clear();
		// If objects is this same list, clearing first empties it, so the group ends up empty.
		return eventsDataBinding.addAll(objects);
	}
	
	@Override
	public String toString() {
		return toString(Locale.getDefault());
	}
	
	public String toString(Locale locale) {
		return toString(conditionDataBinding, locale);
	}

	public static String toString(int type, Locale locale) {
		String text = ""; //$NON-NLS-1$
		// Any value other than AND, including -1, yields the OR text.
		if (type == AND) {
			text = m_bundle.getString("GroupingEventInfo.Condition.And.txt"); // AND //$NON-NLS-1$
		} 
			else {
			text = m_bundle.getString("GroupingEventInfo.Condition.Or.txt"); // OR //$NON-NLS-1$
			}
		return text;
	}
	
	
	// Returns the AND/OR condition, not an event kind.
	public int getEventType() {
		return conditionDataBinding;
	}

	public DisplayInfo getTarget() {
		return targetDataBinding;
	}
	
	public boolean setTarget(JobInfo target) {
		this.targetDataBinding = target; 
		setId(String.valueOf(this.hashCode()));
		return true;
	}
	
	public boolean setTarget(FlowInfo target) {
		this.targetDataBinding = target; 
		setId(String.valueOf(this.hashCode()));
		return true;
	}
	
	public boolean setEventType(int type) {
		if (type != AND && type != OR) {
			return false;
		} 
		conditionDataBinding = type;
		return true;
	}

	@Override
	public String generateXML() {
		return generateXML(false);
	}

	@Override
	public String generateXML(boolean exportFormat) {
		StringBuffer buffer = new StringBuffer();
		// An unset condition (-1) is written as OR.
		if (conditionDataBinding == AND) {
			buffer.append("<Events CombinationType=\"AND\">\n"); //$NON-NLS-1$
		} 
			else {
			buffer.append("<Events CombinationType=\"OR\">\n"); //$NON-NLS-1$
			}
		Iterator<AbstractEventInfo> iterator = eventsDataBinding.iterator();
		while (iterator.hasNext()) {
			Object obj = iterator.next();
			String xml = null;
			// Only file, time, job and grouping events are written; other event types are omitted
			// from the XML without notice.
			if (obj instanceof FileEventInfo) {
				FileEventInfo fileEvent = (FileEventInfo) obj;
				xml = fileEvent.generateXML(exportFormat);
			}
				else if (obj instanceof TimeEventInfo) {
					TimeEventInfo timeEvent = (TimeEventInfo) obj;
					xml = timeEvent.generateXML(exportFormat);
				}
					else if (obj instanceof JobEventInfo) {
						JobEventInfo jobEvent = (JobEventInfo) obj;
						xml = jobEvent.generateXML(exportFormat);
					}
						else if (obj instanceof GroupingEventInfo) {
							GroupingEventInfo eventGroup = (GroupingEventInfo) obj;
							xml = eventGroup.generateXML(exportFormat);
						}
			if (xml != null) {
				buffer.append(xml);
			}
		}
		buffer.append("</Events>\n"); //$NON-NLS-1$
		return buffer.toString();
	}
	
	public void writeObject(OutputStream out, String prefix) throws IOException {
    	byte[] bytes = null;
    	// Uses the platform default charset for all text written here.
    	byte[] newline = "\n".getBytes(); //$NON-NLS-1$
		String text = null;

    	if (eventsDataBinding != null) {
			// Each event is written as one line, "Object: id:text", after the prefix; nested
			// groups follow with one more tab of indent.
			int num = eventsDataBinding == null ? 0 : eventsDataBinding.size();
			for (int index = 0; index < num; index++) {
				DisplayInfo obj = eventsDataBinding.get(index);
				// write out prefix
				out.write(prefix.getBytes());
				// now write out object (just the string representation)
				text = "Object: " + obj.getId() + ":" + obj.toString(); //$NON-NLS-1$ //$NON-NLS-2$
				bytes = text.getBytes();
				out.write(bytes);
				// write out newline
				out.write(newline);
				if (obj instanceof GroupingEventInfo) {
					String newprefix = prefix + "\t"; //$NON-NLS-1$
					((GroupingEventInfo) obj).writeObject(out, newprefix);
				}
			}
    	}
	}
}
