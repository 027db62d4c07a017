/*
 * Maps a bridge action name to a newly built BaseJsOperation bound to the given activity.
 * createOperation switches on the exact string, and each matching case constructs one handler. The
 * varargs values are passed only to those constructors that take them. An unmatched name returns
 * null, so callers have to check the result before use. No state is kept between calls, so every
 * lookup yields a new instance. Handlers without an import resolve from this package; the others
 * come from the speech, screenshot, share, app.jsbridge and voice packages.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.speech.StartSpeechRecognizeOperation;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.speech.StopSpeechRecognizeOperation;

import screenshot.RecordScreenshotsInfoOperation;
import share.ShareFileOperation;
import app.jsbridge.GetThemeStyleOperation;
import app.jsbridge.ImageChooserHandler;
import app.jsbridge.UploadFileHandler;
import voice.VoiceChangerOperation;

@Deprecated
public class OperationFactory {
    /**
     * Returns a new handler for type, or null when no case matches. A null type throws
     * NullPointerException, since a String switch calls hashCode on it. values arrives as an empty
     * array when the caller passes none, and only the cases that take it forward it. For example,
     * createOperation(a, "selectFile", x, y) builds SelectFileOperation(a, [x, y]), while
     * createOperation(a, "close", x) ignores x.
     */
    public static BaseJsOperation createOperation(Activity activity, String type, Object... values) {
        BaseJsOperation operation = null;

        final String key = type;
        // Matching is exact and case-sensitive, so "Close" or "close " falls through to null. Java
        // also rejects duplicate case labels at compile time, so each key maps to exactly one
        // class.
        switch (key) {
            // extShare and socialShare look alike but build different classes,
            // PublicSupportOperation and ShareOperation, and neither gets values. The later share
            // key goes to ShareContentOperation with values, and shareFile goes to
            // ShareFileOperation.
            case "extShare":
                operation = new PublicSupportOperation(activity);
                break;
            case "socialShare":
                operation = new ShareOperation(activity);
                break;
            case "shareMiniprogram":
                operation = new ShareMiniProgramOperation(activity, values);
                break;
            case "selectFile":
                operation = new SelectFileOperation(activity, values);
                break;
            // UploadFileHandler comes from the app.jsbridge package; the assignment compiles only
            // because it is a BaseJsOperation, as every class built here must be.
            case "uploadImage":
                operation = new UploadFileHandler(activity, values);
                break;
            // stopRecord and startRecord build separate classes, and the factory keeps no
            // reference to what it returns, so a stop call always receives a different object from
            // the start call before it.
            case "stopRecord":
                operation = new RecordOperation(activity);
                break;
            case "startRecord":
                operation = new StartRecordOperation(activity, values);
                break;
            // Each voice playback key gets its own handler with no values, so pausing or stopping
            // does not reach the object that handled playVoice through this factory.
            case "playVoice":
                operation = new PlayVoiceOperation(activity);
                break;
            case "pauseVoice":
                operation = new PauseVoiceOperation(activity);
                break;
            case "stopVoice":
                operation = new StopVoiceOperation(activity);
                break;
            case "getWiFi":
                operation = new WifiInfoOperation(activity, values);
                break;
            case "clipBoard":
                operation = new ClipboardBridge(activity);
                break;
            case "recordEditer":
                operation = new RecordAudioOperation(activity, values);
                break;
            case "getLocalImgData":
                operation = new GetLocalImageDataOperation(activity, values);
                break;
            // The calendar keys differ in spelling: getCalenderEvent and queryCalenderAccounts use
            // "Calender" while addCalendarEvent uses "Calendar", and a page must send each exactly
            // as written here.
            case "getCalenderEvent":
                operation = new AgendaOperation(activity);
                break;
            case "addCalendarEvent":
                operation = new AddCalendarEventOperation(activity);
                break;
            case "queryCalenderAccounts":
                operation = new CalendarAccountsOperation(activity);
                break;
            // gotoApp and gotoLightApp take no values, unlike startLightApp further down, which
            // forwards them to StartLightAppOperation.
            case "gotoApp":
                operation = new AppLaunchOperation(activity);
                break;
            case "gotoLightApp":
                operation = new GotoLightAppOperation(activity);
                break;
            case "checkJsApi":
                operation = new CheckJsApiOperation(activity, values);
                break;
            case "getTheme":
                operation = new GetThemeStyleOperation(activity);
                break;
            // getMobileContact builds LocalContactOperation with values, while selectMobileContact
            // below builds LocalContactOperation2 without them, so the two keys do not share a
            // class.
            case "getMobileContact":
                operation = new LocalContactOperation(activity, values);
                break;
            case "enterpriseAuth":
                operation = new EnterpriseAuthOperation(activity);
                break;
            // The location keys map by string only. getLocation builds GetLocationOperation2 and
            // stopLocation builds GetLocationOperation. startLocation, further down, builds
            // StartLocationOperation with values.
            case "getLocation":
                operation = new GetLocationOperation2(activity);
                break;
            case "stopLocation":
                operation = new GetLocationOperation(activity);
                break;
            case "getWaterMarkText":
                operation = new WatermarkOperation(activity);
                break;
            // Each title bar key forwards values to its own class. Further down,
            // resetTitlePopAndDefBack and createPop add TitleBarOperation and TitleBarOperation3
            // to this group, alongside TitleBarOperation4 for defHomeMainTitleBar.
            case "setWebViewTitleBar":
                operation = new TitleBarVisibilityBridge(activity, values);
                break;
            case "hideWebViewTitle":
                operation = new TitleBarActionBridge(activity, values);
                break;
            case "setWebViewTitle":
                operation = new SetTitleBridge(activity, values);
                break;
            case "defHomeMainTitleBar":
                operation = new TitleBarOperation4(activity, values);
                break;
            case "defTitleBar":
                operation = new DefTitleBarOperation(activity, values);
                break;
            case "reloadWebView":
                operation = new ReloadUrlOperation(activity, values);
                break;
            case "loadUrl":
                operation = new OpenWebUrlOperation(activity);
                break;
            case "showLoading":
                operation = new LoadingDialogOperation(activity, values);
                break;
            case "getLanguage":
                operation = new GetLanguageOperation(activity);
                break;
            case "getNetworkType":
                operation = new GetNetworkTypeOperation(activity);
                break;
            case "getPhoneOSInfo":
                operation = new PhoneInfoOperation(activity);
                break;
            // extPersonInfo, personInfo and the later getPersonInfo are three keys with three
            // handlers: OpenUserProfileOperation, OpenPersonOperation and UserInfoOperation.
            case "extPersonInfo":
                operation = new OpenUserProfileOperation(activity);
                break;
            case "personInfo":
                operation = new OpenPersonOperation(activity);
                break;
            case "chat":
                operation = new OpenChatOperation(activity);
                break;
            // Three closing keys stay apart. closePop goes to CloseTitleBarPopupOperation with
            // values, close goes to CloseOperation, which finishes the activity on the main
            // thread, and closeWebView goes to CloseActivityOperation.
            case "closePop":
                operation = new CloseTitleBarPopupOperation(activity, values);
                break;
            case "close":
                operation = new CloseOperation(activity);
                break;
            case "closeWebView":
                operation = new CloseActivityOperation(activity);
                break;
            case "gotoMyFile":
                operation = new OpenTagOperation(activity);
                break;
            case "selectLocation":
                operation = new SelectLocationOperation(activity);
                break;
            // The key is matched exactly as voidceChanger, so a page must send that spelling to
            // reach VoiceChangerOperation.
            case "voidceChanger":
                operation = new VoiceChangerOperation(activity);
                break;
            case "invoice":
                operation = new InvoiceOperation(activity, values);
                break;
            // Both speech recognition handlers come from the speech subpackage and take no values.
            // voiceRecognize, voiceAssistant and mixSpeechInput are separate keys with their own
            // classes.
            case "startSpeechRecognize":
                operation = new StartSpeechRecognizeOperation(activity);
                break;
            case "stopSpeechRecognize":
                operation = new StopSpeechRecognizeOperation(activity);
                break;
            // scanQRCode builds SimpleQrScanOperation, whereas scan and scanBizCard, further down,
            // build QrScanOperation and CardScanOperation.
            case "scanQRCode":
                operation = new SimpleQrScanOperation(activity);
                break;
            case "voiceAssistant":
                operation = new SpeechAssistantOperation(activity);
                break;
            case "mixSpeechInput":
                operation = new MixSpeechInputOperation(activity);
                break;
            case "dateTimePicker":
                operation = new DateTimePickerOperation(activity, values);
                break;
            case "getPersonInfo":
                operation = new UserInfoOperation(activity);
                break;
            case "selectLocalFile":
                operation = new FileChooserOperation(activity, values);
                break;
            case "downloadImage":
                operation = new DownloadFileOperation(activity, values);
                break;
            // The selection keys are close in spelling but resolve separately: selectOrgs goes to
            // SelectOrgsOperation, selectDIYOrg to SelectOrgOperation and selectOrg to
            // DepartmentSelectOperation. In this run of person, group and department pickers, only
            // selectGroups forwards values.
            case "selectOrgs":
                operation = new SelectOrgsOperation(activity);
                break;
            case "selectMobileContact":
                operation = new LocalContactOperation2(activity);
                break;
            case "selectPersonsInOrg":
                operation = new SelectPersonsOperation(activity);
                break;
            case "quitCompany":
                operation = new QuitCompanyOperation(activity);
                break;
            case "switchCompany":
                operation = new OpenEnterpriseOperation(activity);
                break;
            case "selectPersonsInGroup":
                operation = new SelectPersonsInGroupOperation(activity);
                break;
            case "companyRename":
                operation = new ChangeOrgNameOperation(activity);
                break;
            // selectPerson and selectPersons differ by one letter and build SelectPersonOperation
            // and SelectPersonOperation2 respectively.
            case "selectPerson":
                operation = new SelectPersonOperation(activity);
                break;
            case "gotoOpenAppRangeView":
                operation = new AppModifyScopeOperation(activity);
                break;
            case "selectPersons":
                operation = new SelectPersonOperation2(activity);
                break;
            case "selectGroups":
                operation = new SelectGroupsOperation(activity, values);
                break;
            case "selectDepts":
                operation = new SelectDepartmentOperation(activity);
                break;
            case "selectDIYOrg":
                operation = new SelectOrgOperation(activity);
                break;
            // chooseImage comes from app.jsbridge. It and the photo keys that follow forward
            // values, whereas selectPic further down builds ImagePickOperation without them.
            case "chooseImage":
                operation = new ImageChooserHandler(activity, values);
                break;
            case "selectPhoto":
                operation = new SelectPhotosOperation(activity, values);
                break;
            case "recognizePhoto":
                operation = new CameraOperation(activity, values);
                break;
            case "uploadVoice":
                operation = new UploadMediaBridge(activity, values);
                break;
            case "previewImage":
                operation = new ImagePreviewOperation(activity, values);
                break;
            case "startSignFeedback":
                operation = new CheckInFeedbackOperation(activity);
                break;
            case "defback":
                operation = new InterceptDefaultOperation(activity, values);
                break;
            // ValidateOperation takes only the activity; it reads its type, app id and prompt from
            // the JsRequest params when dispose runs.
            case "validate":
                operation = new ValidateOperation(activity);
                break;
            case "wxPay":
                operation = new WechatPayOperation(activity, values);
                break;
            // The get and set keys for the workbench app line use two classes, DoubleLineOperation
            // and SetDoubleLineOperation, and both are given values.
            case "getWorkBenchAppLine":
                operation = new DoubleLineOperation(activity, values);
                break;
            case "setWorkBenchAppLine":
                operation = new SetDoubleLineOperation(activity, values);
                break;
            case "resetTitlePopAndDefBack":
                operation = new TitleBarOperation(activity, values);
                break;
            case "createPop":
                operation = new TitleBarOperation3(activity, values);
                break;
            case "hideOptionMenu":
                operation = new ClosePopupWindowOperation(activity, values);
                break;
            case "gotoChat":
                operation = new PersonChatOperation(activity);
                break;
            case "mergeMsgRecord":
                operation = new OpenChatRecordOperation(activity, values);
                break;
            case "screenShare":
                operation = new ShareInviteOperation(activity);
                break;
            // The two screenshot keys differ only by the Advanced suffix and build
            // SaveScreenshotOperation and ScreenshotShareOperation. recordScreenshotsInfo, further
            // down, uses RecordScreenshotsInfoOperation from the screenshot package.
            case "webViewScreenshot":
                operation = new SaveScreenshotOperation(activity, values);
                break;
            case "webViewScreenshotAdvanced":
                operation = new ScreenshotShareOperation(activity, values);
                break;
            case "disableUseWideViewPort":
                operation = new DisableWideViewPortOperation(activity, values);
                break;
            case "share":
                operation = new ShareContentOperation(activity, values);
                break;
            // AdminOpenIdOperation takes no values; it builds its request from the stored network
            // id.
            case "getAdminOpenId":
                operation = new AdminOpenIdOperation(activity);
                break;
            case "orgManage":
                operation = new OpenOrgStructureOperation(activity);
                break;
            case "selectCloudhubContact":
                operation = new SelectContactBridge(activity);
                break;
            case "selectBusinessUnits":
                operation = new SelectDeptBridge(activity);
                break;
            case "selectOrg":
                operation = new DepartmentSelectOperation(activity);
                break;
            case "setCallBackData":
                operation = new CallbackOperation(activity, values);
                break;
            case "setDepartmentHeader":
                operation = new SetDeptHeaderOperation(activity);
                break;
            case "phoneCall":
                operation = new CallPhoneOperation(activity);
                break;
            case "selectRoles":
                operation = new RoleSelectOperation(activity);
                break;
            case "selectPersonsInRole":
                operation = new SelectPersonsInRolesOperation(activity, values);
                break;
            case "startLightApp":
                operation = new StartLightAppOperation(activity, values);
                break;
            case "todoList":
                operation = new TodoNoticeOperation(activity);
                break;
            case "startLocation":
                operation = new StartLocationOperation(activity, values);
                break;
            case "getPersonDepartment":
                operation = new GetMyDepartmentOperation(activity);
                break;
            case "rotateUI":
                operation = new SetOrientationOperation(activity, values);
                break;
            case "keepScreenOn":
                operation = new KeepScreenOnOperation(activity, values);
                break;
            case "voiceRecognize":
                operation = new VoiceInputOperation(activity);
                break;
            case "voiceSynthesize":
                operation = new TextToSpeechOperation(activity, values);
                break;
            case "scanBizCard":
                operation = new CardScanOperation(activity);
                break;
            // commonRoute and localFunction map to OpenUriOperation and InvokeActionOperation, and
            // only the first receives values.
            case "commonRoute":
                operation = new OpenUriOperation(activity, values);
                break;
            case "localFunction":
                operation = new InvokeActionOperation(activity);
                break;
            case "signaturePad":
                operation = new SignatureOperation(activity, values);
                break;
            case "showFile":
                operation = new PreviewFileOperation(activity, values);
                break;
            case "showTopMenu":
                operation = new ShowTopMenuOperation(activity, values);
                break;
            case "savePic":
                operation = new SaveImageOperation(activity);
                break;
            case "selectAnyLocation":
                operation = new ChooseCheckPointOperation(activity);
                break;
            case "selectConcernPersons":
                operation = new SelectConcernPersonsOperation(activity, values);
                break;
            case "joinBandCallback":
                operation = new FinishWithResultBridge(activity);
                break;
            case "selectPic":
                operation = new ImagePickOperation(activity);
                break;
            case "recordScreenshotsInfo":
                operation = new RecordScreenshotsInfoOperation(activity, values);
                break;
            case "groupAppSort":
                operation = new ChatAppSortOperation(activity);
                break;
            case "shareFile":
                operation = new ShareFileOperation(activity);
                break;
            case "scan":
                operation = new QrScanOperation(activity);
                break;
            case "launchMiniprogram":
                operation = new LaunchMiniProgramOperation(activity, values);
                break;
            case "downloadVoice":
                operation = new AudioDownloadOperation(activity, values);
                break;
            case "assist":
                operation = new AssistOperation(activity, values);
                break;
            // fetchAvatar is the last case and there is no default, so any other type leaves the
            // switch with operation still null.
            case "fetchAvatar":
                operation = new PickAvatarBridge(activity, values);
                break;
        }
        // For example, createOperation(a, "unknown") returns null, while createOperation(a,
        // "getAdminOpenId") returns a new AdminOpenIdOperation; the caller has to null-check
        // before calling dispose.
        return operation;

    }

}
