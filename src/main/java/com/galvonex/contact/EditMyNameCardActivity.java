/*
 * Lets the signed-in user view and edit their own name card: avatar, display name, company,
 * department and job title, with phone and email shown from the server data. loadCardInfo fetches
 * the card into personInfo and selectEid and renders it through showPersonInfo, falling back to
 * Me.get() when the request fails. A new avatar comes from the camera or the gallery, goes through
 * a crop screen and ends up as localPicPath, shown at once but not sent yet. Tapping Save runs
 * uploadHeadPhoto, which uploads that file if there is one and then calls submitCardInfo, which
 * sends whatever the rows currently display. A name change is separate and takes effect right away
 * through changeUserName, which updates several local copies of the user name.
 */
package com.galvonex.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.domain.User;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.MobileBindReplacePhoneActivity;
import com.melvenix.android.ui.fragment.SetMyJobActivity;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.nbg.melvenix.client.R;
import com.galvonex.care.service.ICareService;
import com.galvonex.contact.domain.PersonTeamInfo;
import com.galvonex.contact.request.GetCustomCardinfoRequest;
import com.galvonex.contact.request.SaveCustomCardRequest;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.ChangeUserNameRequest;
import com.galvonex.request.SendShareLocalFileRequest;
import com.galvonex.ui.common.CommonListItem;
import com.galvonex.utils.PathUtils;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;
import com.galvonex.utils.helper.YzjRemoteUrlAssembler;

import app.util.ActivityUtils;
import app.util.FileUtils2;
import app.util.ImageUtils;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;


import image.ImageLoader;

import config.AppConfig;

import storage.KvStore;

import upload.UploadPaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A single onClick handles every clickable view by its id, so each view registered in initViews
 * must have a matching case there.
 */
public class EditMyNameCardActivity extends SwipeBackActivity implements View.OnClickListener {
    private ImageView personPicture;
    private TextView nameText;
    private CommonListItem companyItem;
    private CommonListItem departmentItem;
    private CommonListItem jobTitleItem;
    private CommonListItem phoneItem;
    private CommonListItem emailItem;
    /**
     * Absolute path of the last successfully cropped avatar, or null until a crop finishes; when
     * set, it overrides the server picture on screen and is the file uploaded on Save.
     */
    private String localPicPath;
    /**
     * Last card returned by the server, or null if that load returned nothing; submitCardInfo uses
     * its picId when no new picture was uploaded.
     */
    private PersonInfo personInfo;
    /**
     * Id of the chosen company, taken from the loaded card or from a company pick, and sent
     * unchanged with the save request.
     */
    private String selectEid;
    private ImageView headPicture;
    private ImageView nameEditIcon;

    /**
     * Target file of the camera and of every crop; createPhotoFile replaces it with a new unused
     * name each time it runs.
     */
    File photoFile;
    /**
     * Becomes true once Save is tapped, whether or not the save then succeeds, and makes
     * exitWithResult report RESULT_OK.
     */
    private boolean resultChanged = false;
    /**
     * Request codes for startActivityForResult; they must stay distinct because onActivityResult
     * routes on them alone.
     */
    public final int REQ_TAKE_PHOTO = 10;
    public final int REQ_PICK_PHOTO = 11;
    public final int REQ_CROP_PHOTO = 12;
    public final int REQ_COMPANY = 13;
    public final int REQ_JOB_TITLE = 14;
    public final int REQ_PHONE = 15;
    /**
     * Gallery Uri of the picked image, used only as the input of the crop request.
     */
    private Uri pickedUri = null;

    /**
     * A fresh file is created first so the camera never writes over an earlier photo.
     */
    private void takePhoto() {
        createPhotoFile();
        ImageUtils.openCamera(this, REQ_TAKE_PHOTO, photoFile);
    }

