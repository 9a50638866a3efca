package app.party2;

/**
 * PartyPageBindingFragment casts the result of generatedComponent() to this and calls injectPartyTracking once per
 * instance.
 */
public interface PartyPageComponent {

    void injectPartyTracking();
}
