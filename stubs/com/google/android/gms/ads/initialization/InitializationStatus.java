// Stand-in for the Google Mobile Ads service, which no registry here serves: the status of a finished start.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
