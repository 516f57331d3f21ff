/*
 * Runs the profile-image flow and some small lookups for the "me" screens. A camera capture
 * (request code 200) or an album pick (300) is started first. The caller's result handler then
 * opens MeCropImageActivity directly with the saved path, or passes the album result to
 * systemAlbumJumpToCropActivity, which resolves a file path and opens the same crop screen. Both
 * crop launches use request code 500 and are told apart by the RETURN_TYPE extra. The three upload
 * methods each ask UcService for an upload URL, compress the local image and post it; they differ
 * only in what FileUploadUtil returns. The static helpers map menu keys and Chinese filter labels
 * to H5 links, titles and query values, and the class keeps no fields.
 */
package com.galmetra.android.defaults.me.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.business.domain.FormFile;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.app.utils.FileUploadUtil;
import com.galmetra.android.defaults.app.utils.ImageCompressUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.me.ui.MeCropImageActivity;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.mc.file.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.functions.Func1;

public class MeUtil {
	/**
	 * The camera app writes the full image to the file at path, so that file, not the result
	 * Intent, carries the photo to the handler for request code 200. Any exception, such as no
	 * camera app being found, is logged and swallowed, so no result arrives and the caller sees no
	 * error.
	 */
	public void openCamera(Activity activity, String path) {
		try {
			//调用系统的照相机拍照
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指明存储图片或视频的地址URI
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
			activity.startActivityForResult(intent, 200);
		} catch (Exception e) {
			LogUtil.error("打开系统照相机异常", e);
		}
	}
	
	/**
	 * Works like the Activity overload, but the result goes to the fragment's onActivityResult
	 * rather than the host activity's.
	 */
	public void openCamera(Fragment fragment, String path) {
		try {
			//调用系统的照相机拍照
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指明存储图片或视频的地址URI
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
			fragment.startActivityForResult(intent, 200);
		} catch (Exception e) {
			LogUtil.error("打开系统照相机异常", e);
		}
	}
	
	/**
	 * The picked image comes back as a content Uri in the result Intent's data under request code
	 * 300, and systemAlbumJumpToCropActivity turns that Uri into a file path. A failure to launch
	 * is only logged.
	 */
	public void openSystemAlbum(Activity activity){
		try {
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(photoPickerIntent, 300);
		} catch (Exception e) {
			LogUtil.error("打开系统相册失败", e);
		}
	}
	
	public void openSystemAlbum(Fragment fragment){
		try {
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			fragment.startActivityForResult(photoPickerIntent, 300);
		} catch (Exception e) {
			LogUtil.error("打开系统相册失败", e);
		}
	}
	
	/**
	 * RETURN_TYPE "CAMERA" tells the crop screen that the photo came from openCamera, so path
	 * should be the one given there. The cropped result returns under request code 500.
	 */
	public void openCropActivity(Activity activity, String path) {
		Intent intent = new Intent(activity, MeCropImageActivity.class);
		intent.putExtra("RETURN_TYPE", "CAMERA");
		intent.putExtra("PHOTO_PATH", path);
		activity.startActivityForResult(intent, 500);
	}
	
	/**
	 * Works like the Activity overload, but fragment.getActivity() must be non-null, which means
	 * the fragment must be attached.
	 */
	public void openCropActivity(Fragment fragment, String path) {
		Intent intent = new Intent(fragment.getActivity(), MeCropImageActivity.class);
		intent.putExtra("RETURN_TYPE", "CAMERA");
		intent.putExtra("PHOTO_PATH", path);
		fragment.startActivityForResult(intent, 500);
	}
	
