package com.melvenix.android.ui.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.melvenix.android.config.MelvenixApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;
import views.TeamPhotoListener;

/** The team photo: a cropped picture is uploaded to the file store and becomes the team's photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class NavOrgManagePresenterTest {

    @Test
    public void croppedPictureBecomesTheTeamPhoto() throws Exception {
        StubServer.start();
        StubServer.clear();
        final List<String> told = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavOrgManagePresenter presenter = new NavOrgManagePresenter(activity);
        presenter.setPresenter(new TeamPhotoListener() {
            @Override
            public void onPhotoUploaded(String photoUrl) {
                told.add("uploaded " + photoUrl);
            }

            @Override
            public void onPhotoUploadFailed(String error) {
                told.add("failed " + error);
            }
        });
        presenter.onActivityResult(presenter.REQUEST_CROP, Activity.RESULT_CANCELED, null);
        presenter.createImageFile();
        presenter.imageFile.getParentFile().mkdirs();
        Files.write(presenter.imageFile.toPath(), new byte[]{1, 2, 3});
        presenter.onActivityResult(presenter.REQUEST_CROP, Activity.RESULT_OK, null);
        for (int i = 0; i < 250 && told.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, told.size());
        assertTrue(told.get(0), told.get(0).startsWith("uploaded http://127.0.0.1:"));
        String fileId = StubServer.table("files").keySet().iterator().next();
        assertTrue(told.get(0).endsWith("fileId=" + fileId));
    }
}
