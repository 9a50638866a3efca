/*
 * Declares the injection call VideoBrowseInjector makes on the activity's generated component.
 */
package video.playback;

public interface VideoBrowseComponent {

    void injectVideo();
}
