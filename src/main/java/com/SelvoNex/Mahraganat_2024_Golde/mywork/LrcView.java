/*
 * loadLrc fills two parallel lists, times and lines, sorted by time. updateTime turns a playback
 * position into the index current and scrolls that line to the middle. onDraw puts line i at the
 * view's centre plus i line heights minus offset, and onTouchEvent moves offset while dragging.
 * Outside a drag, offset equals current times lineHeight. runOnMainThread runs work at once on the
 * main thread and otherwise posts it to this view.
 */
package com.SelvoNex.Mahraganat_2024_Golde.mywork;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Synced lyrics: lines of "[mm:ss.xx]text" (several time tags per line allowed) drawn centred,
 * the line for the time given to updateTime highlighted in the middle of the view. A drag scrolls
 * the lines and, on release, reports the time of the centred line to lineListener; a tap goes to
 * the tap listener.
 */
public final class LrcView extends View {
    /**
     * Matches minutes, then seconds with an optional fraction: "[01:02.50]" gives the groups "01"
     * and "02.50".
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");

    public OnPlayClickListener lineListener;
    private OnTapListener tapListener;
    /**
     * Shares its index with lines. There is one entry per time tag, so a line with two tags
     * appears twice.
     */
    private final ArrayList<Long> times = new ArrayList<>();
    private final ArrayList<String> lines = new ArrayList<>();
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private final int touchSlop;
    private int current;
    /**
     * The scroll in pixels; line i is centred when offset is i * lineHeight.
     */
    private float offset;
    private float downY;
    private float downOffset;
    /**
     * While true, updateTime leaves the scroll to the finger.
     */
    private boolean dragging;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        normalPaint.setTextSize(textSize);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(0xFF9E9E9E);
        // set copies every setting, size and alignment included, so it must come before the colour
        // and bold changes.
        currentPaint.set(normalPaint);
        currentPaint.setColor(0xFFFF9800);
        currentPaint.setFakeBoldText(true);
        // Example: 16sp at density 2 is 32 px text and 64 px between lines.
        lineHeight = textSize * 2;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * secondLrc would be a translation; callers pass null and it is not shown.
     */
    public void loadLrc(String mainLrc, String secondLrc) {
        times.clear();
        lines.clear();
        current = 0;
        offset = 0;
        if (mainLrc != null) {
            // Splits on both \n and \r\n line ends.
            for (String line : mainLrc.split("\\r?\\n")) {
                Matcher m = TIME_TAG.matcher(line);
                int end = 0;
                ArrayList<Long> lineTimes = new ArrayList<>();
                // Tags count only while they follow each other from the start of the line.
                // "[00:01.00][00:05.00]Hi" gives two entries, while "Hi [00:01.00]" or "[ar:x]"
                // give none, and such a line is dropped.
                while (m.find() && m.start() == end) {
                    // Example: "[01:02.50]" is 1 * 60000 + round(2.5 * 1000) = 62500 ms.
                    lineTimes.add(Long.parseLong(m.group(1)) * 60000 + Math.round(Double.parseDouble(m.group(2)) * 1000));
                    end = m.end();
                }
                // The text after the last tag, trimmed; an empty string is still kept as a blank
                // line.
                String text = line.substring(end).trim();
                for (Long time : lineTimes) {
                    // Insert after every line with an earlier or equal time, keeping the list sorted.
                    int i = times.size();
                    // Example: with times 1000 and 3000, inserting 2000 moves i from 2 to 1.
                    while (i > 0 && times.get(i - 1) > time) {
                        i--;
                    }
                    times.add(i, time);
                    lines.add(i, text);
                }
            }
        }
        invalidate();
    }

    public void updateTime(long ms) {
        int line = 0;
        // Finds the last line whose time is at or before ms: times 0, 5000 and 9000 with ms 6000
        // give 1, and a time before the first tag gives 0.
        while (line + 1 < times.size() && times.get(line + 1) <= ms) {
            line++;
        }
        // An unchanged line skips the redraw; during a drag the line change waits for the release.
        if (line != current && !dragging) {
            current = line;
            offset = line * lineHeight;
            invalidate();
        }
    }

    public void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreY = getHeight() / 2f;
        float x = getWidth() / 2f;
        for (int i = 0; i < lines.size(); i++) {
            float y = centreY + i * lineHeight - offset;
            // Only lines within one line height of the view's edges are drawn.
            if (y > -lineHeight && y < getHeight() + lineHeight) {
                canvas.drawText(lines.get(i), x, y, i == current ? currentPaint : normalPaint);
            }
        }
        if (dragging) {
            // The time line across the middle marks the line a release will play from.
            canvas.drawLine(0, centreY + lineHeight / 4, getWidth(), centreY + lineHeight / 4, normalPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downOffset = offset;
                // Claiming the down event is what makes the view receive the following moves and
                // the release.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only past the touch slop and then continues for the whole gesture.
                if (dragging || Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    float max = Math.max(0, (lines.size() - 1) * lineHeight);
                    // Clamped between the first and last line. Example: downOffset 128 and downY
                    // 500 with the finger at 400 give 228.
                    offset = Math.max(0, Math.min(max, downOffset + downY - event.getY()));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Picks the nearest line: 228 / 64 = 3.56 rounds to 4.
                    int line = Math.round(offset / lineHeight);
                    // An empty list, no listener or a false answer keeps the old current line.
                    if (line < times.size() && lineListener != null && lineListener.onPlayClick(this, times.get(line))) {
                        current = line;
                    }
                    // Snaps back to a whole line, either the new one or the old.
                    offset = current * lineHeight;
                    invalidate();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && tapListener != null) {
                    tapListener.onTap(this, event.getX(), event.getY());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnPlayClickListener {
        /**
         * Returning true makes the released line current.
         */
        boolean onPlayClick(LrcView view, long time);
    }

    public interface OnTapListener {
        void onTap(LrcView view, float x, float y);
    }
}
