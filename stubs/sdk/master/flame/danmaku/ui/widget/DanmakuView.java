// Stand-in for DanmakuFlameMaster's DanmakuView: scrolls the added danmakus from right to left in rows.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {

    private static final long DURATION = 3800;

    private static class Item {
        final BaseDanmaku danmaku;
        int row = -1;
        boolean shown;

        Item(BaseDanmaku danmaku) {
            this.danmaku = danmaku;
        }
    }

    private final List<Item> items = new ArrayList<>();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    /** Uptime at which the view's time was 0. */
    private long startUptime;
    private long pausedTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Takes the parser's danmakus and reports prepared() on the main thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        for (BaseDanmaku danmaku : parser.getDanmakus().getItems()) {
            items.add(new Item(danmaku));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** Nothing is cached: every frame draws through the context's cache stuffer. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void start() {
        started = true;
        paused = false;
        startUptime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        if (started && !paused) {
            pausedTime = getCurrentTime();
            paused = true;
        }
    }

    public void resume() {
        if (started && paused) {
            startUptime = SystemClock.uptimeMillis() - pausedTime;
            paused = false;
            invalidate();
        }
    }

    public void release() {
        for (Item item : items) {
            releaseResource(item.danmaku);
        }
        items.clear();
        prepared = false;
        started = false;
        invalidate();
    }

    /** Milliseconds since start, pauses excluded; 0 before start. */
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return paused ? pausedTime : SystemClock.uptimeMillis() - startUptime;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        items.add(new Item(danmaku));
        invalidate();
    }

    private void releaseResource(BaseDanmaku danmaku) {
        if (config.cacheStufferProxy != null) {
            config.cacheStufferProxy.releaseResource(danmaku);
        }
    }

    private float left(BaseDanmaku danmaku, long now) {
        long duration = (long) (DURATION * config.scrollSpeedFactor);
        return getWidth() - (now - danmaku.getTime()) * (getWidth() + danmaku.paintWidth) / duration;
    }

    /** The first row whose last danmaku has fully come in, else the row with the most room. */
    private int pickRow(BaseDanmaku danmaku, long now) {
        int rows = Math.max(1, (int) (getHeight() / danmaku.paintHeight));
        if (config.maxScrollLines > 0) {
            rows = Math.min(rows, config.maxScrollLines);
        }
        float[] tails = new float[rows];
        for (Item item : items) {
            if (item.row >= 0 && item.row < rows) {
                tails[item.row] = Math.max(tails[item.row], left(item.danmaku, now) + item.danmaku.paintWidth);
            }
        }
        int best = 0;
        for (int r = 0; r < rows; r++) {
            if (tails[r] <= getWidth()) {
                return r;
            }
            if (tails[r] < tails[best]) {
                best = r;
            }
        }
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || config == null) {
            return;
        }
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (callback != null) {
            callback.updateTimer(timer);
        }
        boolean removed = false;
        Iterator<Item> it = items.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            BaseDanmaku danmaku = item.danmaku;
            if (now < danmaku.getTime()) {
                continue;
            }
            paint.setTextSize(danmaku.textSize * config.scaleTextSize);
            if (item.row < 0) {
                if (config.cacheStufferProxy != null) {
                    config.cacheStufferProxy.prepareDrawing(danmaku, false);
                }
                config.cacheStuffer.measure(danmaku, paint, false);
                item.row = pickRow(danmaku, now);
            }
            float x = left(danmaku, now);
            if (x + danmaku.paintWidth < 0) {
                releaseResource(danmaku);
                it.remove();
                removed = true;
                continue;
            }
            config.cacheStuffer.drawDanmaku(danmaku, canvas, x, item.row * danmaku.paintHeight, paint);
            if (!item.shown) {
                item.shown = true;
                if (callback != null) {
                    callback.danmakuShown(danmaku);
                }
            }
        }
        if (removed && items.isEmpty() && callback != null) {
            callback.drawingFinished();
        }
        // Frames come from postInvalidateOnAnimation on the UI thread and stop while paused or
        // empty until start, resume or addDanmaku invalidates again; the real view schedules its
        // frames from its own handler thread.
        if (!paused && !items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
