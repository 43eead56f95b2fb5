/*
 * Callback that receives the view acted on and its position.
 */
package maha;

import android.view.View;

public interface OnViewActionListener {
    void onViewAction(View view, int position);
}
