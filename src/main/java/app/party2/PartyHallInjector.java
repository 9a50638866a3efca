package app.party2;

/**
 * PartyHallInjectListener casts activity.generatedComponent() to this; injectHall runs once per activity.
 */
public interface PartyHallInjector {

    void injectHall();
}
