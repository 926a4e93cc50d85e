package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ralnoro.services.util.XMLUtil;

/**
 * <p>
 * Java class for TimeEventInfo complex type.
 * </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeEventInfo", propOrder = {
	"schedulerDataBinding",
	"recurrenceDataBinding",
	"userDataBinding",
	"hoursDataBinding",
	"minutesDataBinding",
	"durationDataBinding",
	"timezoneDataBinding",
	"occurDataBinding"
})
public class TimeEventInfo
	extends AbstractEventInfo
	implements Serializable, FlowEventInterface, AbstractEventInterface
{

	private static final long serialVersionUID = 1L;
	
	@XmlElement(name = "SchedulerServer", required = true)
	protected SchedulerServerInfo schedulerDataBinding;
	@XmlElement(name = "Recurrence", required = true)
	protected RecurrenceBaseClass recurrenceDataBinding;
	@XmlElement(name = "User", required = true)
	protected String userDataBinding;
	@XmlElement(name = "Hours", required = true)
	protected String hoursDataBinding;
	@XmlElement(name = "Minutes", required = true)
	protected String minutesDataBinding;
	@XmlElement(name = "Duration")
	protected int durationDataBinding;
	@XmlElement(name = "Timezone", required = true)
	protected String timezoneDataBinding;
	@XmlElement(name = "Occurrence")
	protected int occurDataBinding;
	
	private static final ResourceBundle m_bundle;
	public final static String IconName;
	
	static {
		// The bundle is loaded from PropertyBundle in this class's package with the default locale
		// at class load time. A missing bundle or key makes class initialization fail.
		String strClassName = TimeEventInfo.class.getName();
		String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
		String strBundlePath = strPackageName + ".PropertyBundle";
		m_bundle = ResourceBundle.getBundle(strBundlePath, Locale.getDefault());
		IconName = m_bundle.getString("TimeEvent.image");
	}

	public TimeEventInfo() {
		// Default for the no-argument form: empty hours, minutes "00", duration 1, occur -1 (none)
		// and no recurrence or timezone.
		this(null, null, null, "", "0", "00", 1, -1, null);
	}

	public TimeEventInfo(IRecurrenceInfo recurrence, String user, String hours, String minutes, int duration)
	{
		this(recurrence, user, hours, minutes, duration, -1, null);
	}

	public TimeEventInfo
		( IRecurrenceInfo recurrence
		, String user
		, String hours
		, String minutes
		, int duration
		, int occur
		)
	{
		// The short description becomes the event name and the long form becomes its description.
		// Both are built from the constructor arguments before any field is set.
		this( toStringShortDesc(recurrence, hours, minutes, String.valueOf(duration), null, Locale.getDefault())
				, toString(recurrence, hours, minutes, String.valueOf(duration), null, Locale.getDefault())
				, recurrence
				, user
				, hours
				, minutes
				, duration
				, occur
				, null
				);
	}

	public TimeEventInfo
		( IRecurrenceInfo recurrence
		, String userId
		, String hours
		, String minutes
		, int duration
		, String timezoneID
		)
	{
		this( toStringShortDesc(recurrence, hours, minutes, String.valueOf(duration), timezoneID, Locale.getDefault())
				, toString(recurrence, hours, minutes, String.valueOf(duration), timezoneID, Locale.getDefault())
				, recurrence
				, userId
				, hours
				, minutes
				, duration
				, -1
				, timezoneID
				);
	}

	public TimeEventInfo
		( IRecurrenceInfo recurrence
		, String userId
		, String hours
		, String minutes
		, int duration
		, int occur
		, String timezoneID
		)
	{
		this( toStringShortDesc(recurrence, hours, minutes, String.valueOf(duration), timezoneID, Locale.getDefault())
				, toString(recurrence, hours, minutes, String.valueOf(duration), timezoneID, Locale.getDefault())
				, recurrence
				, userId
				, hours
				, minutes
				, duration
				, occur
				, timezoneID
				);
	}

	// All public constructors end here. The name and description are precomputed by the static
	// formatters. The recurrence must be a RecurrenceBaseClass or null, otherwise the cast throws
	// ClassCastException.
	private TimeEventInfo
		( String name
		, String description
		, IRecurrenceInfo recurrence
		, String user
		, String hours
		, String minutes
		, int duration
		, int occur
		, String timezoneID 
		)
	{
		super(name, description, IconName);

		recurrenceDataBinding = (RecurrenceBaseClass) recurrence;
		hoursDataBinding = hours;
		minutesDataBinding = minutes;
		timezoneDataBinding = timezoneID;
		durationDataBinding = duration;
		occurDataBinding = occur;
		userDataBinding = user;

		//
		// Pad a single-digit minutes value to two digits.
		//
		if (null != minutes && minutes.length() == 1) {
			if (0 == minutes.compareTo("0")) {
				minutesDataBinding = "00";
			} else if (0 == minutes.compareTo("1")) {
				minutesDataBinding = "01";
			} else if (0 == minutes.compareTo("2")) {
				minutesDataBinding = "02";
			} else if (0 == minutes.compareTo("3")) {
				minutesDataBinding = "03";
			} else if (0 == minutes.compareTo("4")) {
				minutesDataBinding = "04";
			} else if (0 == minutes.compareTo("5")) {
				minutesDataBinding = "05";
			} else if (0 == minutes.compareTo("6")) {
				minutesDataBinding = "06";
			} else if (0 == minutes.compareTo("7")) {
				minutesDataBinding = "07";
			} else if (0 == minutes.compareTo("8")) {
				minutesDataBinding = "08";
			} else if (0 == minutes.compareTo("9")) {
				minutesDataBinding = "09";
			}
		}
	}

	/**
	 * Gets the value of the schedulerDataBinding property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link SchedulerServerInfo }
	 *     
	 */
	public SchedulerServerInfo getSchedulerDataBinding() {
		return schedulerDataBinding;
	}

	/**
	 * Sets the value of the schedulerDataBinding property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link SchedulerServerInfo }
	 *     
	 */
	public void setSchedulerDataBinding(SchedulerServerInfo value) {
		this.schedulerDataBinding = value;
	}

	/**
	 * Gets the value of the recurrenceDataBinding property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link RecurrenceBaseClass }
	 *     
	 */
	public RecurrenceBaseClass getRecurrenceDataBinding() {
		return recurrenceDataBinding;
	}

	/**
	 * Sets the value of the recurrenceDataBinding property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link RecurrenceBaseClass }
	 *     
	 */
	public void setRecurrenceDataBinding(RecurrenceBaseClass value) {
		this.recurrenceDataBinding = value;
	}

	/**
	 * Gets the value of the userDataBinding property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getUserDataBinding() {
		return userDataBinding;
	}

	/**
	 * Sets the value of the userDataBinding property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setUserDataBinding(String value) {
		this.userDataBinding = value;
	}

	/**
	 * Gets the value of the hoursDataBinding property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getHoursDataBinding() {
		return hoursDataBinding;
	}

	/**
	 * Sets the value of the hoursDataBinding property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setHoursDataBinding(String value) {
		this.hoursDataBinding = value;
	}

	/**
	 * Gets the value of the minutesDataBinding property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getMinutesDataBinding() {
		return minutesDataBinding;
	}

	/**
	 * Sets the value of the minutesDataBinding property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setMinutesDataBinding(String value) {
		this.minutesDataBinding = value;
	}

	/**
	 * Gets the value of the durationDataBinding property.
	 * 
	 */
	public int getDurationDataBinding() {
		return durationDataBinding;
	}

	/**
	 * Sets the value of the durationDataBinding property.
	 * 
	 */
	public void setDurationDataBinding(int value) {
		this.durationDataBinding = value;
	}

	/**
	 * Gets the value of the timezoneDataBinding property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getTimezoneDataBinding() {
		return timezoneDataBinding;
	}

	/**
	 * Sets the value of the timezoneDataBinding property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setTimezoneDataBinding(String value) {
		this.timezoneDataBinding = value;
	}

	/**
	 * Gets the value of the occurDataBinding property.
	 * 
	 */
	public int getOccurDataBinding() {
		return occurDataBinding;
	}

	/**
	 * Sets the value of the occurDataBinding property.
	 * 
	 */
	public void setOccurDataBinding(int value) {
		this.occurDataBinding = value;
	}

	public String getType() {
		return "TimeEvent";
	}

	@Override
	public String toString() {
		return toStringIMPL( getName(), true, recurrenceDataBinding, hoursDataBinding, minutesDataBinding
							, String.valueOf(durationDataBinding), String.valueOf(occurDataBinding)
							, timezoneDataBinding, Locale.getDefault());
	}

	public String toString(Locale locale) {
		return toStringIMPL( getName(), true, recurrenceDataBinding, hoursDataBinding, minutesDataBinding
							, String.valueOf(durationDataBinding), String.valueOf(occurDataBinding)
							, timezoneDataBinding, locale);
	}

	public String toStringNoDuration(Locale locale) {
		return toStringIMPL( getName(), true, recurrenceDataBinding, hoursDataBinding, minutesDataBinding
							, "", String.valueOf(occurDataBinding), timezoneDataBinding, locale);
	}

	public String toStringShortDesc(Locale locale) {
		return toStringIMPL( getName(), true, recurrenceDataBinding, hoursDataBinding, minutesDataBinding
									, "", null, null, locale);
	}

	public static String toString(IRecurrenceInfo rinfo, String hours, String minutes, String duration, Locale loc) {
		return toStringIMPL("", false, rinfo, hours, minutes, duration, null, null, loc);
	}

	public static String toString
		( IRecurrenceInfo rinfo
		, String hours
		, String minutes
		, String duration
		, String timezone
		, Locale loc
		)
	{
		return toStringIMPL("", false, rinfo, hours, minutes, duration, null, timezone, loc);
	}

	public static String toStringNoDuration(IRecurrenceInfo rinfo, String hours, String minutes, String duration, Locale loc) {
		return toStringShortDesc(rinfo, hours, minutes, duration, null, null, loc);
	}

	public static String toStringShortDesc
		( IRecurrenceInfo rinfo
		, String hours
		, String minutes
		, String duration
		, String timezone
		, Locale loc
		)
	{
		// This overload always passes a null occur and a null timezone, so the plain short pattern
		// is the one used.
		return toStringIMPL( "", true, rinfo, hours, minutes, "", null, null, loc);
	}

	public static String toStringShortDesc
		( IRecurrenceInfo rinfo
		, String hours
		, String minutes
		, String duration
		, String occur
		, String timezone
		, Locale loc
		)
	{
		return toStringIMPL( "", true, rinfo, hours, minutes, "", occur, timezone, loc);
	}

	// Formats the display text. Without a recurrence the given name is returned unchanged. An
	// OpaqueRecurrence formats itself, and occur and timezone are not used in that case.
	private static String toStringIMPL
		( String name
		, boolean shortdesc
		, IRecurrenceInfo rinfo
		, String hours
		, String minutes
		, String duration
		, String occur
		, String timezone
		, Locale locale)
	{
		String display = name;

		if( rinfo != null ) {

			if( rinfo instanceof OpaqueRecurrence ) {
				display = ((OpaqueRecurrence) rinfo).toString(locale, hours, minutes, duration);
			}
			else {
				String recurrence = rinfo.toString(locale);

				// The order of these arguments fixes the placeholders used by the bundle patterns:
				// {0} recurrence, {1} hours, {2} minutes, {3} duration, {4} occur, {5} timezone.
				Object [] args = { recurrence, hours, minutes, duration, occur, timezone };

				if( shortdesc ) {

					// A non-empty occur other than "-1" selects the full pattern, even when a
					// timezone is also set. Only after that is the timezone pattern chosen, and
					// the plain pattern is the last choice.
					if( null != occur && occur.length() > 0 && !occur.equalsIgnoreCase("-1") ) {
						display = MessageFormat.format(m_bundle.getString("TimeEventInfo.ShortFullDisplayName.fmt"), args);
					}
					else if( timezone != null ) { 
						display = MessageFormat.format(m_bundle.getString("TimeEventInfo.ShortTimezoneDisplayName.fmt"), args);
					}
					else {
						display = MessageFormat.format(m_bundle.getString("TimeEventInfo.ShortDisplayName.fmt"), args);
					}

				}
				else {
					if( null != occur && occur.length() > 0 && !occur.equalsIgnoreCase("-1") ) {
						display = MessageFormat.format(m_bundle.getString("TimeEventInfo.FullDisplayName.fmt"), args);
					}
					else if( timezone != null ) {
						display = MessageFormat.format(m_bundle.getString("TimeEventInfo.TimezoneDisplayName.fmt"), args);
					}
					else {
						display = MessageFormat.format(m_bundle.getString("TimeEventInfo.DisplayName.fmt"), args);
					}
				}
			}
		}

		return display;
	}

	/**
	 * Gets the value of the private scheduler property.
	 *
	 * @return
	 *     possible object is
	 *     {@link SchedulerServerInfo }
	 *     
	 */
	public SchedulerServerInfo getScheduler() {
		return schedulerDataBinding;
	}

	/**
	 * Sets the value of the private scheduler property.
	 *
	 * @param scheduler
	 *     {@link SchedulerServerInfo }
	 *     
	 */
	public boolean setScheduler(SchedulerServerInfo scheduler) {
		schedulerDataBinding = scheduler;
		return true;
	}

	/**
	 * Gets the value of the private recurrence property.
	 *
	 * @return
	 *     possible object is
	 *     {@link IRecurrenceInfo }
	 *     
	 */
	public IRecurrenceInfo getRecurrence() {
		return recurrenceDataBinding;
	}

	/**
	 * Sets the value of the private recurrence property.
	 *
	 * @param recurrence
	 *     {@link IRecurrenceInfo }
	 *     
	 */
	public boolean setRecurrence(IRecurrenceInfo recurrence) {
		// Throws ClassCastException for any IRecurrenceInfo that is not a RecurrenceBaseClass.
		recurrenceDataBinding = (RecurrenceBaseClass) recurrence;
		return true;
	}

	/**
	 * Gets the value of the private hours property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getHours() {
		return hoursDataBinding;
	}

	/**
	 * Sets the value of the private hours property.
	 *
	 * @param hourString
	 *     {@link String }
	 *     
	 */
	public boolean setHours(String hourString) {
		if (validateHours(hourString)) {
			hoursDataBinding = hourString;
			return true;
		}
		return false;
	}

	/**
	 * Gets the value of the private minutes property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getMinutes() {
		return minutesDataBinding;
	}

	/**
	 * Sets the value of the private minutes property.
	 *
	 * @param minuteString
	 *     {@link String }
	 *     
	 */
	public boolean setMinutes(String minuteString) {
		if (validateMinutes(minuteString)) {
			minutesDataBinding = minuteString;
			return true;
		}
		return false;
	}

	/**
	 * Gets the value of the private timezoneID property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getTimezoneId() {
		return timezoneDataBinding;
	}

	/**
	 * Sets the value of the private timezoneID property.
	 *
	 * @param timezoneID
	 *     {@link String }
	 *     
	 */
	public boolean setTimezoneId(String timezoneID) {
		// A null argument clears the timezone. Any other value must exactly match a
		// java.util.TimeZone ID. The stored value is the ID that ICU reports for that name.
		if (timezoneID == null) {
			timezoneDataBinding = null;
			return true;
		}

		String id = oldValidateTimezone(timezoneID);
		if (id != null) {
			timezoneDataBinding = id;
			return true;
		}
		return false;
	}

	/**
	 * Gets the value of the private timezoneID property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getTimezone() {
		return timezoneDataBinding;
	}

	/**
	 * Sets the value of the private timezoneID property.
	 *
	 * @param timezone
	 *     {@link String }
	 *     
	 */
	public boolean setTimezone(String timezone) {
		// Accepts null, which clears the timezone, or an exact ICU timezone ID. An empty string is
		// rejected.
		if (validateTimezone(timezone)) {
			timezoneDataBinding = timezone;
			return true;
		}
		return false;
	}

	/**
	 * Gets the value of the private occur property.
	 *
	 * @return the occurrence count
	 */
	public int getOccur() {
		return occurDataBinding;
	}

	/**
	 * Sets the value of the private occur property.
	 *
	 * @param occur the occurrence count
	 */
	public boolean setOccur(int occur) {
		if (validateOccur(occur)) {
			occurDataBinding = occur;
			return true;
		}
		return false;
	}

	/**
	 * Gets the value of the private duration property.
	 *
	 * @return the duration
	 */
	public int getDuration() {
		return durationDataBinding;
	}

	/**
	 * Sets the value of the private duration property.
	 *
	 * @param duration the duration
	 */
	public boolean setDuration(int duration) {
		if (validateDuration(duration)) {
			durationDataBinding = duration;
			return true;
		}
		return false;
	}

	/**
	 * Gets the value of the private user property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getUser() {
		return userDataBinding;
	}

	/**
	 * Sets the value of the private user property.
	 *
	 * @param user
	 *     {@link String }
	 *     
	 */
	public boolean setUser(String user) {
		userDataBinding = user;
		return true;
	}

	// Returns true only for an AbstractRecurrence that has no end date. Every other recurrence
	// type, and null, gives false.
	public boolean isIndefinite() {
		if (recurrenceDataBinding instanceof AbstractRecurrence) {
			Calendar cal = ((AbstractRecurrence) recurrenceDataBinding).getEndDate();
			if (null == cal) {
				return true;
			}
			return false;
		}
		return false;
	}

	// A duration must be at least 1. Setting -1 through setDuration is refused.
	private boolean validateDuration(int action) {
		if (action >= 1) {
			return true;
		}
		return false;
	}

	// Occur must be at least 1, so setOccur cannot restore the -1 "none" marker. Only the
	// constructors and initFromNode can set it back.
	private boolean validateOccur(int action) {
		if (action >= 1) {
			return true;
		}
		return false;
	}

	private String oldValidateTimezone(String action) {
		if (action.length() > 0) {
			String[] timezones = TimeZone.getAvailableIDs();
			for (int x = 0, count = timezones.length; x < count; x++) {
				if (0 == action.compareTo(timezones[x])) {
					com.ibm.icu.util.TimeZone zone = com.ibm.icu.util.TimeZone.getTimeZone(action);
					return (zone != null) ? zone.getID() : null;
				}
			}
		}
		return null;
	}

	private boolean validateTimezone(String action) {
		if (action == null) {
			return true;
		}

		if (action.length() > 0) {
			String[] timezones = com.ibm.icu.util.TimeZone.getAvailableIDs();
			for (int x = 0, count = timezones.length; x < count; x++) {
				if (action.compareTo(timezones[x]) == 0) {
					return true;
				}
			}
		}

		return false;
	}

	// A null argument throws NullPointerException here. Any non-empty text is accepted, and its
	// digits and range are not checked.
	private boolean validateMinutes(String action) {
		if (action.length() > 0) {
			return true;
		}
		return false;
	}

	private boolean validateHours(String action) {
		if (action.length() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public String generateXML() {

		String xmlString = null;
		// Returns null, not an element, when there is no recurrence or the recurrence produces no
		// XML.
		if (recurrenceDataBinding == null) {
			return null;
		}

		xmlString = recurrenceDataBinding.toXML();
		if (xmlString == null) {
			return null;
		}

		StringBuffer timeXML = new StringBuffer();

		String desc = getDescription();
		// The description goes into an XML attribute XML escaped. A description containing
		// '>' anywhere after the first character is dropped to an empty string.
		if (null != desc && desc.indexOf(">") > 0) {
			desc = "";
		}
		desc = XMLUtil.normalize(desc);

		timeXML.append("<Event Type=\"Time\" Description=\"" + desc + "\">\n");
		timeXML.append(xmlString);

		// Writes the layout that initFromNode reads: hours:minutes:duration, then "#occur" unless
		// occur is -1, then "+timezone" when one is set. For example hours "9", minutes "05",
		// duration 60 and occur -1 with no zone give "<time>9:05:60</time>".
		String temp = "<time>" + hoursDataBinding + ":" + minutesDataBinding + ":" + durationDataBinding;
		if (occurDataBinding != -1) {
			temp += "#" + occurDataBinding;
		}
		if (timezoneDataBinding != null) {
			temp += "+" + timezoneDataBinding;
		}
		timeXML.append(temp + "</time>\n");

		timeXML.append("</Event>\n");
		return timeXML.toString();
	}

	@Override
	public String generateXML(boolean exportFormat) {
		return generateXML();
	}

	public void initFromXML(String xmlString) throws SchedulerException {

		Document doc = GeneralUtilities.parseXML(xmlString);

		Node node = doc.getElementsByTagName("Event").item(0);
		initFromNode(node);
	}

	public void initFromNode(Node node) throws SchedulerException {
		try {

			NamedNodeMap map = node.getAttributes();
			String type = map.getNamedItem("Type").getNodeValue();

			if (type.compareTo("Time") != 0) {
				SchedulerException se = new SchedulerException("Invalid Type");
				throw se;
			}

			NodeList cnodes = node.getChildNodes();
			int numCNodes = cnodes.getLength();
			for (int x = 0; x < numCNodes; x++) {

				Node cnode = cnodes.item(x);
				String tagname = cnode.getNodeName();

				// Parses the text of a time element laid out as hours:minutes:duration, then an
				// optional #occur, then an optional +timezone. For example
				// "9:05:60#3+America/New_York" gives hours "9", minutes "05", duration 60, occur 3
				// and timezone "America/New_York".
				if (tagname.compareTo("time") == 0) {

					// hours:minutes:duration[#occur][+timezone]
					String timeString = cnode.getFirstChild().getNodeValue();
					int firstColon = timeString.indexOf(':');
					if (firstColon > 0) {
						hoursDataBinding = timeString.substring(0, firstColon);
					}

					int secondColon = timeString.indexOf(':', firstColon + 1);
					if (secondColon > 0) {
						minutesDataBinding = timeString.substring(firstColon + 1, secondColon);
					}

					// A third colon is read as the older layout hours:minutes:duration:timezone.
					// In that layout the timezone is everything after the third colon and the
					// occur field keeps its prior value.
					int thirdColon = timeString.indexOf(':', secondColon + 1);
					if (thirdColon > 0) {
						durationDataBinding = Integer.parseInt(timeString.substring(secondColon + 1, thirdColon));
						timezoneDataBinding = timeString.substring(thirdColon + 1);
					}
					else {
						// Only the first '#' and the first '+' count. Each is taken as a separator
						// only when found past index 0.
						int hash = timeString.indexOf('#');
						int tick = timeString.indexOf('+');

						if (hash > 0) {
							durationDataBinding = Integer.parseInt(timeString.substring(secondColon + 1, hash));

							if (tick > 0) {
								occurDataBinding = Integer.parseInt(timeString.substring(hash + 1, tick));
								timezoneDataBinding = timeString.substring(tick + 1);
							}
							else {
								occurDataBinding = Integer.parseInt(timeString.substring(hash + 1));
								timezoneDataBinding = null;
							}
						}
						else {
							// With no '#', occur falls back to -1. This is the same "absent"
							// marker that generateXML and the display formats test for.
							if (tick > 0) {
								durationDataBinding = Integer.parseInt(timeString.substring(secondColon + 1, tick));
								occurDataBinding = -1;
								timezoneDataBinding = timeString.substring(tick + 1);
							}
							else {
								durationDataBinding = Integer.parseInt(timeString.substring(secondColon + 1));
								occurDataBinding = -1;
								timezoneDataBinding = null;
							}
						}
					}
				}
				else if (tagname.compareTo("schedule") == 0) {
					recurrenceDataBinding = (RecurrenceBaseClass) createFromNode(cnode);
				}
			}
		}
		catch (NullPointerException npe) {
			SchedulerException se = new SchedulerException();
			se.initCause(npe);
			throw se;
		}
		catch (RuntimeException rte) {
			SchedulerException se = new SchedulerException();
			se.initCause(rte);
			throw se;
		}
	}

	// A schedule that cannot be built into a recurrence throws, and initFromNode passes that on
	// as a SchedulerException; null is returned only for a schedule that holds no recurrence.
	private IRecurrenceInfo createFromNode(Node node) throws SchedulerException {
		return RecurrenceBaseClass.createFromNode(node);
	}

}
