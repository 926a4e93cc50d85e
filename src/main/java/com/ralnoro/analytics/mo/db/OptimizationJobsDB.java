/*
 * Reads optimization job records from the mometa schema over a caller-supplied JDBC connection and
 * turns each row into an OptimizationJob, enriched with names and folders from the metadata
 * server, user names, LASR table availability and LASR staging (persistence) details. There are
 * two row mappers. getNextOptimizationJob reads the joined OPTIMIZATION_JOBS_COLUMNS layout and
 * can skip its per-row lookups. getNextOptimizationJobTableRow reads the single-table
 * OPTIMIZATION_JOBS_TABLE_ROW layout and always performs its lookups. The joined list queries map
 * rows with lookups skipped, then fill the same fields through populateModifiedByNames and
 * populatePublishAndPromoteInfo, so a list costs one lookup per distinct id rather than one per
 * row. The four collaborators are set through setters and must be in place before queries run;
 * each query method hands its result set and statement to WorkspaceConnection.close and never
 * closes the connection it is given.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.model.scenario.ObjectiveOperator;
import com.ralnoro.analytics.mo.model.scenario.OlapCubeDO;
import com.ralnoro.analytics.mo.model.scenario.OptimizationHistory;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.services.impl.LasrHelper;
import com.ralnoro.analytics.mo.util.DateTimeUtil;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * All per-call state lives in locals; the only instance state is the four collaborator fields,
 * assigned through setters.
 */
public class OptimizationJobsDB implements IOptimizationJobsDB
{
    private static final String thisClass = OptimizationJobsDB.class.getName();
    private static final Logger log = Logger.getLogger(thisClass);

    /**
     * Column list for the joined queries, with a = optimization_jobs, b = scenarios, c = users and
     * d = input_data. getNextOptimizationJob reads these 30 columns strictly by position, so
     * adding, removing or reordering an entry here must be matched there. The trailing spaces
     * matter because the string is concatenated directly before "from".
     */
    private static final String OPTIMIZATION_JOBS_COLUMNS =
        "a.scenario_id, b.input_data_id, a.user_id, a.datetime_started, a.datetime_finished, a.reports_finished, " +
        "\ta.status, a.method, a.opt_occurrence_num, a.opt_log_deleted, a.promote_solution_dataset_name,   " +
        " a.promoted_solution_deleted, a.objective_value, a.objective_operator, a.objective_attribute_name, a.priority_based,                               " +
        " a.publish_library_metadata_id, a.publish_olapcube_metadata_id, a.publish_deleted,\t\t\t   " +
        " b.scenario_name, b.job_flow_id, c.name, c.username, d.input_data_name,           \t\t\t\t" +
        "a.lasr_library_metadata_id, a.lasr_table_name, a.lasr_publish_datetime,                         " +
        " a.lasr_publish_datetime_finished, a.lasr_publish_deleted, a.staging_library_metadata_id         ";

    /**
     * Column list for the single-table queries, all from optimization_jobs aliased a.
     * getNextOptimizationJobTableRow reads these 25 columns by position, including error_code, pid
     * and datetime_reports_finished, which it reads only to move past them. There are no objective
     * operator, objective attribute, priority, scenario name or user columns here, so jobs built
     * from this layout leave those fields unset.
     */
    private static final String OPTIMIZATION_JOBS_TABLE_ROW =
        "a.user_id, a.input_data_id, a.scenario_id,          " +
        " a.datetime_started, a.datetime_finished, a.error_code, \t\t\t\t                               " +
        " a.pid, a.datetime_reports_finished, a.reports_finished, a.status, a.method, a.opt_occurrence_num,   " +
        " a.opt_log_deleted, a.promote_solution_dataset_name, a.promoted_solution_deleted, a.objective_value,\t" +
        "a.publish_library_metadata_id, a.publish_olapcube_metadata_id, a.publish_deleted,          \t\t\t" +
        "a.lasr_library_metadata_id, a.lasr_table_name, a.lasr_publish_datetime,                             " +
        " a.lasr_publish_datetime_finished, a.lasr_publish_deleted, a.staging_library_metadata_id             ";

    /**
     * Jobs of one user, joined to their scenario, user and input-data rows, with the newest start
     * first. The single bind parameter is the user id, and the tab runs inside the literals are
     * only whitespace between SQL tokens.
     */
    private static final String SELECT_USER_OPTIMIZATION_JOBS_SQL_STRING =
        "select " + OPTIMIZATION_JOBS_COLUMNS +
        "from " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
        "mometa.optimization_jobs a," +
        "\t\t\t\t\t\t\t\t\t\t\tmometa.scenarios b, " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\tmometa.users c," +
        "\t " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tmometa.input_data d" +
        "\t " +
        "\t\t\t\t\t\t\t\t\t\t\t\twhere " +
        "\tb.scenario_id = a.scenario_id and"  + 
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   " +
        "\tc.user_id = a.user_id and" +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
        "a.user_id = ? and" +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   " +
        "\td.input_data_id = a.input_data_id " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\torder by a.datetime_started desc" +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";

    /**
     * Jobs for a set of scenarios. {0} is replaced through MessageFormat with a comma-separated id
     * list before the statement is prepared, so the query has no bind parameters. Input data is
     * joined through the job's own input_data_id, and no order is requested.
     */
    private static final String SELECT_OPTIMIZATION_JOBS_WITH_MATCHING_SCENARIO_IDS_SQL_STRING =
        "select " + OPTIMIZATION_JOBS_COLUMNS +
        "from " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
        "mometa.optimization_jobs a," +
        "\t\t\t\t\t\t\t\t\t\t\tmometa.scenarios b, " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\tmometa.users c," +
        "\t " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tmometa.input_data d" +
        "\t " +
        "\t\t\t\t\t\t\t\t\t\t\t\twhere a.scenario_id in ({0}) and" +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   " +
        "b.scenario_id = a.scenario_id and"  + 
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   " +
        "c.user_id = a.user_id and" +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
        "d.input_data_id = a.input_data_id " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";

    /**
     * Jobs of one scenario, whose id is bound as the single parameter. Unlike the matching-ids
     * query, input_data is joined through the scenario's input_data_id (b) rather than through the
     * job's.
     */
    private static final String SELECT_OPTIMIZATION_JOB_WITH_SCENARIO_ID_SQL_STRING =
        "select " + OPTIMIZATION_JOBS_COLUMNS +
        "from " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
        "mometa.optimization_jobs a," +
        "\t\t\t\t\t\t\t\t\t\t\tmometa.scenarios b, " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\tmometa.users c," +
        "\t " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tmometa.input_data d" +
        "\t " +
        "\t\t\t\t\t\t\t\t\t\t\t\twhere a.scenario_id =?  and" +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   " +
        "b.scenario_id = a.scenario_id and"  + 
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   " +
        "c.user_id = a.user_id and" +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
        "d.input_data_id = b.input_data_id " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";

    /**
     * Same join shape as the single-scenario query, but {0} holds a comma-separated id list; the
     * list form of getOptimizationHistory uses it. The template contains no apostrophes, which
     * MessageFormat would otherwise treat as quote characters.
     */
    private static final String SELECT_OPTIMIZATION_JOB_WITH_SCENARIO_IDS_SQL_STRING =
    		"select " + OPTIMIZATION_JOBS_COLUMNS +
            "from " +
            "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
            "mometa.optimization_jobs a," +
            "\t\t\t\t\t\t\t\t\t\t\tmometa.scenarios b, " +
            "\t\t\t\t\t\t\t\t\t\t\t\t\tmometa.users c," +
            "\t " +
            "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tmometa.input_data d" +
            "\t " +
            "\t\t\t\t\t\t\t\t\t\t\t\twhere a.scenario_id in ( {0} )  and" +
            "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   " +
            "b.scenario_id = a.scenario_id and"  + 
            "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   " +
            "c.user_id = a.user_id and" +
            "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
            "d.input_data_id = b.input_data_id " +
            "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";

    /**
     * One job identified by scenario id and occurrence number, bound in that order as parameters 1
     * and 2.
     */
    private static final String SELECT_OPTIMIZATION_JOB_WITH_SCENARIO_ID_OCCURRENCE_NUM_SQL_STRING =
        "select " + OPTIMIZATION_JOBS_COLUMNS +
        "from " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
        "mometa.optimization_jobs a," +
        "\t\t\t\t\t\t\t\t\t\tmometa.scenarios b, " +
        "\t\t\t\t\t\t\t\t\t\t\t\tmometa.users c," +
        "\t " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\tmometa.input_data d " +
        "\t " +
        "\t\t\t\t\t\t\t\t\t\t\twhere a.scenario_id =?  and a.opt_occurrence_num =?  and" +
        "\t\t\t\t\t\t\t   " + 
        "b.scenario_id = a.scenario_id and"  + 
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   " +
        "c.user_id = a.user_id and" +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
        "d.input_data_id = b.input_data_id " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t";

