/*
 * Immutable pair of a boolean flag and a one-argument Kotlin function, carried together as a
 * single result.
 */
package kr.veltefen.naswallkit.obfuscated;

public final class FlaggedResult {
  public final boolean flag;
  public final kotlin.jvm.functions.Function1 payload;

  public FlaggedResult(boolean flag, kotlin.jvm.functions.Function1 payload) {
    this.flag = flag;
    this.payload = payload;
  }

}
