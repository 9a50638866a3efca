package app.inject;

/**
 * Holds only the app-wide component; other components in this package also keep this reference.
 */
public final class ComponentHolder
{
    public final AppComponent singleton;

    public ComponentHolder(AppComponent singleton)
    {
        this.singleton = singleton;
    }
}
