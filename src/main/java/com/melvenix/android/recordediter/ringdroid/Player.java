package com.melvenix.android.recordediter.ringdroid;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Plays a SoundFile's samples through an AudioTrack from a chosen position; positions are in
 * milliseconds. The end of the samples is told to the completion listener on the main thread.
 */
public class Player {
    public interface CompletionListener {
        void onCompletion();
    }

    private final short[] samples;
    private final int sampleRate;
    private final int channels;
    private final AudioTrack track;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CompletionListener listener;
    /** Where playing starts, in frames of all channels. */
    private int startFrame;
    /** The running play; pause, stop and a new play end the one before. */
    private volatile Object session;

    public Player(SoundFile file) {
        samples = file.getSamples();
        sampleRate = file.getSampleRate();
        channels = file.getChannels();
        int mask = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int buffer = Math.max(AudioTrack.getMinBufferSize(sampleRate, mask, AudioFormat.ENCODING_PCM_16BIT),
                sampleRate * channels * 2 / 5);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, mask, AudioFormat.ENCODING_PCM_16BIT,
                buffer, AudioTrack.MODE_STREAM);
    }

    public void setCompletionListener(CompletionListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    public boolean isPaused() {
        return track.getPlayState() == AudioTrack.PLAYSTATE_PAUSED;
    }

    public void play() {
        if (isPlaying()) {
            return;
        }
        final Object mine = new Object();
        session = mine;
        final int from = Math.min(samples.length, startFrame * channels);
        track.flush();
        track.play();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int pos = from;
                ByteBuffer chunk = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN);
                while (session == mine && pos < samples.length) {
                    int count = Math.min(chunk.capacity() / 2, samples.length - pos);
                    chunk.clear();
                    chunk.asShortBuffer().put(samples, pos, count);
                    if (track.write(chunk.array(), 0, count * 2) <= 0) {
                        return;
                    }
                    pos += count;
                }
                // the track still plays what it holds: completion waits for its play head
                int frames = (samples.length - from) / channels;
                while (session == mine && track.getPlaybackHeadPosition() < frames) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (session == mine && listener != null) {
                            listener.onCompletion();
                        }
                    }
                });
            }
        }, "player").start();
    }

    /** Stops the sound; play starts again from the last sought position. */
    public void pause() {
        session = null;
        if (isPlaying()) {
            track.pause();
        }
        track.flush();
    }

    public void stop() {
        pause();
        track.stop();
    }

    public void release() {
        stop();
        track.release();
    }

    public void seekTo(int millis) {
        boolean wasPlaying = isPlaying();
        if (wasPlaying) {
            pause();
        }
        startFrame = (int) ((long) millis * sampleRate / 1000);
        if (wasPlaying) {
            play();
        }
    }

    /** The position that is heard now, in milliseconds. */
    public int getPosition() {
        return (int) ((startFrame + (long) track.getPlaybackHeadPosition()) * 1000 / sampleRate);
    }
}
