package com.ralnoro.bidata.query.machine;

import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.GeneratedExtendedColumnInfo;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.query.QueryProperties;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MachineLearningHelper
{
  public static final String KEY_OUTPUT = "output";
  public static final String KEY_OUTPUT_MODEL = "outmodel";

  /**
   * Utility method to produce an array of column names that we should have copied from data source to CAS
   * @param remedialProperties query properties holding the data source components
   * @return the names of all data source components, in order and without duplicates
   */
  public static String[] buildCasCopyColumnArrayForAllDataItems(QueryProperties remedialProperties)
  {
    // LinkedHashSet keeps the first-seen order and drops later duplicates.
    final Set<String> casServerColumnSet = new LinkedHashSet<>();

    final List<DataSourceComponentInterface> dataSourceComponentList = remedialProperties.getDataSourceComponentList();
    if (dataSourceComponentList != null)
    {
      for (DataSourceComponentInterface dataSourceComponentInterface : dataSourceComponentList)
      {
        final String name = dataSourceComponentInterface.getName();
        casServerColumnSet.add(name);
      }
    }

    final String[] casCopyColumnArray = casServerColumnSet.toArray(new String[casServerColumnSet.size()]);
    return casCopyColumnArray;
  }


  /**
   * Given a generated resource name and column information, generate a data source that is used to analyze the
   * generated LASR table; null if the original data source is not a LASR data source
   */
  public static LasrTempTableDataSource getDataSourceForGeneratedResource(String generatedResourceName,
                                                                          GeneratedExtendedColumnInfo generatedExtendedColumnInfo,
                                                                          QueryProperties remedialProperties)
  {
    LasrTempTableDataSource dataSource = null;
    final DataSourceInterface originalDataSource = remedialProperties.getDataSource();
    // Any other data source type, or a null one, falls through and returns null.
    if (originalDataSource instanceof LasrDataSource)
    {
      final LasrDataSource originalLasrDataSource = (LasrDataSource)originalDataSource;
      dataSource = new LasrTempTableDataSource(generatedResourceName, originalLasrDataSource,
                                               remedialProperties.getDataErrorHandler(),
                                               generatedExtendedColumnInfo);
    }
    return dataSource;
  }
}
