/*
 * Abstract root type for the value objects exchanged between client and server. It registers a
 * fixed table of JSON type names so that Jackson 1.x (org.codehaus.jackson) can handle the whole
 * family polymorphically. When any registered subclass is written, Jackson adds a "voType"
 * property holding that subclass's name from the table. When JSON is read into a field or
 * parameter typed as ReallyBaseVO, Jackson reads voType back, looks it up in the table and builds
 * the matching subclass. The class declares no state of its own. Its Serializable contract is
 * therefore the only thing besides the type table that every subclass inherits.
 */
package com.ralnoro.analytics.crm.client;

import com.ralnoro.analytics.crm.cm.client.ApprovalStepVO;
import com.ralnoro.analytics.crm.cm.client.CampPrefsVO;
import com.ralnoro.analytics.crm.cm.client.CampaignConciseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionConciseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.CampaignDetailsVO;
import com.ralnoro.analytics.crm.cm.client.CampaignDocumentVO;
import com.ralnoro.analytics.crm.cm.client.CampaignExeHistoryVO;
import com.ralnoro.analytics.crm.cm.client.CampaignExecuteNowVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupConciseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionConciseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupExecutionRequestVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupExecutionResultVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupMembersVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupOptimizationSettingsVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupVO;
import com.ralnoro.analytics.crm.cm.client.CampaignMessageVO;
import com.ralnoro.analytics.crm.cm.client.CampaignOptimizationSettingsVO;
import com.ralnoro.analytics.crm.cm.client.CampaignScheduleVO;
import com.ralnoro.analytics.crm.cm.client.CampaignSendScheduleVO;
import com.ralnoro.analytics.crm.cm.client.CampaignTreatmentVO;
import com.ralnoro.analytics.crm.cm.client.CampaignValidationVO;
import com.ralnoro.analytics.crm.cm.client.CampaignVersionAndStatusVO;
import com.ralnoro.analytics.crm.cm.client.CellOptimizationSettingsVO;
import com.ralnoro.analytics.crm.cm.client.ChampionChallengerConfigVO;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.ChannelSummaryNodeVO;
import com.ralnoro.analytics.crm.cm.client.CheckListStepVO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionConciseVO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.CommunicationOccurrenceListVO;
import com.ralnoro.analytics.crm.cm.client.CommunicationOptimizationSettingsVO;
import com.ralnoro.analytics.crm.cm.client.CommunicationVO;
import com.ralnoro.analytics.crm.cm.client.ContactRuleVO;
import com.ralnoro.analytics.crm.cm.client.CreateDocumentVO;
import com.ralnoro.analytics.crm.cm.client.CustomDetailGroupConciseVO;
import com.ralnoro.analytics.crm.cm.client.CustomDetailGroupVO;
import com.ralnoro.analytics.crm.cm.client.CustomDetailPageVO;
import com.ralnoro.analytics.crm.cm.client.CustomDetailTagConciseVO;
import com.ralnoro.analytics.crm.cm.client.CustomDetailTagVO;
import com.ralnoro.analytics.crm.cm.client.DecisionCellSummaryVO;
import com.ralnoro.analytics.crm.cm.client.DeployableObjectsVO;
import com.ralnoro.analytics.crm.cm.client.DiagramDocumentVO;
import com.ralnoro.analytics.crm.cm.client.ExecuteCampaignVO;
import com.ralnoro.analytics.crm.cm.client.ExternalTableRefVO;
import com.ralnoro.analytics.crm.cm.client.HistoryCutoffVO;
import com.ralnoro.analytics.crm.cm.client.HistoryEntryVO;
import com.ralnoro.analytics.crm.cm.client.HoldOutConfigVO;
import com.ralnoro.analytics.crm.cm.client.HoldOutControlGroupVO;
import com.ralnoro.analytics.crm.cm.client.IdNameAndFolderVO;
import com.ralnoro.analytics.crm.cm.client.LinkSummaryVO;
import com.ralnoro.analytics.crm.cm.client.LinkVO;
import com.ralnoro.analytics.crm.cm.client.MarketingCellSummaryNodeVO;
import com.ralnoro.analytics.crm.cm.client.MarketingCellSummaryVO;
import com.ralnoro.analytics.crm.cm.client.MarketingCellVO;
import com.ralnoro.analytics.crm.cm.client.NameAndCodeVO;
import com.ralnoro.analytics.crm.cm.client.OptimizationChannelUsageVO;
import com.ralnoro.analytics.crm.cm.client.OptimizationCustomDetailTagVO;
import com.ralnoro.analytics.crm.cm.client.OptimizationCustomDetailVO;
import com.ralnoro.analytics.crm.cm.client.OptimizationDataHistoryVO;
import com.ralnoro.analytics.crm.cm.client.OptimizationGroupDataVO;
import com.ralnoro.analytics.crm.cm.client.OptimizationScenariosVO;
import com.ralnoro.analytics.crm.cm.client.OptimizationSettingsVO;
import com.ralnoro.analytics.crm.cm.client.PackageSummaryNodeVO;
import com.ralnoro.analytics.crm.cm.client.PageConfigVO;
import com.ralnoro.analytics.crm.cm.client.PageVO;
import com.ralnoro.analytics.crm.cm.client.PagesVO;
import com.ralnoro.analytics.crm.cm.client.PossibleStatusesVO;
import com.ralnoro.analytics.crm.cm.client.PromptValueVO;
import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionConciseVO;
import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.ReportLinkSummaryVO;
import com.ralnoro.analytics.crm.cm.client.ResponseChannelCodeVO;
import com.ralnoro.analytics.crm.cm.client.ResponseDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.ResponseListItemVO;
import com.ralnoro.analytics.crm.cm.client.ResponseTimeoutVO;
import com.ralnoro.analytics.crm.cm.client.ScenarioVO;
import com.ralnoro.analytics.crm.cm.client.ScoreVO;
import com.ralnoro.analytics.crm.cm.client.SelectionSummaryVO;
import com.ralnoro.analytics.crm.cm.client.SelfLearnerCustomDetailTagInfoVO;
import com.ralnoro.analytics.crm.cm.client.SelfLearnerDataItemInfoVO;
import com.ralnoro.analytics.crm.cm.client.SelfLearnerIdentifierVO;
import com.ralnoro.analytics.crm.cm.client.StagedTreatmentCriteriaVO;
import com.ralnoro.analytics.crm.cm.client.StatisticalCalculatorVO;
import com.ralnoro.analytics.crm.cm.client.StatusVO;
import com.ralnoro.analytics.crm.cm.client.ThresholdVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentAffectedNodesVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentAssignmentVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentCampaignUsageVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentConciseVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentEligibilityVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentOptimizationSettingsVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentPackageVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentPackagesVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentReferenceVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentScoreVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentTargetDeliveryTimeVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentVO;
import com.ralnoro.analytics.crm.cm.client.UpdatedTreatmentVO;
import com.ralnoro.analytics.crm.cm.client.ValidationResultVO;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemConciseVO;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemVO;
import com.ralnoro.analytics.crm.custdata.client.DataPatternVO;
import com.ralnoro.analytics.crm.custdata.client.InformationMapDetailsVO;
import com.ralnoro.analytics.crm.custdata.client.SubjectVO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoVO;
import com.ralnoro.analytics.crm.error.client.MAProblemVO;
import com.ralnoro.analytics.crm.error.client.MessageVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.export.client.BroadcastVO;
import com.ralnoro.analytics.crm.export.client.ExportDefinitionConciseVO;
import com.ralnoro.analytics.crm.export.client.ExportDefinitionVO;
import com.ralnoro.analytics.crm.export.client.ExportFieldVO;
import com.ralnoro.analytics.crm.export.client.ExportFolderVO;
import com.ralnoro.analytics.crm.export.client.ExportVO;
import com.ralnoro.analytics.crm.export.client.SeedListConciseVO;
import com.ralnoro.analytics.crm.export.client.SeedListVO;
import com.ralnoro.analytics.crm.export.client.SeedsVO;
import com.ralnoro.analytics.crm.flow.client.BaseLineItemVO;
import com.ralnoro.analytics.crm.flow.client.CellNodeDataVO;
import com.ralnoro.analytics.crm.flow.client.CopySetVO;
import com.ralnoro.analytics.crm.flow.client.CustomIBNodeDefinitionVO;
import com.ralnoro.analytics.crm.flow.client.CustomNodeDefinitionVO;
import com.ralnoro.analytics.crm.flow.client.ExportNodeDataVO;
import com.ralnoro.analytics.crm.flow.client.FlowDetailsVO;
import com.ralnoro.analytics.crm.flow.client.GroupOutputsVO;
import com.ralnoro.analytics.crm.flow.client.HistogramValueVO;
import com.ralnoro.analytics.crm.flow.client.InputNodeDescriptorVO;
import com.ralnoro.analytics.crm.flow.client.LimitNodeDataVO;
import com.ralnoro.analytics.crm.flow.client.LinkNodeDataVO;
import com.ralnoro.analytics.crm.flow.client.LinkTargetVO;
import com.ralnoro.analytics.crm.flow.client.LinkedNodeVO;
import com.ralnoro.analytics.crm.flow.client.LogicNodeDataVO;
import com.ralnoro.analytics.crm.flow.client.LogicNodeLineItemVO;
import com.ralnoro.analytics.crm.flow.client.MAProcessNodeDataVO;
import com.ralnoro.analytics.crm.flow.client.MAProcessNodeInputNodeLineItemVO;
import com.ralnoro.analytics.crm.flow.client.MAProcessNodeLineItemVO;
import com.ralnoro.analytics.crm.flow.client.MapNodeDataVO;
import com.ralnoro.analytics.crm.flow.client.MapToSubjectVO;
import com.ralnoro.analytics.crm.flow.client.NodeAttributeVO;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionConciseVO;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionVO;
import com.ralnoro.analytics.crm.flow.client.NodeGroupVO;
import com.ralnoro.analytics.crm.flow.client.NodeLinkVO;
import com.ralnoro.analytics.crm.flow.client.NodeLocationVO;
import com.ralnoro.analytics.crm.flow.client.NodeVO;
import com.ralnoro.analytics.crm.flow.client.NoteVO;
import com.ralnoro.analytics.crm.flow.client.PasteResultsVO;
import com.ralnoro.analytics.crm.flow.client.PrioritizeNodeDataVO;
import com.ralnoro.analytics.crm.flow.client.PrioritizeNodeLineItemVO;
import com.ralnoro.analytics.crm.flow.client.RefinementNodeVO;
import com.ralnoro.analytics.crm.flow.client.ReportLinkNodeDataVO;
import com.ralnoro.analytics.crm.flow.client.ReportLinkTargetVO;
import com.ralnoro.analytics.crm.flow.client.ResponseNodeDataVO;
import com.ralnoro.analytics.crm.flow.client.SelectCriteriaDiscreteValueVO;
import com.ralnoro.analytics.crm.flow.client.SelectCriteriaGroupVO;
import com.ralnoro.analytics.crm.flow.client.SelectCriteriaIntervalValueVO;
import com.ralnoro.analytics.crm.flow.client.SelectCriteriaVO;
import com.ralnoro.analytics.crm.flow.client.SelectCriteriaValueMetadataVO;
import com.ralnoro.analytics.crm.flow.client.SelectCriteriaValueVO;
import com.ralnoro.analytics.crm.flow.client.SelectNodeDataVO;
import com.ralnoro.analytics.crm.flow.client.SelectNodeSelectCriteriaVO;
import com.ralnoro.analytics.crm.flow.client.SortByVO;
import com.ralnoro.analytics.crm.flow.client.SplitNodeDataVO;
import com.ralnoro.analytics.crm.flow.client.SplitNodeLineItemVO;
import com.ralnoro.analytics.crm.flow.client.StoredProcDetailVO;
import com.ralnoro.analytics.crm.flow.client.TestSplitNodeDataVO;
import com.ralnoro.analytics.crm.flow.client.TestSplitNodeLineItemVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ActivityMethodVO;
import com.ralnoro.analytics.crm.flow.inbound.client.AddStagedTreatmentsNodeDataVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ArbitrationGroupVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ArbitrationVO;
import com.ralnoro.analytics.crm.flow.inbound.client.AssignmentNodeDataVO;
import com.ralnoro.analytics.crm.flow.inbound.client.BaseBatchJobVO;
import com.ralnoro.analytics.crm.flow.inbound.client.BatchProcessVO;
import com.ralnoro.analytics.crm.flow.inbound.client.CrossTableNodeDataVO;
import com.ralnoro.analytics.crm.flow.inbound.client.DataGridColumnVO;
import com.ralnoro.analytics.crm.flow.inbound.client.DataGridRowVO;
import com.ralnoro.analytics.crm.flow.inbound.client.DataGridStructureVO;
import com.ralnoro.analytics.crm.flow.inbound.client.DataGridVO;
import com.ralnoro.analytics.crm.flow.inbound.client.DataPatternContextVO;
import com.ralnoro.analytics.crm.flow.inbound.client.EventConciseVO;
import com.ralnoro.analytics.crm.flow.inbound.client.EventReplyVO;
import com.ralnoro.analytics.crm.flow.inbound.client.EventVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ExternalTestCasesVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBCellNodeDataVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBGlobalVariableConciseVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBTestSplitNodeDataVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBTestSplitNodeLineItemVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableValueVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IdentifierVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ImportDataGridIdentifierInfoResultsVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ImportVariableResultsVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ProcessConciseVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ProcessNodeDataVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ProcessVO;
import com.ralnoro.analytics.crm.flow.inbound.client.RemoveStagedTreatmentPackageVO;
import com.ralnoro.analytics.crm.flow.inbound.client.RemoveStagedTreatmentPackagesVO;
import com.ralnoro.analytics.crm.flow.inbound.client.RemoveStagedTreatmentsNodeDataVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ReplyNodeDataVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ResourceVO;
import com.ralnoro.analytics.crm.flow.inbound.client.StandardReplyVO;
import com.ralnoro.analytics.crm.flow.inbound.client.StartNodeDataVO;
import com.ralnoro.analytics.crm.flow.inbound.client.SubDiagramNodeDataVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestBatchJobVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCaseNodeResultsVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCaseResultsVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCaseVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetBundleVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetConciseVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetVO;
import com.ralnoro.analytics.crm.flow.inbound.client.UpdateHistoryNodeDataVO;
import com.ralnoro.analytics.crm.flow.inbound.client.VariableModifierVO;
import com.ralnoro.analytics.crm.flow.inbound.client.WebServiceResourceVO;
import com.ralnoro.analytics.crm.ma.client.ColumnConciseVO;
import com.ralnoro.analytics.crm.ma.client.FolderTreeVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;
import com.ralnoro.analytics.crm.ma.client.SharingDetailsVO;
import com.ralnoro.analytics.crm.ma.client.SharingLineItemVO;
import com.ralnoro.analytics.crm.ma.client.TimeZoneVO;
import com.ralnoro.analytics.crm.task.client.AsyncProxyEventPayloadVO;
import com.ralnoro.analytics.crm.task.client.AsyncProxyTokenVO;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonSubTypes.Type;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.annotate.JsonTypeInfo.As;
import org.codehaus.jackson.annotate.JsonTypeInfo.Id;

