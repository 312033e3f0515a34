package kr.veltefen.naswallkit.obfuscated;

public final class FlaggedResult {
  public final boolean flag;
  public final E5.l_2 payload;

  public FlaggedResult(boolean flag, E5.l_2 payload) {
    this.flag = flag;
    this.payload = payload;
  }

}
