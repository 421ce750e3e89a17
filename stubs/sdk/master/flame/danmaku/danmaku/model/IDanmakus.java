// Stand-in for DanmakuFlameMaster's IDanmakus: a list of danmakus.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {

    List<BaseDanmaku> getItems();
}
