package com.appnext.banners;

/**
 * Stand-in for the appnext ad SDK's banner request; it carries nothing.
 */
public class BannerAdRequest {
}