	/**
	 * Takes the album result Intent. A null Intent, as when the user backs out, does nothing. The
	 * Uri is queried for the MediaStore DATA column to get a file path. If no path is found, the
	 * method returns silently and the crop screen never opens.
	 */
	public void systemAlbumJumpToCropActivity(Activity activity,
			Intent data) {
		if (data != null) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = activity.getContentResolver().query(
					selectedImage, filePathColumn, null, null, null);
			String picturePath = getPicturePath(cursor, filePathColumn[0]);
			if (picturePath == null) {
				return;
			}
			
			Intent intent = new Intent(activity, MeCropImageActivity.class);
			// Shares request code 500 with openCropActivity, so the crop result handler must read
			// RETURN_TYPE if it needs to know where the image came from.
			intent.putExtra("RETURN_TYPE", "SYSTEM_ALBUM");
			intent.putExtra("PHOTO_PATH", picturePath);
			activity.startActivityForResult(intent, 500);
		}
	}
	
	/**
	 * Works like the Activity overload. It calls fragment.getActivity() twice, so the fragment
	 * must be attached or the query throws.
	 */
	public void systemAlbumJumpToCropActivity(Fragment fragment,
			Intent data) {
		if (data != null) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = fragment.getActivity().getContentResolver().query(
					selectedImage, filePathColumn, null, null, null);
			String picturePath = getPicturePath(cursor, filePathColumn[0]);
			if (picturePath == null) {
				return;
			}
			
			Intent intent = new Intent(fragment.getActivity(), MeCropImageActivity.class);
			intent.putExtra("RETURN_TYPE", "SYSTEM_ALBUM");
			intent.putExtra("PHOTO_PATH", picturePath);
			fragment.startActivityForResult(intent, 500);
		}
	}
	
	/**
	 * 相册所选图片的路径：查不到（无结果、无此列）时为null
	 */
	private String getPicturePath(Cursor cursor, String column) {
		if (cursor == null) {
			return null;
		}
		// The finally block closes the cursor on every way out, including when getString throws,
		// so callers must not close it themselves.
		try {
			// Only the first row is read, and an empty result gives null.
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(column);
				// getColumnIndex returns -1 when the provider left out the requested column.
				if (columnIndex >= 0) {
					return cursor.getString(columnIndex);
				}
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Nothing runs until the Observable is subscribed. getImgUploadUrl(true) emits the upload URL,
	 * and the flatMap then compresses the image and uploads it synchronously on the thread that
	 * emitted the URL. It emits one list of file ids. An exception thrown inside call ends the
	 * stream through onError.
	 */
	public Observable<List<String>> getFileServerId(final String localPath) {
		UcService ucService = ServiceManager.getService(UcService.class);
		Observable<String> observable=ucService.getImgUploadUrl(true);
		Observable<List<String>> resultObservable=observable.flatMap(new Func1<String, Observable<List<String>>>() {
			@Override
			public Observable<List<String>> call(String param) {
				List<FormFile> formFileList = new ArrayList<FormFile>();
				FormFile formFile = new FormFile();
				InputStream inputStream = ImageCompressUtil.compressImage(localPath);//压缩图片，生成InputStream,通过url传递给服务器
				formFile.setData(inputStream);
				File file = new File(localPath);
				// For example, a path ending in IMG_1.jpg gets a random UUID with its four dashes
				// removed (32 hex characters), a dot, and whatever FileUtil.getExtensionName
				// reports for IMG_1.jpg. Upload names therefore do not repeat, and the local name
				// is never sent.
				formFile.setFileName(UUID.randomUUID().toString().replaceAll("-","") + "."
						+ FileUtil.getExtensionName(file.getName()));
				formFile.setFormName("file");
				formFile.setContentType("application/octet-stream");
				formFileList.add(formFile);
				List<String> list= new FileUploadUtil().upLoadGetFileId(param, formFileList);
				return Observable.just(list);
			}
			});
		return resultObservable;
	}
	
	/**
	 * Uses the same pipeline as getFileServerId. Only the final call differs: the list holds what
	 * upLoadGetFileUrl returns for the single file.
	 */
	public Observable<List<String>> getFileServerPath(final String localPath) {
		UcService ucService = ServiceManager.getService(UcService.class);
		Observable<String> observable=ucService.getImgUploadUrl(true);
		Observable<List<String>> resultObservable=observable.flatMap(new Func1<String, Observable<List<String>>>() {
			@Override
			public Observable<List<String>> call(String param) {
				List<FormFile> formFileList = new ArrayList<FormFile>();
				FormFile formFile = new FormFile();
				InputStream inputStream = ImageCompressUtil.compressImage(localPath);//压缩图片，生成InputStream,通过url传递给服务器
				formFile.setData(inputStream);
				File file = new File(localPath);
				formFile.setFileName(UUID.randomUUID().toString().replaceAll("-","") + "."
						+ FileUtil.getExtensionName(file.getName()));
				formFile.setFormName("file");
				formFile.setContentType("application/octet-stream");
				formFileList.add(formFile);
				List<String> list= new FileUploadUtil().upLoadGetFileUrl(param, formFileList);
				return Observable.just(list);
			}
			});
		return resultObservable;
	}
	
	/**
	 * 上传获取返回值对象
	 */
	public Observable<List<FileUploadResult>> getFileResult(final String localPath) {
		UcService ucService = ServiceManager.getService(UcService.class);
		Observable<String> observable=ucService.getImgUploadUrl(true);
		Observable<List<FileUploadResult>> resultObservable=observable.flatMap(new Func1<String, Observable<List<FileUploadResult>>>() {
			@Override
			public Observable<List<FileUploadResult>> call(String param) {
				List<FormFile> formFileList = new ArrayList<FormFile>();
				FormFile formFile = new FormFile();
				InputStream inputStream = ImageCompressUtil.compressImage(localPath);//压缩图片，生成InputStream,通过url传递给服务器
				formFile.setData(inputStream);
				File file = new File(localPath);
				formFile.setFileName(UUID.randomUUID().toString().replaceAll("-","") + "."
						+ FileUtil.getExtensionName(file.getName()));
				formFile.setFormName("file");
				formFile.setContentType("application/octet-stream");
				formFileList.add(formFile);
				// This is the only line that differs from the other two upload methods. The
				// single-element form list yields whatever list of result objects
				// upLoadGetFileResult builds.
				List<FileUploadResult> list= new FileUploadUtil().upLoadGetFileResult(param, formFileList);
				return Observable.just(list);
			}
			});
		return resultObservable;
	}
	
	/**
	 * Joins GlobalH5UrlDefine.protocol, AppEnvConstants.host, a path and a page fragment chosen by
	 * field. For example, "my_level" gives protocol+host+"/wx/html/front/index.do?#/myLevel". An
	 * unknown or null field matches no branch and yields only protocol+host. Every result passes
	 * through getWeiXinLink.
	 */
	public static String getFunctionLink(String field){
		
		StringBuilder functionLink = new StringBuilder();
		String functionParam = "";
		//拼接协议域名部分
		functionLink.append(GlobalH5UrlDefine.protocol);
		functionLink.append(AppEnvConstants.host);
		if("sign_center".equals(field)){//签到连接
			functionLink.append("/wx/html/front/index.do?");
			functionLink.append("#/");
			functionParam = "mySign";
		}else if("my_card".equals(field)) {//我的名片
			functionLink.append("/imall/html/user/mobile/");
			functionParam = "myCard.do?";
		}else if("my_level".equals(field)) {//我的等级
			functionLink.append("/wx/html/front/index.do?");
			functionLink.append("#/");
			functionParam = "myLevel";
		}else if("my_collection".equals(field)) {//我的收藏
			functionLink.append("/wx/html/front/index.do?");
			functionLink.append("#/");
			functionParam = "myCollection";
		} else if("my_cos".equals(field)) {//在线客服
			functionLink.append("/wx/html/front/index.do?");
			functionLink.append("#/");
			functionParam = "myCos";
		} else if("imall_exchange_record".equals(field)) {//我的兑换记录
			functionLink.append("/imall/html/user/mobile/");
			functionParam = "exchangeRecord.do?";
		}else if("my_publish".equals(field)) {//我的发布
			functionLink.append("/wx/html/front/index.do?");
			functionLink.append("#/");
			functionParam = "myPublish";
		}else if("my_comment".equals(field)) {//我的评论
			functionLink.append("/wx/html/front/index.do?");
			functionLink.append("#/");
			functionParam = "myComment";
		}else if("guang_hua_fulishe".equals(field)){//福利社
			functionLink.append("/imall/html/user/mobile/");
			functionLink.append("mobileIndex.do?");
			functionLink.append("channel="+"ME");
			functionLink.append("&device_info="+ DeviceInfoUtil.getDeviceInfo());
			functionLink.append("&os_version="+DeviceInfoUtil.getPhoneOsVersion());
		}
		functionLink.append(functionParam);
		//如果是微信对应的方式，需要重新定义连接
		return getWeiXinLink(functionLink.toString());
	}
	
	/**
	 * Returns a localized title for the same keys that getFunctionLink accepts. An unknown or null
	 * key gives "". When adding a key, update both methods.
	 */
	public static String getFunctionTitle(String field){
		String funtionTitle="";
		if("sign_center".equals(field)){//签到连接
			funtionTitle = ResourcesUtils.getString(R.string.me_main_function_sign);
		}else if("my_card".equals(field)) {//我的名片
			funtionTitle = ResourcesUtils.getString(R.string.me_main_function_card);
		}else if("my_level".equals(field)) {//我的等级
			funtionTitle = ResourcesUtils.getString(R.string.me_main_function_level);
		}else if("imall_exchange_record".equals(field)) {//我的兑换记录
			funtionTitle = ResourcesUtils.getString(R.string.me_main_function_exchange_record);
		} 	else if("my_cos".equals(field)) {//在线客服
			funtionTitle = ResourcesUtils.getString(R.string.me_main_function_service);
		}else if("my_collection".equals(field)) {//我的收藏
			funtionTitle = ResourcesUtils.getString(R.string.me_main_function_my_collection);
		}else if("my_publish".equals(field)) {//我的发布
			funtionTitle = ResourcesUtils.getString(R.string.me_main_function_my_publish);
		}else if("my_comment".equals(field)) {//我的评论
			funtionTitle = ResourcesUtils.getString(R.string.me_main_function_my_comment);
		}else if("guang_hua_fulishe".equals(field)){//福利社
			funtionTitle = ResourcesUtils.getString(R.string.me_main_function_fulishe);
		}
		return funtionTitle;
	}
	/**
	 * 处理微信链接，将链接开头的http协议替换为微信对应的协议
	 */
	public static String getWeiXinLink(String link){
		// Replaces only the first match of GlobalH5UrlDefine.http with wxProtocol. Any /wx/html/
		// link is passed to replaceFirst and stays unchanged if the text is absent. An
		// /imall/html/ link is rewritten only when the text is present. link must be non-null.
		if(link.contains("/wx/html/")||(link.contains("/imall/html/") && link.contains(GlobalH5UrlDefine.http))){//只适用于头部包含http://的
			return link.replaceFirst(GlobalH5UrlDefine.http,GlobalH5UrlDefine.wxProtocol);
		}else{
			return link;
		}
	}
	/**
	 * 根据不同的我的学习  切换对应的不同参数
	 */
	public static String getStudyType(String studyType) {
		// studyType must be non-null because equals is called on it. An unmatched label returns
		// "". For example, "最近到期" gives "LIMITTIME".
		String type = "";
		if (studyType.equals("最近学习")) {
			type = "STUDYTIME";
		} else if (studyType.equals("最近分配")) {
			type = "TASKTIME";
		} else if (studyType.equals("最近到期")) {
			type = "LIMITTIME";
		}
		return type;
	}
	/**
	 * 根据不同的状态，切换不同的状态参数
	 */
	public static String getStudySchedule(String studySchedule){
		String schedule = "";
		// "全部" and "学习进度" both select all four statuses as one comma-separated value. "进行中"
		// returns STUDY together with HAS_EXPIRED. An unmatched label gives "", and a null label
		// throws.
		if (studySchedule.equals("全部")||studySchedule.equals("学习进度")) {
			schedule = "STUDY,NOT_STARTED,HAS_EXPIRED,HAS_ENDED";
		} else if (studySchedule.equals("已完成")) {
			schedule = "HAS_ENDED";
		} else if (studySchedule.equals("未学习")) {
			schedule = "NOT_STARTED";
		} else if (studySchedule.equals("进行中")) {
			schedule = "STUDY,HAS_EXPIRED";
		}
		return schedule;
	}
}
