package com.ralnoro.wadmin.transforms.control;

import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.metadata.remote.ClassifierMap;

/**
 * Code generation of the loop transformation: adds the loop step of a classifier map to the request of the
 * code generation engine.
 */
public final class LoopCodegen
{
	private LoopCodegen()
	{
	}

	public static void executeUtility(CodegenRequest request, ClassifierMap map)
	{
		// The map is handed to the request under the step name Loop; this class neither reads nor
		// changes it.
		request.addStep("Loop", map);
	}
}
