// Stand-in for the FFmpeg wrapper's response handler, which cannot be had (the served FFmpeg
// wrappers ship Android-only binaries and another API). Callbacks come on the main thread.
package e.a.a;

public class d_2 {
    /** The command is about to run. */
    public void onStart() {
    }

    /** One line of ffmpeg's output while it runs. */
    public void a(String line) {
    }

    /** ffmpeg exited with 0; the argument is its whole output. */
    public void onSuccess(String output) {
    }

    /** ffmpeg could not run or exited with an error; the argument is its whole output. */
    public void onFailure(String output) {
    }

    /** The command is over, after onSuccess or onFailure. */
    public void a() {
    }
}
