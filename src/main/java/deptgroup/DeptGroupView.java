package deptgroup;

import java.util.List;

/**
 * The department-group list as its presenter drives it.
 */
public interface DeptGroupView {
    void showItems(List<Object> datas);

    void showToast(String msg);

    void showLoadingDialog();

    void dismissLoadingDialog();
}
