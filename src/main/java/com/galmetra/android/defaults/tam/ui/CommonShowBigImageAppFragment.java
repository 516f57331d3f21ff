/*
 * Full-screen viewer for one image URL, with pinch zoom from PhotoViewAttacher and an optional
 * save menu. newInstance packs the URL and two flags into the arguments, and onCreate reads them
 * back. onCreateView builds the image view and its attacher, and onActivityCreated then starts the
 * Glide load that updates that attacher. A tap either calls the host's DeleteImageListener or
 * finishes the activity, and a long press may offer saving. Saving downloads and decodes the image
 * on a worker thread, writes it as a PNG under external storage and reports the result through a
 * handler toast.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.business.comp.TbcMenuDialog;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图
 */

public class CommonShowBigImageAppFragment extends BaseAppFragment {

    private String imageUrl;

    private ImageView imageView;

    private ProgressBar progressBar;

    private PhotoViewAttacher viewAttacher;

    /**
     * Read from the "save_img" argument; when true, a long press opens the save menu.
     */
    private boolean saveImg;

    /**
     * Read from the "delete_image" argument; when true, a tap calls the listener instead of
     * finishing the activity.
     */
    private boolean deleleImage;

    private DeleteImageListener listener;

    /**
     * Evaluated once when the class loads. generateFile appends the sub-folder to it, so "wb"
     * gives the external storage root followed by /tbc/wb.
     */
    private static final String WB_IMAGE_PATH = Environment.getExternalStorageDirectory() + "/tbc/";

    /**
     * Receives the result from the save thread, so the toast is shown through this handler and not
     * from the worker thread. A File in message.obj means the image was written; null means
     * decoding or writing produced no file.
     */
    private Handler saveImgHandler = new Handler() {
        @Override
        public void dispatchMessage(Message message) {
            super.dispatchMessage(message);
            File file = (File) message.obj;
            if (file != null) {
                ActivityUtils.showShortToast(getActivity(), "保存图片成功！路径为：" + file.getAbsolutePath());
            } else {
                ActivityUtils.showShortToast(getActivity(), "保存图片失败！");
            }
        }
    };

    /**
     * Stores the values under "url", "save_img" and "delete_image", the same keys onCreate reads;
     * fragment arguments are kept when Android re-creates the fragment.
     */
    public static CommonShowBigImageAppFragment newInstance(String url, boolean save, boolean deleleImage) {
        CommonShowBigImageAppFragment fragment = new CommonShowBigImageAppFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("save_img", save);
        bundle.putBoolean("delete_image", deleleImage);
        fragment.setArguments(bundle);
        return fragment;
    }
    public interface DeleteImageListener{
        public void isShowWindow();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast is only logged, so attachment goes on and listener stays null for a host
        // that does not implement DeleteImageListener.
        try {
            listener= (DeleteImageListener) activity;
        }catch (Exception e){
            LogUtil.error(activity.toString() + " must implement DeleteImageListener",e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With no arguments the URL falls back to null and both flags fall back to false.
        imageUrl = (getArguments() != null) ? getArguments().getString("url") : null;
        saveImg = (getArguments() != null) ? getArguments().getBoolean("save_img") : false;
        deleleImage= (getArguments() != null) ? getArguments().getBoolean("delete_image") : false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Once the drawable is ready, the attacher is updated so its zoom matrix fits the new
        // image size. Returning false from both methods lets Glide still do its normal handling of
        // the target.
        Glide.with(this).load(imageUrl).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                viewAttacher.update();
                return false;
            }
        }).fitCenter().into(imageView);
        viewAttacher.update();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_show_big_image_detail, container, false);
        imageView = (ImageView) view.findViewById(R.id.common_show_big_image_detail_img);
        // Created here because onActivityCreated, which runs after this method, calls update on
        // it.
        viewAttacher = new PhotoViewAttacher(imageView);
        progressBar = (ProgressBar) view.findViewById(R.id.common_show_big_image_detail_loading);
        // With deleleImage set, the tap goes to the host listener and the activity stays open;
        // otherwise the hosting activity is finished.
        viewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                if (deleleImage){
                    listener.isShowWindow();
                    return;
                }
                getActivity().finish();
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });
        viewAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (saveImg) {
                    showSelectWindow(view, imageUrl);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        return view;
    }

    /**
     * The menu has a single item, so index 0 is the save choice.
     */
    private void showSelectWindow(View view, final String imgUrl) {
        TbcMenuDialog dialog = new TbcMenuDialog.Builder()
                .context(getActivity())
                .items("保存图片到本地")
                .title(null)
                .itemSelectedListener(new TbcMenuDialog.ItemSelectedListener() {
                    @Override
                    public void itemSelected(String s, int i) {
                        if (i == 0) {
                            // 保存图片
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    InputStream in = null;
                                    try {
                                        URL url = new URL(imgUrl);
                                        in = url.openStream();
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // decodeStream yields null when the data cannot be decoded;
                                    // saveImage then returns null, which the handler reports as a
                                    // failed save.
                                    Bitmap image = BitmapFactory.decodeStream(in);
                                    File file = saveImage("wb", image);
                                    Message message = Message.obtain();
                                    message.obj = file;
                                    saveImgHandler.sendMessage(message);
                                }
                            }).start();
                        }
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Writes the bitmap to a new randomly named PNG file in the given sub-folder. It returns null
     * for a null bitmap or when any exception occurs, and the finally block closes the stream
     * whether or not writing succeeded.
     */
    public static File saveImage(String dirStr, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        OutputStream out = null;
        File imageFile = null;
        try {
            imageFile = generateFile(dirStr, null);
            out = new BufferedOutputStream(new FileOutputStream(imageFile));
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            LogUtil.error(e);
            imageFile = null;
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (Exception e) {
                LogUtil.error(e);
            }
        }
        return imageFile;
    }

    /**
     * Builds the target path without creating the file itself. A blank fileName becomes a UUID
     * with its four hyphens removed, 32 hex characters, plus ".png". The folder WB_IMAGE_PATH plus
     * dirStr is created when it does not exist. Example: dirStr "wb" with a null fileName gives
     * /tbc/wb/ followed by 32 hex characters and .png, under external storage.
     */
    public static File generateFile(String dirStr, String fileName) {
        String fileNameTemp = fileName;
        if (!StringUtils.isNotBlank(fileNameTemp)) {
            fileNameTemp = UUID.randomUUID().toString().replace("-", "") + ".png";
        }
        String dirPathTemp = WB_IMAGE_PATH + dirStr;
        File fileName1 = new File(dirPathTemp);
        if (!fileName1.exists()) {
            fileName1.mkdirs();
        }
        File imageFileTemp = new File(dirPathTemp + "/" + fileNameTemp);
        return imageFileTemp;
    }
}
