/*
 * Declares an empty class with no fields or methods.
 */
package com.ralnoro.bidata.result.postAggregate;

public class ColumnCleanerResultQueryRunner {

}
