package model;

import java.io.Serializable;

/** A client (customer contact) of the company's CRM: who they are and who looks after them. */
public class CrmContactInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String companyName;
    public String phone;
    /** The person in charge of the client. */
    public String ownerName;
}
