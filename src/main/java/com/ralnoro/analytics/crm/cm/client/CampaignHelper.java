package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ErrorCode;
import com.ralnoro.analytics.crm.error.client.MAProblem;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.client.FlowScheduleHelper;
import com.ralnoro.analytics.crm.schedule.client.OccurenceDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleInfoInterface;
import com.ralnoro.analytics.crm.schedule.client.ScheduleOffsetDO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * This class contains utility methods for the objects used by 
 * the campaign wizard.
 */
public class CampaignHelper
{

	/**
	 Maximum number of occurrences that can be displayed in a schedule
	 */
	public static final int MAX_NUM_OCCURENCES = Integer.getInteger("sas.ci.maxNumOccurrences", 106).intValue();

	/**
	 Maximum number of (executed) occurrences that can be displayed 
	 */
	public static final int MAX_EXECUTED_TO_DISPLAY = Integer.getInteger("sas.ci.maxExecutedOccurrences", 53).intValue();


	/**
	 * Returns true if the schedule is a default schedule.
	 * @param schedule schedule
	 * @param creationDate creation date of the object
	 * @return true if default schedule
	 */
	public static boolean isDefaultSchedule(ScheduleDO schedule, Date creationDate)
	{
		// The default end is exactly one calendar day after creation, at the same local time. Both
		// dates must match to the millisecond.
		Calendar cal = Calendar.getInstance();
		Date defaultStartDate = creationDate;
		cal.setTime(defaultStartDate);
		cal.add(Calendar.DATE, 1);
		Date defaultEndDate = cal.getTime();
		return defaultStartDate.equals(schedule.getStartDate()) && defaultEndDate.equals(schedule.getEndDate());
	}

	/**
	 * Creates a list of occurrences from a schedule.
	 * @param schedule
	 * @param statusId
	 * @return List of OccurenceDO
	 */
	public static List<OccurenceDO> createOccurenceList(ScheduleDO schedule, String statusId)
	{
		List<OccurenceDO> occurrences = new ArrayList<OccurenceDO>();

		createOrUpdateOccurenceList(schedule, statusId, occurrences);

		return occurrences;
	}

	/**
	 * Updates the occurrence list according to a new schedule
	 * @param schedule
	 * @param statusId
	 * @param occurrences
	 */
	public static void updateOccurenceList(ScheduleDO schedule, String statusId, List<OccurenceDO> occurrences)
	{
		// An empty list is left empty. Use createOccurenceList to build a new one.
		if (!occurrences.isEmpty())
		{
			createOrUpdateOccurenceList(schedule, statusId, occurrences);
		}
	}

	/**
	 * Checks to see if schedule is in the past.
	 * @param schedule schedule
	 * @return true if schedule is in the past
	 */
	public static boolean isScheduleInPast(ScheduleDO schedule)
	{
		boolean rval = false;
		Date now = new Date();
		// A one-off schedule is in the past only if its execution date exists and is before now.
		if (schedule.getRecurrenceType().equals("none"))
		{
			Date execDate = schedule.getExecutionDate();
			rval = execDate != null && execDate.before(now);
		}
		else if (schedule.getRecurrencePeriodType().equals("after") || schedule.getRecurrencePeriodType().equals("by"))
		{
			// compute occurrence dates
			Calendar firstOccur = computeFirstOccurrence(schedule);
			Calendar lastOccur = Calendar.getInstance();
			int maxNumOccurences = computeLastOccurrence(firstOccur, lastOccur, schedule);

			// find first occurrence that is after now
			boolean futureOccurFound = false;
			Calendar nextOccur = Calendar.getInstance();
			nextOccur.setTime(firstOccur.getTime());
			// Occurrences are counted from 1, so index i is occurrence i + 1 and the next one is i
			// + 2. Each date is computed from firstOccur, not from the previous date, so a clamped
			// month day does not carry into later months.
			for (int i = 0; i < maxNumOccurences && (!nextOccur.after(lastOccur)); nextOccur = computeNextOccurrence(firstOccur, i + 1 + 1, schedule), i++)
			{
				// The execution offset is applied before comparing with now. An occurrence
				// starting earlier still counts as future if its offset execution time is later
				// than now.
				Date executionDate = ScheduleOffsetDO.computeOffset(nextOccur, schedule.getExecutionOffset(), true);
				if (executionDate.after(now))
				{
					futureOccurFound = true;
					break;
				}
			}
			// True only when every occurrence within both the count limit and the date limit
			// executes before now.
			rval = !futureOccurFound;
		}
		return rval;
	}

