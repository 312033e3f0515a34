/*
 * Fetches the secret key from NativeLib once, at class initialization, and keeps it.
 */
package kr.veltefen.naswallkit.obfuscated;

import kr.veltefen.naswallkit.common.NativeLib;

public abstract class SecretKeyHolder {

    public static final String secretKey = NativeLib.INSTANCE.getSecretKey();


}
