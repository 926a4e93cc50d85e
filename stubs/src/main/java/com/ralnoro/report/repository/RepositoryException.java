/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.report.repository;


public class RepositoryException extends Exception
{

}
