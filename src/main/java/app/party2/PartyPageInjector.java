package app.party2;

/**
 * PartyBindingFragment casts the result of generatedComponent() to this and calls injectPage once per instance.
 */
public interface PartyPageInjector {

    void injectPage();
}
