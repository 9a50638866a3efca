package app.boost;

/**
 * BaseBindingDialogFragment calls setupFragment once, from whichever onAttach runs first.
 */
public interface VoucherSelectDialogComponent {
  void setupFragment();
}
