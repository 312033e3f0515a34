/*
 * Forwards lifecycle events to an ApplicationObserver. ON_START calls its onStart with the owner,
 * and ON_STOP calls its onStop. Each call happens only when no MethodCallsLogger is given or the
 * logger approves it. Any other event, or a call with onAny set, does nothing.
 */
package com.zenvotor.mobile.common.base;

import app.resources.ErrorMessages;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ApplicationObserver_LifecycleAdapter implements GeneratedAdapter {
    final ApplicationObserver observer;

    ApplicationObserver_LifecycleAdapter(ApplicationObserver receiver) {
        this.observer = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass is ignored, so only the specific-event pass below forwards anything.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall(ErrorMessages.decode(""), 2)) {
                observer.onStart(owner);
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall(ErrorMessages.decode(""), 1)) {
                observer.onStop();
                return;
            }
        }
    }
}
