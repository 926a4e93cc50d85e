/*
 * Decides whether the shared data definition is the target of a filter or brush interaction in the
 * report, and flags which kind. It scans interactions in order. For each target reference it
 * resolves a data definition, either directly or through the referenced visual element, and
 * compares that definition's name with the shared definition's name. The first match sets the
 * flags and ends the scan.
 */
package com.ralnoro.bidata.packager.result;

import com.ralnoro.bireport.models.VisualElement;
import com.ralnoro.bireport.models.data.DataDefinitionOrResultInterface;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.interaction.AbstractVariableReferenceElement;
import com.ralnoro.bireport.models.interaction.Interaction;
import com.ralnoro.bireport.models.interaction.InteractionElementReference;
import com.ralnoro.bireport.models.interaction.Interactions;
import com.ralnoro.bireport.models.prompts.PromptDefinition;
import com.ralnoro.bireport.models.prompts.visual.Prompt;

import java.util.List;

class InteractionAnalyzer extends AnalyzerThreadClass
{

	private PackageQueryAnalyzerData packageQueryAnalyzerData;

	public InteractionAnalyzer(PackageQueryAnalyzerData packageQueryAnalyzerData)
	{

		this.packageQueryAnalyzerData = packageQueryAnalyzerData;
	}

	@Override
	public void _run() throws Exception
	{
		String ddName = packageQueryAnalyzerData.getDataDefinition().getName();

		// With no report or no interactions, the flags keep their false defaults.
		if (packageQueryAnalyzerData.getSasReport() != null)
		{

			Interactions interactions = packageQueryAnalyzerData.getSasReport().getInteractions();

			if (interactions != null)
			{
				boolean isFilter = false;
				boolean isBrush = false;

				for (Interaction interaction : interactions.getInteractionList())
				{
					String intrtType = interaction.getType();

					// Both flags are set fresh for each interaction, and at most one can be true;
					// any other type skips the interaction.
					isFilter = "filter".equals(intrtType);
					isBrush = "brush".equals(intrtType);

					if (!isFilter && !isBrush)
					{
						continue;
					}

					List<InteractionElementReference> potentialInteractionElementList = interaction.getInteractionElementReferenceList();

					if (potentialInteractionElementList == null)
					{
						continue;
					}

					for (InteractionElementReference interactiveElementReference : potentialInteractionElementList)
					{
						String purpose = interactiveElementReference.getPurpose();

						if (purpose != null && "target".equals(purpose))
						{

							Object dataObject = interactiveElementReference.getDataObject();

							AbstractVariableReferenceElement.VariableName variableName = interactiveElementReference.getVariable();
							if (variableName != null)
							{
								// Recorded for every target reference that names a variable,
								// before the name check, so a later non-matching reference can
								// overwrite it; the last one seen before a match or the end of the
								// scan is kept.
								packageQueryAnalyzerData.setPotentialDataItem(variableName.getVariable());
							}

							if (dataObject == null)
							{
								VisualElement visualElement = interactiveElementReference.getElementObject();

								if (visualElement == null)
								{
									continue;
								}

								Object visualElementDataDefinition;

								// A prompt's data comes from its prompt definition, while other
								// elements give theirs directly; either way only a DataDefinition
								// is used, and anything else skips the reference.
								if (visualElement instanceof Prompt)
								{
									PromptDefinition definitionObject = ((Prompt)visualElement).getDefinitionObject();
									if (definitionObject == null)
									{
										continue;
									}

									visualElementDataDefinition = definitionObject.getDataObject();

									if (!(visualElementDataDefinition instanceof DataDefinition))
									{
										continue;
									}
								} else
								{
									visualElementDataDefinition = visualElement.getDataDefinition();
									if (visualElementDataDefinition == null)
									{
										continue;
									}
								}

								if (!(visualElementDataDefinition instanceof DataDefinition))
								{
									continue;
								}

								dataObject = (DataDefinition)visualElementDataDefinition;
							}

							String targetName = ((DataDefinitionOrResultInterface)dataObject).getName();

							// For example, with a definition named dd1, a brush interaction whose
							// target resolves to dd1 sets the target and brush flags; a target
							// named dd2 is passed over and scanning goes on.
							if (ddName.equals(targetName))
							{
								packageQueryAnalyzerData.setDataDefinitionTargetOfInteraction(true);
								// TODO How can we determine the agg detail
								// needed for interactions? (agg vs non-agg,
								// measure vs category)
								if (isFilter)
								{
									packageQueryAnalyzerData.setFilterInteraction(true);
								} else if (isBrush)
								{
									packageQueryAnalyzerData.setBrushInteraction(true);
								}

								return;
							}
						}
					}
				}
			}
		}
	}
}
