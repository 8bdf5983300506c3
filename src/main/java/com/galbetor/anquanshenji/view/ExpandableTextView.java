/*
 * TextView that shows long text cut to mMaxLines lines ending in "... 展开" and switches to the full
 * text plus " 收起" when tapped. setOriginalText measures everything up front with StaticLayout at
 * the width passed to initWidth and stores both strings. The click handler then only swaps between
 * them. initWidth must be called with the final width before setOriginalText; without a width the
 * text shows in full and taps do nothing. Color and new-line settings apply only to texts built by
 * later setOriginalText calls.
 */
package com.galbetor.anquanshenji.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 超过指定行数时折叠显示，末尾带"展开"，点击后显示全文并带"收起"
 */
public class ExpandableTextView extends TextView {

    private static final String ELLIPSIS = "...";
    private static final String OPEN_SUFFIX = " 展开";
    private static final String CLOSE_SUFFIX = " 收起";

    private int mInitWidth = 0;
    /**
     * Default collapsed line count. setMaxLines only stores its value here and does not pass it
     * on, so the base TextView never cuts the text itself.
     */
    private int mMaxLines = 3;
    private boolean hasAnimation = false;
    private boolean closeInNewLine = false;
    private int mOpenSuffixColor = Color.parseColor("#1E88E5");
    private int mCloseSuffixColor = Color.parseColor("#1E88E5");

    private CharSequence mOpenText;
    private CharSequence mCloseText;
    private boolean canExpand = false;
    /**
     * true while the collapsed text is showing; each text set by setOriginalText starts collapsed.
     */
    private boolean isClosed = true;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the text fits, canExpand is false and the two stored texts are not rebuilt,
                // so taps are ignored.
                if (canExpand) {
                    switchState();
                }
            }
        });
    }

    public void initWidth(int width) {
        mInitWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    public void setOpenSuffixColor(int openSuffixColor) {
        mOpenSuffixColor = openSuffixColor;
    }

    public void setCloseSuffixColor(int closeSuffixColor) {
        mCloseSuffixColor = closeSuffixColor;
    }

    public void setOriginalText(CharSequence originalText) {
        if (originalText == null) {
            originalText = "";
        }
        isClosed = true;
        // A width of zero or less, or text that fits within mMaxLines lines, shows the text
        // unchanged and turns off tapping.
        if (textWidth() <= 0 || createLayout(originalText).getLineCount() <= mMaxLines) {
            canExpand = false;
            setText(originalText);
            return;
        }
        canExpand = true;
        // 折叠：截到maxLines行，再去掉字符直到加上"...展开"后不超过maxLines行
        Layout layout = createLayout(originalText);
        // Offset just past the last allowed line, the longest prefix that fits before the suffix
        // is added.
        int end = layout.getLineEnd(mMaxLines - 1);
        CharSequence cut = originalText.subSequence(0, end);
        SpannableStringBuilder open = buildOpenText(cut);
        while (cut.length() > 0 && createLayout(open).getLineCount() > mMaxLines) {
            cut = cut.subSequence(0, cut.length() - 1);
            open = buildOpenText(cut);
        }
        mOpenText = open;

        SpannableStringBuilder close = new SpannableStringBuilder(originalText);
        // With closeInNewLine the collapse label starts on its own line.
        if (closeInNewLine) {
            close.append("\n");
        }
        int start = close.length();
        close.append(CLOSE_SUFFIX);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color on the label alone.
        close.setSpan(new ForegroundColorSpan(mCloseSuffixColor), start, close.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCloseText = close;

        setText(mOpenText);
    }

    private SpannableStringBuilder buildOpenText(CharSequence cut) {
        String text = cut.toString();
        // Trailing line breaks are removed so the ellipsis follows the last visible text instead
        // of starting a new line.
        while (text.endsWith("\n") || text.endsWith("\r")) {
            text = text.substring(0, text.length() - 1);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.append(ELLIPSIS);
        int start = builder.length();
        builder.append(OPEN_SUFFIX);
        builder.setSpan(new ForegroundColorSpan(mOpenSuffixColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void switchState() {
        // The height is read before setText, so the animation starts from the height of the
        // previous state.
        final int startHeight = getHeight();
        isClosed = !isClosed;
        CharSequence text = isClosed ? mOpenText : mCloseText;
        setText(text);
        // Skips the animation when it is turned off or the view has not been laid out yet.
        if (!hasAnimation || startHeight <= 0) {
            return;
        }
        // The target height is the new text's measured layout height plus top and bottom compound
        // padding.
        int endHeight = createLayout(text).getHeight() + getCompoundPaddingTop() + getCompoundPaddingBottom();
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                // Sets a fixed height on each frame, so the view grows or shrinks smoothly.
                lp.height = (Integer) animation.getAnimatedValue();
                setLayoutParams(lp);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                // Restores WRAP_CONTENT when done, so later text or width changes resize the view
                // normally.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(lp);
            }
        });
        animator.start();
    }

    private int textWidth() {
        // Text width is the initial width minus left and right compound padding. For example, 720
        // px with 16 px on each side gives 688 px.
        return mInitWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
    }

    private Layout createLayout(CharSequence text) {
        // Uses the view's own paint and line spacing, so measured lines match the lines actually
        // drawn.
        return new StaticLayout(text, getPaint(), textWidth(), Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
