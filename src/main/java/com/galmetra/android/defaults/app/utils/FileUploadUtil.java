/*
 * Uploads local files or images to a server as a multipart/form-data POST over HttpURLConnection
 * and parses each JSON response into a FileUploadResult with Gson. The static Rx methods first ask
 * UcService for an upload URL. In flatMap they compress each image, wrap it in a FormFile with a
 * random name, and pass it to the instance method upLoadGetFileResult. Every instance method goes
 * through httpUpload, which opens the connection, writes optional parameter parts, one file part
 * and the closing boundary, then reads the body only on status 200. Failures are caught and come
 * back as null results rather than exceptions.
 */
package com.galmetra.android.defaults.app.utils;

import com.google.gson.Gson;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.business.domain.FormFile;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.mc.file.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import rx.Observable;
import rx.functions.Func1;

/**
 * Instances hold only constant fields, so the static entry points create a fresh instance for each
 * upload.
 */
public class FileUploadUtil {
    /**
     * Content type written into the file part header by every static entry point, even though the
     * data is a compressed image.
     */
    public static final String FILE_TYPE = "application/octet-stream";
    public static final String IMAGE_TYPE = "image/*";
    public static final String MUTI_TYPE = "mutiType";
    private final String UTF_8 = "UTF-8";
    /**
     * The same boundary goes into the Content-Type header and in front of every body part and the
     * closing marker, so the server can only split the body if these match.
     */
    private final String BOUNDARY = "---7d4a6d158c9";

