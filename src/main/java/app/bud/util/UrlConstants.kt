/*
 * Holds the base addresses from which resource and page URLs are built. These are CDN folders for
 * bud images, banners, avatars, portraits, badges, backgrounds, creator rewards and general
 * resources, plus web, project and H5 page roots. Each ends with a slash, so a relative path is
 * appended directly.
 */
package app.bud.util

object UrlConstants {

    const val budImageBaseUrl = "http://cdn.server.sample.example/static/img/bud/"
    const val bannerBaseUrl = "http://cdn.server.sample.example/static/img/banner/"
    const val resBaseUrl = "http://cdn.ms.sample.example/res/"
    const val staticBaseUrl = "http://cdn.ms.sample.example/static/"
    const val avatarBaseUrl = "http://cdn.server.sample.example/static/img/avatar/"
    const val portraitBaseUrl = "http://cdn.server.sample.example/static/img/portrait/"
    const val badgeBaseUrl = "http://cdn.server.sample.example/static/img/badge/"
    const val staticResBaseUrl = "http://cdn.server.sample.example/static/res/"
    const val backgroundBaseUrl = "http://cdn.server.sample.example/static/img/background/"
    const val creatorRewardBaseUrl = "http://cdn.server.sample.example/static/img/creator_reward/"


    /**
     * Unlike the const values above, these three are ordinary properties read at run time rather
     * than inlined into callers.
     */
    val webBaseUrl = "https://prd.web.sample.example/"
    val projectBaseUrl = "https://prod.project.example/"

    val h5BaseUrl = "https://prd.h5.sample.example/prod/"

}
