/*
 * Shows the help tutorial as a paged dialog of HTML pages listed in the payload's app settings.
 * onCreateView dismisses at once if the payload is not ready. Otherwise it finds the indicator,
 * builds the pager, wires the Next and Exit buttons, sets the adapter and binds the indicator to
 * the pager. The package-private pager, indicator and button toggles are driven by
 * NextButtonClickListener and WalkthroughPageChangeListener, which hide Next on the last page and
 * give Exit the primary colors. The Exit button, the last Next tap and the not-ready check all
 * call dismissWalkthrough, which notifies the optional exit listener before closing the dialog.
 */
package com.cyretra.essenzaapp.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyretra.essenzaapp.data.models.viewmodels.IWalkthroughDialogExitListener;
import com.cyretra.essenzaapp.data.models.viewmodels.WalkthroughPagerAdapter;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.util.ColorUtility;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.jfeinstein.jazzyviewpager.JazzyViewPager.TransitionEffect;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import edu.linfield.traditions.R;

public class WalkthroughDialogFragment extends RelativeSizeDialogFragment {

    JazzyViewPager pager;
    WalkthroughPagerAdapter pagerAdapter;
    Button nextButton;
    Button exitButton;
    CirclePageIndicator pageIndicator;
    IWalkthroughDialogExitListener exitListener;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_walkthrough_dialog, container, false);

        if (!PayloadRepository.isPayloadReady()) {
            dismissWalkthrough();
        } else {
            pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.circle_page_indicator);
            // setupButtons must come before setupAdapter, which shows or hides Next through those
            // fields. The indicator is bound after the adapter is set because setViewPager
            // requires the pager to have an adapter.
            setupPager(rootView);
            setupButtons(rootView);
            setupAdapter();
            pageIndicator.setViewPager(pager);
            // The page listener goes on the indicator, which passes on page changes from the pager
            // it is bound to.
            setupPageChangeListener();
            applySize();
        }

        return rootView;
    }

    public void setExitListener(IWalkthroughDialogExitListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * Applies the help dialog's background and bullet colors from the app settings; nothing here
     * changes size.
     */
    private void applySize() {
        rootView.setBackgroundColor(ColorUtility.getHelpDialogBackgroundColor());
        pageIndicator.setFillColor(ColorUtility.getHelpBulletsSelectedColor());
        pageIndicator.setPageColor(ColorUtility.getHelpBulletsColor());
    }

    private void setupPager(View rootView) {
        pager = (JazzyViewPager) rootView.findViewById(R.id.walkthrough_pager);
        pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        // Two pages on each side of the current one stay alive, so nearby pages keep their loaded
        // web content while the user swipes.
        pager.setOffscreenPageLimit(2);
    }

    private void setupAdapter() {
        ArrayList<String> htmlFiles = PayloadRepository.getPayload().getAppSettings().getHelpTutorialConfiguration();

        // A single page needs no Next button or bullets, so Exit takes the primary colors; any
        // other count, zero included, shows Next.
        if (htmlFiles.size() == 1) {
            pageIndicator.setVisibility(View.GONE);
            hideNextButton();
        } else {
            showNextButton();
        }

        pagerAdapter = new WalkthroughPagerAdapter(getChildFragmentManager(), htmlFiles, pager);
        pager.setAdapter(pagerAdapter);
    }

    private void setupButtons(View rootView) {
        nextButton = (Button) rootView.findViewById(R.id.walkthrough_next_button);
        nextButton.setOnClickListener(new NextButtonClickListener(this));

        exitButton = (Button) rootView.findViewById(R.id.walkthrough_exit_button);
        exitButton.setOnClickListener(new ExitButtonClickListener(this));
    }

    final void dismissWalkthrough() {
        // The exit listener is optional and is told before the dialog closes.
        if (exitListener != null) {
            exitListener.onExit();
        }

        getDialog().dismiss();
    }

    private void setupPageChangeListener() {
        pageIndicator.setOnPageChangeListener(new WalkthroughPageChangeListener(this));
    }

    /**
     * While more pages remain, Next takes the primary colors and Exit the secondary ones.
     */
    final void showNextButton() {
        nextButton.setVisibility(View.VISIBLE);
        exitButton.setBackgroundColor(ColorUtility.getHelpSecondaryButtonBackgroundColor());
        exitButton.setTextColor(ColorUtility.getHelpSecondaryButtonForegroundColor());
        nextButton.setBackgroundColor(ColorUtility.getHelpPrimaryButtonBackgroundColor());
        nextButton.setTextColor(ColorUtility.getHelpPrimaryButtonForegroundColor());
    }

    final void hideNextButton() {
        nextButton.setVisibility(View.GONE);
        exitButton.setBackgroundColor(ColorUtility.getHelpPrimaryButtonBackgroundColor());
        exitButton.setTextColor(ColorUtility.getHelpPrimaryButtonForegroundColor());
    }
}
