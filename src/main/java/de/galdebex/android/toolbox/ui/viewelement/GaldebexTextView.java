package de.galdebex.android.toolbox.ui.viewelement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import de.galdebex.android.toolbox.R;
import de.galdebex.android.toolbox.core.util.StringUtils;

/**
 * TextView Replacement
 * Use this instead of the original imports will give a nice style
 * Puts some padding etc into it
 * 
 */
public class GaldebexTextView extends TextView
{
    public GaldebexTextView(Context context)
    {
        super(context);
        // 10dp on every side, e.g. 15 px each at density 1.5 (15 + 0.5 truncates to 15).
        setPaddingInDp(10, 10, 10, 10);
    }

    
    public GaldebexTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null )
        {
        }
        
        String padding = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "padding");
        String paddingBottom = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingBottom");
        String paddingTop = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingTop");
        String paddingLeft = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingLeft");
        String paddingRight = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingRight");

        if(paddingBottom == null && padding == null)
        {
            final float scale = getContext().getResources().getDisplayMetrics().density;
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int) (5 * scale + 0.5f));
        }
        
        // This applies only when no padding attribute of any kind is given. If any one is present,
        // the XML paddings are kept, and the bottom one is 5dp unless padding or paddingBottom is given.
        if(padding==null && paddingBottom == null && paddingTop == null && paddingLeft == null && paddingRight == null)
        {
            // then set paddings to nearly-nothing
            setPaddingInDp(0, 0, 0, 5);
        }
        
        
        // Converts the caption size from pixels back to sp, because setTextSize(float) takes sp.
        // For example, 36 px at scaledDensity 3 gives 12 sp.
        if(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize") == null )
        {
            float captionFontSize = context.getResources().getDimension(R.dimen.abc_text_size_caption_material);
            float scale = context.getResources().getDisplayMetrics().scaledDensity;
            setTextSize(captionFontSize / scale);
            
        }

    }

    /**
     * Set the paddings of the view. The values are given in dip and are
     * converted to pixels.
     * 
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    void setPaddingInDp(int left, int top, int right, int bottom)
    {
        // Adding 0.5f before the int cast rounds non-negative values to the nearest pixel, e.g.
        // 5dp at density 1.5 gives 7.5 + 0.5 = 8 px.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        setPadding((int) (left * scale + 0.5f), (int) (top * scale + 0.5f), (int) (right * scale + 0.5f),
                (int) (bottom * scale + 0.5f));
    }

    public void setText(String text)
    {
        // Text that fails StringUtils.isValid makes the view GONE and keeps the old text. Only
        // this String overload does this, so setText(CharSequence) does not hide the view.
        if(!StringUtils.isValid(text))
        {
            setVisibility(GONE);
        }
        else
        {
            setVisibility(VISIBLE);
            super.setText(text);
        }
    }
}
