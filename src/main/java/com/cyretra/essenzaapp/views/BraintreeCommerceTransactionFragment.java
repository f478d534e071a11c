/*
 * Collects card details for one payment, encrypts each field and posts it with the caller's
 * payment arguments through a Volley request, reporting progress and outcome to a
 * CommerceCallback. createInstance stores the payment JSON as a string and its parsed amount in
 * the fragment arguments. onCreateView reads the amount back for the label and wires the buttons
 * to listener classes that call onCancel and submitPayment. submitPayment swaps the form for the
 * loading view and hands the JSON to sendTransactionRequest, whose result and error listeners
 * report through this fragment's listener field. setListener must run before the form is used, as
 * createInstance does, because cancel, submit and both response listeners call it.
 */
package com.cyretra.essenzaapp.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyretra.essenzaapp.callbacks.CommerceCallback;
import com.cyretra.essenzaapp.data.models.core.CommerceTransactionResult;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.request.BraintreePaymentRequest;
import com.cyretra.essenzaapp.util.BraintreeEncryptionUtility;
import com.cyretra.essenzaapp.util.IconUtility;
import com.cyretra.essenzaapp.util.Logger;
import com.cyretra.essenzaapp.util.SoftKeyboardUtility;

import java.math.BigDecimal;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

import edu.linfield.traditions.R;

public class BraintreeCommerceTransactionFragment extends Fragment {

    //region Static factory method
    public static BraintreeCommerceTransactionFragment createInstance(JSONObject paymentArgs, CommerceCallback listener) {
        // The payment JSON is kept as a string because a Bundle cannot hold a JSONObject;
        // submitPayment parses it again. The amount is stored on its own so the label needs no
        // JSON parsing.
        BraintreeCommerceTransactionFragment fragment = new BraintreeCommerceTransactionFragment();
        fragment.setListener(listener);

        Bundle args = new Bundle();
        args.putString("Payment_Args", paymentArgs.toString());

        // parseAmount gives 0 when "amount" is missing or not numeric, so the label then shows
        // zero in the local currency.
        double amount = parseAmount(paymentArgs);
        args.putDouble("Amount", amount);
        fragment.setArguments(args);
        return fragment;
    }

    //endregion

    CommerceCallback listener;
    //region CreditCardField
    private EditText cardNumberInput;
    private EditText monthInput;
    private EditText yearInput;
    private EditText cvcInput;
    private EditText zipInput;
    private Button confirmButton;
    private Button cancelButton;
    private View loadingView;
    private View formContainer;

    private TextView cardHeaderView;
    private TextView amountLabel;
    /**
     * Set once the payment is sent; from then on onCancel no longer reports a cancellation.
     * Nothing in this class sets it back to false.
     */
    private boolean submitted = false;

    //endregion

    //region Commerce Transaction
    private com.android.volley.RequestQueue requestQueue;

    //endregion

    //region Lifecycle
    @Override
    public void onPause() {
        super.onPause();
        // Resize mode is restored on pause; pan mode keeps the form in place while it is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        SoftKeyboardUtility.hideSoftKeyboard(getActivity());

        // cancelAll(this) cancels only requests whose tag is this fragment; stop then halts the
        // queue's dispatch threads.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    //endregion

    public void setListener(CommerceCallback listener) {
        this.listener = listener;
    }

    //region Form view

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view must be looked up before the setup calls below, since each setup method reads
        // the fields assigned here.
        View view = inflater.inflate(R.layout.fragment_braintree_commerce_transaction, container, false);

        cardHeaderView = (TextView) view.findViewById(R.id.ic_commerce_header_card);
        amountLabel = (TextView) view.findViewById(R.id.commerce_payment_amount_label);
        cardNumberInput = (EditText) view.findViewById(R.id.txtCreditCard);
        monthInput = (EditText) view.findViewById(R.id.txtMonth);
        yearInput = (EditText) view.findViewById(R.id.txtYear);
        cvcInput = (EditText) view.findViewById(R.id.txtCvc);
        zipInput = (EditText) view.findViewById(R.id.txtZip);
        confirmButton = (Button) view.findViewById(R.id.confirm_commerce_transaction_button);
        cancelButton = (Button) view.findViewById(R.id.cancel_commerce_transaction_button);
        loadingView = view.findViewById(R.id.commerce_transaction_loading);
        formContainer = view.findViewById(R.id.commerce_form_container);

        IconUtility.setIconText(getActivity(), cardHeaderView, "fa-credit-card");
        setupConfirmButtonText();
        setupAmountLabel();
        setupConfirmButton();
        setupCancelButton();

        return view;
    }

