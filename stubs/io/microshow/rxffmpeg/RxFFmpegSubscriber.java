// Stand-in for RxFFmpeg, which no registry serves: hands the command on to Debian's ffmpeg (apt package ffmpeg).
package io.microshow.rxffmpeg;

public interface RxFFmpegSubscriber {
    void onFinish();

    void onProgress(int progress, long progressTime);

    void onCancel();

    void onError(String message);
}
