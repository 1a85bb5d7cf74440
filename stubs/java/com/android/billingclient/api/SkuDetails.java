// Stand-in for Google Play Billing: one product's details (none are on sale here).
package com.android.billingclient.api;

public class SkuDetails {
}
