package com.cyrerio.uni.business.feature

import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * The work types of the store's feature tabs and of the create screen, with the sub types a
 * type can be created as.
 *
 * A type's id is the work category sent to and read from the server (BudEntity.category) and
 * the type the editor is opened with. WORK_ALL (0, the store's "all" tab) stands before WORLD,
 * which shares its id. WORLD_WORLD and WORLD_GAME share the ids of MODEL and CLOTHING and stand
 * before them, so a lookup by category finds them first; callers that report a tab map them back
 * to MODEL and CLOTHING.
 */
object FeatureTabs {

    enum class CreateResult(val code: Int, val label: String, val imageRes: Int) {
        ALL(-1, "All", 0),
        WORLD(1, "World", R.drawable.ic_category_world_world),
        SERVER(100, "Server", R.drawable.ic_create_server),
        // Clothing, props and vehicles are created as a whole: each has one sub type, Int.MIN_VALUE, the launcher's "no sub type".
        CLOTHING(Int.MIN_VALUE, "Clothing", R.mipmap.ic_tab_accessory_normal),
        PROP(Int.MIN_VALUE, "Prop", R.mipmap.ic_tab_weapon_normal),
        VEHICLE(Int.MIN_VALUE, "Vehicle", R.mipmap.ic_tab_vehicle_normal),
        ;

        /** The search filter sends the sub type under this name. */
        val value get() = code
        val badgeRes get() = imageRes
    }

    enum class CreateType(
        val id: Int,
        val key: String,
        val label: String,
        val titleRes: Int,
        val iconRes: Int = 0,
        val subTypes: List<CreateResult> = emptyList(),
    ) {
        WORK_ALL(0, "all", "All", R.string.feature_type_all, R.mipmap.ic_tab_all_normal),
        WORLD(0, "world", "World", R.string.feature_type_world, R.drawable.ic_category_world_world,
            listOf(CreateResult.WORLD, CreateResult.SERVER)),
        OBBY(0, "obby", "Obby", R.string.feature_type_obby),
        WORLD_WORLD(1, "world_world", "World", R.string.feature_type_world, R.drawable.ic_category_world_world),
        WORLD_GAME(2, "world_game", "Game", R.string.feature_type_game, R.drawable.ic_category_world_game),
        MODEL(1, "model", "Model", R.string.feature_type_model, R.mipmap.ic_tab_model_normal),
        CLOTHING(2, "clothing", "Clothing", R.string.feature_type_clothing, R.mipmap.ic_tab_accessory_normal,
            listOf(CreateResult.CLOTHING)),
        WEAPON(3, "weapon", "Weapon", R.string.feature_type_weapon, R.mipmap.ic_tab_weapon_normal,
            listOf(CreateResult.PROP)),
        BODY(4, "body", "Body", R.string.feature_type_body, R.mipmap.ic_tab_body_normal),
        ANIMATION(5, "animation", "Animation", R.string.feature_type_animation, R.mipmap.ic_tab_animation_normal),
        PICTURE(6, "picture", "Picture", R.string.feature_type_picture, R.mipmap.ic_tab_picture_normal),
        UI(12, "ui", "UI", R.string.feature_type_ui, R.mipmap.ic_tab_ui_normal),
        VEHICLE(8, "vehicle", "Vehicle", R.string.feature_type_vehicle, R.mipmap.ic_tab_vehicle_normal,
            listOf(CreateResult.VEHICLE)),
        CLIP(9, "clip", "Clip", R.string.feature_type_clip, R.mipmap.ic_tab_clip_normal),
        TEXTURE(7, "texture", "Texture", R.string.feature_type_texture, R.mipmap.ic_tab_texture_normal),
        SCRIPTS(1001, "scripts", "Scripts", R.string.feature_type_scripts),
        TUTORIAL(-3, "tutorial", "Tutorial", R.string.feature_type_tutorial),
        BOARD(1000, "board", "Board", R.string.feature_type_board),
        TOPIC_FEED(-2, "feed", "Feed", R.string.feature_type_feed),
        ;

        /** The type's name as shown in the app's language. */
        val title: String get() = UniApp.application.getString(titleRes)

        // Callers read the category id and the key under several names.
        val code get() = id
        val category get() = id
        val categoryId get() = id
        val typeId get() = id
        val value get() = id
        val typeNameEnglish get() = key
        val tabName get() = key
        val trackName get() = key
        val results get() = subTypes
        val sortOrder get() = ordinal
        val badgeRes get() = iconRes
        val iconResId get() = iconRes
    }

    /**
     * The type of a category; an unknown category is MODEL. With [reported], WORLD_GAME and
     * WORLD_WORLD come back as CLOTHING and MODEL, the tabs they are shown and reported under.
     */
    @JvmStatic
    fun forType(category: Int, reported: Boolean = false): CreateType {
        val type = CreateType.values().firstOrNull { it.id == category } ?: CreateType.MODEL
        if (!reported) return type
        return when (type) {
            CreateType.WORLD_GAME -> CreateType.CLOTHING
            CreateType.WORLD_WORLD -> CreateType.MODEL
            else -> type
        }
    }

    @JvmStatic
    fun forCategory(category: Int, reported: Boolean = false) = forType(category, reported)

    @JvmStatic
    fun fromCategory(category: Int, reported: Boolean = false) = forType(category, reported)

    /** The sub type of a work, among those its category's type is created as; null if none. */
    @JvmStatic
    fun findBySubType(subType: Int, category: Int): CreateResult? =
        CreateType.values().filter { it.id == category }.flatMap { it.subTypes }.firstOrNull { it.code == subType }

    /** A work is in a feature tab of the store when it is not a world. */
    @JvmStatic
    fun isInFeatureTab(entity: BudEntity): Boolean =
        entity.category != CreateType.WORLD.id && CreateType.values().any { it.id == entity.category }

    @JvmStatic
    fun isEnabled(entity: BudEntity) = isInFeatureTab(entity)
}

/** The type of a category id (FeatureTabs.forType). */
fun Int.getFeatureCategoryByValue() = FeatureTabs.forType(this)

/** A bud's cover is square unless it is a world (worlds have wide covers). */
fun isSquareCover(bud: BudEntity): Boolean = bud.type != 1
