/*
 * Draws text as a CODE 128 barcode bitmap using ZXing, setting each pixel from the encoded bit
 * matrix.
 */
package util

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

/**
 * 바코드 이미지 생성
 */
object BarcodeUtil {

    /** [text]를 CODE 128 바코드로 그린 [width]x[height] 비트맵, 그릴 수 없으면 null */
    fun encode(text: String, foreground: Int, background: Int, width: Int, height: Int): Bitmap? {
        if (text.isEmpty() || width <= 0 || height <= 0) {
            return null
        }
        val matrix = MultiFormatWriter().encode(
            text, BarcodeFormat.CODE_128, width, height, mapOf(EncodeHintType.MARGIN to 0)
        )
        // The matrix's own size is used rather than the requested one, since the writer may return
        // a wider matrix when the code needs more columns.
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                // Rows are laid out one after another, so pixel (3, 1) in a matrix 100 wide is
                // index 103.
                pixels[y * matrix.width + x] = if (matrix.get(x, y)) foreground else background
            }
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