    /**
     * 裁剪头像
     */
    private void cropPhoto() {
        notifyMediaScanner(photoFile);
        Intent intent;
        if (Build.VERSION.SDK_INT > 23) {
            intent = ImageUtils.createCropIntent(getApplicationContext(), photoFile, FileProvider.getUriForFile(this, "com.nbg.melvenix.client.fileprovider", photoFile), true);
        } else {
            // 原图改名为临时文件作为裁剪输入，裁剪结果写入新建的照片文件
            File file = new File(photoFile.getAbsolutePath() + ".tmp");
            // After the rename, createPhotoFile must run so the crop writes to a new name rather
            // than to the file it is reading.
            photoFile.renameTo(file);
            createPhotoFile();
            intent = ImageUtils.createCropIntent(this, photoFile, Uri.fromFile(file), true);
        }
        startActivityForResult(intent, REQ_CROP_PHOTO);
    }

    private void openPhoneBind() {
        Intent intent = new Intent(EditMyNameCardActivity.this, MobileBindReplacePhoneActivity.class);
        // The phone row's current text is passed on, which may be the unset placeholder rather
        // than a number.
        intent.putExtra("MobileBindPhoneNumber", phoneItem.getSingleHolder().getContent());
        startActivityForResult(intent, REQ_PHONE);
    }

    private void openJobTitleEdit() {
        Intent intent = new Intent(EditMyNameCardActivity.this, SetMyJobActivity.class);
        // The current job title is passed on; the edited value comes back in onActivityResult as
        // intent_job_result under REQ_JOB_TITLE.
        intent.putExtra("extra_setjob", jobTitleItem.getSingleHolder().getContent());
        intent.putExtra("intent_only_need_result", true);
        startActivityForResult(intent, REQ_JOB_TITLE);
    }

    private void initViews() {
        personPicture = (ImageView) findViewById(R.id.im_setting_person_picture);
        headPicture = (ImageView) findViewById(R.id.edit_head_picture);
        nameEditIcon = (ImageView) findViewById(R.id.edit_group_name);
        companyItem = (CommonListItem) findViewById(R.id.layout_namecard_company);
        departmentItem = (CommonListItem) findViewById(R.id.layout_namecard_department);
        jobTitleItem = (CommonListItem) findViewById(R.id.layout_namecard_jobtitle);
        phoneItem = (CommonListItem) findViewById(R.id.layout_namecard_phone);
        nameText = (TextView) findViewById(R.id.tv_setting_person_name);
        emailItem = (CommonListItem) findViewById(R.id.layout_namecard_email);
        // Only the avatar, name icon, company and job title get listeners here; department and
        // email only display data, so their arrows are hidden.
        headPicture.setOnClickListener(this);
        nameEditIcon.setOnClickListener(this);
        companyItem.setOnClickListener(this);
        jobTitleItem.setOnClickListener(this);
        departmentItem.getSingleHolder().setArrowVisibility(View.INVISIBLE);
        emailItem.getSingleHolder().setArrowVisibility(View.INVISIBLE);
    }

