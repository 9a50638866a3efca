package likes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cyrerio.uni.R

/**
 * Dialog that splits a profile's like count into likes on games, on assets and on posts. The
 * counts come already formatted in the arguments "gamesLikes", "assetsLikes" and "feedLikes".
 */
class LikesDetailFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_likes_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        view.findViewById<TextView>(R.id.games_likes).text = args?.getString("gamesLikes") ?: "0"
        view.findViewById<TextView>(R.id.assets_likes).text = args?.getString("assetsLikes") ?: "0"
        view.findViewById<TextView>(R.id.feed_likes).text = args?.getString("feedLikes") ?: "0"
        view.findViewById<View>(R.id.likes_detail_ok).setOnClickListener { dismissAllowingStateLoss() }
    }
}
