/*
 * Abstract base for system resource definitions that adds a required type attribute and an
 * optional connectionType attribute to ManagedObjectType. The XmlSeeAlso list makes JAXB aware of
 * the four listed concrete subclasses, so instances of them can be bound through this base type.
 * The two attributes are plain properties whose isSet methods check for null.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SystemResourceDefinitionType")
@XmlSeeAlso({
    WSConnectionResource.class,
    JDBCLibraryResource.class,
    JDBCConnectionResource.class,
    HTTPConnectionResource.class
})
public abstract class SystemResourceDefinitionType extends ManagedObjectType implements Serializable {

    private final static long serialVersionUID = 1L;    
    // Held as the enum constant. The XML attribute text is mapped through the XmlEnumValue strings
    // declared on SystemResourceTypes.
    @XmlAttribute(required = true)
    protected SystemResourceTypes type;
    // On unmarshal the adapter replaces tab, carriage return and line feed characters with spaces,
    // so "a\tb" arrives as "a b". A null value means the attribute was absent.
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String connectionType;

    public SystemResourceTypes getType() {
        return type;
    }

    public void setType(SystemResourceTypes value) {
        this.type = value;
    }

    public boolean isSetType() {
        return (this.type!= null);
    }

    public java.lang.String getConnectionType() {
        return connectionType;
    }


    public void setConnectionType(java.lang.String value) {
        this.connectionType = value;
    }


    public boolean isSetConnectionType() {
        return (this.connectionType!= null);
    }

}
