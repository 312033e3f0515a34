package strings;

/**
 * Holder of the decoder that the code calls for its hidden strings. The text was taken out,
 * so it decodes nothing: each call returns its argument as it is.
 */
public final class StringDecoder {
  private StringDecoder() {}

  public static String decode(String value) {
    return value;
  }

  /** The same, under the name the account-check screen calls. */
  public static String decodeString(String value) {
    return value;
  }
}