    /**
     * Pairs of input_data_id and business context name for the user's scenarios whose input data
     * belongs to an optimization group; the not-null test excludes input data without a group. A
     * user with several scenarios on the same input data gets one row per scenario.
     */
    private static final String SELECT_MY_SCENARIOS_BUSINESS_CONTEXT_SQL_STRING =
        "select " +
        "b.input_data_id, c.business_context_name" +
        "\t\t\t\t\t\t\t\t\t\t\tfrom " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
        "mometa.scenarios a," +
        "\t\t\t\t\t\t\t\t\t\t\t\t\tmometa.input_data b, " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\tmometa.input_data_moma_parameters c" +
        "\t\t\t\t\t\t" +
        "where a.user_id = ? and" +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   " +
        "a.input_data_id = b.input_data_id and" +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   " +
        "b.optimization_group_id is not null and " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t    " +
        "b.optimization_group_id = c.optimization_group_id" +
        "\t\t\t\t\t\t\t\t\t\t    " +
        "";
    /**
     * Single-table lookup by publish library metadata id; the unqualified column in the where
     * clause refers to optimization_jobs, the only table in the query.
     */
    private static final String SELECT_OPTIMIZATION_JOB_WITH_PUBLISH_LIBRARY_METADATA_ID_SQL_STRING =
        "select " + OPTIMIZATION_JOBS_TABLE_ROW +
        "from " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
        "mometa.optimization_jobs a" +
        "\t\t\t\t\t\t\t\t\t" +
        "where publish_library_metadata_id = ?" +
        "\t\t\t\t\t\t\t\t\t\t\t\t" +
        "";

    /**
     * Same shape as the publish-library lookup, but matching the OLAP cube metadata id.
     */
    private static final String SELECT_OPTIMIZATION_JOB_WITH_OLAP_CUBE_METADATA_ID_SQL_STRING =
        "select " + OPTIMIZATION_JOBS_TABLE_ROW +
        "from " +
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
        "mometa.optimization_jobs a" +
        "\t\t\t\t\t\t\t\t\t" +
        "where publish_olapcube_metadata_id = ?" +
        "\t\t\t\t\t\t\t\t\t\t\t\t" +
        "";

    /**
     * Same shape again, matching the LASR library metadata id; more than one job may match, and
     * the caller collects them all.
     */
    private static final String SELECT_OPTIMIZATION_JOB_WITH_LASR_LIBRARY_METADATA_ID_SQL_STRING =
            "select " + OPTIMIZATION_JOBS_TABLE_ROW +
            "from " +
            "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
            "mometa.optimization_jobs a" +
            "\t\t\t\t\t\t\t\t\t" +
            "where lasr_library_metadata_id = ?" +
            "\t\t\t\t\t\t\t\t\t\t\t\t" +
            "";

    /**
     * {0} takes the scenario id as text through MessageFormat, and the single bind parameter is
     * the LASR table name.
     */
    private static final String SELECT_OPTIMIZATION_JOB_WITH_LASR_TABLE_NAME_SQL_STRING =
            "select " + OPTIMIZATION_JOBS_TABLE_ROW +
            "from " +
            "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
            "mometa.optimization_jobs a" +
            "\t\t\t\t\t\t\t\t\t" +
            "where scenario_id = {0} and lasr_table_name = ?" +
            "\t\t\t\t\t\t\t\t\t\t\t\t" +
            "";
    /**
     * {0} takes the scenario id as text, and the single bind parameter is the LASR library
     * metadata id.
     */
    private static final String SELECT_OPTIMIZATION_JOB_WITH_SCENARIO_ID_AND_LASR_LIBRARY_METADATA_ID_SQL_STRING =
            "select " + OPTIMIZATION_JOBS_TABLE_ROW +
            "from " +
            "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
            "mometa.optimization_jobs a" +
            "\t\t\t\t\t\t\t\t\t" +
            "where scenario_id = {0} and lasr_library_metadata_id = ?" +
            "\t\t\t\t\t\t\t\t\t\t\t\t" +
            "";
    /**
     * Here "most recent" means the job whose opt_occurrence_num equals the scenario's current
     * opt_occurrence_num, not the latest datetime_started. A scenario whose counter matches no job
     * row returns nothing.
     */
    private static final String SELECT_MOST_RECENT_OPTIMIZATION_JOB_FOR_SCENARIO_ID_SQL_STRING =
        "select " + OPTIMIZATION_JOBS_TABLE_ROW +
        "from                                              " +
        " mometa.optimization_jobs a, " +
        "   mometa.scenarios b            " +
        " where b.scenario_id = ?  and                           " +
        " b.scenario_id = a.scenario_id and                " +
        " b.opt_occurrence_num = a.opt_occurrence_num                    ";

    /**
     * Supplies the LASR persistence switch and the promoted solution deployment path.
     */
    private Configuration configuration;
    /**
     * Resolves metadata ids and names to library, OLAP cube and table objects, both for the row
     * mappers and for the bulk population.
     */
    private IMetadataServer metadataServer;
    /**
     * Provides user display names, one at a time in getNextOptimizationJob and in bulk in
     * populateModifiedByNames.
     */
    private IUserDB userDB;
    /**
     * Reports LASR server reachability, per-table availability in LASR and whether a staging
     * directory exists.
     */
    private LasrHelper lasrHelper;

    public Configuration getConfiguration()
    {
        return configuration;
    }

    public void setConfiguration(Configuration configuration)
    {
        this.configuration = configuration;
    }

    public IMetadataServer getMetadataServer()
    {
        return metadataServer;
    }

    public void setMetadataServer(IMetadataServer metadataServer)
    {
        this.metadataServer = metadataServer;
    }

    /**
     * Spring injects this collaborator through the annotation; the other three have plain setters
     * with no annotation in this class.
     */
    @Autowired
    public void setLasrHelper(LasrHelper lasrHelper)
    {
        this.lasrHelper = lasrHelper;
    }

    /**
     * Lists every job the user started, newest first. Rows are mapped with both skip flags on, so
     * mapping makes no metadata, user or LASR calls. populateModifiedByNames and
     * populatePublishAndPromoteInfo then fill those fields once for the whole list. A user with no
     * jobs gets an empty list, and an SQLException is rethrown as MOException.
     */
    @Override
    public List<OptimizationJob> getMyOptimizationJobs(Connection connection, int userId) throws MOException
    {
        List<OptimizationJob> list = new ArrayList<OptimizationJob>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            ps = connection.prepareStatement(SELECT_USER_OPTIMIZATION_JOBS_SQL_STRING);
            ps.setInt(1,  userId);

            rs = ps.executeQuery();

            while (rs.next())
            {
                // With both flags true there is no userDB.getName or metadata server call per row,
                // and the staging name, folder and directory are set empty until the bulk step.
                OptimizationJob job = getNextOptimizationJob(connection, rs, true, true);
                list.add(job);
            }

            // Must run after the loop so that each distinct user id is looked up once across all
            // collected jobs.
            populateModifiedByNames(connection, list);
            // Replaces what the skipped mapping left unset with names and folders from one batched
            // metadata call per kind.
            populatePublishAndPromoteInfo(list);
        }
        catch (SQLException e)
        {
            throw new MOException(e);
        }
        finally
        {
            // Only the result set and statement are handed to close; the connection stays with the
            // caller.
            WorkspaceConnection.close(rs);
            WorkspaceConnection.close(ps);
        }

