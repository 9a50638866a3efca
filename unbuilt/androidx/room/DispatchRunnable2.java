/*
 * Packs one deferred static call into a Runnable so it can run later on whatever thread executes
 * it. The constructor stores up to three arguments plus an integer kind. run switches on the kind
 * and calls one static method with those arguments cast back to their types. All fields are final,
 * so the chosen call and its arguments are fixed at construction.
 */
package androidx.room;

import android.content.Context;

import com.applovin.impl.f9_2;
import com.applovin.impl.q5_2;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.wq_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.appsflyer.internal.AFd1iSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.unity.ads.UnityAppOpenAd;

import io.rong.imkit.IMCenter;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.navigation.NavigationClient;

public final class DispatchRunnable2 implements Runnable {
    /**
     * The three Object slots have no fixed meaning. Which slot holds a message, a listener or a
     * context depends on the kind, as the casts in run show.
     */
    public final Object extra;
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * The argument order is target, payload, extra, kind. A caller must put each value in the slot
     * its case reads, or run fails with ClassCastException.
     */
    public DispatchRunnable2(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
        this.extra = obj3;
    }

    /**
     * Shortcut for kind 4: the Throwable goes into extra and the String into payload, matching the
     * casts in case 4.
     */
    public DispatchRunnable2(AFd1iSDK aFd1iSDK, Throwable th, String str) {
        this.kind = 4;
        this.target = aFd1iSDK;
        this.extra = th;
        this.payload = str;
    }

    // The kind selects which deferred call is made with the stored arguments
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 1:
                AppLovinAdServiceImpl.d((AppLovinAdServiceImpl) this.target, (AppLovinAd) this.extra, (AppLovinAdLoadListener) this.payload);
                return;
            case 2:
                // Unlike case 1, here payload holds the ad object and extra holds the Context, so
                // slot order differs per kind.
                com.applovin.impl.sdk.n_2.a((com.applovin.impl.sdk.n_2) this.target, (com.applovin.impl.sdk.ad.b_2) this.payload, (Context) this.extra);
                return;
            case 3:
                wq_2.a_2.d((wq_2.a_2) this.target, (f9_2) this.payload, (q5_2) this.extra);
                return;
            case 4:
                AFd1iSDK.d((AFd1iSDK) this.target, (Throwable) this.extra, (String) this.payload);
                return;
            case 5:
                UnityAppOpenAd.a((UnityAppOpenAd) this.target, (String) this.payload, (AdRequest) this.extra);
                return;
            case 6:
                com.vungle.ads.internal.network.e_2.a((com.vungle.ads.internal.network.e_2) this.target, (String) this.payload, (String) this.extra);
                return;
            case 7:
                IMCenter.b((IMCenter) this.target, (Message) this.payload, (ReceivedProfile) this.extra);
                return;
            // Any kind outside 1 to 7, such as 0 or 8, falls through to this call, which expects
            // two strings.
            default:
                NavigationClient.b((NavigationClient) this.target, (String) this.payload, (String) this.extra);
                return;
        }
    }
}
