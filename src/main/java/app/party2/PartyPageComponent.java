package app.party2;

/**
 * PartyPageBindingFragment casts the result of h() to this and calls injectComponent once per
 * instance.
 */
public interface PartyPageComponent {

    void injectComponent();
}
