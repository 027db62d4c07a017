package ak;

import android.content.Context;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;

import java.util.List;

import util.ToastUtils;

/**
 * The pickers' count limits: no more than the maximum (a maximum of 0 or less is no limit), and no
 * fewer than the minimum on confirm. A broken limit is told in a toast.
 */
public final class SelectLimitChecker {
    private static final SelectLimitChecker INSTANCE = new SelectLimitChecker();

    public static SelectLimitChecker getInstance() {
        return INSTANCE;
    }

    /** True (and a toast) when the selection is already at the maximum, so nobody more may join. */
    public boolean isOverLimit(Context context, int max, List<PersonDetail> selected) {
        if (max > 0 && selected != null && selected.size() >= max) {
            ToastUtils.show(context, context.getString(R.string.navorg_select_limit, max));
            return true;
        }
        return false;
    }

    public boolean isOverMax(Context context, int max, List<PersonDetail> selected) {
        return isOverLimit(context, max, selected);
    }

    /** True (and a toast) when fewer than the minimum are selected. */
    public boolean isBelowMinimum(Context context, int min, List<PersonDetail> selected) {
        int count = selected == null ? 0 : selected.size();
        if (min > 0 && count < min) {
            ToastUtils.show(context, context.getString(R.string.select_limit_minimum, min));
            return true;
        }
        return false;
    }
}
