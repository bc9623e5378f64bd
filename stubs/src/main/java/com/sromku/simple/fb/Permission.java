// Stand-in for Permission (com.sromku:simple-fb, not served): the permissions the app asks for.
package com.sromku.simple.fb;

public enum Permission {
    EMAIL,
    USER_BIRTHDAY
}
