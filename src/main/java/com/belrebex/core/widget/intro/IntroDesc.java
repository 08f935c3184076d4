/*
 * Inflates one of two description layouts into itself, chosen at construction time by the static
 * layoutPosition, and keeps a reference to the description text view.
 */
package com.belrebex.core.widget.intro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.R;

public class IntroDesc extends RelativeLayout {
    /**
     * Shared by all instances: 1 picks the bottom layout and any other value the top one, and a
     * change affects only views created afterwards.
     */
    public static int layoutPosition = 1;

    private TextView descText;

    public IntroDesc(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntroDesc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context);
    }

    private void initAttrs(Context context) {
        final View v;
        if (layoutPosition == 1) {
            v = inflate(context, R.layout.intro_desc_view_bottom, this);

        } else {
            v = inflate(context, R.layout.intro_desc_view_top, this);
        }
        descText = (TextView) v.findViewById(R.id.txt_desc);
    }

}
