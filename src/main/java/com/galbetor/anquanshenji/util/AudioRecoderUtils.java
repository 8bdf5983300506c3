/*
 * Records microphone audio to an AMR-NB file and reports loudness and elapsed time while
 * recording. startRecord builds a file path from a timestamp, starts a MediaRecorder and begins
 * updateMicStatus. updateMicStatus reposts itself on the main-thread handler every SPACE
 * milliseconds until stopRecord removes it. stopRecord stops and releases the recorder, then
 * either hands the file path to the listener or deletes the file when stopping failed. A null
 * mMediaRecorder marks the idle state for both stopRecord and the update loop.
 */
package com.galbetor.anquanshenji.util;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.galbetor.anquanshenji.CApplication;

import java.io.File;
import java.io.IOException;

/**
 * 录音（按住说话）
 * startRecord() 开始录音，录音中每隔 SPACE 毫秒回调 onUpdate(分贝, 已录时长毫秒)，
 * stopRecord() 结束录音并回调 onStop(录音文件路径)。文件为 amr，保存在应用的 files/record 目录。
 */
public class AudioRecoderUtils {
    private static final String TAG = "AudioRecoderUtils";
    private static final int SPACE = 100;//刷新间隔（毫秒）

    private MediaRecorder mMediaRecorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    /**
     * Bound to the main looper, so onUpdate is delivered on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        File dir = new File(CApplication.sInstance().getFilesDir(), "record");
        dir.mkdirs();
        // The file name is the current time down to the millisecond, with an .amr extension.
        filePath = new File(dir, Util.getDateTimeToString() + ".amr").getAbsolutePath();
        mMediaRecorder = new MediaRecorder();
        try {
            // The calls follow the order MediaRecorder requires: source, output format, encoder,
            // output file, then prepare and start.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // startTime is taken only after start succeeds, so the elapsed time counts actual
            // recording.
            startTime = SystemClock.elapsedRealtime();
            updateMicStatus();
        } catch (IOException | RuntimeException e) {
            Log.i(TAG, "录音失败" + e.getMessage());
            mMediaRecorder.release();
            mMediaRecorder = null;
            new File(filePath).delete();
        }
    }

    /**
     * 结束录音，录音时间太短（没有录到内容）时不保存
     */
    public void stopRecord() {
        if (mMediaRecorder == null) {
            return;
        }
        // The pending timer is removed first, so no update runs against a recorder that is about
        // to be released.
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        boolean saved = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, as
            // after a very short press. That file is then deleted instead of being reported.
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.i(TAG, "录音太短" + e.getMessage());
            saved = false;
        }
        mMediaRecorder.reset();
        mMediaRecorder.release();
        mMediaRecorder = null;
        if (!saved) {
            new File(filePath).delete();
        } else if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onStop(filePath);
        }
    }

    /**
     * 计算分贝并回调已录时长
     */
    private void updateMicStatus() {
        if (mMediaRecorder == null) {
            return;
        }
        // getMaxAmplitude returns the peak since the previous call, so each tick reports the peak
        // of the last interval.
        double amplitude = mMediaRecorder.getMaxAmplitude();
        double db = 0;
        // An amplitude of 0 or 1 reports 0 dB, which also avoids log10 of zero. For example, an
        // amplitude of 1000 gives 20 × log10(1000) = 60 dB.
        if (amplitude > 1) {
            db = 20 * Math.log10(amplitude);
        }
        if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onUpdate(db, SystemClock.elapsedRealtime() - startTime);
        }
        // Reposting itself keeps the loop running until stopRecord removes the callback or the
        // recorder becomes null.
        mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
    }

    public interface OnAudioStatusUpdateListener {
        /**
         * 录音中
         * @param db 当前声音分贝
         * @param time 已录时长（毫秒）
         */
        void onUpdate(double db, long time);

        /**
         * 录音结束
         * @param filePath 录音文件路径
         */
        void onStop(String filePath);
    }
}
