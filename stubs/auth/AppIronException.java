// Stand-in for the AppIron attestation SDK's exception (the SDK can't be had here): the check's refusal, with the
// SDK's result code and message.
package auth;

public class AppIronException extends Exception {
    private final int errorCode;
    private final String errorMessage;

    public AppIronException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }
}
