// Stand-in for Google Play services' Api: the host app is not on these machines; an Api is only
// a named token handed to GoogleApiClient.Builder.
package com.google.android.gms.common.api;

public class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Api{" + name + "}";
    }
}
