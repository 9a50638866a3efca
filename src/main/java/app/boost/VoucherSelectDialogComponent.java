package app.boost;

/**
 * BaseBindingDialogFragment calls injectVoucherSelectDialogFragment once, from whichever onAttach runs first.
 */
public interface VoucherSelectDialogComponent {
  void injectVoucherSelectDialogFragment();
}
