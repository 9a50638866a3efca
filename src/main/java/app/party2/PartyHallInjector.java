package app.party2;

/**
 * PartyHallInjectListener casts activity.h() to this; injectHall runs once per activity.
 */
public interface PartyHallInjector {

    void injectHall();
}
