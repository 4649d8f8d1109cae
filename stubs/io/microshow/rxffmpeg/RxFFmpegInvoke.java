// Stand-in for RxFFmpeg, which no registry serves: hands the command on to Debian's ffmpeg (apt package ffmpeg).
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * In this stub, subscribe starts the program named in command[0] as a separate process and
     * reads its output for progress. RxFFmpeg's runCommandRxJava instead runs FFmpeg through its
     * bundled native library and returns an RxJava Flowable.
     */
    public Command runCommandRxJava(String[] command) {
        return new Command(command);
    }

    private static long micros(Matcher m) {
        return (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1_000_000);
    }

    /** Runs once subscribed; the subscriber hears on the main thread. */
    public static class Command {
        private final String[] command;

        Command(String[] command) {
            this.command = command;
        }

        public void subscribe(RxFFmpegSubscriber subscriber) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                String last = "";
                long duration = 0;
                try {
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    for (String line; (line = out.readLine()) != null; ) {
                        last = line.isBlank() ? last : line;
                        Matcher d = DURATION.matcher(line);
                        Matcher t = TIME.matcher(line);
                        if (d.find()) {
                            duration = micros(d);
                        } else if (t.find() && duration > 0) {
                            long time = micros(t);
                            int progress = (int) Math.min(100, time * 100 / duration);
                            main.post(() -> subscriber.onProgress(progress, time));
                        }
                    }
                    String message = last;
                    if (process.waitFor() == 0) {
                        main.post(subscriber::onFinish);
                    } else {
                        main.post(() -> subscriber.onError(message));
                    }
                } catch (Exception e) {
                    main.post(() -> subscriber.onError(String.valueOf(e.getMessage())));
                }
            }).start();
        }
    }
}
