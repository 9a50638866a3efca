package app.party2;

/**
 * PartyPageBindingFragment casts the result of generatedComponent() to this and calls injectComponent once per
 * instance.
 */
public interface PartyPageComponent {

    void injectComponent();
}
