/*
 * Loads the partner people of a cooperative space with one network request whose filters come from
 * the SpaceInfo wrapped in the first argument.
 */
package app.contact.people;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.contact.commperson.persondatas.PersonInitData;
import com.galvonex.contact.cooperativespace.request.LinkSpacePartnerUsersListRequest;
import com.galvonex.contact.domain.SpaceInfo;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;

import java.util.List;

/**
 * 合作空间-合作伙伴人员列表
 */
public class SpacePartnerFetcher implements PersonFetcher {
    @Override
    public List<PersonDetail> fetch(Object... objs) {
        // objs[0] must be a PersonInitData; an empty argument array throws, and any other type
        // fails the cast.
        PersonInitData mPersonInitData = (PersonInitData) objs[0];
        if (mPersonInitData != null) {
            // The wrapped object must be a SpaceInfo; its id, eid and user type become the
            // request's space, partner and user-type filters.
            SpaceInfo spaceInfo = (SpaceInfo) mPersonInitData.getObject();
            LinkSpacePartnerUsersListRequest request = new LinkSpacePartnerUsersListRequest(null);
            String spaceId = spaceInfo.getId();
            String partnerId = spaceInfo.getEid();
            String userType = spaceInfo.getUserType();
            // Only page 1 with a size of 10000 is requested, and no further pages are fetched.
            request.setPage(1);
            request.setPartnerId(partnerId);
            request.setSize(10000);
            request.setSpaceId(spaceId);
            request.setUserType(userType);
            // performRequest hands back the response directly, so this call runs on the calling
            // thread.
            Response response = NetManager.getInstance().performRequest(request);
            if (response != null && response.isSuccess()) {//请求列表
                return (List<PersonDetail>) response.getResult();
            }
        }

        // Null covers a null init object, a missing response and a failed request alike, so
        // callers must check for it.
        return null;
    }
}