/**
 * An all encompassing non-instantiatable VO base class. Adding @JsonTypeInfo enables Jackson to automatically
 * serialize or deserialize the correct VO in communications between the client and server, using the voType
 * property to pick the subtype.
 *
 */
@JsonTypeInfo(use = Id.NAME, include = As.PROPERTY, property = "voType")
@JsonSubTypes(
{
    // Each entry links a wire name, which becomes the voType value, to one concrete class. For
    // example, a TreatmentVO is written as {"voType":"treatment", ...}, and reading that JSON as a
    // ReallyBaseVO yields a TreatmentVO. Only the name strings travel on the wire, so changing a
    // string breaks JSON already produced under the old name, while renaming a Java class keeps
    // it. Names must be unique, and the order of entries does not affect lookup. On input, a
    // voType that is not in this table cannot be resolved to a class. CIIDVO, CINodeGroupIDVO,
    // CINodeIDVO, ImageVO and SharableDefinitionVO have no import, so they resolve from this
    // class's own package.
    @Type(name = "activityMethod", value = ActivityMethodVO.class),
    @Type(name = "approvalStep", value = ApprovalStepVO.class),
    @Type(name = "arbitrationGroup", value = ArbitrationGroupVO.class),
    @Type(name = "arbitration", value = ArbitrationVO.class),
    @Type(name = "asyncProxyEventPayload", value = AsyncProxyEventPayloadVO.class),
    @Type(name = "asyncProxyToken", value = AsyncProxyTokenVO.class),
    @Type(name = "baseBatchJob", value = BaseBatchJobVO.class),
    @Type(name = "batchProcess", value = BatchProcessVO.class),
    @Type(name = "testBatchJob", value = TestBatchJobVO.class),
    @Type(name = "baseLineItem", value = BaseLineItemVO.class),
    @Type(name = "ibTestSplitNodeLineItem", value = IBTestSplitNodeLineItemVO.class),
    @Type(name = "maProcessNodeInputNodeLineItem", value = MAProcessNodeInputNodeLineItemVO.class),
    @Type(name = "maProcessNodeLineItem", value = MAProcessNodeLineItemVO.class),
    @Type(name = "prioritizeNodeLineItem", value = PrioritizeNodeLineItemVO.class),
    @Type(name = "splitNodeLineItem", value = SplitNodeLineItemVO.class),
    @Type(name = "testSplitNodeLineItem", value = TestSplitNodeLineItemVO.class),
    @Type(name = "broadcast", value = BroadcastVO.class),
    @Type(name = "calculatedItemConcise", value = CalculatedItemConciseVO.class),
    @Type(name = "campaignDocument", value = CampaignDocumentVO.class),
    @Type(name = "campaignExecuteNow", value = CampaignExecuteNowVO.class),
    @Type(name = "campaignExeHistory", value = CampaignExeHistoryVO.class),
    @Type(name = "campaignGroupConcise", value = CampaignGroupConciseVO.class),
    @Type(name = "campaignGroupExecutionRequest", value = CampaignGroupExecutionRequestVO.class),
    @Type(name = "campaignGroupExecutionResult", value = CampaignGroupExecutionResultVO.class),
    @Type(name = "campaignGroupMembers", value = CampaignGroupMembersVO.class),
    @Type(name = "campaignGroupOptimizationSettings", value = CampaignGroupOptimizationSettingsVO.class),
    @Type(name = "campaignOptimizationSettings", value = CampaignOptimizationSettingsVO.class),
    @Type(name = "campaignSchedule", value = CampaignScheduleVO.class),
    @Type(name = "campaignSendSchedule", value = CampaignSendScheduleVO.class),
    @Type(name = "campaignValidation", value = CampaignValidationVO.class),
    @Type(name = "campaignVersionAndStatus", value = CampaignVersionAndStatusVO.class),
    @Type(name = "campPrefs", value = CampPrefsVO.class),
    @Type(name = "cellOptimizationSettings", value = CellOptimizationSettingsVO.class),
    @Type(name = "championChallengerConfig", value = ChampionChallengerConfigVO.class),
    @Type(name = "channelDefinition", value = ChannelDefinitionVO.class),
    @Type(name = "channelSummaryNode", value = ChannelSummaryNodeVO.class),
    @Type(name = "checkListStep", value = CheckListStepVO.class),
    @Type(name = "ciId", value = CIIDVO.class),
    @Type(name = "nodeGroupId", value = CINodeGroupIDVO.class),
    @Type(name = "nodeId", value = CINodeIDVO.class),
    @Type(name = "columnConcise", value = ColumnConciseVO.class),
    @Type(name = "communicationOccurrenceList", value = CommunicationOccurrenceListVO.class),
    @Type(name = "communicationOptimizationSettings", value = CommunicationOptimizationSettingsVO.class),
    @Type(name = "copySet", value = CopySetVO.class),
    @Type(name = "createDocument", value = CreateDocumentVO.class),
    @Type(name = "dataGridColumn", value = DataGridColumnVO.class),
    @Type(name = "dataGridRow", value = DataGridRowVO.class),
    @Type(name = "dataGridStructure", value = DataGridStructureVO.class),
    @Type(name = "dataGrid", value = DataGridVO.class),
    @Type(name = "dataPatternContext", value = DataPatternContextVO.class),
    @Type(name = "dataPattern", value = DataPatternVO.class),
    @Type(name = "decisionCellSummary", value = DecisionCellSummaryVO.class),
    @Type(name = "deployableObjects", value = DeployableObjectsVO.class),
    @Type(name = "diagramDocument", value = DiagramDocumentVO.class),
    @Type(name = "eventReply", value = EventReplyVO.class),
    @Type(name = "executeCampaign", value = ExecuteCampaignVO.class),
    @Type(name = "exportField", value = ExportFieldVO.class),
    @Type(name = "exportFolder", value = ExportFolderVO.class),
    @Type(name = "export", value = ExportVO.class),
    @Type(name = "externalTableRef", value = ExternalTableRefVO.class),
    @Type(name = "externalTestCases", value = ExternalTestCasesVO.class),
    @Type(name = "flowDetails", value = FlowDetailsVO.class),
    @Type(name = "folderTree", value = FolderTreeVO.class),
    @Type(name = "folder", value = FolderVO.class),
    @Type(name = "groupOutputs", value = GroupOutputsVO.class),
    @Type(name = "histogramValue", value = HistogramValueVO.class),
    @Type(name = "historyCutoff", value = HistoryCutoffVO.class),
    @Type(name = "historyEntry", value = HistoryEntryVO.class),
    @Type(name = "holdOutConfig", value = HoldOutConfigVO.class),
    @Type(name = "holdOutControlGroup", value = HoldOutControlGroupVO.class),
    @Type(name = "ibVariableValue", value = IBVariableValueVO.class),
    @Type(name = "idNameAndFolder", value = IdNameAndFolderVO.class),
    @Type(name = "image", value = ImageVO.class),
    @Type(name = "importDataGridIdentifierInfoResults", value = ImportDataGridIdentifierInfoResultsVO.class),
    @Type(name = "importVariableResults", value = ImportVariableResultsVO.class),
    @Type(name = "inputNodeDescriptor", value = InputNodeDescriptorVO.class),
    @Type(name = "linkSummary", value = LinkSummaryVO.class),
    @Type(name = "linkTarget", value = LinkTargetVO.class),
    @Type(name = "link", value = LinkVO.class),
    @Type(name = "calculatedItem", value = CalculatedItemVO.class),
    
    @Type(name = "campaignConcise", value = CampaignConciseVO.class),
    @Type(name = "campaignDetails", value = CampaignDetailsVO.class),
    @Type(name = "campaignGroup", value = CampaignGroupVO.class),

    @Type(name = "contactRule", value = ContactRuleVO.class),
    @Type(name = "customDetailTagConcise", value = CustomDetailTagConciseVO.class),
    
    @Type(name = "customDetailTag", value = CustomDetailTagVO.class),
    
    @Type(name = "eventConcise", value = EventConciseVO.class),
    @Type(name = "exportDefinitionConcise", value = ExportDefinitionConciseVO.class),
    @Type(name = "exportDefinition", value = ExportDefinitionVO.class),
    @Type(name = "ibGlobalVariableConcise", value = IBGlobalVariableConciseVO.class),
    @Type(name = "event", value = EventVO.class),
    @Type(name = "ibVariable", value = IBVariableVO.class),
    @Type(name = "identifier", value = IdentifierVO.class),
    @Type(name = "process", value = ProcessVO.class),
    @Type(name = "resource", value = ResourceVO.class),
    @Type(name = "webServiceResource", value = WebServiceResourceVO.class),
    @Type(name = "variableModifier", value = VariableModifierVO.class),
    @Type(name = "nodeDefinitionConcise", value = NodeDefinitionConciseVO.class),
    @Type(name = "nodeDefinition", value = NodeDefinitionVO.class),
    @Type(name = "customIBNodeDefinition", value = CustomIBNodeDefinitionVO.class),
    @Type(name = "customNodeDefinition", value = CustomNodeDefinitionVO.class),
    @Type(name = "processConcise", value = ProcessConciseVO.class),
    @Type(name = "replyDefinitionConcise", value = ReplyDefinitionConciseVO.class),
    @Type(name = "replyDefinition", value = ReplyDefinitionVO.class),
    @Type(name = "responseChannelCode", value = ResponseChannelCodeVO.class),
    @Type(name = "responseDefinition", value = ResponseDefinitionVO.class),
    @Type(name = "responseListItem", value = ResponseListItemVO.class),
    @Type(name = "seedList", value = SeedListVO.class),
    @Type(name = "sharableDefinition", value = SharableDefinitionVO.class),
    @Type(name = "campaignDefinitionConcise", value = CampaignDefinitionConciseVO.class),
    @Type(name = "campaignDefinition", value = CampaignDefinitionVO.class),
    @Type(name = "campaignGroupDefinitionConcise", value = CampaignGroupDefinitionConciseVO.class),
    @Type(name = "campaignGroupDefinition", value = CampaignGroupDefinitionVO.class),
    @Type(name = "communicationDefinitionConcise", value = CommunicationDefinitionConciseVO.class),
    @Type(name = "communicationDefinition", value = CommunicationDefinitionVO.class),
    @Type(name = "customDetailGroupConcise", value = CustomDetailGroupConciseVO.class),
    @Type(name = "customDetailGroup", value = CustomDetailGroupVO.class),
    @Type(name = "treatmentCampaignSetConcise", value = TreatmentCampaignSetConciseVO.class),
    @Type(name = "treatmentCampaignSet", value = TreatmentCampaignSetVO.class),
    @Type(name = "treatmentConcise", value = TreatmentConciseVO.class),
    @Type(name = "treatment", value = TreatmentVO.class),
    @Type(name = "campaignTreatment", value = CampaignTreatmentVO.class),
    
    @Type(name = "logicNodeLineItem", value = LogicNodeLineItemVO.class),
    @Type(name = "maProblem", value = MAProblemVO.class),
    @Type(name = "marketingCellSummaryNode", value = MarketingCellSummaryNodeVO.class),
    @Type(name = "marketingCellSummary", value = MarketingCellSummaryVO.class),
    @Type(name = "marketingCell", value = MarketingCellVO.class),
    @Type(name = "message", value = MessageVO.class),
    @Type(name = "campaignMessage", value = CampaignMessageVO.class),
    @Type(name = "nameAndCode", value = NameAndCodeVO.class),
    @Type(name = "nodeAttribute", value = NodeAttributeVO.class),
    @Type(name = "nodeGroup", value = NodeGroupVO.class),
    @Type(name = "nodeLink", value = NodeLinkVO.class),
    @Type(name = "nodeLocation", value = NodeLocationVO.class),
    @Type(name = "node", value = NodeVO.class),
    @Type(name = "linkedNode", value = LinkedNodeVO.class),
    
    @Type(name = "assignmentNodeData", value = AssignmentNodeDataVO.class),
    @Type(name = "addStagedTreatmentsNodeData", value = AddStagedTreatmentsNodeDataVO.class),
    @Type(name = "removeStagedTreatmentsNodeData", value = RemoveStagedTreatmentsNodeDataVO.class),
        
    
    @Type(name = "cellNodeData", value = CellNodeDataVO.class),
    @Type(name = "communication", value = CommunicationVO.class),
    @Type(name = "crossTableNodeData", value = CrossTableNodeDataVO.class),
    @Type(name = "exportNodeData", value = ExportNodeDataVO.class),
    @Type(name = "ibCellNodeData", value = IBCellNodeDataVO.class),
    @Type(name = "ibTestSplitNodeData", value = IBTestSplitNodeDataVO.class),
    @Type(name = "limitNodeData", value = LimitNodeDataVO.class),
    @Type(name = "linkNodeData", value = LinkNodeDataVO.class),
    @Type(name = "logicNodeData", value = LogicNodeDataVO.class),
    @Type(name = "mapNodeData", value = MapNodeDataVO.class),
    @Type(name = "maProcessNodeData", value = MAProcessNodeDataVO.class),
    @Type(name = "prioritizeNodeData", value = PrioritizeNodeDataVO.class),
    @Type(name = "processNodeData", value = ProcessNodeDataVO.class),   
    @Type(name = "replyNodeData", value = ReplyNodeDataVO.class),
    @Type(name = "reportLinkNodeData", value = ReportLinkNodeDataVO.class),
    @Type(name = "responseNodeData", value = ResponseNodeDataVO.class),    
    @Type(name = "selectNodeData", value = SelectNodeDataVO.class),
    @Type(name = "splitNodeData", value = SplitNodeDataVO.class),
    @Type(name = "startNodeData", value = StartNodeDataVO.class),
    @Type(name = "subDiagramNodeData", value = SubDiagramNodeDataVO.class),    
    @Type(name = "testSplitNodeData", value = TestSplitNodeDataVO.class),
    @Type(name = "updateHistoryNodeData", value = UpdateHistoryNodeDataVO.class),
    
    @Type(name = "note", value = NoteVO.class),
    @Type(name = "optimizationChannelUsage", value = OptimizationChannelUsageVO.class),
    @Type(name = "optimizationCustomDetailTag", value = OptimizationCustomDetailTagVO.class),
    @Type(name = "optimizationCustomDetail", value = OptimizationCustomDetailVO.class),
    @Type(name = "optimizationDataHistory", value = OptimizationDataHistoryVO.class),
    @Type(name = "optimizationGroupData", value = OptimizationGroupDataVO.class),
    @Type(name = "optimizationScenarios", value = OptimizationScenariosVO.class),
    @Type(name = "optimizationSettings", value = OptimizationSettingsVO.class),
    @Type(name = "packageSummaryNode", value = PackageSummaryNodeVO.class),
    @Type(name = "pages", value = PagesVO.class),

    @Type(name = "pageConfig", value = PageConfigVO.class),
    @Type(name = "page", value = PageVO.class),
    @Type(name = "customDetailPage", value = CustomDetailPageVO.class),

    @Type(name = "pasteResults", value = PasteResultsVO.class),
    @Type(name = "possibleStatuses", value = PossibleStatusesVO.class),
    @Type(name = "problemReport", value = ProblemReportVO.class),
    @Type(name = "promptValue", value = PromptValueVO.class),
    @Type(name = "refinementNode", value = RefinementNodeVO.class),
    @Type(name = "removeStagedTreatmentPackages", value = RemoveStagedTreatmentPackagesVO.class),
    @Type(name = "removeStagedTreatmentPackage", value = RemoveStagedTreatmentPackageVO.class),
    @Type(name = "reportLinkSummary", value = ReportLinkSummaryVO.class),
    @Type(name = "reportLinkTarget", value = ReportLinkTargetVO.class),
    @Type(name = "responseTimeout", value = ResponseTimeoutVO.class),
    @Type(name = "scenario", value = ScenarioVO.class),
    @Type(name = "seedListConcise", value = SeedListConciseVO.class),
    @Type(name = "seeds", value = SeedsVO.class),
    @Type(name = "selectCriteriaGroup", value = SelectCriteriaGroupVO.class),
    @Type(name = "selectCriteriaValueMetadata", value = SelectCriteriaValueMetadataVO.class),
    @Type(name = "selectCriteriaValue", value = SelectCriteriaValueVO.class),
    @Type(name = "selectCriteriaDiscreteValue", value = SelectCriteriaDiscreteValueVO.class),
    @Type(name = "selectCriteriaIntervalValue", value = SelectCriteriaIntervalValueVO.class),
    @Type(name = "selectCriteria", value = SelectCriteriaVO.class),
    @Type(name = "selectionSummary", value = SelectionSummaryVO.class),
    @Type(name = "selectNodeSelectCriteria", value = SelectNodeSelectCriteriaVO.class),
    
    @Type(name = "selfLearnerCustomDetailTagInfo", value = SelfLearnerCustomDetailTagInfoVO.class),
    @Type(name = "selfLearnerDataItemInfo", value = SelfLearnerDataItemInfoVO.class),
    @Type(name = "selfLearnerIdentifier", value = SelfLearnerIdentifierVO.class),
    
    
    @Type(name = "sharingDetails", value = SharingDetailsVO.class),
    @Type(name = "sharingLineItem", value = SharingLineItemVO.class),
    @Type(name = "sortBy", value = SortByVO.class),
    @Type(name = "stagedTreatmentCriteria", value = StagedTreatmentCriteriaVO.class),
    @Type(name = "standardReply", value = StandardReplyVO.class),
    @Type(name = "statisticalCalculator", value = StatisticalCalculatorVO.class),
    @Type(name = "status", value = StatusVO.class),
    @Type(name = "storedProcDetail", value = StoredProcDetailVO.class),
    @Type(name = "subject", value = SubjectVO.class),
    @Type(name = "mapToSubject", value = MapToSubjectVO.class),
    @Type(name = "testCaseNodeResults", value = TestCaseNodeResultsVO.class),
    @Type(name = "testCaseResults", value = TestCaseResultsVO.class),
    @Type(name = "testCase", value = TestCaseVO.class),
    @Type(name = "threshold", value = ThresholdVO.class),
    @Type(name = "timeZone", value = TimeZoneVO.class),
    @Type(name = "treatmentAffectedNodes", value = TreatmentAffectedNodesVO.class),
    @Type(name = "treatmentCampaignSetBundle", value = TreatmentCampaignSetBundleVO.class),
    @Type(name = "treatmentCampaignUsage", value = TreatmentCampaignUsageVO.class),
    @Type(name = "treatmentEligibility", value = TreatmentEligibilityVO.class),
    @Type(name = "treatmentOptimizationSettings", value = TreatmentOptimizationSettingsVO.class),
    @Type(name = "treatmentPackages", value = TreatmentPackagesVO.class),
    @Type(name = "treatmentPackage", value = TreatmentPackageVO.class),
    @Type(name = "treatmentReference", value = TreatmentReferenceVO.class),
    @Type(name = "treatmentAssignment", value = TreatmentAssignmentVO.class),
    @Type(name = "treatmentScore", value = TreatmentScoreVO.class),
    @Type(name = "treatmentTargetDeliveryTime", value = TreatmentTargetDeliveryTimeVO.class),
    @Type(name = "updatedTreatment", value = UpdatedTreatmentVO.class),
    @Type(name = "validationResult", value = ValidationResultVO.class),
    @Type(name = "varInfoBrief", value = VarInfoBriefVO.class),
    
    @Type(name = "score", value = ScoreVO.class),
    @Type(name = "informationMapDetails", value = InformationMapDetailsVO.class),
    @Type(name = "varInfo", value = VarInfoVO.class),
})
public abstract class ReallyBaseVO implements Serializable
{
    // Fixes the Java serialization version at 1 for this base class. Changing it makes streams
    // written under the old value fail to deserialize. Being static, the field is not part of any
    // instance's state, so it never appears in the JSON that Jackson writes for subclasses.
    @JsonIgnore
    private static final long serialVersionUID = 1L;
}
