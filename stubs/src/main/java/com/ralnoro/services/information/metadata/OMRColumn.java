/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.RepositoryInterface;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public class OMRColumn extends Metadata implements ColumnInterface {
    public OMRColumn(OMIServer server, Root entity) {
        super(server, entity);
    }
    /** A new Column in the repository. */
    public OMRColumn(RepositoryInterface v0, String v1, Object v2) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        this(Metadata.serverOf(v0), Metadata.serverOf(v0).createMetadata("Column", v1, Metadata.repositoryIdOf(v0)));
    }
    /** The column's attributes as the metadata server holds them; the column name is its Name where no ColumnName is set. */
    public ColumnAttributes getColumnAttributes() {
        String columnName = attr("ColumnName");
        return new ColumnAttributes(getDescription(), attr("SortOrder"), flag("IsNullable"), flag("IsDiscrete"),
                MdObjectSupport.toInt(attr("ColumnLength")), attr("SASExtendedColumnType"), attr("SASColumnType"),
                attr("SASColumnName"), attr("SummaryRole"), attr("SASAttribute"),
                MdObjectSupport.toDouble(attr("SASExtendedLength")), MdObjectSupport.toDouble(attr("SASPrecision")),
                MdObjectSupport.toDouble(attr("SASScale")), MdObjectSupport.toInt(attr("BeginPosition")),
                MdObjectSupport.toInt(attr("EndPosition")), attr("SASInformat"), attr("SASFormat"),
                MdObjectSupport.toInt(attr("SASColumnLength")), MdObjectSupport.toInt(attr("ColumnType")),
                columnName != null ? columnName : getName());
    }
    private boolean flag(String name) {
        String value = attr(name);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
    public DataTableInterface getTable() {
        return (DataTableInterface) single("Table");
    }
    public void setColumnAttributes(ColumnAttributes v0) throws MdException, RemoteException, ServiceException {
        setDescription(v0.getDescription());
        setAttr("SortOrder", v0.getSortOrder() == null ? null : String.valueOf(v0.getSortOrder()));
        setAttr("IsNullable", v0.isNullable() ? "1" : "0");
        setAttr("IsDiscrete", v0.isDiscrete() ? "1" : "0");
        setAttr("ColumnLength", String.valueOf(v0.getColumnLength()));
        setAttr("SASExtendedColumnType", v0.getSasExtendedColumnType());
        setAttr("SASColumnType", v0.getSasColumnType());
        setAttr("SASColumnName", v0.getSasColumnName());
        setAttr("SummaryRole", v0.getSummaryRole());
        setAttr("SASAttribute", v0.getSasAttribute());
        setAttr("SASExtendedLength", String.valueOf(v0.getSasExtendedLength()));
        setAttr("SASPrecision", String.valueOf(v0.getSasPrecision()));
        setAttr("SASScale", String.valueOf(v0.getSasScale()));
        setAttr("BeginPosition", String.valueOf(v0.getBeginPosition()));
        setAttr("EndPosition", String.valueOf(v0.getEndPosition()));
        setAttr("SASInformat", v0.getSasInformat());
        setAttr("SASFormat", v0.getSasFormat());
        setAttr("SASColumnLength", String.valueOf(v0.getSasColumnLength()));
        setAttr("ColumnType", String.valueOf(v0.getColumnType()));
        setAttr("ColumnName", v0.getColumnName());
    }
}
