/*
 * Describes one ad entry with display text, an icon URL, an ad price string, an integer reward
 * with its unit, a category and an internal record, and formats the reward for display. The
 * companion factory builds a new fixed instance on each call for UI previews.
 */
package kr.veltefen.naswallkit.define

import java.text.NumberFormat
import java.util.Locale

class NasWallAdInfo(
    val id: Int,
    val title: String,
    val missionText: String,
    val iconUrl: String,
    val adPrice: String,
    val rewardPrice: Int,
    val rewardUnit: String,
    val category: NasWallAdCategory,
    val __internal: NasWallAdInfoInternal
) {
    /**
     * Uses US digit grouping and appends rewardUnit with no space, so 3500 and "원" give "3,500원".
     */
    fun rewardText(): String {
        return NumberFormat.getNumberInstance(Locale.US).format(rewardPrice) + rewardUnit
    }

    companion object {
        /**
         * 미리보기 데이터는 해당 데이터가 유효하지 않은 데이터입니다.
         *
         * @return 미리보기 데이터
         * [NasWallAdInfo]
         * */
        @JvmStatic
        fun sampleForPreview(): NasWallAdInfo{
            return NasWallAdInfo(
                9767,
                "판타지타운(레벨27달성)",
                "다운로드 후 실행하세요.",
                "https://cdn.example/icon/20210827164652912083398_1630050415.png",
                "무료",
                3500,
                "원",
                NasWallAdCategory.APP,
                NasWallAdInfoInternal(
                    "",
                    12,
                    0,
                    0,
                    false,
                    "",
                    "",
                    ""
                )
            )
        }
    }
}
