/*
 * A TextView that does its own ellipsizing: it keeps the full text set from outside and, when
 * asked to draw after a text, max-lines or spacing change, lays the text out off-screen and trims
 * it to fit. onTextChanged and setMaxLines raise textChanged. onDraw then builds StaticLayouts
 * with the same paint, width and line spacing as the view, cuts words until the text plus ".."
 * fits in maxLines, and writes the result back with setText. The settingText flag stops that
 * write-back from replacing the saved original text. A maxLines of -1 means no limit, so the text
 * is left as set.
 */
package com.almero.app.appsplay.ui.comp;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

public class ExEllipsizingTextView extends TextView {

    private final ArrayList listeners = new ArrayList();

    /**
     * Whether the latest recompute in onDraw appended "..", so a change between trimmed and
     * untrimmed can be detected.
     */
    private boolean ellipsized;
    
    /**
     * Set by onTextChanged and setMaxLines; onDraw only re-measures when it is true and clears it
     * afterwards.
     */
    private boolean textChanged;
    /**
     * True only while onDraw writes trimmed text back, so onTextChanged can tell its own update
     * from one made outside.
     */
    private boolean settingText;
    
    private String originalText;
    private int maxLines;
    private float lineSpacingMultiplier;
    private float lineSpacingExtra;
    // No initializers: the parent constructor may already have set these through the setters.
    private boolean maxLinesSet;
    
    private Refreshable ellipsizeListener;

    public ExEllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }
    
    public ExEllipsizingTextView(Context context) {
        super(context);
        initDefaults();
    }

    public ExEllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }

    private void initDefaults() {
        // maxLinesSet is already true if the parent constructor called setMaxLines, and that value
        // is kept; otherwise -1 marks "no limit" and onDraw skips trimming.
        if (!this.maxLinesSet) {
            this.maxLines = -1;
        }
        // TextView stores the line spacing attributes without calling setLineSpacing; their
        // getters exist from API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            this.lineSpacingMultiplier = getLineSpacingMultiplier();
            this.lineSpacingExtra = getLineSpacingExtra();
        } else {
            this.lineSpacingMultiplier = 1.0f;
            this.lineSpacingExtra = 0.0f;
        }
    }

    public final void setEllipsizeListener(Refreshable refreshable) {
    	this.ellipsizeListener = refreshable;
    }
    
    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
    	// Ellipsizing is done by hand in onDraw.
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        
        this.maxLines = maxLines;
        this.maxLinesSet = true;
        // A new line limit needs a new trim on the next draw, even if the text is unchanged.
        this.textChanged = true;
    }

    @Override
    public void setLineSpacing(float addition, float multiplier) {
        // Copies are kept so createLayout measures lines with the same spacing the view draws
        // with.
        this.lineSpacingMultiplier = multiplier;
        this.lineSpacingExtra = addition;
		
        super.setLineSpacing(addition, multiplier);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
            final int before, final int after) {
        super.onTextChanged(text, start, before, after);

    	if (!settingText) {
			// Stores the full, untrimmed string so a later re-trim, for example after setMaxLines,
			// starts from the whole text and not from an earlier cut.
			this.originalText = text.toString();
			this.textChanged = true;
		}
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (this.textChanged) {
        	// Clears TextView's built-in ellipsize through the parent, since this class's own
        	// setEllipsize ignores every call.
        	super.setEllipsize(null);
        	
            String updatedText = this.originalText;
            
            boolean changed = false;
            
            if (this.maxLines != -1) {
                final Layout layout = createLayout(updatedText);

                if (layout.getLineCount() > this.maxLines) {
                    // Keeps text up to the end of line index maxLines. With maxLines 2 and a
                    // four-line layout, this is the text through the third line. The loop below
                    // then cuts it down until it fits with "..".
                    updatedText = this.originalText.substring(0, layout.getLineEnd(this.maxLines)).trim();
                    // Cut at the last line break or space until the text fits.
                    while (createLayout(updatedText + "..").getLineCount() > this.maxLines) {
                        int lastSpace = updatedText.lastIndexOf("\r\n");
                        int lastSpace_one = updatedText.lastIndexOf(' ');

                        // With no space or CRLF left, the loop stops and the remaining text gets
                        // ".." even if it still wraps past maxLines.
                        if (lastSpace == -1 && lastSpace_one == -1) break;

                        // Cuts at whichever separator comes later. For example, "one two three"
                        // becomes "one two" and then "one" until the text plus ".." fits.
                        if (lastSpace > lastSpace_one)
                            updatedText = updatedText.substring(0, lastSpace);
                        else
                            updatedText = updatedText.substring(0, lastSpace_one);
                    }
                    updatedText = updatedText + "..";    
                    changed = true;
                    
                    // The listener is called on every onDraw pass that trims, not only when the
                    // trimmed state changes.
                    if(ellipsizeListener != null)
                    	ellipsizeListener.refresh();
                }
            }
            
            // setText runs only when updatedText does not equal getText(). The finally block
            // resets settingText even if setText throws, so later outside changes are still
            // recorded.
            if(!updatedText.equals(this.getText())) {
				this.settingText = true;
				try {
					this.setText(updatedText);
				} finally {
					this.settingText = false;
				}
            }
            
            this.textChanged = false;

            if (changed != this.ellipsized) {
                this.ellipsized = changed;

                for (final Object listener : this.listeners) {
                }
            }
        }
        super.onDraw(canvas);
    }

    private Layout createLayout(final String text) {
        // The width is the text area inside the padding. includePad is false, matching how lines
        // are counted for maxLines.
        return new StaticLayout(text, this.getPaint(), this.getWidth()
                - this.getPaddingLeft() - this.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
        		this.lineSpacingMultiplier, this.lineSpacingExtra, false);
    }

}
