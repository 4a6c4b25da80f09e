package air.ane.sdkbase;

/**
 * State shared by the extension's functions.
 */
public class SDKData {
    /**
     * The context of the loaded extension, set by createContext; callbacks go through it.
     */
    public static SDKContext context;
    /**
     * Set by init from its arguments: whether the game runs in mainland China.
     */
    public static boolean isChina;
    public static boolean hasLogin;
}
