package roleview;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.newappcenter.data.CompanyRoleTagInfo;

import java.util.List;

/** The screen that lists the roles of a role group to pick people through them. */
public interface PersonContactRolesView {
    void onRolesLoaded(List<CompanyRoleTagInfo> roles);

    void onPersonsLoaded(List<PersonDetail> persons);
}