        return list;    
    }

    /**
     * Delegates to getOptimizationJobs, which filters the user's jobs by business context.
     */
    @Override
    public List<OptimizationJob> getMyOptimizationJobs(Connection connection, int userId, String businessContext) throws MOException
    {
        return getOptimizationJobs(connection, userId, businessContext);    
    }

    /**
     * Returns the user's jobs minus those whose input data carries a business context different
     * from the one given; jobs on input data with no business context always pass. Example: the
     * context query yields {7 -> "Retail"}. With businessContext "Retail", a job on input 7 and a
     * job on input 9 both pass. With "retail", only the input 9 job passes, because equals is
     * case-sensitive. With a null businessContext, only jobs without a context pass.
     */
    public List<OptimizationJob> getOptimizationJobs(Connection connection, int userId, String businessContext) throws MOException
    {
        List<OptimizationJob> list = new ArrayList<OptimizationJob>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            List<OptimizationJob> tempList = null;
            Map<Integer, String> map = new HashMap<Integer, String>();

            //  Get all optimization jobs of the user.
            tempList = getMyOptimizationJobs(connection, userId);

            //  For user, get a map keyed on input-data-ids with values = business contexts.  
            //  Input data can have business context associated with it, in case of optimization groups.
            ps = connection.prepareStatement(SELECT_MY_SCENARIOS_BUSINESS_CONTEXT_SQL_STRING);
            ps.setInt(1,  userId);

            rs = ps.executeQuery();

            while (rs.next())
            {
                int inputDataId = rs.getInt(1);
                // The trimmed context becomes the map value; a second row for the same input data
                // id replaces the first.
                String inputDataBusinessContext = rs.getString(2).trim();

                map.put(inputDataId,  inputDataBusinessContext);
            }


            // Walks the jobs in their newest-first order, so the filtered result keeps that order.
            for (int i = 0; i < tempList.size(); i++)
            {
                OptimizationJob job = tempList.get(i);

                int inputDataId = job.getInputDataId();
                // A job whose input data has no row in the context query gets null here, and that
                // value goes to the emptiness test below.
                String inputDataBusinessContext = map.get(inputDataId);

                if (StringUtil.isEmpty(inputDataBusinessContext))
                {
                    //  OK, input-data does not have business context associated with it, just add job.
                    list.add(job);
                }
                else
                {
                    //  OK, input-data does have business context associated with it.  
                    //  If matching business context, add incoming job.

                    if (inputDataBusinessContext.equals(businessContext))
                    {
                        list.add(job);
                    }
                }
            }
        }
        catch (SQLException e)
        {
            throw new MOException(e);
        }
        finally
        {
            WorkspaceConnection.close(rs);
            WorkspaceConnection.close(ps);
        }
        return list;
    }

    /**
     * Jobs whose scenario is in the given array, mapped without per-row lookups and then populated
     * in bulk. Example: {3, 8, 15} becomes the text "3, 8, 15" inside the IN clause. An empty
     * array leaves the IN parentheses empty.
     */
    @Override
    public List<OptimizationJob> getOptimizationJobsWithMatchingScenarioIds(Connection connection, int[] scenarioIds)
            throws MOException
        {
            List<OptimizationJob> list = new ArrayList<OptimizationJob>();

            PreparedStatement ps = null;
            ResultSet rs = null;

            try
            {
                StringBuilder inValueScenarioIds = new StringBuilder();

                for (int i = 0; i < scenarioIds.length; i++)
                {
                    inValueScenarioIds.append(scenarioIds[i]);

                    // Adds the separator only between items, never after the last one.
                    if (i < scenarioIds.length - 1)
                    {
                        inValueScenarioIds.append(", ");
                    }
                }

                // Passing the list as a String makes MessageFormat insert it verbatim; a number
                // argument would be formatted with locale grouping, turning 12345 into something
                // like "12,345".
                Object[] arguments = { inValueScenarioIds.toString() };
                String sqlQuery = MessageFormat.format(SELECT_OPTIMIZATION_JOBS_WITH_MATCHING_SCENARIO_IDS_SQL_STRING, arguments);

                // Prepared with no parameters because the ids are already in the SQL text; each id
                // is an int, so that text holds only digits, minus signs, commas and spaces.
                ps = connection.prepareStatement(sqlQuery);

                rs = ps.executeQuery();

                while (rs.next())
                {
                    OptimizationJob job = getNextOptimizationJob(connection, rs, true, true);
                    list.add(job);
                }

                populateModifiedByNames(connection, list);
                populatePublishAndPromoteInfo(list);
            }
            catch (SQLException e)
            {
                throw new MOException(e);
            }
            finally
            {
                WorkspaceConnection.close(rs);
                WorkspaceConnection.close(ps);
            }

            return list;    
        }

    /**
     * All jobs of one scenario, in database order because the query has no order by, populated in
     * bulk after mapping. No match gives an empty list.
     */
    @Override
    public List<OptimizationJob> getOptimizationJobsWithScenarioId(Connection connection, int scenarioId)
            throws MOException
        {
            List<OptimizationJob> list = new ArrayList<OptimizationJob>();
            OptimizationJob job = null;

            PreparedStatement ps = null;
            ResultSet rs = null;

            try
            {
                ps = connection.prepareStatement(SELECT_OPTIMIZATION_JOB_WITH_SCENARIO_ID_SQL_STRING);
                ps.setInt(1,  scenarioId);

                rs = ps.executeQuery();

                while (rs.next())
                {
                    job = getNextOptimizationJob(connection, rs, true, true);
                    list.add(job);
                }

                populateModifiedByNames(connection, list);
                populatePublishAndPromoteInfo(list);
            }
            catch (SQLException e)
            {
                throw new MOException(e);
            }
            finally
            {
                WorkspaceConnection.close(rs);
                WorkspaceConnection.close(ps);
            }

            return list;    
        }

    /**
     * Returns the first row of the occurrence-number join, or null when the scenario has none. It
     * uses the table-row mapper, which makes its metadata and LASR calls directly for this row.
     */
    @Override
    public OptimizationJob getMostRecentOptimizationJobForScenarioId(Connection connection, int scenarioId)
            throws MOException
        {
            OptimizationJob job = null;

            PreparedStatement ps = null;
            ResultSet rs = null;

            try
            {
                ps = connection.prepareStatement(SELECT_MOST_RECENT_OPTIMIZATION_JOB_FOR_SCENARIO_ID_SQL_STRING);
                ps.setInt(1,  scenarioId);

                rs = ps.executeQuery();

                if (rs.next())
                {
                    job = getNextOptimizationJobTableRow(rs);
                }
            }
            catch (SQLException e)
            {
                throw new MOException(e);
            }
            finally
            {
                WorkspaceConnection.close(rs);
                WorkspaceConnection.close(ps);
            }

            return job;    
        }
    
    /**
     * Builds one OptimizationHistory per requested id string, in a map keyed by the caller's
     * strings. Every id gets an entry up front, so an id without jobs still maps to an empty
     * history. Each id is parsed and rewritten in canonical form for the query text, and a
     * non-numeric id throws MOException before any SQL runs. Duplicate ids leave a single entry.
     */
    @Override
	public Map<String, OptimizationHistory> getOptimizationHistory(Connection connection, List<String> scenarioIds)
			throws MOException {
    
    	Map<String, OptimizationHistory> optimizationHistoryMap = new HashMap<String, OptimizationHistory>();
    	List<OptimizationJob> listOfJobsToPopulate = new ArrayList<OptimizationJob>();
    	
    	StringBuilder sb = new StringBuilder();
    	boolean firstTime=true;
    	for (String scenarioId : scenarioIds) {
    		if (firstTime) {
    			firstTime=false;
    		}
    		else {
    			sb.append(" , ");
    		}
    		//creates an entry in the map
    		optimizationHistoryMap.put(scenarioId,new OptimizationHistory());
    		//only numeric ids go into the query text
    		String scenarioIdLiteral;
    		try {
    			// Parsing and re-printing means only digits and an optional sign reach the SQL: "
    			// 42 " becomes "42", and "abc" fails here.
    			scenarioIdLiteral = (scenarioId == null) ? null : Integer.toString(Integer.parseInt(scenarioId.trim()));
    		} catch (NumberFormatException e) {
    			throw new MOException(e);
    		}
    		// Together with the separator above this builds, for example, "4 , 9" from ["4", "9"].
    		sb.append(scenarioIdLiteral);
    	}
    	
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			Object[] arguments = { sb.toString() };
			
			// The joined id text replaces {0} verbatim because it is passed as a String, so no
			// number formatting applies.
			String sqlQuery = MessageFormat.format(
					SELECT_OPTIMIZATION_JOB_WITH_SCENARIO_IDS_SQL_STRING, arguments);
			
			ps = connection.prepareStatement(sqlQuery);
			rs = ps.executeQuery();
			
			while(rs.next()) {
				OptimizationJob job = getNextOptimizationJob(connection,
						rs, true, true);
				// Rows are matched back to map keys through Integer.toString, so a caller key must
				// already be in that form. "042" parses to 42 and its jobs are fetched, but the
				// lookup for "42" finds no entry and those jobs are dropped.
				Integer scenarioId = job.getScenarioId();
				OptimizationHistory history = optimizationHistoryMap
						.get(Integer.toString(scenarioId));
				// Rows with no matching entry are neither stored nor populated.
				if (history != null) {
					history.getOptimizationJobs().add(job);
					listOfJobsToPopulate.add(job);
				}
			}
			// Only jobs attached to a history are populated, in one pass covering all histories.
			populateModifiedByNames(connection,listOfJobsToPopulate);
			populatePublishAndPromoteInfo(listOfJobsToPopulate);
		} catch (SQLException e) {
			throw new MOException(e);
		} finally {
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return optimizationHistoryMap;
	}
    
    /**
     * Maps the single job with both skip flags off, so this path makes every lookup for the row.
     * That means the user name through userDB, the publish library, OLAP cube, LASR library and
     * table, LASR availability and, when persistence is on, the staging library. Only the first
     * row is read, and the result is null when nothing matches.
     */
    @Override
    public OptimizationJob getOptimizationJobWithScenarioIdOccurrenceNum(Connection connection, int scenarioId, int occurrenceNum)
            throws MOException
        {
            OptimizationJob job = null;

            PreparedStatement ps = null;
            ResultSet rs = null;

            try
            {
                ps = connection.prepareStatement(SELECT_OPTIMIZATION_JOB_WITH_SCENARIO_ID_OCCURRENCE_NUM_SQL_STRING);
                ps.setInt(1,  scenarioId);
                ps.setInt(2,  occurrenceNum);

                rs = ps.executeQuery();

                if (rs.next())
                {
                    // No bulk population follows, so these per-row lookups are the only source of
                    // names and folders on this path.
                    job = getNextOptimizationJob(connection, rs, false, false);
                }
            }
            catch (SQLException e)
            {
                throw new MOException(e);
            }
            finally
            {
                WorkspaceConnection.close(rs);
                WorkspaceConnection.close(ps);
            }

            return job;    
        }

    /**
     * First job referencing the publish library, or null; the table-row mapper makes its metadata
     * calls for this one row only.
     */
    @Override
    public OptimizationJob getOptimizationJobWithPublishLibraryMetadataId(Connection connection, String publishLibraryMetadataId)
            throws MOException
        {
            OptimizationJob job = null;

            PreparedStatement ps = null;
            ResultSet rs = null;

            try
            {
                ps = connection.prepareStatement(SELECT_OPTIMIZATION_JOB_WITH_PUBLISH_LIBRARY_METADATA_ID_SQL_STRING);
                ps.setString(1,  publishLibraryMetadataId);

                rs = ps.executeQuery();

                if (rs.next())
                {
                    job = getNextOptimizationJobTableRow(rs);
                }
            }
            catch (SQLException e)
            {
                throw new MOException(e);
            }
            finally
            {
                WorkspaceConnection.close(rs);
                WorkspaceConnection.close(ps);
            }

            return job;    
        }

    /**
     * First job referencing the OLAP cube, or null, built by the table-row mapper.
     */
    @Override
    public OptimizationJob getOptimizationJobWithOlapCubeMetadataId(Connection connection, String olapCubeMetadataId)
            throws MOException
        {
            OptimizationJob job = null;

            PreparedStatement ps = null;
            ResultSet rs = null;

            try
            {
                ps = connection.prepareStatement(SELECT_OPTIMIZATION_JOB_WITH_OLAP_CUBE_METADATA_ID_SQL_STRING);
                ps.setString(1,  olapCubeMetadataId);

                rs = ps.executeQuery();

                if (rs.next())
                {
                    job = getNextOptimizationJobTableRow(rs);
                }
            }
            catch (SQLException e)
            {
                throw new MOException(e);
            }
            finally
            {
                WorkspaceConnection.close(rs);
                WorkspaceConnection.close(ps);
            }

            return job;    
        }

    /**
     * Every job referencing the LASR library; the table-row mapper runs its metadata and LASR
     * calls once for each matching row, with no batching.
     */
    @Override
    public List<OptimizationJob> getOptimizationJobsWithLasrLibraryMetadataId(Connection connection, String lasrLibraryMetadataId)
        throws MOException
    {
        List<OptimizationJob> list = new ArrayList<OptimizationJob>();
        OptimizationJob job = null;

        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            ps = connection.prepareStatement(SELECT_OPTIMIZATION_JOB_WITH_LASR_LIBRARY_METADATA_ID_SQL_STRING);
            ps.setString(1,  lasrLibraryMetadataId);

            rs = ps.executeQuery();

            while (rs.next())
            {
                job = getNextOptimizationJobTableRow(rs);
                list.add(job);
            }
        }
        catch (SQLException e)
        {
            throw new MOException(e);
        }
        finally
        {
            WorkspaceConnection.close(rs);
            WorkspaceConnection.close(ps);
        }

        return list;    
    }

    /**
     * Jobs of one scenario exported under the given LASR table name. The scenario id goes into the
     * SQL text and the table name is bound, and each row gets its own lookups.
     */
    @Override
    public List<OptimizationJob> getOptimizationJobsWithWithScenarioIdAndLasrTableName(Connection connection, int scenarioId, String lasrTableName)
            throws MOException
        {
            List<OptimizationJob> list = new ArrayList<OptimizationJob>();
            OptimizationJob job = null;

            PreparedStatement ps = null;
            ResultSet rs = null;

            try
            {
                // Converting the id to a String first keeps MessageFormat from applying locale
                // number grouping, which would turn 12345 into "12,345" inside the SQL; trim has
                // nothing to remove from an int's text.
                Object[] arguments = { new Integer(scenarioId).toString().trim() };
                String sqlQuery = MessageFormat.format(SELECT_OPTIMIZATION_JOB_WITH_LASR_TABLE_NAME_SQL_STRING, arguments);
                ps = connection.prepareStatement(sqlQuery);
                // After {0} is substituted, the table name fills the only remaining placeholder.
                ps.setString(1,  lasrTableName);

                rs = ps.executeQuery();

                while (rs.next())
                {
                    job = getNextOptimizationJobTableRow(rs);
                    list.add(job);
                }
            }
            catch (SQLException e)
            {
                throw new MOException(e);
            }
            finally
            {
                WorkspaceConnection.close(rs);
                WorkspaceConnection.close(ps);
            }

            return list;    
        }

    /**
     * Jobs of one scenario exported to the given LASR library. The scenario id goes into the text
     * and the library id is bound, and each row is mapped with its own lookups.
     */
    @Override
    public List<OptimizationJob> getOptimizationJobsWithScenarioIdAndLasrLibraryMetadataId(Connection connection, int scenarioId, String lasrLibraryMetadataId)
            throws MOException
        {
            List<OptimizationJob> list = new ArrayList<OptimizationJob>();
            OptimizationJob job = null;

            PreparedStatement ps = null;
            ResultSet rs = null;

            try
            {
                // Same String conversion as the table-name variant, for the same MessageFormat
                // reason.
                Object[] arguments = { new Integer(scenarioId).toString().trim() };
                String sqlQuery = MessageFormat.format(SELECT_OPTIMIZATION_JOB_WITH_SCENARIO_ID_AND_LASR_LIBRARY_METADATA_ID_SQL_STRING, arguments);
                ps = connection.prepareStatement(sqlQuery);
                ps.setString(1,  lasrLibraryMetadataId);

                rs = ps.executeQuery();

                while (rs.next())
                {
                    job = getNextOptimizationJobTableRow(rs);
                    list.add(job);
                }
            }
            catch (SQLException e)
            {
                throw new MOException(e);
            }
            finally
            {
                WorkspaceConnection.close(rs);
                WorkspaceConnection.close(ps);
            }

            return list;    
        }

    /**
     * Builds a job from the current row by reading columns with a running index, so the reads must
     * follow OPTIMIZATION_JOBS_COLUMNS exactly; it does not advance the result set. With
     * skipModifiedBy false it adds a userDB.getName call. With skipPromoteAndPublish false it adds
     * metadata lookups for the publish library, OLAP cube, LASR library, LASR table and staging
     * library, plus a LASR availability check. With that flag true the looked-up names stay unset
     * and the staging fields are emptied, keeping the staging id only while persistence is
     * enabled.
     */
    private OptimizationJob getNextOptimizationJob(Connection connection, ResultSet rs, boolean skipModifiedBy, boolean skipPromoteAndPublish) throws SQLException, MOException
    {
        OptimizationJob job = new OptimizationJob();
        int columnIndex = 1;
        int statusCode;

        job.setScenarioId(rs.getInt(columnIndex++));
        job.setInputDataId(rs.getInt(columnIndex++));
        job.setUserId(rs.getInt(columnIndex++));

        //  Leave NULL dates unset.
        Object started = rs.getObject(columnIndex++);
        Object finished = rs.getObject(columnIndex++);

        // The cast relies on the driver returning java.sql.Timestamp for the date columns; a NULL
        // leaves the job's time unset.
        if (started != null)
        {
            Timestamp timestamp = (Timestamp)started;
            job.setStarted(DateTimeUtil.getLocalDateTime(timestamp));
        }

        if (finished != null)
        {
            Timestamp timestamp = (Timestamp)finished;
            job.setFinished(DateTimeUtil.getLocalDateTime(timestamp));
        }

        int reportsFinished = rs.getInt(columnIndex++);
        // getInt returns 0 for SQL NULL, so only a stored 1 yields true; 0, NULL and any other
        // number yield false.
        job.setReportsFinished(reportsFinished == 1);

        statusCode = rs.getInt(columnIndex++);
        job.setScenarioStatus(ScenarioStatus.getStatus(statusCode));

        int method = rs.getInt(columnIndex++);
        job.setMethod(method);

        job.setOptOccurrenceNum(rs.getInt(columnIndex++));

        int optLogDeleted = rs.getInt(columnIndex++);
        job.setOptLogDeleted(optLogDeleted == 1);

        job.setPromoteSolutionDatasetName((rs.getString(columnIndex++)).trim());

        int optPromotedSolutionDeleted = rs.getInt(columnIndex++);
        job.setOptPromotedSolutionDeleted(optPromotedSolutionDeleted == 1);

        // NULL leaves the objective value unset; a present value is narrowed to double, which can
        // drop digits beyond double precision.
        BigDecimal objectiveValue = rs.getBigDecimal(columnIndex++);

        if (objectiveValue != null)
        {
            job.setObjectiveValue(objectiveValue.doubleValue());
        }
        // The stored int is mapped to an operator, and the check below treats a null result as no
        // operator.
        ObjectiveOperator objectiveOperator  = ObjectiveOperator.getOperator(rs.getInt(columnIndex++));
        
        
        String objectiveAttribute = (rs.getString(columnIndex++)).trim();
        
        // The objective text is the trimmed operator text, a space and the attribute, and is set
        // only when both exist. Otherwise the attribute is stored as null rather than empty and no
        // objective is set.
        if (objectiveOperator != null && !StringUtil.isEmpty(objectiveAttribute)) {
            String objectiveOperatorAsString = objectiveOperator.toString().trim();
            String objective = objectiveOperatorAsString + " " + objectiveAttribute;
            job.setObjective(objective);
        }
        else {
            objectiveAttribute = null;
        }
        
        job.setObjectiveAttribute(objectiveAttribute);
        job.setObjectiveOperator(objectiveOperator);
        
        
        int priorityOptimization = rs.getInt(columnIndex++);
        job.setPriorityOptimization(priorityOptimization == 1);

        // Read and stored even when lookups are skipped, so populatePublishAndPromoteInfo can
        // resolve the id later.
        String publishLibraryMetadataId = (rs.getString(columnIndex++)).trim();
        job.setPublishLibraryMetadataId(publishLibraryMetadataId);

        //  Skip the metadata server lookups when requested.
        if (!skipPromoteAndPublish && !StringUtil.isEmpty(publishLibraryMetadataId))
        {
            SASLibraryDO sasLibraryDO = metadataServer.getSASLibraryWithId(publishLibraryMetadataId, false);

            //  The object may be missing from the metadata repository.
            if (sasLibraryDO != null)
            {
                job.setPublishLibraryName(sasLibraryDO.getName().trim());
                job.setPublishLibraryPath(sasLibraryDO.getDirectory().trim());
                job.setPublishLibrarySasFolder(sasLibraryDO.getSasFolder());
            }
            else
            {
                // A library missing from metadata still marks the job, with an empty name and path
                // and a null folder.
                job.setPublishLibraryName("");
                job.setPublishLibraryPath("");
                job.setPublishLibrarySasFolder(null);
            }
        }

        // The OLAP cube follows the same pattern as the publish library, but only its name is
        // recorded.
        String olapCubeMetadataId = (rs.getString(columnIndex++)).trim();
        job.setPublishOlapCubeMetadataId(olapCubeMetadataId);

        //  Skip the metadata server lookups when requested.
        if (!skipPromoteAndPublish && !StringUtil.isEmpty(olapCubeMetadataId))
        {
            OlapCubeDO olapCubeDO = metadataServer.getOlapCubeWithId(olapCubeMetadataId);

            //  The object may be missing from the metadata repository.
            if (olapCubeDO != null)
            {
                job.setPublishOlapCubeName(olapCubeDO.getName().trim());
            }
            else
            {
                job.setPublishOlapCubeName("");
            }
        }

        int publishDeleted = rs.getInt(columnIndex++);
        job.setPublishDeleted(publishDeleted == 1);
        // Scenario name and job flow id come from the scenarios join; owner and username come from
        // the users join (c.name and c.username).
        job.setScenarioName((rs.getString(columnIndex++)).trim());
        String jobFlowId = (rs.getString(columnIndex++)).trim();
        job.setJobFlowId(jobFlowId);

        job.setOwner((rs.getString(columnIndex++)).trim());
        job.setUsername((rs.getString(columnIndex++)).trim());

        // Per-row userDB call; the list methods skip it because populateModifiedByNames sets the
        // same field for all jobs at once.
        if (skipModifiedBy == false)
        {           
            job.setUser(userDB.getName(connection, job.getUserId()));
        }

        //get input data name
        job.setInputDataName((rs.getString(columnIndex++)).trim());

        String lasrLibraryMetadataId = (rs.getString(columnIndex++)).trim();
        job.setLasrExportLibraryMetadataId(lasrLibraryMetadataId);

        //  Skip the metadata server lookups when requested.
        if (!skipPromoteAndPublish && !StringUtil.isEmpty(lasrLibraryMetadataId))
        {
            // A missing LASR library gives an empty name, and the folder defaults to a new Folder
            // rather than null, unlike the publish library.
            SASLibraryDO sasLibraryDO = metadataServer.getSASLibraryWithId(lasrLibraryMetadataId, true);

            //  The object may be missing from the metadata repository.
            if (sasLibraryDO != null)
            {
                job.setLasrExportLibraryName(sasLibraryDO.getName().trim());

                Folder lasrExportLibraryFolder = sasLibraryDO.getSasFolder();
                job.setLasrExportLibrarySasFolder((lasrExportLibraryFolder != null) ? lasrExportLibraryFolder : new Folder());
            }
            else
            {
                job.setLasrExportLibraryName("");
                job.setLasrExportLibrarySasFolder(new Folder());
            }
        }

        String lasrTableName = (rs.getString(columnIndex++)).trim();
        job.setLasrExportSolutionTableName(lasrTableName);        

        if (!skipPromoteAndPublish && !StringUtil.isEmpty(lasrTableName))
        {
            // The table is looked up by name inside the LASR library; when metadata lacks it, the
            // folder is set to null.
            TableDO tableDO = metadataServer.getPhysicalTableWithNameInLibrary(lasrTableName, lasrLibraryMetadataId);

            if (tableDO != null)
            {
                job.setLasrExportSolutionTableSasFolder(tableDO.getSasFolder());
            }
            else
            {
                job.setLasrExportSolutionTableSasFolder(null);
            }                       
        }

        // Unlike the job's start and finish times, missing LASR times are set to null explicitly.
        Object lasrDatetimeStarted = rs.getObject(columnIndex++);

        if (lasrDatetimeStarted != null)
        {
            Timestamp startedTimestamp = (Timestamp)lasrDatetimeStarted;
            job.setLasrExportDatetimeStarted(DateTimeUtil.getLocalDateTime(startedTimestamp));
        }
        else
        {
            job.setLasrExportDatetimeStarted(null);
        }

        Object lasrDatetimeCompleted = rs.getObject(columnIndex++);

        if (lasrDatetimeCompleted != null)
        {
            Timestamp completedTimestamp = (Timestamp)lasrDatetimeCompleted;
            job.setLasrExportDatetimeCompleted(DateTimeUtil.getLocalDateTime(completedTimestamp));
        }
        else
        {
            job.setLasrExportDatetimeCompleted(null);
        }

        int lasrExportDeleted = rs.getInt(columnIndex++);
        job.setLasrExportDeleted((lasrExportDeleted == 1));

        // Defaults to false; it becomes true only when the server answers and reports the table as
        // present.
        job.setLasrExportSolutionAvailableInLasr(false);

        // Availability is asked only when both LASR fields are present and the server is
        // reachable; the reachability check runs once per mapped row.
        if (!skipPromoteAndPublish   &&
            !StringUtil.isEmpty(lasrLibraryMetadataId) &&
            !StringUtil.isEmpty(lasrTableName) &&
            lasrHelper.testMOLasrServerAvailability())
            
        {
            Map<String, String> exportedToLasrSolutionTableNamesMap = new HashMap<String, String>();
            // The table name is uppercased as the key, and the answer is read back with the same
            // uppercase key.
            exportedToLasrSolutionTableNamesMap.put(lasrTableName.toUpperCase(), lasrLibraryMetadataId);

            Map<String, Boolean> exportedToLasrSolutionTableAvailabilityMap = lasrHelper.getMOLasrTableAvailability(exportedToLasrSolutionTableNamesMap);

            if ((exportedToLasrSolutionTableAvailabilityMap != null) && (!exportedToLasrSolutionTableAvailabilityMap.isEmpty()))
            {
                String lasrTableNameUpper = lasrTableName.toUpperCase();
                job.setLasrExportSolutionAvailableInLasr(exportedToLasrSolutionTableAvailabilityMap.get(lasrTableNameUpper).booleanValue());
            }
        }
        
        //lasr persistence
        String lasrStagingLibraryMetadataId = (rs.getString(columnIndex++)).trim();
        job.setLasrStagingLibraryMetadataId(lasrStagingLibraryMetadataId);
        // Staging details are resolved only when lookups are allowed and persistence is enabled.
        if(!skipPromoteAndPublish && configuration.isLasrPersistenceEnabled()) //check if lasr persistence is set
        {
        	
            if (!StringUtil.isEmpty(lasrLibraryMetadataId) &&
                !StringUtil.isEmpty(lasrTableName) && 
                !StringUtil.isEmpty(lasrStagingLibraryMetadataId))
            {
                // Staging needs the LASR library, LASR table and staging library ids all to be
                // present; a staging library missing from metadata leaves the name, folder and
                // directory unset.
                SASLibraryDO lasrStagingLibraryDO = metadataServer.getSASLibraryWithId(lasrStagingLibraryMetadataId, false);

                if (lasrStagingLibraryDO != null)
                {
                    String lasrStagingLibraryName = lasrStagingLibraryDO.getName();
                    job.setLasrStagingLibraryName(lasrStagingLibraryName);
                    Folder lasrStagingLibraryFolder = lasrStagingLibraryDO.getSasFolder();
                    job.setLasrStagingLibrarySasFolder((lasrStagingLibraryFolder!=null) ? lasrStagingLibraryFolder : new Folder());
                    
                    String directory = lasrStagingLibraryDO.getDirectory();
                    
                    // The directory is recorded only when lasrHelper reports that it exists;
                    // otherwise the persistence directory stays unset.
                    if(lasrHelper.isPathExists(directory))
                    {
                    	job.setLasrPersistenceDirectory(directory);
                    }
                }
            }
        }
        else {
        	//if lasr persistence is turned off, clear the staging library id
        	if (!configuration.isLasrPersistenceEnabled()) {
        		job.setLasrStagingLibraryMetadataId("");
        	}
        	// Reached when lookups are skipped or persistence is off. The staging id survives only
        	// when lookups are skipped with persistence on, so populatePublishAndPromoteInfo can
        	// resolve it.
        	job.setLasrStagingLibraryName("");
            job.setLasrStagingLibrarySasFolder(new Folder());
            job.setLasrPersistenceDirectory("");

        }

        
        return job;
    }

    /**
     * Builds a job from a row in OPTIMIZATION_JOBS_TABLE_ROW order using a running column index.
     * There are no skip flags, so every metadata and LASR lookup runs for every row, and list
     * methods using this mapper make one set of calls per row. Fields absent from that layout stay
     * unset: objective operator and attribute, priority flag, scenario and input data names,
     * owner, username, job flow id and user name.
     */
    private OptimizationJob getNextOptimizationJobTableRow(ResultSet rs) throws SQLException, MOException
    {
        OptimizationJob job = new OptimizationJob();
        int columnIndex = 1;
        int statusCode;

        // This layout starts with user, input data and scenario, the reverse of the joined
        // layout's first three columns.
        job.setUserId(rs.getInt(columnIndex++));
        job.setInputDataId(rs.getInt(columnIndex++));
        job.setScenarioId(rs.getInt(columnIndex++));

        //  Leave NULL dates unset.
        Object started = rs.getObject(columnIndex++);
        Object finished = rs.getObject(columnIndex++);

        if (started != null)
        {
            Timestamp timestamp = (Timestamp)started;
            job.setStarted(DateTimeUtil.getLocalDateTime(timestamp));
        }

        if (finished != null)
        {
            Timestamp timestamp = (Timestamp)finished;
            job.setFinished(DateTimeUtil.getLocalDateTime(timestamp));
        }

        //  error_code, pid and datetime_reports_finished are read but not needed.
        rs.getInt(columnIndex++);
        rs.getInt(columnIndex++);
        rs.getObject(columnIndex++);

        int reportsFinished = rs.getInt(columnIndex++);
        job.setReportsFinished(reportsFinished == 1);

        statusCode = rs.getInt(columnIndex++);
        job.setScenarioStatus(ScenarioStatus.getStatus(statusCode));

        int method = rs.getInt(columnIndex++);
        job.setMethod(method);

        job.setOptOccurrenceNum(rs.getInt(columnIndex++));

        int optLogDeleted = rs.getInt(columnIndex++);
        job.setOptLogDeleted(optLogDeleted == 1);

        /*  The as-is data in promote_solution_dataset_name may not necessarily be in agreement with corresponding published metadata.
         *   Use published metadata for all the table rows. 
         */

        String promoteSolutionDatasetName = (rs.getString(columnIndex++)).trim();
        // Cleared first and restored only when the table exists in the configured promoted
        // solution deployment folder, so a name whose table is absent there reads as empty.
        job.setPromoteSolutionDatasetName("");

        if (!StringUtil.isEmpty(promoteSolutionDatasetName))
        {
            TableDO tableDO = metadataServer.getPhysicalTableWithNameInFolder(promoteSolutionDatasetName, configuration.getPromotedSolutionDeploymentPath());

            //  The table may be missing from the metadata repository.
            if (tableDO != null)
            {
                job.setPromoteSolutionDatasetName(promoteSolutionDatasetName);
            }

        }

        int optPromotedSolutionDeleted = rs.getInt(columnIndex++);
        job.setOptPromotedSolutionDeleted(optPromotedSolutionDeleted == 1);

        BigDecimal objectiveValue = rs.getBigDecimal(columnIndex++);

        if (objectiveValue != null)
        {
            job.setObjectiveValue(objectiveValue.doubleValue());
        }

        String publishLibraryMetadataId = (rs.getString(columnIndex++)).trim();
        job.setPublishLibraryMetadataId(publishLibraryMetadataId);

        // An empty id skips the lookup and leaves the publish name, path and folder unset.
        if (!publishLibraryMetadataId.isEmpty())
        {
            SASLibraryDO sasLibraryDO = metadataServer.getSASLibraryWithId(publishLibraryMetadataId, false);

            //  The object may be missing from the metadata repository.
            if (sasLibraryDO != null)
            {
                job.setPublishLibraryName(sasLibraryDO.getName().trim());
                job.setPublishLibraryPath(sasLibraryDO.getDirectory().trim());
                job.setPublishLibrarySasFolder(sasLibraryDO.getSasFolder());
            }
            else
            {
                job.setPublishLibraryName("");
                job.setPublishLibraryPath("");
                job.setPublishLibrarySasFolder(null);
            }
        }

        String olapCubeMetadataId = (rs.getString(columnIndex++)).trim();
        job.setPublishOlapCubeMetadataId(olapCubeMetadataId);

        // An empty cube id skips the lookup and leaves the cube name unset.
        if (!olapCubeMetadataId.isEmpty())
        {
            OlapCubeDO olapCubeDO = metadataServer.getOlapCubeWithId(olapCubeMetadataId);

            //  The object may be missing from the metadata repository.
            if (olapCubeDO != null)
            {
                job.setPublishOlapCubeName(olapCubeDO.getName().trim());
            }
            else
            {
                job.setPublishOlapCubeName("");
            }                       
        }

        int publishDeleted = rs.getInt(columnIndex++);
        job.setPublishDeleted(publishDeleted == 1);

        String lasrLibraryMetadataId = (rs.getString(columnIndex++)).trim();
        job.setLasrExportLibraryMetadataId(lasrLibraryMetadataId);

        // Runs without an emptiness check, unlike the publish lookups; a null result gives an
        // empty name and a new Folder.
        SASLibraryDO sasLibraryDO = metadataServer.getSASLibraryWithId(lasrLibraryMetadataId, true);

        //  The object may be missing from the metadata repository.
        if (sasLibraryDO != null)
        {
            job.setLasrExportLibraryName(sasLibraryDO.getName().trim());
            Folder lasrExportLibraryFolder = sasLibraryDO.getSasFolder();
            job.setLasrExportLibrarySasFolder((lasrExportLibraryFolder != null) ? lasrExportLibraryFolder : new Folder());
        }

        else
        {
            job.setLasrExportLibraryName("");
            job.setLasrExportLibrarySasFolder(new Folder());
        }

        String lasrTableName = (rs.getString(columnIndex++)).trim();
        job.setLasrExportSolutionTableName(lasrTableName);

        // Also runs for any table name; when no table is returned, the folder is set to null.
        TableDO tableDO = metadataServer.getPhysicalTableWithNameInLibrary(lasrTableName, lasrLibraryMetadataId);

        if (tableDO != null)
        {
            job.setLasrExportSolutionTableSasFolder(tableDO.getSasFolder());
        }
        else
        {
            job.setLasrExportSolutionTableSasFolder(null);
        }

        // A NULL start time leaves the field unset, while a NULL completion time below is set to
        // null explicitly.
        Object lasrDatetime = rs.getObject(columnIndex++);

        if (lasrDatetime != null)
        {
            Timestamp timestamp = (Timestamp)lasrDatetime;
            job.setLasrExportDatetimeStarted(DateTimeUtil.getLocalDateTime(timestamp));
        }

        Object lasrDatetimeCompleted = rs.getObject(columnIndex++);

        if (lasrDatetimeCompleted != null)
        {
            Timestamp completedTimestamp = (Timestamp)lasrDatetimeCompleted;
            job.setLasrExportDatetimeCompleted(DateTimeUtil.getLocalDateTime(completedTimestamp));
        }
        else
        {
            job.setLasrExportDatetimeCompleted(null);
        }

        int lasrExportDeleted = rs.getInt(columnIndex++);
        job.setLasrExportDeleted((lasrExportDeleted == 1));

        // Same availability rule as the joined mapper: false unless the server is reachable and
        // reports this uppercase table name present.
        job.setLasrExportSolutionAvailableInLasr(false);

        if (!StringUtil.isEmpty(lasrLibraryMetadataId) &&
            !StringUtil.isEmpty(lasrTableName) &&
            lasrHelper.testMOLasrServerAvailability())
            
        {
            Map<String, String> exportedToLasrSolutionTableNamesMap = new HashMap<String, String>();
            exportedToLasrSolutionTableNamesMap.put(lasrTableName.toUpperCase(), lasrLibraryMetadataId);

            Map<String, Boolean> exportedToLasrSolutionTableAvailabilityMap = lasrHelper.getMOLasrTableAvailability(exportedToLasrSolutionTableNamesMap);

            if ((exportedToLasrSolutionTableAvailabilityMap != null) && (!exportedToLasrSolutionTableAvailabilityMap.isEmpty()))
            {
                String lasrTableNameUpper = lasrTableName.toUpperCase();
                job.setLasrExportSolutionAvailableInLasr(exportedToLasrSolutionTableAvailabilityMap.get(lasrTableNameUpper).booleanValue());
            }
        }
        
        //lasr persistence
        String lasrStagingLibraryMetadataId = (rs.getString(columnIndex++)).trim();
        job.setLasrStagingLibraryMetadataId(lasrStagingLibraryMetadataId);
        // With persistence off, all four staging fields are cleared, including the id read just
        // above.
        if (configuration.isLasrPersistenceEnabled()) //check if lasr persistence is set
        {
            
        	if (!StringUtil.isEmpty(lasrLibraryMetadataId) &&
                !StringUtil.isEmpty(lasrTableName) && 
                !StringUtil.isEmpty(lasrStagingLibraryMetadataId))
            {
            	SASLibraryDO lasrStagingLibraryDO = metadataServer.getSASLibraryWithId(lasrStagingLibraryMetadataId, false);

                if (lasrStagingLibraryDO != null)
                {
                    String lasrStagingLibraryName = lasrStagingLibraryDO.getName();
                    job.setLasrStagingLibraryName(lasrStagingLibraryName);
                    Folder lasrStagingLibraryFolder = lasrStagingLibraryDO.getSasFolder();
                    job.setLasrStagingLibrarySasFolder((lasrStagingLibraryFolder!=null) ? lasrStagingLibraryFolder : new Folder());
                    
                    String directory = lasrStagingLibraryDO.getDirectory();
                    // The staging directory is kept only when lasrHelper reports that the path
                    // exists.
                    if(lasrHelper.isPathExists(directory))
                    	job.setLasrPersistenceDirectory(directory);
                }
            }
        }
        else {
        	job.setLasrStagingLibraryMetadataId("");
        	job.setLasrStagingLibraryName("");
            job.setLasrStagingLibrarySasFolder(new Folder());
            job.setLasrPersistenceDirectory("");
        }
        
        return job;
    }

    /**
     * Wraps getOptimizationJobsWithScenarioId, so the jobs arrive populated in bulk and in
     * database order; a scenario with no jobs gives a history with an empty list.
     */
    @Override
    public OptimizationHistory getOptimizationHistory(Connection connection, int scenarioId) throws MOException
    {
        OptimizationHistory optimizationHistory = new OptimizationHistory();
        List<OptimizationJob> optimizationJobs = getOptimizationJobsWithScenarioId(connection, scenarioId);
        optimizationHistory.setOptimizationJobs(optimizationJobs);

        return optimizationHistory;
    }

    public IUserDB getUserDB()
    {
        return userDB;
    }

    public void setUserDB(IUserDB userDB)
    {
        this.userDB = userDB;
    }
    
    /**
     * Sets each job's user field from one userDB.getNames call over the distinct user ids in the
     * list. Ids the lookup does not return get an empty string, never null. Any exception, checked
     * or runtime, is rethrown as MOException. An empty list still makes the call, with an empty id
     * list.
     */
    private void populateModifiedByNames(Connection connection, List<OptimizationJob> optimizationJobsList) throws MOException
    {
        try
        {
            //Collect userIds
            List<Integer> userIds = new ArrayList<Integer>();

            for (OptimizationJob job : optimizationJobsList)
            {
                Integer userId = job.getUserId();

                // contains compares Integer values with equals, so each id appears once; for
                // example, users 5, 5 and 8 give [5, 8].
                if (!userIds.contains(userId))
                {
                    userIds.add(userId);
                }
            }

            //Get names from users table
            Map<Integer, String> names = userDB.getNames(connection, userIds);

            //Populate User info for jobs
            for (OptimizationJob job : optimizationJobsList)
            {
                String jobUserName = names.get(job.getUserId());
                job.setUser((jobUserName != null) ? jobUserName : "");
            }
        }
        catch (Exception e)
        {
            throw new MOException(e);
        }
    }
    
    /**
     * Fills publish, promote, LASR export and LASR staging details for every job with one metadata
     * call per kind rather than per-row lookups. A first pass collects distinct ids and names.
     * Then come six batched metadata calls, one reachability check and one availability request,
     * and a second pass writes the results into each job. Missing metadata gives empty names and
     * new Folder objects, except that the promote name is cleared. Any exception is rethrown as
     * MOException.
     */
    private void populatePublishAndPromoteInfo(List<OptimizationJob> optimizationJobsList) throws MOException
    {
        try
        {
            //Collect metadata IDs for libraries & OLAP cubes
            List<String> publishLibraryMetadataIds = new ArrayList<String>();
            List<String> olapCubeMetadataIds = new ArrayList<String>();
            List<String> promoteTableNames = new ArrayList<String>();

            List<String> exportedToLasrLibraryMetadataIds = new ArrayList<String>();
            Map<String, String> exportedToLasrSolutionTableNamesMap = new HashMap<String, String>();
            Map<String, Boolean> exportedToLasrSolutionTableAvailabilityMap = new HashMap<String, Boolean>();
          //lasr
            List<String> exportedToLasrStagingLibraryMetadataIds = new ArrayList<String>();

            for (OptimizationJob job : optimizationJobsList)
            {
                String publishLibraryMetadataId = job.getPublishLibraryMetadataId();

                // Empty ids are left out and contains keeps each id once; two jobs on the same
                // publish library add its id a single time.
                if (!StringUtil.isEmpty(publishLibraryMetadataId) && !publishLibraryMetadataIds.contains(publishLibraryMetadataId))
                {
                    publishLibraryMetadataIds.add(publishLibraryMetadataId);
                }

                String publishCubeMetadataId = job.getPublishOlapCubeMetadataId();

                if (!StringUtil.isEmpty(publishCubeMetadataId) && !olapCubeMetadataIds.contains(publishCubeMetadataId))
                {
                    olapCubeMetadataIds.add(publishCubeMetadataId);
                }

                String promoteTableName = job.getPromoteSolutionDatasetName();

                if (!StringUtil.isEmpty(promoteTableName) && !promoteTableNames.contains(promoteTableName))
                {
                    promoteTableNames.add(promoteTableName);
                }

                String lasrExportLibraryMetadataId = job.getLasrExportLibraryMetadataId();

                if (!StringUtil.isEmpty(lasrExportLibraryMetadataId) && !exportedToLasrLibraryMetadataIds.contains(lasrExportLibraryMetadataId))
                {
                    exportedToLasrLibraryMetadataIds.add(lasrExportLibraryMetadataId);
                }

                String lasrExportSolutionTableName = job.getLasrExportSolutionTableName();

                // Keys are uppercased, so names differing only in case share one entry, whose
                // value is one job's LASR library id.
                if (!StringUtil.isEmpty(lasrExportSolutionTableName) && !exportedToLasrSolutionTableNamesMap.keySet().contains(lasrExportSolutionTableName))
                {
                    exportedToLasrSolutionTableNamesMap.put(lasrExportSolutionTableName.toUpperCase(), lasrExportLibraryMetadataId);
                }
                
                //lasr
                String lasrStagingLibraryMetadataId = job.getLasrStagingLibraryMetadataId();
                // Staging ids are collected whatever the persistence setting; the second pass
                // ignores them when persistence is off.
                if(!StringUtil.isEmpty(lasrStagingLibraryMetadataId) && !exportedToLasrStagingLibraryMetadataIds.contains(lasrStagingLibraryMetadataId)){
                	exportedToLasrStagingLibraryMetadataIds.add(lasrStagingLibraryMetadataId);
                }
            }

            //Get publish library objects and OLAP cube objects
            Map<String, SASLibraryDO> publishLibraryDOMap = metadataServer.getSASLibrariesMapWithMetadataIds(publishLibraryMetadataIds);
            Map<String, OlapCubeDO> publishCubeDOMap = metadataServer.getOlapCubesMapWithMetadataIds(olapCubeMetadataIds);

            // Promote tables are requested by name alone, without the deployment folder that the
            // table-row mapper searches.
            Map<String, TableDO> tempPromoteTableDOMap = metadataServer.getPhysicalTablesMapWithNames(promoteTableNames);
            Map<String, SASLibraryDO> lasrExportLibraryDOMap = metadataServer.getSASLibrariesMapWithMetadataIds(exportedToLasrLibraryMetadataIds);
            Map<String, TableDO> tempLasrExportTableDOMap = metadataServer.getPhysicalTablesMapWithNamesInLibraries(exportedToLasrSolutionTableNamesMap);
            //lasr staging library
            Map<String, SASLibraryDO> lasrStagingLibraryDOMap = metadataServer.getSASLibrariesMapWithMetadataIds(exportedToLasrStagingLibraryMetadataIds);
            

            //Promoted table names are case insensitive but each case of a given same name entry gets added to the list.  
            //Take this into account by re-arranging keys of "tempPromoteTableDOMap" to be uppercase.
            Map<String, TableDO> promoteTableDOMap = new HashMap<String, TableDO>();

            // Uppercased keys let the second pass match regardless of case: a job name "Sol_A"
            // finds a table returned under "SOL_A". Two returned names differing only in case
            // collapse into one entry.
            for (Map.Entry<String, TableDO> entry : tempPromoteTableDOMap.entrySet())
            {
                promoteTableDOMap.put(entry.getKey().toUpperCase(), entry.getValue());
            }

            //Do the same thing here as above for promote table names.
            Map<String, TableDO> lasrExportTableDOMap = new HashMap<String,TableDO>();

            for (Map.Entry<String, TableDO> entry : tempLasrExportTableDOMap.entrySet())
            {
                lasrExportTableDOMap.put(entry.getKey().toUpperCase(), entry.getValue());
            }

            // Reachability is checked once per call, for the whole list.
            boolean lasrServerAvailable = lasrHelper.testMOLasrServerAvailability();
            // Availability is requested for all collected names even when the server is
            // unreachable; the answer is used only when lasrServerAvailable is true.
            exportedToLasrSolutionTableAvailabilityMap = lasrHelper.getMOLasrTableAvailability(exportedToLasrSolutionTableNamesMap);

            //Populate all needed information for jobs.
            for (OptimizationJob job : optimizationJobsList)
            {
                String publishLibraryMetadataId = job.getPublishLibraryMetadataId();

                if (!StringUtil.isEmpty(publishLibraryMetadataId))
                {
                    SASLibraryDO publishLibraryDO = publishLibraryDOMap.get(publishLibraryMetadataId);
                    // A found library gives its raw name, trimmed directory and folder; a missing
                    // one gives empty strings and a new Folder, not null as in the row mappers.
                    job.setPublishLibraryName((publishLibraryDO != null) ? publishLibraryDO.getName() : "");
                    job.setPublishLibraryPath((publishLibraryDO != null) ? publishLibraryDO.getDirectory().trim() : "");
                    job.setPublishLibrarySasFolder((publishLibraryDO != null) ? publishLibraryDO.getSasFolder() : new Folder());
                }

                String publishCubeMetadataId = job.getPublishOlapCubeMetadataId();

                if (!StringUtil.isEmpty(publishCubeMetadataId))
                {
                    OlapCubeDO publishCubeDO = publishCubeDOMap.get(publishCubeMetadataId);
                    job.setPublishOlapCubeName((publishCubeDO != null) ? publishCubeDO.getName() : "");
                }

                // Uppercased only for the lookup; when the table is found, the stored name keeps
                // its original case.
                String promoteTableNameUpper = job.getPromoteSolutionDatasetName().toUpperCase();

                if (!StringUtil.isEmpty(promoteTableNameUpper))
                {
                    TableDO promoteTableDO = promoteTableDOMap.get(promoteTableNameUpper);

                    //Clear the table name when the table is not found in metadata.
                    job.setPromoteSolutionDatasetName((promoteTableDO != null) ? job.getPromoteSolutionDatasetName() : "");
                }

                String lasrExportLibraryMetadataId = job.getLasrExportLibraryMetadataId();

                if (!StringUtil.isEmpty(lasrExportLibraryMetadataId))
                {
                    SASLibraryDO lasrExportLibraryDO = lasrExportLibraryDOMap.get(lasrExportLibraryMetadataId);
                    job.setLasrExportLibraryName((lasrExportLibraryDO != null) ? lasrExportLibraryDO.getName() : "");
                    job.setLasrExportLibrarySasFolder((lasrExportLibraryDO != null) ? lasrExportLibraryDO.getSasFolder() : new Folder());
                }

                String lasrExportSolutionTableNameUpper = job.getLasrExportSolutionTableName().toUpperCase();

                if (!StringUtil.isEmpty(lasrExportSolutionTableNameUpper))
                {
                    // The lookup uses the uppercase name, and a missing table gets a new Folder.
                    TableDO lasrExportSolutionTableDO = lasrExportTableDOMap.get(lasrExportSolutionTableNameUpper);

                    //Store the table name in upper case.
                    job.setLasrExportSolutionTableName(lasrExportSolutionTableNameUpper);
                    job.setLasrExportSolutionTableSasFolder((lasrExportSolutionTableDO != null) ? lasrExportSolutionTableDO.getSasFolder() : new Folder());
                }
                
                //lasr persistence
                if (configuration.isLasrPersistenceEnabled()) {
                String lasrStagingLibraryMetadataId=job.getLasrStagingLibraryMetadataId();
                if(!StringUtil.isEmpty(lasrStagingLibraryMetadataId))
                {
                	SASLibraryDO lasrStagingLibraryDO = lasrStagingLibraryDOMap.get(lasrStagingLibraryMetadataId);
                	job.setLasrStagingLibraryName((lasrStagingLibraryDO!=null)? lasrStagingLibraryDO.getName():"");
                	job.setLasrStagingLibrarySasFolder((lasrStagingLibraryDO!=null)? lasrStagingLibraryDO.getSasFolder(): new Folder());
                	job.setLasrPersistenceDirectory((lasrStagingLibraryDO!=null) ? lasrStagingLibraryDO.getDirectory():"");
                	
                	// A directory that lasrHelper reports as absent is cleared, so only existing
                	// directories remain on the job.
                	if(!lasrHelper.isPathExists(job.getLasrPersistenceDirectory())) {
                		job.setLasrPersistenceDirectory("");
                	}
                }
                
                }
                else {
                	job.setLasrStagingLibraryMetadataId("");
                	job.setLasrStagingLibraryName("");
                	job.setLasrStagingLibrarySasFolder(new Folder());
                	job.setLasrPersistenceDirectory("");
                }
                
                // Defaults to false for every job. It becomes true only with a reachable server,
                // at least one collected LASR table name and a true entry for this job's name.
                job.setLasrExportSolutionAvailableInLasr(false);
                
                if (lasrServerAvailable && !exportedToLasrSolutionTableNamesMap.isEmpty())
                {
                    // The name was already uppercased above, so it matches the uppercase keys sent
                    // with the availability request.
                    lasrExportSolutionTableNameUpper = job.getLasrExportSolutionTableName().toUpperCase();

                    if (!StringUtil.isEmpty(lasrExportSolutionTableNameUpper))
                    {
                        Boolean tableAvailableBoolean = exportedToLasrSolutionTableAvailabilityMap.get(lasrExportSolutionTableNameUpper);
                        // A name missing from the availability answer counts as not available.
                        boolean tableAvailable = (tableAvailableBoolean != null) ? tableAvailableBoolean.booleanValue() : false;
                        job.setLasrExportSolutionAvailableInLasr(tableAvailable);
                    }
                }
            }
        }
        catch (Exception e)
        {
            throw new MOException(e);
        }
    }
}
