/*
 * Serves business contexts through the query hooks of ResourceBaseImpl, each of which delegates to
 * the injected BusinessContextProxy. Both collection hooks return the full concise list from
 * getAllConcise and ignore the query options and path indices. A single context is loaded by its
 * first path index, and the summary lookup reuses that same path. Failures from that lookup come
 * back as MOException.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.common.QueryOptions;
import com.ralnoro.ci.services.common.bctx.BusinessContextConciseVO;
import com.ralnoro.ci.services.common.bctx.BusinessContextProxy;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BusinessContextResourceImpl extends ResourceBaseImpl implements BusinessContextResource
{

	@Autowired
	private BusinessContextProxy ciBusinessContextService;

	@Override
	@SuppressWarnings("unchecked")
	protected <V> List<V> queryDTOCollection(final QueryOptions queryOptions, final Object... pathIndices) throws MOException
	{
		final List<BusinessContextConciseVO> businessContexts = this.ciBusinessContextService.getAllConcise();
		// Unchecked cast: the caller must expect BusinessContextConciseVO elements, or reading an
		// element throws ClassCastException.
		return (List<V>)businessContexts;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected <V> List<V> queryDTOSummaryCollection(final QueryOptions queryOptions, final Object... pathIndices) throws MOException
	{
		final List<BusinessContextConciseVO> businessContexts = this.ciBusinessContextService.getAllConcise();
		return (List<V>)businessContexts;
	}

	@Override
	protected BusinessContextConciseVO queryDTO(final Object... pathIndices) throws MOException
	{
		try
		{
			// An empty pathIndices array or a null first index fails inside the try, so it is
			// wrapped in MOException by the generic catch.
			final BusinessContextConciseVO businessContext = this.ciBusinessContextService.loadBusinessContext(pathIndices[0].toString(), true);
			return businessContext;

		} catch (final CIException e)
		{
			throw new MOException(e);
		} catch (final Exception e)
		{
			throw new MOException("An error occured processing your request", e);
		}
	}

	@Override
	protected BusinessContextConciseVO querySummaryDTO(final Object... pathIndices) throws MOException
	{
		// Only the first path index is passed on, so any further indices are ignored.
		return this.queryDTO(pathIndices[0]);
	}

}
