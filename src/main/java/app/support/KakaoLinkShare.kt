/*
 * Builds a KakaoTalk share template from image URLs, hands it to the Kakao SDK's LinkClient, then
 * starts the intent the SDK returns. More than one image gives a ListTemplate with one Content per
 * image and a single button. Otherwise a FeedTemplate is built around the first image with two
 * buttons. The caller learns the outcome through onComplete.
 */
package app.support

import app.util.Logger
import app.util.TextUtil
import android.content.Context
import com.zenvotor.mobile.ui.activity.more.user.UserAction
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.DefaultTemplate
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.kakao.sdk.template.model.ListTemplate

class KakaoLinkShare(private val context: Context) {
	fun share(
		images: List<String>,
		text: String?,
		descriptions: List<String?>? = null,
		prices: List<String>? = null,
		onComplete: (Boolean) -> Unit) {
		// Images must not be empty, because the single-image branch calls first(). When
		// descriptions or prices are given, they are indexed by image position, so each needs at
		// least images.size entries or the lookup throws.
		val link: DefaultTemplate = if (images.size > 1) {
			val content = text ?: ""
			val decodedContent = if (content.isEmpty()) UserAction.decodeString("") else content
			val webLink = Link("", "")
			val items = images.mapIndexed { index, image ->
				val link = Link(image, image)
				val description = descriptions?.get(index) ?: ""
				val price = prices?.let { TextUtil.formatWithComma(it[index]) } ?: ""
				Content(
					description, image, link, price
				)
			}
			val button = Button(
				PermissionRequester.decodeString(""),
				Link(
					"", UserAction.decodeString(""))
			)
			// 이미지 여러개

			ListTemplate(decodedContent, webLink, items, listOf(button))
		} else {
			// 이미지 1개(Single Image)

			val image = images.first()
			val content = text ?: ""
			val decodedContent = if (content.isEmpty()) PermissionRequester.decodeString("") else content
			val link = Link(image, image)
			val content01 = Content(
				decodedContent,
				image,
				link,
				""
			)
			FeedTemplate(
				content01, null, null, listOf(
					Button(UserAction.decodeString(""), Link(image, image)),
					Button(PermissionRequester.decodeString(""),
						Link(
							"",
							UserAction.decodeString(""))
					)
				)
			)
		}

		// onComplete(true) fires before startActivity. If the SDK passes neither an error nor a
		// result, onComplete is never called.
		LinkClient.instance.defaultTemplate(context, link) { sharingResult, error ->
			if (error != null) {
				onComplete(false)
				Logger.log(Logger.Level.INFO, PermissionRequester.decodeString("")+error)
			} else if (sharingResult != null) {
				onComplete(true)
				Logger.log(Logger.Level.INFO, UserAction.decodeString("")+sharingResult.intent)
				context.startActivity(sharingResult.intent)

				// 카카오톡 공유에 성공했지만 아래 경고 메시지가 존재할 경우 일부 컨텐츠가 정상 동작하지 않을 수 있습니다.
				Logger.log(Logger.Level.INFO,PermissionRequester.decodeString("")+sharingResult.warningMsg)
			}
		}
    }

	companion object {

		// Restores a string by XOR-ing its chars from the end, alternating 0x70 and 0x32.
		@JvmStatic
		fun decodeString(o: Any): String {
			// Any non-String argument fails this cast with ClassCastException.
			val s = o as String
			val length = s.length
			val cs = CharArray(length)
			// The last index always takes 0x70. For length 3, indices 2 and 0 use 0x70 and index 1
			// uses 0x32; for an even length, index 0 takes 0x32.
			var i = length - 1
			while (i >= 0) {
				cs[i] = (s[i].code xor 0x70).toChar()
				val prev = i - 1
				if (prev < 0) {
					break
				}
				i -= 2
				cs[prev] = (s[prev].code xor 0x32).toChar()
			}
			return String(cs)
		}
	}
}
