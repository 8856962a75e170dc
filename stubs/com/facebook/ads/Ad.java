// Stand-in for the Facebook Audience Network ad service (not rebuilt here): an ad, as the
// listener's callbacks are given it.
package com.facebook.ads;

public interface Ad {
}