    private void showPersonInfo(PersonInfo info) {
        // On failure the fields are filled straight from Me.get() with no placeholder, so empty
        // values show blank; if Me.get() is also null the views keep what they had.
        if (info == null) {
            if (Me.get() != null) {
                ImageLoader.loadImage(this, Me.get().photoUrl, personPicture, R.drawable.common_img_people);
                nameText.setText(StringUtils2.isBlank(Me.get().name) ? Me.get().defaultPhone : Me.get().name);
                companyItem.getSingleHolder().setContent(Me.get().getCurrentCompanyName());
                departmentItem.getSingleHolder().setContent(Me.get().department);
                jobTitleItem.getSingleHolder().setContent(Me.get().jobTitle);
                phoneItem.getSingleHolder().setContent(Me.get().defaultPhone);
                emailItem.getSingleHolder().setContent(Me.get().email);
            }
            return;
        }


        // A locally cropped picture wins over the server picId, so reloading after the phone
        // screen does not drop an avatar that has not been saved.
        if (!TextUtils.isEmpty(localPicPath)) {
            ImageLoader.loadImage(this, localPicPath, personPicture, R.drawable.common_img_people);
        } else {
            ImageLoader.loadImage(this, YzjRemoteUrlAssembler.assembleUrl(info.picId, YzjRemoteUrlAssembler.DownloadType.NONE, "xuntong"), personPicture, R.drawable.common_img_people);

        }


        // A blank name falls back to the phone number, both here and in the fallback branch.
        nameText.setText(StringUtils2.isBlank(info.name) ? info.defaultPhone : info.name);

        // Empty fields show the navorg_unsetting text; submitCardInfo maps that text back to an
        // empty string before sending.
        companyItem.getSingleHolder().setContent(TextUtils.isEmpty(info.eName) ?
                getString(R.string.navorg_unsetting) : info.eName);
        departmentItem.getSingleHolder().setContent(TextUtils.isEmpty(info.department)
                ? getString(R.string.navorg_unsetting) : info.department);
        jobTitleItem.getSingleHolder().setContent(TextUtils.isEmpty(info.jobTitle) ?
                getString(R.string.navorg_unsetting) : info.jobTitle);
        phoneItem.getSingleHolder().setContent(TextUtils.isEmpty(info.defaultPhone) ?
                getString(R.string.navorg_unsetting) : info.defaultPhone);
        // The phone arrow is hidden only on this path, after a successful load.
        phoneItem.getSingleHolder().setArrowVisibility(View.INVISIBLE);
        emailItem.getSingleHolder().setContent(TextUtils.isEmpty(info.email) ? getString(R.string.navorg_unsetting) : info.email);
    }

    private void loadCardInfo() {
        GetCustomCardinfoRequest request = new GetCustomCardinfoRequest(new Response.ResponseCallback<PersonInfo>() {
            @Override
            protected void onSuccess(PersonInfo data) {
                // personInfo is overwritten even with null, but selectEid keeps its earlier value
                // in that case.
                personInfo = data;
                if (data != null) {
                    selectEid = data.selectEid;
                }
                showPersonInfo(data);
            }

            @Override
            protected void onError(NetworkException error) {
                // A failed load leaves personInfo and selectEid untouched and only refreshes the
                // views from Me.get().
                showPersonInfo(null);
            }

        });
        NetManager.getInstance().sendRequest(request);
    }

    private void submitCardInfo(String picId) {
        // An empty picId means no new picture was uploaded, so the current picture id is kept: the
        // loaded card's first, then Me.get().photoId; if neither exists it stays empty.
        if (TextUtils.isEmpty(picId)) {
            if (personInfo != null) {
                picId = personInfo.picId;
            } else if (Me.get() != null) {
                picId = Me.get().photoId;
            }
        }

        SaveCustomCardRequest request = new SaveCustomCardRequest(new Response.ResponseCallback<Void>() {
            @Override
            protected void onSuccess(Void data) {
                // Both outcomes dismiss the loading dialog opened in uploadHeadPhoto, the only
                // caller.
                LoadingDialogHelper.getInstance().dismiss();
                ToastUtils.show(EditMyNameCardActivity.this, getString(R.string.contact_edit_extperson_save_cardinfo_success));
            }

            @Override
            protected void onError(NetworkException error) {
                LoadingDialogHelper.getInstance().dismiss();
                ToastUtils.show(EditMyNameCardActivity.this, error.getErrorMessage());
            }
        });
        // Values are read back from the row text, so they include any company, department or job
        // title the user picked on the other screens during this visit.
        String company = companyItem.getSingleHolder().getContent();
        String department = departmentItem.getSingleHolder().getContent();
        String jobTitle = jobTitleItem.getSingleHolder().getContent();
        // A field showing only the unset placeholder, or nothing, is sent as an empty string
        // rather than as placeholder text.
        company = (TextUtils.isEmpty(company) || company.equals(getString(R.string.navorg_unsetting))) ? "" : company;
        department = (TextUtils.isEmpty(department) || department.equals(getString(R.string.navorg_unsetting))) ? "" : department;
        jobTitle = (TextUtils.isEmpty(jobTitle) || jobTitle.equals(getString(R.string.navorg_unsetting))) ? "" : jobTitle;
        request.setCompanyName(company);
        request.setDepartment(department);
        // The display name and phone are not part of this request; the name is saved only through
        // changeUserName.
        request.setExtEid(Me.get().open_eid);
        request.setPicId(picId);
        request.setJobTitle(jobTitle);
        request.setSelectEid(selectEid);
        NetManager.getInstance().sendRequest(request);
    }

