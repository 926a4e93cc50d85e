/*
 * Copies the interactive offline data and default state options from relational query properties
 * into the shared analyzer data.
 */
package com.ralnoro.bidata.packager.result;

import com.ralnoro.bidata.packager.PackageRelationalQueryProperties;

class PackageQueryPropertiesReader extends AnalyzerThreadClass
{
	private PackageQueryAnalyzerData packageQueryAnalyzerData;

	public PackageQueryPropertiesReader(PackageQueryAnalyzerData packageQueryAnalyzerData)
	{
		this.packageQueryAnalyzerData = packageQueryAnalyzerData;
	}

	@Override
	public void _run() throws Exception
	{
		if (packageQueryAnalyzerData.getPackageQueryProperties() instanceof PackageRelationalQueryProperties)
		{

			PackageRelationalQueryProperties properties = (PackageRelationalQueryProperties)packageQueryAnalyzerData
			        .getPackageQueryProperties();
			// Flags are only ever raised, never cleared, so properties that are not relational, or
			// are null, leave both at their false defaults.
			if (properties.getInteractiveOfflineData())
			{
				packageQueryAnalyzerData.setGatherInteractiveOfflineData(true);
			}

			if (properties.getDefaultState())
			{
				packageQueryAnalyzerData.setDefaultState(true);
			}
		}
	}
}
