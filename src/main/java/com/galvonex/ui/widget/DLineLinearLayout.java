/*
 * Draws a pill-shaped background behind its children that changes with a three-value status and
 * swaps the icons of the first two ImageView children. onFinishInflate finds the EditText and the
 * icons and listens for the EditText's focus. Focus changes on that child or on the layout set
 * status 1 (focused) or 2 (normal); callers may set 3 (warning). setStatus picks the outer color
 * and the icons and then invalidates. dispatchDraw paints the outer rounded rectangle and, for
 * statuses 1 and 3, an inner one inset by the stroke width, before drawing the children.
 */
package com.galvonex.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import resources.ColorResources;
import resources.DimenResources;

/**
 * 具有线条和自定义背景的View
 */
public class DLineLinearLayout extends LinearLayout implements View.OnFocusChangeListener {
    //控件宽
    private int viewWidth;
    //控件高
    private int viewHeight;
    //绘图工具
    private Paint paint;
    private Context context;
    private ImageView leftIcon;
    private ImageView rightIcon;
    /**
     * The last EditText child found while inflating; only this child gets the focus listener.
     */
    private EditText editText;
    //边框的圆角
    private int cornerRadius;
    //当前控件的状体 状态 1-聚焦选中状态 2-自然状态 3-控件内部提醒状态
    private int status = 2;
    //当前控件的聚焦选中状体的背景色
    private int themeColor;
    //当前控件的边框内部的背景色
    private int editBgColor;
    //提醒状态的边框色
    private int normalColor;
    // 警告状态背景色
    private int warningColor;
    //动态改变的颜色
    private int currentColor;
    //线的宽度
    private int strokeWidth;
    //当前获取焦点的背景图片
    private int leftDrawableFocus = -1, rightDrawableFocus = -1;
    //当前未获取焦点的背景图片
    private int leftDrawableNormal = -1, rightDrawableNormal = -1;
    private RectF innerRect;
    private RectF outerRect;

