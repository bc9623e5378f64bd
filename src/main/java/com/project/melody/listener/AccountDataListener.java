/*
 * Callback pair that reports either a loaded CustomerModel or an error message string.
 */
package com.project.melody.listener;

import com.project.melody.model.CustomerModel;

public interface AccountDataListener {
    void onSuccess(CustomerModel data);
    void onError(String message);
}
