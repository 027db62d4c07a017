package com.galvonex.contact.domain;

import java.io.Serializable;

/**
 * One company (team) that the current person belongs to, with the department and job they hold
 * there. Handed back from the company picker as a serializable extra.
 */
public class PersonTeamInfo implements Serializable {

    private String eId;
    private String companyName;
    private String department;

    public String geteId() {
        return eId;
    }

    public void seteId(String eId) {
        this.eId = eId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
}
