// Stand-in for the Facebook Audience Network ad service (not rebuilt here): the error that
// InterstitialAdListener.onError would be given; the stand-in never reports one.
package com.facebook.ads;

public class AdError {
}
