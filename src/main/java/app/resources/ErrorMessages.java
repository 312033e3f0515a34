package app.resources;

/**
 * Holder of the decoders that the view bindings (and the lifecycle adapter) call for their
 * hidden error text. The text was taken out, so they decode nothing: each call returns its
 * argument as it is.
 */
public final class ErrorMessages {
  private ErrorMessages() {}

  public static String decode(String value) {
    return value;
  }

  public static String format(String value) {
    return value;
  }

  public static String get(String value) {
    return value;
  }

  public static String prefix(String value) {
    return value;
  }

  public static String message(String value) {
    return value;
  }
}
