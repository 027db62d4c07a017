package deptgroup;

/**
 * The first row of the department-group list: the company whose department groups follow.
 */
public class MyCompanyPresenterImpl {
    public final String companyName;

    public MyCompanyPresenterImpl(String companyName) {
        this.companyName = companyName;
    }
}
