// Stand-in for DanmakuFlameMaster's DanmakuContext: the settings a DanmakuView draws with.
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuContext {

    public static class DanmakuFactory {
        /** Every danmaku scrolls right to left, whatever the type. */
        public BaseDanmaku createDanmaku(int type) {
            return new BaseDanmaku();
        }
    }

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    /** A danmaku crosses the view in 3.8 s times this. */
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    public BaseCacheStuffer.Proxy cacheStufferProxy;
    /** Rows for scrolling danmakus; 0 means as many as fit. */
    public int maxScrollLines;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** Duplicates are never merged here. */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        cacheStufferProxy = proxy;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
        Integer lines = maxLines.get(BaseDanmaku.TYPE_SCROLL_RL);
        maxScrollLines = lines == null ? 0 : lines;
        return this;
    }

    /** The view always picks a free row when there is one, so this changes nothing. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> enabled) {
        return this;
    }
}
