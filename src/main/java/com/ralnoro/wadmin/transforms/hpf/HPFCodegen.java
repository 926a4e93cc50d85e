package com.ralnoro.wadmin.transforms.hpf;

import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.metadata.remote.ClassifierMap;

/**
 * Code generation of the forecasting transformation: adds the forecasting step of a classifier map to the
 * request of the code generation engine.
 */
public final class HPFCodegen
{
	private HPFCodegen()
	{
	}

	public static void executeUtility(CodegenRequest request, ClassifierMap map)
	{
		// The map is handed to the request under the step name HPF; this class neither reads nor
		// changes it.
		request.addStep("HPF", map);
	}
}
