/*
 * Click callback that receives the tapped view and its position.
 */
package com.rendara.suixing.interf;

import android.view.View;

public interface OnItemClickListener {
    void onItemClickListener(View view, int position);
}
