// Stand-in for Google Mobile Ads (not served here): initialization.InitializationStatus.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
