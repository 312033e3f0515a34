// Stand-in for the AppIron attestation service (can't be had here): a bound service that attests nothing. The
// SDK's native library isn't here either, so AppIron's check always refuses; nothing lets it pass.
package service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class AppIronService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
