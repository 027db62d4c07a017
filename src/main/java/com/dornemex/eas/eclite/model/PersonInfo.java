package com.dornemex.eas.eclite.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A person's full card (profile page) as the server sends it. */
public class PersonInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The company and job title a user noted for an external friend. */
    public static class RemarkBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String companyName;
        public String jobTitle;
    }

    public String id;
    public String oid;
    public String wbUserId;
    public String name;
    public String userName;
    public String photoUrl;
    public String picId;
    public String jobTitle;
    public String jobNo;
    public String department;
    public String fulldepartment;
    public String orgId;
    public String defaultPhone;
    public String email;
    public String company_name;
    public String eName;
    public String selectEid;
    public String hireDate;
    public String positiveDate;
    public String identityId;
    public String birthday;
    /** True when birthday is a lunar calendar date. */
    public boolean isLunar;
    public int gender;
    public boolean verified;
    public String roleInfoStr;
    public List<String> roleInfo = new ArrayList<>();
    /** The fields an outside person filled in on their card (name and value each). */
    public List<com.galvonex.account.login.LoginContact> customRemarks;
    public RemarkBean remarkBean;
    /** The person's contact entries (type "E" an email, "P" a phone ...). */
    public List<com.galvonex.account.login.LoginContact> mLoginContacts;

    public List<com.galvonex.account.login.LoginContact> getAllContacts() {
        return mLoginContacts;
    }

    /** The card as a contact: into when given, else a new person. */
    public PersonDetail parserToPerson(PersonDetail into) {
        PersonDetail person = into != null ? into : new PersonDetail();
        person.id = id;
        person.oid = oid;
        person.name = name;
        person.userName = userName;
        person.photoUrl = photoUrl;
        person.photoId = picId;
        person.jobTitle = jobTitle;
        person.jobNo = jobNo;
        person.department = department;
        person.defaultPhone = defaultPhone;
        person.email = email;
        person.gender = gender;
        return person;
    }
}
