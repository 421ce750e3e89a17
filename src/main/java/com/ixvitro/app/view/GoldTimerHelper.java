/*
 * A process-wide singleton that counts seconds toward a coin reward on a donut progress view and
 * shows the remaining coin time as mm:ss. setGoldTimerHelper binds the views of one activity, and
 * start then runs a Timer that ticks once a second. A tick changes anything only while
 * isTimerRunning is true, and after five ticks the helper pauses itself. The progress value is
 * saved in shared preferences under "progress" and reloaded on each resume, so it carries across
 * activities and restarts. The reward text appears when the progress reaches the view's maximum.
 */
package com.ixvitro.app.view;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixvitro.app.utils.SharePreferenceManager;
import com.ixvitro.app.utils.UserUtis;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GoldTimerHelper {
    /**
     * Created eagerly, and later bindings replace the shared context and views.
     */
    private static GoldTimerHelper instance = new GoldTimerHelper();
    private DonutProgress mGoldTimerProgress;
    private boolean isTimerRunning = false;
    private Random random = new Random();
    private Activity context;
    private Timer mGoldTimer;
    private int browseCount = 0;
    private float progress = 0;
    /**
     * Ticks since the last resume; reaching five pauses the counter.
     */
    private int second = 0;
    private TextView time_txt;
    private int goldtype = 1;
    private int time = 0;

    private GoldTimerHelper() {

    }

    public static GoldTimerHelper getInstance() {
        return instance;
    }

    /**
     * Must come before the other methods, since they use the context and views bound here. With an
     * empty token the view is hidden and the timer is not started.
     */
    public void setGoldTimerHelper(Activity context, int progressid, int timetextid) {
        this.context = context;
        mGoldTimerProgress = context.findViewById(progressid);
        time_txt = context.findViewById(timetextid);
        // Coin_time is in seconds. For example, 125 gives min 2 and sec 5, shown as "02:05".
        // Values of 6000 or more show three-digit minutes. Past zero no time is left.
        int min = UserUtis.getCoin_time() / 60;
        int sec = UserUtis.getCoin_time() - min * 60;
        if (UserUtis.getCoin_time() <= 0) {
            time_txt.setText("00:00");
        } else if (min < 10) {
            if (sec < 10) {
                time_txt.setText("0" + min + ":0" + sec);
            } else {
                time_txt.setText("0" + min + ":" + sec);
            }
        } else {
            if (sec < 10) {
                time_txt.setText(min + ":0" + sec);
            } else {
                time_txt.setText(min + ":" + sec);
            }
        }
        // 1800 is thirty minutes at one unit per tick.
        mGoldTimerProgress.setMax(30 * 60);
        goldtype = 1;
        Log.i("browse", "======3=====" + this.context.getClass().getSimpleName());
        mGoldTimerProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        if (!UserUtis.getToken().equals("")) {
            start();
        } else {
            mGoldTimerProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 启动计时器
     */
    public void start() {
        // Does nothing while a timer exists, so repeated calls keep a single schedule.
        if (mGoldTimer == null) {
            mGoldTimer = new Timer();
            second = 0;
            progress = SharePreferenceManager.INSTANCE.getInt("progress");
            Log.i("mGoldTimerProgress222", context.getClass().getSimpleName() + "======" + progress);
            mGoldTimerProgress.setProgress(progress);
            // The first run comes one second after scheduling and then one every second, on the
            // Timer's own thread.
            mGoldTimer.schedule(new RequestTimerTask(), 1000, 1000);
        }
    }

    /**
     * 请求定时器
     */
    class RequestTimerTask extends TimerTask {
        @Override
        public void run() {
            // Views may only be changed on the UI thread, so every tick is posted there.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isTimerRunning) {
                        updateProgress();
                    }
                }
            });
        }
    }

    /**
     * 获取浏览计数
     */
    public int getBrowseCount() {
        return browseCount;
    }

    /**
     * 设置浏览计数
     */
    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    /**
     * 更新进度条
     */

    public void updateProgress() {
        UserUtis.setCoin_time(UserUtis.getCoin_time()-1);
        int min = UserUtis.getCoin_time() / 60;
        int sec = UserUtis.getCoin_time() - min * 60;
        // The coin time runs on past zero (WebActivity starts a new browse only at zero itself);
        // no time is shown then, so the reward's text stays.
        if (UserUtis.getCoin_time() > 0) {
            if (min < 10) {
                if (sec < 10) {
                    time_txt.setText("0" + min + ":0" + sec);
                } else {
                    time_txt.setText("0" + min + ":" + sec);
                }
            } else {
                if (sec < 10) {
                    time_txt.setText(min + ":0" + sec);
                } else {
                    time_txt.setText(min + ":" + sec);
                }
            }
        }
        // The view shows the value from before the increment. From a stored 10, the view shows 10,
        // then 11 is saved.
        mGoldTimerProgress.setProgress(progress);
        progress++;
        second++;
        if (second > (5 - 1)) {
            // In this pause the stored value is the one on the view. The save at the end of this
            // method then writes the incremented counter over it.
            setTimerRunning(false);
        }
        Log.i("mGoldTimerProgress", context.getClass().getSimpleName() + "======" + progress);
        // This compares the view's value, so the reward text is set on the tick that shows exactly
        // 1800.
        if (mGoldTimerProgress.getProgress() == 30 * 60) {
            UserUtis.setIs_Webcoin(true);
            time_txt.setText("领取奖励");
        }
        SharePreferenceManager.INSTANCE.saveInt("progress", (int) progress);
    }

    /**
     * 设置计时器运行状态，停止时保存进度
     */
    public void setTimerRunning(boolean timerRunning) {
        isTimerRunning = timerRunning;
        if (timerRunning) {
            second = 0;
            progress = SharePreferenceManager.INSTANCE.getInt("progress");
            Log.i("mGoldTimerProgress444", context.getClass().getSimpleName() + "======" + progress);
        } else {
            SharePreferenceManager.INSTANCE.saveInt("progress", (int) mGoldTimerProgress.getProgress());
            Log.i("mGoldTimerProgress333", context.getClass().getSimpleName() + "======" + (int) mGoldTimerProgress.getProgress());
        }
    }

    /**
     * 释放定时器
     */
    public void cancelTimer() {
        if (mGoldTimer != null) {
            mGoldTimer.cancel();
            mGoldTimer = null;
        }
        // Only the in-memory counters are reset. The stored value stays and is reloaded by the
        // next start.
        progress = 0;
        second = 0;
    }

    public void setGoldTimerProgressShow(boolean isshow) {
        if (!UserUtis.getToken().equals("")) {
            if (isshow) {
                mGoldTimerProgress.setVisibility(View.VISIBLE);
            } else {
                mGoldTimerProgress.setVisibility(View.GONE);
            }
        }
        // The running state follows isshow even with no token, while visibility changes only when
        // a token is present.
        setTimerRunning(isshow);
    }

    private void requestCommitGold() {
        setTimerRunning(false);
        if (getBrowseCount() < (goldtype == 1 ? 100 : 120)) {
            Log.i("browse2", "======2=====");
            return;
        }

    }
}
