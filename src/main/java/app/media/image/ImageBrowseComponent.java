/*
 * Component contract whose single method injects ImageBrowseActivity for
 * ImageBrowseActivityInjector.
 */
package app.media.image;

public interface ImageBrowseComponent {
	void injectImageBrowseActivity();
}
