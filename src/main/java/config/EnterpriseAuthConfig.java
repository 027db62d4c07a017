package config;

import j9.EnterpriseAuthType;

/**
 * The authentication form's variants (the type chosen in the type list) and the choices of its
 * industry or type field for each.
 */
public final class EnterpriseAuthConfig {
    private EnterpriseAuthConfig() {
    }

    public static final String TYPE_NAVORG = EnterpriseAuthType.GOVERNMENT_ORGANIZATION;
    public static final String TYPE_ORGANIZATION = EnterpriseAuthType.ORGANIZATION_LICENSE;

    public static final String[] COMPANY_INDUSTRIES = {"互联网/IT", "制造业", "金融", "教育培训", "医疗健康",
            "房地产/建筑", "批发零售", "交通物流", "文化传媒", "其他"};
    public static final String[] NAVORG_TYPES = {"党政机关", "人大/政协", "司法机关", "其他机关"};
    public static final String[] ORGANIZATION_TYPES = {"事业单位", "社会团体", "民办非企业单位", "基金会", "其他组织"};
}
