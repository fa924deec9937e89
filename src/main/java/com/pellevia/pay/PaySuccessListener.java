/*
 * Declares the contract PayManager uses to report a payment as succeeded, failed or cancelled.
 */
package com.pellevia.pay;

public interface PaySuccessListener {
    void payOk();

    void payFail();
    void payCancel();
}
