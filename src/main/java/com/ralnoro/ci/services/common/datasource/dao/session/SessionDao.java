/*
 * Reads and deletes ci_session rows by session id and object name, building SQL text with single
 * quotes doubled by escape and running it through the inherited queryForRecords and update. Reads
 * for the object name "current.bc.info.key" go first through a static in-memory list of BCRecord
 * entries, one per session key, each living one minute from its last creation or hit. getBCRecord,
 * setBCRecord and deleteBCRecord lock that list, drop null or expired entries as they scan, and
 * then find, replace or remove the key's entry. Deleting that object name, or a whole session,
 * also clears the key's entry.
 */
package com.ralnoro.ci.services.common.datasource.dao.session;

import com.ralnoro.ci.services.common.datasource.DataSourceFactory;
import com.ralnoro.ci.services.common.datasource.dao.DaoImpl;
import com.ralnoro.ci.services.common.datasource.dao.Mapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class SessionDao extends DaoImpl<SessionRecord> {

	/* short-lived cache of business context records to avoid repeated database queries */
	private static class BCRecord
	{
		String _sessionKey = null;
		List<SessionRecord> _records = null;
		long _touchTime = 0;
		
		/* 1 minute */
		private static final long ELAPSED_ALLOWED = 1000 * 60;
		
		public BCRecord(List<SessionRecord> records, String sessionKey)
		{
			/* records must not be null or length 0 */
			_records = records;
			_sessionKey = sessionKey;
			touch();			
		}
		
		public boolean isElapsed() { return isElapsed(null); }
		
		public boolean isElapsed(Date now)
		{
			boolean elapsed = true;
			
			if (null==now) { now = new Date(); }
			long nowTime = now.getTime();
			// An entry touched at 1000 ms is live up to 60999 ms and elapsed from 61000 ms, since
			// equality counts as elapsed.
			if ( (_touchTime + ELAPSED_ALLOWED) > nowTime) { elapsed = false; }
			return elapsed;
		}
		
		public boolean isSessionKeyMatch(String sessionKey)
		{
			boolean equal =  false;
			
			if (sessionKey != null)
			{
				equal = sessionKey.equals(_sessionKey);
			}
			
			return equal;
		}
		
		public void touch()
		{
			_touchTime = (new Date()).getTime();
		}
	}
	
	/**
	 * Static, so every SessionDao in the class loader shares one cache; each access locks this
	 * list, and lookups scan it linearly.
	 */
	private static final List<BCRecord> _bcRecords = new ArrayList<BCRecord>();

	private static final SessionMapper mapper = new SessionMapper();

	public SessionDao() {
		super(DataSourceFactory.getDataSource(), mapper);
	}

	public SessionDao(DataSource ds, Mapper<SessionRecord> entityMapper) {
		super(ds, new SessionMapper());
	}

	/* doubles single quotes so a value cannot end the SQL string literal */
	private static String escape(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	public List<SessionRecord> getSessionRecordsByName(String sessionKey, String name) throws Exception {
		List<SessionRecord> result = null;
		
		// Only this object name is cached; all other names always go to the database.
		final boolean isBC = "current.bc.info.key".equals(name);
		
		if (isBC)
		{
			/* check cache to avoid database query */
			result = getBCRecord(sessionKey);
		}
		
		// An empty list is treated like a miss; since setBCRecord refuses empty lists, a session
		// without this row queries the database on every call.
		if (result == null || result.size() == 0)
		{
			final String tableName = super.mapper.getTableName();
			final String[] colNames = super.mapper.getColumnNames();
			final StringBuilder sb = new StringBuilder();
			sb.append("select ").append( delimitedList(colNames, false) );
			sb.append(" from ").append(tableName);
			// escape turns a value such as ab'c into ab''c so it stays inside the quoted literal.
			sb.append(" where ").append("session_id").append("='").append(escape(sessionKey)).append("'");
			sb.append(" and ").append("object_name").append("='").append(escape(name)).append("'");
			final String sql = sb.toString();
			result = super.queryForRecords(sql);
			
			// The queried list object itself is cached and later returned to callers, so changes a
			// caller makes to it show up in later cache hits.
			if (isBC)
			{
				/* write new result to cache */
				setBCRecord(sessionKey, result);
				
				// Any failure while logging is swallowed so it cannot fail a read that already
				// succeeded.
				try
				{
					Logger logger = Logger.getLogger(SessionDao.class);
					if(logger.isDebugEnabled())
					{
						StringBuffer buf = new StringBuffer("Business context session record for ");
						buf.append(sessionKey);
						buf.append(" read from CIServicesDB");
					
						logger.debug(buf.toString());
					}
				}
				catch (Throwable ignore) { }
			}
		}		
		return result;
	}
	
	/**
	 * Returns the cached list for the key, or null. The same pass removes null and expired entries
	 * and touches the match, so an entry read at least once a minute stays cached.
	 */
	public static List<SessionRecord> getBCRecord(String sessionKey)
	{
		List<SessionRecord> recordsFound = null;
		
		if (sessionKey != null)
		{
			synchronized(_bcRecords)
			{
				Date now = new Date();
				// Walking from the end lets remove(index) run without shifting entries not yet
				// visited.
				for (int index = _bcRecords.size() - 1 ; index >= 0; --index)
				{
					boolean remove = false;
					
					BCRecord record = _bcRecords.get(index);
					if (record == null)
					{
						remove = true;
					}
					else if (record.isElapsed(now))
					{
						remove = true;
					}
					else if (record.isSessionKeyMatch(sessionKey))
					{
						/* found one */
						recordsFound = record._records;
						record.touch();
					}
					
					if (remove) { _bcRecords.remove(index); }
				}
			}
		}
		
		return recordsFound;
	}

	/**
	 * Removes the key's entry along with any null or expired ones; a null key removes nothing.
	 */
	public static void deleteBCRecord(String sessionKey)
	{
		if (sessionKey != null)
		{
			synchronized(_bcRecords)
			{
				Date now = new Date();
				for (int index = _bcRecords.size() - 1 ; index >= 0; --index)
				{
					boolean remove = false;
					
					BCRecord record = _bcRecords.get(index);
					if (record == null)
					{
						remove = true;
					}
					else if (record.isElapsed(now))
					{
						remove = true;
					}
					else if (record.isSessionKeyMatch(sessionKey))
					{
						/* found one */
						remove = true;
					}
					
					if (remove) { _bcRecords.remove(index); }
				}
			}
		}		
	}
	
	public static void setBCRecord(String sessionKey, List<SessionRecord> sessionRecords)
	{
		// A null key, or a null or empty list, leaves the cache untouched, expired entries
		// included.
		if (sessionKey != null && sessionRecords != null && sessionRecords.size() > 0)
		{
			synchronized(_bcRecords)
			{
				Date now = new Date();
				for (int index = _bcRecords.size() - 1 ; index >= 0; --index)
				{
					boolean remove = false;
					
					BCRecord record = _bcRecords.get(index);
					if (record == null)
					{
						remove = true;
					}
					else if (record.isElapsed(now))
					{
						remove = true;
					}
					else if (record.isSessionKeyMatch(sessionKey))
					{
						/* found one */
						remove = true;
					}
					
					// Dropping the existing entry for this key first keeps at most one entry per
					// key.
					if (remove) { _bcRecords.remove(index); }
				}
				
				BCRecord bcRecord = new BCRecord(sessionRecords, sessionKey);
				_bcRecords.add(bcRecord);				
			}
		}
	}
	
	public void deleteSessionRecordByName(String sessionKey, String name) throws Exception {
		final StringBuilder sb = new StringBuilder();
		sb.append("delete from ").append(super.mapper.getTableName());
		sb.append(" where ").append("session_id").append("='").append(escape(sessionKey)).append("'");
		sb.append(" and ").append("object_name").append("='").append(escape(name)).append("'");
		final String sql = sb.toString();
		// The cache entry is cleared only after the delete succeeds; if update throws, the cached
		// list stays until it expires.
		super.update(sql);
		
		final boolean isBC = "current.bc.info.key".equals(name);
		if (isBC) { deleteBCRecord(sessionKey); }
	}

	public void deleteSessionRecords(String sessionKey) throws Exception {
		final StringBuilder sb = new StringBuilder();
		sb.append("delete from ").append(super.mapper.getTableName());
		sb.append(" where ").append("session_id").append("='").append(escape(sessionKey)).append("'");
		final String sql = sb.toString();		
		super.update(sql);
		
		/* just delete the BC record no matter what */
		deleteBCRecord(sessionKey);
	}

	/**
	 * Never consults the cache, even for the business context row, so it always queries the table.
	 */
	public List<SessionRecord> getSessionRecords(String sessionKey) throws Exception {
		final String tableName = super.mapper.getTableName();
		final String[] colNames = super.mapper.getColumnNames();
		final StringBuilder sb = new StringBuilder();
		sb.append("select ").append( delimitedList(colNames, false) );
		sb.append(" from ").append(tableName);
		sb.append(" where ").append("session_id").append("='").append(escape(sessionKey)).append("'");
		final String sql = sb.toString();
		return super.queryForRecords(sql);
	}

	public List<SessionRecord> getRecordsByObjectName(String objectLike) throws Exception {
		final String tableName = mapper.getTableName();
		final String[] colNames = mapper.getColumnNames();
		StringBuilder sb = new StringBuilder(128);
		sb.append("select ").append(delimitedList(colNames, false)).append(" from ").append(tableName); 
		// escape only doubles quotes, so % and _ in objectLike keep their LIKE wildcard meaning;
		// for example, current.% matches every name starting with current.
		sb.append(" where ").append("object_name").append(" like '").append(escape(objectLike)).append("'");
		return queryForRecords(sb.toString());
	}

}
