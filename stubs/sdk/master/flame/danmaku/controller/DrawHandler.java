// Stand-in for DanmakuFlameMaster's DrawHandler: only its Callback, which DanmakuView reports to.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    public interface Callback {
        /** Once after DanmakuView.prepare. */
        void prepared();

        /** Each frame, with the view's current time. */
        void updateTimer(DanmakuTimer timer);

        /** When a danmaku is first drawn. */
        void danmakuShown(BaseDanmaku danmaku);

        /** When the last danmaku on screen has scrolled out. */
        void drawingFinished();
    }
}
