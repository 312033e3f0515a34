/*
 * Holds twenty-six string constants, textA through textZ, each produced by
 * TextCodec.decodeXorBase64 during class initialization. All twenty-six calls run together on the
 * first access to any field, and the results are then shared, so reading a field never decodes
 * again. If any call throws, the error surfaces at that first access as an
 * ExceptionInInitializerError, and any later access to the class fails with NoClassDefFoundError.
 */
package kr.veltefen.naswallkit.obfuscated;

public abstract class StringTable {

    /**
     * Each field is decoded independently; the blank lines grouping them into blocks do not affect
     * behavior.
     */
    public static final String textA = TextCodec.decodeXorBase64("");
    public static final String textB = TextCodec.decodeXorBase64("");
    public static final String textC = TextCodec.decodeXorBase64("");
    public static final String textD = TextCodec.decodeXorBase64("");
    public static final String textE = TextCodec.decodeXorBase64("");

    public static final String textF = TextCodec.decodeXorBase64("");
    public static final String textG = TextCodec.decodeXorBase64("");
    public static final String textH = TextCodec.decodeXorBase64("");
    public static final String textI = TextCodec.decodeXorBase64("");
    public static final String textJ = TextCodec.decodeXorBase64("");

    public static final String textK = TextCodec.decodeXorBase64("");
    public static final String textL = TextCodec.decodeXorBase64("");
    public static final String textM = TextCodec.decodeXorBase64("");
    public static final String textN = TextCodec.decodeXorBase64("");
    public static final String textO = TextCodec.decodeXorBase64("");

    public static final String textP = TextCodec.decodeXorBase64("");
    public static final String textQ = TextCodec.decodeXorBase64("");
    public static final String textR = TextCodec.decodeXorBase64("");
    public static final String textS = TextCodec.decodeXorBase64("");
    public static final String textT = TextCodec.decodeXorBase64("");

    public static final String textU = TextCodec.decodeXorBase64("");
    public static final String textV = TextCodec.decodeXorBase64("");
    public static final String textW = TextCodec.decodeXorBase64("");
    public static final String textX = TextCodec.decodeXorBase64("");
    public static final String textY = TextCodec.decodeXorBase64("");
    public static final String textZ = TextCodec.decodeXorBase64("");

}
