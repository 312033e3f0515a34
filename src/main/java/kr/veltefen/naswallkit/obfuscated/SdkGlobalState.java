/*
 * Static mutable state shared by all callers: a LoadStatus starting at Idle and a BatteryReceiver.
 */
package kr.veltefen.naswallkit.obfuscated;

public abstract class SdkGlobalState {

    public static LoadStatus state = LoadStatus.Idle;

    public static BatteryReceiver callback;

}
