package contract;

import android.widget.TextView;

import com.dornemex.eas.eclite.model.publicaccount.PersonOrgInfo;

/** One part-time post's row: its department and its job title, shown after a change. */
public interface PartTimeJobItemView {
    void setPartTimeOrgName(TextView partTimeOrgNameView, PersonOrgInfo info);

    void setPartTimeJobTitle(TextView partTimeJobTitleView, PersonOrgInfo info);
}
