// Stand-in for DanmakuFlameMaster's DanmakuTimer: the view's current time.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    /** Milliseconds since DanmakuView.start, pauses excluded. */
    public long currMillisecond;
}
