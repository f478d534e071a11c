/*
 * Holds a transaction's outcome as a success flag, the transaction id and the processor's
 * authorization code, response code and text. It turns itself into JSON with a plain Gson and
 * offers a ready-made failure value.
 */
package com.cyretra.essenzaapp.data.models.core;

import com.google.gson.Gson;

public class CommerceTransactionResult {
    private boolean Success;
    private String TransactionId;
    private String ProcessorAuthorizationCode;
    private String ProcessorResponseCode;
    private String ProcessorResponseText;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getProcessorAuthorizationCode() {
        return ProcessorAuthorizationCode;
    }

    public void setProcessorAuthorizationCode(String processorAuthorizationCode) {
        ProcessorAuthorizationCode = processorAuthorizationCode;
    }

    public String getProcessorResponseCode() {
        return ProcessorResponseCode;
    }

    public void setProcessorResponseCode(String processorResponseCode) {
        ProcessorResponseCode = processorResponseCode;
    }

    public String getProcessorResponseText() {
        return ProcessorResponseText;
    }

    public void setProcessorResponseText(String processorResponseText) {
        ProcessorResponseText = processorResponseText;
    }

    public String toJsonString()
    {
        Gson gson = new Gson();
        // A default Gson leaves out null fields, so JSON made from the generic error result has no
        // TransactionId or ProcessorAuthorizationCode keys.
        return gson.toJson(this);
    }

    /**
     * Builds a failed result with response code "999" and a fixed message, leaving the id and
     * authorization code null. A new object is returned on each call, so callers may change it
     * freely.
     */
    public static CommerceTransactionResult getGenericErrorResult()
    {
        CommerceTransactionResult errorResult = new CommerceTransactionResult();
        errorResult.setSuccess(false);
        errorResult.setProcessorResponseCode("999");
        errorResult.setProcessorResponseText("An error occurred.");
        return errorResult;
    }
}
