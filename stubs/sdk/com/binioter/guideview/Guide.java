// Stand-in for the guide overlay library's Guide: a dim mask over the activity with the target cut out.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder config;
    private boolean checkLocInWindow = true;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** True: the target is located in window coordinates, false: on screen. */
    public void setShouldCheckLocInWindow(boolean check) {
        checkLocInWindow = check;
    }

    public void show(Activity activity) {
        mask = new MaskView(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Component component : config.components) {
            View view = component.getView(inflater);
            if (view.getLayoutParams() == null) {
                mask.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                mask.addView(view);
            }
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.visibilityListener != null) {
            config.visibilityListener.onShown();
        }
    }

    /**
     * This is private here, while the library's Guide has a public dismiss that callers can use to
     * close the guide.
     */
    private void dismiss() {
        // Cleared first, so taps during the exit animation do not dismiss twice.
        final MaskView view = mask;
        if (view == null) {
            return;
        }
        mask = null;
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) view.getParent()).removeView(view);
                if (config.visibilityListener != null) {
                    config.visibilityListener.onDismiss();
                }
            }
        };
        if (config.exitAnimationId != 0) {
            Animation anim = AnimationUtils.loadAnimation(view.getContext(), config.exitAnimationId);
            view.startAnimation(anim);
            view.postDelayed(remove, anim.getDuration());
        } else {
            remove.run();
        }
    }

    private void locate(View view, int[] out) {
        if (checkLocInWindow) {
            view.getLocationInWindow(out);
        } else {
            view.getLocationOnScreen(out);
        }
    }

    private class MaskView extends FrameLayout {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF hole = new RectF();
        private float downY;

        MaskView(Context context) {
            super(context);
            paint.setColor(Color.argb(config.alpha, 0, 0, 0));
            path.setFillType(Path.FillType.EVEN_ODD);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            View target = config.targetView;
            int[] targetLoc = new int[2];
            int[] selfLoc = new int[2];
            locate(target, targetLoc);
            locate(this, selfLoc);
            float left = targetLoc[0] - selfLoc[0];
            float top = targetLoc[1] - selfLoc[1];
            hole.set(left - config.padding, top - config.padding,
                    left + target.getWidth() + config.padding, top + target.getHeight() + config.padding);
            path.reset();
            path.addRect(0, 0, r - l, b - t, Path.Direction.CW);
            if (!config.overlayTarget) {
                path.addRoundRect(hole, config.corner, config.corner, Path.Direction.CW);
            }

            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = config.components.get(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                // Lined up with the target's end (FIT_END), above (ANCHOR_TOP) or below it (ANCHOR_BOTTOM).
                float x = hole.right - w;
                // Any anchor other than ANCHOR_TOP lands below the target here, and getFitPosition
                // is never read, while the library also places views left of, right of or over the
                // target and lines them up at the start or centre.
                float y = component.getAnchor() == Component.ANCHOR_TOP ? hole.top - h : hole.bottom;
                int cl = Math.round(x + component.getXOffset() * density);
                int ct = Math.round(y + component.getYOffset() * density);
                child.layout(cl, ct, cl + w, ct + h);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (config.outsideTouchable && !hole.contains(event.getX(), event.getY())) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                float dy = event.getY() - downY;
                if (config.slideListener != null
                        && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    config.slideListener.onSlideListener(dy < 0 ? GuideBuilder.SlideState.UP : GuideBuilder.SlideState.DOWN);
                }
                if (config.autoDismiss) {
                    dismiss();
                }
            }
            return true;
        }
    }
}
