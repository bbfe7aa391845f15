// Stand-in for a Google sign-in account: a display name and email, with an id token that is the
// display name in URL-safe Base64 (UTF-8, no padding), which the comments server stand-in decodes
// to get the author's name.
package com.google.android.gms.auth.api.signin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class GoogleSignInAccount {
    private final String displayName;
    private final String email;

    GoogleSignInAccount(String displayName, String email) {
        this.displayName = displayName;
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Never null, unlike Google's token when none was requested.
     */
    public String getIdToken() {
        return Base64.getUrlEncoder().withoutPadding()
                .encodeToString(displayName.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{" + displayName + " <" + email + ">}";
    }
}
