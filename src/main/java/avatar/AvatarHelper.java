package avatar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.melvenix.android.domain.User;
import com.nbg.melvenix.client.R;

import java.util.Map;

import image.ImageLoader;
import util.ToastUtils;

/**
 * The head of the profile screen: the signed-in person's picture and name. A tap on the picture
 * picks a new one from the device's pictures; the name is changed through the screen's name row.
 */
public class AvatarHelper {
    public static final int REQUEST_PICK_AVATAR = 0x6a01;

    private final Activity activity;
    private final ImageView avatarView;
    private final TextView nameView;
    private User user;

    public AvatarHelper(Activity activity, User user, Map<String, Boolean> permissions, boolean admin) {
        this.activity = activity;
        this.user = user;
        avatarView = activity.findViewById(R.id.iv_profile_avatar);
        nameView = activity.findViewById(R.id.tv_profile_name);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAvatar();
            }
        });
    }

    public void setUser(User user) {
        this.user = user;
        refresh();
    }

    /** The picture and the name are the person's own to change, admin or not. */
    public void setAdmin(boolean admin) {
    }

    public void refresh() {
        Me me = Me.get();
        String name = me.name != null && !me.name.isEmpty() ? me.name : user != null ? user.name : "";
        nameView.setText(name);
        ImageLoader.loadAvatar(activity, me.photoUrl, avatarView, R.drawable.common_img_people, false);
    }

    public void changeAvatar() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try { // asked straight: from Android 11 resolveActivity finds no other app that the manifest's <queries> doesn't name
            activity.startActivityForResult(pick, REQUEST_PICK_AVATAR);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtils.show(activity, activity.getString(R.string.profile_no_picture_app));
        }
    }

    /** The name row of the screen edits the name. */
    public void editUserName() {
        View nameRow = activity.findViewById(R.id.layout_set_team_name);
        if (nameRow != null) {
            nameRow.performClick();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_AVATAR || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri picture = data.getData();
        Me me = Me.get();
        me.photoUrl = picture.toString();
        Me.put(me);
        refresh();
    }
}
