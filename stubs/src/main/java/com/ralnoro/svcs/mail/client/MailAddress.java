/* Stand-in for MailAddress: a client type of the platform mail service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.mail.client;

/** An e-mail address with an optional display name. */
public class MailAddress implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String address;
    private String personal;

    public MailAddress() {
    }

    public MailAddress(String address, String personal) {
        this.address = address;
        this.personal = personal;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPersonal() {
        return personal;
    }

    public void setPersonal(String personal) {
        this.personal = personal;
    }

    @Override
    public String toString() {
        return personal == null || personal.length() == 0 ? String.valueOf(address) : personal + " <" + address + ">";
    }
}
