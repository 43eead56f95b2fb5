/*
 * Row click callback reporting the clicked view and its adapter position.
 */
package org.briradex.aepslib.other;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View v, int position);
}
