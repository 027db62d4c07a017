package contacts;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.galvonex.account.login.LoginContact;
import com.melvenix.android.ui.activity.SettingContactTagsActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact rows of the profile screen (mails "E", phones "P", others "O"), each a label and a
 * value. In editing mode the values are fields, a label opens the tag list to rename the row
 * (request 4) and each group gets an "add" row whose tag comes from the same list (request 8).
 */
public class ProfileContactsHelper {
    public static final int REQUEST_RENAME = 4;
    public static final int REQUEST_ADD = 8;
    private static final String[] TYPES = {"E", "P", "O"};

    public final View contactTitleView;
    public final LinearLayout contactListLayout;
    public final View contactDivider;

    private final Activity activity;
    private ArrayMap<String, List<LoginContact>> groups = new ArrayMap<>();
    private final List<LoginContact> editing = new ArrayList<>();
    private final List<EditText> fields = new ArrayList<>();
    private boolean editMode;
    private LoginContact renaming;
    private String adding;

    public ProfileContactsHelper(Activity activity) {
        this.activity = activity;
        contactTitleView = activity.findViewById(R.id.tv_profile_contact_title);
        contactListLayout = activity.findViewById(R.id.ll_profile_contacts);
        contactDivider = activity.findViewById(R.id.divider_profile_contacts);
    }

    public void setContacts(ArrayMap<String, List<LoginContact>> contactGroups) {
        groups = contactGroups;
        contactTitleView.setVisibility(View.VISIBLE);
        contactListLayout.setVisibility(View.VISIBLE);
        contactDivider.setVisibility(View.VISIBLE);
        editing.clear();
        for (String type : TYPES) {
            List<LoginContact> list = groups.get(type);
            for (int i = 0; list != null && i < list.size(); i++) {
                editing.add(copy(list.get(i)));
            }
        }
        show();
    }

    public void setEditing(boolean editing) {
        editMode = editing;
        if (!editing) {
            setContacts(groups);
        } else {
            show();
        }
    }

    /** Name rows ("N") can't be renamed while the other rows are edited. */
    public void refreshNameState(boolean editMode) {
        this.editMode = editMode;
        show();
    }

    /** The rows as edited (values typed, rows renamed or added); rows left empty are dropped. */
    public List<LoginContact> getEditedContacts() {
        readFields();
        List<LoginContact> result = new ArrayList<>();
        for (LoginContact contact : editing) {
            if (!TextUtils.isEmpty(contact.value)) {
                result.add(contact);
            }
        }
        return result;
    }

    public void onActivityResult(int requestCode, Intent data) {
        String tag = data.getStringExtra("extra_contact_tag");
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        readFields();
        if (requestCode == REQUEST_RENAME && renaming != null) {
            renaming.name = tag;
        } else if (requestCode == REQUEST_ADD && adding != null) {
            LoginContact contact = new LoginContact();
            contact.type = adding;
            contact.name = tag;
            contact.value = "";
            contact.permission = "W";
            editing.add(contact);
        }
        show();
    }

    private void readFields() {
        for (EditText field : fields) {
            ((LoginContact) field.getTag()).value = field.getText().toString().trim();
        }
    }

    private void show() {
        fields.clear();
        contactListLayout.removeAllViews();
        for (String type : TYPES) {
            for (LoginContact contact : editing) {
                if (type.equals(contact.type)) {
                    contactListLayout.addView(row(contact));
                }
            }
            if (editMode) {
                contactListLayout.addView(addRow(type));
            }
        }
    }

    private View row(final LoginContact contact) {
        View row = activity.getLayoutInflater().inflate(R.layout.profile_contact_item, contactListLayout, false);
        TextView label = row.findViewById(R.id.tv_contact_label);
        label.setText(contact.name);
        TextView value = row.findViewById(R.id.tv_contact_value);
        EditText field = row.findViewById(R.id.et_contact_value);
        value.setText(contact.value);
        field.setText(contact.value);
        field.setTag(contact);
        value.setVisibility(editMode ? View.GONE : View.VISIBLE);
        field.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            fields.add(field);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    renaming = contact;
                    openTags(contact.type, contact.name, REQUEST_RENAME);
                }
            });
        }
        return row;
    }

    private View addRow(final String type) {
        TextView add = (TextView) activity.getLayoutInflater().inflate(R.layout.profile_contact_add, contactListLayout, false);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adding = type;
                openTags(type, null, REQUEST_ADD);
            }
        });
        return add;
    }

    private void openTags(String type, String tag, int requestCode) {
        Intent intent = new Intent(activity, SettingContactTagsActivity.class);
        intent.putExtra("extra_contact_mode", type);
        intent.putExtra("extra_contact_tag", tag);
        activity.startActivityForResult(intent, requestCode);
    }

    private static LoginContact copy(LoginContact from) {
        LoginContact contact = new LoginContact();
        contact.name = from.name;
        contact.value = from.value;
        contact.type = from.type;
        contact.permission = from.permission;
        contact.publicid = from.publicid;
        contact.uri = from.uri;
        return contact;
    }
}
