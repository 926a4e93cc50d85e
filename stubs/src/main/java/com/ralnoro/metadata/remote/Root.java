/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.DefaultExportItem;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;
import java.util.List;

public interface Root extends CMetadata {
    default List<TextStore> getNotes() {
        return (List<TextStore>) mdList("Notes");
    }
    default AssociationList getExternalIdentities() throws MdException, RemoteException {
        return mdList("ExternalIdentities");
    }
    default AssociationList getPropertySets() throws MdException, RemoteException {
        return mdList("PropertySets");
    }
    default AssociationList getProperties() throws MdException, RemoteException {
        return mdList("Properties");
    }
    default AssociationList getExtensions() throws RemoteException, MdException {
        return mdList("Extensions");
    }
    default AssociationList getTrees() throws MdException, RemoteException {
        return mdList("Trees");
    }
    default AssociationList getPropertySets(boolean v0) throws MdException, RemoteException {
        return mdList("PropertySets");
    }
    default AssociationList getProperties(boolean v0) throws MdException, RemoteException {
        return mdList("Properties");
    }
    default List getPrompts() throws MdException, RemoteException {
        return mdList("Prompts");
    }
    default List getDocuments() throws MdException, RemoteException {
        return mdList("Documents");
    }
    default void setDesc(String v0) {
        mdSetAttr("Desc", v0);
    }
    default void setTextRole(String v0) throws MdException, RemoteException {
        mdSetAttr("TextRole", v0);
    }
    default void setTextType(String v0) throws MdException, RemoteException {
        mdSetAttr("TextType", v0);
    }
    default String getTextRole() throws RemoteException {
        return mdAttr("TextRole");
    }
    default AssociationList getObjects() {
        return mdList("Objects");
    }
    default String getDesc() {
        return mdAttr("Desc");
    }
    default void setPublicType(String v0) {
        mdSetAttr("PublicType", v0);
    }
    default String getTransformRole() {
        return mdAttr("TransformRole");
    }
    default Root getUsingPrototype() {
        return (Root) mdObject("UsingPrototype");
    }
    default void setUsingPrototype(Root v0) throws MdException, RemoteException {
        mdSetObject("UsingPrototype", v0);
    }
    default AssociationList getUsingPrototypes() {
        return mdList("UsingPrototypes");
    }
    default AssociationList getCustomAssociations(boolean v0) {
        return mdList("CustomAssociations");
    }
    default AssociationList getSourceTransformations(boolean v0) throws MdException, RemoteException {
        return mdList("SourceTransformations");
    }
    default AssociationList getTargetTransformations(boolean v0) throws MdException, RemoteException {
        return mdList("TargetTransformations");
    }
    default AssociationList getTargetTransformations() {
        return mdList("TargetTransformations");
    }
    default AssociationList getSourceTransformations() throws MdException, RemoteException {
        return mdList("SourceTransformations");
    }
    default void setTransformRole(String v0) {
        mdSetAttr("TransformRole", v0);
    }
    default AssociationList getTransformationTargets(boolean v0) throws MdException, RemoteException {
        return mdList("TransformationTargets");
    }
    default Text getSourceCode() throws MdException, RemoteException {
        return (Text) mdObject("SourceCode");
    }
    default AssociationList getTransformationSources(boolean v0) throws MdException, RemoteException {
        return mdList("TransformationSources");
    }
    default AssociationList getTransformationSources() {
        return mdList("TransformationSources");
    }
    default AssociationList getTransformationTargets() throws MdException, RemoteException {
        return mdList("TransformationTargets");
    }
    default void setSourceCode(TextStore v0) {
        mdSetObject("SourceCode", v0);
    }
    default AssociationList getSubstitutionVariables() {
        return mdList("SubstitutionVariables");
    }
    default AssociationList getSourceCodes() {
        return mdList("SourceCodes");
    }
    default String getFileName() {
        return mdAttr("FileName");
    }
    default AssociationList getDeployedComponents() {
        return mdList("DeployedComponents");
    }
    default void setAssociatedObject(Root v0) throws MdException, RemoteException {
        mdSetObject("AssociatedObject", v0);
    }
    default void setSQLType(Object v0) throws MdException, RemoteException {
        mdSetObject("SQLType", v0);
    }
    default AssociationList getCustomAssociations() throws MdException, RemoteException {
        return mdList("CustomAssociations");
    }
    default void setIsVisible(int v0) throws MdException, RemoteException {
        mdSetAttr("IsVisible", String.valueOf(v0));
    }
    default DataTable getTable() throws MdException, RemoteException {
        return (DataTable) mdObject("Table");
    }
    default AssociationList getRoles(boolean v0) {
        return mdList("Roles");
    }
    default String getSASTableName() {
        return mdAttr("SASTableName");
    }
    default void setMemberType(String v0) {
        mdSetAttr("MemberType", v0);
    }
    default void setSASTableName(String v0) {
        mdSetAttr("SASTableName", v0);
    }
    default AssociationList getUsedByPackages() throws MdException, RemoteException {
        return mdList("UsedByPackages");
    }
    default String getUniqueIdentifier() throws MdException, RemoteException {
        return mdAttr("UniqueIdentifier");
    }
    default Object getPublicType() {
        return (Object) mdObject("PublicType");
    }
    default AssociationList getImplementedObjects() throws MdException, RemoteException {
        return mdList("ImplementedObjects");
    }
    default AssociationList getForeignKeys(boolean v0) throws MdException, RemoteException {
        return mdList("ForeignKeys");
    }
    default AssociationList getKeyedColumns(boolean v0) throws MdException, RemoteException {
        return mdList("KeyedColumns");
    }
    default AssociationList getKeyedColumns() throws MdException, RemoteException {
        return mdList("KeyedColumns");
    }
    default AssociationList getDependentComponents() throws MdException, RemoteException {
        return mdList("DependentComponents");
    }
    default AssociationList getUsedByComponents() throws MdException, RemoteException {
        return mdList("UsedByComponents");
    }
    default AssociationList getUsingComponents() {
        return mdList("UsingComponents");
    }
    default String getClassIdentifier() {
        return mdAttr("ClassIdentifier");
    }
    default String getCommunicationProtocol() throws MdException, RemoteException {
        return mdAttr("CommunicationProtocol");
    }
    default Object getPort() throws RemoteException {
        return (Object) mdObject("Port");
    }
    default AssociationList getColumns(boolean v0) throws MdException, RemoteException {
        return mdList("Columns");
    }
    default AssociationList getColumns() {
        return mdList("Columns");
    }
    default AssociationList getRoles() {
        return mdList("Roles");
    }
    default AssociationList getTargetClassifierMaps(boolean v0) throws MdException, RemoteException {
        return mdList("TargetClassifierMaps");
    }
    default void setTableName(String v0) throws MdException, RemoteException {
        mdSetAttr("TableName", v0);
    }
    default void setUsageVersion(String v0) {
        mdSetAttr("UsageVersion", v0);
    }
    default void setPartnerName(String v0) throws MdException, RemoteException {
        mdSetAttr("PartnerName", v0);
    }
    default AssociationList getAssociatedObjects(boolean v0) throws MdException, RemoteException {
        return mdList("AssociatedObjects");
    }
    default AssociationList getAssociatedObjects() {
        return mdList("AssociatedObjects");
    }
    default AssociationList getAssociatedRowSelectors(boolean v0) {
        return mdList("AssociatedRowSelectors");
    }
    default AssociationList getClassifierSources(boolean v0) {
        return mdList("ClassifierSources");
    }
    default AssociationList getFeatureMaps(boolean v0) {
        return mdList("FeatureMaps");
    }
    default List getClassifierSources() throws MdException, RemoteException {
        return mdList("ClassifierSources");
    }
    default AssociationList getClassifierTargets() {
        return mdList("ClassifierTargets");
    }
    default AssociationList getFeatureMaps() {
        return mdList("FeatureMaps");
    }
    default List getClassifierTargets(boolean v0) {
        return mdList("ClassifierTargets");
    }
    default List getDeployedComponents(boolean v0) throws MdException, RemoteException {
        return mdList("DeployedComponents");
    }
    default AssociationList getLogins() throws RemoteException {
        return mdList("Logins");
    }
    default List getAccessControlEntries() throws MdException, RemoteException {
        return mdList("AccessControlEntries");
    }
    default List getIdentityGroups() throws MdException, RemoteException {
        return mdList("IdentityGroups");
    }
    default Object getDomain() throws MdException, RemoteException {
        return (Object) mdObject("Domain");
    }
    default String getProductName() throws MdException, RemoteException {
        return mdAttr("ProductName");
    }
    default AssociationList getInitProcesses() throws MdException {
        return mdList("InitProcesses");
    }
    default AssociationList getSourceConnections() {
        return mdList("SourceConnections");
    }
    default Machine getAssociatedMachine() {
        return (Machine) mdObject("AssociatedMachine");
    }
    default int getIsActive() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsActive"));
    }
    default int getIsUserDefined() {
        return MdObjectSupport.toInt(mdAttr("IsUserDefined"));
    }
    default void setIsActive(int v0) throws MdException, RemoteException {
        mdSetAttr("IsActive", String.valueOf(v0));
    }
    default AssociationList getSourceSpecifications() throws MdException, RemoteException {
        return mdList("SourceSpecifications");
    }
    default Root getOwningObject() {
        return (Root) mdObject("OwningObject");
    }
    default List getSteps(boolean v0) {
        return mdList("Steps");
    }
    default void setContext(String v0) {
        mdSetAttr("Context", v0);
    }
    String getId() throws RemoteException;
    String getFQID() throws RemoteException;
    String getName() throws RemoteException;
    void setName(String name) throws RemoteException, MdException;
    String getCMetadataType() throws RemoteException;
    MdObjectStore getObjectStore() throws RemoteException;
    String getRepositoryID() throws RemoteException;
    boolean isNewObject() throws RemoteException;
    void delete() throws RemoteException, MdException;
    void updateMetadataAll() throws RemoteException, MdException;
    void addMdObjectListener(MdObjectListener listener) throws RemoteException;
}
