/*
 * Holds the OpenTok session id, token and API key as mutable static strings, plus a constant
 * default volume of 1.0.
 */
package opentok.config;

public class OpenTokSessionConfig {
    /**
     * Placeholder credentials that must be replaced before a session can connect.
     */
    public static String sessionId = "YOUR_OPENTOK_SESSION_ID";
    public static String token = "YOUR_OPENTOK_TOKEN";
    public static String apiKey = "YOUR_OPENTOK_API_KEY";
    public static final Float defaultVolume = Float.valueOf(1.0f);
}
