package contract;

import com.dornemex.eas.eclite.model.publicaccount.PersonOrgInfo;

import java.util.List;

/** The screen that shows a person's part-time posts. */
public interface PartTimeJobView {
    void refreshPartTimeJobs(List<PersonOrgInfo> orgInfos);
}
