package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner view. The app only declares a field of this type and
 * calls nothing on it.
 */
public class AdView {
}
