package reward.withdraw;

/**
 * The dialog that {@link RewardHiltFragment} is the Hilt base of (its onAttach checks for it). The
 * first commit holds no file of the dialog itself and nothing opens it, so it is written with no
 * members of its own and stays abstract: there is no screen of it to show.
 */
public abstract class RewardListDialog extends RewardHiltFragment {
}
