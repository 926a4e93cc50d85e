/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface Root extends CMetadata {
    default AssociationList getNotes() {
        return mdList("Notes");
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
    default AssociationList getPrompts() throws MdException, RemoteException {
        return mdList("Prompts");
    }
    default AssociationList getDocuments() throws MdException, RemoteException {
        return mdList("Documents");
    }
    default AssociationList getResponsibleParties() throws MdException, RemoteException {
        return mdList("ResponsibleParties");
    }
    default AssociationList getExtensions(boolean v0) throws RemoteException, MdException {
        return mdList("Extensions");
    }
    default AssociationList getNotes(boolean v0) {
        return mdList("Notes");
    }
    default AssociationList getExternalIdentities(boolean v0) throws MdException, RemoteException {
        return mdList("ExternalIdentities");
    }
    default AssociationList getTrees(boolean v0) throws MdException, RemoteException {
        return mdList("Trees");
    }
    default AssociationList getPrompts(boolean v0) throws MdException, RemoteException {
        return mdList("Prompts");
    }
    default AssociationList getDocuments(boolean v0) throws MdException, RemoteException {
        return mdList("Documents");
    }
    default AssociationList getResponsibleParties(boolean v0) throws MdException, RemoteException {
        return mdList("ResponsibleParties");
    }
    default AssociationList getDeployedComponents() {
        return mdList("DeployedComponents");
    }
    default AssociationList getImplementedObjects() throws MdException, RemoteException {
        return mdList("ImplementedObjects");
    }
    default String getDesc() {
        return mdAttr("Desc");
    }
    default AssociationList getDependentComponents() throws MdException, RemoteException {
        return mdList("DependentComponents");
    }
    default AssociationList getDeployedComponents(boolean v0) {
        return mdList("DeployedComponents");
    }
    default AssociationList getImplementedObjects(boolean v0) throws MdException, RemoteException {
        return mdList("ImplementedObjects");
    }
    default AssociationList getDependentComponents(boolean v0) throws MdException, RemoteException {
        return mdList("DependentComponents");
    }
    default AssociationList getUsedByPackages() throws MdException, RemoteException {
        return mdList("UsedByPackages");
    }
    default AssociationList getTables() throws MdException, RemoteException, ServiceException {
        return mdList("Tables");
    }
    default AssociationList getTables(boolean v0) throws MdException, RemoteException, ServiceException {
        return mdList("Tables");
    }
    default AssociationList getUsedByPackages(boolean v0) throws MdException, RemoteException {
        return mdList("UsedByPackages");
    }
    default AssociationList getSourceConnections() {
        return mdList("SourceConnections");
    }
    default String getClassIdentifier() {
        return mdAttr("ClassIdentifier");
    }
    default Machine getAssociatedMachine() {
        return (Machine) mdObject("AssociatedMachine");
    }
    default String getProductName() throws MdException, RemoteException {
        return mdAttr("ProductName");
    }
    default AssociationList getUsingComponents() {
        return mdList("UsingComponents");
    }
    default AssociationList getSourceConnections(boolean v0) {
        return mdList("SourceConnections");
    }
    default AssociationList getUsingComponents(boolean v0) {
        return mdList("UsingComponents");
    }
    default void setPublicType(String v0) {
        mdSetAttr("PublicType", v0);
    }
    default void setDesc(String v0) {
        mdSetAttr("Desc", v0);
    }
    default void setUsageVersion(String v0) {
        mdSetAttr("UsageVersion", v0);
    }
    default AssociationList getKeyedColumns(boolean v0) throws MdException, RemoteException {
        return mdList("KeyedColumns");
    }
    default AssociationList getKeyedColumns() throws MdException, RemoteException {
        return mdList("KeyedColumns");
    }
    default DataTable getTable() throws MdException, RemoteException {
        return (DataTable) mdObject("Table");
    }
    default AssociationList getRoles() {
        return mdList("Roles");
    }
    default AssociationList getSourceClassifierMaps() {
        return mdList("SourceClassifierMaps");
    }
    default AssociationList getRoles(boolean v0) {
        return mdList("Roles");
    }
    default AssociationList getSourceClassifierMaps(boolean v0) {
        return mdList("SourceClassifierMaps");
    }
    default String getTransformRole() {
        return mdAttr("TransformRole");
    }
    default AssociationList getTransformationSources() {
        return mdList("TransformationSources");
    }
    default AssociationList getFeatureMaps() {
        return mdList("FeatureMaps");
    }
    default AssociationList getFeatureMaps(boolean v0) {
        return mdList("FeatureMaps");
    }
    default AssociationList getClassifierSources() throws MdException, RemoteException {
        return mdList("ClassifierSources");
    }
    default AssociationList getClassifierTargets() {
        return mdList("ClassifierTargets");
    }
    default Root getUsingPrototype() {
        return (Root) mdObject("UsingPrototype");
    }
    default AssociationList getAssociatedRowSelectors() throws MdException, RemoteException {
        return mdList("AssociatedRowSelectors");
    }
    default AssociationList getClassifierSources(boolean v0) {
        return mdList("ClassifierSources");
    }
    default AssociationList getAssociatedRowSelectors(boolean v0) {
        return mdList("AssociatedRowSelectors");
    }
    default void setTransformRole(String v0) {
        mdSetAttr("TransformRole", v0);
    }
    default AssociationList getSourceSpecifications() throws MdException, RemoteException {
        return mdList("SourceSpecifications");
    }
    default AssociationList getClassifierTargets(boolean v0) {
        return mdList("ClassifierTargets");
    }
    default AssociationList getTransformationSources(boolean v0) {
        return mdList("TransformationSources");
    }
    default AssociationList getTransformationTargets(boolean v0) throws MdException, RemoteException {
        return mdList("TransformationTargets");
    }
    default AssociationList getTransformationTargets() throws MdException, RemoteException {
        return mdList("TransformationTargets");
    }
    default AssociationList getSteps(boolean v0) {
        return mdList("Steps");
    }
    default AssociationList getSubstitutionVariables() {
        return mdList("SubstitutionVariables");
    }
    default AssociationList getSourceSpecifications(boolean v0) throws MdException, RemoteException {
        return mdList("SourceSpecifications");
    }
    default AssociationList getSteps() {
        return mdList("Steps");
    }
    default AssociationList getSubstitutionVariables(boolean v0) {
        return mdList("SubstitutionVariables");
    }
    default Object getPublicType() {
        return (Object) mdObject("PublicType");
    }
    default AssociationList getLogins() throws RemoteException {
        return mdList("Logins");
    }
    default AssociationList getAccessControlEntries() throws MdException, RemoteException {
        return mdList("AccessControlEntries");
    }
    default AssociationList getIdentityGroups() throws MdException, RemoteException {
        return mdList("IdentityGroups");
    }
    default AssociationList getLogins(boolean v0) throws RemoteException {
        return mdList("Logins");
    }
    default AssociationList getAccessControlEntries(boolean v0) throws MdException, RemoteException {
        return mdList("AccessControlEntries");
    }
    default AssociationList getIdentityGroups(boolean v0) throws MdException, RemoteException {
        return mdList("IdentityGroups");
    }
    default AssociationList getAssociatedObjects() {
        return mdList("AssociatedObjects");
    }
    default void setPartnerName(String v0) throws MdException, RemoteException {
        mdSetAttr("PartnerName", v0);
    }
    default AssociationList getAssociatedObjects(boolean v0) throws MdException, RemoteException {
        return mdList("AssociatedObjects");
    }
    default String getFileName() {
        return mdAttr("FileName");
    }
    default String getTextRole() throws RemoteException {
        return mdAttr("TextRole");
    }
    default void setTextRole(String v0) throws MdException, RemoteException {
        mdSetAttr("TextRole", v0);
    }
    default void setTextType(String v0) throws MdException, RemoteException {
        mdSetAttr("TextType", v0);
    }
    default AssociationList getObjects() {
        return mdList("Objects");
    }
    default AssociationList getObjects(boolean v0) {
        return mdList("Objects");
    }
    default String getUniqueIdentifier() throws MdException, RemoteException {
        return mdAttr("UniqueIdentifier");
    }
    default Root getOwningObject() {
        return (Root) mdObject("OwningObject");
    }
    default void setContext(String v0) {
        mdSetAttr("Context", v0);
    }
    default AssociationList getCustomAssociations(boolean v0) {
        return mdList("CustomAssociations");
    }
    default AssociationList getTargetTransformations() {
        return mdList("TargetTransformations");
    }
    default AssociationList getCustomAssociations() {
        return mdList("CustomAssociations");
    }
    default AssociationList getTargetTransformations(boolean v0) {
        return mdList("TargetTransformations");
    }
    default String getSASTableName() {
        return mdAttr("SASTableName");
    }
    default void setSASTableName(String v0) {
        mdSetAttr("SASTableName", v0);
    }
    default void setTableName(String v0) throws MdException, RemoteException {
        mdSetAttr("TableName", v0);
    }
    default void setMemberType(String v0) {
        mdSetAttr("MemberType", v0);
    }
    default AssociationList getForeignKeys(boolean v0) throws MdException, RemoteException {
        return mdList("ForeignKeys");
    }
    default AssociationList getForeignKeys() throws MdException, RemoteException {
        return mdList("ForeignKeys");
    }
    default RelationalSchema getTablePackage() throws MdException, RemoteException {
        return (RelationalSchema) mdObject("TablePackage");
    }
    default AssociationList getColumns() {
        return mdList("Columns");
    }
    default AssociationList getTargetClassifierMaps(boolean v0) throws MdException, RemoteException {
        return mdList("TargetClassifierMaps");
    }
    default AssociationList getColumns(boolean v0) {
        return mdList("Columns");
    }
    default AssociationList getTargetClassifierMaps() throws MdException, RemoteException {
        return mdList("TargetClassifierMaps");
    }
    default AuthenticationDomain getDomain() throws MdException, RemoteException {
        return (AuthenticationDomain) mdObject("Domain");
    }
    default AssociationList getInitProcesses() throws MdException {
        return mdList("InitProcesses");
    }
    default AssociationList getInitProcesses(boolean v0) throws MdException {
        return mdList("InitProcesses");
    }
    default void setSourceCode(CMetadata v0) {
        mdSetObject("SourceCode", v0);
    }
    default Text getSourceCode() throws MdException, RemoteException {
        return (Text) mdObject("SourceCode");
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
    default AssociationList getUsingPrototypes() {
        return mdList("UsingPrototypes");
    }
    default void setIsVisible(int v0) throws MdException, RemoteException {
        mdSetAttr("IsVisible", String.valueOf(v0));
    }
    default AssociationList getUsingPrototypes(boolean v0) {
        return mdList("UsingPrototypes");
    }
    default void setAssociatedObject(CMetadata v0) throws MdException, RemoteException {
        mdSetObject("AssociatedObject", v0);
    }
    default void setSQLType(Object v0) throws MdException, RemoteException {
        mdSetObject("SQLType", v0);
    }
    default AssociationList getUsedByComponents() throws MdException, RemoteException {
        return mdList("UsedByComponents");
    }
    default AssociationList getUsedByComponents(boolean v0) throws MdException, RemoteException {
        return mdList("UsedByComponents");
    }
    default AssociationList getSourceTransformations(boolean v0) throws MdException, RemoteException {
        return mdList("SourceTransformations");
    }
    default AssociationList getSourceTransformations() throws MdException, RemoteException {
        return mdList("SourceTransformations");
    }
    default AssociationList getSourceCodes() {
        return mdList("SourceCodes");
    }
    default AssociationList getSourceCodes(boolean v0) {
        return mdList("SourceCodes");
    }
    default AssociationList getDataPackages() throws MdException, RemoteException {
        return mdList("DataPackages");
    }
    default AssociationList getDataPackages(boolean v0) throws MdException, RemoteException {
        return mdList("DataPackages");
    }
    default String getCommunicationProtocol() throws MdException, RemoteException {
        return mdAttr("CommunicationProtocol");
    }
    default Object getPort() throws RemoteException {
        return (Object) mdObject("Port");
    }
    default void setUsingPrototype(CMetadata v0) throws MdException, RemoteException {
        mdSetObject("UsingPrototype", v0);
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
