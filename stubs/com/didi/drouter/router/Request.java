// Stand-in for DRouter's com.didi.drouter.router.Request (the DRouter SDK is not served): a small
// working router. start() runs the interceptors named in RouterTable, then opens the class whose
// @Router annotation matches the uri: an Activity is started with the extras, a Fragment is made
// with the extras as arguments and handed to the callback.
// The code's shortened names are kept as the same members: the type com.didi.drouter.router.i_2,
// the fields d (uri) and b (extras), b(key, String) and a(key, Serializable) for putExtra,
// c() for getInterceptor() (whose a() continues and b() interrupts), and d(context, callback) for start
// (also called as navigate/navigation, and launch(context) without a callback).
package com.didi.drouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.io.Serializable;
import java.util.regex.Pattern;

public class Request {
    private static final String TAG = "DRouter";
    /** The key under which DRouter puts the uri a request was built with. */
    public static final String REQUEST_BUILD_URI = "router_request_build_uri";

    public final Uri d;
    public final Bundle b = new Bundle();
    private Context context;
    private RouterCallback callback;
    private int interceptorIndex;
    private boolean started;
    private boolean finished;
    private final Handle handle = new Handle();

    public Request(Uri uri) {
        this.d = uri == null ? Uri.EMPTY : uri;
        b.putString(REQUEST_BUILD_URI, this.d.toString());
    }

    public Uri getUri() {
        return d;
    }

    public Bundle getExtra() {
        return b;
    }

    public Context getContext() {
        return context;
    }

    public Handle getInterceptor() {
        return handle;
    }

    public Handle c() {
        return handle;
    }

    public Request putExtra(String key, String value) {
        b.putString(key, value);
        return this;
    }

    public Request putExtra(String key, int value) {
        b.putInt(key, value);
        return this;
    }

    public Request putExtra(String key, long value) {
        b.putLong(key, value);
        return this;
    }

    public Request putExtra(String key, boolean value) {
        b.putBoolean(key, value);
        return this;
    }

    public Request putExtra(String key, Serializable value) {
        b.putSerializable(key, value);
        return this;
    }

    public Request putExtra(String key, Parcelable value) {
        b.putParcelable(key, value);
        return this;
    }

    public Request putExtras(Bundle extras) {
        if (extras != null) {
            b.putAll(extras);
        }
        return this;
    }

    public Request b(String key, String value) {
        return putExtra(key, value);
    }

    public Request a(String key, Serializable value) {
        return putExtra(key, value);
    }

    public void start() {
        start(null, null);
    }

    public void start(Context context) {
        start(context, null);
    }

    public void d(Context context, RouterCallback callback) {
        start(context, callback);
    }

    /** start(context, callback), as the code also calls it. */
    public void navigate(Context context, RouterCallback callback) {
        start(context, callback);
    }

    public void navigation(Context context, RouterCallback callback) {
        start(context, callback);
    }

    public void launch(Context context) {
        start(context, null);
    }

    public void start(Context context, RouterCallback callback) {
        if (context == null) {
            context = ActivityUtils.getTopActivity();
        }
        this.context = context != null ? context : Utils.getApp();
        this.callback = callback;
        // Like DRouter, the uri's query parameters become extras unless an extra of that name is set.
        if (d.isHierarchical()) {
            for (String name : d.getQueryParameterNames()) {
                if (!b.containsKey(name)) {
                    b.putString(name, d.getQueryParameter(name));
                }
            }
        }
        interceptorIndex = 0;
        started = true;
        finished = false;
        next();
    }

    /** Hands the request to the next interceptor, or opens its target when none is left. */
    private void next() {
        if (interceptorIndex < RouterTable.INTERCEPTORS.length) {
            String name = RouterTable.INTERCEPTORS[interceptorIndex++];
            IRouterInterceptor interceptor;
            try {
                interceptor = (IRouterInterceptor) Class.forName(name).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "interceptor not built: " + name);
                next();
                return;
            }
            interceptor.handle(this);
            return;
        }
        open();
    }

    private void open() {
        Result result = new Result(this);
        String path = d.getPath() == null ? "" : d.getPath();
        String scheme = d.getScheme() == null ? "" : d.getScheme();
        String host = d.getHost() == null ? "" : d.getHost();
        Class<?> target = null;
        for (String[] route : RouterTable.ROUTES) {
            if (route[2].equals(path) && Pattern.matches(route[0], scheme)
                    && Pattern.matches(route[1], host)) {
                try {
                    target = Class.forName(route[3]);
                    break;
                } catch (ClassNotFoundException e) {
                    // the annotated class is not in this build
                }
            }
        }
        if (target == null) {
            Log.w(TAG, "no route for " + d);
            result.statusCode = Result.NOT_FOUND;
        } else if (Activity.class.isAssignableFrom(target)) {
            // Like DRouter, an intent given under "router_start_activity_via_intent" is the one
            // started.
            Intent intent = b.getParcelable("router_start_activity_via_intent");
            if (intent == null) {
                intent = new Intent(context, target);
                intent.putExtras(b);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                result.activityStarted = true;
                result.statusCode = Result.SUCCESS;
            } catch (RuntimeException e) {
                Log.w(TAG, "start " + target.getName() + " failed", e);
                result.statusCode = Result.ERROR;
            }
        } else if (Fragment.class.isAssignableFrom(target)) {
            try {
                Fragment fragment = (Fragment) target.getConstructor().newInstance();
                fragment.setArguments(new Bundle(b));
                result.fragment = fragment;
                result.statusCode = Result.SUCCESS;
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "create " + target.getName() + " failed", e);
                result.statusCode = Result.ERROR;
            }
        } else {
            result.statusCode = Result.ERROR;
        }
        finish(result);
    }

    private void finish(Result result) {
        if (finished) {
            return;
        }
        finished = true;
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /** What an interceptor calls to let the request go on or to stop it. */
    public final class Handle {
        /** Goes on to the next interceptor or the target; nothing opens for a request not started. */
        public void onContinue() {
            if (started && !finished) {
                next();
            }
        }

        public void onInterrupt() {
            Result result = new Result(Request.this);
            result.statusCode = Result.INTERRUPT;
            finish(result);
        }

        public void a() {
            onContinue();
        }

        public void b() {
            onInterrupt();
        }
    }
}
