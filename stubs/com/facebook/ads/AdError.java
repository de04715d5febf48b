// Stand-in for Audience Network's SDK (an ad service, not rebuilt): why an ad failed.
package com.facebook.ads;

public class AdError {
}
