package app.share2;

/**
 * The generated component must implement this; BaseTopicFragment casts to it.
 */
public interface FragmentInjectorTopic {
	void injectTopic();
}
