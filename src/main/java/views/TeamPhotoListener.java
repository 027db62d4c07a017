package views;

/** The screen that NavOrgManagePresenter tells how a team photo upload ended. */
public interface TeamPhotoListener {

    /** The server's photo URL, or the local file path when the server returned none. */
    void onPhotoUploaded(String photoUrl);

    void onPhotoUploadFailed(String error);
}
