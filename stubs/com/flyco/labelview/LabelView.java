/*
 * Stand-in for FlycoLabelView (com.flyco.labelview): not served in a form this support-library app can load.
 * The "hot" label of a place: a text view the app shows or hides.
 */
package com.flyco.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LabelView extends TextView {

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
