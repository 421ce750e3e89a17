/*
 * Draws the floating plugin button and turns touches into drag, click and auto-hide callbacks. The
 * constructor stacks ImageViews according to the AnimType, adds itself to the activity's content
 * as a 60dp square and starts its animation. A controller then places it with setPosition, moves
 * it by the onMove deltas, and calls hide, setVisibleAndAnim, pauseAnim and resumeAnim. Auto-hide
 * is a delayed Runnable posted on the view: each touch cancels it, each release rearms it, and
 * when it runs it asks the listener to hide. The listener must be set before the first touch or
 * auto-hide.
 */
package com.dalteren.yunbao.plugin;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalteren.yunbao.CommonUtil;
import com.dalteren.yunbao.ScreenUtil;

import org.json.JSONObject;

// The floating icon: 60dp, added over the activity's content, dragged by the user, animated
// after its AnimType.
public class SuspensionView extends FrameLayout
{
    public enum AnimType
    {
        // images: the icon, and a light that turns behind it
        ANIM_TYPE_LIGHT_ANIM(0),
        // images: the frames
        ANIM_TYPE_FRAME_ANIM(1),
        // images: pic1, shown under a frame animation of pic2 and the imgList frames
        ANIM_TYPE_PACKAGE_ANIM(2);

        public final int value;

        AnimType(int value)
        {
            this.value = value;
        }

        // The "type" of the config's animIcon; anything else is the light animation.
        public static AnimType valueOf(int value)
        {
            for ( AnimType type : values() )
            {
                if ( type.value == value )
                {
                    return type;
                }
            }
            // So an unknown or missing type, for example 5, falls back to the light animation,
            // which needs at least two images.
            return ANIM_TYPE_LIGHT_ANIM;
        }
    }

    public interface OnSuspensionViewClickListener
    {
        void onMoveStart(SuspensionView view);

        void onMove(SuspensionView view, float dx, float dy);

        void onMoveEnd(SuspensionView view);

        void onClick(SuspensionView view);

        // the auto-hide time has passed without a touch
        void hide(SuspensionView view);
    }

    public Activity activity;
    public OnSuspensionViewClickListener clickListener;
    /**
     * Milliseconds without a touch before autoHide runs; 0 or less disables it.
     */
    public int autoHideMillis;
    public ObjectAnimator lightAnim;
    public AnimationDrawable frameAnim;
    /**
     * Pixels a finger may travel before the touch counts as a drag rather than a click.
     */
    public final int touchSlop;
    /**
     * downX and downY keep the raw screen point of ACTION_DOWN for the slop check; lastX and lastY
     * keep the previous point, for the per-event deltas.
     */
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    /**
     * Set once the slop is exceeded; on release it decides between onMoveEnd and a click.
     */
    public boolean moved;
    /**
     * Posted with postDelayed, and removeCallbacks with this same object cancels it, so it must
     * stay one shared instance.
     */
    public final Runnable autoHide = new Runnable()
    {
        @Override
        public void run()
        {
            clickListener.hide(SuspensionView.this);
        }
    };

    public SuspensionView(Activity activity, Drawable[] images, AnimType animType, JSONObject animIcon)
    {
        super(activity);
        this.activity = activity;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        if ( animType == AnimType.ANIM_TYPE_LIGHT_ANIM )
        {
            // images needs at least two entries here; images[1] is added first so the light is
            // drawn beneath the icon from images[0].
            ImageView light = addImage(images[1]);
            addImage(images[0]);
            // Turns the light a full circle every 3 seconds, endlessly, at constant speed.
            this.lightAnim = ObjectAnimator.ofFloat(light, "rotation", 0f, 360f);
            this.lightAnim.setDuration(3000);
            this.lightAnim.setRepeatCount(ValueAnimator.INFINITE);
            this.lightAnim.setInterpolator(new LinearInterpolator());
        }
        else if ( animType == AnimType.ANIM_TYPE_FRAME_ANIM )
        {
            // Every image that loaded becomes a frame of the loop.
            this.frameAnim = frames(images, 0);
            addImage(this.frameAnim);
        }
        else
        {
            addImage(images[0]);
            // Frames start at index 1 because index 0 is already the still base image.
            this.frameAnim = frames(images, 1);
            addImage(this.frameAnim);
        }
        int size = (int)CommonUtil.dpToPx(activity, 60f);
        // The content frame turns these plain params into its own margin-capable ones, which
        // setPosition and hide cast to MarginLayoutParams.
        activity.addContentView(this, new ViewGroup.LayoutParams(size, size));
        startAnim();
    }

    private ImageView addImage(Drawable drawable)
    {
        ImageView image = new ImageView(getContext());
        image.setImageDrawable(drawable);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return image;
    }

    // images that failed to load (null) are left out
    private AnimationDrawable frames(Drawable[] images, int from)
    {
        AnimationDrawable animation = new AnimationDrawable();
        for ( int i = from; i < images.length; ++i )
        {
            if ( images[i] != null )
            {
                animation.addFrame(images[i], 120);
            }
        }
        // Each frame lasts 120 ms, and setOneShot(false) loops the sequence, so 5 frames repeat
        // every 600 ms.
        animation.setOneShot(false);
        return animation;
    }

    private void startAnim()
    {
        if ( this.lightAnim != null )
        {
            this.lightAnim.start();
        }
        if ( this.frameAnim != null )
        {
            this.frameAnim.start();
        }
    }

