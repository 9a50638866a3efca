/*
 * Draws one card of a collection list: a cropped cover image with a category badge and an optional
 * collected-count chip, then the entity's name, the author's nickname and, for the author only, a
 * delete icon. Tapping the card first builds and sends a click tracking event, then opens the
 * detail screen for the entity. Inspection mode is read once and used in two places: it skips the
 * category lookup and forces the delete icon to show.
 */
package album.ui3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureTabs.CreateType as FeatureCategory
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.collection.viewmodels.MyCollectionViewModel
import analytics.TrackEvent
import app.dialogs.DeleteWorkDialog
import app.feature.tracking.openFeatureDetail
import launcher.FragmentLauncher
import app.ui4.clickable

/**
 * The defaults let the card render with a blank entity and no view model, as in a preview; with a
 * null model the page name is sent empty, and an idx of -1 is sent unchanged as the index.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CollectionItem(
    entity: BudEntity = BudEntity(),
    model: MyCollectionViewModel? = null,
    idx: Int = -1
) {
    val context = LocalContext.current
    // True only when the composable runs in an inspection or preview host rather than in the
    // running app.
    val isPreview = LocalInspectionMode.current
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(color = colorResource(R.color.uni_bg_2), RoundedCornerShape(8.dp))
        .clip(shape = RoundedCornerShape(8.dp))
        .clickable {
            // The event collects the page name, sub-page, element, entity id and list position,
            // and is sent before navigation starts.
            TrackEvent("click").apply {
                setPageName(model?.pageName().orEmpty())
                putString("sub_page_name", "collect_models")
                setPageElement("model_cover_click")
                putString("model_id", entity.id)
                // putInt takes the value first and the key second, the reverse of putString above.
                putInt(idx, "idx")
            }.track()
            context.openFeatureDetail(entity, EmptyIntentHandler)
        },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                colorResource(R.color.uni_bg_2),
                RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
            ), Alignment.TopStart) {
            // The 1.537037 ratio is width over height, so a 300dp-wide card gets an image about
            // 195dp tall; Crop fills that box and trims whatever overflows.
            GlideImage(
                model = entity.coverUrl(),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.537037f),
                contentScale = ContentScale.Crop
            )
            // In preview this default is kept, because the category lookup below is skipped.
            var iconRes = R.drawable.ic_category_model
            if (!isPreview) {
                // Picks the enum entry whose code equals entity.category; an unknown code falls
                // back to MODEL.
                val category = FeatureCategory.values().firstOrNull { 
                    it.code == entity.category 
                } ?: FeatureCategory.MODEL
                // WORLD_GAME borrows CLOTHING's icon and WORLD_WORLD borrows MODEL's; every other
                // category keeps its own icon.
                iconRes = when (category) {
                    FeatureCategory.WORLD_GAME -> FeatureCategory.CLOTHING.iconRes
                    FeatureCategory.WORLD_WORLD-> FeatureCategory.MODEL.iconRes
                    else -> category.iconRes
                }
            }
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = "",
                modifier = Modifier
                    .padding(4.dp)
                    .size(20.dp)
                    .align(Alignment.TopStart)
            )
            
            // The chip is shown only for a positive count. For example, an act_num of 12 displays
            // "12" followed by the collect_collected string, while 0 hides the chip.
            if (entity.act_num > 0) {
                // An alpha of 0x4D is 77/255, which is about a 30% black scrim, so the label stays
                // readable over bright covers.
                Box(modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(4.dp)
                    .background(
                        Color(0x4D000000),
                        shape = RoundedCornerShape(4.dp)
                    ), contentAlignment = Alignment.TopStart) {
                    Text(text = "${entity.act_num} ${stringResource(R.string.collect_collected)}",
                        color = Color(0xFFF0F0F0),
                        fontSize = 12.sp,
                        modifier = Modifier
                            .padding(horizontal = 4.dp, vertical = 2.5.dp)
                            .align(Alignment.BottomStart))
                }
            }
        }
        Row(
            modifier = Modifier
                .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 8.dp)
                .fillMaxWidth()
                .wrapContentHeight(Alignment.CenterVertically)
                .clickable {
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the text column all the width the delete icon leaves, so a long
            // name wraps and is cut with an ellipsis after two lines.
            Column(
                modifier = Modifier
                    .wrapContentHeight(Alignment.CenterVertically)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = entity.name,
                    color = Color(0xFFF0F0F0),
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // A null profile shows an empty nickname instead of failing.
                Text(
                    text = entity.profile?.nickname.orEmpty(),
                    color = colorResource(R.color.text_color_3),
                    fontSize = 12.sp,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }
            // The icon appears when the author's uid equals the logged-in user's uid, or always in
            // preview.
            if (isPreview || entity.profile?.uid == LoginModel.userInfo.uid) {
                Image(
                    painter = painterResource(id = R.drawable.ic_history_delete),
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        // The entity travels to the dialog in its arguments under "budEntity";
                        // bundleOf throws at runtime if the entity's type cannot be stored in a
                        // Bundle.
                        FragmentLauncher.show(context, DeleteWorkDialog().apply {
                            arguments = bundleOf("budEntity" to entity)
                        })
                    }
                )
            }
        }
    }
}
