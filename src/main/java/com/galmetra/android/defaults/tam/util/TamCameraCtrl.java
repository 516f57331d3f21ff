/*
 * Drives an android.hardware.Camera for a capture screen. It opens and swaps the front and back
 * cameras onto a SurfaceHolder, picks preview and picture sizes, and writes captured bytes to a
 * new cache file. The camera, Parameters and cameraPosition fields are shared state: setCamera
 * reloads parameters from the live camera, setPictureSize edits them, and saveToLocal later reads
 * the chosen picture size from them. cameraPosition starts at 1 and switchCamera flips it;
 * saveToSDCard mirrors the saved image only when it is 0.
 */
package com.galmetra.android.defaults.tam.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * 照相机公共类
 */
public class TamCameraCtrl {
    //Activity
    private Activity activity;
    //相机holder
    private SurfaceHolder holder;
    //相机
    public Camera camera = null;
    //相机设置
    private Parameters parameters;
    //屏幕宽度
    private int screenWidth;
    //当前摄像头(1 后置, 0 前置)及预览角度
    public int cameraPosition = 1,orientations;

    /**
     * screenWidth is kept for setCamera, which passes it on to setPictureSize.
     */
    public TamCameraCtrl(Activity activity, SurfaceHolder holder, Camera camera, Parameters parameters, int screenWidth) {
        this.activity = activity;
        this.holder = holder;
        this.camera = camera;
        this.parameters = parameters;
        this.screenWidth = screenWidth;
    }

    /**
     * 照片保存
     * @param data
     * @return
     * @throws IOException
     */
    public String saveToSDCard(byte[] data) throws IOException {
        // The captured bytes are written unchanged to a fresh file from QaAndWbCommunal; a write
        // failure propagates as IOException.
        File file = QaAndWbCommunal.generateFile();
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(data);
        fos.close();
        // Front-camera shots are rewritten in place as mirrored images, so the returned path is
        // the same in both cases.
        if(cameraPosition == 0){
        	saveToLocal(file.getPath());
        }
        return file.getPath();
    }
    
