/*
 * TextView that also accepts a BigNumber and shows it as the text the Abbreviator returns, leaving
 * the plain setText overloads unchanged.
 */
package com.jalrinor.doublediamond;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalrinor.doublediamond.abbreviation.Abbreviator;

/**
 * Shows a score abbreviated by the Abbreviator it is given.
 */
public class ScoreTextView extends TextView {

    private Abbreviator mAbbreviator;

    public ScoreTextView(Context context) {
        super(context);
    }

    public ScoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAbbreviator(Abbreviator abbreviator) {
        mAbbreviator = abbreviator;
    }

    public void setText(BigNumber value) {
        // setAbbreviator must be called first; while mAbbreviator is still null this call throws
        // NullPointerException.
        setText(mAbbreviator.abbreviate(value));
    }
}
