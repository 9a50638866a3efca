package app.feature.tracking

/**
 * Selects which list the "more" page shows; names are used as-is in tracking.
 */
enum class MorePageType {
    //被使用的 model
    models_used,
    //基于我的作品的 remix
    remixed_models
}
