/*
 * Lets a web page pick a file or image, returning it either to a file-chooser callback as a URI or
 * to the page as a Base64 JPEG. dispose needs a FileChooserCallback among the constructor
 * arguments, keeps the response open and opens the system document picker on the main thread.
 * Results come back through onActivityResult, which routes them by request code. Gallery and
 * camera results either go to the callback, after being copied into app storage in the background,
 * or pass through the photo filter or crop screens to sendAvatarData. tempFile is shared between
 * the capture and crop steps, so those screens' results are read against whatever file the
 * previous step set.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import task.AsyncTaskRunner;
import codec.Base64Codec;
import app.util.FileUtils2;
import app.util.ImageUtils;
import app.util.ResourceUtils;
import util.StringUtils2;
import logging.Logger;
import com.melvenix.android.domain.ImageUrl;
import com.melvenix.android.domain.StatusAttachment;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.activity.PhotoFilterActivity;
import com.dornemex.eas.eclite.ui.image.lib.ImageUitls;
import com.dornemex.xuntong.lightapp.runtime.sa.IllegalArgumentException;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.FileUriUtils;
import com.galvonex.utils.PathUtils;
import listener.ActivityResultListener;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import wc.FileChooserCallback;
import image.FileHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class FileChooserOperation extends BaseAppOperation implements ActivityResultListener {
	/**
	 * Set on each dispose. When its shouldIntercept is true, chosen files go to it instead of to
	 * the response.
	 */
	private FileChooserCallback chooserCallback;
	/**
	 * Image file used by the camera and crop steps: set by onCaptureResult and
	 * onCropCaptureResult, and read by the photo and crop result handlers.
	 */
	private File tempFile;

	public FileChooserOperation(Activity activity, Object... args) {
		super(activity, args);
	}

	@Override
	public void dispose(final JsRequest req, final JsResponse resp) throws Exception {
		super.dispose(req, resp);

		// Throws when the operation was built without a FileChooserCallback argument.
		chooserCallback = (FileChooserCallback) getImplFromArgs(FileChooserCallback.class);
		if (chooserCallback == null) {
			throw new IllegalArgumentException(ResourceUtils.getStringRes(R.string.not_support_use_by_iwebchromeclientfilechooser));
		}

		JSONObject params = req.getParams();
		String type = "all";
		if (params != null) {
			type = params.optString("type", "all");
		}

		// Kept open because the answer arrives only after the picker activity returns.
		resp.setKeepCallback(true);

		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				startGalleryPicker(RequestCodes.GALLERY_PICK);
			}
		});

	}

	private void notifyMediaScanner(File file) {
		if (file == null) {
			return;
		}
		FileUtils2.scanFile(file.getAbsolutePath(), null);
	}

	private void startGalleryPicker(int requestCode) {
		// Asks for any MIME type, limited to openable content, so the returned URI can be opened
		// as a stream.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			mActivity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException ex) {
			// no app on the device chooses files: as if the user left the chooser
			onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == RequestCodes.TAKE_PHOTO) {
			onTakePhotoResult(resultCode, data);
		} else if (requestCode == RequestCodes.CROP_CAPTURE) {
			return onCropCaptureResult(resultCode, data);
		} else if (requestCode == RequestCodes.GALLERY) {
			return onGalleryResult(resultCode, data);
		} else if (requestCode == RequestCodes.CAPTURE) {
			return onCaptureResult(resultCode, data);
		} else if (requestCode == RequestCodes.PHOTO_FILTER) {
			onPhotoFilterResult(resultCode, data);
		} else if (requestCode == RequestCodes.CROP) {
			onCropResult(resultCode, data);
		}
		return false;
	}

	private void onTakePhotoResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			notifyMediaScanner(tempFile);
			if (tempFile != null) {
				// Intercept path: the photo is copied into this app's storage off the main thread,
				// and the copy's URI goes to the callback as both the single and the array result.
				if (chooserCallback != null && chooserCallback.shouldIntercept()) {
					AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<String>() {

						private String resultPath;

						@Override
						public void onSuccess(String s) {
							// If the copy yielded no path, the callback is not called at all.
							if (resultPath != null) {
								File resultFile = new File(resultPath);
								chooserCallback.onFileChosen(FileUriUtils.toUri(resultFile), new Uri[]{FileUriUtils.toUri(resultFile)});
							}
						}

						@Override
						public void onError(String s, AbsException e) {
							chooserCallback.onFileChosen(null, null);
						}

						@Override
						public void doInBackground(String s) throws AbsException {
							resultPath = FileHelper.copyToAppStorage(tempFile.getAbsolutePath(), getAppId());
						}
					});
				} else {
					// Otherwise the page itself receives the photo as Base64.
					sendAvatarData(tempFile);
				}
			} else {
				if (chooserCallback != null) {
					chooserCallback.onFileChosen(null, null);
				}
				mResp.fail("");
			}
		}
	}

	/**
	 * Copies the file into app storage in doInBackground, then compresses the copy, Base64-encodes
	 * the bytes and answers with fileExt "jpg" and fileData. A failing copy or encode answers fail
	 * with an empty message.
	 */
	private void sendAvatarData(File file) {
		AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<String>() {

			private String resultPath;

			@Override
			public void onSuccess(String s) {
				try {
					byte[] bytes = ImageUitls.toBytes(FileHelper.compressImage(resultPath, null));
					String fileData = Base64Codec.encode(bytes);
					JSONObject res = new JSONObject();
					res.put("fileExt", "jpg");
					res.put("fileData", fileData);
					mResp.success(res);
				} catch (Exception e) {
					Logger.error("WebActivity", "toJumpFetchAvatar:"
							+ e.getMessage());
					mResp.fail("");
				}
			}

			@Override
			public void onError(String s, AbsException e) {
				mResp.fail("");
			}

			@Override
			public void doInBackground(String s) throws AbsException {
				resultPath = FileHelper.copyToAppStorage(file.getAbsolutePath(), getAppId());
			}
		});
	}

	private void openPhotoFilter(Activity context, String filePath) {
		ArrayList<StatusAttachment> images = new ArrayList<StatusAttachment>();
		// The rotation read from the file is stored on the image entry passed to the filter
		// screen.
		int rotateDegree = FileUtils2.getRotateDegree(filePath);
		ImageUrl image = new ImageUrl(filePath);
		image.setThumbUrl(filePath);
		image.setRotateDegree(rotateDegree);
		images.add(image);
		Intent intent = new Intent();
		intent.setClass(context, PhotoFilterActivity.class);
		// The filter screen gets the list under the "sl" key, and onPhotoFilterResult reads the
		// first entry back from the same key.
		intent.putExtra("sl", images);
		context.startActivityForResult(intent, RequestCodes.PHOTO_FILTER);
	}

	private void onPhotoFilterResult(int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			ArrayList<StatusAttachment> atts = (ArrayList<StatusAttachment>) data
					.getSerializableExtra("sl");
			if (atts != null && atts.size() > 0) {
				ImageUrl image = (ImageUrl) atts.get(0);

				// The filtered image is taken from the thumb URL of the first returned entry.
				String thumbUrl = image.getThumbUrl();
				File imageFile = null;
				if (StringUtils2.isNotEmpty(thumbUrl)) {
					imageFile = new File(thumbUrl);
				}
				if (imageFile != null) {
					sendAvatarData(imageFile);
				} else {
					mResp.fail("");
				}
			}
		} else {
			mResp.fail("");
		}
	}

	private boolean onGalleryResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			String realPathFromUri = ImageUtils.getRealPathFromUri(mActivity,
					data.getData());
			if (StringUtils2.isNotEmpty(realPathFromUri)) {
				if (chooserCallback != null && chooserCallback.shouldIntercept()) {
					AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<String>() {

						private String resultPath;

						@Override
						public void onSuccess(String s) {
							if (resultPath != null) {
								File resultFile = new File(resultPath);
								chooserCallback.onFileChosen(FileUriUtils.toUri(resultFile), new Uri[]{FileUriUtils.toUri(resultFile)});
							}
						}

						@Override
						public void onError(String s, AbsException e) {
							chooserCallback.onFileChosen(null, null);
						}

						@Override
						public void doInBackground(String s) throws AbsException {
							resultPath = FileHelper.copyToAppStorage(realPathFromUri, getAppId());
						}
					});
				} else {
					// Without interception the image goes through the photo filter before being
					// sent as Base64.
					openPhotoFilter(mActivity, realPathFromUri);
					return true;
				}
			}
		} else {
			if (chooserCallback != null) {
				chooserCallback.onFileChosen(null, null);
			}
			mResp.fail("");
		}
		return false;
	}

	private boolean onCaptureResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// A fresh file name receives the cropped output of the captured photo.
			tempFile = createImageFile();
			Uri photoUri = data.getData();
			Intent intent = ImageUtils.createCropIntent(mActivity, tempFile, photoUri, false);
			mActivity.startActivityForResult(intent, RequestCodes.CROP);
			return true;
		} else {
			mResp.fail("");
		}
		return false;
	}

	private boolean onCropCaptureResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (tempFile != null) {
				notifyMediaScanner(tempFile);
				Intent intent;
				// Above API 23 the input is shared through a FileProvider content URI. On older
				// versions the photo is renamed to a .tmp file and read through a file URI, while
				// tempFile gets a new name for the crop output.
				if (Build.VERSION.SDK_INT > 23) {
					Context context = mActivity.getApplicationContext();
					Uri uri = FileProvider.getUriForFile(mActivity, "com.nbg.melvenix.client.fileprovider", tempFile);
					intent = ImageUtils.createCropIntent(context, tempFile, uri, true);
				} else {
					File oldFile = new File(tempFile.getAbsolutePath() + ".tmp");
					tempFile.renameTo(oldFile);
					tempFile = createImageFile();
					intent = ImageUtils.createCropIntent(mActivity, tempFile, FileUriUtils.toUri(oldFile), true);
				}
				mActivity.startActivityForResult(intent, RequestCodes.CROP);
				return true;
			} else if (chooserCallback != null) {
				chooserCallback.onFileChosen(null, null);
			}
		}
		return false;
	}

	private void onCropResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && tempFile != null) {
			sendAvatarData(tempFile);
		} else {
			mResp.fail("");
		}
	}

	/**
	 * Builds IMG_<yyyyMMdd>_<HHmmss>_<n>.jpg in the photo directory, trying n from 0 to 99 and
	 * stopping at the first name that does not exist. If all 100 exist, the last one tried, _99,
	 * is returned.
	 */
	public static File createImageFile() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		String dir = PathUtils.getPhotoDir();
		File imgFile = null;
		for (int i = 0; i < 100; i++) {
			String s = "_" + i;
			imgFile = new File(dir, sdf.format(date) + s + ".jpg");
			if (!imgFile.exists()) {
				break;
			}
		}
		return imgFile;
	}
}
