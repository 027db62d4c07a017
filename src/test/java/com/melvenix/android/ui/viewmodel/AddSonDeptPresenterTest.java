package com.melvenix.android.ui.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.melvenix.android.config.MelvenixApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import dept.DeptMember;
import deptsetting.DeptSettingView;
import server.StubServer;

/** The sub-department presenter: settings saved and loaded back through the server, the department group looked up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class AddSonDeptPresenterTest {
    private final List<String> told = new ArrayList<>();
    private final DeptSettingView view = new DeptSettingView() {
        @Override
        public void onHideDeptMembersLoaded(String secretMode, List<DeptMember> members) {
            told.add("hide " + secretMode + " " + presenter.joinMemberNames(members));
        }

        @Override
        public void onShowDeptMembersLoaded(String secretMode, List<DeptMember> members) {
            told.add("show " + secretMode + " " + presenter.joinMemberIds(members));
        }

        @Override
        public void onSecretConfigLoaded(String secretMode, String secretHint, boolean useVasUrl) {
            told.add("service " + secretMode);
        }

        @Override
        public void onDeptGroupSet(String deptGroupId) {
            told.add("group " + deptGroupId);
        }
    };
    private Activity activity;
    private AddSonDeptPresenter presenter;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new AddSonDeptPresenter(activity);
        presenter.attachView(view);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void savedSettingsCloseTheScreenAndLoadBack() throws Exception {
        presenter.updateDeptSettings("e1", "", "研发部", "p3", "1", "p2,p4", "0", "");
        presenter.loadDeptGroup("");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing()); // a blank department sends nothing
        assertTrue(told.isEmpty());

        presenter.updateDeptSettings("e1", "d1", "研发部", "p3", "1", "p2,p4", "0", "");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        presenter.loadSecretSettings("e1", "d1");
        presenter.loadDeptGroup("d1");
        waitFor(() -> told.size() == 4);
        assertTrue(told.toString(), told.contains("hide 1 李娜,赵敏"));
        assertTrue(told.toString(), told.contains("show 0 "));
        assertTrue(told.toString(), told.contains("service 0"));
        assertTrue(told.toString(), told.contains("group "));
    }
}
