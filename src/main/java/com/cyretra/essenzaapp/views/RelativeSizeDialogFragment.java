/*
 * Base dialog with no title that stays open on outside taps. Each time it resumes, it resizes to
 * 90% of the activity's visible window.
 */
package com.cyretra.essenzaapp.views;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

public abstract class RelativeSizeDialogFragment extends android.support.v4.app.DialogFragment {

    @Override
    public void onResume()
    {
        super.onResume();

        applySize();
    }

    private void applySize(){
        final Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);

        Rect gDisplayRect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(gDisplayRect);
        // For example, a visible frame of 1080 by 1794 gives 972 by 1614, since 1794 × 0.9 =
        // 1614.6 and the cast truncates it.
        window.setLayout(
                (int)(gDisplayRect.width() * sizeRatio),
                (int)(gDisplayRect.height() * sizeRatio));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before content is set, which DialogFragment does only after
        // onCreateDialog returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private float sizeRatio = 0.9f;
}
