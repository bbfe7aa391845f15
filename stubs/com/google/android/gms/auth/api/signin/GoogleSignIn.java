// Stand-in for Google sign-in (no Google services): the account comes from the result of the
// sign-in intent, whose extras "displayName" and "email" a test puts there as the sign-in screen
// would; it is remembered in memory until sign-out, so silent sign-in succeeds only after that.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_EMAIL = "email";

    /**
     * The signed-in account, or null while signed out.
     */
    static GoogleSignInAccount signedInAccount;

    /**
     * The options are ignored; every call gives a new client.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * Builds the account from the sign-in result and remembers it; the task fails when the
     * result (e.g. a cancelled sign-in) lacks the name or email.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_DISPLAY_NAME) == null
                || data.getStringExtra(EXTRA_EMAIL) == null) {
            return Tasks.forException(new Exception("Sign-in result has no account"));
        }
        signedInAccount = new GoogleSignInAccount(data.getStringExtra(EXTRA_DISPLAY_NAME),
                data.getStringExtra(EXTRA_EMAIL));
        return Tasks.forResult(signedInAccount);
    }
}
