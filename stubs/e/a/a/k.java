// Stand-in for the FFmpeg wrapper's task handle: one queued or running ffmpeg command.
package e.a.a;

public class k {
    final String[] command;
    final d_2 handler;
    Process process;
    boolean killed;
    boolean finished;

    k(String[] command, d_2 handler) {
        this.command = command;
        this.handler = handler;
    }
}
