/*
 * Error constants, each a NasWallError pairing a negative code with a Korean user-facing message.
 * Static fields and the static blocks between them are initialized in textual order when the class
 * first loads.
 */
package kr.veltefen.naswallkit.obfuscated;

import kr.veltefen.naswallkit.define.NasWallError;

public abstract class ErrorCodes2 {

    /**
     * These three generic errors share one message, so only the code tells them apart.
     */
    public static final NasWallError genericError999 = new NasWallError(-999, "오류가 발생했습니다.");
    public static final NasWallError genericError998 = new NasWallError(-998, "오류가 발생했습니다.");
    public static final NasWallError genericError997 = new NasWallError(-997, "오류가 발생했습니다.");

    static {
        new NasWallError(-996, "HTTP 상태를 확인할 수 없습니다.");
        new NasWallError(-993, "HTTP 상태를 확인할 수 없습니다.");
    }

    public static final NasWallError duplicateCallCancelled = new NasWallError(-992, "API 중복 호출로 인해 취소되었습니다.");
    public static final NasWallError cancelled = new NasWallError(-991, "취소되었습니다.");
    /**
     * Codes -100 to -111 cover setup problems such as a missing app key, a key that is not 32
     * characters long, and initialize() not having been called yet.
     */
    public static final NasWallError appKeyMissing = new NasWallError(-100, "appKey를 입력해주세요.");
    public static final NasWallError appKeyInvalidLength = new NasWallError(-101, "32자리 앱 KEY를 정확히 입력해주세요.");
    public static final NasWallError initializeNotCalled = new NasWallError(-102, "initialize()를 먼저 호출해주세요.");
    public static final NasWallError userDataMissing = new NasWallError(-103, "userData를 입력해주세요.");

    static {
        new NasWallError(-104, "");
        new NasWallError(-105, "adList()를 먼저 호출해주세요.");
        new NasWallError(-106, "URL을 열 수 없습니다.");
    }

    /**
     * Preview-mode errors report that joining, completing or purchasing is not available while
     * previewing.
     */
    public static final NasWallError previewNotParticipable = new NasWallError(-107, "Preview 상태에서는 참여할 수 없습니다.");
    public static final NasWallError previewNotCompletable = new NasWallError(-108, "Preview 상태에서는 완료할 수 없습니다.");

    static {
        new NasWallError(-109, "Preview 상태에서는 문의하기를 사용할 수 없습니다.");
        new NasWallError(-110, "Simulator 에서는 문의하기를 사용할 수 없습니다.");
    }

    public static final NasWallError initDataMissing = new NasWallError(-111, "초기화 데이터가 존재하지 않습니다.");

    static {
        new NasWallError(-112, "오류가 발생했습니다.");
    }

    /**
     * Codes -103, -104 and -105 also belong to the entries above, so only the instance or the
     * message tells these apart from userDataMissing and the static-block errors.
     */
    public static final NasWallError previewNotPurchasable = new NasWallError(-103, "Preview 상태에서는 구입할 수 없습니다.");
    public static final NasWallError previewForceFail = new NasWallError(-104, "Preview 상태에서 강제 실패 처리되었습니다.");
    public static final NasWallError userIdMissing = new NasWallError(-105, "userId를 입력해주세요.");

    public static final NasWallError googleAdIdMissing = new NasWallError(-800, "구글 광고 ID가 없습니다.");

}
