// Stand-in for the AppIron attestation service's interface (the service can't be had here). It offers nothing:
// the attestation itself is the SDK's native library, which isn't here either, so the check always refuses.
package service;

import android.os.IBinder;

public interface IAppIronService {

    final class IAppIronServiceStub {
        private IAppIronServiceStub() {}

        public static IAppIronService asInterface(IBinder binder) {
            return binder == null ? null : new IAppIronService() {};
        }
    }
}
