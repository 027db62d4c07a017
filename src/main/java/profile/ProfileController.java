package profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.ChangeBirthdayRequest;
import com.galvonex.request.GetPersonInfoRequest;
import com.melvenix.android.data.prefs.UserPrefs;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;

import java.util.Collections;
import java.util.List;

import util.ToastUtils;

/**
 * The me page: the signed-in person's name (opening the profile screen), company, job and birthday, with rows that open the
 * pages setting the job and the birthday, and the about page.
 */
public class ProfileController {
    public static final int REQUEST_JOB = 0x7101;
    public static final int REQUEST_BIRTHDAY = 0x7102;
    public static final int REQUEST_PROFILE = 0x7103;
    private static final String PREFS = "profile";

    private Activity activity;
    private View root;

    public ProfileController(Activity activity) {
        this.activity = activity;
    }

    public void initView(View view) {
        root = view;
        bind(R.id.me_job_row, "com.melvenix.android.ui.fragment.SetMyJobActivity", REQUEST_JOB);
        bind(R.id.me_birthday_row, "com.melvenix.android.ui.fragment.SetBirthdayActivity", REQUEST_BIRTHDAY);
        bind(R.id.me_about_row, "com.melvenix.android.ui.fragment.AboutActivity", -1);
        bind(R.id.me_company, "com.melvenix.android.ui.activity.MyCompanyActivity", -1);
        bind(R.id.me_name, "com.galvonex.userdetail.SetProfileActivity", REQUEST_PROFILE);
        refresh();
        loadBirthday();
    }

    /** The birthday the server keeps (set in the profile, or on another device), kept and shown as the page's own. */
    private void loadBirthday() {
        final String id = Me.get().id;
        GetPersonInfoRequest request = new GetPersonInfoRequest(new Response.Listener<List<PersonInfo>>() {
            @Override
            protected void onSuccess(List<PersonInfo> infos) {
                if (infos != null && !infos.isEmpty() && !TextUtils.isEmpty(infos.get(0).birthday)) {
                    prefs(activity).edit().putString("birthday_" + id, infos.get(0).birthday)
                            .putBoolean("lunar_" + id, infos.get(0).isLunar).apply();
                    refresh();
                }
            }

            @Override
            protected void onFail(NetworkException exception) {
                // the birthday kept on this device stays
            }
        });
        request.setParams(UserPrefs.getToken(), new JSONArray(Collections.singletonList(id)).toString());
        NetManager.getInstance().sendRequest(request);
    }

    private void bind(int rowId, final String target, final int requestCode) {
        root.findViewById(rowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent().setClassName(activity, target);
                if (requestCode == REQUEST_BIRTHDAY) {
                    intent.putExtra("extra_birthday", getBirthday(activity))
                            .putExtra("extra_islunar", prefs(activity).getBoolean("lunar_" + Me.get().id, false));
                }
                if (requestCode == REQUEST_JOB) {
                    intent.putExtra("extra_setjob", Me.get().jobTitle);
                }
                if (requestCode < 0) {
                    activity.startActivity(intent);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        });
    }

    public void refresh() {
        if (root == null) {
            return;
        }
        Me me = Me.get();
        text(R.id.me_name, TextUtils.isEmpty(me.name) ? me.userName : me.name);
        // with no company (yet) the row still shows, as the way to join or make one
        text(R.id.me_company, TextUtils.isEmpty(me.getCurrentCompanyName()) ? activity.getString(R.string.my_company_title) : me.getCurrentCompanyName());
        text(R.id.me_job, me.jobTitle);
        text(R.id.me_birthday, getBirthday(activity));
    }

    private void text(int id, String value) {
        ((TextView) root.findViewById(id)).setText(value == null ? "" : value);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getBirthday(Context context) {
        return prefs(context).getString("birthday_" + Me.get().id, "");
    }

    /** The birthday page answers with the birthday to save, the job page with the job it saved. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PROFILE) {
            refresh(); // the profile screen changes the job (and more) without an answer
            loadBirthday();
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_BIRTHDAY && data != null) {
            saveBirthday(data.getStringExtra("extra_birthday"), data.getBooleanExtra("extra_islunar", false));
        }
        if (requestCode == REQUEST_JOB && data != null && data.hasExtra("jobname")) {
            Me me = Me.get();
            me.jobTitle = data.getStringExtra("jobname");
            Me.put(me);
        }
        if (requestCode == REQUEST_BIRTHDAY || requestCode == REQUEST_JOB) {
            refresh();
        }
    }

    /** The birthday (and whether it is lunar) is kept, and shown, once the server has saved it. */
    private void saveBirthday(final String birthday, boolean lunar) {
        final String key = "birthday_" + Me.get().id;
        NetManager.getInstance().sendRequest(new ChangeBirthdayRequest(birthday, lunar, new Response.Listener<Void>() {
            @Override
            protected void onSuccess(Void result) {
                prefs(activity).edit().putString(key, birthday).putBoolean("lunar_" + Me.get().id, lunar).apply();
                refresh();
            }

            @Override
            protected void onFail(NetworkException exception) {
                ToastUtils.show(activity, exception.getErrorMessage());
            }
        }));
    }

    public void onDestroyView() {
        root = null;
    }
}
