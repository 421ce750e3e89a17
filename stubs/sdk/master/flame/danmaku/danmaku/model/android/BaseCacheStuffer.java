// Stand-in for DanmakuFlameMaster's BaseCacheStuffer: measures and draws one danmaku (no caching).
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    public interface Proxy {
        /** Before a danmaku is first measured. */
        void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        /** After it has scrolled out or the view is released. */
        void releaseResource(BaseDanmaku danmaku);
    }

    /** Sets paintWidth and paintHeight; the paint has the text size already. */
    public abstract void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread);

    /** (left, top) is where the text starts, top on its baseline. */
    public abstract void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint);

    public abstract void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint);

    /** (left, top) is the danmaku's top-left corner. */
    public abstract void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top);

    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        drawBackground(danmaku, canvas, left, top);
        String line = danmaku.text.toString();
        float x = left + danmaku.padding;
        float y = top + danmaku.padding - paint.ascent();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(danmaku.textShadowColor);
        drawStroke(danmaku, line, canvas, x, y, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(danmaku.textColor);
        drawText(danmaku, line, canvas, x, y, paint);
    }
}