    private void setupConfirmButtonText() {
        // The app-wide text replaces the layout's label only when it is non-empty; null or an
        // empty string keeps the text from the layout.
        String customButtonText = PayloadRepository.getPayload().getAppSettings().getDefaultCommerceButtonText();

        if (customButtonText != null && !customButtonText.isEmpty())
        {
            confirmButton.setText(customButtonText);
        }
    }

    private void setupAmountLabel() {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 19.99 formats as $19.99
        // in a US locale; the currency and symbol come from the device's default locale.
        amountLabel.setText(NumberFormat.getCurrencyInstance().format(getAmountValue()));
    }

    private void setupCancelButton() {
        cancelButton.setOnClickListener(new CancelButtonClickListener(this));
    }

    private void setupConfirmButton() {
        confirmButton.setOnClickListener(new ConfirmButtonClickListener(this));
    }

    //endregion

    //region Commerce Transaction
    public void onCancel() {
        // Cancel is reported only before submitting; after that the outcome arrives through
        // onSuccess or onFailure instead.
        if (!submitted) {
            listener.onCancelled();
        }
    }

    final void submitPayment()
    {
        // The flag and the unclickable button come first, so a second tap or a later cancel does
        // nothing further.
        submitted = true;
        confirmButton.setClickable(false);

        loadingView.setVisibility(View.VISIBLE);
        formContainer.setVisibility(View.GONE);

        // onProcessing runs before the request is built, so a JSON failure below is followed by
        // onFailure with no request sent.
        listener.onProcessing();

        String cardNumber = cardNumberInput.getText().toString();
        String cvc = cvcInput.getText().toString();
        String zip = zipInput.getText().toString();
        String month = monthInput.getText().toString();
        String year = yearInput.getText().toString();

        try {
            // The stored payment arguments are parsed into a new object; each card field is
            // encrypted separately and added beside them, replacing any key with the same name.
            JSONObject json = new JSONObject(getPaymentArgs());
            json.put("card_number", BraintreeEncryptionUtility.encrypt(cardNumber));
            json.put("cvv", BraintreeEncryptionUtility.encrypt(cvc));
            json.put("expiration_month", BraintreeEncryptionUtility.encrypt(month));
            json.put("expiration_year", BraintreeEncryptionUtility.encrypt(year));
            json.put("zipcode", BraintreeEncryptionUtility.encrypt(zip));

            sendTransactionRequest(json);
        } catch (JSONException exc) {
            Logger.error("Northwind.BraintreeCommerceTransactionFragment", "Error parsing JSON from module", exc);
            listener.onFailure(CommerceTransactionResult.getGenericErrorResult());
        }
    }

    private static double parseAmount(JSONObject paymentArgs) {
        // The default of 0 lets the fragment still be built when the amount cannot be read; only
        // the log records the problem.
        double value = 0;

        try {
            value = paymentArgs.getDouble("amount");
        }catch (JSONException exc) {
            Logger.error("Northwind.BraintreeCommerceTransactionFragment", "Error parsing JSON object to get amount!", exc);
        }

        return value;
    }

    private void sendTransactionRequest(JSONObject params) {
        // The queue is created on the first submit and kept for later ones; it needs the activity,
        // so this runs only while the fragment is attached.
        if (requestQueue == null) {
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity());
        }

        // Success and failure come back on the two listener objects, which call this fragment's
        // listener field.
        BraintreePaymentRequest request = new BraintreePaymentRequest(
                new TransactionResultListener(this),
                new TransactionErrorListener(this),
                params);
        requestQueue.add(request);
    }

    //endregion

    private String getPaymentArgs() {
        // Both getters read what createInstance stored; a fragment made any other way has no
        // arguments bundle to read.
        return getArguments().getString("Payment_Args");
    }

    private BigDecimal getAmountValue() {
        return BigDecimal.valueOf(getArguments().getDouble("Amount"));
    }

}
