// Stand-in for the Google Mobile Ads remote interface an AppOpenAd is shown through.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface AppOpenAdRemote {
    void m1(l5.b_2 activity, AppOpenAdPresenter presenter) throws RemoteException;
}