    private void stopAnim()
    {
        if ( this.lightAnim != null )
        {
            this.lightAnim.cancel();
        }
        if ( this.frameAnim != null )
        {
            this.frameAnim.stop();
        }
    }

    /**
     * After cancel in stopAnim, the next start turns the light again from 0 degrees, while pause
     * lets resume continue from the current angle; the frame animation stops the same way in both
     * cases.
     */
    public void pauseAnim()
    {
        if ( this.lightAnim != null )
        {
            this.lightAnim.pause();
        }
        if ( this.frameAnim != null )
        {
            this.frameAnim.stop();
        }
    }

    public void resumeAnim()
    {
        if ( this.lightAnim != null )
        {
            this.lightAnim.resume();
        }
        if ( this.frameAnim != null )
        {
            this.frameAnim.start();
        }
    }

    public void setOnSuspensionViewClickListener(OnSuspensionViewClickListener listener)
    {
        this.clickListener = listener;
    }

    // x, y: the icon's place in the activity's content; translationX is left to hide()
    public void setPosition(int x, int y)
    {
        // Works only once the constructor has attached the view, because the params come from the
        // content frame.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)getLayoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        setLayoutParams(params);
    }

    // 0: never hide by itself
    public void setAutoHideMillis(int millis)
    {
        this.autoHideMillis = millis;
        scheduleAutoHide();
    }

    private void scheduleAutoHide()
    {
        // Any pending hide is dropped first, so at most one is queued and the delay starts again
        // from now.
        removeCallbacks(this.autoHide);
        // Rearmed only while visible, so an icon that is hidden or gone never hides itself again.
        if ( this.autoHideMillis > 0 && getVisibility() == VISIBLE )
        {
            postDelayed(this.autoHide, this.autoHideMillis);
        }
    }

    public void setVisibleAndAnim(int visibility)
    {
        setVisibility(visibility);
        if ( visibility == VISIBLE )
        {
            // Clears any tuck from hide() so the icon shows in full at its margins.
            setTranslationX(0f);
            startAnim();
            scheduleAutoHide();
        }
        else
        {
            stopAnim();
            removeCallbacks(this.autoHide);
        }
    }

    // Tucks the icon half past the nearer side edge, showing it again if it was gone; a touch
    // brings it back in.
    public void hide()
    {
        removeCallbacks(this.autoHide);
        if ( getVisibility() != VISIBLE )
        {
            setVisibility(VISIBLE);
            startAnim();
        }
        float half = getWidth() / 2f;
        int x = ((ViewGroup.MarginLayoutParams)getLayoutParams()).leftMargin;
        int right = ScreenUtil.getScreenRect(this.activity).right;
        // With a screen 1080 wide and an icon 180 wide (half 90), leftMargin 100 gives 190 < 540,
        // so translationX = -190 and half the icon hangs off the left; leftMargin 900 gives 990 >=
        // 540, so translationX = 90 and the icon spans 990 to 1170, half off the right.
        setTranslationX(x + half < right / 2f ? -half - x : right - half - x);
    }

    // A plugin page is open: no auto-hide meanwhile.
    public void onPluginVisible()
    {
        // Nothing rearms it until the next touch release, setAutoHideMillis or
        // setVisibleAndAnim(VISIBLE).
        removeCallbacks(this.autoHide);
    }

    /**
     * Stops the animations, drops the pending hide and takes the view off its parent, so it must
     * be called once, while the view is still attached.
     */
    public void release()
    {
        stopAnim();
        removeCallbacks(this.autoHide);
        ((ViewGroup)getParent()).removeView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Raw screen coordinates are used because the view moves under the finger while it is
        // dragged; coordinates relative to the view would shift along with it.
        float x = event.getRawX();
        float y = event.getRawY();
        switch ( event.getActionMasked() )
        {
            case MotionEvent.ACTION_DOWN:
                // A touch cancels the pending hide and pulls a tucked icon fully back onto the
                // screen.
                removeCallbacks(this.autoHide);
                setTranslationX(0f);
                this.downX = this.lastX = x;
                this.downY = this.lastY = y;
                this.moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if ( !this.moved )
                {
                    // With a touchSlop of 24, a finger that drifts 10 right and 5 down is still a
                    // click; at 30 right the touch becomes a drag, and that first move already
                    // reports the full 30 from the down point.
                    if ( Math.abs(x - this.downX) < this.touchSlop && Math.abs(y - this.downY) < this.touchSlop )
                    {
                        break;
                    }
                    this.moved = true;
                    this.clickListener.onMoveStart(this);
                }
                // Deltas are measured from the previous event, so the listener adds each one to
                // the current position.
                this.clickListener.onMove(this, x - this.lastX, y - this.lastY);
                this.lastX = x;
                this.lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if ( this.moved )
                {
                    this.clickListener.onMoveEnd(this);
                }
                else
                {
                    performClick();
                }
                // Every release rearms auto-hide, whether the touch was a drag or a click.
                scheduleAutoHide();
                break;
            // A cancelled gesture still ends a drag but never counts as a click.
            case MotionEvent.ACTION_CANCEL:
                if ( this.moved )
                {
                    this.clickListener.onMoveEnd(this);
                }
                scheduleAutoHide();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick()
    {
        // The super call runs any OnClickListener and the accessibility click event; the
        // listener's onClick then runs for taps and accessibility clicks alike.
        super.performClick();
        this.clickListener.onClick(this);
        return true;
    }
}
