package app.boost;

/**
 * HiltBoostFragment calls injectBoostFragment once, from whichever onAttach runs first.
 */
public interface BoostFragmentComponent {
  void injectBoostFragment();
}
