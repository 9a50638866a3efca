package app.im.chat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets (chat options, work management, badge details): a material
 * bottom sheet; each sheet sets its own style in onCreate and inflates its own view.
 */
abstract class BaseBottomSheetDialog : BottomSheetDialogFragment()
