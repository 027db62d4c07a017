/*
 * Lets the user edit a contact's remark: customer type, owning customer, tags, a business-card
 * image and a list of name/value rows, then saves them. onCreate binds views, reads the intent
 * extras, parses the remark JSON into LoginContact rows and loads any stored card image.
 * refreshContacts builds the rows and moves them into pendingContacts, which is the list that is
 * saved. Free-form rows live only in extraRemarkLayout and are read back at save time. Saving runs
 * in sequence: an optional card upload, then the remark update, then the tag update, then
 * finishWithResult.
 */
package com.galvonex.contact.extfriends;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.intsig.sdk.ContactInfo;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.SettingContactTagsActivity;
import com.dornemex.eas.eclite.model.Me;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.LoginContact;
import com.galvonex.mediapicker.bean.BMediaFile;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.GetCrmTypeRequest;
import com.galvonex.request.SendShareLocalFileRequest;
import com.galvonex.request.SetTagRequest;
import com.galvonex.request.UpdateExtUserRequest;
import com.galvonex.scan.CameraFetureBizActivity;
import com.galvonex.utils.helper.YzjRemoteUrlAssembler;
import com.galvonex.utils.ImageRecognizer;
import com.galvonex.utils.dialog.DialogUtils;

import app.util.ImageUtils;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;
import app.util.FileUtils2;
import task.AsyncTaskRunner;
import com.galvonex.utils.PathUtils;
import lq.MediaPicker;
import pf.AccountUtils;
import permission.PermissionDialogs;
import x9.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditExtraFriendRemarkActivity extends SwipeBackActivity implements View.OnClickListener {

    private LinearLayout crmTypeLayout; // 客户类型

    private LinearLayout belongCustomerLayout; // 所属客户

    private RelativeLayout tagsLayout; // 标签

    private ImageView moreRemarkButton; //会多备注按钮

    private LinearLayout dynamicAddLayout;

    private TextView crmTypeText;

    private TextView tagsTitleText;

    private TextView tagsValueText;

    private RelativeLayout cardShowLayout; //名片图片区域布局

    private ImageView cardImage; // 名片图片

    private LinearLayout clickAddCardLayout; //点击添加名片布局

    private LinearLayout extraRemarkLayout; //其他备注

    /**
     * Cache of customer types from the server, filled on the first tap on the type row and reused
     * for later dialogs.
     */
    private String[] crmTypes;

    /**
     * Request code for the card camera; onActivityResult handles its result under case 101.
     */
    private final int cardRequestCode = 101;

    private String personId; // 联系人id

    /**
     * Remark JSON array from the intent; initData parses it into contacts.
     */
    private String remarkJson; // 备注信息

    /**
     * Local path of a new card image; when it is non-blank, saving uploads it before the remark is
     * sent.
     */
    private String cardImagePath; // 名片路径

    /**
     * Server id of the stored card image from the intent, used by loadCardImage and
     * updateCardVisibility.
     */
    private String cardPicId; // 名片picId

    /**
     * Working list that refreshContacts consumes: items of the known types are moved out into
     * pendingContacts, and only items of other types stay here.
     */
    private List<LoginContact> contacts; // 备注信息List

    /**
     * Items currently shown as rows in dynamicAddLayout. Row text edits write straight into these
     * objects, so saveRemark serializes this list as it stands.
     */
    private List<LoginContact> pendingContacts; //暂存

    /**
     * Row whose label is being changed in SettingContactTagsActivity; read when result 100 or 102
     * comes back.
     */
    private View editingView; // 点击编辑自定义标签的View

    /**
     * Item behind the row being relabelled for request 102. It is kept because these rows are
     * never read back from their views.
     */
    private LoginContact editingContact; // 点击编辑自定义标签对应的item

    private List<String> friendTags; // 标签

    private String customerType; // 客户类型

    private String customerBelong; // 所属客户

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the activity,
     * so handleMessage runs there even when the card recognizer calls back from elsewhere. msg.obj
     * must be the image path; it becomes cardImagePath, so the next save uploads it.
     */
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            cardImagePath = (String) msg.obj;

            Bitmap bitmap = FileUtils2.loadBitmap(EditExtraFriendRemarkActivity.this, cardImagePath);
            cardImage.setImageBitmap(bitmap);
        }
    };


    /**
     * Inflates one row for a contact field and appends it to dynamicAddLayout. The row is tagged
     * with its contact, and its text watcher keeps contact.value equal to the edit text. Deleting
     * the row also removes the contact from the given pending list, so a deleted field is not
     * saved.
     */
    private void addContactView(final LoginContact contact, final List<LoginContact> pendingContacts) {

        View item = LayoutInflater.from(this).inflate(R.layout.card_contact_item, dynamicAddLayout, false);
        item.setTag(contact);

        final EditText textView1 = item.findViewById(R.id.et_value);
        final TextView textView2 = item.findViewById(R.id.tv_value);
        final ImageView ivDelete = item.findViewById(R.id.iv_delete);
        final View tvDivider = item.findViewById(R.id.tv_divider);
        final TextView tvKey = item.findViewById(R.id.tv_key);

        // The name row has no delete button, so it cannot be removed from the list.
        if (contact.name.equals(LoginContact.NameFields.NAME)) {
            ivDelete.setVisibility(View.GONE);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
        }

        if (contact.type.equals("CA")) {
            // Rows of type CA get a narrower 40dp key label.
            tvKey.getLayoutParams().width = ImageUtils.dpToPx(this, 40.0F);
        }


        if (contact.type.equals("P")) {
            // 3 is the value of Android's InputType.TYPE_CLASS_PHONE.
            textView1.setInputType(3);
        }

        if (contact.type.equals("E")) {
            textView1.setInputType(32);
        }


        tvKey.setVisibility(View.VISIBLE);
        tvKey.setText(contact.name);
        textView1.setVisibility(View.VISIBLE);
        textView1.setText(contact.value);
        textView1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                contact.value = textView1.getText().toString();
            }
        });

        // Only company and phone rows let the user rename their label; the result comes back as
        // request 102.
        if ("C".equals(contact.type) || "P".equals(contact.type)) {
            tvDivider.setVisibility(View.VISIBLE);
            tvKey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editingView = item;
                    editingContact = contact;
                    Intent intent = new Intent(EditExtraFriendRemarkActivity.this, SettingContactTagsActivity.class);
                    intent.putExtra("extra_contact_tag", tvKey.getText().toString());
                    intent.putExtra("extra_contact_mode", contact.type);
                    intent.putExtra("is_show_tag", false);
                    startActivityForResult(intent, 102);
                }
            });

        }

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dynamicAddLayout.removeView(item);
                pendingContacts.remove(contact);
            }
        });


        dynamicAddLayout.addView(item);


    }


    /**
     * Adds a free-form remark row to extraRemarkLayout. No text watcher is attached, so the
     * contact object is filled only when collectExtraRemarks reads the views at save time. Tapping
     * the label opens the label editor with mode O, and its result (request 100) changes only the
     * view. That is enough, because the name is read back from the view.
     */
    private void addExtraRemarkView(final LoginContact contact) {
        final View item = inflateExtraItem();
        item.setTag(contact);

        final EditText textView1 = item.findViewById(R.id.et_value);
        final TextView textView2 = item.findViewById(R.id.tv_value);
        final ImageView ivDelete = item.findViewById(R.id.iv_delete);
        final View tvDivider = item.findViewById(R.id.tv_divider);
        final TextView tvKey = item.findViewById(R.id.tv_key);

        ivDelete.setVisibility(View.VISIBLE);
        tvKey.setVisibility(View.VISIBLE);
        tvKey.setText(contact.name);
        textView1.setVisibility(View.VISIBLE);
        textView1.setHint(getString(R.string.extfriend_input_hint) + contact.name);
        textView1.setText(contact.value);
        tvDivider.setVisibility(View.VISIBLE);
        tvKey.setText(contact.name);
        tvKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editingView = item;
                Intent intent = new Intent(EditExtraFriendRemarkActivity.this, SettingContactTagsActivity.class);
                intent.putExtra("extra_contact_tag", tvKey.getText().toString());
                intent.putExtra("extra_contact_mode", "O");
                startActivityForResult(intent, 100);
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraRemarkLayout.removeView(item);
                // Hides the container once its last row is removed.
                if (extraRemarkLayout.getChildCount() == 0) {
                    extraRemarkLayout.setVisibility(View.GONE);
                }
            }
        });

        // Shows the container again when the first row goes in.
        if (extraRemarkLayout.getChildCount() == 0) {
            extraRemarkLayout.setVisibility(View.VISIBLE);
        }
        extraRemarkLayout.addView(item);
    }


    /**
     * Assigns a type to contacts by comparing their names with the localized label strings, so
     * parsed or scanned items land in the right group. The enterprise-name label is also renamed
     * to the company label. Each check tests the name as it stands after the earlier checks.
     */
    private void normalizeContactTypes(List<LoginContact> pendingContacts) {
        for (LoginContact contact : pendingContacts) {
            if (contact.name.equals(getString(R.string.contact_name))) {
                contact.type = "N";
            }

            if (contact.name.equals(getString(R.string.contact_phone))) {
                contact.type = "P";
            }

            if (contact.name.equals(getString(R.string.contact_enterpirse_name))) {
                contact.name = getString(R.string.contact_company);
                contact.type = "C";
            }

            if (contact.name.equals(getString(R.string.contact_department))) {
                contact.type = "C";
            }

            if (contact.name.equals(getString(R.string.contact_jobtitle))) {
                contact.type = "C";
            }

            if (contact.name.equals(getString(R.string.contact_email))) {
                contact.type = "E";
            }

            if (contact.name.equals(getString(R.string.contact_offical_phone))) {
                contact.type = "P";
            }
        }

    }

    /**
     * Makes sure each standard field has a row, even if it is blank. ensureContact inserts a
     * missing field before the first item of its type. Starting from an empty list, the three
     * phone calls give SECONDARY, TERTIARY, PRIMARY, because each new one goes in front of the
     * last.
     */
    private void addDefaultContacts(List<LoginContact> pendingContacts) {
        ensureContact(pendingContacts, "N", LoginContact.NameFields.NAME);
        ensureContact(pendingContacts, "P", LoginContact.PhoneFields.PRIMARY);
        ensureContact(pendingContacts, "P", LoginContact.PhoneFields.TERTIARY);
        ensureContact(pendingContacts, "P", LoginContact.PhoneFields.SECONDARY);
        ensureContact(pendingContacts, "C", LoginContact.CompanyFields.COMPANY);
        ensureContact(pendingContacts, "C", LoginContact.CompanyFields.DEPARTMENT);
        ensureContact(pendingContacts, "C", LoginContact.CompanyFields.JOB_TITLE);

        ensureContact(pendingContacts, "CA", LoginContact.CardFields.ADDRESS);
    }


    /**
     * Returns the index of the first contact with exactly this name, or -1 if none has it.
     */
    private int indexOfName(final List<LoginContact> contacts, final String name) {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).name.equals(name)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the index of the first contact with exactly this type, or -1 if none has it.
     */
    private int indexOfType(final List<LoginContact> contacts, final String type) {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).type.equals(type)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Last step of every save path that reaches the tag update. It closes the saving dialog shown
     * by onSaveClicked and returns RESULT_OK with an empty intent.
     */
    private void finishWithResult() {
        LoadingDialogHelper.getInstance().dismiss();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private View inflateExtraItem() {
        // Inflated with a null parent, so the layout's root layout params are not applied until
        // addView.
        return LayoutInflater.from(this).inflate(R.layout.card_contact_item, null);
    }

    /**
     * Serializes contacts for the remark update. It returns null for a null or empty list. Null
     * entries and entries with a blank value are skipped, so [Name "", Phone "123"] gives a
     * one-element array. If every value is blank, the result is an empty array, not null. An entry
     * whose put throws is left out.
     */
    private JSONArray buildCustomRemarkJson(List<LoginContact> customRemarks) {
        if (customRemarks != null && customRemarks.size() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < customRemarks.size(); i++) {
                LoginContact contact = customRemarks.get(i);
                if (contact != null) {
                    if (StringUtils2.isBlank(contact.value)) {
                        continue;
                    }
                    JSONObject object = new JSONObject();
                    try {
                        object.put("name", contact.name);
                        object.put("value", contact.value);
                        object.put("permission", contact.permission);
                        object.put("publicid", contact.publicid);
                        object.put("type", contact.type);
                        object.put("uri", contact.uri);
                        array.put(object);
                    } catch (Exception e) {
                    }
                }
            }
            return array;
        }

        return null;
    }

    /**
     * Reads every free-form row back from its views into its tagged contact. Name and value are
     * trimmed, and type is forced to O with permission W. Returns an empty list when there are no
     * rows.
     */
    private List<LoginContact> collectExtraRemarks() {
        List<LoginContact> extras = new ArrayList<LoginContact>();
        int count = extraRemarkLayout.getChildCount();
        if (count <= 0) {
            return extras;
        }
        for (int i = 0; i < count; i++) {
            View view = extraRemarkLayout.getChildAt(i);
            if (view != null) {
                LoginContact contact = (LoginContact) view.getTag();
                if (contact != null) {
                    contact.name = ((TextView) view.findViewById(R.id.tv_key)).getText().toString().trim();
                    contact.value = ((EditText) view.findViewById(R.id.et_value)).getText().toString().trim();
                    contact.type = "O";
                    contact.permission = "W";
                    extras.add(contact);
                }
            }
        }
        return extras;
    }

    /**
     * Shows the card image area if a stored id or a local path exists. Otherwise it shows the
     * add-card prompt, but only for non-external accounts.
     */
    private void updateCardVisibility() {

        if (StringUtils2.isBlank(cardPicId) && StringUtils2.isBlank(cardImagePath)) {
            clickAddCardLayout.setVisibility(AccountUtils.isExternalAccount() ? View.GONE : View.VISIBLE);
            cardShowLayout.setVisibility(View.GONE);
        } else {
            clickAddCardLayout.setVisibility(View.GONE);
            cardShowLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Moves each item of the given type from contacts into a view row and into pendingContacts,
     * keeping list order. Removal goes through the iterator, so no ConcurrentModificationException
     * is thrown.
     */
    private void addContactsOfType(List<LoginContact> contacts, List<LoginContact> pendingContacts, String type) {
        Iterator<LoginContact> pendingIterator = contacts.iterator();
        int cardNum = 0;
        while (pendingIterator.hasNext()) {
            LoginContact pendingContact = pendingIterator.next();
            if (pendingContact.type.equals(type)) {

                addContactView(pendingContact, pendingContacts);
                pendingContacts.add(pendingContact);
                pendingIterator.remove();

                ++cardNum;

                // company items are grouped by three, each group followed by a spacer
                if (pendingContact.type.equals("C") && cardNum == 3) {
                    dynamicAddLayout.addView(new View(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(this, 8.0F)));

                    cardNum = 0;
                }
            }
        }

        // Closes a non-empty group with an 8dp spacer. Five company items get spacers after the
        // third and the fifth. Exactly three get only the one added inside the loop.
        if (cardNum != 0) {
            dynamicAddLayout.addView(new View(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(this, 8.0F)));
        }


    }

    /**
     * Rebuilds all field rows from contacts. Types are normalized first so that the default fields
     * are matched by name and by type. Groups are then laid out in fixed order: name, phone,
     * email, company, address, then any other types. pendingContacts is not cleared here, so
     * callers must clear it before a rebuild.
     */
    private void refreshContacts(List<LoginContact> contacts) {

        updateCardVisibility();

        dynamicAddLayout.removeAllViews();

        normalizeContactTypes(contacts);
        addDefaultContacts(contacts);

        addContactsOfType(contacts, pendingContacts, "N");
        addContactsOfType(contacts, pendingContacts, "P");
        addContactsOfType(contacts, pendingContacts, "E");
        addContactsOfType(contacts, pendingContacts, "C");
        addContactsOfType(contacts, pendingContacts, "CA");

        addRemainingContacts(contacts, pendingContacts);
    }

    /**
     * Appends the items whose type matched no group. They stay in contacts, but they are also
     * added to pendingContacts, so they are saved too.
     */
    private void addRemainingContacts(List<LoginContact> contacts, List<LoginContact> pendingContacts) {
        for (LoginContact item : contacts) {
            addContactView(item, pendingContacts);
            pendingContacts.add(item);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            remarkJson = intent.getStringExtra("extra_friends_remark_json");
            customerBelong = intent.getStringExtra("extra_friends_customer_belong");
            customerType = intent.getStringExtra("extra_friends_customer_type");
            cardPicId = intent.getStringExtra("extra_friends_card_pic_id");
            personId = intent.getStringExtra("extra_friends_personid");
            // The tag list arrives as a Serializable extra and is cast unchecked.
            friendTags = ((List<String>) intent.getSerializableExtra("ext_friend_tags"));
        }
        // friendTags is never null after this, so saveTags always sends a request from this
        // screen.
        if (friendTags == null) {
            friendTags = new ArrayList<>();
        }
        contacts = new ArrayList<>();
    }

    private void bindViews() {

        // This runs before readIntent in onCreate, so customerType is still null when crmTypeText
        // is first set below. The text therefore starts as the default customer label, and
        // initData replaces it when an intent value exists.
        crmTypeLayout = findViewById(R.id.items_crm_type);

        dynamicAddLayout = findViewById(R.id.ll_dynamic_add);

        tagsLayout = findViewById(R.id.ll_item_tags);

        tagsTitleText = findViewById(R.id.tv_tags_title);

        tagsValueText = findViewById(R.id.tv_tags_value);

        belongCustomerLayout = findViewById(R.id.item_belong_customer);

        extraRemarkLayout = findViewById(R.id.ll_extra_remark);

        moreRemarkButton = findViewById(R.id.iv_add_moreremark);

        cardShowLayout = findViewById(R.id.rl_card_show);

        cardImage = findViewById(R.id.iv_card);

        clickAddCardLayout = findViewById(R.id.ll_click_2_add_card);

        crmTypeText = findViewById(R.id.tv_crm_type);

        crmTypeText.setText(StringUtils2.isBlank(customerType) ? getString(R.string.contact_customer) : customerType);

        if (AccountUtils.isExternalAccount()) {

            cardShowLayout.setVisibility(View.GONE);
            clickAddCardLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Every click handler goes to onClick, which switches on the view id.
     */
    private void bindListeners() {

        moreRemarkButton.setOnClickListener(this);

        crmTypeLayout.setOnClickListener(this);

        tagsLayout.setOnClickListener(this);

        cardShowLayout.setOnClickListener(this);

        clickAddCardLayout.setOnClickListener(this);
    }


    /**
     * Tags are joined with a full-width comma: ["A", "B"] gives "A，B". An empty list clears the
     * text and sets the hint.
     */
    private void showTags(List<String> tags) {
        // Tags are joined with a full-width comma, so ["A", "B"] gives "A，B". An empty list clears
        // the text and sets the hint.
        if (tags != null && tags.size() > 0) {
            StringBuilder tagsString = new StringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                tagsString.append(tags.get(i));
                if (i != tags.size() - 1) {
                    tagsString.append("，");
                }
            }
            tagsValueText.setText(tagsString.toString());
        } else {
            tagsValueText.setText("");
            tagsValueText.setHint(getString(R.string.extfriend_set_tags));
        }
    }


    /**
     * Needs bindViews and readIntent to have run. The owning-customer row stays visible only when
     * the type text equals the customer label and an owning customer was passed in.
     */
    private void initData(String remarkJson) {

        pendingContacts = new ArrayList<>();

        showTags(friendTags);

        if (!StringUtils2.isBlank(customerType)) {

            crmTypeText.setText(customerType);
        }

        if (StringUtils2.isBlank(crmTypeText.getText().toString())) {
            belongCustomerLayout.setVisibility(View.GONE);
        } else if (getString(R.string.contact_customer).equals(crmTypeText.getText().toString())) {

            if (!StringUtils2.isBlank(customerBelong)) {
                TextView belongValue = belongCustomerLayout.findViewById(R.id.item_belong_customer_value);
                belongValue.setText(customerBelong);
            } else {
                belongCustomerLayout.setVisibility(View.GONE);
            }
        } else {
            belongCustomerLayout.setVisibility(View.GONE);
        }


        // A parse error anywhere stops the loop and skips refreshContacts. In that case no field
        // rows are built, and contacts keeps whatever items were parsed before the error.
        try {

            if (!StringUtils2.isEmpty(remarkJson)) {
                JSONArray array = new JSONArray(remarkJson);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    LoginContact contact = LoginContact.parse(obj);
                    contacts.add(contact);
                }
            }

            refreshContacts(contacts);

        } catch (Exception exi) {
            ;
        }
    }

    /**
     * Downloads the stored card image by its id. The image area stays hidden until a bitmap
     * arrives, even if updateCardVisibility showed it before, and a failed load leaves it hidden.
     */
    private void loadCardImage() {
        if (!StringUtils2.isBlank(cardPicId)) {
            cardShowLayout.setVisibility(View.GONE);
            ImageLoader.loadInto(this, YzjRemoteUrlAssembler.b(cardPicId, YzjRemoteUrlAssembler.DownloadType.BIG, "common"), R.drawable.no_photo, new ImageLoader.ImageLoadListener() {
                @Override
                public void onLoadStarted() {
                }

                @Override
                public void onLoadFailed() {
                }

                @Override
                public void onResourceReady(final Bitmap bitmap, final s0.c_2<? super Bitmap> target) {
                    cardImage.setImageBitmap(bitmap);
                    cardShowLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadCleared() {
                }

                @Override
                public void onProgress(long bytesRead, long totalBytes) {
                }
            });
        }
    }

    /**
     * Adds a blank contact with this name and type if no contact has the name yet. It goes at the
     * index of the first contact of the same type, or at 0 if there is none. For example, [P
     * "Mobile"] with N NAME becomes [N NAME, P "Mobile"].
     */
    private void ensureContact(List<LoginContact> contacts, String type, String name) {
        int index = indexOfName(contacts, name);
        if (index == -1) {
            LoginContact contact = new LoginContact();
            contact.type = type;
            contact.name = name;
            int firstIndex = indexOfType(contacts, type);

            firstIndex = firstIndex == -1 ? 0 : firstIndex;
            contacts.add(firstIndex, contact);
        }
    }


    /**
     * Shows the cached types right away. Otherwise it fetches them for the current enterprise id
     * first. A failed or empty fetch shows nothing and leaves the cache empty, so the next tap
     * fetches again.
     */
    private void chooseCrmType() {

        if (crmTypes != null && crmTypes.length > 0) {
            showCrmTypeDialog(crmTypes);
        } else {

            GetCrmTypeRequest request = new GetCrmTypeRequest(new Response.Callback<List<String>>() {
                @Override
                protected void onSuccess(List<String> list) {
                    if (list != null && list.size() > 0) {

                        crmTypes = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            crmTypes[i] = list.get(i);
                        }

                        showCrmTypeDialog(crmTypes);

                    }
                }

                @Override
                protected void onFailure(NetworkException e) {
                }
            });
            request.setEid(Me.get().open_eid);
            NetManager.getInstance().sendRequest(request);
        }

    }

    /**
     * An empty list is sent too, so removing every tag clears them on the server.
     */
    private void saveTags(List<String> tags) {
        // Only a null list skips the request. An empty list is still sent, so removing every tag
        // clears them on the server.
        if (tags == null) {
            finishWithResult();
            return;
        }
        // The screen closes whether the tag update succeeds or fails.
        SetTagRequest request = new SetTagRequest(new Response.Callback<Void>() {
            @Override
            protected void onSuccess(Void aVoid) {
                finishWithResult();
            }

            @Override
            protected void onFailure(NetworkException e) {
                finishWithResult();
            }
        });
        request.setPersonId(personId);
        JSONArray array = new JSONArray();
        for (int i = 0; i < tags.size(); i++) {
            array.put(tags.get(i));
        }
        request.setTags(array);
        NetManager.getInstance().sendRequest(request);
    }

    /**
     * Sends the customer type, the card id and all remark rows, then goes on to saveTags whether
     * or not the update succeeded. An empty picId is sent when no new card was uploaded.
     */
    private void saveRemark(String picId) {

        UpdateExtUserRequest request = new UpdateExtUserRequest(new Response.Callback<Void>() {
            @Override
            protected void onSuccess(Void aVoid) {
                saveTags(friendTags);
            }

            @Override
            protected void onFailure(NetworkException e) {
                saveTags(friendTags);
            }
        });

        request.setContactExtId(personId);

        request.setCrmType(crmTypeText.getText().toString());

        request.setPicId(picId);


        // The free-form rows are appended to pendingContacts so that they go into the same
        // custom-remark array as the field rows.
        if (collectExtraRemarks().size() > 0) {
            pendingContacts.addAll(collectExtraRemarks());
        }
        request.setCustomRemark(buildCustomRemarkJson(pendingContacts));
        NetManager.getInstance().sendRequest(request);
    }

    /**
     * The loading dialog shown here is closed by finishWithResult, or by the upload error paths.
     */
    private void onSaveClicked() {
        LoadingDialogHelper.getInstance().show(this, getString(R.string.extfriend_remark_saving));
        if (StringUtils2.isBlank(cardImagePath)) {
            saveRemark("");
        } else {
            uploadCardAndSave();
        }
    }

    /**
     * Selecting an item sets the type text. The owning-customer row is shown only when the
     * customer label is chosen and an owning customer is known.
     */
    private void showCrmTypeDialog(String[] items) {
        DialogUtils.builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                crmTypeText.setText(items[i]);

                if (getString(R.string.contact_customer).equals(items[i])) {

                    if (!StringUtils2.isBlank(customerBelong)) {
                        TextView belongValue = belongCustomerLayout.findViewById(R.id.item_belong_customer_value);
                        belongValue.setText(customerBelong);

                        belongCustomerLayout.setVisibility(View.VISIBLE);
                    } else {
                        belongCustomerLayout.setVisibility(View.GONE);
                    }
                } else {
                    belongCustomerLayout.setVisibility(View.GONE);
                }

            }
        }).show();
    }


    /**
     * Uploads the new card file synchronously on a background task, then saves with the first
     * returned file id. An empty result list saves with an empty id. A response that is not
     * successful closes the dialog and shows a toast without saving. An exception closes the
     * dialog but still saves with an empty id.
     */
    private void uploadCardAndSave() {
        String localPath = PathUtils.getBizPath("common");
        SendShareLocalFileRequest request = new SendShareLocalFileRequest(null, localPath);
        List<String> filePaths = new ArrayList<>();
        filePaths.add(cardImagePath);
        request.setFilePaths(filePaths);
        request.setBizType("common");
        AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<Object>() {
            Response<List<KdFileInfo>> response;

            @Override
            public void doInBackground(Object param) throws AbsException {
                response = NetManager.getInstance().performRequest(request);
            }

            @Override
            public void onSuccess(Object result) {
                List<KdFileInfo> fileInfos = response.getResult();
                if (response.isSuccess()) {
                    if (fileInfos != null && fileInfos.size() > 0) {
                        saveRemark(fileInfos.get(0).getFileId());
                    } else {
                        saveRemark("");
                    }
                } else {
                    LoadingDialogHelper.getInstance().dismiss();
                    ToastUtils.showToast(EditExtraFriendRemarkActivity.this, ResourceUtils.getStringRes(R.string.ext_213));
                }
            }

            @Override
            public void onFailure(Object param, AbsException e) {
                LoadingDialogHelper.getInstance().dismiss();
                saveRemark("");
            }
        });
    }


    /**
     * The picked image comes back under request code 258.
     */
    public void openImagePicker() {
        MediaPicker.with(this)
                .showCamera(true)
                .showCrop(true)
                .showFilter(true)
                .start(258);
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(getString(R.string.extfriend_edit_remark));
        titleBar.setBtnStyleDark(true);
        titleBar.setRightBtnText(getString(R.string.extfriend_save_remark));
        // The right button is the save action.
        titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, "");
        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Result from the tag screen. A returned list replaces all tags. Without a
                    // list, the single new-tag text becomes the only tag.
                    if (data != null) {
                        final String tempNewTagText = data.getStringExtra("intent_new_tags_back");
                        final List<String> tempTagList = (List<String>) data.getSerializableExtra("intent_tags_list_back");
                        if (tempTagList != null) {
                            friendTags.clear();
                            friendTags.addAll(tempTagList);
                        } else {
                            friendTags.clear();
                            friendTags.add(tempNewTagText);
                        }
                        showTags(friendTags);
                    }
                    break;
                // Label edit for a free-form row. Only the view changes, because
                // collectExtraRemarks reads the name from tv_key.
                case 100:
                    if (data != null) {

                        String tag = data.getStringExtra("extra_contact_tag");
                        if (!TextUtils.isEmpty(tag) && editingView != null) {
                            TextView textView1 = editingView.findViewById(R.id.tv_key);
                            textView1.setText(tag);
                            EditText et = editingView.findViewById(R.id.et_value);
                            et.setHint(getString(R.string.extfriend_input_hint) + tag);
                        }
                    }
                    break;
                // Card scan result. Pending items with blank values are dropped and the rest
                // become the new contacts. Recognized items are then added, except those whose
                // value equals an existing one. For example, existing Phone "123" and scanned
                // "123" plus "a@b" add only "a@b". pendingContacts is cleared before
                // refreshContacts rebuilds it.
                case 101:
                    ContactInfo contactInfo = (ContactInfo) data.getSerializableExtra("tag_contact_info");
                    cardImagePath = data.getStringExtra("tag_img_path");

                    Iterator<LoginContact> iterator = pendingContacts.iterator();

                    while (iterator.hasNext()) {

                        if (StringUtils2.isBlank(iterator.next().value)) {
                            iterator.remove();
                        }
                    }

                    contacts.clear();
                    contacts.addAll(pendingContacts);
                    List<LoginContact> t = LoginContact.dealwith(contactInfo.getItems());

                    for (LoginContact pendingcontact : contacts) {

                        Iterator<LoginContact> iterator1 = t.iterator();

                        while (iterator1.hasNext()) {

                            if (iterator1.next().value.equals(pendingcontact.value)) {

                                iterator1.remove();
                            }
                        }
                    }

                    contacts.addAll(t);

                    pendingContacts.clear();

                    Bitmap bitmap = FileUtils2.loadBitmap(this, cardImagePath);
                    cardImage.setImageBitmap(bitmap);
                    cardShowLayout.setVisibility(View.VISIBLE);

                    refreshContacts(contacts);

                    break;
                // Label edit for a company or phone row. The contact name is updated as well as
                // the view, because these rows are serialized from their contacts.
                case 102:
                    if (data != null) {

                        String tag = data.getStringExtra("extra_contact_tag");
                        if (!TextUtils.isEmpty(tag) && editingView != null) {
                            TextView textView1 = editingView.findViewById(R.id.tv_key);
                            textView1.setText(tag);
                            EditText et = editingView.findViewById(R.id.et_value);
                            et.setHint(getString(R.string.extfriend_input_hint) + tag);

                            editingContact.name = tag;
                        }
                    }

                    break;

                // Media picker result. The loop keeps the path of the last picked file, and that
                // path is passed to the recognizer.
                case 258:
                    List<BMediaFile> picks = (List<BMediaFile>) (List) ResourceUtils.cast(data.getSerializableExtra("EXTRA_MEDIA_PICK_DATA"));
                    String tempPath = "";
                    for (BMediaFile item : picks) {
                        tempPath = item.getPath();
                    }

                    LoadingDialogHelper.getInstance().show(this, ResourceUtils.getStringRes(R.string.ext_89));

                    ImageRecognizer recognizer = new ImageRecognizer(new ImageRecognizer.RecognizeCallback() {

                        // The returned path goes through imageHandler, which sets cardImagePath
                        // and shows the bitmap.
                        @Override
                        public void onRecognized(ContactInfo contactInfo, String path) {
                            Message message = new Message();
                            message.obj = path;
                            imageHandler.sendMessage(message);
                            LoadingDialogHelper.getInstance().dismiss();
                        }

                        @Override
                        public void onError() {
                            LoadingDialogHelper.getInstance().dismiss();
                            ToastUtils.showToastRes(EditExtraFriendRemarkActivity.this, R.string.card_recognize_error);
                        }

                    });

                    recognizer.recognize(tempPath);


                    break;
                default:
                    break;

            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // A new free-form row starts with the WeChat label and write permission, and has no
            // value.
            case R.id.iv_add_moreremark:
                LoginContact contact = new LoginContact();
                contact.name = getString(R.string.contact_wechat);
                contact.permission = "W";

                addExtraRemarkView(contact);
                break;
            case R.id.items_crm_type:
                chooseCrmType();
                break;
            case R.id.ll_click_2_add_card:
                // Without camera permission the tap only requests it; the user must tap again to
                // open the camera.
                if (!PermissionDialogs.hasPermission(this, "android.permission.CAMERA")) {
                    PermissionDialogs.requestPermission(this, 1004, "android.permission.CAMERA");
                } else {
                    CameraFetureBizActivity.startWithFrom(this, cardRequestCode, 302);
                }
                break;
            // The current tags are passed only when the tag text is non-blank. Either way, the
            // result returns as request 1.
            case R.id.ll_item_tags:
                if (!StringUtils2.isBlank(tagsValueText.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("intent_is_from_editextfriend_remark", true);
                    intent.putExtra("intent_is_from_remark_no_null", true);
                    intent.putExtra("intent_tags_list", (Serializable) friendTags);
                    intent.setClass(this, SetExtFriendTags.class);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("intent_is_from_editextfriend_remark", true);
                    intent.setClass(this, SetExtFriendTags.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.rl_card_show:
                openImagePicker();
                break;
            default:
                break;
        }
    }

    /**
     * The order matters. Views must be bound before initData touches them, and readIntent must
     * fill the fields that initData and loadCardImage read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_extrafriend_remark_edit);
        initStatusBar(this);
        bindViews();
        readIntent();
        initData(remarkJson);
        loadCardImage();
        bindListeners();
    }

}
