package pindelegate;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.im.pin.PinModel;
import com.galvonex.im.pin.SizeChangeLinearLayout;
import com.galvonex.robot.request.bean.RobotCtoModel;

import java.util.Map;
import java.util.Set;

/** What the rows of the pin list share: the senders, the edit state, the selection and expand states. */
public interface PinDataSource {
    boolean isPinSupported();

    Map<String, PersonDetail> getPersonMap();

    Map<String, RobotCtoModel> getRobotMap();

    /** The "more" button of the row at position, whose sender is userName. */
    void onPinItemAction(int position, PinModel pinModel, String userName);

    /** The selection changed; count is the number of selected pins. */
    void onPinPositionChanged(int count);

    boolean isPinEditing();

    /** The selected pins' keys; the rows change this set. */
    Set<String> getSelectedKeys();

    /** The expand state of long pins by key; the rows change this map. */
    Map<String, SizeChangeLinearLayout.ExpandStatus> getExpandStatusMap();
}
