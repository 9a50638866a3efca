/*
 * Injection entry point HiltBoostVoucherListFragment's generated component must implement.
 */
package app.boost;

public interface BoostVoucherListComponent {
  void inject();
}
