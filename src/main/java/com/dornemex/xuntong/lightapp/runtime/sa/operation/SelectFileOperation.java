/*
 * Lets a JS page pick files through MyFileActivity and returns their details as a files array.
 * dispose launches the picker for a result, passing the caller's pLink and type options.
 * onActivityResult sends the SELECT_FILE result to handleSelectResult, which rejects more than 50
 * files. On a background task it then either asks the server for download info (pLink) or builds
 * file descriptions locally. Both paths emit one SelectFileWrap, and sendResult turns it into the
 * single reply held in mResp.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melvenix.android.domain.JSFileInfo;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.docrest.classify.GetFileDownloadInfoReq;
import com.galvonex.docrest.classify.SelectFileHelper;
import com.galvonex.docrest.classify.SelectFileWrap;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.utils.BackgroundTaskUtils;

import listener.ActivityResultListener;
import io.reactivex.Emitter;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectFileOperation extends BaseAppOperation implements
		ActivityResultListener {
	public SelectFileOperation(Activity activity, Object... params) {
		super(activity, params);
	}

	@Override
	public void dispose(JsRequest req, JsResponse resp) throws Exception {
		super.dispose(req, resp);
		resp.setAsync(true);
		JSONObject mJsonObject = req.getParams();
		Intent i = new Intent();

		if (mJsonObject != null) {
			// Defaults are pLink false and type "0"; when params are absent, neither extra is set.
			boolean isPLink = mJsonObject.optBoolean("pLink", false);
			String type = mJsonObject.optString("type", "0");
			i.putExtra("pLink", isPLink);
			i.putExtra("type", type);
		}
		i.putExtra("selectFileMode", true);
		i.putExtra("extra_show_secfile", false);
		// 通过JS方法进入
		i.putExtra("extra_from_js", true);
		i.setClass(mActivity, MyFileActivity.class);
		// The response stays open and is completed only after the picker returns through
		// onActivityResult.
		mActivity.startActivityForResult(i, RequestCodes.SELECT_FILE);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Other request codes are ignored, and false is returned in every case.
		if (requestCode == RequestCodes.SELECT_FILE) {
			handleSelectResult(resultCode, data);
		}
		return false;
	}

	/**
	 * 返回选择结果
	 * 
	 * @param wrap
	 */
	private void sendResult(SelectFileWrap wrap) {
		try {
			// Success needs both the wrap's success flag and a non-empty result array. Otherwise
			// the reply is the wrap's error message, or the user_cancel string when the wrap has
			// no error.
			if (wrap.isSuccess() && wrap.getResultList() != null && wrap.getResultList().length() > 0) {
				JSONObject result = new JSONObject();
				result.put("files", wrap.getResultList());

				mResp.setData(result);

				mResp.setSuccess(true);
			} else {
				String errStr = wrap.getError() != null ? wrap.getError().getErrorMessage() : ResourceUtils.getStringRes(R.string.user_cancel);
				mResp.setFailure(errStr);
			}

			mResp.send();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 网络请求获取选中的文件信息
	 * 
	 * @param fileInfos
	 */
	private void queryDownloadInfo(List fileInfos, String shareEntity, Emitter emitter) throws Exception {
		// Collects distinct, non-empty file ids in pick order; ids a, "", a, b give [a, b].
		SelectFileWrap wrap = new SelectFileWrap();
		List<String> fileIds = new ArrayList<>();
		if (!ResourceUtils.isEmpty(fileInfos)) {
			String fileId;
			for (int i = 0; i < fileInfos.size(); i++) {
				fileId = ((KdFileInfo) fileInfos.get(i)).getFileId();
				if (!TextUtils.isEmpty(fileId) && !fileIds.contains(fileId)) {
					fileIds.add(fileId);
				}
			}
		}
		// With no usable ids, no request is made and the wrap gets a NetworkException and an empty
		// array.
		if (!ResourceUtils.isEmpty(fileIds)) {

			String params = SelectFileHelper.buildRequestParams(fileIds,
					SelectFileHelper.createFileIdContext(fileIds, getAppId()));

			GetFileDownloadInfoReq request = new GetFileDownloadInfoReq(null);
			// shareEntity is the type extra from the result intent, and null becomes "0".
			request.setParams(params, shareEntity == null ? "0" : shareEntity);
			Response response = NetManager.getInstance()
					.performRequest(request);
			// A successful response still copies its own error field into the wrap. A null or
			// failed response becomes a NetworkException with an empty array.
			if (response != null && response.isSuccess()) {
				wrap.setError(response.getError());
				wrap.setResult((JSONArray) response.getResult());
			} else {
				wrap.setError(new NetworkException());
				wrap.setResult(new JSONArray());
			}
		} else {
			wrap.setError(new NetworkException());
			wrap.setResult(new JSONArray());
		}
		// One wrap is emitted and the stream completed; that wrap is what sendResult receives.
		emitter.onNext(wrap);
		emitter.onComplete();
	}
	
	/**
	 * Builds JSFileInfo entries locally from the picked KdFileInfo items, skipping nulls, and lets
	 * SelectFileHelper fill the wrap from them. An empty or all-null list gives a NetworkException
	 * and an empty array.
	 */
	private void buildFileInfos(List fileList, Emitter emitter) throws Exception {
		SelectFileWrap wrap = new SelectFileWrap();
		List<JSFileInfo> jsFileInfos = null;
		if (!ResourceUtils.isEmpty(fileList)) {
			jsFileInfos = new ArrayList<>();
			for (Object fileInfo: fileList) {
				if (null == fileInfo) {
					continue;
				}
				JSFileInfo jsFileInfo = JSFileInfo.construct((KdFileInfo) fileInfo);
				jsFileInfos.add(jsFileInfo);
			}
		}
		if (!ResourceUtils.isEmpty(jsFileInfos)) {
			List<JSFileInfo> list = new ArrayList<>(jsFileInfos);
			JSONArray jsonArray = new JSONArray();
			SelectFileHelper.fillSelectResult(wrap, list, jsonArray,
					SelectFileHelper.createFileInfoContext(list, getAppId()));
		} else {
			wrap.setError(new NetworkException());
			wrap.setResult(new JSONArray());
		}
		emitter.onNext(wrap);
		emitter.onComplete();
	}

	/**
	 * 选择回调
	 * 
	 * @param resultCode
	 * @param dataIntent
	 */
	private void handleSelectResult(int resultCode, Intent dataIntent) {
		if (resultCode == Activity.RESULT_OK) {
			// fileList is cast to a list of KdFileInfo items. pLink and type are read from the
			// result intent, not from the original request params.
			List selectedFileInfos = (List) ResourceUtils.cast(
					dataIntent.getSerializableExtra("fileList"));
			boolean isPLink = dataIntent.getBooleanExtra("pLink", false);
			String type = dataIntent.getStringExtra("type");
			if (selectedFileInfos != null && selectedFileInfos.size() > 0) {
				// More than 50 picks are refused with both a toast and a failure reply; exactly 50
				// is allowed.
				if (selectedFileInfos.size() > 50) {
					ToastUtils.showToast(R.string.gf_choose_at_most_50);
					mResp.setFailure(ResourceUtils.getStringRes(R.string.gf_choose_at_most_50));
					mResp.send();
					return;
				}
				if (isPLink) {
					// Both branches do their work off the main thread and pass their single wrap
					// to sendResult.
					BackgroundTaskUtils.<SelectFileWrap>runInBackground(emitter -> queryDownloadInfo(selectedFileInfos, type, emitter),
							wrap -> sendResult(wrap));
				} else {
					BackgroundTaskUtils.<SelectFileWrap>runInBackground(emitter -> buildFileInfos(selectedFileInfos, emitter),
							wrap -> sendResult(wrap));
				}
			} else {
				// An empty selection and a non-OK result both reply with the user_cancel string.
				mResp.setFailure(ResourceUtils.getStringRes(R.string.user_cancel));
				mResp.send();
			}
		} else {
			mResp.setFailure(ResourceUtils.getStringRes(R.string.user_cancel));
			mResp.send();
		}
	}

}