    private void uploadHeadPhoto(String localPicPath) {
        // The dialog opens before either branch, and every branch ends in submitCardInfo, whose
        // callbacks close it.
        LoadingDialogHelper.getInstance().show(EditMyNameCardActivity.this, "");
        // With no new avatar the upload is skipped and the card text is saved with the existing
        // picture id.
        if (StringUtils2.isBlank(localPicPath)) {
            submitCardInfo("");
            return;
        }

        List<String> files = new ArrayList<>();
        if (!TextUtils.isEmpty(localPicPath)) {
            files.add(localPicPath);
        }
        final String netPath = UploadPaths.getUploadPath("xuntong");
        SendShareLocalFileRequest shareRequest = new SendShareLocalFileRequest(new Response.ResponseCallback<List<KdFileInfo>>() {
            @Override
            protected void onSuccess(List<KdFileInfo> data) {
                // Only the first returned file id is used; an empty or null list falls back to the
                // existing picture id through submitCardInfo("").
                if (data != null && data.size() > 0) {
                    String picId = data.get(0).getFileId();
                    submitCardInfo(picId);
                } else {
                    submitCardInfo("");
                }
            }

            @Override
            protected void onError(NetworkException error) {
                // A failed upload still saves the card text, keeping the old picture.
                submitCardInfo("");
            }
        }, netPath);
        shareRequest.setFilePaths(files);
        shareRequest.setBizType("xuntong");
        NetManager.getInstance().sendRequest(shareRequest);
    }

    private void exitWithResult() {
        // Without a tap on Save no result is set, so the caller sees the default cancelled result.
        if (resultChanged) {
            setResult(RESULT_OK, new Intent());
        }

        finish();
    }

    /**
     * 设置名字对话框
     */
    private void showNameEditDialog() {
        String showText = ResourceUtils.getStringRes(R.string.input_team_name);
        DialogUtils.showInputDialog(EditMyNameCardActivity.this, showText, "", nameText.getText().toString(), ResourceUtils.getStringRes(R.string.cancel),
                new MyDialogBase.DialogClickListener() {

                    @Override
                    public void onClick(View view) {
                        ActivityUtils.hideKeyboard(EditMyNameCardActivity.this);
                    }
                }, ResourceUtils.getStringRes(R.string.confirm), new MyDialogBase.DialogClickListener() {

                    @Override
                    public void onClick(View view) {
                        ActivityUtils.hideKeyboard(EditMyNameCardActivity.this);
                        // The confirm callback reads the entered text from the clicked view's tag
                        // rather than from an edit field.
                        String nameStr = (String) view.getTag();
                        // An empty name shows an error tip and sends nothing.
                        if (ImageUtils.isNullOrEmpty(nameStr)) {
                            DialogUtils.showTipDialog(EditMyNameCardActivity.this, null, getString(R.string.contact_edit_namecard_name_error), ResourceUtils.getStringRes(R.string.confirm), null);
                            return;
                        }

                        // A name equal to the one shown sends no request.
                        if (!nameText.getText().toString().equals(nameStr)) {
                            changeUserName(nameStr);
                        }

                    }
                }, false);

    }

