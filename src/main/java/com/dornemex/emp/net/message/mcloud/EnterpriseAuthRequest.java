package com.dornemex.emp.net.message.mcloud;

import com.dornemex.eas.eclite.support.net.NetRequest;
import com.melvenix.android.data.prefs.UserPrefs;

/**
 * The company authentication of the signed-in user's company: create() asks its state,
 * newInstance() applies with the company's and the applicant's data and the ids of the uploaded
 * pictures (ID card, business license, organisation).
 */
public class EnterpriseAuthRequest extends NetRequest {
    private final transient boolean apply;
    private final String token = UserPrefs.getToken();

    public String personName;
    public String personIdNo;
    public String idCardPicId;
    public String enterpriseName;
    public String enterpriseAddress;
    public String enterpriseType;
    public String enterpriseSize;
    public String companyOrganCode;
    public String licensePicId;
    public String zzjgName;
    public String fddbrName;
    public String orgPicId;

    private EnterpriseAuthRequest(boolean apply) {
        this.apply = apply;
    }

    public static EnterpriseAuthRequest create() {
        return new EnterpriseAuthRequest(false);
    }

    public static EnterpriseAuthRequest newInstance() {
        return new EnterpriseAuthRequest(true);
    }

    @Override
    public String getPath() {
        return apply ? "openaccess/enterprise/applyAuth" : "openaccess/enterprise/authStatus";
    }
}