	/**
	 * Checks to see if schedule is in the past.
	 * @param scheduleIF schedule or schedule wrapper 
	 * @param groupSchedule campaign group schedule, use if the schedule param is a schedule wrapper
	 * @return true if schedule is in the past
	 */
	public static boolean isScheduleInPast(ScheduleInfoInterface scheduleIF, ScheduleDO groupSchedule)
	{
		if (scheduleIF == null)
		{
			return false;
		}
		boolean rval = false;
		Date now = new Date();
		ScheduleDO schedule = null;

		if (scheduleIF instanceof ScheduleDO)
		{
			schedule = (ScheduleDO) scheduleIF;
		}
		else
		{
			// A non-ScheduleDO wrapper takes its recurrence settings from the group schedule, so
			// groupSchedule must not be null in that case.
			schedule = groupSchedule;
		}

		if (schedule.getRecurrenceType().equals("none"))
		{
			Date execDate = schedule.getExecutionDate();

			if (scheduleIF instanceof ScheduleOffsetDO)
			{
				// For a one-off schedule, the wrapper's own offset moves the execution date before
				// the comparison.
				execDate = ((ScheduleOffsetDO) scheduleIF).addOffset(execDate);
			}

			// by defn, false if execDate = null 
			rval = execDate != null && execDate.before(now);
		}
		else
		// recurring Schedule option
		{
			if (schedule.getRecurrencePeriodType().equals("after") || schedule.getRecurrencePeriodType().equals("by"))
			{
				// compute occurrence dates
				Calendar firstOccur = computeFirstOccurrence(schedule);
				Calendar lastOccur = Calendar.getInstance();
				int maxNumOccurences = computeLastOccurrence(firstOccur, lastOccur, schedule);

				// find first occurrence that is after now
				boolean futureOccurFound = false;
				Calendar nextOccur = Calendar.getInstance();
				nextOccur.setTime(firstOccur.getTime());
				for (int i = 0; i < maxNumOccurences && (!nextOccur.after(lastOccur)); nextOccur = computeNextOccurrence(firstOccur, i + 1 + 1, schedule), i++)
				{
					Date executionDate = ScheduleOffsetDO.computeOffset(nextOccur, schedule.getExecutionOffset(), true);
					if (executionDate.after(now))
					{
						futureOccurFound = true;
						break;
					}
				}
				rval = !futureOccurFound;
			}
		}

		return rval;
	}

