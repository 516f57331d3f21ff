/*
 * Wraps an Android MediaCodec H.264 decoder. Compressed frames go in through Decode, and decoded
 * YUV420 frames come out through GetDecodeVideoFrame. init must run first: it closes any previous
 * codec, then configures and starts a new one with no output surface. Decode waits for a free
 * input buffer, queues the data, and pushes its timestamp onto a FIFO queue. GetDecodeVideoFrame
 * polls once for an output buffer, copies it into the caller's result (cropping away codec padding
 * when needed), and pops the oldest queued timestamp. close releases the codec and the raw file.
 */
package com.dortarix.vinnylive;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoDecoder {
    /**
     * Color formats in order of preference; SetSupportedColorFormat picks the first one that the
     * codec also lists.
     */
    private int[] mSupportedColorFormats = {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
    };

    private final static String TAG = "VideoDecoder";
    private static final String MIME_AVC = "video/avc";

    private MediaCodec mMediaCodec = null;
    MediaFormat mMediaFormat = null;

    /**
     * Holds the timestamp of each queued input in order; each output frame takes the oldest entry.
     */
    BlockingQueue<Long>  mFrameTimestampQueue = new LinkedBlockingQueue<Long>();

    private	boolean mDebug = true;
    private byte[] mRawFrame = null; 
    private FileUtil mFileUtil = null;
    RandomAccessFile mRawfile = null;
    private int m_width;
    private int m_height;
    private int mFrameSize = 0;
    /**
     * Last timestamp seen by Decode, held strictly increasing; -1 means none yet.
     */
    private long mLatestPts = -1;
    
    @SuppressLint("NewApi")
	public VideoDecoder(int width , int height) 
	{
		m_width = width;
		m_height = height;
		// YUV420 is a full luma plane plus two quarter-size chroma planes, e.g. 640x480 gives
		// 307200 + 153600 = 460800 bytes.
		mFrameSize = (width * height) * 3 / 2;     // assume is YUV420 
	}
	
			// Call before decoding
    @SuppressLint("NewApi")
	public int init() 
	{
    	// Releases any codec from an earlier init so a second call starts fresh instead of leaking
    	// the first.
    	close();
    	Log.w(TAG, "init codec " + m_width + "x" + m_height);
    	mMediaFormat = MediaFormat.createVideoFormat(MIME_AVC, m_width, m_height);
    	mMediaFormat.setInteger(MediaFormat.KEY_WIDTH, m_width);
		mMediaFormat.setInteger(MediaFormat.KEY_HEIGHT, m_height);        
        
        int ret = 0;
        try {
        	
             mMediaCodec = MediaCodec.createDecoderByType(MIME_AVC);

             // With a null surface, decoded frames stay in ByteBuffers that GetDecodeVideoFrame
             // can read; flag 0 configures a decoder rather than an encoder.
             mMediaCodec.configure(mMediaFormat, null, null, 0);
             mMediaCodec.start();
         } catch (IOException e1) {
             e1.printStackTrace();
             ret = -1;
         } 

        return ret;
	}	
    
    @SuppressLint("NewApi")
	public void close() 
    {
    	Log.w(TAG, "close codec ");
        if (mMediaCodec != null) {
            // The nested finally blocks make release run even if stop throws, and clear the field
            // even if release throws.
            try {
                mMediaCodec.stop();
            } finally {
                try {
                    mMediaCodec.release();
                } finally {
                	mMediaCodec = null;
                }
            }
        }
        if(mMediaFormat != null)
        {
        	mMediaFormat = null;
        }
        
        if(mRawfile != null)
        {
        	try {
				mRawfile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        	mRawfile = null;
        }
    }
    @SuppressLint("NewApi")
	private void SetSupportedColorFormat(MediaFormat mediaFormat)
    {
    	int acturalColorFormat = 0;
    	// Needs a live codec, so it only works after init.
    	MediaCodecInfo.CodecCapabilities codecCapabilities =  mMediaCodec.getCodecInfo().getCapabilitiesForType(MIME_AVC);
		// The outer loop walks the preferences in order and ends once a match is set; the inner
		// break only leaves the inner loop.
		for(int i=0; i < mSupportedColorFormats.length && acturalColorFormat == 0;  i++)
		{
			for (int colorFormat : codecCapabilities.colorFormats)
			{
				if(mSupportedColorFormats[i] == colorFormat) {
					acturalColorFormat = mSupportedColorFormats[i];
					Log.w(TAG, "found colorformat " + colorFormat);
					break;
				}
			}
		}
		
		// Zero means no preferred format matched, so the format is left unchanged.
		if(acturalColorFormat != 0)
		{
			mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, acturalColorFormat);
		}
		else
		{
			Log.w(TAG, "not  colorformat found");
		}
    }   
    
    @SuppressLint("NewApi")
	private void CodecDump(MediaCodec mc)
    {
        // Logs this codec's name and AVC color formats, then every decoder on the device that
        // lists AVC.
        MediaCodecInfo mediaCodecInfo = mc.getCodecInfo();
		
		String name = mc.getName();
		String mime_name = mediaCodecInfo.getName();
		Log.w(TAG, String.format( "Codec %s, mime %s ", name, mime_name));
		
		MediaCodecInfo.CodecCapabilities codecCapabilities =  mediaCodecInfo.getCapabilitiesForType(MIME_AVC);
		for (int colorFormat : codecCapabilities.colorFormats) {
			Log.i(TAG,  String.format( " Codec %s support color Formats %d", mime_name, colorFormat));
		}
		
		int numCodecs = MediaCodecList.getCodecCount();
		for (int i = 0; i < numCodecs; i++) {
		    mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);

		    if (mediaCodecInfo.isEncoder()) {
		        continue;
		    }
		    Log.i(TAG, mediaCodecInfo.getName());
		    String[] types = mediaCodecInfo.getSupportedTypes();
		    for (int k = 0; k < types.length; k++) {
				if(types[k].equalsIgnoreCase(MIME_AVC))
				{
					 Log.i(TAG, String.format( "Codec %s, mime %s ", mediaCodecInfo.getName(), types[k]));
				}
		    }
		}
    }
    
    
    @SuppressLint("NewApi")
	public boolean Decode(byte[] data , long ts) 
    {
    	long start = 0;
    	// start is only set in debug mode, so later durations are measured from 0 when mDebug is
    	// false.
    	if(mDebug)
        {
        	 start = System.currentTimeMillis();
        	long deltaTime = System.currentTimeMillis() - start;
            Log.w(TAG, "video Decode 1 time " + deltaTime + "ts="+ts);
        }
   
    	// Bumps a repeated or older timestamp by one, e.g. 50 after 50 becomes 51.
    	if(mLatestPts >= ts)
    	{
    		mLatestPts += 1;
    	}
    	else
    	{
    		mLatestPts = ts;
    	}
    		
        boolean ret = false;
        
        Log.d(TAG, "will decode " + data.length + " data, ts=" + ts);
        try {
            ByteBuffer[] codecInputBuffers  = mMediaCodec.getInputBuffers();
            
            // A timeout of -1 waits without limit, so this blocks while every input buffer is held
            // and output is not drained.
            int inputBufferIndex = mMediaCodec.dequeueInputBuffer( -1 );
            Log.w(TAG, "video Decode  dequeueInputBuffer inputBufferIndex=" + inputBufferIndex + "");
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = codecInputBuffers[inputBufferIndex];
                ((Buffer) inputBuffer).clear();
                inputBuffer.put(data);
                // MediaCodec expects microseconds, so ts is scaled by 1000, e.g. 40 becomes 40000.
                mMediaCodec.queueInputBuffer(inputBufferIndex, 0, data.length, ts * 1000, 0);
                // The timestamp is queued only after the input is accepted, so the queue stays in
                // step with submitted frames.
                mFrameTimestampQueue.put(ts);
                ret = true;
            } else {
                Log.e(TAG, " get input buffer failed.");
                ret =  false;
            }
            
            long deltaTime = System.currentTimeMillis() - start;  
            Log.w(TAG, "video Decode  2 time deltaTime="+ deltaTime +" inputBufferIndex=" + inputBufferIndex + "");
        	
        }
        catch(Throwable t)
        {
        	ret = false;
        	t.printStackTrace();
        }
        return ret;      
    }
    
    @SuppressLint("NewApi")
	public int GetDecodeVideoFrame(LiveObs.DecodeVideoInfo result)
    {
    	long start = 0;
    	if(mDebug)
        {
        	start = System.currentTimeMillis();
        }
       
        int outputBufferIndex = -1;

    	try
        {
    		ByteBuffer[] codecOutputBuffers = mMediaCodec.getOutputBuffers();;
    		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    		
    		// Only INFO_OUTPUT_BUFFERS_CHANGED loops again, after the buffer array is refreshed;
    		// every other result leaves the loop with that index.
    		while(true)
        	{
	            // A timeout of 0 never waits; with no frame ready it returns INFO_TRY_AGAIN_LATER,
	            // and that value is returned to the caller.
	            outputBufferIndex= mMediaCodec.dequeueOutputBuffer(info, 0);
	            switch (outputBufferIndex) 
	            {
		            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
		            	MediaFormat format = mMediaCodec.getOutputFormat();
		            	Log.w(TAG, "media codec format=" + format.getInteger(MediaFormat.KEY_COLOR_FORMAT));
		                break;
		            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
		                codecOutputBuffers = mMediaCodec.getOutputBuffers();
		                Log.w(TAG, "OUTPUT_BUFFERS changed");
		                continue;
		            case MediaCodec.INFO_TRY_AGAIN_LATER:
		            	 Log.w(TAG, "Video need try again later");
		                break;
		            default:
		                break;
	            }// End of switch
            
	            break;
        	}
    		
            // Negative status codes skip the copy and are returned unchanged.
            if(outputBufferIndex >= 0)
            {
            	ByteBuffer inputBuffer = codecOutputBuffers[outputBufferIndex];
            	// The format is read for every frame, so stride and size follow the codec's latest
            	// change.
            	MediaFormat mediaFmt = mMediaCodec.getOutputFormat();
            	int mediaCodecFormat = mediaFmt.getInteger(MediaFormat.KEY_COLOR_FORMAT);

            	int width = mediaFmt.getInteger(MediaFormat.KEY_WIDTH);
            	int height = mediaFmt.getInteger(MediaFormat.KEY_HEIGHT);
            	// A stride of 0 means rows are packed at the plain width.
            	int mediaCodecStride = mediaFmt.containsKey(MediaFormat.KEY_STRIDE) ? mediaFmt.getInteger(MediaFormat.KEY_STRIDE) : 0;
				Log.w(TAG, "media codec format=" + mediaCodecFormat + " width=" +width+ " height=" +height);

				// Reuses the caller's array when it already has the frame size.
				if (result.data == null || result.data.length != mFrameSize) {
					result.data = new byte[mFrameSize];
				}

				int width_virtual = width;
				int height_virtual = height;
                if( mediaCodecStride > 0 ) {
					width_virtual = mediaCodecStride;
                }
				// vendor color format whose planes are padded to multiples of 32
				if( mediaCodecFormat == 2141391876 )
				{
					// Rounds up to a multiple of 32, e.g. 1080 gives (1079 / 32 + 1) * 32 = 34 *
					// 32 = 1088.
					width_virtual = ((width_virtual - 1) / 32 + 1) * 32;
					height_virtual = ((height_virtual - 1) / 32 + 1) * 32;
				}

				// When the padded size differs from the requested size, rows are copied one by
				// one; otherwise the frame is copied in one block.
				if(width_virtual != m_width || m_height != height_virtual)
				{
					int crop_top = mediaFmt.containsKey("crop-top") ? mediaFmt.getInteger("crop-top") : 0;
					int crop_bottom = mediaFmt.containsKey("crop-bottom") ? mediaFmt.getInteger("crop-bottom") : 0;
					int crop_left =  mediaFmt.containsKey("crop-left") ? mediaFmt.getInteger("crop-left") : 0;
					int crop_right = mediaFmt.containsKey("crop-right") ? mediaFmt.getInteger("crop-right") : 0;

					// A zero or missing value on either side falls back to the full requested
					// range, e.g. top 0 with bottom 1079 becomes 0..m_height-1.
					if( crop_top <= 0 || crop_bottom <=0) {
						crop_top = 0;
						crop_bottom = m_height - 1;
					}
					if( crop_left <= 0 || crop_right <=0) {
						crop_left = 0;
						crop_right = m_width - 1;
					}

					int line_size_actual = width_virtual;
					int line_num_actual = height_virtual;
					// Visible size from the crop, e.g. left 0 and right 1919 give 1920 bytes per
					// row.
					int line_size_virtual = crop_right - crop_left + 1;
					int line_num_virtual = crop_bottom - crop_top + 1;

					// Reads the whole padded frame, e.g. 1920 x 1088 x 3/2 = 3133440 bytes, into a
					// scratch array kept between calls.
					int size = width_virtual * height_virtual *3/2;
					if(mRawFrame == null || mRawFrame.length != size ) {
						mRawFrame = new byte[size];
					}
					inputBuffer.get(mRawFrame, 0, size);

					// Each row starts at row * stride in the source; only the visible bytes are
					// copied, which drops the padding at the end of each row.
					for( int row = crop_top; row <= crop_bottom; row++  )
					{
						System.arraycopy(mRawFrame, row*line_size_actual, result.data, row * line_size_virtual, line_size_virtual);
					}
					// offset1 is where chroma begins in the output and offset2 is where it begins
					// in the padded source. Half as many chroma rows are copied at the same byte
					// width, e.g. 1080 visible rows give 540.
					int offset1 = line_size_virtual * line_num_virtual;
					int offset2 = line_size_actual * line_num_actual;
					int line_num_virtual_half = line_num_virtual / 2;
					for( int j=0; j < line_num_virtual_half; j++ ) {
						System.arraycopy(mRawFrame, j * line_size_actual + offset2, result.data, j*line_size_virtual + offset1, line_size_virtual);
					}
				}
				else
				{
					// Copies exactly mFrameSize bytes; a shorter buffer throws, and the catch
					// below handles it.
					inputBuffer.get(result.data, 0, mFrameSize);
				}

            	result.size = mFrameSize;
            	result.width = m_width;
            	result.height = m_height;
            	// Pairs the frame with the oldest timestamp queued by Decode.
            	result.ts = mFrameTimestampQueue.poll();
            	result.mediaFormat = mediaCodecFormat;
            	            	
                // Hands the buffer back without rendering, since no surface was configured.
                mMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
            }
        }
    	catch(Throwable t)
    	{
    		t.printStackTrace();
    		// If a dequeued buffer is still held, it is released here so the codec does not run
    		// out of output buffers, and -1 is returned.
    		if(outputBufferIndex >= 0)
    		{
    			try {
    				mMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
    			} catch(Throwable t2) {
    				t2.printStackTrace();
    			}
    			outputBufferIndex = -1;
    		}
    	}
        
    	long deltaTime = System.currentTimeMillis() - start;    
        Log.w(TAG, "GetDecodeVideoFrame time " + deltaTime + " outputBufferIndex=" + outputBufferIndex + "");
        
        // Zero or more means result was filled; a negative value is a MediaCodec status code or -1
        // after an error.
        return outputBufferIndex;
    }
}
