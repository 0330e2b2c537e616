package com.rootsoft.audiorecorder;

import android.media.MediaRecorder;

import anywheresoftware.b4a.BA;

/** Stand-in for the AudioRecorder library over android.media.MediaRecorder. */
public class AudioRecorder {
    public final int AS_MIC = MediaRecorder.AudioSource.MIC;
    public final int OF_THREE_GPP = MediaRecorder.OutputFormat.THREE_GPP;
    public final int AE_AMR_NB = MediaRecorder.AudioEncoder.AMR_NB;
    private MediaRecorder recorder;
    private java.io.File output;
    private boolean recording;

    @SuppressWarnings("deprecation")
    public void Initialize(BA ba) {
        recorder = new MediaRecorder();
    }

    public void setAudioSource(int source) {
        recorder.setAudioSource(source);
    }

    public void setOutputFormat(int format) {
        recorder.setOutputFormat(format);
    }

    public void setAudioEncoder(int encoder) {
        recorder.setAudioEncoder(encoder);
    }

    public void setOutputFile(String dir, String name) {
        output = new java.io.File(dir, name);
        recorder.setOutputFile(output.getPath());
    }

    /** Prepares the recorder; the output file exists from here on, as on a device. */
    public void prepare() throws java.io.IOException {
        recorder.prepare();
        output.createNewFile();
    }

    public void start() {
        recorder.start();
        recording = true;
    }

    public void stop() {
        recording = false;
        recorder.stop();
        recorder.release();
    }

    public boolean isRecording() {
        return recording;
    }
}
