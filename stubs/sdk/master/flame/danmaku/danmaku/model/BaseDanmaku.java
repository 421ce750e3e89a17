// Stand-in for DanmakuFlameMaster's BaseDanmaku: one text item and how it looks.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    /** Space around the text, in px. */
    public int padding;
    public byte priority;
    public boolean isLive;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    /** Size with padding, set by BaseCacheStuffer.measure. */
    public float paintWidth;
    public float paintHeight;
    private long time;

    /** When it enters on the right, in the view's time (DanmakuView.getCurrentTime). */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
