/*
 * Bottom-sheet share dialog that pairs external share icons with a paged user list loaded through
 * UserViewModel. onCreateView builds ListIconsBinding by hand; onViewCreated wires the adapter,
 * paging listener, observers and icon listeners, then requests the first page. The cursor field
 * carries the paging position from each result into the next load-more request. The companion's
 * channel routines build a URI on the IO dispatcher and pass a channel callback to withMain, while
 * reportShare records tracking and reacts to success.
 */
package app.share2

import analytics.TrackEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.bud.util.isStandardType
import org.greenrobot.eventbus.EventBus
import app.event.ShareBudSuccessEvent
import app.network.support.withMain
import app.share.ShareItemAdapter
import app.share2.HiltShareDialogFragment as BaseBottomSheetFragment
import app.ui.binding.ListIconsBinding
import app.ui4.copyToClipboard
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareDialogFragment : BaseBottomSheetFragment() {


   /**
    * Assigned in onCreateView, so the observers and listeners set up in onViewCreated can rely on
    * it.
    */
   private lateinit var binding: ListIconsBinding

   private lateinit var adapter: ShareItemAdapter

   private val viewModel: UserViewModel by viewModels()

   /**
    * Position returned by the last successful page; load-more requests send it, while refreshes
    * always send 0.
    */
   private var cursor = 0

   companion object ShareActions{

       /**
        * Action comes from success and category: a standard-type bud has an empty category, giving
        * "share_" or "share__fail", while other buds give "share_model" or "share_model_fail".
        * Only success posts ShareBudSuccessEvent and launches ReportShareResultCoroutine in
        * GlobalScope, which no screen lifecycle cancels.
        */
       fun reportShare(success: Boolean, channel: String, model: BudEntity) {
           val category = if(model.isStandardType) "" else "model"
           val trackEvent = TrackEvent("share")
           trackEvent["action"] = if (success) {
               "share_$category"
           } else {
               "share_${category}_fail"
           }
           trackEvent["model_id"] = model.id
           trackEvent["creator_id"] = model.profile?.uid
           trackEvent["type"] = model.category
           trackEvent["channel"] = channel
           trackEvent["content"] = "picture"
           trackEvent.track()
           if (success) {
               EventBus.getDefault().post(ShareBudSuccessEvent(model))
               GlobalScope.launch {
                   ReportShareResultCoroutine(model)(this)
               }
           }
       }

       /**
        * Unlike the other two channels, the URI is not checked for null before building
        * FacebookShareAction, and a "share" event is always tracked after withMain, with "world"
        * as the category for standard-type buds.
        */
       suspend fun shareToFacebook(model: BudEntity, onSuccess: () -> Unit) {
           val uri = withContext(Dispatchers.IO) {
               ShareFacebookJob(model).run()
           }
           val callback = FacebookShareAction(uri, model, onSuccess)
           withMain(callback, ShareActions)
           val ev = TrackEvent("share")
           ev.apply {
               val category = if(model.isStandardType) "world" else "model"
               this["action"] = "share_$category"
               this["model_id"] = model.id
               this["creator_id"] = model.profile?.uid
               this["type"] = model.category
               this["channel"] = "facebook"
           }.track()
       }

       /**
        * When the job yields a null URI, no InstagramShareAction is built, so onSuccess is never
        * passed on.
        */
       suspend fun prepareShareUri(model: BudEntity, onSuccess: () -> Unit) {
           val uri = withContext(Dispatchers.IO) {
               ShareInsJob(model).run()
           }
           if (uri != null) {
               val callback = InstagramShareAction(uri, model, onSuccess)
               withMain(callback, ShareActions)
           }
       }

       /**
        * Same null-URI rule as prepareShareUri, with the success lambda passed as
        * TwitterShareCallback's named callback argument.
        */
       suspend fun shareToTwitter(model: BudEntity, onSuccess: () -> Unit) {
           val uri = withContext(Dispatchers.IO) {
               ShareTwitterJob(model).run()
           }
           if (uri != null) {
               val callback = TwitterShareCallback(uri, model, callback = onSuccess)
               withMain(callback, ShareActions)
           }
       }
   }


   override fun onCreateView(
       inflater: LayoutInflater,
       container: ViewGroup?,
       savedInstanceState: Bundle?
   ): View {
       // Inflated without a parent; the root is cast to LinearLayout below, so the layout root
       // must be one.
       val view = inflater.inflate(R.layout.dialog_share, null, false)
       // id is reassigned before each lookup, so if any view is missing, the last assigned id
       // names it in the thrown exception.
       var id = R.id.extern_share_area
       val contentLayout = view.findViewById<LinearLayout>(id)
       if (contentLayout != null) {
           id = R.id.extern_share_divider
           val divider = view.findViewById<View>(id)
           if (divider != null) {
               id = R.id.list_view
               val listView = view.findViewById<UniListView>(id)
               if (listView != null) {
                   id = R.id.share_download
                   val iconOne = view.findViewById<ImageView>(id)
                   if (iconOne != null) {
                       id = R.id.share_facebook
                       val iconTwo = view.findViewById<ImageView>(id)
                       if (iconTwo != null) {
                           id = R.id.share_ins
                           val iconThree = view.findViewById<ImageView>(id)
                           if (iconThree != null) {
                               id = R.id.share_twitter
                               val iconFour = view.findViewById<ImageView>(id)
                               if (iconFour != null) {
                                   binding = ListIconsBinding(
                                       view as LinearLayout,
                                       contentLayout,
                                       divider,
                                       listView,
                                       iconOne,
                                       iconTwo,
                                       iconThree,
                                       iconFour
                                   )
                                   return view
                               }
                           }
                       }
                   }
               }
           }
       }
       val resourceName = view.resources.getResourceName(id)
       throw NullPointerException("Missing required view with ID: " + resourceName)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
       super.onViewCreated(view, savedInstanceState)
       adapter = ShareItemAdapter {
           checkNotNull(null)
       }
       binding.listView.recyclerView.layoutManager = LinearLayoutManager(requireContext())
       binding.listView.recyclerView.adapter = adapter
       // Refresh asks from 0 and load-more from the saved cursor; either way
       // LoginModel.userInfo.uid must be non-null or the call throws.
       binding.listView.loadDataListener = object : UniListView.LoadDataListener {
           override fun onLoadData(loadMore: Boolean) {
               viewModel.toggleFollow(if (loadMore) cursor else 0, LoginModel.userInfo.uid!!)
           }
       }
       // On error the hint is shown with the result's loadMore flag; otherwise a load-more page is
       // appended and a refresh replaces the whole list.
       viewModel.userListB.observe(this) {
           if (it.error != null) {
               binding.listView.finishLoadWithHint(it.error.message.orEmpty(), it.loadMore)
           } else {
               val list = ArrayList<UserInfo>()
               // apply changes each UserInfo in place, so line breaks are also removed from the
               // objects the ViewModel delivered.
               val data = it.data.map { info ->
                   info.apply { this.nickname = this.nickname?.replace("\n", "") }
               }
               list.addAll(data)
               if (it.loadMore) {
                   adapter.addData(list)
               } else {
                   adapter.setList(list)
               }
               cursor = it.cursor
               // The last argument marks the empty state: a refresh with no users gives true,
               // while an empty load-more page gives false.
               binding.listView.finishLoading(it.loadMore, it.hasMore, !it.loadMore && it.data.isEmpty())
           }
       }
       // Errors outside paging end loading as a failed refresh, and any message is also passed to
       // copyToClipboard.
       viewModel.error.observe(this) {
           binding.listView.finishLoadWithHint(it.message.orEmpty(), false)
           it.message?.copyToClipboard()
       }

       binding.contentLayout.visibility = View.VISIBLE
       binding.divider.visibility = View.VISIBLE
       binding.iconOne.setOnClickListener(ShareButtonClickListener(binding.iconOne, this))
       binding.iconTwo.setOnClickListener(ExternShareClickListener(binding.iconTwo, this))
       binding.iconFour.setOnClickListener(ShareChannelClickListener(binding.iconFour, this))
       binding.iconThree.setOnClickListener(ShareActionClickListener(binding.iconThree, this))

       // First page from cursor 0; its result reaches the userListB observer registered above.
       viewModel.toggleFollow(0, LoginModel.userInfo.uid!!)
   }

   fun isSwipeable() = false
}