	/**
	 * Updates occurrence list. Creates a new list if occurrences is empty.
	 * @param schedule
	 * @param statusId
	 * @param occurrences
	 */
	private static void createOrUpdateOccurenceList(ScheduleDO schedule, String statusId, List occurrences)
	{
		if (occurrences == null)
		{
			return;
		}

		// Without a start date nothing can be computed, so the list is left untouched.
		if (schedule.getStartDate() == null)
		{
			return;
		}

		// now compute the first occurrence
		Calendar firstOccur = computeFirstOccurrence(schedule);

		// remove occurrences that have been exported
		if (occurrences.size() > 0)
		{
			int currOccurIdx = getNextExecutableOccurrenceIndex(occurrences);

			// get rid of old occurrences - we only want to
			// display a certain number of them
			int toDelete;
			if (currOccurIdx < 0)
			{
				// With no unexported occurrence, only the last MAX_EXECUTED_TO_DISPLAY entries are
				// kept. With 60 entries and a limit of 53, the first 7 are removed. A negative
				// count removes nothing.
				toDelete = occurrences.size() - MAX_EXECUTED_TO_DISPLAY;
			}
			else
			{
				// Keeps at most MAX_EXECUTED_TO_DISPLAY exported entries before the first
				// unexported one. If it is at index 58 and the limit is 53, 5 are removed and it
				// moves to index 53.
				toDelete = currOccurIdx - MAX_EXECUTED_TO_DISPLAY;
			}

			for (int i = 0; i < toDelete; i++)
			{
				occurrences.remove(0);
			}

			// if all occurrences of an "end after N occurrences" schedule exist, then we need to return
			if (schedule.getRecurrencePeriodType().equals("after") && schedule.getRecurrencePeriodEndAfterType().equals("occur"))
			{
				int endAfter = schedule.getRecurrencePeriodEndAfter();
				// The list cannot be empty here. The removals above always leave at least
				// min(size, MAX_EXECUTED_TO_DISPLAY) entries, or the unexported entry and
				// everything after it.
				OccurenceDO occur = (OccurenceDO) occurrences.get(occurrences.size() - 1);
				// Once the last stored sequence number reaches the requested count, nothing is
				// added and the end date is not changed.
				if (occur.getSequenceNumber() >= endAfter)
				{
					return;
				}
			}

			// recompute the first occurrence date
			if (occurrences.size() > 0)
			{
				OccurenceDO occur = (OccurenceDO) occurrences.get(0);
				Date date = occur.getStartDate();
				// Generation restarts from the oldest kept entry, so list index 0 lines up with
				// loop index 0 below.
				firstOccur.setTime(date);
			}

		}

		// compute the last occurrence date
		Calendar lastOccur = Calendar.getInstance();

		int maxNumOccurences = computeLastOccurrence(firstOccur, lastOccur, schedule);
		// A count limit is reduced by the occurrences that precede the oldest kept entry.
		if (maxNumOccurences != Integer.MAX_VALUE && !occurrences.isEmpty())
			maxNumOccurences -= ((OccurenceDO) occurrences.get(0)).getSequenceNumber() - 1;
		// The cap covers the whole list, kept entries included, so at most MAX_NUM_OCCURENCES
		// entries exist after the loop.
		if (maxNumOccurences > MAX_NUM_OCCURENCES)
			maxNumOccurences = MAX_NUM_OCCURENCES;

		//
		// Now we have all the existing occurrences in the occurrence list.
		// Need to compute any new occurrences, if any
		//

		// first occurrence date
		Calendar nextOccur = Calendar.getInstance();
		nextOccur.setTime(firstOccur.getTime());

		// find the sequence number
		int seqNum;
		if (occurrences.isEmpty())
		{
			// a new list starts with the first occurrence
			seqNum = 1;
		}
		else
		{
			OccurenceDO occur = (OccurenceDO) occurrences.get(0);
			// Numbering continues from the oldest kept entry, so entries removed above still count
			// toward the sequence.
			seqNum = occur.getSequenceNumber();
		}

		// Index i matches list position i. Existing entries are kept as they are, and only
		// positions at or past the list size get new occurrences. seqNum goes up on every pass, so
		// new entries continue the existing numbering.
		for (int i = 0; i < maxNumOccurences && (!nextOccur.after(lastOccur)); nextOccur = computeNextOccurrence(firstOccur, i + 1 + 1, schedule), i++)
		{
			if (i >= occurrences.size())
			{
				OccurenceDO occur = new OccurenceDO();
				occur.setSequenceNumber(seqNum);
				occur.setExportDate(ScheduleOffsetDO.computeOffset(nextOccur, schedule.getExecutionOffset(), true));
				occur.setStartDate(nextOccur.getTime());
				occur.setStatusId(statusId);
				occurrences.add(occur);
			}
			++seqNum;
		}

		// The schedule end date is overwritten with the start of the last listed occurrence, which
		// may fall before the real end of the recurrence when the cap applied.
		if (!occurrences.isEmpty() && !schedule.getRecurrenceType().equals("none"))
		{
			OccurenceDO occur = (OccurenceDO) occurrences.get(occurrences.size() - 1);
			Date occurStartDate = occur.getStartDate();
			schedule.setEndDate(occurStartDate);
		}
	}

	/**
	 * Computes the first occurrence date.
	 * @param schedule schedule
	 * @return first occurrence date
	 */
	private static Calendar computeFirstOccurrence(ScheduleDO schedule)
	{
		Calendar firstOccur = Calendar.getInstance();
		firstOccur.setTime(schedule.getStartDate());
		// A start date that is already an executable day is used as is. Otherwise the weekly or
		// monthly helper picks the first valid day, and other types keep the start date.
		if (FlowScheduleHelper.isDateExecutableDay(firstOccur, schedule))
		{
			return firstOccur;
		}
		if (schedule.getRecurrenceType().equals("week"))
		{
			Date occ = FlowScheduleHelper.computeFirstWeeklyOccurrence(schedule);
			// If the helper finds no date, the start date is kept.
			if (occ != null)
			{
				firstOccur.setTime(occ);
			}
		}
		else if (schedule.getRecurrenceType().equals("month"))
		{
			Date occ = FlowScheduleHelper.computeFirstMonthlyOccurrence(schedule);
			if (occ != null)
			{
				firstOccur.setTime(occ);
			}
		}
		return firstOccur;
	}

