// Stand-in for the AdMob SDK's LoadAdError: only a type in the failure callbacks; the stand-in
// loads never fail.
package com.google.android.gms.ads;

public class LoadAdError {
}