    public String saveToLocal(String fileSource){
    	 Bitmap bm = BitmapFactory.decodeFile(fileSource);
    	 Matrix matrix = new Matrix();  
    	 // Scaling x by -1 flips the image left to right. The crop uses the picture size stored in
    	 // parameters, so the decoded bitmap must be at least that large.
    	 matrix.postScale(-1, 1);
		 Size size = parameters.getPictureSize();
		 Bitmap convertBmp = Bitmap.createBitmap(bm, 0, 0, size.width, size.height, matrix, true);  
		 FileOutputStream fos = null;
        try {  
            // 创建并写入文件  
            fos = new FileOutputStream(new File(fileSource));  
        } catch (FileNotFoundException e) {    
            e.printStackTrace();
        }
        // Re-encodes the mirrored bitmap as JPEG at quality 100 over the same file.
        convertBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);  
        try {  
            fos.close();  
            fos.flush();
        } catch (IOException e) {    
            e.printStackTrace();
        }
        return fileSource;
	}

    /**
     * 照相角度转化
     * @param activity
     * @return
     */
    public static int getPreviewDegree(Activity activity) {
        int degree = 0;
        //获取当前屏幕旋转角度
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        //获取具体旋转角度
        switch (rotation) {
            // Each case gives (90 - rotation) mod 360: ROTATION_0 gives 90, ROTATION_90 gives 0,
            // ROTATION_180 gives 270 and ROTATION_270 gives 180.
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        return degree;
    }

    /**
     * 设置照片尺寸
     */
    public void setPictureSize(int screenWidth) {
        //获取所有支持的照片尺寸
        List<Size> pictureSizeList = parameters.getSupportedPictureSizes();
        // With more than two sizes, an exact match for the screen width wins; for example,
        // screenWidth 1080 picks a 1080-wide entry at once.
        if (pictureSizeList.size() > 2) {
            for (int i = 0; i < pictureSizeList.size(); i++) {

                Size cur = pictureSizeList.get(i);
                if ((screenWidth - cur.width) == 0) {
                    parameters.setPictureSize(cur.width, cur.height);
                    return;
                }
            }

            // Otherwise the first adjacent pair that differs shows the list's order. If the
            // earlier entry is wider, or taller at equal width, that entry is used; otherwise the
            // last entry is used. For widths 640, 1280, 1920 the first pair rises, so 1920 is
            // chosen. If all entries are identical, no size is set.
            for (int i = 0; i < pictureSizeList.size(); i++) {
                Size cur = pictureSizeList.get(i);
                if (pictureSizeList.size() > i + 1) {
                    Size pre = pictureSizeList.get(i + 1);
                    if (cur.width - pre.width > 0) {
                        parameters.setPictureSize(cur.width, cur.height);
                        return;
                    } else if (cur.width - pre.width < 0) {
                        cur = pictureSizeList.get(pictureSizeList.size() - 1);
                        parameters.setPictureSize(cur.width, cur.height);
                        return;
                    } else if (cur.height - pre.height > 0) {
                        parameters.setPictureSize(cur.width, cur.height);
                        return;
                    } else if (cur.height - pre.height < 0) {
                        cur = pictureSizeList.get(pictureSizeList.size() - 1);
                        parameters.setPictureSize(cur.width, cur.height);
                        return;
                    }
                }

            }
        } else {
            // With two or fewer sizes, the first one is used without any comparison.
            Size cur = pictureSizeList.get(0);
            parameters.setPictureSize(cur.width, cur.height);
        }
    }

    /**
     * 设置相机参数及预览尺寸
     */
    public void setCamera() {
        // Fresh Parameters are read from the current camera, so setPictureSize below and
        // saveToLocal later both work on them.
        parameters = camera.getParameters();
        // 先设置图片格式
        parameters.setPictureFormat(PixelFormat.JPEG);
        int heightTemp = 0,widthTemp = 0;
        List<Size> sizeList = parameters.getSupportedPreviewSizes();
        if (sizeList.size() > 1) {
            Iterator<Size> itos = sizeList.iterator();
            while (itos.hasNext()) {
                Size cur = itos.next();
                // A size replaces the running pick only if it is at least as wide and at least as
                // tall. For example, 1280x720, 1920x1080, 1440x1080 ends on 1920x1080, because
                // 1440 is narrower.
                if(cur.width < widthTemp || cur.height < heightTemp){
                	continue;
                }else{
                	widthTemp = cur.width;
                	heightTemp = cur.height;
                }
            }
            parameters.setPreviewSize(widthTemp,heightTemp);
            setPictureSize(screenWidth);
            // Preview and picture sizes reach the camera together in this single setParameters
            // call.
            camera.setParameters(parameters);
        } else {
            Size cur = sizeList.get(0);
            parameters.setPreviewSize(cur.width, cur.height);
            setPictureSize(screenWidth);
            camera.setParameters(parameters);
        }
    }


    /**
     * 切换相机
     * @return 返回相机
     */
    public Camera switchCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            // With two or more cameras and the back one active, the first front-facing camera is
            // opened. Otherwise, including on a single-camera device, the first back-facing one is
            // opened.
            if (numberOfCameras >= 2 && cameraPosition == 1) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    camera = openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
                    // Set after openCamera returns, so it overrides the 1 that openCamera stores.
                    cameraPosition = 0;
                    break;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    camera = openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
                    cameraPosition = 1;
                    orientations = 90;
                    break;
                }
            }
        }
        return camera;
    }
    /**
     *  开启相机
     */
    public Camera openCamera(int cameraType) {
        // Any open camera is stopped and released before another one is opened.
        if (camera != null) {
            //关闭预览并释放资源
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        camera = Camera.open(cameraType);
        // Preview rotation follows the current display rotation through getPreviewDegree. If
        // attaching the holder fails, the error is printed and the preview is still started.
        orientations = TamCameraCtrl.getPreviewDegree(activity);
        camera.setDisplayOrientation(orientations);
        try {
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        camera.startPreview();
        // Always stores 1; switchCamera assigns the real value after this returns.
        cameraPosition = 1;
        return camera;
    }
    
    /**
     * 释放相机
     * @param mCamera
     */
    public void releaseCamera(Camera mCamera) {
        // Releases only the camera passed in; the camera field keeps its reference.
        if(mCamera != null){  
            //切换前后置摄像头前一定要先释放，不然会报错  
            mCamera.setPreviewCallback(null);  
            //STOP 在什么时候都可以Stop，没有问题
            mCamera.stopPreview();  
            //RELEASE 必须在Preview Or PictureCallBack 执行完成才能Release，否则会导致Crash
            mCamera.release();  
        }  
    } 
}
