package attendview;

import android.util.SparseBooleanArray;

import com.amap.api.maps2d.model.LatLng;
import com.galvonex.checkin.data.DASignFinalData;
import com.galvonex.checkin.data.DGpsAttendSetsBean;
import com.galvonex.checkin.data.PointBean;
import com.galvonex.checkin.homepage.control.DailyAttendAMapCtrl;
import com.galvonex.checkin.homepage.model.DailyAttendModel;
import com.galvonex.location.data.YZJLocation;

import java.util.List;

import attendctrl.CheckInStateCtrl;

/**
 * What the check-in presenter asks of the check-in page.
 */
public interface CheckInView {
    void addCheckInRecord(DASignFinalData signData, String remark, int gatherId);

    void removeCheckInRecord(DASignFinalData signData, int gatherId);

    void changeCheckInRecordList(List<DASignFinalData> signData, List<PointBean> pointList, int gatherId, SparseBooleanArray gatherIdMap);

    void updateMapLocation(boolean includeOwn, YZJLocation location, int gatherId);

    void updateMapLocationWithMode(YZJLocation location, int gatherId, DailyAttendModel.LocationMode mode);

    void showLocation(YZJLocation location, int gatherId);

    void showMapView(LatLng latLng, DailyAttendAMapCtrl.Callback callback);

    void moveMapTo(LatLng location);

    void setGpsAttendSets(List<DGpsAttendSetsBean> gpsAttendSetsList);

    CheckInStateCtrl.CheckInState getCheckInStateBuilder();

    void updateCheckInStateBtn(CheckInStateCtrl.CheckInState state);

    void refreshCheckInStateBtnTitleAtComposite(String timeStamp);

    void stopRefresh();

    void openRescue();

    void setFaceTipVisible(boolean visible);
}
