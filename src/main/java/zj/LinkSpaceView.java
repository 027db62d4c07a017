package zj;

import com.galvonex.contact.domain.SpaceInfo;

import java.util.List;

/** The list of the user's linked spaces. */
public interface LinkSpaceView {
    void onSpacesLoaded(List<SpaceInfo> spaces, boolean isSearch);
}
