/*
 * Builds a stepped slider: a vertical layout with a seek bar inflated from a layout resource above
 * a row of evenly weighted labels, one per stop. The two-argument constructor reads start, end and
 * interval, sizes the stop arrays, then builds the children. When the thumb is released it snaps
 * to the nearest stop, updates currentPosition and highlights that stop's label. getCurrentValue
 * reads currentPosition too.
 */
package com.galmetra.android.defaults.tam.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 阶梯进度
 */
public class TbcScaleSeekbar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    private int currentPosition;
    private int start;
    private int end;
    private int interval;
    private SeekBar seekBar;
    private int valueSize;
    private int[] valueArrays;
    private List<TextView> valueTvList;

    public TbcScaleSeekbar(Context context) {
        super(context);
    }

    public TbcScaleSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TbcScaleSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray tdarr = context.obtainStyledAttributes(attrs, R.styleable.TbcScaleSeekbar);
        // Attributes are read by styleable index in the order start, end, interval, each
        // defaulting to 0.
        start = tdarr.getInteger(0, 0);
        end = tdarr.getInteger(1, 0);
        interval = tdarr.getInteger(2, 0);
        tdarr.recycle();
        // initData must run before initView, because initValueTexts fills valueArrays and
        // valueTvList, which are created here.
        initData();
        initView(context);
    }

    //计算值数组，值数量
    private void initData() {
        // The stop count is the inclusive range divided by interval, rounded up; for start 0, end
        // 100 and interval 20 that is 101 / 20 = 5.05, giving 6 stops.
        double doubleValueSize = (double) (end - start + 1) / interval;
        valueSize = new Double(Math.ceil(doubleValueSize)).intValue();
        valueArrays = new int[valueSize];
        valueTvList = new ArrayList<>();
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        initSeekBar(context);
        LinearLayout valueLayout = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        layoutParams.setMargins(30, 0, 30, 0);
        valueLayout.setLayoutParams(layoutParams);
        valueLayout.setOrientation(LinearLayout.HORIZONTAL);
        initValueTexts(context, valueLayout);
        addView(valueLayout);
    }

    private void initValueTexts(Context context, LinearLayout valueLayout) {
        LayoutParams textParams = new LayoutParams(-1, -2, 1);
        LayoutParams lastTextParams = new LayoutParams(-2, -2, 0);
        for (int i = 0; i < valueSize; i++) {
            // Stop values ignore start: with interval 20 and 6 stops they run 20, 40, … 120.
            valueArrays[i] = (i + 1) * interval;
            TextView value = new TextView(context);
            value.setText((i + 1) * interval + "");
            value.setTextSize(16);
            value.setTextColor(ResourcesUtils.getColor(R.color.app_text_gray));
            // The last label wraps its content with weight 0, while the others share the remaining
            // width by weight 1, so the last label sits at the right edge.
            if (i == valueSize - 1) {
                value.setLayoutParams(lastTextParams);
            } else {
                value.setLayoutParams(textParams);
            }
            value.setTag(i);
            valueTvList.add(value);
            valueLayout.addView(value);
        }
        setTextColor();
    }

    private void initSeekBar(Context context) {
        seekBar = (SeekBar) LayoutInflater.from(context).inflate(R.layout.tbc_seekbar, null);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar);
    }

    public int getCurrentValue() {
        // currentPosition stays 0 until the first release, so before that this returns the first
        // stop's value.
        return valueArrays[currentPosition];
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Snapping runs first because it sets currentPosition, which the recolouring reads.
        setProgress(seekBar);
        setTextColor();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    private void setTextColor() {
        for (int i = 0; i < valueTvList.size(); i ++) {
            if (i == currentPosition) {
                valueTvList.get(i).setTextColor(ResourcesUtils.getColor(R.color.tam_integral_bright_tx_color));
            } else {
                valueTvList.get(i).setTextColor(ResourcesUtils.getColor(R.color.app_text_gray));
            }
        }
    }

    private void setProgress(SeekBar seekBar) {

        // This local interval is the spacing between stops in progress units; with max 100 and 6
        // stops it is 20.
        double interval = (double) seekBar.getMax() / (valueSize - 1);
        for (int i = 0; i < valueSize - 1; i++) {
            double startValue = interval * i;
            double endValue = interval * (i + 1);
            int progressValue;
            // A progress value on a shared boundary matches the lower segment first, and the break
            // stops the search there.
            if (seekBar.getProgress() >= startValue && seekBar.getProgress() <= endValue) {
                // Progress past the midpoint snaps up: with progress 31 in segment 20–40 the
                // midpoint is 30, so it snaps to 40 and the position becomes 2. Exactly 30 snaps
                // down to 20.
                if (seekBar.getProgress() > (startValue + interval / 2)) {
                    progressValue = new Double(endValue).intValue();
                    currentPosition = i + 1;
                } else {
                    progressValue = new Double(startValue).intValue();
                    currentPosition = i;
                }
                seekBar.setProgress(progressValue);
                break;
            }
        }
    }
}