	/**
	 * Computes the first scheduled occurrence date. This date will 
	 * apply any "execute after" offset to the date.
	 * @param schedule schedule
	 * @return first occurrence date
	 */
	private static Date computeFirstOccurrenceActualDate(ScheduleDO schedule, ScheduleOffsetDO offset) throws ApplicationException
	{
		if (schedule == null)
			return null;
		Date returnDate = null;

		Date firstOccur = FlowScheduleHelper.getActualExecutionAfterDate(schedule.getStartDate(), schedule);

		if (offset == null)
		{
			// no "Execution After" offset    
			returnDate = firstOccur;
		}
		else
		{
			// apply the offset
			returnDate = offset.addOffset(firstOccur);
		}
		return returnDate;
	}

	/**
	 * Computes the last occurrence date.
	 * @param firstOccur first occurrence
	 * @param lastOccur calendar where the result is placed
	 * @param schedule schedule
	 * @return max number of occurrences
	 */
	private static int computeLastOccurrence(Calendar firstOccur, Calendar lastOccur, ScheduleDO schedule)
	{
		// Integer.MAX_VALUE means the count is unlimited and only the end date bounds the series.
		// Long.MAX_VALUE as a date likewise means no end date.
		int maxNumOccurences = Integer.MAX_VALUE;
		if (schedule.getRecurrenceType().equals("none"))
		{
			lastOccur.setTime(schedule.getStartDate());
			maxNumOccurences = 1;
		}
		else if (schedule.getRecurrencePeriodType().equals("indef"))
		{
			lastOccur.setTime(new Date(Long.MAX_VALUE));
		}
		else if (schedule.getRecurrencePeriodType().equals("after"))
		{
			if (schedule.getRecurrencePeriodEndAfterType().equals("occur"))
			{
				lastOccur.setTime(new Date(Long.MAX_VALUE));
				// For "occur", the count is the only bound, so the date limit is left unbounded.
				maxNumOccurences = Math.min(maxNumOccurences, schedule.getRecurrencePeriodEndAfter());
			}
			else
			{
				// Time-based "after" limits are measured from the first occurrence, not from the
				// schedule start date. For example, 3 days after a first occurrence on the 5th
				// gives the 8th.
				lastOccur.setTime(firstOccur.getTime());
				if (schedule.getRecurrencePeriodEndAfterType().equals("min"))
				{
					lastOccur.add(Calendar.MINUTE, schedule.getRecurrencePeriodEndAfter());
				}
				else if (schedule.getRecurrencePeriodEndAfterType().equals("hour"))
				{
					lastOccur.add(Calendar.HOUR, schedule.getRecurrencePeriodEndAfter());
				}
				else if (schedule.getRecurrencePeriodEndAfterType().equals("day"))
				{
					lastOccur.add(Calendar.DATE, schedule.getRecurrencePeriodEndAfter());
				}
				else if (schedule.getRecurrencePeriodEndAfterType().equals("week"))
				{
					lastOccur.add(Calendar.WEEK_OF_YEAR, schedule.getRecurrencePeriodEndAfter());
				}
				else if (schedule.getRecurrencePeriodEndAfterType().equals("month"))
				{
					lastOccur.add(Calendar.MONTH, schedule.getRecurrencePeriodEndAfter());
				}
				else
				{
					throw new IllegalArgumentException("Invalid recurrence period end after type.");
				}
			}
		}
		else if (schedule.getRecurrencePeriodType().equals("by"))
		{
			lastOccur.setTime(schedule.getRecurPeriodEndByDate());
		}
		else
		{
			throw new IllegalArgumentException("Invalid recurrence period type.");
		}
		return maxNumOccurences;
	}

	/**
	 * Returns the next occurrence that is executable, i.e. not already executed.
	 * Occurrences must be sorted by start date.
	 * @param occurrences list of occurrences
	 * @return next executable occurrence, null if no more executable occurrences
	 */
	public static OccurenceDO getNextExecutableOccurrence(List occurrences)
	{
		int idx = getNextExecutableOccurrenceIndex(occurrences);
		if (idx > -1)
		{
			return (OccurenceDO) occurrences.get(idx);
		}
		return null;
	}

