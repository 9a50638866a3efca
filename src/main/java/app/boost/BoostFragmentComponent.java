package app.boost;

/**
 * HiltBoostFragment calls onFragmentReady once, from whichever onAttach runs first.
 */
public interface BoostFragmentComponent {
  void onFragmentReady();
}
