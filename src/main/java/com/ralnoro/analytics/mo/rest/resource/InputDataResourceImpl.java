/*
 * Serves concise input-data records through the query hooks of ResourceBaseImpl. Both collection
 * hooks load the full list, and both single hooks look up by the first path index. Each query
 * borrows a pooled workspace connection, reads through inputDataDB and fills library names via
 * LibraryHelper. It then returns the connection in a finally block.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.rest.common.QueryOptions;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.services.impl.LibraryHelper;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.sql.Connection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InputDataResourceImpl extends ResourceBaseImpl implements InputDataResource
{

    @Autowired
    private LibraryHelper libraryHelper;

	@Override
	protected List<InputDataConcise> queryDTOCollection(QueryOptions queryOptions, Object... pathIndices) throws MOException
	{
		// Query options and path indices are ignored, so no paging or filtering happens here.
		return this.queryConciseInputDataCollection();
	}

	@Override
	protected InputDataConcise queryDTO(Object... pathIndices) throws MOException
	{
		return this.queryConciseInputData(pathIndices[0]);
	}

	@Override
	protected InputDataConcise querySummaryDTO(Object... pathIndices) throws MOException
	{
		return this.queryConciseInputData(pathIndices[0]);
	}

	@Override
	protected List<InputDataConcise> queryDTOSummaryCollection(QueryOptions queryOptions, Object... pathIndices) throws MOException
	{
		return this.queryConciseInputDataCollection();
	}

	private List<InputDataConcise> queryConciseInputDataCollection() throws MOException
	{
		// Declared before the try so the finally block can hand it back; it is still null if
		// acquiring the connection throws.
		WorkspaceConnection workspaceConnection = null;
		try
		{
			workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
			final List<InputDataConcise> inputDataList = this.inputDataDB.getInputDataListConciseFormatREST(workspaceConnection.getSQLConnection());
			// Library names are filled in while the connection is still held, before the finally
			// block releases it.
			this.libraryHelper.setLibraryNames(inputDataList);
			return inputDataList;

		} finally
		{
			// Runs on success and on failure; exceptions in this method are not wrapped and
			// propagate as thrown.
			this.workspaceConnectionFactory.close(workspaceConnection);
		}
	}

	private InputDataConcise queryConciseInputData(final Object id) throws MOException
	{
		WorkspaceConnection workspaceConnection = null;
		try
		{
			// The cast requires an Integer. A String such as "5" throws ClassCastException and a
			// null id fails on unboxing; the generic catch wraps both in MOException.
			final int inputDataId = (Integer)id;

			workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
			final Connection connection = workspaceConnection.getSQLConnection();

			// An unknown id yields null rather than an exception, and the finally block still
			// releases the connection.
			if (!this.exists(connection, inputDataId))
			{
				return null;
			}

			final InputDataConcise inputDataConcise = this.inputDataDB.getInputDataConciseREST(connection, inputDataId);
			this.libraryHelper.setLibraryNames(inputDataConcise);
			return inputDataConcise;

		} catch (final MOException e)
		{
			// Rethrown unchanged so an MOException is not wrapped a second time.
			throw e;
		} catch (final Exception e)
		{
			throw new MOException(e);
		} finally
		{
			this.workspaceConnectionFactory.close(workspaceConnection);
		}
	}

	private boolean exists(Connection sqlConnection, int inputDataId) throws MOException
	{
		String inputDataName = this.inputDataDB.getInputDataName(sqlConnection, inputDataId);
		// An id whose name comes back empty is treated as absent.
		return !StringUtil.isEmpty(inputDataName);
	}





}
