package com.ralnoro.bidata.datasource;

/**
 * Common interface for all types of data identifiers that will be shared between representations on the LASR server
 *
 */
public interface LasrDataIdentifierInterface extends DataIdentifierInterface
{
	/**
	 * Redeclared to mark the identifier as the representation shared with the LASR server.
	 */
	@Override
	public String getIdentifier();
}
