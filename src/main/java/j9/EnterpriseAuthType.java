package j9;

/** The kinds of organisation that apply for authentication, as the type list shows them. */
public final class EnterpriseAuthType {
    private EnterpriseAuthType() {
    }

    public static final String BUSINESS_LICENSE = "企业";
    public static final String GOVERNMENT_ORGANIZATION = "政府机关";
    public static final String ORGANIZATION_LICENSE = "事业单位/社会组织";
}
