// Stand-in for the Kakao SDK's message templates (com.kakao.sdk:v2-template, not served by Maven Central): only the
// members the app calls. A template gives the text of the message and the links it carries.
package com.kakao.sdk.template.model

data class Link(val webUrl: String? = null, val mobileWebUrl: String? = null)

data class Button(val title: String, val link: Link)

data class Content(val title: String, val imageUrl: String, val link: Link, val description: String? = null)

sealed class DefaultTemplate {
    abstract val buttons: List<Button>?

    /** The message as it is sent: the texts, images and links, one per line. */
    abstract fun message(): String

    abstract fun links(): List<Link>

    protected fun lines(contents: List<Content>): List<String> = contents.flatMap { content ->
        listOfNotNull(content.title, content.description?.takeIf { it.isNotEmpty() }, content.imageUrl, content.link.webUrl)
    } + buttons.orEmpty().map { "${it.title}: ${it.link.webUrl.orEmpty()}" }
}

data class FeedTemplate(
    val content: Content,
    val itemContent: Any? = null,
    val social: Any? = null,
    override val buttons: List<Button>? = null,
) : DefaultTemplate() {
    override fun message(): String = lines(listOf(content)).joinToString("\n")

    override fun links(): List<Link> = listOf(content.link) + buttons.orEmpty().map { it.link }
}

data class ListTemplate(
    val headerTitle: String,
    val headerLink: Link,
    val contents: List<Content>,
    override val buttons: List<Button>? = null,
) : DefaultTemplate() {
    override fun message(): String = (listOf(headerTitle) + lines(contents)).joinToString("\n")

    override fun links(): List<Link> = listOf(headerLink) + contents.map { it.link } + buttons.orEmpty().map { it.link }
}
