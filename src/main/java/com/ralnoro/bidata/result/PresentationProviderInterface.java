package com.ralnoro.bidata.result;

import java.util.List;

/**
 * Implemented by results and columns that carry presentations.
 */
public interface PresentationProviderInterface {

	/**
	 * @return the presentations, possibly empty
	 */
	public List<Presentation> getPresentationList();
}
