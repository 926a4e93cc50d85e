/*
 * Models a job step that opens a conditional block. It holds a user macro name and a condition
 * expression, and finds its matching end step in the job's control order. At code generation it
 * wraps the code of every step between itself and that end step in a generated macro, which
 * evaluates the condition and jumps to an exit label when the condition is false. Changes to the
 * condition and the macro name go through setters that record undoable edits and fire
 * model-changed events, and both values are saved to and loaded from OMR as string options. A
 * nested prompt model shows the macro name as an option: one listener pushes prompt edits into the
 * model, and another pushes model changes back into the prompt with change listening switched off.
 */
package com.ralnoro.etl.models.job.transforms.conditional.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICheckpointRestart;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.impl.AbstractTransform;
import com.ralnoro.etl.models.job.impl.CheckpointRestart;
import com.ralnoro.etl.models.job.impl.CodeGenerationEnvironment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.JobTransformModel;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener;
import com.ralnoro.etl.models.prompts.impl.BaseTransformPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseTransformValueChangedListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WorkspaceFile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ConditionalStartTransformModel extends AbstractTransform {

	public static final String TRANSFORMATION_ROLE  = "CONDITIONALSTART";
	public static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.control.ConditionalStart";

	private static final String ARM_DISPLAY_NAME = "ConditionalStart";

	/**
	 * Key for the macro name, used both as the OMR option name and as the prompt option name.
	 */
	private static final String USER_MACRO_NAME = "USERMACRONAME";
	private static final String USER_MACRO_NAME_CHANGED = "ConditionalStartTransformModel:UserMacroNameChanged";

	private static final String CONDITION_CHANGED =  "ConditionalStartTransformModel:ConditionChanged";
	/**
	 * Key under which the condition text is saved to and loaded from OMR, separate from the
	 * CONDITION_CHANGED event type.
	 */
	private static final String CONDITION_DEFINED =  "ConditionalStartTransformModel:ConditionDefined";

	/**
	 * Seeded from the workspace defaults file in the constructor, so it may start as an empty
	 * string.
	 */
	private String m_sUserMacroName;
	/**
	 * Starts null until set or loaded, and hasConditionDefined treats null and empty alike as
	 * undefined.
	 */
	private String m_sCondition;

	public ConditionalStartTransformModel(String sID, IModel model) {
		super(sID, model);
		final WorkspaceFile file = Workspace.getWorkspace().getAppDefaultsFile();
		// Falls back to an empty string when the property is absent; getGeneratedCode later
		// replaces an empty name with a generated one.
		m_sUserMacroName = file.getPropertyString("Workspace.DefaultUserMacroName", "");
	}

	public static String getTransformTypeID() {
		return TRANSFORMATION_CLASS;
	}

	public String getDefaultName() {
		return RB.getStringResource("ConditionalStartTransformModel.Name.txt");
	}

	protected String getTransformClass() {
		return ConditionalStartTransformModel.TRANSFORMATION_CLASS;
	}

	protected String getTransformRole() {
		return ConditionalStartTransformModel.TRANSFORMATION_ROLE;
	}

	public String getDisplayType() {
		return RB.getStringResource("ConditionalStartTransformModel.DisplayType.txt");
	}

	/**
	 * Both statistics hooks return the segment untouched, so no runtime statistics code is added
	 * for this step.
	 */
	public ICodeSegment getRuntimeStatistics(final ICodeSegment codeSegment) throws CodegenException {
		return codeSegment;
	}

	public ICodeSegment getRuntimeStatisticsComplete(ICodeSegment codeSegment) throws CodegenException {
		return codeSegment;
	}

	public boolean isComplete() {
		// Complete only when the base checks pass, a matching end step exists and the condition
		// text is non-empty.
		return super.isComplete() && hasConditionalEnd() && hasConditionDefined();
	}

	/**
	 * Appends one reason to the base list for each missing piece, the missing end step first and
	 * then the missing condition.
	 */
	public List getReasonsIncomplete() {
		final List lReasons = super.getReasonsIncomplete();
		if (!hasConditionalEnd()) {
			lReasons.add(RB
					.getStringResource("ConditionalCodegen.NoLoopEndFound.txt"));
		}

		if (!hasConditionDefined()) {
			lReasons.add(RB
					.getStringResource("ConditionalCodegen.NoConditionDefined.txt"));
		}

		return lReasons;
	}

	/**
	 * Collects the steps strictly after this one in control order, up to but not including the
	 * matched end step. For the order A, S, B, C, E, D with S as this step and E as its end, the
	 * result is B, C. If no end is found, condEnd is null and every later step is collected.
	 */
	protected ITransform[] getInnerSteps() {
		final List steps = new ArrayList();
		final IJob job = getJob();
		final ITransform[] arrTransforms = job.getControlOrderedTransformsAndOthers();
		final List transforms = Arrays.asList(arrTransforms);
		final int index = transforms.indexOf(this);

		final ConditionalEndTransformModel condEnd = getConditionalEnd();

		for (int i = index + 1; i < arrTransforms.length; i++) {
			final ITransform trans = arrTransforms[i];
			if (condEnd == trans) {
				break;
			}
			steps.add(trans);
		}
		return (ITransform[]) steps.toArray(new ITransform[steps
				.size()]);
	}

	/**
	 * Builds this step's checkpoint-restart record with a suffix taken from
	 * createWorkTableName(0).
	 */
	protected ICheckpointRestart createNewCheckpointRestart() {
		final ICheckpointRestart checkpointRestart = new CheckpointRestart(this);
		checkpointRestart.setCPRStepSuffix(CodeGenerationEnvironment.createWorkTableName(0));
		return checkpointRestart;
	}

	protected boolean hasConditionalEnd() {
		return getConditionalEnd() != null;
	}

	protected boolean hasConditionDefined() {
		if ((getCondition() == null) || (getCondition().length() <= 0)) {
			return false;
		}

		return true;
	}

	public boolean isChanged() {

		if (super.isChanged()) {
			return true;
		}

		return false;
	}

	/**
	 * Scans forward from this step and counts nested conditional starts. Each end step either
	 * closes one nested start or, when the count is zero, is the match. For S1, S2, X, E2, E1 seen
	 * from S1, the count goes to 1 at S2 and back to 0 at E2, so E1 is returned. Returns null when
	 * there is no job or no match.
	 */
	protected ConditionalEndTransformModel getConditionalEnd() {
		final IJob job = getJob();
		if (job != null) {
			final List transforms = Arrays.asList(job.getControlOrderedTransformsAndOthers());

			final int index = transforms.indexOf(this);
			int loopsCnt = 0;
			for (int i = index + 1; i < transforms.size(); i++) {
				final ITransform trans = (ITransform) transforms.get(i);
				if (trans instanceof ConditionalStartTransformModel) {
					loopsCnt++;
				}
				if (trans instanceof ConditionalEndTransformModel) {
					if (loopsCnt <= 0) {
						return (ConditionalEndTransformModel) trans;
					}
					loopsCnt--;
				}
			}
		}

		return null;
	}

	public String getAbsoluteName() {
		return ARM_DISPLAY_NAME;
	}

	public String getCondition() {
		return m_sCondition;
	}

	public void setCondition(String condition) {

		// Skips work when the new value equals the current one; a null current value always
		// proceeds.
		if ((m_sCondition != null) && (m_sCondition.equals(condition))) {
			return;
		}

		// The edit is recorded before the assignment so that it captures the old value for undo.
		if (isUndoSupported()) {
			undoableEditHappened(new SetConditionUndoable(m_sCondition, condition));
		}

		m_sCondition = condition;
		fireModelChangedEvent(CONDITION_CHANGED, condition);
	}

	public String getMacroName() {
		return m_sUserMacroName;
	}

	public void setMacroName(String name) {
		// Returns early only when the very same String reference is passed in.
		if (m_sUserMacroName == name) {
			return;
		}

		if (isUndoSupported()) {
			undoableEditHappened(new SetMacroNameUndoable(m_sUserMacroName, name));
		}

		m_sUserMacroName = name;
		fireModelChangedEvent(USER_MACRO_NAME_CHANGED, name);
	}

	public String getExitMacroLabel() {
		// For a macro name "m1" this yields "exitm1", which is both the %goto target and the label
		// written just before %mend.
		return "exit" + getMacroName();
	}

	/**
	 * Moves the notify-listener registration from the old job to the new one, so notify receives
	 * events from the current job only.
	 */
	public void setJob(IJob job) {
		final IJob oldJob = getJob();

		if (oldJob != null) {
			oldJob.removeNotifyListener(this);
		}

		super.setJob(job);

		if (job != null) {
			job.addNotifyListener(this);
		}
	}

	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
		// Writes nothing when unchanged; after both options are saved, the changed flag is
		// cleared.
		if (!isChanged()) {
			return;
		}
		super.saveToOMR(omr);

		saveStringOptionToOMR(omr, USER_MACRO_NAME, getMacroName());
		saveStringOptionToOMR(omr, CONDITION_DEFINED, getCondition());

		setChanged(false);
	}

	/**
	 * Emits a macro that wraps this step's inner steps. The flow is: base code, then the macro
	 * header, the condition test with its two branches, the code of each inner step, and finally
	 * the exit label, %mend and the macro call.
	 */
	protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean validateCode)
			throws CodegenException, MdException, RemoteException,
			BadServerDefinitionException, BadLibraryDefinitionException,
			ServerException {
		super.getGeneratedCode(codeSegment, validateCode);

		// A null or empty name is replaced by a generated one, so that %macro, the exit label and
		// %mend always have a name to use.
		if ((getMacroName() != null) && (getMacroName().length() > 0)) {
			setMacroName(getMacroName());
		} else {
			setMacroName("etls_condition" + CodeGenerationEnvironment.createWorkTableName(0));
		}

		// Opens the macro definition and declares a local variable that holds the evaluated
		// condition.
		codeSegment.addSourceCode("%macro ").addSourceCode(getMacroName())
		.addSourceCode(";").newLine().indent()
		.addSourceCode("%local etls_conditionTrue;").newLine();

		// The condition text is inserted verbatim inside %eval, and a result of 0 selects the
		// false branch below.
		codeSegment.addSourceCode("%let etls_conditionTrue = %eval(")
		.addSourceCode(getCondition()).addSourceCode(");").newLine();

		// False branch: logs a message followed by the condition, then jumps to the exit label, so
		// none of the inner step code runs.
		codeSegment.addSourceCode("%if (&etls_conditionTrue=0) %then")
		.newLine()
		.addSourceCode("%do;")
		.newLine()
		.indent()
		.addSourceCode("%put ")
		.addSourceCode(
				RB.getStringResource("ConditionalStartTransformModel.FlowDidNotExecute.txt"))
				.addSourceCode(" ").addSourceCode(getCondition()).addSourceCode(";")
				.newLine().addSourceCode("%goto ").addSourceCode(getExitMacroLabel())
				.addSourceCode(";").newLine().unIndent().addSourceCode("%end;")
				.newLine();

		// True branch only logs and then falls through to the inner step code. The final unIndent
		// closes the indent opened after the %macro line.
		codeSegment.addSourceCode("%else").newLine().addSourceCode("%do;")
		.newLine().indent().addSourceCode("%put ")
		.addSourceCode(
				RB.getStringResource("ConditionalStartTransformModel.FlowDidExecute.txt"))
				.addSourceCode(" ").addSourceCode(getCondition()).addSourceCode(";")
				.newLine().unIndent().addSourceCode("%end;").newLine()
				.unIndent();

		// The missing-end check comes after the header text has already been appended, so on
		// failure the segment holds a partial macro when the CodegenException is thrown.
		final ITransform[] innerSteps = getInnerSteps();

		if (!hasConditionalEnd()) {
			throw new CodegenException(
					RB
					.getStringResource("ConditionalIFCodegen.NoConditionalEndFound.txt"),
					this);
		}

		for (int i = 0; i < innerSteps.length; i++) {
			final ITransform transform = innerSteps[i];
			final IModel model = innerSteps[i].getModel();
			final String sID = innerSteps[i].getID();
			new JobTransformModel(sID, model);

			// Steps already on the job's skip list are not emitted here. Each other step writes
			// its complete code into its own child segment and is then added to the skip list, so
			// the job-level pass does not emit it again outside the macro.
			if (!getJob().getTransformsToSkipList().contains(transform)) {
				try {
					final ICodeSegment newCodeSegment = codeSegment.createNewCodeSegment(transform);
					transform.getCompleteCode(newCodeSegment);
					getJob().addTransformsToSkipCodeGeneration(transform);
				} catch (final Throwable e) {
					throw e;
				}
			}
		}

		// Makes sure every inner step ends up on the skip list, adding only those not already
		// present.
		for (int i = 0; i < innerSteps.length; i++) {
			final ITransform transform = innerSteps[i];
			if (!getJob().getTransformsToSkipList().contains(transform)) {
				getJob().addTransformsToSkipCodeGeneration(transform);
			}
		}

		// Closes the macro and then invokes it. With the name "m1" this writes "%exitm1:", "%mend
		// m1;" and then "%m1;".
		codeSegment.addSourceCode("%" + getExitMacroLabel() + ":").newLine()
		.addSourceCode("%mend " + getMacroName() + ";").newLine(2)
		.addSourceCode("%" + getMacroName() + ";").newLine(1);

		return codeSegment;
	}

	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		super.loadFromOMR(omr);
		try {
			// Each option falls back to the current value when it is absent from OMR. Both go
			// through the setters, so change events fire and undo edits may be recorded.
			setMacroName(loadStringOptionFromOMR(omr, USER_MACRO_NAME, getMacroName()));
			setCondition(loadStringOptionFromOMR(omr, CONDITION_DEFINED, getCondition()));
		} catch (final IOException e) {
			throw new MdException(e);
		}

		// Loaded values are not user edits, so the changed flag is cleared afterwards.
		setChanged(false);
	}

	/**
	 * Re-fires macro-name and condition change events with this model as the payload. Structural
	 * job events trigger a transform-changed event, because getConditionalEnd and getInnerSteps
	 * depend on the job's control order. Every event is then passed on to the base handler.
	 */
	public void notify(NotifyEvent ev) {
		final ModelEvent modelEv = ev.getModelEvent();
		if (modelEv != null) {
			final IObject obj = modelEv.getModelObject();
			if (USER_MACRO_NAME_CHANGED.equals(modelEv.getType())) {
				setMacroName(getMacroName());
				fireModelChangedEvent(USER_MACRO_NAME_CHANGED, this);
			} else if (CONDITION_CHANGED.equals(modelEv.getType())) {
				setCondition(getCondition());
				fireModelChangedEvent(CONDITION_CHANGED, this);
			}
			if ((obj == getJob())
					&& (("Job:TransformAdded".equals(modelEv.getType()))
							|| ("Job:TransformRemoved".equals(modelEv.getType()))
							|| ("Job:TransformAddedToExecutionOrder".equals(modelEv.getType()))
							|| ("Job:TransformRemovedFromExecutionOrder"
									.equals(modelEv.getType())))) {
				fireModelChangedEvent("ITransform:TransformChanged", this);
			}
		}

		super.notify(ev);
	}

	/**
	 * Creates the option prompt model and seeds the default of the macro-name option with the
	 * current field value.
	 */
	protected IPromptModel createOptionModel() throws IOException,
	ParserConfigurationException, SAXException,
	FileNotFoundException, ServerConnectionException,
	ServiceException, MdException {
		final ConditionalStartTransformPromptModel model = new ConditionalStartTransformPromptModel(
				getModel(), this);

		model.setOptionDefaultValue(USER_MACRO_NAME, m_sUserMacroName);

		return model;
	}

	/**
	 * Undo and redo reapply values through setCondition, so change events fire just as they do for
	 * a direct edit.
	 */
	private class SetConditionUndoable extends AbstractUndoableEdit {
		private String m_oldCondition;

		private String m_newCondition;

		public SetConditionUndoable(String oldCondition, String newCondition) {
			m_oldCondition = oldCondition;
			m_newCondition = newCondition;
		}

		public void undo() {
			super.undo();
			setCondition(m_oldCondition);
		}

		public void redo() {
			super.redo();
			setCondition(m_newCondition);
		}

	}

	/**
	 * Same pattern as SetConditionUndoable, but for the macro name through setMacroName.
	 */
	private class SetMacroNameUndoable extends AbstractUndoableEdit {
		private String m_oldName;

		private String m_newName;

		public SetMacroNameUndoable(String oldName, String newName) {
			m_oldName = oldName;
			m_newName = newName;
		}

		public void undo() {
			super.undo();
			setMacroName(m_oldName);
		}

		public void redo() {
			super.redo();
			setMacroName(m_newName);
		}
	}

	public class ConditionalStartTransformPromptModel extends
	BaseTransformPromptModel implements IPromptModel {

		public ConditionalStartTransformPromptModel(final IModel baseModel,
				final ConditionalStartTransformModel owner)
		throws IOException, ParserConfigurationException,
		SAXException, FileNotFoundException,
		ServerConnectionException, ServiceException,
		MdException {
			super(baseModel, owner);
		}

		/**
		 * Merges the template group from the XML resource with the base group, passing the
		 * template first. The combined group is registered as the transform prompt group and also
		 * returned.
		 */
		protected PromptGroupInterface getPromptGroup() throws IOException,
		ParserConfigurationException, SAXException,
		FileNotFoundException {
			final PromptGroupInterface defaultGroup = super
					.getPromptGroup();
			final PromptGroupInterface templateGroup = createPromptGroup(ConditionalStartTransformPromptModel.class
					.getResource("res/ConditionalIf_Options_Template.xml"));

			final PromptGroupInterface combined = combinePromptGroups(
					templateGroup, defaultGroup);

			setTransformPromptGroup(combined);

			return combined;
		}

		protected IModelListener createModelListener() {
			return new ConditionalStartTransformModelListener(
					(ConditionalStartTransformModel) getOwner(), this);
		}

		protected void setValuesFromModel() throws RemoteException,
		MdException, ServerConnectionException,
		ServiceException {
			// Base values are filled first, then the macro-name option is set from the owning
			// model.
			super.setValuesFromModel();
			setOptionValue(USER_MACRO_NAME,
					((ConditionalStartTransformModel) getOwner())
					.getMacroName());
		}

		protected IPromptValueChangeListener createChangeListener() {
			return new ConditionalStartPromptValueChangeListener(
					(ConditionalStartTransformModel) getOwner(), this);
		}

		private class ConditionalStartPromptValueChangeListener extends
		BaseTransformValueChangedListener {
			public ConditionalStartPromptValueChangeListener(
					ConditionalStartTransformModel transform,
					IPromptModel promptModel) {
				super(transform, promptModel);
			}

			public void promptValueChanged(
					PromptValueChangeEventInterface event) {
				// Events are ignored while listening is off, which the model listener below sets
				// while it writes the prompt value itself.
				if (!isListeningForChanges())
					return;

				// Wraps the base handling and the macro-name update in one compound undoable, and
				// the finally block closes it even when an exception is thrown.
				getOwner().getModel().startCompoundUndoable();
				try {
					super.promptValueChanged(event);

					final PromptDefinitionInterface def = event
							.getPromptDefinition();

					if (def.getPromptName().equals(USER_MACRO_NAME)) {
						// A null prompt value sets the macro name to null instead of converting it
						// to a string.
						ConditionalStartTransformModel.this.setMacroName(event.getNewValue() != null ? event
								.getNewValue().toString() : null);
					}
				} finally {
					getOwner().getModel().endCompoundUndoable();
				}
			}

		}

		private class ConditionalStartTransformModelListener extends
		BaseDataTransformModelListener {
			public ConditionalStartTransformModelListener(
					ConditionalStartTransformModel transform,
					IPromptModel prompt) {
				super(transform, prompt);
			}

			public void modelChanged(ModelEvent ev) {
				// Reacts only to events whose model object is the one this listener watches.
				if (ev.getModelObject() != getModelObject())
					return;

				super.modelChanged(ev);

				final String type = ev.getType();

				try {

					if (type.equals(USER_MACRO_NAME_CHANGED)) {
						// Listening is switched off while the prompt value is written, so
						// promptValueChanged ignores the update and does not feed it back into the
						// model. The inner finally turns listening back on even if setOptionValue
						// throws.
						getPromptModel().setListeningForChanges(false);
						try {
							m_promptModel.setOptionValue(USER_MACRO_NAME,
									ConditionalStartTransformModel.this.getMacroName());
						} finally {
							getPromptModel().setListeningForChanges(true);
						}
					}
				} catch (final ServerConnectionException exc) {
					ModelLogger.getDefaultLogger().error(
							"ServerConnectionException", exc);
				} catch (final ServiceException exc) {
					ModelLogger.getDefaultLogger().error("ServiceException",
							exc);
				} catch (final RemoteException exc) {
					ModelLogger.getDefaultLogger().error("RemoteException",
							exc);
				} catch (final MdException exc) {
					ModelLogger.getDefaultLogger().error("MdException", exc);
				}
			}
		}

	}

}
