// Stand-in for OnNewPermissionsListener (com.sromku:simple-fb, not served).
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.Permission;

import java.util.List;

public interface OnNewPermissionsListener {
    void onSuccess(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions);

    void onCancel();

    void onFail(String reason);

    void onException(Throwable throwable);
}
