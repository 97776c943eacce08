// Stand-in for the FFmpeg wrapper (its runner), which cannot be had: it runs Debian's ffmpeg
// binary with the given arguments, one command after another in the order given, and reports
// each output line, the result and the end to the handler on the main thread.
package e.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class j {
    private static j instance;
    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized j a(Context context) {
        if (instance == null) instance = new j();
        return instance;
    }

    /** True when an ffmpeg binary is found on the PATH. */
    public boolean a() {
        return binary() != null;
    }

    /** Queues the command; it runs after every command queued before it. */
    public k a(String[] command, d_2 handler) {
        k task = new k(command, handler);
        queue.execute(() -> run(task));
        return task;
    }

    /** True while the task is queued or running. */
    public boolean a(k task) {
        return task != null && !task.finished;
    }

    /** Stops the task: a running ffmpeg is killed, a queued one never starts; it reports nothing more. */
    public void b(k task) {
        if (task == null) return;
        synchronized (task) {
            task.killed = true;
            if (task.process != null) task.process.destroy();
        }
    }

    private static String binary() {
        for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
            File file = new File(dir, "ffmpeg");
            if (file.canExecute()) return file.getPath();
        }
        return null;
    }

    private void run(k task) {
        StringBuilder output = new StringBuilder();
        boolean success = false;
        try {
            synchronized (task) {
                if (task.killed) return;
                List<String> args = new ArrayList<>();
                args.add(binary());
                args.addAll(Arrays.asList(task.command));
                task.process = new ProcessBuilder(args).redirectErrorStream(true)
                        .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
            }
            main.post(task.handler::onStart);
            Reader in = new InputStreamReader(task.process.getInputStream());
            StringBuilder line = new StringBuilder();
            for (int c; (c = in.read()) != -1; ) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                if (line.length() > 0) {
                    String text = line.toString();
                    output.append(text).append('\n');
                    main.post(() -> task.handler.a(text));
                }
                line.setLength(0);
            }
            success = task.process.waitFor() == 0;
        } catch (Exception e) {
            output.append(e);
        } finally {
            String result = output.toString();
            boolean ok = success;
            main.post(() -> {
                task.finished = true;
                if (task.killed) return;
                if (ok) task.handler.onSuccess(result);
                else task.handler.onFailure(result);
                task.handler.a();
            });
        }
    }
}