	/**
	 * Returns the index of the next occurrence that is executable, 
	 * i.e. not already executed.
	 * Occurrences must be sorted by start date.
	 * @param occurrences list of occurrences
	 * @return next executable occurrence, -1 if no more executable occurrences
	 */
	public static int getNextExecutableOccurrenceIndex(List occurrences)
	{
		// Callers must pass a non-empty list. An empty or null list throws instead of returning
		// -1.
		if (occurrences == null || occurrences.size() == 0)
		{
			throw new IllegalStateException("no occurrences");
		}

		int len = occurrences.size();
		int idx = -1;

		for (int i = 0; i < len; i++)
		{
			OccurenceDO occur = (OccurenceDO) occurrences.get(i);
			// Returns the first entry not yet exported. This relies on the list being sorted, so
			// that exported entries come first.
			if (!occur.isExported())
			{
				idx = i;
				break;
			}
		}
		return idx;
	}

	public static Date createDefaultEndDate(Date startDate)
	{
		if (startDate == null)
		{
			startDate = new Date();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(startDate);
		// Adding 24 hours counts elapsed time, unlike a calendar day, so across a daylight saving
		// change the local time of the end can differ from the start.
		cal.add(Calendar.HOUR, 24);
		Date endDate = cal.getTime();
		return endDate;
	}

	/**
	 * Creates the default schedule.
	 * @return default schedule
	 */
	public static ScheduleDO createDefaultSchedule()
	{
		ScheduleDO schedule = new ScheduleDO();

		// start date should typically in the future
		Date startDate = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(startDate);
		cal.add(Calendar.HOUR, 1);
		// Rounds up to a whole hour at least one hour from now. For example, 10:20 becomes 11:20
		// and then 12:00.
		if (cal.get(Calendar.MINUTE) > 0 || cal.get(Calendar.SECOND) > 0)
		{
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			cal.add(Calendar.HOUR, 1);
		}
		schedule.setStartDate(cal.getTime());

		// end date is a just a placeholder (24 hours after the start date)
		cal.add(Calendar.HOUR, 24);
		schedule.setEndDate(cal.getTime());

		// set the schedule type to manual
		schedule.setScheduleType("manual");
		return schedule;
	}

	public static ScheduleDO createDefaultGroupSchedule()
	{
		ScheduleDO defaultSchedule = createDefaultSchedule();
		// Same dates as the default schedule. Only the schedule type differs.
		defaultSchedule.setScheduleType("groupManual");
		return defaultSchedule;
	}

	/**
	 * Returns a calendar DAY_OF_WEEK constant from a string
	 * @return calendar DAY_OF_WEEK constant
	 */
	public static int getDayOfWeek(String day)
	{
		int rval;
		// Accepts only the lowercase three-letter names. Anything else throws, and a null day
		// throws NullPointerException.
		if (day.equals("sun"))
		{
			rval = Calendar.SUNDAY;
		}
		else if (day.equals("mon"))
		{
			rval = Calendar.MONDAY;
		}
		else if (day.equals("tue"))
		{
			rval = Calendar.TUESDAY;
		}
		else if (day.equals("wed"))
		{
			rval = Calendar.WEDNESDAY;
		}
		else if (day.equals("thu"))
		{
			rval = Calendar.THURSDAY;
		}
		else if (day.equals("fri"))
		{
			rval = Calendar.FRIDAY;
		}
		else if (day.equals("sat"))
		{
			rval = Calendar.SATURDAY;
		}
		else
		{
			throw new IllegalArgumentException("Invalid day of week.");
		}
		return rval;
	}

	/**
	 * Compute the next occurrence.
	 * @param firstOccur first occurrence
	 * @param occurNumber occurrence to find
	 * @param schedule schedule
	 * @return next occurrence
	 */
	public static Calendar computeNextOccurrence(Calendar firstOccur, int occurNumber, ScheduleDO schedule)
	{
		Calendar rval = Calendar.getInstance();
		rval.setTime(firstOccur.getTime());
		String recurType = schedule.getRecurrenceType();
		// For example, occurrence 3 with a period of 2 adds 4 units.
		int increment = (occurNumber - 1) * schedule.getRecurrenceEveryPeriod();
		// Occurrence 1, or a period of 0, returns an unchanged copy of firstOccur.
		if (increment > 0 && !recurType.equals("none"))
		{
			if (recurType.equals("min"))
			{
				rval.add(Calendar.MINUTE, increment);
			}
			else if (recurType.equals("hour"))
			{
				rval.add(Calendar.HOUR, increment);
			}
			else if (recurType.equals("day"))
			{
				rval.add(Calendar.DATE, increment);
			}
			else if (recurType.equals("week"))
			{
				rval.add(Calendar.WEEK_OF_YEAR, increment);
			}
			else if (recurType.equals("month"))
			{
				rval.add(Calendar.MONTH, increment);
				// check to see if the day of month has to be adjusted
				if (rval.get(Calendar.DATE) != schedule.getRecurrenceMonthDay())
				{
					int maxDayForMonth = rval.getActualMaximum(Calendar.DATE);
					if (schedule.getRecurrenceMonthDay() > maxDayForMonth)
					{
						rval.set(Calendar.DATE, maxDayForMonth);
					}
					else
					{
						rval.set(Calendar.DATE, schedule.getRecurrenceMonthDay());
					}
				}
			}
			else
			{
				throw new IllegalArgumentException("Invalid recurrence type.");
			}
		}
		return rval;
	}

	/**
	 * Gets the max version index for a campaign definition instance.
	 * @param campDO @link com.ralnoro.analytics.crm.cm.client.CampaignDO @endlink
	 * @return the maximum version index
	 */
	public static int getMaxVersionIndex(CampaignDO campDO)
	{
		int version = 0;
		if (campDO != null)
		{
			VersionHistoryDO versionHistoryDO = campDO.getVersionHistory();
			if (versionHistoryDO != null)
			{
				List versions = versionHistoryDO.getVersionEntries();
				if (versions != null)
				{
					Iterator verIt = versions.iterator();
					while (verIt.hasNext())
					{
						Object object = verIt.next();
						// Entries that are not VersionEntryDO are skipped. With no entries, or
						// only indexes of 0 or less, the result is 0.
						if (object instanceof VersionEntryDO)
						{
							VersionEntryDO entry = (VersionEntryDO) object;
							int thisVersion = entry.getVersionIndex();
							if (thisVersion > version)
							{
								version = thisVersion;
							}
						}
					}
				}
			}
		}
		return version;
	}

	/**
	 * Compute the date of the "end after" repetition
	 * @param firstAnno first occurrence
	 * @param endDate calendar where the result is placed
	 * @param schedule schedule
	 * @return max number of occurrences
	 */
	public static int computeEndDate(Calendar firstAnno, Calendar endDate, ScheduleDO schedule)
	{
		// Same rules as computeLastOccurrence. Integer.MAX_VALUE means the count is unlimited.
		int numAnno = Integer.MAX_VALUE;
		if (schedule.getRecurrenceType().equals("none"))
		{
			endDate.setTime(schedule.getStartDate());
			numAnno = 1;
		}
		else if (schedule.getRecurrencePeriodType().equals("indef"))
		{
			endDate.setTime(new Date(Long.MAX_VALUE));
		}
		else if (schedule.getRecurrencePeriodType().equals("after"))
		{
			if (schedule.getRecurrencePeriodEndAfterType().equals("occur"))
			{
				endDate.setTime(new Date(Long.MAX_VALUE));
				numAnno = Math.min(numAnno, schedule.getRecurrencePeriodEndAfter());
			}
			else
			{
				endDate.setTime(firstAnno.getTime());
				if (schedule.getRecurrencePeriodEndAfterType().equals("min"))
				{
					endDate.add(Calendar.MINUTE, schedule.getRecurrencePeriodEndAfter());
				}
				else if (schedule.getRecurrencePeriodEndAfterType().equals("hour"))
				{
					endDate.add(Calendar.HOUR, schedule.getRecurrencePeriodEndAfter());
				}
				else if (schedule.getRecurrencePeriodEndAfterType().equals("day"))
				{
					endDate.add(Calendar.DATE, schedule.getRecurrencePeriodEndAfter());
				}
				else if (schedule.getRecurrencePeriodEndAfterType().equals("week"))
				{
					endDate.add(Calendar.WEEK_OF_YEAR, schedule.getRecurrencePeriodEndAfter());
				}
				else if (schedule.getRecurrencePeriodEndAfterType().equals("month"))
				{
					endDate.add(Calendar.MONTH, schedule.getRecurrencePeriodEndAfter());
				}
				else
				{
					throw new IllegalArgumentException("Invalid recurrence period end after type.");
				}
			}
		}
		else if (schedule.getRecurrencePeriodType().equals("by"))
		{
			endDate.setTime(schedule.getRecurPeriodEndByDate());
		}
		else
		{
			throw new IllegalArgumentException("Invalid recurrence period type.");
		}
		return numAnno;
	}

	/**
	 * Finds the active set of control group options from BC, or the Campaign upwards.
	 * @param bcDO BC init or last set values
	 * @param campaignDO Campaign init or last set values
	 * @param audienceDO Audience init or last set values
	 * @param whoAsked a String identifying which level to take the values from
	 * @return the active set of control group options, null if none applies
	 */
	public static ControlGroupConfigDO getActiveValues(BusinessContextDO bcDO, CampaignDO campaignDO, AudienceDO audienceDO, String whoAsked)
	{
		// whoAsked must match one of these labels exactly. A missing object at the chosen level
		// gives null rather than falling back to another level.
		if (("CG Opts at BC Level".equals(whoAsked)) && bcDO != null)
		{
			return bcDO.getDefaultControlGroupConfigDO();
		}
		else if (("CG Opts at Campaign Level".equals(whoAsked)) && campaignDO != null)
		{
			return campaignDO.getControlGroupConfigDO();
		}
		else if (("CG Opts at Audience Level".equals(whoAsked)) && audienceDO != null)
		{
			return audienceDO.getControlGroupConfigDO();
		}
		return null;
	}

	public static String getReportExportQueryTypeLabel(int queryType, Locale locale)
	{
		String rv = null;
		ResourceHelper helper = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", locale);

		// Query types other than 0, 1 and 2 give null.
		switch (queryType)
		{
			case 0 :
				rv = helper.getResource("Report.queryTypeDynamic.txt");
				break;
			case 1 :
				rv = helper.getResource("Report.queryTypeStatic.txt");
				break;
			case 2 :
				rv = helper.getResource("Report.queryTypeTestSQL.txt");
				break;
		}
		return rv;
	}

	public static String getPageLabel(String pageId)
	{
		ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources");
		try
		{
			// A page id with no matching resource key gives null instead of throwing.
			String val = resource.getResource("CampaignDefinition.pageLabel." + pageId + ".txt");
			return val;
		}
		catch (MissingResourceException e)
		{
			return null;
		}
	}

	/**
	 * Checks given CampaignStatus to see if the Status is one of the
	 * approved states.
	 * <p>
	 * @param ccido the CampaignConciseInfoDO object to determine whether or not its approved.
	 * @return <code>true</code> if the ccido has been approved
	 */

	public static boolean isApproved( CampaignConciseInfoDO ccido)
	{
		if( ccido == null)
		{
			return false;
		}

		// When approval is not required, the item counts as approved whatever its status.
		if( !ccido.isApprovalRequired())
		{
			// auto approved steps are by definition approved already...
			return true;
		}
		// An unknown status id counts as not approved.
		CampaignStatusEnum statusEnum = CampaignStateMachine.getStatusEnum( ccido.getStatusId() );
		if( statusEnum != null )
		{
			return statusEnum.isApproved();
		}

		return false;
	}
	
	public static ProblemReport filterOutAncestorCommNotExecuted(ProblemReport pr)
	{
		if ( !ProblemReport.hasProblems(pr))
		{
			return pr;
		}
		// The report is returned unchanged when it holds neither of the two error codes.
		if ( !ProblemReport.isContainsErrorCode(ErrorCode.UNEXECUTED_ANCESTOR_COMM, pr) && !ProblemReport.isContainsErrorCode(ErrorCode.EXECUTE_PREV_NOT_READY, pr))
		{
			return pr;
		}
		
		List<MAProblem> newProblemList = null;
		List<MAProblem> problemList = pr.getProblemList();
		
		newProblemList = new ArrayList<MAProblem>(problemList.size() );
		
		for(MAProblem maProblem : problemList)
		{
			if (!ErrorCode.UNEXECUTED_ANCESTOR_COMM.equals(maProblem.getErrorCode()) && !ErrorCode.EXECUTE_PREV_NOT_READY.equals(maProblem.getErrorCode()) )
			{
				newProblemList.add(maProblem);
			}
			
		}
		// The passed report is changed in place, and the same object is returned.
		pr.setProblemList(newProblemList);
		
		return pr;
	}

}
