/*
 * Draws a circular progress dial and animates its number and arc upward from the current value to
 * a target. setTargetProgress and setCurProgress clamp the progress values. onMeasure derives the
 * centre and ring radii from the smaller side, and onDraw paints the rings, the arc and the text
 * from those fields. start posts a message to the Handler, which adds one per message, redraws,
 * and posts again 1 ms later until current progress reaches the target. isChangeCircleProgress
 * chooses between the partial arc and a full circle.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.brasaro.yufuhui.R;

public class CircleProgressView extends View {
    private Context mContext;
    /**
     * Maximum progress, 100 by default
     */
    private int maxProgress = 100;
    /**
     * Progress to animate up to, 1 by default
     */
    private int targetProgress = 1;
    /**
     * Current progress
     */
    private int curProgress = 0;
    private Paint mCircleOutsidePaint = new Paint();
    private Paint mCircleProgressPaint = new Paint();
    private Paint mCircleInnerPaint = new Paint();
    private Paint mTextPaint = new Paint();
    private int defaultBackgroundColor;
    private int defaultCircleProgressBaseColor;
    private int defaultTextColor;
    private int defaultProgressOverColor;
    /**
     * Radius of the outer background disc; it always equals centerPoint.
     */
    private float overRadius;
    private float progressRadius;
    private float innerRadius;
    /**
     * Serves as both the x and the y of the circle's centre, so the dial sits in the top-left
     * boundsWidth square of the view.
     */
    private float centerPoint;
    /**
     * Side length of the square the circle is drawn in
     */
    private float boundsWidth;
    /**
     * Stroke width in pixels of the progress track and arc, converted from 4dp in the
     * three-argument constructor.
     */
    private int progressRoundWidth;
    private int outsidePaintStrokeWidth;
    private int innerPaintStrokeWidth;
    private int textPaintStrokeWidth;
    private int outAgainPaintStrokeWidth;

    /**
     * Lets the Handler keep stepping; it is cleared once current progress equals the target.
     */
    private boolean isCircleDrawing = true;
    /**
     * Drives the progress animation one step per message
     */
    private Handler mHandler;

    /**
     * When this is false, the arc is drawn as a full circle whatever the progress.
     */
    private boolean isChangeCircleProgress = true;

    /**
     * Paint for the white ring drawn 2dp inside the outer edge.
     */
    Paint outAgainPaint = new Paint();

    /**
     * Paint for the white ring just outside the inner circle; onDraw sets it up on every pass.
     */
    Paint innerAgainPaint = new Paint();

    public boolean isChangeCircleProgress() {
        return isChangeCircleProgress;
    }

    public void setChangeCircleProgress(boolean changeCircleProgress) {
        isChangeCircleProgress = changeCircleProgress;
    }

    public CircleProgressView(Context context) {
        super(context);
        this.mContext = context;
        initialize();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circleProgressStyle);
        this.mContext = context;
        initialize();
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.GlideCircleProgressView, defStyle, 0);
        // Stroke widths are converted from dp once here and truncated to int; at density 2, 4dp
        // becomes 8px.
        progressRoundWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                mContext.getResources().getDisplayMetrics());
        outsidePaintStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                mContext.getResources().getDisplayMetrics());
        innerPaintStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                mContext.getResources().getDisplayMetrics());
        textPaintStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                mContext.getResources().getDisplayMetrics());
        outAgainPaintStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                mContext.getResources().getDisplayMetrics());

        // Attributes missing from the XML keep the field defaults of 0, 1 and 100.
        curProgress = attributes.getInt(0, curProgress);
        targetProgress = attributes.getInt(7, targetProgress);
        maxProgress = attributes.getInt(6, maxProgress);
        setCurProgress(curProgress);
        setTargetProgress(targetProgress);
        setMaxProgress(maxProgress);
        initialize();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * Caps the target at maxProgress: with max 100, a target of 150 is stored as 100.
     */
    public void setTargetProgress(int targetProgress) {
        this.targetProgress = targetProgress > maxProgress ? maxProgress : targetProgress;
    }

    /**
     * Caps current progress at the target, so the animation never starts above it.
     */
    public void setCurProgress(int curProgress) {
        this.curProgress = curProgress > targetProgress ? targetProgress : curProgress;
    }

    /**
     * Sets colours and paints and creates the Handler. Paints copy the stroke width fields here,
     * so those fields must already be set.
     */
    private void initialize() {
        defaultCircleProgressBaseColor = Color.rgb(229, 229, 229);
        defaultTextColor = Color.rgb(248, 182, 45);
        defaultProgressOverColor = Color.rgb(31, 221, 130);
        defaultBackgroundColor = getResources().getColor(R.color.transparent);

        isCircleDrawing = true;

        mCircleOutsidePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mCircleOutsidePaint.setAntiAlias(true);
        mCircleOutsidePaint.setColor(defaultBackgroundColor);
        mCircleOutsidePaint.setStrokeWidth(outsidePaintStrokeWidth);

        mCircleProgressPaint.setStyle(Paint.Style.STROKE);
        mCircleProgressPaint.setStrokeWidth(progressRoundWidth);
        mCircleProgressPaint.setAntiAlias(true);

        mCircleInnerPaint.setStyle(Paint.Style.STROKE);
        mCircleInnerPaint.setStrokeWidth(innerPaintStrokeWidth);
        mCircleInnerPaint.setAntiAlias(true);
        mCircleInnerPaint.setColor(defaultCircleProgressBaseColor);

        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setStrokeWidth(textPaintStrokeWidth);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(defaultTextColor);

        outAgainPaint.setStyle(Paint.Style.STROKE);
        outAgainPaint.setStrokeWidth(outAgainPaintStrokeWidth);
        outAgainPaint.setAntiAlias(true);
        outAgainPaint.setColor(Color.WHITE);
        // The no-argument Handler binds to the Looper of the thread that creates the view,
        // normally the UI thread, so invalidate runs there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    if (isCircleDrawing) {
                        // Reaching the target ends the loop; a later start after raising the
                        // target resumes it.
                        if (curProgress == targetProgress) {
                            isCircleDrawing = false;
                        } else {
                            curProgress++;
                            invalidate();
                            // Posts again only while still below the target. From 0 to 40 this
                            // runs 40 steps, at least 1 ms apart, and stops without posting once
                            // curProgress hits 40.
                            if (curProgress < targetProgress) {
                                mHandler.sendEmptyMessageDelayed(0, 1);
                            }
                        }
                    }
                }
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float width = this.getMeasuredWidth();
        float heigh = this.getMeasuredHeight();
        // Uses the smaller side so the dial fits: a 200x160 view gives boundsWidth 160 and centre
        // 80.
        boundsWidth = width > heigh ? heigh : width;
        centerPoint = boundsWidth / 2;
        overRadius = centerPoint;
        // Each ring sits 4dp plus half the arc stroke inside the previous one. At density 2 with
        // an 8px stroke, 80 - 8 - 4 gives progressRadius 68, and then innerRadius 56.
        progressRadius = overRadius - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                mContext.getResources().getDisplayMetrics()) - progressRoundWidth / 2;
        innerRadius = progressRadius - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                mContext.getResources().getDisplayMetrics()) - progressRoundWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints an even-odd path made of an oval and a rectangle, so areas covered by both shapes
        // stay unpainted and areas covered by one get the background colour.
        Paint mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.special_show_bg));
        mPaint.setAntiAlias(true);
        canvas.save();
        Path path = new Path();
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        RectF rectF = new RectF();
        rectF.set(0, 0, getWidth(), getHeight());
        path.addOval(rectF, Path.Direction.CCW);
        rectF.set(0, 0, getHeight(), getBottom());
        path.addRoundRect(rectF, 0, 0, Path.Direction.CW);
        canvas.drawPath(path, mPaint);
        canvas.restore();
        // Outer background
        canvas.drawCircle(centerPoint, centerPoint, centerPoint, mCircleOutsidePaint);
        // White ring just inside the outer edge
        canvas.drawCircle(centerPoint, centerPoint, centerPoint - TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources()
                        .getDisplayMetrics()), outAgainPaint);
        // Progress track
        mCircleProgressPaint.setColor(defaultCircleProgressBaseColor);
        canvas.drawCircle(centerPoint, centerPoint, progressRadius, mCircleProgressPaint);
        mCircleProgressPaint.setColor(defaultProgressOverColor);
        // Progress arc
        RectF oval = new RectF(centerPoint - progressRadius, centerPoint - progressRadius, centerPoint
                + progressRadius, centerPoint + progressRadius);
        float curArc = 0;
        try {
            // Integer maths truncates: progress 25 of 100 gives 90 degrees, and 1 of 100 gives 3.
            // A maxProgress of 0 throws ArithmeticException, which is caught, so the sweep stays
            // 0.
            curArc = curProgress * 360 / maxProgress;
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }
        if (isChangeCircleProgress()) {
            // Starts at 270 degrees, the top of the circle, and sweeps clockwise.
            canvas.drawArc(oval, 270, curArc, false,
                    mCircleProgressPaint);
        } else {
            canvas.drawArc(oval, 270, 360, false,
                    mCircleProgressPaint);
        }

        mTextPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                mContext.getResources().getDisplayMetrics()));
        mTextPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 0.1f,
                mContext.getResources().getDisplayMetrics()));
        String txt2 = " \u4eba";
        float textWidth2 = mTextPaint.measureText(txt2);
        // The unit label starts half its width right of centre, on a baseline a quarter of the way
        // down the dial.
        canvas.drawText(" " + txt2, centerPoint + textWidth2 / 2, boundsWidth * 1.0f / 4, mTextPaint);

        String txt = curProgress + "";
        mTextPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                mContext.getResources().getDisplayMetrics()));
        mTextPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1,
                mContext.getResources().getDisplayMetrics()));
        float textWidth = mTextPaint.measureText(txt);
        // The number starts three quarters of its width left of centre, so it sits mostly left of
        // the unit label on the same baseline; it shows curProgress, not a percentage.
        canvas.drawText(txt + " ", centerPoint - textWidth / 4 * 3, boundsWidth * 1.0f / 4, mTextPaint);

        innerAgainPaint.setStyle(Paint.Style.STROKE);
        innerAgainPaint.setStrokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                mContext.getResources().getDisplayMetrics()));
        innerAgainPaint.setAntiAlias(true);
        innerAgainPaint.setColor(Color.WHITE);

        // White ring 2dp outside the inner circle, separating it from the progress track.
        canvas.drawCircle(centerPoint, centerPoint, innerRadius + TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources()
                        .getDisplayMetrics()), innerAgainPaint);
        // Inner circle
        canvas.drawCircle(centerPoint, centerPoint, innerRadius, mCircleInnerPaint);
    }

    /**
     * Sets the flag again and posts the first step; if current progress already equals the target,
     * that first message only stops the loop.
     */
    public void start() {
        isCircleDrawing = true;
        mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
