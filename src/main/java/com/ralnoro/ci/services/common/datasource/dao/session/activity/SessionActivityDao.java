/*
 * Stores per-session activity in the ci_session_active table, where each row maps a session id to
 * created and last-updated timestamps and a JSONB array of tokens. An instance uses its own
 * template when given a DataSource, otherwise one shared template built lazily from the factory.
 * touch reads the current row through get, rebuilds the record with a fresh update time, and hands
 * it to set, which picks one of two upserts depending on whether a token must be appended. Every
 * select maps rows through one stateless mapper and pages with limit and offset.
 */
package com.ralnoro.ci.services.common.datasource.dao.session.activity;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.ralnoro.ci.services.common.datasource.DataSourceFactory;
import com.ralnoro.ci.services.common.datasource.dao.util.DaoUtil;
import com.ralnoro.ci.services.common.util.StringUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class SessionActivityDao {
    
    /**
     * All selects return these four columns in this order, and the row mapper reads them by
     * position 1 to 4.
     */
    private static final String SELECT_COLS = "select session_id, created_dttm, last_updated_dttm, cas_sessions from ci_session_active";
    /**
     * Matches rows updated at or before the cutoff, newest first, so a growing offset pages
     * backwards in time.
     */
    private static final String selectOldString = SELECT_COLS + " where last_updated_dttm <= ? order by last_updated_dttm desc limit ? offset ?";
    /**
     * Both bounds are inclusive, and rows come oldest first.
     */
    private static final String selectRangeString = SELECT_COLS + " where last_updated_dttm >= ? and last_updated_dttm <= ? order by last_updated_dttm asc limit ? offset ?";
    private static final String selectOne = SELECT_COLS + " where session_id = ?";
    /**
     * JSONB containment: the parameter is a one-element array such as ["abc"], matching each row
     * whose token array holds that string.
     */
    private static final String selectSessionToken = SELECT_COLS + " where cas_sessions @> ?::jsonb order by last_updated_dttm desc limit ? offset ?";
    
    private static final String deleteOldString = "delete from ci_session_active where last_updated_dttm <= ?";
    
    /**
     * A new session id stores the fourth parameter as the whole token array; on conflict
     * created_dttm is kept, the update time comes from the fifth parameter, and the sixth, a
     * one-element array, is concatenated onto the stored array.
     */
    private static final String upsertTokenString     = "insert into ci_session_active (session_id, created_dttm, last_updated_dttm, cas_sessions) " +
                                                       "values (?, ?, ?, ?::jsonb) " +
                                                       "on conflict (session_id) do update " +
                                                       "set last_updated_dttm=?, " +
                                                       "cas_sessions = ci_session_active.cas_sessions || ?::jsonb";
    
    /**
     * Same insert, but an existing row only has its update time refreshed and keeps its tokens.
     */
    private static final String upsertNullTokenString = "insert into ci_session_active (session_id, created_dttm, last_updated_dttm, cas_sessions) " +
                                                       "values (?, ?, ?, ?::jsonb) " +
                                                       "on conflict (session_id) do update " +
                                                       "set last_updated_dttm=?";
    
    private static final String deleteString = "delete from ci_session_active where session_id = ?";
    
    /**
     * Created on first use, then shared by every instance built without a DataSource; Guava's
     * memoize ensures it is created only once across threads.
     */
    private static final Supplier<JdbcTemplate> defaultTemplate = Suppliers.memoize(() -> new JdbcTemplate(DataSourceFactory.getDataSource()));
    private static final RecordRowMapper rowMapper = new RecordRowMapper();
    
    private final JdbcTemplate jdbcTemplate;
    
    public SessionActivityDao() {
        this(null);
    }
    
    public SessionActivityDao(DataSource ds) {
        this.jdbcTemplate = null == ds ? null : new JdbcTemplate(ds);
    }
    
    /**
     * A missing row starts a record that holds the token; an existing row keeps its tokens and
     * creation time and gets the current UTC time as its update time.
     */
    public void touch(String sessionId, String sessionToken) {
        DaoUtil.checkArg(sessionId);
        
        SessionActivityRecord sar = get(sessionId);
        if(null == sar) {
            // Example: for a new id with token t the record already holds t, so null is passed
            // below and the plain upsert inserts [t].
            sar = new SessionActivityRecord(sessionId, sessionToken);
        } 
        else {
            sar = new SessionActivityRecord(sessionId, sar.getSessionTokens(), sar.getUtcCreated(), DaoUtil.now());
        }
        
        // Only update the JSONB column when the token is not already stored
        set(sar, sar.getSessionTokens().contains(sessionToken) ? null : sessionToken);
    }
    
    /**
     * An empty token selects the upsert that leaves stored tokens alone; otherwise the token is
     * sent as its own JSON array so it can be appended on conflict. The update time is bound
     * twice, once for the insert values and once for the conflict clause.
     */
    public void set(SessionActivityRecord sar, String sessionToken) {
        DaoUtil.checkArg(sar);
        DaoUtil.checkArg(sar.getSessionId(), sar.getUtcCreated(), sar.getUtcUpdated());
        String casSessions = sar.getSerializedSessionTokens();
        if(StringUtil.isEmpty(sessionToken)) {
            getJdbcTemplate().update(upsertNullTokenString, 
                    new Object[] { sar.getSessionId(), sar.getUtcCreated(), sar.getUtcUpdated(), casSessions, sar.getUtcUpdated() });
        } else {
            List<String> newToken = Arrays.asList(sessionToken );
            getJdbcTemplate().update(upsertTokenString, 
                    new Object[] { sar.getSessionId(), sar.getUtcCreated(), sar.getUtcUpdated(), casSessions, sar.getUtcUpdated(), SessionActivityRecord.toJsonString(newToken) });
        }
    }
    
    public SessionActivityRecord get(String sessionId) {
        DaoUtil.checkArg(sessionId);
        List<SessionActivityRecord> records = getJdbcTemplate().query(selectOne, 
                new Object[] { sessionId },
                rowMapper);
        // Session id is the conflict key of the upserts, so the first row is taken; null means no
        // row matched.
        return (null == records || records.isEmpty()) ? null : records.get(0);
    }
    
    public List<SessionActivityRecord> getByToken(String sessionToken, int limit, int offset) {
        DaoUtil.checkArg(sessionToken);
        return getJdbcTemplate().query(selectSessionToken, 
                new Object[]  { SessionActivityRecord.toJsonString(Arrays.asList(sessionToken )), limit, offset },
                rowMapper);
    }
    
    public List<SessionActivityRecord> getOlderThan(Calendar time, int limit, int offset) {
        DaoUtil.checkArg(time);
        return getJdbcTemplate().query(selectOldString, 
                new Object[] { time, limit, offset },
                rowMapper);
    }
        
    public List<SessionActivityRecord> getInRange(Calendar oldest, Calendar youngest, int limit, int offset) {
        DaoUtil.checkArg(oldest, youngest);
        return getJdbcTemplate().query(selectRangeString, 
                new Object[] { oldest, youngest, limit, offset },
                rowMapper);
    }
    
    public boolean delete(String sessionId) {
        DaoUtil.checkArg(sessionId);
        // True when at least one row was removed.
        return 0 != getJdbcTemplate().update(deleteString, new Object[] { sessionId });
    }
    
    public int deleteOlderThan(Calendar target) {
        DaoUtil.checkArg(target);
        return getJdbcTemplate().update(deleteOldString, new Object[] { target });
    }

    private JdbcTemplate getJdbcTemplate() {
        return null == this.jdbcTemplate ? defaultTemplate.get() : this.jdbcTemplate;
    }
    
    private static class RecordRowMapper implements RowMapper<SessionActivityRecord> {

        @Override
        public SessionActivityRecord mapRow(ResultSet rs, int rowNum) throws SQLException {
            String sessionId = rs.getString(1);
            // now() only supplies a UTC Calendar; its time is then replaced by the column's
            // timestamp.
            Calendar created = DaoUtil.now();
            created.setTimeInMillis(rs.getTimestamp(2).getTime());
            Calendar updated = DaoUtil.now();
            updated.setTimeInMillis(rs.getTimestamp(3).getTime());
            String casSessions = rs.getString(4);
            // The token column arrives as raw JSON text and is parsed by the record constructor.
            return new SessionActivityRecord(sessionId, casSessions, created, updated);
        }
    }
}