    /**
     * Fetches the upload URL with flag true, then uploads one compressed image. The single emitted
     * item is null when the upload or the JSON parse fails, because Observable.just wraps whatever
     * the instance method returns.
     */
    public static Observable<FileUploadResult> upLoadGetFileResult(final String localPath) {
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<String> observable = ucService.getImgUploadUrl(true);

        Observable<FileUploadResult> resultObservable = observable.flatMap(new Func1<String,
                Observable<FileUploadResult>>() {
            @Override
            public Observable<FileUploadResult> call(String imgUploadUrl) {
                FormFile formFile = new FormFile();
                InputStream inputStream = ImageCompressUtil.compressImage(localPath);
                formFile.setData(inputStream);
                File file = new File(localPath);
                // The UUID loses its dashes, leaving 32 hex characters, and gets the extension
                // FileUtil.getExtensionName takes from the local name. For example, "photo.jpg"
                // becomes those 32 characters followed by ".jpg".
                formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(file.getName()));
                formFile.setFormName("file");
                formFile.setContentType(FileUploadUtil.FILE_TYPE);
                FileUploadResult resultList = new FileUploadUtil().upLoadGetFileResult
                        (imgUploadUrl, formFile);
                return Observable.just(resultList);
            }
        });
        return resultObservable;
    }

    /**
     * Same steps as upLoadGetFileResult(String), but asks getImgUploadUrl with flag false.
     */
    public static Observable<FileUploadResult> upLoadSignGetFileResult(final String localPath) {
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<String> observable = ucService.getImgUploadUrl(false);

        Observable<FileUploadResult> resultObservable = observable.flatMap(new Func1<String,
                Observable<FileUploadResult>>() {
            @Override
            public Observable<FileUploadResult> call(String imgUploadUrl) {
                FormFile formFile = new FormFile();
                InputStream inputStream = ImageCompressUtil.compressImage(localPath);
                formFile.setData(inputStream);
                File file = new File(localPath);
                formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(file.getName()));
                formFile.setFormName("file");
                formFile.setContentType(FileUploadUtil.FILE_TYPE);
                FileUploadResult resultList = new FileUploadUtil().upLoadGetFileResult
                        (imgUploadUrl, formFile);
                return Observable.just(resultList);
            }
        });
        return resultObservable;
    }

    /**
     * Fetches one URL with flag true and uploads every path against it in list order. The result
     * has one entry per path, and an entry is null when that upload failed. An empty path list
     * yields an empty list.
     */
    public static Observable<List<FileUploadResult>> upLoadGetFileResultList(final List<String> localPaths) {
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<String> observable = ucService.getImgUploadUrl(true);

        Observable<List<FileUploadResult>> resultObservable = observable.flatMap(new Func1<String,
                Observable<List<FileUploadResult>>>() {
            @Override
            public Observable<List<FileUploadResult>> call(String imgUploadUrl) {
                List<FileUploadResult> list = new ArrayList<>();
                // Uploads run one after another inside flatMap and each blocks on the network, so
                // the whole call runs on the thread the subscriber's scheduler provides.
                for (int i = 0; i < localPaths.size(); i++) {
                    FormFile formFile = new FormFile();
                    String localPath = localPaths.get(i);
                    InputStream inputStream = ImageCompressUtil.compressImage(localPath);
                    formFile.setData(inputStream);
                    File file = new File(localPath);
                    formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(file.getName()));
                    formFile.setFormName("file");
                    formFile.setContentType(FileUploadUtil.FILE_TYPE);
                    FileUploadResult resultList = new FileUploadUtil().upLoadGetFileResult
                            (imgUploadUrl, formFile);
                    list.add(resultList);
                }
                return Observable.just(list);
            }
        });
        return resultObservable;
    }

    /**
     * Same loop as upLoadGetFileResultList, except the caller chooses the flag passed to
     * getImgUploadUrl.
     */
    public static Observable<List<FileUploadResult>> upLoadPhotoWallGetFileResultList(final List<String> localPaths, boolean isSystemUploadUrl) {
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<String> observable = ucService.getImgUploadUrl(isSystemUploadUrl);

        Observable<List<FileUploadResult>> resultObservable = observable.flatMap(new Func1<String,
                Observable<List<FileUploadResult>>>() {
            @Override
            public Observable<List<FileUploadResult>> call(String imgUploadUrl) {
                List<FileUploadResult> list = new ArrayList<>();
                for (int i = 0; i < localPaths.size(); i++) {
                    FormFile formFile = new FormFile();
                    String localPath = localPaths.get(i);
                    InputStream inputStream = ImageCompressUtil.compressImage(localPath);
                    formFile.setData(inputStream);
                    File file = new File(localPath);
                    formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(file.getName()));
                    formFile.setFormName("file");
                    formFile.setContentType(FileUploadUtil.FILE_TYPE);
                    FileUploadResult resultList = new FileUploadUtil().upLoadGetFileResult
                            (imgUploadUrl, formFile);
                    list.add(resultList);
                }
                return Observable.just(list);
            }
        });
        return resultObservable;
    }

    /**
     * 上传文件成功获取url
     */
    public List<String> upLoadGetFileUrl(String url, List<FormFile> files) {
        // Returns null for a null or empty list. It also returns null as soon as any upload gives
        // no body, which discards URLs already collected. A body that fails to parse is skipped,
        // so the list can be shorter than files.
        List<String> resultUrls = new ArrayList<String>();

        if ((files == null) || (files.size() == 0)) {
            return null;
        }

        for (int i = 0; i < files.size(); i++) {
            FormFile formFile = files.get(i);
            // Parameters are passed as null, so the request body holds only the file part and the
            // closing boundary.
            byte[] resultData = httpUpload(url, null, formFile);
            if (resultData == null) {
                return null;
            }

            try {
                String json = new String(resultData, UTF_8);
                FileUploadResult uploadResult = new Gson().fromJson(json, FileUploadResult.class);
                if (uploadResult != null) {
                    resultUrls.add(uploadResult.getSignedUrl());
                }
            } catch (Exception e) {

            }
        }
        return resultUrls;

    }

    /**
     * 上传文件成功获取fileId
     */
    public List<String> upLoadGetFileId(String url, List<FormFile> files) {
        // Same failure rules as upLoadGetFileUrl, but collects getStoredFileId from each parsed
        // response instead of the signed URL.
        List<String> resultUrls = new ArrayList<String>();

        if ((files == null) || (files.size() == 0)) {
            return null;
        }

        for (int i = 0; i < files.size(); i++) {
            FormFile formFile = files.get(i);
            byte[] resultData = httpUpload(url, null, formFile);
            if (resultData == null) {
                return null;
            }

            try {
                String json = new String(resultData, UTF_8);
                FileUploadResult uploadResult = new Gson().fromJson(json, FileUploadResult.class);
                if (uploadResult != null) {
                    resultUrls.add(uploadResult.getStoredFileId());
                }
            } catch (Exception e) {

            }
        }
        return resultUrls;
    }

    /**
     * Returns null in three cases: formFile is null, httpUpload gives no body (status other than
     * 200 or an exception), or the body cannot be parsed into FileUploadResult.
     */
    public FileUploadResult upLoadGetFileResult(String url, FormFile formFile) {
        FileUploadResult result = null;
        if (formFile != null) {
            byte[] resultData = httpUpload(url, null, formFile);
            if (resultData != null) {
                try {
                    String json = new String(resultData, UTF_8);
                    result = new Gson().fromJson(json, FileUploadResult.class);
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Keeps whole parsed results. It returns null for empty input or on the first upload with no
     * body, and skips bodies that fail to parse.
     */
    public List<FileUploadResult> upLoadGetFileResult(String url, List<FormFile> files) {
        List<FileUploadResult> result = new ArrayList<>();

        if ((files == null) || (files.size() == 0)) {
            return null;
        }

        for (int i = 0; i < files.size(); i++) {
            FormFile formFile = files.get(i);
            byte[] resultData = httpUpload(url, null, formFile);
            if (resultData == null) {
                return null;
            }

            try {
                String json = new String(resultData, UTF_8);
                FileUploadResult uploadResult = new Gson().fromJson(json, FileUploadResult.class);
                if (uploadResult != null) {
                    result.add(uploadResult);
                }
            } catch (Exception e) {

            }
        }
        return result;
    }


    /**
     * Writes in a fixed order: parameter parts, the file part, then the closing boundary. Only
     * after that does it read the response code. Returns null for a null url, a non-200 status, or
     * any exception along the way.
     */
    private byte[] httpUpload(String url, Map<String, String> parameters,
                              FormFile file) {
        byte[] resultBytes = null;
        if (url != null) {

            HttpURLConnection conn = null;
            OutputStream outputStream = null;
            InputStream inputStream = null;
            try {
                conn = getHttpClient(url);
                outputStream = conn.getOutputStream();
                sendUploadParameters(outputStream, parameters);
                sendFilesData(outputStream, file);
                // With this boundary the closing line is "-----7d4a6d158c9--\r\n": two dashes, the
                // boundary, then two more dashes, marking the end of the multipart body.
                byte[] requestEnd = ("--" + BOUNDARY + "--\r\n")
                        .getBytes(UTF_8);
                outputStream.write(requestEnd);
                outputStream.flush();
                // getResponseCode completes the request and waits for the reply. Any status other
                // than 200 leaves resultBytes null.
                int retCode = conn.getResponseCode();
                if (retCode == 200) {
                    inputStream = conn.getInputStream();
                    resultBytes = getResultData(inputStream);
                }

            } catch (Exception e) {
            } finally {
                // Runs even when getHttpClient or getOutputStream throws, so conn and the streams
                // may still be null here. releaseResource tolerates that.
                releaseResource(conn, outputStream, inputStream);
            }
        }
        return resultBytes;
    }

    /**
     * Only configures the request. The connection is made when httpUpload calls getOutputStream,
     * which throws unless setDoOutput(true) was set first.
     */
    private HttpURLConnection getHttpClient(String actionUrl) throws Exception {
        URL url = new URL(actionUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        /** 允许Input、Output，不使用Cache */
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Charset", UTF_8);
        /** 设置边界 */
        connection.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + BOUNDARY);

        return connection;
    }

    /**
     * 传参数
     */
    private void sendUploadParameters(OutputStream outputStream,
                                      Map<String, String> params) throws Exception {
        // A null map writes nothing. Each entry becomes a part: a boundary line, a
        // Content-Disposition line naming the key, a blank line, the value, then CRLF. All parts
        // are encoded as UTF-8 in one write.
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                sb.append("--");
                sb.append(BOUNDARY);
                sb.append("\r\n");
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n");
                sb.append(entry.getValue());
                sb.append("\r\n");
            }

            byte[] paramsData = sb.toString().getBytes(UTF_8);
            outputStream.write(paramsData);
        }

    }

    /**
     * 传文件
     */
    private void sendFilesData(OutputStream outputStream, FormFile file)
            throws Exception {
        // A null file writes nothing, leaving a body with only the closing boundary.
        if (file != null) {
            String head = "--" + BOUNDARY + "\r\n";
            StringBuilder fileDataHead = new StringBuilder();
            fileDataHead.append("Content-Disposition: form-data;");
            fileDataHead.append("name=\"" + file.getFormName() + "\";");
            fileDataHead.append("filename=\"" + file.getFileName() + "\"\r\n");
            fileDataHead.append("Content-Type: " + file.getContentType()
                    + "\r\n\r\n");

            // The part header is a boundary line, a Content-Disposition line with the form name
            // and file name, and a Content-Type line, followed by the blank line that separates
            // headers from data.
            byte[] headData = (head + fileDataHead.toString()).getBytes(UTF_8);
            outputStream.write(headData);
            // Data may be a byte[] written whole, an InputStream copied in 512-byte chunks until
            // read returns -1, or any other object written as its UTF-8 toString. Null data throws
            // at toString, and httpUpload catches that.
            if (file.getData() instanceof byte[]) {
                byte[] byteData = (byte[]) file.getData();
                outputStream.write(byteData, 0, byteData.length);
            } else if (file.getData() instanceof InputStream) {
                byte[] buff = new byte[512];
                InputStream streamData = (InputStream) file.getData();
                int length = -1;
                while ((length = streamData.read(buff)) != -1) {
                    outputStream.write(buff, 0, length);
                }
            } else {
                byte[] byteData = file.getData().toString().getBytes(UTF_8);
                outputStream.write(byteData, 0, byteData.length);
            }
            // This CRLF ends the file data before the next boundary line.
            outputStream.write("\r\n".getBytes());
        }
    }

    /**
     * 获取响应数据
     */
    private static byte[] getResultData(InputStream inputStream)
            throws IOException {
        // Reads until end of stream, so the whole response is held in memory before it is
        // returned.
        ByteArrayOutputStream resultDataSteam = new ByteArrayOutputStream();
        byte[] buff = new byte[512];
        int length = -1;
        while ((length = inputStream.read(buff)) != -1) {
            resultDataSteam.write(buff, 0, length);
        }
        return resultDataSteam.toByteArray();
    }

    /**
     * 释放资源
     */
    private void releaseResource(HttpURLConnection conn,
                                 OutputStream outputStream, InputStream inputStream) {
        // Each close has its own try, so a null or failing resource does not stop the others.
        // inputStream stays null when the status was not 200.
        try {
            outputStream.close();
        } catch (Exception e) {

        }
        try {
            inputStream.close();
        } catch (Exception e) {

        }
        try {
            conn.disconnect();
        } catch (Exception e) {

        }
    }

}