    public DLineLinearLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /*
     * 绑定EditText的聚焦事件
     * 注意里面的onFocusChange方法是childView的焦点，要在childView的方法中配置
     */
    private void bindEditTextFocus() {
        // Runs from onFinishInflate, after the children are known; if no EditText exists, only the
        // layout's own focus changes update the status.
        try {
            if (editText != null) {
                //为子视图设置焦点监听
                editText.setOnFocusChangeListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    初始化
     */
    private void initViews() {
        //获取线的宽度
        strokeWidth = context.getResources().getDimensionPixelSize(DimenResources.common_bg_frame_line);
        // Color and style are set again before each draw, so this Paint is shared by all shapes
        // drawn here.
        paint = new Paint();
        //防止出现锯齿状
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        editBgColor = context.getResources().getColor(ColorResources.edittext_bg_color);
        themeColor = context.getResources().getColor(ColorResources.theme_fc18);
        normalColor = context.getResources().getColor(ColorResources.fc4);
        warningColor = context.getResources().getColor(ColorResources.linelinear_warning);
        //初始颜色为编辑框背景色
        currentColor = editBgColor;

        // Applies the normal status at construction; the icons are not found yet, so only the
        // color is set.
        setStatus(status);
    }

    /*
    绘制背景，边框
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 保存当前画布
        int saveCount = canvas.save();

        // 绘制外层圆角背景
        paint.setColor(currentColor);
        // Both rectangles are created on the first draw and reset to the current measured size on
        // every draw.
        if (null == outerRect)
            outerRect = new RectF();
        outerRect.set(0, 0, viewWidth, viewHeight);

        // The outer shape is filled in currentColor; in status 2 it is the only shape, so the
        // whole background is the edit color.
        canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, paint);
        // 绘制内层填充圆角背景
        if (status == 1) {
            // For status 1, filling the inset shape with the edit color leaves a ring of the theme
            // color strokeWidth wide as the focus border.
            if (null == innerRect)
                innerRect = new RectF();
            innerRect.set(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth);

            paint.setColor(editBgColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, paint);
        } else if (status == 3) {
            if (null == innerRect)
                innerRect = new RectF();
            innerRect.set(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth);
            paint.setColor(warningColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, paint);
        }

        canvas.restoreToCount(saveCount);
        // 执行控件上的其他绘制操作
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        if (count > 0) {
            for (int index = 0; index < count; index++) {
                View editChild = getChildAt(index);
                // Any number of ImageView children may exist, but only the first becomes leftIcon
                // and the second rightIcon.
                if (editChild instanceof EditText) {
                    this.editText = (EditText) editChild;
                } else if (editChild instanceof ImageView) {
                    if (leftIcon == null) {
                        this.leftIcon = (ImageView) editChild;
                    } else if (rightIcon == null) {
                        this.rightIcon = (ImageView) editChild;
                    }
                }
            }
        }
        //注意，这句代码一定要在取到editText之后执行，否则editText为null
        bindEditTextFocus();
        //设置内容区域左右边距
        setPadding(context.getResources().getDimensionPixelSize(DimenResources.common_margin_dz1), 0,
                context.getResources().getDimensionPixelSize(DimenResources.common_margin_dz1), 0);
    }

    /*
    选中状态
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus always returns to status 2, which also clears a warning status set by
        // setStatus(3).
        if (hasFocus) {
            setStatus(1);
        } else {
            setStatus(2);
        }
    }

    /*
    获取焦点的变化事件
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            //获取焦点;重新设置其左右图标
            setStatus(1);
        } else {//失去焦点
            //设置左右图标的变化
            setStatus(2);
        }
    }

    /*
    获取当前控件的测量值
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Half the measured height makes the ends fully round; a 40 px tall view gets a 20 px
        // radius.
        cornerRadius = Math.round(viewHeight/2);//这个就是圆角的弧度，如果想把这个控件设计成矩形，就写成0，想要圆角，就写大于0的值
    }

    /*
    设置当前hasEditTextVIew状态下获取焦点和失去焦点的图片设置
     */
    public void setLeftDrawable(int getFocus, int loseFocus) {
        // A value of -1 means no drawable, so setStatus leaves that icon's current image in place.
        this.leftDrawableFocus = getFocus;
        this.leftDrawableNormal = loseFocus;

        // Reapplying the current status shows the new icons at once.
        setStatus(status);//状态改变，重新设置background的颜色
    }

    /*
    设置当前hasEditTextVIew状态下获取焦点和失去焦点的图片设置
     */
    public void setRightDrawable(int getFocus, int loseFocus) {
        this.rightDrawableFocus = getFocus;
        this.rightDrawableNormal = loseFocus;

        setStatus(status);//状态改变，重新设置background的颜色
    }

    /*
   设置edittext的状态，并进行相应的改变
    */
    public void setStatus(int status) {
        this.status = status;
        if (status == 1) {//获取焦点状态
            if (leftIcon != null && leftDrawableFocus != -1) {
                leftIcon.setImageResource(leftDrawableFocus);
            }
            if (rightIcon != null && rightDrawableFocus != -1) {
                rightIcon.setImageResource(rightDrawableFocus);
            }
            paint.setStyle(Paint.Style.FILL);
            currentColor = themeColor;
        } else if (status == 3) {
            // The warning status shows the focused icons while using the reminder border color.
            if (leftIcon != null && leftDrawableFocus != -1) {
                leftIcon.setImageResource(leftDrawableFocus);
            }
            if (rightIcon != null && rightDrawableFocus != -1) {
                rightIcon.setImageResource(rightDrawableFocus);
            }
            paint.setStyle(Paint.Style.FILL);
            currentColor = normalColor;
        } else {
            if (leftIcon != null && leftDrawableNormal != -1) {
                leftIcon.setImageResource(leftDrawableNormal);
            }
            if (rightIcon != null && rightDrawableNormal != -1) {
                rightIcon.setImageResource(rightDrawableNormal);
            }
            paint.setStyle(Paint.Style.FILL);
            currentColor = editBgColor;
        }
        // Redraws so dispatchDraw paints with the new color.
        invalidate();
    }
}
