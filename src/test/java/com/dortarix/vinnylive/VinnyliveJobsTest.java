package com.dortarix.vinnylive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;

/**
 * Vhall's live component (vinnylive) up to its device stand-ins: CameraFilterView shows the camera's preview through
 * the filters on Robolectric's cameras (a back camera with a flash and a front camera) and the GPUImage stand-in;
 * VideoDecoder decodes frames with MediaCodec on a device decoder that Robolectric runs (here one that hands its input
 * on as the decoded NV12 frame, with its rows padded to a stride when asked).
 */
@RunWith(RobolectricTestRunner.class)
public class VinnyliveJobsTest {

    private static final String AVC = "video/avc";

    /**
     * Camera and codec registrations on the shadows are static. Without clearing them they would
     * carry into the next test.
     */
    @After
    public void removeDevices() {
        ShadowCamera.clearCameraInfo();
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void cameraViewPreviewsSwitchesCamerasFlashAndBeauty() {
        // Back camera id 0 at 90 degrees, front camera id 1 at 270. The view opens id 0 first, as
        // asserted below.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Portrait, so the preview is sized from the screen's width.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        CameraFilterView view = new CameraFilterView(activity);
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 720p in portrait: the preview fills the screen's width at the frame's aspect
        view.init(2, activity, view.getLayoutParams());
        assertEquals(2, view.getPixel_type());
        DisplayMetrics screen = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(screen);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(screen.widthPixels, params.width);
        // Integer arithmetic. Example: a 320-pixel wide screen gives 320 * 1280 / 720 = 568.
        assertEquals(screen.widthPixels * 1280 / 720, params.height);

        boolean[] firstFrame = {false};
        view.setFirstFrameCallback(() -> firstFrame[0] = true);
        // The callback must have run by the time resume returns. Nothing idles the looper in
        // between.
        assertTrue(view.resume());
        assertTrue(firstFrame[0]);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // the back camera's flash as a torch, on and off
        assertTrue(view.changeFlash());
        // changeFlash returns the new torch state, so two calls toggle it on and back off.
        assertFalse(view.changeFlash());
        // the front camera has none
        view.changeCamera();
        assertEquals(1, view.getCurrentCamerId());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertFalse(view.changeFlash());
        view.changeCamera();
        assertEquals(0, view.getCurrentCamerId());

        // the beauty filter, adjustable only while it is on
        assertFalse(view.canFilterAdjuster());
        view.setFilterToBeauty(true);
        assertTrue(view.isShowFilter());
        assertTrue(view.canFilterAdjuster());
        view.setFilterAdjuster(60);
        view.setFilterToBeauty(false);
        assertFalse(view.isShowFilter());

        // a quality the component does not know is the lowest
        view.setPixel_type(7);
        assertEquals(1, view.getPixel_type());
        view.pause();
    }

    @Test
    public void decoderHandsOnEachFrameWithItsTimestamp() {
        // Stride 0: rows are not padded, and the decoder must then fall back to the width.
        addDecoder(176, 0);
        VideoDecoder decoder = new VideoDecoder(176, 144);
        assertEquals(0, decoder.init());
        byte[] frame = frame(176, 144, 1);
        assertTrue(decoder.Decode(frame, 40));

        LiveObs.DecodeVideoInfo info = new LiveObs.DecodeVideoInfo();
        // the decoder tells its output format first, then the frame
        assertEquals(MediaCodec.INFO_OUTPUT_FORMAT_CHANGED, decoder.GetDecodeVideoFrame(info));
        // The first call reports the format change, and only the second returns a buffer index.
        assertTrue(decoder.GetDecodeVideoFrame(info) >= 0);
        assertArrayEquals(frame, info.data);
        assertEquals(frame.length, info.size);
        assertEquals(176, info.width);
        assertEquals(144, info.height);
        assertEquals(40, info.ts);
        assertEquals(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar, info.mediaFormat);
        // nothing more to decode
        assertEquals(MediaCodec.INFO_TRY_AGAIN_LATER, decoder.GetDecodeVideoFrame(info));
        decoder.close();
    }

    @Test
    public void decoderCropsTheRowsPaddedToTheStride() {
        // Each 176-byte row arrives padded to 192. The decoder must drop the 16 extra bytes for
        // info.data to equal the input.
        addDecoder(176, 192);
        VideoDecoder decoder = new VideoDecoder(176, 144);
        decoder.init();
        byte[] frame = frame(176, 144, 7);
        decoder.Decode(frame, 80);
        LiveObs.DecodeVideoInfo info = new LiveObs.DecodeVideoInfo();
        // Consumes the format change.
        decoder.GetDecodeVideoFrame(info);
        assertTrue(decoder.GetDecodeVideoFrame(info) >= 0);
        assertArrayEquals(frame, info.data);
        assertEquals(80, info.ts);
        decoder.close();
    }

    // ---------------------------------------------------------------- the device

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * The device's AVC decoder: its output is NV12 with each row padded to the stride (none when 0); it "decodes" by
     * handing on its input, an NV12 frame of the given width.
     */
    private static void addDecoder(int width, int stride) {
        // Bytes each output row takes: the stride if given, else the width.
        int rowSize = stride > 0 ? stride : width;
        // 256 KiB buffers fit the largest frame here: 216 rows of 192 bytes = 41472 bytes.
        ShadowMediaCodec.addDecoder(AVC, new ShadowMediaCodec.CodecConfig(256 * 1024, 256 * 1024,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        while (in.remaining() > 0) {
                            // NV12 chroma rows are also width bytes, so every one of height * 3 /
                            // 2 rows is padded. The last row may be short.
                            byte[] row = new byte[Math.min(width, in.remaining())];
                            in.get(row);
                            out.put(row);
                            out.put(new byte[rowSize - row.length]);
                        }
                    }

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
                        format.setInteger(MediaFormat.KEY_STRIDE, stride);
                        format.setInteger("crop-top", 0);
                        // Crop bounds are inclusive. A 144-row, 176-wide frame gives bottom 143
                        // and right 175.
                        format.setInteger("crop-bottom", format.getInteger(MediaFormat.KEY_HEIGHT) - 1);
                        format.setInteger("crop-left", 0);
                        format.setInteger("crop-right", width - 1);
                    }
                }));
    }

    /** An NV12 frame: a luma plane and the interleaved chroma at half height, filled with a pattern. */
    private static byte[] frame(int width, int height, int seed) {
        // Example: 176 x 144 gives 38016 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            // The row term makes each row differ, so a row shifted by padding fails the
            // comparison. Values wrap at 256.
            frame[i] = (byte) (i * seed + i / width);
        }
        return frame;
    }
}
