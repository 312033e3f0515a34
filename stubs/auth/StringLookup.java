// Stand-in for the AppIron attestation SDK's result (the SDK can't be had here): the session id and token of a
// passed check. It also holds the SDK's hidden strings: the text was taken out, so it decodes nothing.
package auth;

public class StringLookup {
    private final String sessionId;
    private final String token;

    public StringLookup(String sessionId, String token) {
        this.sessionId = sessionId;
        this.token = token;
    }

    public String getSessionId() { return sessionId; }

    public String getToken() { return token; }

    public static String decode(Object value) { return (String) value; }
}
