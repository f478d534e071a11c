/*
 * Drives the card payment flow from a module through to its outcome. setUp opens Home and module
 * 11 before every test, and openForm then asks the bridge for the card form and fills in every
 * field. Each test taps Confirm or Cancel and polls lastScript until the module's web view loads
 * the expected callback. The tests also check what the server in api recorded for the payment.
 * lastScript returns "" rather than null, so the polls can call startsWith on it at any time.
 */
package com.cyretra.essenzaapp.views;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyretra.essenzaapp.AppTestCase;
import com.cyretra.essenzaapp.AppTestSupport;
import com.cyretra.essenzaapp.MainActivity;
import com.cyretra.essenzaapp.util.FragmentUtility;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import edu.linfield.traditions.R;

import static com.cyretra.essenzaapp.views.BridgeCalls.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * obtainCC opens the card form; Confirm encrypts the card and posts the payment; the module
 * gets the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class CommerceTest extends AppTestCase {
    /**
     * Set by setUp for each test; drawer() reads the navigation drawer from it.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppTestSupport.startHome();
        // The tests start inside a module so that lastScript has a module web view to read
        // callbacks from.
        activity.navigateToModuleById(11);
    }

    @Test
    public void unpaidPaymentReachesTheModuleAsFailure() throws Exception {
        // The double 12.5 must be shown with a dollar sign and two decimals, as "$12.50".
        View form = openForm(new JSONObject().put("amount", 12.5).put("description", "Tickets"));
        assertEquals("$12.50", ((TextView) form.findViewById(R.id.commerce_payment_amount_label)).getText().toString());
        Button confirm = (Button) form.findViewById(R.id.confirm_commerce_transaction_button);
        assertEquals("Pay now", confirm.getText().toString());

        confirm.performClick();
        // A cancel tap that lands once the payment is sent leaves the form to the payment's outcome.
        form.findViewById(R.id.cancel_commerce_transaction_button).performClick();
        // These three checks pin the state while the payment is in flight: the form stays, Confirm
        // stops taking clicks and the drawer is locked closed.
        assertTrue(FragmentUtility.isCommerceTransactionFragment());
        assertFalse(confirm.isClickable());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer().getDrawerLockMode(GravityCompat.START));

        // settle polls the condition until it holds or the limit runs out. An unpaid answer still
        // reaches the module, as a failure callback whose JSON carries "Success":false.
        assertTrue(AppTestSupport.settle(() -> lastScript().startsWith("javascript:Essenza.onCommerceFailure("), 10000));
        assertTrue(lastScript().contains("\"Success\":false"));
        // The payment the server received must keep the description, and its card number must
        // start with "$cse$" and not contain the typed digits, so the number is sent encrypted.
        JSONObject payment = new JSONObject(api.payments().get(0).toString());
        assertEquals("Tickets", payment.getString("description"));
        assertTrue(payment.getString("card_number").startsWith("$cse$"));
        assertFalse(payment.getString("card_number").contains("4111111111111111"));
        // Once the outcome arrives, the drawer is unlocked again and the module fragment is back
        // in front.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer().getDrawerLockMode(GravityCompat.START));
        assertTrue(FragmentUtility.isModuleFragment());
    }

    @Test
    public void approvedPaymentReachesTheModuleAsSuccess() throws Exception {
        // With approval switched on, the same flow ends in the success callback with
        // "Success":true.
        api.approvePayments(true);
        // An integer amount is accepted as well as a double.
        View form = openForm(new JSONObject().put("amount", 5));
        form.findViewById(R.id.confirm_commerce_transaction_button).performClick();
        assertTrue(AppTestSupport.settle(() -> lastScript().startsWith("javascript:Essenza.onCommerceSuccess("), 10000));
        assertTrue(lastScript().contains("\"Success\":true"));
    }

    @Test
    public void cancelAndNetworkErrorAndMissingAmount() throws Exception {
        // With no amount given, the label falls back to "$0.00".
        View form = openForm(new JSONObject());
        assertEquals("$0.00", ((TextView) form.findViewById(R.id.commerce_payment_amount_label)).getText().toString());
        // Cancel before Confirm ends at once with a callback that has no arguments, and returns to
        // the module.
        form.findViewById(R.id.cancel_commerce_transaction_button).performClick();
        assertEquals("javascript:Essenza.onCommerceCancel();", lastScript());
        assertTrue(FragmentUtility.isModuleFragment());

        form = openForm(new JSONObject().put("amount", 1));
        // With the server stopped, the payment post cannot reach it. The module still gets a
        // failure callback, with ProcessorResponseCode "999", so the wait here is longer.
        api.stop();
        form.findViewById(R.id.confirm_commerce_transaction_button).performClick();
        assertTrue(AppTestSupport.settle(() -> lastScript().startsWith("javascript:Essenza.onCommerceFailure("), 15000));
        assertTrue(lastScript().contains("\"ProcessorResponseCode\":\"999\""));
        // This test stopped the server, so api is replaced with a running one.
        api = AppTestSupport.startApi();
    }

    /**
     * Opens the card form through the bridge and fills the card number, month, year, CVC and ZIP
     * fields, then returns the form's root view for the caller to tap.
     */
    private View openForm(JSONObject paymentArgs) throws Exception {
        run("obtainCC", paymentArgs);
        assertTrue(FragmentUtility.isCommerceTransactionFragment());
        View form = FragmentUtility.getCommerceTransactionFragment().getView();
        ((EditText) form.findViewById(R.id.txtCreditCard)).setText("4111111111111111");
        ((EditText) form.findViewById(R.id.txtMonth)).setText("12");
        ((EditText) form.findViewById(R.id.txtYear)).setText("2030");
        ((EditText) form.findViewById(R.id.txtCvc)).setText("123");
        ((EditText) form.findViewById(R.id.txtZip)).setText("97128");
        return form;
    }

    /**
     * Looks the drawer up on each call, so the lock mode is read from the live view.
     */
    private DrawerLayout drawer() {
        return (DrawerLayout) activity.findViewById(R.id.drawer_layout);
    }

    /**
     * Returns the URL the current module's web view loaded last, or "" when there is no module
     * fragment or nothing has loaded yet.
     */
    private static String lastScript() {
        CordovaModuleFragment module = FragmentUtility.getModuleFragment();
        // Bridge callbacks arrive as "javascript:" URLs, so the last loaded URL is the most recent
        // callback.
        String url = module == null ? null : shadowOf((android.webkit.WebView) module.webView.getView()).getLastLoadedUrl();
        return url == null ? "" : url;
    }
}
