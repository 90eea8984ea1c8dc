/*
 * Loads, edits and publishes the detail items of a process, and uploads their videos through the
 * VOD upload client. publishEdit walks the items: plain items go out at once through
 * publishSingle. Items with a local video go first through uploadVideoBefore, which fetches upload
 * credentials, and then through uploadV, which uploads the files and sends each item once its file
 * finishes. The shared field times counts outstanding requests, and the listener gets onSuccess
 * only when times returns to zero. Any single failure is reported at once.
 */
package com.brasaro.yufuhui.mvp.modle;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.brasaro.yufuhui.entity.ProcessEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.photo.FileUtils;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TechProcessDetailPublishModel {

	/**
	 * Count of outstanding requests for the current publish; its value right after each increment
	 * in publishEdit also becomes that item's sort.
	 */
	private int times = 0;
	/**
	 * Draft flag of the current publish, read again when a video finishes uploading and its item
	 * is sent.
	 */
	private boolean isDraft;
	/**
	 * Listener of the current publish, used by every request and upload callback to report the
	 * result.
	 */
	private OnLoadHttpListener loadHttpListener;
	/**
	 * Supplied by the caller; uploadV gives it a new callback and file list on each run.
	 */
	private VODUploadClient uploader;
	/**
	 * Videos still waiting for upload credentials; it rises as publishEdit finds them and falls as
	 * each credential reply arrives, and uploadV starts when it reaches zero.
	 */
	private int videoUpCount;
	/**
	 * One map per video with keys path, auth and address, filled from credential replies and read
	 * by uploadV and onUploadStarted.
	 */
	private ArrayList<HashMap<String, String>> videoPaths;
	/**
	 * Ids of saved items that have become blank and must be deleted on the server.
	 */
	private ArrayList<Long> ids;
	/**
	 * Items of the current publish, kept so upload callbacks can find the item a finished file
	 * belongs to.
	 */
	private List<ProcessEntity> processEntities;

	private static final String TAG = "TechProcessDetailPublis";

	public TechProcessDetailPublishModel(VODUploadClient uploader) {
		this.uploader = uploader;
	}

	public void loadData(int processId,
			final OnLoadHttpListener loadHttpListener) {

		ApiHelper.getInstance().TechnologicalDetailsListRequest(processId,
				new HttpUtil.CallBackResultPost() {

					@Override
					public void jsonCallback(JSONObject jsonObject) {
						loadHttpListener.onSuccess(jsonObject);
					}

					@Override
					public void errorCallback(JSONObject errorObj) {
						loadHttpListener.onFailure(errorObj);
					}
				});

	}

	public void deleteItem(int processId,
			final OnLoadHttpListener loadHttpListener) {

		ApiHelper.getInstance().DeleteTechnologicalRequest(processId,
				new HttpUtil.CallBackResultPost() {

					@Override
					public void jsonCallback(JSONObject jsonObject) {
						loadHttpListener.onSuccess(jsonObject);
					}

					@Override
					public void errorCallback(JSONObject errorObj) {
						loadHttpListener.onFailure(errorObj);
					}
				});

	}

	/**
	 * A null or empty list sends nothing, and the listener is then never called; publishEdit
	 * counts the delete only when ids is non-empty for this reason.
	 */
	public void deleteDetailItems(int processId, ArrayList<Long> ids,
			final OnLoadHttpListener loadHttpListener) {

		if (ids != null && ids.size() > 0) {
			ApiHelper.getInstance().DeleteTechnologicalDetailsRequest(
					processId, ids, new HttpUtil.CallBackResultPost() {

						@Override
						public void jsonCallback(JSONObject jsonObject) {
							loadHttpListener.onSuccess(jsonObject);
						}

						@Override
						public void errorCallback(JSONObject errorObj) {
							loadHttpListener.onFailure(errorObj);
						}
					});
		}

	}

	public void addStone(String barCode, final OnLoadHttpListener loadHttpListener) {

		ApiHelper.getInstance().SearchStonePartRequest(barCode, 1,
				new HttpUtil.CallBackResultPost() {

					@Override
					public void jsonCallback(JSONObject jsonObject) {
						loadHttpListener.onSuccess(jsonObject);
					}

					@Override
					public void errorCallback(JSONObject errorObj) {
						loadHttpListener.onFailure(errorObj);
					}
				});

	}

	/**
	 * Publishes each non-blank item, deletes saved items that have become blank, saves the bar
	 * code if one is given, and reports a single result to listener.
	 */
	public void publishEdit(int processId, boolean isDraft,
			List<ProcessEntity> processEntities, String barCode,
			final OnLoadHttpListener listener) {

		this.processEntities = processEntities;
		this.isDraft = isDraft;
		this.loadHttpListener = listener;
		// A publish starts with nothing pending, also after an earlier one failed half way.
		times = 0;
		videoUpCount = 0;
		videoPaths = new ArrayList<HashMap<String, String>>();
		ids = new ArrayList<Long>();
		for (int m = 0; m < processEntities.size(); m++) {
			for (int n = 0; n < processEntities.get(m).itemEntities.size(); n++) {
				// Items flagged isEmpty are skipped entirely: they are neither sent nor deleted.
				if (processEntities.get(m).itemEntities.get(n).isEmpty) {
					continue;
				}
				// An item with no text and no video is blank if it has no images or only images
				// flagged isEmpty. A blank item with a saved id goes to ids for deletion; one with
				// id 0 is simply dropped.
				if ((processEntities.get(m).itemEntities.get(n).description == null || processEntities
						.get(m).itemEntities.get(n).description.trim()
						.isEmpty())
						&& (processEntities.get(m).itemEntities.get(n).videoModel == null)) {
					if (processEntities.get(m).itemEntities.get(n).imageList
							.size() == 0) {
						if (processEntities.get(m).itemEntities.get(n).id != 0L) {
							ids.add(processEntities.get(m).itemEntities.get(n).id);
						}
						continue;
					} else {
						int imageCount = 0;
						for (int i = 0; i < processEntities.get(m).itemEntities
								.get(n).imageList.size(); i++) {
							if (processEntities.get(m).itemEntities.get(n).imageList
									.get(i).isEmpty) {
								imageCount++;
							}
						}
						// Example: three images all flagged isEmpty give imageCount 3, equal to
						// the size, so the item is blank; one real image keeps it.
						if (imageCount == processEntities.get(m).itemEntities
								.get(n).imageList.size()) {
							if (processEntities.get(m).itemEntities.get(n).id != 0L) {
								ids.add(processEntities.get(m).itemEntities
										.get(n).id);
							}
							continue;
						}
					}
				}
				// Each item that gets here costs one request: times rises now and publishSingle's
				// success lowers it.
				times++;
				processEntities.get(m).itemEntities.get(n).sort = times;
				// An item with a local video path needs credentials and an upload before its edit
				// request, so its unit in times stays raised until the upload finishes.
				if (processEntities.get(m).itemEntities.get(n).videoModel != null
						&& processEntities.get(m).itemEntities.get(n).videoModel.videoPath != null) {
					videoUpCount++;
					if (videoPaths == null) {
						videoPaths = new ArrayList<HashMap<String, String>>();
					}
					uploadVideoBefore(processEntities, m, n);
				} else {
					publishSingle(isDraft, processEntities, m, n);
				}
			}
		}

		// The whole delete counts as one pending request, however many ids it carries.
		if (ids.size() > 0) {
			times++;
		}

		deleteDetailItems(processId, ids, new OnLoadHttpListener() {

			@Override
			public void onSuccess(Object object) {
				// Takes back the single unit added for the delete.
				if (ids.size() > 0) {
					times--;
				}

				// Example: two items sent plus one delete give times 3; if the delete finishes
				// first, times drops to 2, so success waits for both edits.
				if (times == 0) {
					loadHttpListener.onSuccess(object);
				}
			}

			@Override
			public void onFailure(Object object) {
				// A delete failure passes the raw error object, while edit and bar code failures
				// pass Utility.showErrorMsg's result.
				loadHttpListener.onFailure(object);
			}
		});

		// A null barCode skips this request; any non-null value is sent and counted.
		if (barCode != null) {
			times++;
			ApiHelper.getInstance().TechnologicalBarCodeRequest(processId,
					barCode, new HttpUtil.CallBackResultPost() {

						@Override
						public void jsonCallback(JSONObject jsonObject) {
							times--;
							if (times == 0) {
								loadHttpListener.onSuccess(jsonObject);
							}
						}

						@Override
						public void errorCallback(JSONObject errorObj) {
							loadHttpListener.onFailure(Utility.showErrorMsg(errorObj));
						}
					});
		}

		// Zero here means no item, delete or bar code request was queued, so no callback would
		// ever reach the listener; the fixed empty-content message is reported instead.
		if (times == 0) {
			loadHttpListener.onFailure("发布内容为空!");
		}

	}

	/**
	 * Publishes without the draft flag and deletes the caller's ids. Unlike the first overload,
	 * every item not flagged isEmpty is sent, including ones without content, and the delete is
	 * never counted in times.
	 */
	public void publishEdit(int processId,
			List<ProcessEntity> processEntities, ArrayList<Long> ids,
			String barCode, final OnLoadHttpListener listener) {

		this.processEntities = processEntities;
		// The field, not a parameter, carries this flag into publishSingle below and into later
		// upload callbacks.
		this.isDraft = false;
		this.loadHttpListener = listener;
		times = 0;
		videoUpCount = 0;
		videoPaths = new ArrayList<HashMap<String, String>>();

		for (int m = 0; m < processEntities.size(); m++) {
			for (int n = 0; n < processEntities.get(m).itemEntities.size(); n++) {
				if (processEntities.get(m).itemEntities.get(n).isEmpty) {
					continue;
				}
				times++;

				processEntities.get(m).itemEntities.get(n).sort = times;
				if (processEntities.get(m).itemEntities.get(n).videoModel != null
						&& processEntities.get(m).itemEntities.get(n).videoModel.videoPath != null) {
					videoUpCount++;
					if (videoPaths == null) {
						videoPaths = new ArrayList<HashMap<String, String>>();
					}
					uploadVideoBefore(processEntities, m, n);
				} else {
					publishSingle(isDraft, processEntities, m, n);
				}
			}
		}

		// Both callbacks are empty, so a delete error is never reported and success does not wait
		// for the delete.
		deleteDetailItems(processId, ids, new OnLoadHttpListener() {

			@Override
			public void onSuccess(Object object) {

			}

			@Override
			public void onFailure(Object object) {

			}
		});

		if (barCode != null) {
			times++;
			ApiHelper.getInstance().TechnologicalBarCodeRequest(processId,
					barCode, new HttpUtil.CallBackResultPost() {

						@Override
						public void jsonCallback(JSONObject jsonObject) {
							times--;
							if (times == 0) {
								loadHttpListener.onSuccess(jsonObject);
							}
						}

						@Override
						public void errorCallback(JSONObject errorObj) {
							loadHttpListener.onFailure(Utility.showErrorMsg(errorObj));
						}
					});
		}

		// As in the first overload: nothing sent means nothing will report back.
		if (times == 0) {
			loadHttpListener.onFailure("发布内容为空!");
		}


	}

	/**
	 * Sends one item's edit request. Success decrements the counter and reports once it reaches
	 * zero. Failure leaves the counter as is, so no success follows it, and it reports the message
	 * from Utility.showErrorMsg at once.
	 */
	public void publishSingle(boolean isDraft,
			List<ProcessEntity> processEntities, int m, int n) {
		// For a video item the video model passed here carries the videoId that uploadVideoBefore
		// stored.
		ApiHelper.getInstance().EditTechnologicalDetailsRequest(
				processEntities.get(m).itemEntities.get(n).id,
				processEntities.get(m).processId,
				processEntities.get(m).processType,
				processEntities.get(m).itemEntities.get(n).imageList,
				processEntities.get(m).itemEntities.get(n).videoModel,
				processEntities.get(m).itemEntities.get(n).description,
				processEntities.get(m).itemEntities.get(n).sort, isDraft,
				new HttpUtil.CallBackResultPost() {

					@Override
					public void jsonCallback(JSONObject jsonObject) {
						times--;
						if (times == 0) {
							loadHttpListener.onSuccess(jsonObject);
						}
					}

					@Override
					public void errorCallback(JSONObject errorObj) {
						loadHttpListener
								.onFailure(Utility.showErrorMsg(errorObj));
					}
				});
	}

	/**
	 * Registers upload callbacks, queues the file of each entry in videoPaths and starts the
	 * client. A credential reply calls it once videoUpCount reaches zero, so all files go in one
	 * batch.
	 */
	public void uploadV() {
		LogUtil.d(TAG, "----------uploadV--" + uploader.listFiles().size());
		uploader.init(new VODUploadCallback() {

			@Override
			public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
				videoUpCount--;
				for (int m = 0; m < processEntities.size(); m++) {
					for (int n = 0; n < processEntities.get(m).itemEntities
							.size(); n++) {
						if (processEntities.get(m).itemEntities.get(n).isEmpty) {
							continue;
						}
						if (processEntities.get(m).itemEntities.get(n).videoModel == null) {
							continue;
						}
						// Matches the finished file to its item by path and only then sends the
						// item's edit request, whose success lowers times.
						if (uploadFileInfo.getFilePath().equals(
								processEntities.get(m).itemEntities.get(n).videoModel.videoPath)) {
							publishSingle(isDraft, processEntities, m, n);
							break;
						}
					}
				}
				LogUtil.d(TAG, "----------success--"
						+ uploadFileInfo.getFilePath());
			}

			@Override
			public void onUploadFailed(UploadFileInfo uploadFileInfo,
					String code, String message) {
				LogUtil.d(TAG, "----fail-------" + uploadFileInfo.getFilePath()
						+ "------" + code + "---" + message);
				// Upload failure reports only the SDK's message text; times stays raised, so no
				// success follows.
				loadHttpListener.onFailure(message);
			}

			@Override
			public void onUploadProgress(UploadFileInfo uploadFileInfo,
					long uploadedSize, long totalSize) {
				LogUtil.d(TAG, "----progress-------"
						+ uploadFileInfo.getFilePath() + "------"
						+ (uploadedSize * 1.0 / totalSize));
			}

			@Override
			public void onUploadTokenExpired() {
				LogUtil.d(TAG, "----onUploadTokenExpired-------");
			}

			@Override
			public void onUploadRetry(String code, String message) {
				LogUtil.d(TAG, "----onUploadRetry-------");
			}

			@Override
			public void onUploadRetryResume() {
			}

			@Override
			public void onUploadStarted(UploadFileInfo uploadFileInfo) {
				LogUtil.d(TAG, "onUploadStarted ------------- ");
				// Gives the client the auth and address received for this file's path as its
				// upload starts.
				for (int i = 0; i < videoPaths.size(); i++) {
					if (uploadFileInfo.getFilePath().equals(
							videoPaths.get(i).get("path"))) {
						uploader.setUploadAuthAndAddress(uploadFileInfo,
								videoPaths.get(i).get("auth"),
								videoPaths.get(i).get("address"));
						LogUtil.d(
								TAG,
								"-------------"
										+ "-------"
										+ videoPaths.get(i).get("address"));
					}
				}
				LogUtil.d(TAG, "file path:" + uploadFileInfo.getFilePath()
						+ ", endpoint: " + uploadFileInfo.getEndpoint()
						+ ", bucket:" + uploadFileInfo.getBucket()
						+ ", object:" + uploadFileInfo.getObject()
						+ ", status:" + uploadFileInfo.getStatus());
			}
		});

		// Files left from an earlier run are removed, so each publish uploads only its own videos.
		uploader.clearFiles();
		for (int i = 0; i < videoPaths.size(); i++) {
			uploader.addFile(videoPaths.get(i).get("path"), getVodInfo());
		}
		uploader.start();
		LogUtil.d(TAG, "----------uploadV--" + uploader.listFiles().size());

	}

	/**
	 * Every queued file gets the same settings: watermark shown and processing enabled.
	 */
	private VodInfo getVodInfo() {
		VodInfo vodInfo = new VodInfo();

		vodInfo.setIsShowWaterMark(true);
		vodInfo.setIsProcess(true);
		return vodInfo;
	}

	/**
	 * Requests upload credentials for one item's video and stores them in videoPaths; the reply
	 * that brings videoUpCount to zero starts uploadV.
	 */
	public void uploadVideoBefore(final List<ProcessEntity> processEntities,
			final int m, final int n) {
		// If the size lookup throws, 0 is sent as the size.
		long fileSize = 0;
		try {
			fileSize = FileUtils
					.getFileSize(processEntities.get(m).itemEntities.get(n).videoModel.videoPath);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A null description is replaced by a fixed default title, which the item's later edit
		// request then also sends.
		if (processEntities.get(m).itemEntities.get(n).description == null) {
			processEntities.get(m).itemEntities.get(n).description = "销售的视频";
		}

		// Title rule: a description longer than 10 characters is cut to its first 10, an empty one
		// uses the default title, and anything else is sent whole.
		ApiHelper.getInstance().VodUploadRequest(
				null,
				processEntities.get(m).itemEntities.get(n).description
						.length() > 10 ? processEntities.get(m).itemEntities
						.get(n).description.substring(0, 10) : processEntities
						.get(m).itemEntities.get(n).description.isEmpty() ? "销售的视频"
						: processEntities.get(m).itemEntities.get(n).description,
				processEntities.get(m).itemEntities.get(n).videoModel.videoPath,
				fileSize, new HttpUtil.CallBackResultPost() {

					@Override
					public void jsonCallback(JSONObject jsonObject) {
						// Counting down here, not at upload, makes uploadV wait until every video
						// has its credentials before any file is queued.
						videoUpCount--;
						String uploadAuth = JSONUtil.getString(
								JSONUtil.getJSONObject(jsonObject, "data",
										null), "UploadAuth", null);
						String uploadAddress = JSONUtil.getString(
								JSONUtil.getJSONObject(jsonObject, "data", null),
								"UploadAddress", null);
						// The VideoId from the reply is stored in the item's video model, so the
						// later edit request carries it.
						processEntities.get(m).itemEntities.get(n).videoModel.videoId = JSONUtil
								.getString(JSONUtil.getJSONObject(jsonObject,
										"data", null), "VideoId", null);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("auth", uploadAuth);
						hashMap.put("address", uploadAddress);
						hashMap.put("path",
								processEntities.get(m).itemEntities.get(n).videoModel.videoPath);
						videoPaths.add(hashMap);

						if (videoUpCount == 0) {
							uploadV();
						}

					}

					@Override
					public void errorCallback(JSONObject errorObj) {
						// A failed reply never lowers videoUpCount, so uploadV does not run for
						// this publish.
						loadHttpListener.onFailure(errorObj);
					}
				});

	}

}