    /**
     * 选择头像来源：拍照或从相册选择
     *
     * @param context 用于构建对话框的上下文
     */
    private void showPhotoChooser(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The item order must match the switch below: position 0 opens the camera and position 1
        // the gallery.
        String[] array = {context.getString(R.string.contact_takepicture), context.getString(R.string.contact_choose_picture)};
        builder.setTitle(context.getString(R.string.contact_please_choose_operation)).setItems(array, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int position) {
                switch (position) {
                    case 0:
                        // 拍照
                        takePhoto();
                        break;

                    case 1:
                        // 从相册选择头像
                        Intent intent = ImageUtils.createPickImageIntent(context);
                        // A null intent means no picker could be built, and the tap does nothing.
                        if (intent != null) {
                            startActivityForResult(intent, REQ_PICK_PHOTO);
                        }
                        break;
                }
            }
        });
        AlertDialog alertDialog = builder.show();
        ICareService.Companion.getInstance().assistAlertDialog(alertDialog);
    }


    /**
     * 修改用户姓名
     *
     * @param newName 新姓名
     */
    private void changeUserName(final String newName) {
        ChangeUserNameRequest request = new ChangeUserNameRequest(new Response.ResponseCallback<Void>() {
            @Override
            protected void onSuccess(Void data) {
                // On success the new name is written to the stored User, the in-memory Me, the
                // key-value store and the cached PersonDetail, and only then to the label, so
                // later screens read the same name.
                User user = UserPrefs.getUser();
                if (user != null) {
                    user.userName = newName;
                    UserPrefs.setUser(user);
                }

                Me.get().userName = newName;
                KvStore.getInstance().encode("xt_me_user_name", newName);

                PersonDetail personDetail = Cache.getPersonDetail(Me.get().id);
                if (personDetail != null) {
                    personDetail.userName = newName;
                    Cache.putPersonDetail(personDetail);
                }
                nameText.setText(newName);
            }

            @Override
            protected void onError(NetworkException error) {
                ToastUtils.show(EditMyNameCardActivity.this, error.getErrorMessage());
            }
        });
        // Parameters are the stored token and token secret, the app's clearLoginSession setting,
        // the new name and the current user's open_eid.
        request.setParams(UserPrefs.getToken(), UserPrefs.getTokenSecret(), AppConfig.clearLoginSession, newName, Me.get().open_eid);
        NetManager.getInstance().sendRequest(request);
    }

    /**
     * 创建临时照片文件
     */
    public void createPhotoFile() {
        // 用当前时间给取得的图片命名
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is a literal, so names have the form IMG_ followed by the date, the time,
        // a suffix and .jpg.
        SimpleDateFormat fomat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String photoPath = PathUtils.getPhotoDir();

        File file = null;
        // Suffixes 0 to 99 are tried and the first name with no existing file is used; for
        // example, if _0 already exists from a photo in the same second, _1 is chosen.
        for (int i = 0; i < 100; i++) {
            String endStr = "_" + i;
            file = new File(photoPath, fomat.format(date) + endStr + ".jpg");
            if (!file.exists())
                break;
        }

        photoFile = file;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(getResources().getString(R.string.contact_edit_namecard_title));
        titleBar.setRightBtnText(getString(R.string.contact_edit_namecard_save));
        titleBar.setTopLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitWithResult();
            }
        });

        titleBar.setTopRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is set before the upload starts, so leaving after a failed save still
                // reports RESULT_OK.
                resultChanged = true;
                uploadHeadPhoto(localPicPath);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A cancelled camera leaves no crop step; the empty photo file stays where it was
            // created.
            case REQ_TAKE_PHOTO:// 拍照
                if (resultCode != RESULT_OK)
                    return;
                cropPhoto();
                break;
            case REQ_PICK_PHOTO:// 从相册选择一个图片进行裁剪
                if (data == null || resultCode != RESULT_OK)
                    return;
                // A new photoFile is the crop output and the gallery Uri is the input; the last
                // argument is false here, unlike the camera path.
                createPhotoFile();
                pickedUri = data.getData();
                Intent cIntent = ImageUtils.createCropIntent(getApplicationContext(), photoFile, pickedUri, false);
                startActivityForResult(cIntent, REQ_CROP_PHOTO);
                break;
            case REQ_CROP_PHOTO:// 裁剪之后
                if (resultCode != RESULT_OK)
                    return;

                // In every path that leads here, photoFile is the crop output, so its path becomes
                // the avatar shown now and uploaded on Save.
                if (photoFile != null) {
                    String photoPath = photoFile.getAbsolutePath();
                    if (!TextUtils.isEmpty(photoPath)) {
                        localPicPath = photoPath;
                        ImageLoader.loadImage(this, photoPath, personPicture, R.drawable.common_img_people, true);
                    }
                }
                break;

            case REQ_COMPANY: {
                if (data == null || resultCode != RESULT_OK)
                    return;
                // The company screen returns a PersonTeamInfo under intent_result_back_teaminfo;
                // selectEid is replaced even when its id is empty, and empty names become the
                // placeholder.
                PersonTeamInfo companyInfo = (PersonTeamInfo) data
                        .getSerializableExtra("intent_result_back_teaminfo");
                if (companyInfo != null) {
                    String companyName = companyInfo.getCompanyName();
                    String department = companyInfo.getDepartment();
                    selectEid = companyInfo.geteId();
                    if (!TextUtils.isEmpty(companyName)) {
                        companyItem.getSingleHolder().setContent(companyName);
                    } else {
                        companyItem.getSingleHolder().setContent(getString(R.string.navorg_unsetting));
                    }
                    if (!TextUtils.isEmpty(department)) {
                        departmentItem.getSingleHolder().setContent(department);
                    } else {
                        departmentItem.getSingleHolder().setContent(getString(R.string.navorg_unsetting));
                    }

                }
            }
            // The block's braces keep companyInfo and the other locals out of scope for the later
            // cases.
            break;

            case REQ_JOB_TITLE:
                if (data == null || resultCode != RESULT_OK)
                    return;
                String jobTitle = data
                        .getStringExtra("intent_job_result");
                // An empty returned title shows the placeholder, which submitCardInfo then sends
                // as an empty string.
                if (!TextUtils.isEmpty(jobTitle)) {
                    jobTitleItem.getSingleHolder().setContent(jobTitle);
                } else {
                    jobTitleItem.getSingleHolder().setContent(getString(R.string.navorg_unsetting));
                }
                break;
            case REQ_PHONE:
                // The card is reloaded whatever the result code, so a changed phone number shows
                // while a cropped avatar stays on screen.
                loadCardInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // the result first: the caller gets the one set when the screen finishes
        exitWithResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the view that was clicked; the company case passes the company
        // name currently shown so that screen can mark it.
        switch (v.getId()) {
            case R.id.edit_head_picture:
                showPhotoChooser(this);
                break;
            case R.id.edit_group_name:
                showNameEditDialog();
                break;
            case R.id.layout_namecard_company:
                Intent intent = new Intent();
                intent.setClass(EditMyNameCardActivity.this, ShowCurrentPersonCompanyListActivity.class);
                intent.putExtra("intent_from_current_companyname", companyItem.getSingleHolder().getContent());
                startActivityForResult(intent, REQ_COMPANY);
                break;
            case R.id.layout_namecard_jobtitle:
                openJobTitleEdit();
                break;
            case R.id.layout_namecard_phone:
                openPhoneBind();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and initViews must come before loadCardInfo, because its callbacks write into
        // these views.
        setContentView(com.nbg.melvenix.client.R.layout.act_edit_mynamecard);
        initActionBar(this);

        initViews();
        loadCardInfo();
    }


    /**
     * A null file is ignored; otherwise its absolute path goes to FileUtils2.scanFile.
     */
    private void notifyMediaScanner(File file) {
        if (file == null)
            return;
        String filePath = file.getAbsolutePath();

        FileUtils2.scanFile(filePath, null);
    }
}
