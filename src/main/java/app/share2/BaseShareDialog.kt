package app.share2

import app.ui6.BaseDialogFragment

/**
 * The base of the share sheets that draw `WorldShareScreen` over a work (`BudActionDialog`): a
 * dialog fragment whose view models come from the app's Hilt factory, as the other share sheets'.
 */
abstract class BaseShareDialog : BaseDialogFragment()
