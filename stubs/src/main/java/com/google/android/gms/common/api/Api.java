// Stand-in for Api (play-services-base, kept out of the build): names an API a GoogleApiClient
// is built with, together with its options type.
package com.google.android.gms.common.api;

public final class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
