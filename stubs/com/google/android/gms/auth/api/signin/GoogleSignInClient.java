// Stand-in for the Google sign-in client: the sign-in intent is for a test to answer (see
// GoogleSignIn); silent sign-in gives the remembered account or fails; sign-out forgets it.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN_STANDIN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.signedInAccount == null) {
            return Tasks.forException(new Exception("Not signed in"));
        }
        return Tasks.forResult(GoogleSignIn.signedInAccount);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedInAccount = null;
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        // Only signs out; real revokeAccess also revokes granted scopes.
        return signOut();
    }
}
