/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface Root extends CMetadata {
    default AssociationList getNotes() throws MdException, RemoteException {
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
    default String getFileName() throws MdException, RemoteException {
        return mdAttr("FileName");
    }
    default String getPublicType() throws RemoteException {
        return mdAttr("PublicType");
    }
    default AssociationList getLogins() throws RemoteException, MdException {
        return mdList("Logins");
    }
    default AssociationList getIdentityGroups() throws MdException, RemoteException {
        return mdList("IdentityGroups");
    }
    default AssociationList getAccessControlEntries() throws MdException, RemoteException {
        return mdList("AccessControlEntries");
    }
    default AssociationList getLogins(boolean v0) throws RemoteException {
        return mdList("Logins");
    }
    default AssociationList getIdentityGroups(boolean v0) throws MdException, RemoteException {
        return mdList("IdentityGroups");
    }
    default AssociationList getAccessControlEntries(boolean v0) throws MdException, RemoteException {
        return mdList("AccessControlEntries");
    }
    default String getTransformRole() throws java.rmi.RemoteException {
        return mdAttr("TransformRole");
    }
    default void setTransformRole(String v0) throws MdException, RemoteException {
        mdSetAttr("TransformRole", v0);
    }
    default AssociationList getTransformationTargets(boolean v0) throws MdException, RemoteException {
        return mdList("TransformationTargets");
    }
    default Text getSourceCode() throws MdException, RemoteException {
        return (Text) mdObject("SourceCode");
    }
    default AssociationList getTransformationSources(boolean v0) {
        return mdList("TransformationSources");
    }
    default AssociationList getTransformationSources() throws MdException, RemoteException {
        return mdList("TransformationSources");
    }
    default AssociationList getTransformationTargets() throws MdException, RemoteException {
        return mdList("TransformationTargets");
    }
    default AssociationList getSourceTransformations(boolean v0) throws MdException, RemoteException {
        return mdList("SourceTransformations");
    }
    default AssociationList getSourceTransformations() throws MdException, RemoteException {
        return mdList("SourceTransformations");
    }
    default void setSourceCode(CMetadata v0) throws MdException, RemoteException {
        mdSetObject("SourceCode", v0);
    }
    default AssociationList getSubstitutionVariables() throws MdException, RemoteException {
        return mdList("SubstitutionVariables");
    }
    default AssociationList getSourceCodes() throws MdException, RemoteException {
        return mdList("SourceCodes");
    }
    default AssociationList getSubstitutionVariables(boolean v0) {
        return mdList("SubstitutionVariables");
    }
    default AssociationList getSourceCodes(boolean v0) {
        return mdList("SourceCodes");
    }
    default AssociationList getColumns(boolean v0) {
        return mdList("Columns");
    }
    default AssociationList getColumns() throws MdException, RemoteException {
        return mdList("Columns");
    }
    default String getUniqueIdentifier() throws MdException, RemoteException {
        return mdAttr("UniqueIdentifier");
    }
    default AssociationList getCustomAssociations(boolean v0) {
        return mdList("CustomAssociations");
    }
    default AssociationList getDeployedComponents() throws MdException, RemoteException {
        return mdList("DeployedComponents");
    }
    default AssociationList getSourceSpecifications() throws MdException, RemoteException {
        return mdList("SourceSpecifications");
    }
    default AssociationList getTargetTransformations() throws MdException, RemoteException {
        return mdList("TargetTransformations");
    }
    default AssociationList getCustomAssociations() {
        return mdList("CustomAssociations");
    }
    default AssociationList getDeployedComponents(boolean v0) {
        return mdList("DeployedComponents");
    }
    default AssociationList getSourceSpecifications(boolean v0) throws MdException, RemoteException {
        return mdList("SourceSpecifications");
    }
    default AssociationList getTargetTransformations(boolean v0) {
        return mdList("TargetTransformations");
    }
    default void setDesc(String v0) throws MdException, RemoteException {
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
    default AssociationList getObjects() throws MdException, RemoteException {
        return mdList("Objects");
    }
    default String getDesc() throws RemoteException {
        return mdAttr("Desc");
    }
    default void setPublicType(String v0) throws MdException, RemoteException {
        mdSetAttr("PublicType", v0);
    }
    default AssociationList getObjects(boolean v0) {
        return mdList("Objects");
    }
    default String getProductName() throws MdException, RemoteException {
        return mdAttr("ProductName");
    }
    default AssociationList getInitProcesses() throws MdException, RemoteException {
        return mdList("InitProcesses");
    }
    default String getClassIdentifier() throws RemoteException {
        return mdAttr("ClassIdentifier");
    }
    default AssociationList getSourceConnections() throws MdException {
        return mdList("SourceConnections");
    }
    default AssociationList getUsedByComponents() throws MdException, RemoteException {
        return mdList("UsedByComponents");
    }
    default AssociationList getUsingComponents() throws MdException, RemoteException {
        return mdList("UsingComponents");
    }
    default AssociationList getDependentComponents() throws MdException, RemoteException {
        return mdList("DependentComponents");
    }
    default Machine getAssociatedMachine() throws MdException, RemoteException {
        return (Machine) mdObject("AssociatedMachine");
    }
    default AssociationList getDataPackages() throws MdException, RemoteException {
        return mdList("DataPackages");
    }
    default AssociationList getInitProcesses(boolean v0) throws MdException {
        return mdList("InitProcesses");
    }
    default AssociationList getSourceConnections(boolean v0) {
        return mdList("SourceConnections");
    }
    default AssociationList getUsedByComponents(boolean v0) throws MdException, RemoteException {
        return mdList("UsedByComponents");
    }
    default AssociationList getUsingComponents(boolean v0) {
        return mdList("UsingComponents");
    }
    default AssociationList getDependentComponents(boolean v0) throws MdException, RemoteException {
        return mdList("DependentComponents");
    }
    default AssociationList getDataPackages(boolean v0) throws MdException, RemoteException {
        return mdList("DataPackages");
    }
    default void setContext(String v0) throws MdException, RemoteException {
        mdSetAttr("Context", v0);
    }
    default Root getOwningObject() throws MdException, RemoteException {
        return (Root) mdObject("OwningObject");
    }
    default Root getUsingPrototype() throws MdException, RemoteException {
        return (Root) mdObject("UsingPrototype");
    }
    default void setUsingPrototype(CMetadata v0) throws MdException, RemoteException {
        mdSetObject("UsingPrototype", v0);
    }
    /** The association UsingPrototype as a list: setUsingPrototype writes its one member. */
    default AssociationList getUsingPrototypes() throws MdException, RemoteException {
        return mdList("UsingPrototype");
    }
    default AssociationList getUsingPrototypes(boolean v0) throws MdException, RemoteException {
        return mdList("UsingPrototype");
    }
    default AssociationList getImplementedObjects() throws MdException, RemoteException {
        return mdList("ImplementedObjects");
    }
    default AssociationList getImplementedObjects(boolean v0) throws MdException, RemoteException {
        return mdList("ImplementedObjects");
    }
    default void setAssociatedObject(CMetadata v0) throws MdException, RemoteException {
        mdSetObject("AssociatedObject", v0);
    }
    default void setSQLType(Object v0) throws MdException, RemoteException {
        mdSetAttr("SQLType", v0 == null ? null : String.valueOf(v0));
    }
    default void setIsVisible(int v0) throws MdException, RemoteException {
        mdSetAttr("IsVisible", String.valueOf(v0));
    }
    default int getPort() throws RemoteException, MdException {
        return com.ralnoro.metadata.remote.impl.MdObjectSupport.toInt(mdAttr("Port"));
    }
    /** The usage version as the number it encodes (major * 1000000 + minor * 10000). */
    default void setUsageVersion(double v0) throws MdException, RemoteException {
        mdSetAttr("UsageVersion", String.valueOf(v0));
    }
    default void setUsageVersion(String v0) throws MdException, RemoteException {
        mdSetAttr("UsageVersion", v0);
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
    default int getIsUserDefined() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsUserDefined"));
    }
    default void setIsActive(int v0) throws MdException, RemoteException {
        mdSetAttr("IsActive", String.valueOf(v0));
    }
    default int getIsActive() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsActive"));
    }
    default AssociationList getUsedByPackages() throws MdException, RemoteException {
        return mdList("UsedByPackages");
    }
    default AssociationList getUsedByPackages(boolean v0) throws MdException, RemoteException {
        return mdList("UsedByPackages");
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
    default AssociationList getRoles(boolean v0) throws MdException, RemoteException {
        return mdList("Roles");
    }
    default String getSASTableName() throws RemoteException {
        return mdAttr("SASTableName");
    }
    default void setMemberType(String v0) throws MdException, RemoteException {
        mdSetAttr("MemberType", v0);
    }
    default void setSASTableName(String v0) throws MdException, RemoteException {
        mdSetAttr("SASTableName", v0);
    }
    default AssociationList getRoles() throws MdException, RemoteException {
        return mdList("Roles");
    }
    default AuthenticationDomain getDomain() throws MdException, RemoteException {
        return (AuthenticationDomain) mdObject("Domain");
    }
    default AssociationList getTables(boolean v0) throws MdException, RemoteException, ServiceException {
        return mdList("Tables");
    }
    default AssociationList getTables() throws MdException, RemoteException, ServiceException {
        return mdList("Tables");
    }
    default AssociationList getFeatureMaps() throws MdException, RemoteException {
        return mdList("FeatureMaps");
    }
    default AssociationList getFeatureMaps(boolean v0) {
        return mdList("FeatureMaps");
    }
    default AssociationList getClassifierSources() throws MdException, RemoteException {
        return mdList("ClassifierSources");
    }
    default AssociationList getClassifierTargets() throws MdException, RemoteException {
        return mdList("ClassifierTargets");
    }
    default AssociationList getAssociatedRowSelectors() throws MdException, RemoteException {
        return mdList("AssociatedRowSelectors");
    }
    default AssociationList getClassifierSources(boolean v0) {
        return mdList("ClassifierSources");
    }
    default AssociationList getAssociatedRowSelectors(boolean v0) throws MdException, RemoteException {
        return mdList("AssociatedRowSelectors");
    }
    default AssociationList getClassifierTargets(boolean v0) throws MdException, RemoteException {
        return mdList("ClassifierTargets");
    }
    default AssociationList getSteps(boolean v0) throws MdException, RemoteException {
        return mdList("Steps");
    }
    default AssociationList getSteps() throws MdException, RemoteException {
        return mdList("Steps");
    }
    default String getCommunicationProtocol() throws MdException, RemoteException {
        return mdAttr("CommunicationProtocol");
    }
    default AssociationList getForeignKeys(boolean v0) throws MdException, RemoteException {
        return mdList("ForeignKeys");
    }
    default AssociationList getForeignKeys() throws MdException, RemoteException {
        return mdList("ForeignKeys");
    }
    default AssociationList getTargetClassifierMaps() throws MdException, RemoteException {
        return mdList("TargetClassifierMaps");
    }
    default AssociationList getTargetClassifierMaps(boolean v0) throws MdException, RemoteException {
        return mdList("TargetClassifierMaps");
    }
    default AssociationList getSourceClassifierMaps(boolean v0) throws MdException, RemoteException {
        return mdList("SourceClassifierMaps");
    }
    default void setTableName(String v0) throws MdException, RemoteException {
        mdSetAttr("TableName", v0);
    }
    default RelationalSchema getTablePackage() throws MdException, RemoteException {
        return (RelationalSchema) mdObject("TablePackage");
    }
    default AssociationList getSourceClassifierMaps() {
        return mdList("SourceClassifierMaps");
    }
    String getId() throws RemoteException;
    String getFQID() throws RemoteException;
    String getName() throws RemoteException;
    void setName(String name) throws RemoteException, MdException;
    String getCMetadataType() throws RemoteException;
    MdObjectStore getObjectStore() throws RemoteException;
    String getRepositoryID() throws RemoteException, MdException;
    boolean isNewObject() throws RemoteException;
    boolean delete() throws RemoteException, MdException;
    void updateMetadataAll() throws RemoteException, MdException;
    void addMdObjectListener(MdObjectListener listener) throws RemoteException;
}
