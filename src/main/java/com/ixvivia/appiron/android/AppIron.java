/*
 * Authenticates the running app through native code and a bound Android service, using one
 * process-wide instance. getInstance builds that instance once and reads the package name and a
 * version string. authenticate checks its arguments off the main thread, binds the service and
 * runs the native call. A zero result code yields a session id and token; any non-zero code
 * unbinds and throws AppIronException.
 */
package com.ixvivia.appiron.android;

import auth.AppIronException;
import auth.StringLookup;

import service.AppIronService;
import service.IAppIronService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;

import java.security.InvalidParameterException;

public class AppIron {

    /**
     * Holding the application context keeps the singleton from retaining an Activity.
     */
    private final Context appContext;
    private String packageName;
    private String appVersion;
    private IAppIronService service;
    /**
     * Becomes true only in onServiceConnected and is cleared by unbind or a disconnect.
     */
    private boolean bound = false;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected( ComponentName name, IBinder service) {
            AppIron.this.service = IAppIronService.IAppIronServiceStub.asInterface(service);
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
        }
    };

    private AppIron(Context context) {
        this.appContext = context.getApplicationContext();
        try
        {
            // If the lookup fails, the trace is printed and packageName and appVersion stay null,
            // and those nulls reach the native call.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = pi.packageName;
            // Joins versionName, a decoded string and versionCode.
            appVersion = pi.versionName + StringLookup.decode("") + pi.versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void bind() {
        if (!bound) {
            Intent i = new Intent(this.appContext, AppIronService.class);
            appContext.getApplicationContext().bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }
    private void unbind()
    {
        if (bound) {
            appContext.getApplicationContext().unbindService(serviceConnection);
            bound = false;
        }
    }

    private static AppIron instance = null;
    /**
     * Only the first caller's context is used, and later contexts are ignored.
     */
    public static synchronized AppIron getInstance(Context context) {
        if (instance == null)
            instance = new AppIron(context);

        return instance;
    }

    public synchronized StringLookup authenticate(String appId, int timeout) throws AppIronException {
        if(Looper.myLooper() == Looper.getMainLooper())
        {
            throw  new RuntimeException(StringLookup.decode(""));
        }
        if(appId == null || appId.length() == 0) {
            throw new InvalidParameterException(StringLookup.decode(""));
        }

        // The allowed range is 1 to 60 inclusive, so 0 or 61 is rejected.
        if(timeout < 1 || timeout > 60) {
            throw new InvalidParameterException(StringLookup.decode(""));
        }

        bind();
        // The same timeout value fills both timeout parameters.
        String value = authAppWithService(appContext, appId, packageName, appVersion, timeout, timeout, instance);
        // The first four characters of the native result hold the result code
        int errorCode = Integer.parseInt(value.substring(0, 4));
        // On success the session id and token come from separate native calls. A result shorter
        // than four characters throws before this point, as does a prefix that is not an integer.
        if(errorCode == 0) {
            String sessionId = getSessionId();
            String token = getToken();
            return new StringLookup(sessionId, token);
        } else {

            unbind();
            // This switch matches codes 1100 to 1199. For example, 1105 / 100 = 11, and the
            // message is formatted with the text after the four-digit code.
            switch (errorCode / 100)
            {
                case 11:
                    throw new AppIronException(errorCode, String.format(StringLookup.decode(""), value.substring(4)));
            }

            switch (errorCode)
            {

                case 8000:
                    throw new AppIronException(errorCode, StringLookup.decode(""));

                case 9001:
                    throw new AppIronException(errorCode, StringLookup.decode(""));

                case 9002:
                    throw new AppIronException(errorCode, StringLookup.decode(""));

                case 9003:
                    throw new AppIronException(errorCode, StringLookup.decode(""));

                case 9004:
                    throw new AppIronException(errorCode, StringLookup.decode(""));
            }

            // Any code not matched above falls through to this generic message.
            throw new AppIronException(errorCode, StringLookup.decode(""));
        }

    }

    public native String authAppWithService(Context context, String appId, String packageName, String appVersion, int timeout, int callTimeout, AppIron appIron);
    public native String getSessionId();
    public native String getToken();
    static {
        // The libraries load when the class initializes, before any native method can run. A
        // failed load makes class initialization fail.
        System.loadLibrary(StringLookup.decode(""));
        System.loadLibrary("");
    }

}
